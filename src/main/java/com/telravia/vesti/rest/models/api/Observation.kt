/*
 * Gson fills this from the id, scheme_url and observation keys; id stays 0 and the strings stay
 * null when a key is missing.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Observation {
    @SerializedName("id")
    @Expose
    var id: Long = 0

    @SerializedName("scheme_url")
    @Expose
    var schemeUrl: String? = null

    @SerializedName("observation")
    @Expose
    var observation: String? = null
}
