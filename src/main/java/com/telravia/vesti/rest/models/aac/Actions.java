/*
 * Integer outcome codes for a response: 0 unknown error, 1 ok, 2 error.
 */
package com.telravia.vesti.rest.models.aac;

public class Actions {
    public final static int UNKNOWN_ERROR = 0;
    public final static int RESPONSE_OK = 1;
    public final static int RESPONSE_ERROR = 2;
}
