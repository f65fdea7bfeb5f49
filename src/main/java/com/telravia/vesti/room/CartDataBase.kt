/*
 * Keeps one process-wide Room database in cart.db with the five cart tables and hands out its
 * CartDAO. getInstance builds it on first use under double-checked locking. destroyInstance closes
 * and clears it, so a later getInstance opens a fresh one.
 */
package com.telravia.vesti.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation
import com.telravia.vesti.room.model.BrandsOnCart

@Database(entities = [BrandsOnCart::class, Freight::class, Address::class, Observation::class, BrandSalesItem::class], version = 1, exportSchema = false)
abstract class CartDataBase : RoomDatabase() {
    abstract fun cartDataDao(): CartDAO
    companion object {
        /**
         * Volatile lets the unlocked first check see a write made by the thread that held the
         * lock.
         */
        @Volatile
        private var INSTANCE: CartDataBase? = null

        fun getInstance(context: Context): CartDataBase? {
            if (INSTANCE == null) {
                synchronized(CartDataBase::class) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(context.applicationContext,
                                CartDataBase::class.java, "cart.db")
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            return INSTANCE
        }

        fun destroyInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
