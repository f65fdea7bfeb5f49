package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of stores; lastOrderBy is kept by ApiUtil's cache and is not sent by the server.
 */
class StoresResponse {
    @SerializedName("current_page")
    @Expose
    var currentPage: Int = 0

    @SerializedName("last_page")
    @Expose
    var lastPage: Int = 0

    @SerializedName("data")
    @Expose
    var data: List<Company> = ArrayList()

    var lastOrderBy: String? = null
}
