/*
 * Reads feature flags out of a ConfigResponse, defaulting to false whenever the company or domain
 * config is missing. Company parameters arrive untyped and are probed as Gson LinkedTreeMap
 * values, so each flag counts only when the JSON has the expected shape and type.
 */
package com.telravia.vesti.util

import com.google.gson.internal.LinkedTreeMap
import com.telravia.vesti.rest.models.api.ConfigResponse

class ConfigsHelper {
    companion object {

        fun hasStockControl(configs: ConfigResponse): Boolean {
            // Non-short-circuit or: both checks run, and either one being true enables stock
            // control.
            return getStockManagement(configs) or getIntegrationId(configs)
        }

        private fun getStockManagement(configs: ConfigResponse): Boolean {
            val companyConfig = configs.getCompanyConfig()
            if (companyConfig != null) {
                val paramStock = companyConfig.getParameters()
                if (paramStock != null && paramStock is LinkedTreeMap<*, *>) {
                    if (paramStock["stock"] is LinkedTreeMap<*, *>) {
                        val paramStockMap = paramStock["stock"] as LinkedTreeMap<*, *>
                        // Management must be the JSON string "1". For example,
                        // {"stock":{"management":"1"}} gives true, while "0" or a bare number 1
                        // (parsed as a number, not a String) gives false.
                        if (paramStockMap["management"] is String) {
                            return paramStockMap["management"] == "1"
                        }
                    }
                }
            }
            return false
        }

        fun getShowBrandName(configs: ConfigResponse): Boolean {
            val companyConfig = configs.getCompanyConfig()
            if (companyConfig != null) {
                val paramShowBrand = companyConfig.getParameters()
                if (paramShowBrand != null && paramShowBrand is LinkedTreeMap<*, *>) {
                    // Only a JSON boolean counts, so a string "true" falls through to false.
                    if (paramShowBrand["show_brand"] is Boolean) {
                        return paramShowBrand["show_brand"] as Boolean
                    }
                }
            }
            return false
        }

        private fun getIntegrationId(configs: ConfigResponse): Boolean {
            val domainConfig = configs.getDomainConfig()
            // Any non-null integration id counts, whatever its value.
            return domainConfig?.getIntegrationId() != null
        }

        fun getFrightAuction(configs: ConfigResponse): Boolean {
            val companyConfig = configs.getCompanyConfig()
            if(companyConfig != null){
                return companyConfig.getFreightAuction()
            }
            return false
        }

        fun getCatalogueOnline(configs: ConfigResponse): Boolean {
            val companyConfig = configs.getCompanyConfig()
            if(companyConfig != null){
                return companyConfig.getCatalogueOnline()
            }
            return false
        }
    }
}
