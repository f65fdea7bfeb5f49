package com.telravia.vesti.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many products of one brand (scheme url) the cart holds.
 */
@Entity(tableName = "brandsOnCart")
class BrandsOnCart(
    @ColumnInfo(name = "count") val count: Int,
    @PrimaryKey @ColumnInfo(name = "scheme_url") val schemeUrl: String
)
