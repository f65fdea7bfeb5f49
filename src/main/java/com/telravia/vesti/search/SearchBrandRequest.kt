/*
 * Holds the paging, text, ordering and refresh options of one brand search.
 */
package com.telravia.vesti.search

data class SearchBrandRequest(
        var page: Int,
        var searchText: String?,
        var orderBy: String?,
        var forceUpdate: Boolean
)
