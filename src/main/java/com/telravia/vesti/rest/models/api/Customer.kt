package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Customer : Serializable {
    /**
     * 1 while the customer follows the store, 0 otherwise.
     */
    @SerializedName("following")
    @Expose
    var following: Int = 0
}
