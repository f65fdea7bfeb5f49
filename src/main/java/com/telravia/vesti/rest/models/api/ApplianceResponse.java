/*
 * The reply type of the appliance endpoint, a ResultModel with no additions.
 */
package com.telravia.vesti.rest.models.api;

public class ApplianceResponse extends ResultModel {
}
