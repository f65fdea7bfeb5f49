/*
 * Integer outcome codes for a profile update: 0 unknown error, 1 ok, 2 error.
 */
package com.telravia.vesti.rest.models.aac;

public class UpdateProfileAction {
    public final static int UNKNOWN_ERROR = 0;
    public final static int UPDATE_PROFILE_OK = 1;
    public final static int UPDATE_PROFILE_ERROR = 2;
}
