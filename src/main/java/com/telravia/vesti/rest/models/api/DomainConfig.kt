/*
 * Holds domain-level settings read from JSON and maps the payload's keys onto differently named
 * Kotlin properties. Nearly all values arrive as nullable strings, integrationId is untyped, and
 * one setting is a nested object holding a list of strings.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DomainConfig {

    @SerializedName("vendedor_padrao")
    @Expose
    var defaultVendor: String? = null

    @SerializedName("integration_id")
    @Expose
    private var integrationId: Any? = null

    fun getIntegrationId() = integrationId

    /**
     * Gson reads this key as an object whose data field holds the string list.
     */
    @SerializedName("orcamento_aceito")
    @Expose
    var aceptedMethods: Data? = null

    @SerializedName("numero_minimo_pecas")
    @Expose
    var minimumNumberPieces: String? = null

    @SerializedName("validade_lista")
    @Expose
    var listValidation: String? = null

    @SerializedName("perfil_liberado")
    @Expose
    var openProfile: String? = null

    @SerializedName("politica1")
    @Expose
    var policies1: String? = null

    @SerializedName("politica2")
    @Expose
    var policies2: String? = null

    @SerializedName("politica3")
    @Expose
    var policies3: String? = null

    @SerializedName("informativo1")
    @Expose
    var informations1: String? = null

    @SerializedName("informativo2")
    @Expose
    var informations2: String? = null

    @SerializedName("informativo3")
    @Expose
    var informations3: String? = null

    @SerializedName("informativo4")
    @Expose
    var informations4: String? = null


    class Data {
        /**
         * This has no annotation, so the JSON key is data; the list starts empty rather than null.
         */
        var data: MutableList<String>? = mutableListOf()
    }
}
