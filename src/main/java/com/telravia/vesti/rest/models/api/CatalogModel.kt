package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of a store's catalogue; result.message, when present, is the catalogue's subtitle.
 */
class CatalogModel {
    @SerializedName("result")
    @Expose
    var result: Result = Result()

    @SerializedName("response")
    @Expose
    var response: Page? = null

    class Page {
        @SerializedName("current_page")
        @Expose
        var currentPage: Int = 0

        @SerializedName("last_page")
        @Expose
        var lastPage: Int = 0

        @SerializedName("data")
        @Expose
        var data: List<BrandSalesItem> = ArrayList()
    }
}
