/*
 * Gson-mapped address record, Serializable so it can be placed in Intent extras or Bundles.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Address: Serializable {
    @SerializedName("isMarked")
    var isMarked: Boolean = false

    @SerializedName("scheme_url")
    var schemeUrl: String? = null

    /**
     * The empty-string default applies only when the JSON has no "id" key, because Gson runs this
     * class's no-arg constructor.
     */
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("company_id")
    @Expose
    var company_id: String? = null

    @SerializedName("tittle")
    @Expose
    var tittle: String? = null

    @SerializedName("recipient")
    @Expose
    var recipient: String? = null

    @SerializedName("cep")
    @Expose
    var cep: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("neighborhood")
    @Expose
    var neighborhood: String? = null

    @SerializedName("address_number")
    @Expose
    var addressNumber: String? = null

    @SerializedName("reference")
    @Expose
    var reference: String? = null

    @SerializedName("complement")
    @Expose
    var complement: String? = null

    /**
     * state and city start as new instances. An explicit JSON null still overwrites them, because
     * Gson sets fields by reflection regardless of Kotlin nullability.
     */
    @SerializedName("state")
    @Expose
    var state: State = State()

    @SerializedName("city")
    @Expose
    var city: City = City()

    /**
     * default starts as false, while billing starts as null.
     */
    @SerializedName("default")
    @Expose
    var default: Boolean? = false

    @SerializedName("billing")
    @Expose
    var billing: Boolean? = null
}
