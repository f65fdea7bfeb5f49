/*
 * Response envelope carrying a BudgetDetailResponse under "response" and a Result under "result".
 * Both stay null when absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetDetailModel {
    @SerializedName("response")
    @Expose
    var response: BudgetDetailResponse? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
}
