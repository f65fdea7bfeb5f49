/*
 * Extends ResultModel with the user and the token read from "user" and "token", and either stays
 * null when the answer omits it.
 */
package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel extends ResultModel {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("token")
    @Expose
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
