/*
 * Unwraps a QuoteResponse that the JSON nests under the quote key.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.SerializedName

data class QuoteDummy(@SerializedName("quote") val quoteResponse: QuoteResponse)
