/*
 * A mutable bag of six registration strings, each with a plain getter and setter and each null
 * until set.
 */
package com.telravia.vesti.login;

/**
 * What the registration screen collects before ApiUtil.registerUser sends it.
 */
public class UserRegistrationModel {

    /**
     * No setter checks its input, so null, empty or badly formed values are stored as given; any
     * validation has to happen before or after this holder.
     */
    private String cnpj;
    private String email;
    private String password;
    private String name;
    private String phoneNumber;
    private String schemeUrl;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }
}
