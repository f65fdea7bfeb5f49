/*
 * Backs a RecyclerView list of cart products, one row per BrandSalesItem, each showing image,
 * name, code, unit price, piece count and line total above an embedded CoverGrid for editing
 * quantities. The adapter owns the item list, and add, remove and clear keep it in step with
 * RecyclerView insert and remove notifications. Grid edits recompute the row's figures and pass
 * the item on to the CartItemClickListener, and the remove button asks that listener to clear the
 * item. updateQuoteValidate copies stock limits into matching items, and setHasStockControl
 * switches how counts and totals are computed, each redrawing the list when something changed.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.StocksValidate
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

import java.math.RoundingMode
import java.text.DecimalFormat

class CartItemsAdapter(
    private val context: Context,
    private val cartItemClickListener: CartItemClickListener,
    private var hasStockControl: Boolean
) : RecyclerView.Adapter<CartItemsAdapter.ViewHolder>() {

    /**
     * getAllItems hands out this same list, so changes made through it skip the adapter's
     * notifications.
     */
    private var cartItems: ArrayList<BrandSalesItem> = ArrayList()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val productImageView: ImageView = itemView.findViewById(R.id.item_cart_product_image_view)

        private val productTitle: TextView = itemView.findViewById(R.id.product_title_text_view)
        private val productId: TextView = itemView.findViewById(R.id.product_id_text_view)

        private val productPrice: TextView = itemView.findViewById(R.id.product_price_text_view)
        private val piecesCountTextView: TextView = itemView.findViewById(R.id.pieces_count_text_view)
        private val productPiecesCount: TextView = itemView.findViewById(R.id.item_cart_pieces_count_text_view)
        private val totalTextTextView: TextView = itemView.findViewById(R.id.total_text_text_view)
        private val cartTotalPrice: TextView = itemView.findViewById(R.id.item_cart_total_price_text)

        val gridView: CoverGrid = itemView.findViewById(R.id.grid_product)

        private val removeProduct: ImageButton = itemView.findViewById(R.id.remove_item_button)

        // The row's product id is captured instead of the position so that later grid and remove
        // callbacks look up the item as it is now, even after rows shift. If the item has since
        // been removed, the lookup yields null, price updates are skipped and the listener
        // receives null.
        fun bind(position: Int, adapter: CartItemsAdapter) {

            productTitle.typeface = FontsOverride.fontMedium(context.assets)
            productId.typeface = FontsOverride.fontMedium(context.assets)

            productPrice.typeface = FontsOverride.fontHeavy(context.assets)
            piecesCountTextView.typeface = FontsOverride.fontHeavy(context.assets)
            productPiecesCount.typeface = FontsOverride.fontHeavy(context.assets)
            totalTextTextView.typeface = FontsOverride.fontHeavy(context.assets)
            cartTotalPrice.typeface = FontsOverride.fontHeavy(context.assets)

            val productId = cartItems[position].id
            // Only the first image is used, so an item with an empty images list throws here.
            val URL = (cartItems[position].images[0].url + "" + cartItems[position].images[0].filename)
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(context).load(URL).apply(options).into(productImageView)

            productTitle.text = cartItems[position].name
            this.productId.text = cartItems[position].code

            setPriceAndQuantity(cartItems[position])

            gridView.setStockControllable(hasStockControl)
            gridView.setData(cartItems[position], cartItems[position].packs, false, true)
            gridView.setSizeChange(object : CoverGrid.OnBoxChange {
                override fun proccess(item: BrandSalesItem, isPacklessChange: Boolean) {
                    // Refreshes this row's price and count at once, before the listener handles
                    // the change.
                    setPriceAndQuantity(getProductFromId(productId))
                    cartItemClickListener.onItemClick(gridView, getProductFromId(productId))
                }
            })

            gridView.setOnMaxReached(object : CoverGrid.OnMaxReached {
                override fun maxReached() {
                    val toast = Toast.makeText(context, context.getString(R.string.grid_maximum_reached), Toast.LENGTH_SHORT)
                    // TOP and CENTER_HORIZONTAL are combined, and the toast sits 200 pixels below
                    // the top edge.
                    toast.setGravity(Gravity.TOP + Gravity.CENTER_HORIZONTAL, 0, 200)
                    toast.show()
                }
            })

            removeProduct.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    cartItemClickListener.onClearItemClick(v, getProductFromId(productId))
                }
            })
        }

        // Linear scan returning the first item whose id matches, or null when none does.
        internal fun getProductFromId(id: String): BrandSalesItem? {
            for (product in cartItems) {
                if (id == product.id) {
                    return product
                }
            }
            return null
        }

        internal fun setPriceAndQuantity(product: BrandSalesItem?) {
            if (product == null) return

            // A promotion shows priceOff as the unit price, otherwise the regular price.
            val price = if (product.isPromotion) product.priceOff else product.price
            productPrice.text = context.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(price))

            val countPieces: Int = product.getTotalQuantityForCount(hasStockControl)
            productPiecesCount.text = countPieces.toString()

            // Rounds the total half up to two decimals, so 12.345 becomes "12.35". A locale whose
            // decimal separator is a comma would produce "12,35", which the replace turns back
            // into "12.35" before formatting.
            val decimalFormat = DecimalFormat("#.00")
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            var totalPrice = decimalFormat.format(product.getTotalPrice(hasStockControl))
            totalPrice = totalPrice.replace(",", ".")
            cartTotalPrice.text = context.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(totalPrice))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_cart, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, this)
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    /**
     * Appends at the end and notifies that last index, so rows animate in one at a time.
     */
    fun add(r: BrandSalesItem) {
        cartItems.add(r)
        notifyItemInserted(cartItems.size - 1)
    }

    fun addAll(filterResult: ArrayList<BrandSalesItem>) {
        for (result in filterResult) {
            add(result)
        }
    }

    /**
     * indexOf relies on equals and removes only the first match; an item not in the list is
     * ignored.
     */
    fun remove(r: BrandSalesItem) {
        val position = cartItems.indexOf(r)
        if (position > -1) {
            cartItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Repeatedly removes the head, sending one removal notification per item rather than a full
     * refresh.
     */
    fun clear() {
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun getItem(position: Int): BrandSalesItem {
        return cartItems[position]
    }

    fun getAllItems() = cartItems

    fun getItemFromProductId(productId: String): BrandSalesItem? {
        for (product in cartItems) {
            if (product.id == productId) {
                return product
            }
        }

        return null
    }

    fun updateQuoteValidate(productsToValidate: List<StocksValidate>) {
        var needUpdate = false

        for (productToValidate in productsToValidate) {
            // A null productId throws here; validated ids with no matching cart item are skipped.
            val productId = productToValidate.productId!!
            val product = getItemFromProductId(productId)
            if (product != null) {
                // ptype "1" and "2" carry limits per item size; other types a single limit on the pack
                if (product.ptype == "1" || product.ptype == "2") {
                    // Validated itens are matched to the first pack's itens by position, and sizes
                    // by position within each. An entry with null sizes still advances count, so
                    // the indexes stay aligned: with validated itens [null sizes, sizes [max 3]],
                    // only itens[1].sizes[0].maxValue becomes 3. Only non-null maxValue entries
                    // are copied.
                    val itens = product.packs[0].itens

                    var count = 0
                    for (productItem in productToValidate.itens!!) {
                        if (productToValidate.itens!![count].sizes == null) {
                            count++
                            continue
                        }
                        var countSizes = 0
                        for (productSize in productToValidate.itens!![count].sizes) {
                            if (productSize.maxValue != null) {
                                itens[count].sizes[countSizes].maxValue = productSize.maxValue
                                needUpdate = true
                            }
                            countSizes++
                        }
                        count++
                    }
                } else {
                    // For other ptypes the pack-wide limit is copied as is, null included, and
                    // always counts as a change.
                    product.packs[0].maxQtde = productToValidate.maxQtde
                    needUpdate = true
                }
            }
        }

        // One full refresh after all products are processed, and none when nothing changed.
        if (needUpdate) notifyDataSetChanged()
    }

    fun setHasStockControl(hasStockControl: Boolean) {
        // Redraws only on an actual change, since every row's counts and totals depend on this
        // flag.
        if (this.hasStockControl != hasStockControl) {
            this.hasStockControl = hasStockControl
            notifyDataSetChanged()
        }
    }
}
