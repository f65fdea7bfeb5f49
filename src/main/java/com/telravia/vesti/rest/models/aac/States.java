/*
 * Integer state codes: 0 for no connection, 1 for a successful response.
 */
package com.telravia.vesti.rest.models.aac;

public class States {
    public static final int NO_CONNECTION = 0;
    public static final int RESPONSE_OK = 1;
}
