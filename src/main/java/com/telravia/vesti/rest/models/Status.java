/*
 * Three states an operation can be in: success, error or loading.
 */
package com.telravia.vesti.rest.models;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
