package com.telravia.vesti.rest.models

/**
 * A value loaded from the server together with its state: loading, success with the data, or
 * error with a message (and, when the server answered, the body it sent).
 */
class Resource<T>(val status: Status, val data: T?, val message: String?) {

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(message: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, message)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
