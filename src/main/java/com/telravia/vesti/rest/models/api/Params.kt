/*
 * Holds the sales_policy strings; the list starts empty, so a reply without that key leaves it
 * empty rather than null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Params : Serializable {
    @SerializedName("sales_policy")
    @Expose
    var salesPolicy: List<String>? = mutableListOf()
}
