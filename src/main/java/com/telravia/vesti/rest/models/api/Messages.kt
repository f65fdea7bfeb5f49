/*
 * Maps the JSON keys 1, 2 and 3 onto the properties one, two and three.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("1") var one: String,
    @SerializedName("2") var two: String,
    @SerializedName("3") var three: String
)
