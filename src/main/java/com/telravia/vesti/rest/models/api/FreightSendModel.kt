/*
 * Request body for a freight quote, pairing the chosen address id with the quote details that Gson
 * writes under quotes_details.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreightSendModel {

    @SerializedName("address_id")
    @Expose
    var address_id: String? = null

    @SerializedName("quotes_details")
    @Expose
    var quoteDetails: List<QuotesDetail>? = null
}
