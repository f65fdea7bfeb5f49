package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The street, district, city and state found for a zip code.
 */
class AddressByZipCode {
    @SerializedName("logradouro")
    @Expose
    var logradouro: String? = null

    @SerializedName("bairro")
    @Expose
    var bairro: String? = null

    @SerializedName("localidade")
    @Expose
    var localidade: String? = null

    @SerializedName("uf")
    @Expose
    var uf: String? = null
}
