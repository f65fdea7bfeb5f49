/*
 * Lists freight options as radio rows in a RecyclerView and keeps track of which one is marked.
 * Taps on a row or on its radio button go to the callback with the position and the Freight, and
 * updateItem then marks one Freight by identity and redraws. The row at the last position stands
 * for the buyer's own carrier: binding it shows the EditText and stores it in myFreightEditText,
 * which the text getters and the error helper read.
 */
package com.telravia.vesti.component.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

/**
 * The freight options of the cart; the last one is the buyer's own carrier, named in a text field.
 */
class FreightAdapter(private val activity: Activity, private val callback: FreightClickListener) :
        RecyclerView.Adapter<FreightAdapter.FreightVH>() {

    private val freights: MutableList<Freight> = mutableListOf()
    /**
     * Null until the last row is bound; until then getMyFreightText gives "" and showErrorEditText
     * does nothing.
     */
    private var myFreightEditText: EditText? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreightVH {
        return FreightVH(LayoutInflater.from(parent.context).inflate(R.layout.item_list_freight, parent, false))
    }

    override fun onBindViewHolder(holder: FreightVH, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = freights.size

    fun add(freight: Freight) {
        freights.add(freight)
        notifyItemInserted(freights.size - 1)
    }

    fun addAll(list: List<Freight>) {
        for (freight in list) {
            add(freight)
        }
    }

    /**
     * A copy of the list, so callers can't change the adapter's rows through it, though the
     * Freight objects are shared.
     */
    fun getAllItems(): List<Freight> = ArrayList(freights)

    /**
     * Matches by reference, so passing an equal but different Freight object clears every mark;
     * the full refresh then redraws both the old and the new checked row.
     */
    fun updateItem(freight: Freight) {
        for (f in freights) {
            f.isMarked = f === freight
        }
        notifyDataSetChanged()
    }

    fun hasFreightIsChecked(): Boolean = freights.any { it.isMarked }

    /**
     * False for an empty list rather than letting last() throw.
     */
    fun myFreightIsChecked(): Boolean = freights.isNotEmpty() && freights.last().isMarked

    fun getMyFreightText(): String = myFreightEditText?.text?.toString()?.trim() ?: ""

    fun setMyFreightText() {
        if (freights.isNotEmpty()) {
            freights.last().descricao = getMyFreightText()
        }
    }

    fun showErrorEditText() {
        myFreightEditText?.error = activity.getString(R.string.fieldRequired)
    }

    inner class FreightVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val check: RadioButton = itemView.findViewById(R.id.freight_check)
        private val description: TextView = itemView.findViewById(R.id.freight_description)
        private val value: TextView = itemView.findViewById(R.id.freight_value)
        private val myFreight: EditText = itemView.findViewById(R.id.my_freight_edit_text)

        fun bind(position: Int) {
            val freight = freights[position]
            val isMyFreight = position == freights.size - 1
            description.typeface = FontsOverride.fontMedium(activity.assets)
            value.typeface = FontsOverride.fontHeavy(activity.assets)
            check.isChecked = freight.isMarked
            if (isMyFreight) {
                myFreightEditText = myFreight
                myFreight.visibility = View.VISIBLE
                // Filled only while empty, so a rebind after updateItem keeps what the buyer typed
                // instead of restoring the saved descricao.
                if (myFreight.text.isEmpty() && !freight.descricao.isNullOrEmpty()) myFreight.setText(freight.descricao)
                description.text = activity.getString(R.string.my_freight_text)
                value.text = ""
            } else {
                myFreight.visibility = View.GONE
                description.text = activity.getString(R.string.freight_description_text, freight.descricao, freight.prazo)
                // A missing freight price is shown as 0.
                value.text = activity.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(freight.valor_frete ?: 0f))
            }
            itemView.setOnClickListener { callback.onItemClick(it, position, freight) }
            check.setOnClickListener { callback.onItemClick(it, position, freight) }
        }
    }
}
