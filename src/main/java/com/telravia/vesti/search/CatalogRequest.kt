/*
 * Holds the page, search text and filter ids for one catalog query.
 */
package com.telravia.vesti.search

data class CatalogRequest(var page: Int, var searchText: String?, var filterIds: String?)
