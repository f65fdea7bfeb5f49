/*
 * Gson maps the nested JSON object sizes.large.path onto the Sizes and Version classes. Any level
 * of that chain may be missing, so each one is nullable and has to be checked before url and path
 * are joined. All three classes are Serializable, so an Image can go into a Bundle.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product photo: url + filename is the original, url + sizes.large.path its large version.
 */
class Image : Serializable {
    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("filename")
    @Expose
    var filename: String? = null

    @SerializedName("sizes")
    @Expose
    var sizes: Sizes? = null

    /**
     * Only the large size is mapped, and Gson ignores any other keys under "sizes".
     */
    class Sizes : Serializable {
        @SerializedName("large")
        @Expose
        var large: Version? = null
    }

    class Version : Serializable {
        @SerializedName("path")
        @Expose
        var path: String? = null
    }
}
