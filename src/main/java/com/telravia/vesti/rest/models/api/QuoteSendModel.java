/*
 * Serializable Gson model for sending a quote. It carries the quote detail list, the chosen
 * address id, freight data under the key datafrete, free text under obs, and a scheme_url, each
 * with a plain getter and setter.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuoteSendModel implements Serializable {

    /**
     * Null unless set; by default Gson leaves null fields out when serializing.
     */
    @SerializedName("quotes_details")
    @Expose
    private List<QuotesDetail> quotesDetails = null;
    /**
     * Field and accessors keep the snake_case name address_id, the same as the JSON key.
     */
    @SerializedName("address_id")
    @Expose
    private String address_id;
    @SerializedName("datafrete")
    @Expose
    private Freight datafrete;
    @SerializedName("obs")
    @Expose
    private String obs;
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public List<QuotesDetail> getQuotesDetails() {
        return quotesDetails;
    }

    public void setQuotesDetails(List<QuotesDetail> quotesDetails) {
        this.quotesDetails = quotesDetails;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public Freight getDatafrete() {
        return datafrete;
    }

    public void setDatafrete(Freight datafrete) {
        this.datafrete = datafrete;
    }
}
