/*
 * Gson fills the store fields from keys at the same level as the inherited result, so one JSON
 * object carries both the outcome and the store. Every field is private with only a getter. Any
 * key the server omits leaves its field null, lists included, and BrandDetailFragment replaces
 * null tags and policies with empty lists before building its adapters. BrandDetailModel copies
 * the strings for display and masks whatsapp, phone and the seller's phone when they have eleven
 * characters.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A brand's store page: its contacts, tags, policies and seller, and whether the customer follows it.
 */
public class StoreModel extends ResultModel {

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("site")
    @Expose
    private String site;

    @SerializedName("instagram")
    @Expose
    private String instagram;

    @SerializedName("biography")
    @Expose
    private String biography;

    @SerializedName("tags")
    @Expose
    private List<BrandTag> tags;

    @SerializedName("policies")
    @Expose
    private List<String> policies;

    /**
     * The seller may be null, and BrandDetailModel then leaves the seller's name, photo and phone
     * null.
     */
    @SerializedName("seller")
    @Expose
    private Seller seller;

    /**
     * A null customer is shown by BrandDetailFragment as not following.
     */
    @SerializedName("customer")
    @Expose
    private Customer customer;

    public String getCompanyName() {
        return companyName;
    }

    public String getIcon() {
        return icon;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getPhone() {
        return phone;
    }

    public String getSite() {
        return site;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getBiography() {
        return biography;
    }

    public List<BrandTag> getTags() {
        return tags;
    }

    public List<String> getPolicies() {
        return policies;
    }

    public Seller getSeller() {
        return seller;
    }

    public Customer getCustomer() {
        return customer;
    }
}
