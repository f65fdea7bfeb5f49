/*
 * Request body for an email change; the fields are private and can only be set, and Gson writes
 * them as user_image, new_email and data.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.SerializedName

class SendChangeEmail {

    @SerializedName("user_image")
    private var savedPhoto: String? = null

    @SerializedName("new_email")
    private var changeEmail: String? = null

    /**
     * The current document email is sent under the key data.
     */
    @SerializedName("data")
    private var actualDocumentEmail: String? = null

    fun setSavedPhoto(savedPhoto: String?) { this.savedPhoto = savedPhoto }
    fun setChangeEmail(changeEmail: String?) { this.changeEmail = changeEmail }
    fun setActualDocumentEmail(actualDocumentEmail: String?) { this.actualDocumentEmail = actualDocumentEmail }
}
