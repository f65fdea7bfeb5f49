/*
 * Shows a list of policy strings in a RecyclerView. onCreateViewHolder inflates one data-bound row
 * per holder, and onBindViewHolder passes the string at that position to the holder, which sets
 * the row's font and writes the string into the binding.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.databinding.ItemListBrandDetailPolicyBinding
import com.telravia.vesti.util.FontsOverride

class BrandDetailPoliciesAdapter(

    private val context: Context,
    private val policies: List<String>

) : RecyclerView.Adapter<BrandDetailPoliciesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = policies.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.setData(policies[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListBrandDetailPolicyBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemListBrandDetailPolicyBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once per holder from the inflated row, so each rebind reuses the same view.
         */
        private var policyTextView: TextView = itemView.findViewById(R.id.tv_policy_name)

        fun setData(policy: String) {
            policyTextView.typeface = FontsOverride.fontMedium(context.assets)
            this.binding.policy = policy
            // Applies the new value now rather than on the next frame, so a recycled row does not
            // briefly show the previous policy.
            this.binding.executePendingBindings()
        }
    }
}
