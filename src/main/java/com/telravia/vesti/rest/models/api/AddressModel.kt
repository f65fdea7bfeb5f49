/*
 * Response envelope carrying one Address under "response" and a Result under "result". Both stay
 * null when missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressModel {
    @SerializedName("response")
    @Expose
    var response: Address? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
