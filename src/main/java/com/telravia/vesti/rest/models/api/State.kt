/*
 * Holds a state's initials from "initials", and being Serializable it can be put into a Bundle.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class State : Serializable {
    @SerializedName("initials")
    @Expose
    var initials: String? = null
}
