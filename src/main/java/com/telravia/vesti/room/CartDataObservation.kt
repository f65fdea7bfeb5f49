/*
 * Room row in table obs pairing a brand id with observation text.
 */
package com.telravia.vesti.room

import androidx.room.Entity

@Entity(tableName = "obs",primaryKeys = ["id"])
data class CartDataObservation (val brandId: String, val obsText: String) {

    var id = brandId

    var obs = obsText
}
