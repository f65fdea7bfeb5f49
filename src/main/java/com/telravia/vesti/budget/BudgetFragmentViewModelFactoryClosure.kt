/*
 * ViewModelProvider factory that returns whatever the lambda builds, cast to the requested type
 * whatever class is passed.
 */
package com.telravia.vesti.budget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BudgetFragmentViewModelFactoryClosure(private val createViewModel: () -> ViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        return createViewModel() as T
    }
}
