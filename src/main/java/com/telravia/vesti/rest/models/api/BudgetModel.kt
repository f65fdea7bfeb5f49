/*
 * Wraps a paged budget list together with a result object, both nullable and filled by Gson.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetModel {

    @SerializedName("response")
    @Expose
    var response: BudgetResponse? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
