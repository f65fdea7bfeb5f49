/*
 * Serializable Gson model for a size entry: key and value held as strings, a sell flag and a max
 * value string, with getters that also parse the strings as integers.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Size implements Serializable {

    /**
     * alternate lets a reply use size in place of key; the value field below likewise accepts qty.
     */
    @SerializedName(value = "key", alternate = "size")
    @Expose
    private String key;
    @SerializedName(value = "value", alternate = "qty")
    @Expose
    private String value;
    @Expose
    @SerializedName("sell")
    private boolean sell;
    @Expose
    @SerializedName("max_value")
    private String maxValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public int getInt() {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text: "3" gives 3,
        // but "3.0" throws.
        return Integer.parseInt(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getSell() {
        return sell;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getMaxValueInt() {
        // Follows the same parsing rule as getInt, so a missing max_value throws here.
        return Integer.parseInt(maxValue);
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public void setValue(int value) {
        // Stores the number as text, so setValue(5) followed by getInt() returns 5.
        this.value = String.valueOf(value);
    }

}
