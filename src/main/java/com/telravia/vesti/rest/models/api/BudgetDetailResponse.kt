/*
 * Holds one budget's detail as Gson reads it from JSON: status and payment fields, nested company,
 * seller and customer objects, the item and payment lists, and a summary object. Every property is
 * nullable and starts null, so any key missing from the payload stays null and callers must check
 * each one.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BudgetDetailResponse {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("status_desc")
    @Expose
    var statusDesc: String? = null

    @SerializedName("status_payment")
    @Expose
    var statusPayment: String? = null

    @SerializedName("status_attended")
    @Expose
    var statusAttended: Int? = null

    @SerializedName("status_attended_desc")
    @Expose
    var statusAttendedDesc: String? = null

    @SerializedName("company_method_payment_name")
    @Expose
    var paymentName: String? = null

    @SerializedName("freight_name")
    @Expose
    var shippingName: String? = null

    @SerializedName("obs")
    @Expose
    var obs: String? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    @SerializedName("company")
    @Expose
    var company: Company? = null

    @SerializedName("seller")
    @Expose
    var seller: Seller? = null

    @SerializedName("customer")
    @Expose
    var customer: Customer? = null

    @SerializedName("details")
    @Expose
    var details: List<SalesItem>? = null

    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null

    @SerializedName("summarize")
    @Expose
    var summarize: Summarize? = null
}
