/*
 * Gson model for a quote: an id, a numeric code, the quote date, and three integer prices (total,
 * display and final), each read from its own JSON key.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quote {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private int code;
    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("date_quote")
    @Expose
    private String dateQuote;
    /**
     * All three prices are ints, so Gson fails to read a JSON number with a fractional part, such
     * as 10.5, into them.
     */
    @SerializedName("total_price")
    @Expose
    private int totalPrice;
    @SerializedName("display_price")
    @Expose
    private int displayPrice;
    @SerializedName("final_price")
    @Expose
    private int finalPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDateQuote() {
        return dateQuote;
    }

    public void setDateQuote(String dateQuote) {
        this.dateQuote = dateQuote;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(int displayPrice) {
        this.displayPrice = displayPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }
}
