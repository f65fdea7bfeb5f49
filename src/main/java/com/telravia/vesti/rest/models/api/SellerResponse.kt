/*
 * Paging envelope for the seller list: current_page, last_page, per_page, from, to and total
 * describe the page, the page URL fields hold links, and data holds the sellers. The Int fields
 * stay 0 when their key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SellerResponse {

    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0

    /**
     * Starts as an empty list, so a reply without data yields no sellers rather than null.
     */
    @SerializedName("data")
    @Expose
    var sellerList: List<Seller> = mutableListOf()

    @SerializedName("first_page_url")
    @Expose
    var firstPageUrl: String? = null

    @SerializedName("from")
    @Expose
    var from: Int = 0

    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0

    @SerializedName("last_page_url")
    @Expose
    var lastPageUrl: String? = null

    @SerializedName("next_page_url")
    @Expose
    var nextPageUrl: String? = null

    @SerializedName("path")
    @Expose
    var path: String? = null

    @SerializedName("per_page")
    @Expose
    var perPage: Int = 0

    @SerializedName("prev_page_url")
    @Expose
    var prevPageUrl: String? = null

    @SerializedName("to")
    @Expose
    var to: Int = 0

    @SerializedName("total")
    @Expose
    var total: Int = 0
}
