/*
 * Integer outcome codes for login: 0 unknown error, 1 ok, 2 failure.
 */
package com.telravia.vesti.rest.models.aac;

public class LoginAction {
    public static final int UNKNOWN_ERROR = 0;
    public static final int LOGIN_OK = 1;
    public static final int LOGIN_FAIL = 2;
}
