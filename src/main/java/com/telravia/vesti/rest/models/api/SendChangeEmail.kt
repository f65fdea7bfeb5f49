package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.SerializedName

class SendChangeEmail {

    @SerializedName("user_image")
    var savedPhoto: String? = null

    @SerializedName("new_email")
    var changeEmail: String? = null

    @SerializedName("data")
    var actualDocumentEmail: String? = null

}
