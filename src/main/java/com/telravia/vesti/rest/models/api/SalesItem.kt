/*
 * Describes one line of a sale as Gson reads it: product, prices as strings, requested and
 * attended quantities, and attendance status. getBrandSalesItem reshapes it into a BrandSalesItem,
 * copying some fields across and rewriting the pack item stamps on the way.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SalesItem : Serializable {

    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @SerializedName("detail_id")
    @Expose
    var detailId: String? = null

    @SerializedName("unit_price")
    @Expose
    var unitPrice: String? = null

    @SerializedName("qty_requested")
    @Expose
    var qtyRequested: Int = 0

    @SerializedName("total_price")
    @Expose
    var totalPrice: String? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("colors")
    @Expose
    var colors: List<Color>? = null

    @SerializedName("packs")
    @Expose
    var packs: Packs? = null

    @SerializedName("ptype")
    @Expose
    var ptype: String? = null

    @SerializedName("photos")
    @Expose
    var photos: List<Photo>? = null

    @SerializedName("status")
    @Expose
    var status: Int = 0

    @SerializedName("status_attended")
    @Expose
    var statusAttended: Int = 0

    @SerializedName("status_attended_desc")
    @Expose
    var statusAttendedDesc: String? = null

    @SerializedName("qty_attended")
    @Expose
    var qtyAttended: Int = 0

    @SerializedName("stockout")
    @Expose
    var isStockout: Boolean = false

    /**
     * packs, its itens and every item's color must all be non-null, or a !! throws
     * NullPointerException before anything is returned.
     */
    fun getBrandSalesItem(): BrandSalesItem {
        val brandSalesItem = BrandSalesItem()
        val packs = mutableListOf<Packs>()

        // Each item's stamp is reused as both the small and large stamp
        for (iten in this.packs?.itens!!) {
            iten.color!!.stampSmall = iten.color!!.stamp
            iten.color!!.stampLarge = iten.color!!.stamp
        }
        // The same Packs instance becomes the only element of the new list, so later edits made
        // through either object are seen by both.
        packs.add(this.packs!!)

        brandSalesItem.statusAttended = statusAttended
        brandSalesItem.colors = colors
        brandSalesItem.ptype = ptype
        // Set to false whatever this item's own isStockout holds.
        brandSalesItem.isStockout = false
        brandSalesItem.packs = packs

        return brandSalesItem
    }

}
