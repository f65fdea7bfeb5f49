/*
 * Builds CoverGrid views from JSON items and drives them with clicks, with and without stock
 * control. It checks the numbers shown in the first row's cells and in the pack total. It also
 * counts how often the size-change and max-reached callbacks fire. The counters are shared fields
 * that counts() returns and then resets, so each check covers only the clicks since the previous
 * one.
 */
package com.telravia.vesti.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.BrandSalesItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** CoverGrid's limits: what a tap may ask for, with and without the brand's stock control. */
@RunWith(RobolectricTestRunner::class)
class CoverGridTest {

    private var changes = 0
    private var maxed = 0

    private fun grid(json: String, stockControl: Boolean) = CoverGrid(RuntimeEnvironment.getApplication()).apply {
        val item = Gson().fromJson(json, BrandSalesItem::class.java)
        setStockControllable(stockControl)
        setSizeChange { _, _ -> changes++ }
        setOnMaxReached { maxed++ }
        setData(item, item.packs, false)
    }

    /**
     * Takes cell i of the first row under grid_rows; texts reads the first three cells, which here
     * are sizes P, M and G.
     */
    private fun cell(grid: CoverGrid, i: Int) = (grid.findViewById<ViewGroup>(R.id.grid_rows).getChildAt(0) as ViewGroup).getChildAt(i)
    private fun texts(grid: CoverGrid) = (0..2).map { cell(grid, it).findViewById<TextView>(R.id.text).text.toString() }
    private fun counts() = listOf(changes, maxed).also { changes = 0; maxed = 0 }

    // stock: P 2, M 1 (3 asked), G none
    private val open = """{"id":"1","ptype":"2","packs":[{"itens":[{"sizes":[{"key":"P","value":"0","sell":true,"max_value":"2"},
        {"key":"M","value":"3","sell":true,"max_value":"1"},{"key":"G","value":"0","sell":true,"max_value":"0"}]}]}]}"""

    @Test
    fun openGrid() {
        val controlled = grid(open, true)
        // With stock control, P rises to 2 and its third tap hits the max, M shows its max of 1
        // instead of the 3 asked, and tapping G with max 0 hits the max again. That gives 2
        // changes and 2 max hits.
        repeat(3) { cell(controlled, 0).performClick() }
        cell(controlled, 2).performClick()
        assertEquals(listOf("2", "1", "0"), texts(controlled))    // M shows what the stock allows
        assertEquals(listOf(2, 2), counts())
        val free = grid(open, false)                              // without stock control only none in stock stops
        // Without stock control, P goes 1, 2, 3 and M keeps 3, while G with none in stock still
        // counts one max hit. The long press is the fourth change.
        repeat(3) { cell(free, 0).performClick() }
        cell(free, 2).performClick()
        assertEquals(listOf("3", "3", "0"), texts(free))
        cell(free, 0).performLongClick()                          // a long press clears the size
        assertEquals("0", texts(free)[0])
        assertEquals(listOf(4, 1), counts())
    }

    private val pack = """{"id":"2","ptype":"3","packs":[{"qty":0,"max_qtde":2,"itens":[{"sizes":[{"key":"P","value":"1"},
        {"key":"M","value":"2"},{"key":"G","value":"1"}]}]}]}"""

    @Test
    fun closedPack() {
        val controlled = grid(pack, true)
        fun total(grid: CoverGrid) = grid.findViewById<TextView>(R.id.pack_total).text.toString()
        // Across the tap, three raises and three lowerings, the total stops at max_qtde 2 and ends
        // at 0, while the cells keep the fixed sizes 1, 2 and 1. The callbacks record 5 changes
        // and 1 max hit.
        cell(controlled, 0).performClick()                        // a pack's sizes are fixed
        repeat(3) { controlled.findViewById<View>(R.id.pack_more).performClick() }
        assertEquals("2", total(controlled))
        repeat(3) { controlled.findViewById<View>(R.id.pack_less).performClick() }
        assertEquals(listOf("0", "1", "2", "1"), listOf(total(controlled)) + texts(controlled))
        assertEquals(listOf(5, 1), counts())
        val free = grid(pack, false)
        // Without stock control, max_qtde 2 no longer caps the count, so three raises reach 3.
        repeat(3) { free.findViewById<View>(R.id.pack_more).performClick() }
        assertEquals("3", total(free))
    }

    /**
     * Two identical packs, each with one blue item holding one piece of size P and a max of two
     * packs.
     */
    private val twoPacks = List(2) { """{"qty":0,"max_qtde":2,"itens":[{"color":{"name":"Azul","code":"#0000FF"},"sizes":[{"key":"P","value":"1"}]}]}""" }
    private fun packs(type: String) = """{"id":"3","ptype":"$type","colors":[{"name":"Azul","code":"#0000FF"},{"name":"Rosa","code":"#FF00FF"}],
        "packs":[${twoPacks.joinToString()}]}"""

    @Test
    fun severalPacks() {
        // Each header row's two children are the corner cell and the column for the one size P.
        val open = grid(packs("1"), false)                        // each pack's header row has its corner cell
        val headers = open.findViewById<ViewGroup>(R.id.grid_header)
        assertEquals(listOf(2, 2), (0..1).map { (headers.getChildAt(it) as ViewGroup).childCount })
        // Type 4 lists the item's two colors in grid_color, even though both packs name only Azul.
        val colored = grid(packs("4"), false)                     // the item's colors are listed once
        assertEquals(2, colored.findViewById<ViewGroup>(R.id.grid_color).childCount)
    }
}
