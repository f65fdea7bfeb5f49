/*
 * Holds one page of budgets together with the paging numbers and page links that come with it.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetResponse {

    /**
     * Int fields default to 0 and the list defaults to empty. Gson builds the object through the
     * no-arg constructor, so these defaults remain when a key is absent.
     */
    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0

    @SerializedName("data")
    @Expose
    var budgetList: MutableList<Budget> = mutableListOf()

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

    /**
     * Page links are nullable strings kept exactly as received.
     */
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
