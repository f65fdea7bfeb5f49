/*
 * Serializable Gson model for a photo: the getters join a shared url prefix onto the orig, small
 * and large paths.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("orig")
    @Expose
    private String orig;
    @SerializedName("small")
    @Expose
    private String small;
    @SerializedName("large")
    @Expose
    private String large;

    private String getUrl() {
        // A missing prefix becomes empty, so the getters then return just the path.
        if (url == null) return "";
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrig() {
        // Plain concatenation: url "img/" with orig "a.jpg" gives "img/a.jpg"; a null orig is
        // appended as the text "null".
        return getUrl() + orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public String getSmall() {
        return getUrl() + small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return getUrl() + large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

}
