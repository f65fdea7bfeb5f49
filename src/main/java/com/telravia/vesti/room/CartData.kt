/*
 * Room row in table cart pairing a brand id with a product-list string.
 */
package com.telravia.vesti.room

import androidx.room.Entity

@Entity(tableName = "cart",primaryKeys = ["id"])
data class CartData (val brandId: String, val listProducts: String) {

    var id = brandId

    var productList = listProducts
}
