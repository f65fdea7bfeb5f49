/*
 * Wraps a single CatalogueOnline entry and a result object, both left null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogueOnlineModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("response")
    @Expose
    var response: CatalogueOnline? = null
}
