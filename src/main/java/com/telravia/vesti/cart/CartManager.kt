/*
 * Keeps one brand's shopping cart in the cart database: products, a delivery address, freight
 * options and an observation note, each tagged with the brandSchemeUrl given at construction.
 * Writes never call the DAO on the calling thread. Each one builds a Runnable and hands it to the
 * worker, and the write methods are @Synchronized on this instance. Inserts first stamp the scheme
 * URL on the caller's object, then store a Gson-made copy, so the queued task does not depend on
 * later edits to the original. Most reads forward the first query result and then detach, while
 * getNumberOfProducts passes the DAO's LiveData straight through.
 */
package com.telravia.vesti.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread

/**
 * brandSchemeUrl scopes every per-brand query and delete here; only deleteDataBase and
 * removeProductDataInDataBase run without it.
 */
class CartManager constructor(
    private val cartDatabase: CartDataBase,
    private val worker: DbWorkerThread,
    private val brandSchemeUrl: String
) {

    @Synchronized
    fun removeProductDataInDataBase(productId: String) {
        val removeRunnable = Runnable {
            // Removal is keyed by product id alone and is not limited to this brand's scheme URL.
            cartDatabase.cartDataDao().removeItem(productId)
        }
        worker.postTask(removeRunnable)
    }

    @Synchronized
    fun removeAllProductsFromCart() {
        val removeRunnable = Runnable {
            // The delete is filtered by brandSchemeUrl, unlike the unfiltered deleteAll used in
            // deleteDataBase.
            cartDatabase.cartDataDao().removeBrand(brandSchemeUrl)
        }
        worker.postTask(removeRunnable)
    }

    @Synchronized
    fun insertProductDataInDataBase(product: BrandSalesItem) {
        // The caller's product is changed here, so it also carries the brand's scheme URL after
        // the call returns.
        product.schemeUrl = brandSchemeUrl
        // The Runnable captures the copy rather than product, so edits the caller makes before the
        // worker runs it are not stored.
        val newProduct = CartUtil.cloneItem(product)
        val insertRunnable = Runnable {
            cartDatabase.cartDataDao().insert(newProduct)
        }
        worker.postTask(insertRunnable)
    }

    fun getCartItem(productId: String): LiveData<BrandSalesItem> {
        val result = MediatorLiveData<BrandSalesItem>()
        val everything = cartDatabase.cartDataDao().getCartItem(productId)
        // Only the first value read from the database is forwarded
        result.addSource(everything) { cartItem ->
            result.removeSource(everything)
            result.value = cartItem
        }
        return result
    }

    fun fetchProductDataFromDataBase(): LiveData<ArrayList<BrandSalesItem>> {
        val result = MediatorLiveData<ArrayList<BrandSalesItem>>()
        val everything = cartDatabase.cartDataDao().getBrandList(brandSchemeUrl)

        // Same one-shot pattern as getCartItem: once the first list arrives, later table changes
        // are not pushed to result.
        result.addSource(everything) { newList ->
            result.removeSource(everything)
            result.value = newList as ArrayList<BrandSalesItem>
        }
        return result
    }

    fun getNumberOfProducts(): LiveData<Int> {
        // Unlike the other reads, this LiveData is returned as-is, so the count keeps following
        // the table.
        return cartDatabase.cartDataDao().getNumberOfProducts(brandSchemeUrl)
    }

    @Synchronized
    fun insertAddressDataInDataBase(address: Address) {
        // The brand's old address delete is posted ahead of the insert task below.
        deleteAddressInDatabase()
        address.schemeUrl = brandSchemeUrl
        val newAddress = CartUtil.cloneItem(address)
        val insertRunnable = Runnable {
            cartDatabase.cartDataDao().insertAddress(newAddress)
        }
        worker.postTask(insertRunnable)
    }

    fun getAddressInDatabase(): LiveData<Address> {
        val result = MediatorLiveData<Address>()
        val everything = cartDatabase.cartDataDao().getAddress(brandSchemeUrl)

        result.addSource(everything) { newList ->
            result.removeSource(everything)
            result.value = newList
        }
        return result
    }

    @Synchronized
    fun deleteAddressInDatabase() {
        val removeRunnable = Runnable {
            cartDatabase.cartDataDao().deleteAddress(brandSchemeUrl)
        }
        worker.postTask(removeRunnable)
    }

    @Synchronized
    fun insertFreightDataInDataBase(listFreight: ArrayList<Freight>) {
        // With an empty listFreight only this delete is posted, which leaves the brand with no
        // freights.
        deleteFreightInDatabase()

        for (subItem in listFreight) {
            subItem.schemeUrl = brandSchemeUrl
            val newFreight: Freight = CartUtil.cloneItem(subItem)
            // Each freight gets its own task, so a list of three posts one delete and then three
            // inserts.
            val insertRunnable = Runnable {
                cartDatabase.cartDataDao().insertFreight(newFreight)
            }
            worker.postTask(insertRunnable)
        }
    }

    fun getFreightsInDatabase(): LiveData<ArrayList<Freight>> {
        val result = MediatorLiveData<ArrayList<Freight>>()
        val everything = cartDatabase.cartDataDao().getFreights(brandSchemeUrl)

        result.addSource(everything) { newList ->
            result.removeSource(everything)
            result.value = newList as ArrayList<Freight>
        }
        return result
    }

    @Synchronized
    fun deleteFreightInDatabase() {
        val removeRunnable = Runnable {
            cartDatabase.cartDataDao().deleteFreights(brandSchemeUrl)
        }
        worker.postTask(removeRunnable)
    }

    @Synchronized
    fun insertObservationDataInDataBase(obsText: String) {
        deleteObservationInDatabase()

        // The row is built here from plain text, so callers never create an Observation
        // themselves.
        val subItem = Observation()
        subItem.observation = obsText
        subItem.schemeUrl = brandSchemeUrl

        val newObservation: Observation = CartUtil.cloneItem(subItem)
        val insertRunnable = Runnable {
            cartDatabase.cartDataDao().insertObservation(newObservation)
        }
        worker.postTask(insertRunnable)
    }

    fun getObservationInDatabase(): LiveData<Observation> {
        val result = MediatorLiveData<Observation>()
        val everything = cartDatabase.cartDataDao().getObservation(brandSchemeUrl)

        result.addSource(everything) { newList ->
            result.removeSource(everything)
            result.value = newList
        }
        return result
    }

    @Synchronized
    fun deleteObservationInDatabase() {
        val removeRunnable = Runnable {
            cartDatabase.cartDataDao().deleteObservation(brandSchemeUrl)
        }
        worker.postTask(removeRunnable)
    }

    @Synchronized
    fun deleteDataBase() {
        val removeRunnable = Runnable {
            // All four tables are cleared with no brandSchemeUrl filter, as four separately posted
            // tasks.
            cartDatabase.cartDataDao().deleteAll()
        }
        worker.postTask(removeRunnable)

        val removeRunnable1 = Runnable {
            cartDatabase.cartDataDao().deleteAllAddress()
        }
        worker.postTask(removeRunnable1)

        val removeRunnable2 = Runnable {
            cartDatabase.cartDataDao().deleteAllFreights()
        }
        worker.postTask(removeRunnable2)

        val removeRunnable3 = Runnable {
            cartDatabase.cartDataDao().deleteAllObservations()
        }
        worker.postTask(removeRunnable3)
    }
}
