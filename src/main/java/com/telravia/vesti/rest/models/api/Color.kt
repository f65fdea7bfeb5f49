package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product colour: a plain colour code, or a print (stamp) shown as an image.
 */
class Color : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("stamp")
    @Expose
    var stamp: String? = null

    @SerializedName("stamp_small")
    @Expose
    var stampSmall: String? = null

    @SerializedName("stamp_large")
    @Expose
    var stampLarge: String? = null

    val isStamp: Boolean
        get() = !stamp.isNullOrEmpty()
}
