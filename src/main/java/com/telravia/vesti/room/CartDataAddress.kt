/*
 * Room row in table address pairing a brand id with an address string.
 */
package com.telravia.vesti.room

import androidx.room.Entity

@Entity(tableName = "address",primaryKeys = ["id"])
data class CartDataAddress (val brandId: String, val address: String) {

    var id = brandId

    var adrs = address
}
