/*
 * Holds a social name, a scheme URL and an icon string read from JSON, each nullable.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogueOnline {

    @SerializedName("social_name")
    @Expose
    var socialName: String? = null

    @SerializedName("scheme_url")
    @Expose
    var schemeUrl: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null
}
