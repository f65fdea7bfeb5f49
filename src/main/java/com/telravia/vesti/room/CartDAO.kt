/*
 * Declares the Room queries for a cart split by brand, with products, addresses, freights and
 * observations each filtered on a brand column that holds the scheme URL. LiveData reads emit
 * again whenever their table changes. Plain-return reads and the writes block the caller, and Room
 * rejects them on the main thread by default.
 */
package com.telravia.vesti.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation
import com.telravia.vesti.room.model.BrandsOnCart

@Dao
interface CartDAO {

    @Query("SELECT * FROM carts")
    fun getAllBrandsOnCart(): LiveData<List<BrandsOnCart>>

    /**
     * A brand with no saved row emits null, and if several rows match only the first becomes the
     * value.
     */
    @Query("SELECT * FROM addresses WHERE brand=:schemeUrl")
    fun getAddress(schemeUrl: String): LiveData<Address>

    @Query("SELECT * FROM freights WHERE brand=:schemeUrl")
    fun getFreights(schemeUrl: String): LiveData<List<Freight>>

    @Query("SELECT * FROM observations WHERE brand=:schemeUrl")
    fun getObservation(schemeUrl: String): LiveData<Observation>

    @Query("SELECT * FROM products WHERE id=:productId")
    fun getCartItem(productId: String): LiveData<BrandSalesItem>

    @Query("SELECT * FROM products")
    fun getAll(): LiveData<List<BrandSalesItem>>

    @Query("SELECT * FROM products WHERE brand=:schemeUrl")
    fun getBrandList(schemeUrl: String): LiveData<List<BrandSalesItem>>

    /**
     * SUM over a brand with no products yields SQL NULL rather than zero.
     */
    @Query("SELECT SUM(quantity) FROM products WHERE brand=:schemeUrl")
    fun getNumberOfProducts(schemeUrl: String): LiveData<Int>

    /**
     * Same sum as getNumberOfProducts, but it is returned at once instead of observed.
     */
    @Query("SELECT SUM(quantity) FROM products WHERE brand=:schemeUrl")
    fun getNumberOfProductsInst(schemeUrl: String): Int

    /**
     * Default Insert conflict handling is ABORT, so inserting a row whose primary key already
     * exists throws.
     */
    @Insert
    fun insertAddress(address: Address)

    @Insert
    fun insertFreight(freight: Freight)

    @Insert
    fun insertObservation(observation: Observation)

    @Insert
    fun insert(brandSalesItem: BrandSalesItem)

    @Query("DELETE FROM addresses WHERE brand=:schemeUrl")
    fun deleteAddress(schemeUrl: String)

    /**
     * Clears every brand's observations, unlike deleteObservation, which clears one brand's.
     */
    @Query("DELETE FROM observations")
    fun deleteAllObservations()

    @Query("DELETE FROM observations WHERE brand=:schemeUrl")
    fun deleteObservation(schemeUrl: String)

    @Query("DELETE FROM freights")
    fun deleteAllFreights()

    @Query("DELETE FROM freights WHERE brand=:schemeUrl")
    fun deleteFreights(schemeUrl: String)

    @Query("DELETE FROM addresses")
    fun deleteAllAddress()

    /**
     * Only product rows go; the brand's address, freights and observations need their own deletes.
     */
    @Query("DELETE FROM products WHERE brand=:brandSchemeUrl")
    fun removeBrand(brandSchemeUrl: String)

    @Query("DELETE FROM products")
    fun deleteAll()

    @Query("DELETE FROM products WHERE id=:productId")
    fun removeItem(productId: String)
}
