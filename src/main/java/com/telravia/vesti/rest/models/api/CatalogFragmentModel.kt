/*
 * Bundles a catalog and its filter model, either possibly null, into one value.
 */
package com.telravia.vesti.rest.models.api

data class CatalogFragmentModel(
        var catalogModel: CatalogModel?,

        var catalogFilterModel: CatalogFilterModel?)
