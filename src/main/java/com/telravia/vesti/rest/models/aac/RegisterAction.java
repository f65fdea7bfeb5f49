/*
 * Integer outcome codes for registration: 0 unknown error, 1 ok, 2 error.
 */
package com.telravia.vesti.rest.models.aac;

public class RegisterAction {
    public final static int UNKNOWN_ERROR = 0;
    public final static int REGISTER_OK = 1;
    public final static int REGISTER_ERROR = 2;
}
