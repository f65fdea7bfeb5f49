/*
 * A ValidateResult that also carries a LoginModel, null until setLoginModel stores one.
 */
package com.telravia.vesti.rest.models.aac;

import com.telravia.vesti.rest.models.api.LoginModel;

public class LoginResult extends ValidateResult {

    private LoginModel loginModel;

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }
}
