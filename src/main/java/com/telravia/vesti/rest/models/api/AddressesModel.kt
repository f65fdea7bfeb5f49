/*
 * Response envelope carrying a list of Address under "response" and a Result. Both stay null when
 * missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressesModel {
    @SerializedName("response")
    @Expose
    var response: List<Address>? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
