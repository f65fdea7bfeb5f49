package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One product of a quote or freight request: its items and, for closed packs, the pack count.
 */
class QuotesDetail {
    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @SerializedName("itens")
    @Expose
    var itens: List<Iten> = ArrayList()

    @SerializedName("qtde")
    @Expose
    var qtde: String? = null
}
