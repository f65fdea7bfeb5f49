/*
 * Pairs a catalog's filter list with its result object.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CatalogFilterModel {

    @SerializedName("result")
    @Expose
    var result: Result? = null
        set(result) {
            // A null assignment from Kotlin throws IllegalArgumentException. Gson writes the
            // backing field directly and bypasses this setter.
            field = requireNotNull(result)
        }

    @SerializedName("response")
    @Expose
    var response: MutableList<CatalogFilterItem> = ArrayList(0)

}
