package com.telravia.vesti.budget

/**
 * Page number and optional search text for one quotes lookup.
 */
data class SearchBudgetRequest(var page: Int,
                               var searchText: String?)
