package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of a pack: a colour with a quantity per size and, in quotes, the quantities attended.
 */
class Iten : Serializable {
    @SerializedName("color")
    @Expose
    var color: Color? = null

    @SerializedName("sizes")
    @Expose
    var sizes: List<Size> = ArrayList()

    @SerializedName("attended")
    @Expose
    var attended: List<Size>? = null
}
