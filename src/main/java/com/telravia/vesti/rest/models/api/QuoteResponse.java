/*
 * Serializable Gson model for a quote reply, holding the quote-success object and the
 * stocks-validate list. The hyphenated keys need @SerializedName because Java field names cannot
 * contain hyphens.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuoteResponse implements Serializable {

    @SerializedName("quote-success")
    @Expose
    private QuoteSuccess quoteSuccess = null;
    /**
     * Both fields stay null when their key is absent from the reply.
     */
    @SerializedName("stocks-validate")
    @Expose
    private List<StocksValidate> stocksValidate = null;

    public QuoteSuccess getQuoteSuccess() {
        return quoteSuccess;
    }

    public void setQuoteSuccess(QuoteSuccess quoteSuccess) {
        this.quoteSuccess = quoteSuccess;
    }

    public List<StocksValidate> getStocksValidate() {
        return stocksValidate;
    }

    public void setStocksValidate(List<StocksValidate> stocksValidate) {
        this.stocksValidate = stocksValidate;
    }

}
