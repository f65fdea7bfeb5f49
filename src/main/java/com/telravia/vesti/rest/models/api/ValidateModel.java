/*
 * Declares no fields, so Gson fills only the inherited result.
 */
package com.telravia.vesti.rest.models.api;

public class ValidateModel extends ResultModel {
}
