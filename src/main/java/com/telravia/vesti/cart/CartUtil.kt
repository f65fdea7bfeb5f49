/*
 * Static helpers for cart products. They decide whether a product has any quantity chosen, count
 * the non-empty ones, lift per-item limits, and deep-copy objects before CartManager queues them
 * for storage. cartCount is built on isProductEmpty.
 */
package com.telravia.vesti.cart

import com.google.gson.Gson
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Iten
import com.telravia.vesti.rest.models.api.Packs
import com.telravia.vesti.rest.models.api.Size

class CartUtil {

    companion object {

        /**
         * Example: three items where one has every quantity at zero gives 2.
         */
        fun cartCount(items: List<BrandSalesItem>):Int{
            var value = 0
            for (item in items) {
                if (!isProductEmpty(item)) {
                    value++
                }
            }
            return value
        }

        fun isProductEmpty(product: BrandSalesItem): Boolean {
            try {
                // Types "1" and "2" are judged by the sizes in the first pack only; any size whose
                // int is above zero makes the product non-empty, and later packs are never
                // checked.
                if (("1" == product.ptype || "2" == product.ptype)) {
                    val pack = product.packs[0]
                    for (iten in pack.itens) {
                        for (size in iten.sizes) {
                            if (size.int > 0) {
                                return false
                            }
                        }
                    }
                } else {
                    // Every other type relies only on the first pack's qty.
                    return if (product.packs[0].qty > 0) {
                        false
                    } else true
                }
            } catch (e: Exception) {
                // An empty packs list or a missing field throws above, and the product then falls
                // through to be treated as empty.
                e.printStackTrace()
            }

            return true
        }

        // Deep copy through a JSON round trip
        inline fun <reified T> cloneItem(data: T): T {
            val gson = Gson()
            val jsonString = gson.toJson(data)
            // T is reified, so the copy is rebuilt as the static type inferred at the call site,
            // not as the object's runtime subclass.
            return gson.fromJson(jsonString, T::class.java)
        }

        fun removeMaxValues(products: BrandSalesItem) {
            // Only products outside types "1" and "2" change, in place: every pack's maxQtde is
            // raised to Integer.MAX_VALUE and every size's maxValue is cleared.
            if (("1" != products.ptype && "2" != products.ptype)) {
                for (packs in products.packs) {
                    packs.maxQtde = Integer.MAX_VALUE
                    for (iten in packs.itens) {
                        for (size in iten.sizes) {
                            size.maxValue = null
                        }
                    }
                }
            }
        }
        
    }
}
