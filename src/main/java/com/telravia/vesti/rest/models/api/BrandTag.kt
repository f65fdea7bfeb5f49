/*
 * Gson copies the tag's "name" key into name, which stays null when the key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandTag {
    @SerializedName("name")
    @Expose
    var name: String? = null
}
