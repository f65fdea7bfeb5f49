/*
 * Pairs the common result with a QuoteResponse read from "response", and Gson leaves either one
 * null when its key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuoteModel {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: QuoteResponse? = null
}
