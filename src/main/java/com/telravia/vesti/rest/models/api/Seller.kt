package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The seller of a quote: a user with photos.
 */
class Seller : User() {
    @SerializedName("photo")
    @Expose
    var photo: List<Photo>? = null
}
