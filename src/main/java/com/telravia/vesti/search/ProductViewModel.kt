/*
 * Exposes the cart product count for one scheme URL, read as LiveData from the cart database's
 * DAO.
 */
package com.telravia.vesti.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.telravia.vesti.room.CartDataBase

class ProductViewModel(
    application: Application,
    cartDatabase: CartDataBase,
    schemeUrl: String,
    isCatalogueOnline: Boolean
) : AndroidViewModel(application) {

    /**
     * Transformations.map only observes this source while countToShow has an active observer, so
     * the query result flows through lazily.
     */
    private val cartCount: LiveData<Int> = cartDatabase.cartDataDao()
        .getNumberOfProducts(schemeUrl)

    // the count is always 0 while the catalogue is online
    var countToShow: LiveData<Int?> = Transformations.map(cartCount) {
        if (isCatalogueOnline) 0 else it
    }
}
