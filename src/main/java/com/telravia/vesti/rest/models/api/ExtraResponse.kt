/*
 * Holds one optional string, paymentOptionOccNumber, read from a JSON object under the same key.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExtraResponse {

    @SerializedName("paymentOptionOccNumber")
    @Expose
    var paymentOptionOccNumber: String? = null

}
