/*
 * With no annotations, Gson matches the JSON keys id and messages by property name.
 */
package com.telravia.vesti.rest.models.api

data class QuoteSuccess(val id : String,
                        val messages: Messages
)
