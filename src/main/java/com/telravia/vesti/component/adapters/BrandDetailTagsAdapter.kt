/*
 * Shows a brand's tags as rows in a RecyclerView. Each row is a data-bound layout that receives
 * only the tag's name, and its text view is switched to the medium font on every bind.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.databinding.ItemListBrandDetailTagBinding
import com.telravia.vesti.rest.models.api.BrandTag
import com.telravia.vesti.util.FontsOverride

class BrandDetailTagsAdapter(

    private val context: Context,
    private val tags: List<BrandTag>

) : RecyclerView.Adapter<BrandDetailTagsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.setData(tags[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListBrandDetailTagBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemListBrandDetailTagBinding) : RecyclerView.ViewHolder(binding.root) {
        private var filterTextView: TextView = itemView.findViewById(R.id.filterTextView)

        /**
         * Runs on every bind, including rebinds of recycled rows, so the font and the name are
         * reset each time. Only BrandTag.name is read from the tag.
         */
        fun setData(tag: BrandTag) {
            filterTextView.typeface = FontsOverride.fontMedium(context.assets)
            this.binding.tag = tag.name
            // Flushes the binding immediately so the recycled row shows this tag before it is
            // drawn.
            this.binding.executePendingBindings()
        }
    }
}
