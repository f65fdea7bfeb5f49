/*
 * The class is open so that Seller and UserResponse can extend it. Gson fills each field from its
 * key: document comes from "tax_document", and company comes from a nested object read as a
 * Company. Any field the server leaves out stays null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class User {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("tax_document")
    @Expose
    var document: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("company")
    @Expose
    var company: Company? = null
}
