/*
 * Lets a ViewModelProvider obtain a ViewModel from a supplied lambda, casting the result to
 * whichever class is requested.
 */
package com.telravia.vesti.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductFragmentViewModelFactoryClosure(private val createViewModel: () -> ViewModel): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return createViewModel() as T
    }
}
