/*
 * Integer outcome codes for validation: 0 unknown error, 1 ask for password, 2 invalid entry, 3
 * new user.
 */
package com.telravia.vesti.rest.models.aac;

public class ValidateAction {

    public final static int UNKNOWN_ERROR = 0;
    public final static int ASK_FOR_PASSWORD = 1;
    public final static int INVALID_ENTRY = 2;
    public final static int NEW_USER = 3;

}
