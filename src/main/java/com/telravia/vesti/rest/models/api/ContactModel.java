/*
 * Declares no fields of its own, so Gson fills only the inherited result.
 */
package com.telravia.vesti.rest.models.api;

public class ContactModel extends ResultModel {
}
