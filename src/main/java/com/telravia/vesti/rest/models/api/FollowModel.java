/*
 * Gson model pairing a result object with a customer object under the JSON keys result and
 * customer. @Expose only matters if the Gson instance excludes fields that lack it.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowModel {

    @Expose
    @SerializedName("result")
    private Result result;
    @Expose
    @SerializedName("customer")
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
