/*
 * Request body holding user_id and device_key. Both fields are lateinit, so reading one before it
 * is assigned throws UninitializedPropertyAccessException.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApplianceSendModel: Serializable {
    @SerializedName("user_id")
    @Expose
    lateinit var userId: String

    @SerializedName("device_key")
    @Expose
    lateinit var deviceKey: String
}
