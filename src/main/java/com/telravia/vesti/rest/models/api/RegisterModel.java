package com.telravia.vesti.rest.models.api;

/**
 * Registering answers like logging in: the result, the new user and its token.
 */
public class RegisterModel extends LoginModel {
}
