/*
 * Carries a message plus transactionID, orderID, codeResponse, codeAuth and messageResponse
 * strings, with a nested ExtraResponse. The JSON keys are camelCase and match the property names.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Details {

    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("transactionID")
    @Expose
    var transactionID: String? = null
    @SerializedName("orderID")
    @Expose
    var orderID: String? = null
    @SerializedName("codeResponse")
    @Expose
    var codeResponse: String? = null
    @SerializedName("codeAuth")
    @Expose
    var codeAuth: String? = null
    @SerializedName("messageResponse")
    @Expose
    var messageResponse: String? = null
    /**
     * This nested object stays null when the key is missing.
     */
    @SerializedName("extraResponse")
    @Expose
    var extraResponse: ExtraResponse? = null

}
