/*
 * Declares no fields, so only the inherited result is read from the answer.
 */
package com.telravia.vesti.rest.models.api;

public class UpdateProfileModel extends ResultModel {
}
