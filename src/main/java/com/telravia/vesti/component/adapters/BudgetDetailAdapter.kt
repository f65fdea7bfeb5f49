/*
 * Shows the sales items of a budget as rows in a RecyclerView, with photo, name, code, unit price,
 * requested and attended piece counts, total, a status icon and a CoverGrid of the item's brand
 * packs. Items only enter through add or addAll, which append to budgetItems and notify each
 * insertion. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the position
 * to ViewHolder.bind. Because ViewHolder is an inner class, bind reads budgetItems and calls
 * setSupportedBackground on the adapter directly.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.rest.models.api.SalesItem
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

import java.math.RoundingMode
import java.text.DecimalFormat

class BudgetDetailAdapter(private val context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<BudgetDetailAdapter.ViewHolder>()  {

    /**
     * Backing list for every row, where list index equals adapter position; it only grows through
     * add.
     */
    private var budgetItems = ArrayList<SalesItem>()

    fun add(r: SalesItem) {
        budgetItems.add(r)
        // After the append, the new item's index is size - 1, so a list of 2 becomes 3 and
        // position 2 is reported inserted.
        notifyItemInserted(budgetItems.size - 1)
    }

    /**
     * Items are appended one by one, so adding 3 items to a list of 2 sends separate insertions at
     * positions 2, 3 and 4; an empty argument notifies nothing.
     */
    fun addAll(filterResult: ArrayList<SalesItem>) {
        for (item in filterResult) {
            add(item)
        }
    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    fun getAllItems(): ArrayList<SalesItem> {
        return budgetItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetDetailAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_budget_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BudgetDetailAdapter.ViewHolder, position: Int) {
        // Only the position is passed; bind looks the item up in budgetItems itself.
        holder.bind(position, this)
    }

    override fun getItemCount() = budgetItems.size

    inner class ViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        /**
         * Codes compared with statusAttended in bind; a value outside 1 to 4 matches no branch, so
         * no icon or description is set for it.
         */
        private val WAITING_SEPARATION = 1
        private val SEPARETED = 2
        private val PARTIALY_SEPARETED = 3
        private val UNAVAILABLE = 4

        private var productImageView: ImageView = itemView.findViewById(R.id.item_cart_product_image_view)
        private var productTitle: TextView = itemView.findViewById(R.id.product_title_text_view)
        private var productId: TextView = itemView.findViewById(R.id.product_id_text_view)
        private var productPrice: TextView = itemView.findViewById(R.id.product_price_text_view)
        private var piecesCountTextView: TextView = itemView.findViewById(R.id.pieces_count_text_view)
        private var productPiecesCount: TextView = itemView.findViewById(R.id.item_cart_pieces_count_text_view)
        private var piecesCountAttendedTextView: TextView = itemView.findViewById(R.id.pieces_attend_count_text_view)
        private var productPiecesAttendedCount: TextView = itemView.findViewById(R.id.item_cart_pieces_attend_count_text_view)
        private var totalTextTextView: TextView = itemView.findViewById(R.id.total_text_text_view)
        private var cartTotalPrice: TextView = itemView.findViewById(R.id.item_cart_total_price_text)
        private var gridView: CoverGrid = itemView.findViewById(R.id.grid_product)
        private var itemBudgetStatus: ImageView = itemView.findViewById(R.id.itemBudgetStatus)
        private var bottomDivider: View = itemView.findViewById(R.id.bottomDivider)

        fun bind(position: Int, adapter: BudgetDetailAdapter) {

            // Typefaces are reassigned on every bind, including for recycled holders.
            productTitle.typeface = FontsOverride.fontMedium(context.assets)
            productId.typeface = FontsOverride.fontMedium(context.assets)
            productPrice.typeface = FontsOverride.fontHeavy(context.assets)
            piecesCountTextView.typeface = FontsOverride.fontHeavy(context.assets)
            productPiecesCount.typeface = FontsOverride.fontHeavy(context.assets)
            piecesCountAttendedTextView.typeface = FontsOverride.fontHeavy(context.assets)
            productPiecesAttendedCount.typeface = FontsOverride.fontHeavy(context.assets)
            totalTextTextView.typeface = FontsOverride.fontHeavy(context.assets)
            cartTotalPrice.typeface = FontsOverride.fontHeavy(context.assets)

            // Falls back to an empty url when the item has no usable photo
            val url = try {
                budgetItems[position].photos!![0]!!.large!!
            } catch (ex: Exception) {
                ""
            }

            // Each status sets both the icon and its spoken description, so the two always change
            // together.
            val statusAttended = budgetItems[position].statusAttended
            when (statusAttended) {
                WAITING_SEPARATION -> {
                    setSupportedBackground(R.drawable.ic_waiting_separation, itemBudgetStatus)
                    itemBudgetStatus.contentDescription = "Aguardando separação"
                }
                SEPARETED -> {
                    setSupportedBackground(R.drawable.ic_separated, itemBudgetStatus)
                    itemBudgetStatus.contentDescription = "Separado"
                }
                PARTIALY_SEPARETED -> {
                    setSupportedBackground(R.drawable.ic_partialy_separated, itemBudgetStatus)
                    itemBudgetStatus.contentDescription = "Parcialmente separado"
                }
                UNAVAILABLE -> {
                    setSupportedBackground(R.drawable.ic_unavailable, itemBudgetStatus)
                    itemBudgetStatus.contentDescription = "Indisponível"
                }
            }

            // DiskCacheStrategy.ALL makes Glide keep both the original and the resized image on
            // disk.
            val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(productImageView)

            productTitle.text = budgetItems[position].name
            productId.text = budgetItems[position].code

            setPriceAndQuantity(budgetItems[position])

            // The grid is put into non-selling mode before its data is set, so the row only shows
            // the packs.
            val brandSalesItem = budgetItems[position].getBrandSalesItem()
            gridView.setCanSell(false)
            gridView.setData(brandSalesItem, brandSalesItem.packs, false, true)
            // The last row hides its divider; the else branch is needed because a recycled holder
            // may still have it hidden.
            if (position == itemCount - 1) {
                bottomDivider.visibility = android.view.View.GONE
            } else {
                bottomDivider.visibility = android.view.View.VISIBLE
            }
        }

        /**
         * A null item returns early, so the price and count views keep whatever text they had.
         */
        private fun setPriceAndQuantity(item: SalesItem?) {
            if (item == null) {
                return
            }

            // The unit price goes through its string form before Utils formats it.
            var price = "${item.unitPrice}"
            productPrice.text = context.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(price))
            productPiecesCount.text = "${item.qtyRequested}"
            productPiecesAttendedCount.text = "${item.qtyAttended}"

            // The "#.00" pattern always keeps two decimals and drops a leading zero, so 0.5 gives
            // ".50", while with HALF_UP a total of "19.999" gives "20.00".
            val df = DecimalFormat("#.00")
            val totalPrice = item.totalPrice
            df.roundingMode = RoundingMode.HALF_UP
            // A missing or unreadable total is left blank
            var strPrice = totalPrice?.toFloatOrNull()?.let { df.format(it) } ?: ""
            // Normalize a locale decimal comma to a dot
            strPrice = strPrice.replace(",", ".")

            // The total is shown with the same string resource and formatter as the unit price.
            cartTotalPrice.text = context.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(strPrice))
        }
    }

    /**
     * Picks the background setter by API level: the background property from Jelly Bean on, and
     * setBackgroundDrawable on older devices.
     */
    private fun setSupportedBackground(drawable: Int, view: android.view.View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = context.resources.getDrawable(drawable)
        } else {
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(context.resources.getDrawable(drawable))
        }
    }
}
