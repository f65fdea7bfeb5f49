/*
 * Response envelope pairing an AddressByZipCode payload under "response" with a Result under
 * "result". Either stays null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressByZipCodeModel {
    @SerializedName("response")
    @Expose
    var response: AddressByZipCode? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
