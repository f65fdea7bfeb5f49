/*
 * Combines company settings and domain settings read from one JSON object; either may be null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfigResponse {

    @SerializedName("company_config")
    @Expose
    private var companyConfig: Company? = null

    @SerializedName("domain_config")
    @Expose
    private var domainConfig: DomainConfig? = null

    fun getCompanyConfig() = companyConfig
    fun getDomainConfig() = domainConfig
}
