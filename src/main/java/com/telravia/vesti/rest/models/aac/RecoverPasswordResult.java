/*
 * A distinct ValidateResult subtype that adds no fields or behavior.
 */
package com.telravia.vesti.rest.models.aac;

public class RecoverPasswordResult extends ValidateResult {
}
