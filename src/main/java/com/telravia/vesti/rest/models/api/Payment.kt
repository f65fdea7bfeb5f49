/*
 * Gson reads statusCode as a string and detail as a Details object, both null when missing, so the
 * approval check compares strings rather than numbers.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payment {
    /**
     * "0" marks an approved payment.
     */
    @SerializedName("status_code")
    @Expose
    var statusCode: String? = null

    @SerializedName("detail")
    @Expose
    var detail: Details? = null
}
