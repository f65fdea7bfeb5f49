/*
 * Backs the catalog screen. Each CatalogRequest passed to refreshCatalog starts a catalog API
 * load, whose result arrives through searchTransform. Separately, filter exposes the filter data
 * and countToShow exposes the cart's product count.
 */
package com.telravia.vesti.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.rest.models.api.CatalogFilterModel
import com.telravia.vesti.rest.models.api.CatalogModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.util.Preferences

class CatalogViewModel(
    application: Application,
    cartDatabase: CartDataBase,
    var schemeUrl: String,
    var isCatalogueOnline: Boolean,
    var schemeUrlCatalogueOnline: String?
) : AndroidViewModel(application) {

    private val token: String? = Preferences.getToken()

    /**
     * Requests use the catalogue-online scheme when that mode is on, and schemeUrl otherwise. The
     * choice is fixed at construction, and a null value throws on the first request.
     */
    internal var scheme: String? = if (isCatalogueOnline) schemeUrlCatalogueOnline else schemeUrl

    internal var perPage = 30


    var catalogFilterResponse = arrayListOf<CatalogFilterItem>()

    var filterFragmentResponse = arrayListOf<CatalogFilterItem>()


    private val searchRequest = MediatorLiveData<CatalogRequest>()

    /**
     * switchMap follows only the newest request's LiveData, so results of a superseded request
     * stop reaching observers. perPage is read at each request.
     */
    var searchTransform: LiveData<Resource<CatalogModel>> = Transformations.switchMap(searchRequest) { request ->
        ApiUtil.getCatalog(
            application.applicationContext,
            token,
            scheme!!,
            request.filterIds,
            request.page,
            perPage,
            request.searchText
        )
    }

    /**
     * Each read starts a new filter request against schemeUrl, not scheme.
     */
    val filter: LiveData<Resource<CatalogFilterModel>>
        get() = ApiUtil.getCatalogFilter(token, schemeUrl, null, true)


    private val cartCount = cartDatabase.cartDataDao().getNumberOfProducts(schemeUrl)

    /**
     * In catalogue-online mode the shown count is always 0, whatever the cart holds.
     */
    var countToShow: LiveData<Int> = Transformations.map(cartCount) { numberOfProducts ->
        if (isCatalogueOnline) {
            0
        } else {
            numberOfProducts
        }
    }

    fun refreshCatalog(catalogRequest: CatalogRequest) {
        searchRequest.value = catalogRequest
    }
}
