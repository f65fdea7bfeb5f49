/*
 * A ValidateResult that also carries a RegisterModel, null until setRegisterModel stores one,
 * alongside the inherited state, action and message.
 */
package com.telravia.vesti.rest.models.aac;

import com.telravia.vesti.rest.models.api.RegisterModel;

public class RegisterResult extends ValidateResult {

    private RegisterModel registerModel;

    public RegisterModel getRegisterModel() {
        return registerModel;
    }

    public void setRegisterModel(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }
}
