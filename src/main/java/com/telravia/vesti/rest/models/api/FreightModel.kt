/*
 * Holds a freight quote reply: the Result status, plus the options that Gson reads from the
 * datafrete key.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("datafrete")
    @Expose
    var response: List<Freight>? = null
}
