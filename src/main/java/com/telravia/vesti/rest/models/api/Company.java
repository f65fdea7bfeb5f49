/*
 * Gson writes each private field from the JSON key in its @SerializedName and never calls a
 * setter, so the rest of the app can only read the fields through the getters. Strings and
 * parameters stay null when the server leaves them out, and the two flags stay false. Because
 * parameters is declared as Object, Gson builds it from whatever the JSON holds there, such as
 * maps for JSON objects or lists for arrays.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company: a brand's store or the customer's firm. parameters is the free-form settings object
 * (read as maps by ConfigsHelper).
 */
public class Company implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("parameters")
    @Expose
    private Object parameters;
    @SerializedName("freight_auction")
    @Expose
    private boolean freightAuction;
    @SerializedName("catalogue_online")
    @Expose
    private boolean catalogueOnline;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the raw deserialized value, so each caller has to cast it to the shape it expects.
     */
    public Object getParameters() {
        return parameters;
    }

    public boolean getFreightAuction() {
        return freightAuction;
    }

    public boolean getCatalogueOnline() {
        return catalogueOnline;
    }
}
