/*
 * Returns the lambda's result, cast unchecked to the requested type, so the lambda must build the
 * matching ViewModel.
 */
package com.telravia.vesti.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CatalogFragmentViewModelFactoryClosure(private val createViewModel: () -> Any) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return createViewModel() as T
    }
}
