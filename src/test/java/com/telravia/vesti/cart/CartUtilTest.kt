package com.telravia.vesti.cart

import com.google.gson.Gson
import com.telravia.vesti.rest.models.api.BrandSalesItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CartUtilTest {

    private fun item(json: String) = Gson().fromJson(json, BrandSalesItem::class.java)

    /** An open grid (quantities per size) with M asked as given. */
    private fun open(m: String) = item("""{"id":"1","ptype":"1","packs":[{"itens":[{"sizes":[
        {"key":"P","value":"0","max_value":"3"},{"key":"M","value":"$m","max_value":"0"}]}]}]}""")

    /** A closed pack: qty packs of fixed sizes. */
    private fun closed(qty: Int) = item("""{"id":"2","ptype":"3","packs":[{"qty":$qty,"max_qtde":4,"itens":[{"sizes":[
        {"key":"P","value":"1","max_value":"5"}]}]}]}""")

    @Test
    fun emptyProductsAndCount() {
        assertTrue(CartUtil.isProductEmpty(open("0")))
        assertFalse(CartUtil.isProductEmpty(open("2")))
        assertTrue(CartUtil.isProductEmpty(closed(0)))     // a closed pack counts packs, not its sizes
        assertFalse(CartUtil.isProductEmpty(closed(1)))
        assertEquals(2, CartUtil.cartCount(listOf(open("0"), open("2"), closed(1))))
    }

    @Test
    fun cloneAndMaxValues() {
        val original = closed(1)
        val copy = CartUtil.cloneItem(original)
        copy.packs[0].itens[0].sizes[0].value = "9"
        assertEquals("1", original.packs[0].itens[0].sizes[0].value)
        CartUtil.removeMaxValues(copy)                     // closed packs lose their limits...
        assertEquals(Integer.MAX_VALUE, copy.packs[0].maxQtde)
        assertNull(copy.packs[0].itens[0].sizes[0].maxValue)
        val grid = open("1")
        CartUtil.removeMaxValues(grid)                     // ...open grids keep theirs
        assertEquals("3", grid.packs[0].itens[0].sizes[0].maxValue)
    }
}
