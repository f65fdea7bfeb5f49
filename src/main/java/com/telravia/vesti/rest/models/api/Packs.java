/*
 * Serializable Gson model for a pack: a list of items under the JSON key itens, plus integer
 * counts qty, qty_attended and max_qtde, each with a plain getter and setter.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Packs implements Serializable {

    /**
     * Stays null when the JSON lacks the itens key.
     */
    @SerializedName("itens")
    @Expose
    private List<Iten> itens = null;
    @SerializedName("qty")
    @Expose
    private int qty;
    @SerializedName("qty_attended")
    @Expose
    private int qtyAttended;
    /**
     * The class has a no-argument constructor, so Gson runs this initializer, and a reply without
     * max_qtde leaves Integer.MAX_VALUE in place.
     */
    @SerializedName("max_qtde")
    @Expose
    private int maxQtde = Integer.MAX_VALUE;

    public List<Iten> getItens() {
        return itens;
    }

    public void setItens(List<Iten> itens) {
        this.itens = itens;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQtyAttended() {
        return qtyAttended;
    }

    public void setQtyAttended(int qtyAttended) {
        this.qtyAttended = qtyAttended;
    }

    public int getMaxQtde() {
        return maxQtde;
    }

    public void setMaxQtde(int maxQtde) {
        this.maxQtde = maxQtde;
    }

}
