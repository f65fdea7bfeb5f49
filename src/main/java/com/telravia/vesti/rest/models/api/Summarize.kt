/*
 * Carries an order summary that Gson decodes from JSON: freight, discount, total, requested versus
 * attended quantities and prices, seller and a note. Each property binds to the key in its
 * SerializedName, so a Kotlin name such as sedex differs from its JSON key, freight_value.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Summarize : Serializable {
    /**
     * Numbers start at zero and strings at null, so these defaults stay when a key is missing from
     * the JSON.
     */
    @SerializedName("freight_value")
    @Expose
    var sedex: Double = 0.toDouble()
    /**
     * Percentages arrive as strings, while their matching amounts are doubles.
     */
    @SerializedName("offprice_percentage")
    @Expose
    var discountPercentage: String? = null
    @SerializedName("offprice_value")
    @Expose
    var discount: Double = 0.toDouble()
    @SerializedName("percentage")
    @Expose
    var percentageAttended: String? = null
    @SerializedName("total")
    @Expose
    var total: Double = 0.toDouble()
    @SerializedName("qty_requested")
    @Expose
    var qtyRequested: Int = 0
    @SerializedName("qty_attended")
    @Expose
    var qtyAttended: Int = 0
    @SerializedName("price_requested")
    @Expose
    var priceRequested: Double = 0.toDouble()
    @SerializedName("price_attended")
    @Expose
    var priceAttended: Double = 0.toDouble()
    @SerializedName("seller")
    @Expose
    var seller: String? = null
    @SerializedName("obs")
    @Expose
    var obs: String? = null

}
