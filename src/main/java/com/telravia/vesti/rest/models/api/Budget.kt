/*
 * Gson-mapped budget record, Serializable for passing between screens. Its initializers act as
 * defaults for absent keys.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Budget: Serializable {
    /**
     * id and createdAt are lateinit. If the JSON omits either one, reading it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    @Expose
    lateinit var id: String

    @SerializedName("customer_id")
    @Expose
    var customerId: String? = null

    @SerializedName("created_at")
    @Expose
    lateinit var createdAt: String

    /**
     * Prices arrive as strings and are stored without parsing.
     */
    @SerializedName("total_price")
    @Expose
    var totalPrice: String? = null

    /**
     * Both status codes default to 0 when the key is absent. Their text forms arrive separately in
     * statusDesc and statusAttendedDesc.
     */
    @SerializedName("status_attended")
    @Expose
    var statusAttended: Int = 0

    @SerializedName("status_payment")
    @Expose
    var statusPayment: String? = null

    @SerializedName("status")
    @Expose
    var status: Int = 0

    @SerializedName("status_desc")
    @Expose
    var statusDesc: String? = null

    @SerializedName("status_attended_desc")
    @Expose
    var statusAttendedDesc: String? = null

    @SerializedName("price_attended")
    @Expose
    var priceAttended: String? = null

    @SerializedName("company_id")
    @Expose
    var companyId: String? = null

    @SerializedName("seller_id")
    @Expose
    var sellerId: String? = null

    @SerializedName("customer")
    @Expose
    var customer: Customer? = null

    @SerializedName("company")
    @Expose
    var company: Company? = null

    /**
     * unread defaults to false when the key is absent.
     */
    @SerializedName("unread")
    @Expose
    var unread: Boolean = false
}
