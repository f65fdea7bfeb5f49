/*
 * Room row in table freight pairing a brand id with a freight string.
 */
package com.telravia.vesti.room

import androidx.room.Entity

@Entity(tableName = "freight",primaryKeys = ["id"])
data class CartDataFreight (val brandId: String, val freight: String) {

    var id = brandId

    var frgt = freight
}
