/*
 * A ValidateResult that also holds an UpdateProfileModel, stored through setUpdateProfileModel.
 */
package com.telravia.vesti.rest.models.aac;

import com.telravia.vesti.rest.models.api.UpdateProfileModel;

public class UpdateProfileResult extends ValidateResult {

    private UpdateProfileModel updateProfileModel;

    public void setUpdateProfileModel(UpdateProfileModel updateProfileModel) {
        this.updateProfileModel = updateProfileModel;
    }
}
