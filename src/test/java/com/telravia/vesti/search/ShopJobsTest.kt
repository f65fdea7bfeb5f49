package com.telravia.vesti.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telravia.vesti.R
import com.telravia.vesti.ShopTest
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.Field
import com.telravia.vesti.component.adapters.AddressesAdapter
import com.telravia.vesti.component.adapters.CatalogGridAdapter
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Jobs 7 to 10 (catalogue, filters, product, cart and quote) from a signed-in buyer's start; the address and freight checks. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest : ShopTest() {

    private lateinit var home: HomeActivity

    /** Signs in and opens HomeActivity as MainActivity does (a push may name another brand's catalogue). */
    private fun start(catalog: String? = null) {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("catalog", catalog)
        home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    /** A view of the screen on top (screens open over the one below, which keeps its views). */
    private fun <T : View> v(id: Int): T = screen()?.view?.findViewById<T>(id) ?: home.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun screen() = home.supportFragmentManager.findFragmentById(R.id.home_container)

    /** Lets time pass for animations, delayed posts, the debounce and the database's threads. */
    private fun idle() = repeat(30) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

    private fun tap(id: Int) = v<View>(id).performClick().also { idle() }

    private fun item(list: Int, position: Int) = v<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun click(list: Int, position: Int) {
        v<RecyclerView>(list).scrollToPosition(position)
        idle()
        item(list, position).performClick()
        idle()
    }

    private fun products() = (v<RecyclerView>(R.id.rvCatalog).adapter as CatalogGridAdapter).let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it).name } }

    private fun filters(list: Int) = (v<RecyclerView>(list).adapter as FilterAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it).displayName } }

    private fun addresses() = (v<RecyclerView>(R.id.addresses_recycler_view)?.adapter as AddressesAdapter?)?.let { a ->
        (0 until a.itemCount).map { a.getItem(it).run { "$id $address $addressNumber" + if (isMarked) "*" else "" } } }

    private fun row(grid: View) = grid.findViewById<ViewGroup>(R.id.grid_rows)?.getChildAt(0) as ViewGroup?

    private fun cells(grid: View?) = grid?.let { row(it) }?.let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() } }

    /** Scrolls the catalogue down until [count] products are listed. */
    private fun scrollTo(count: Int) {
        val list = v<RecyclerView>(R.id.rvCatalog)
        waitUntil { list.smoothScrollToPosition(list.adapter!!.itemCount - 1); idle(); products().size == count }
    }

    /** Opens "Blusa Manga Longa Tricô" (sizes P M G GG, stock 4 6 6 2) from the catalogue (a page of 30). */
    private fun openProduct(quantities: List<String>) {
        waitUntil { products().size >= 30 }
        click(R.id.rvCatalog, 4)
        waitUntil { cells(v(R.id.grid_product)) == quantities }
        assertEquals("Blusa Manga Longa Tricô", text(R.id.productTitleTextView))
        idle()
    }

    private fun chooseFreight(position: Int, name: String? = null) {
        waitUntil { v<RecyclerView>(R.id.freightRV)?.adapter?.itemCount == 3 }
        click(R.id.freightRV, position)
        name?.let { item(R.id.freightRV, position).findViewById<EditText>(R.id.my_freight_edit_text).setText(it) }
        tap(R.id.buttonFreight)
    }

    @Test
    fun catalogue() {
        start()
        waitUntil { products().size == 30 }
        // the brand's configs are stored; the update check finds no Play Store here and starts nothing
        waitUntil { Preferences.getSpCatalogueOnlineSocialName() == "Vesti Moda" }
        assertTrue(Preferences.shouldShowBrandName())
        assertNull(shadowOf(home).nextStartedActivityForResult)
        // five a page after a pull to refresh, the next pages on scroll
        ViewModelProviders.of(screen()!!).get(CatalogViewModel::class.java).perPage = 5
        (screen() as CatalogFragment).onRefresh()
        idle(); idle()                                      // the refresh empties the search field, which asks again
        waitUntil { products().size == 5 }
        scrollTo(32)
        // search: two letters ask nothing, more do (debounced)
        tap(R.id.iv_search_toolbar)
        val search = v<Field>(R.id.dynamic_search_field).editTextField
        search.setText("ve")
        idle(); idle()
        assertEquals(32, products().size)
        search.setText("vestido")
        waitUntil { products() == listOf("Vestido Midi Floral", "Vestido Curto Canelado") }
        search.setText("xyz")
        waitUntil { v<View>(R.id.emptyListTextView).visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.emptySearchProductList), text(R.id.emptyListTextView))
    }

    @Test
    fun bothPagesAndTheFilterBarStayUnderAProduct() {
        start()
        waitUntil { products().size == 30 && filters(R.id.filterRecyclerView).size == 3 }
        scrollTo(32)
        openProduct(listOf("0", "0", "0", "0"))
        tap(R.id.back_home)
        assertTrue(screen() is CatalogFragment)
        assertEquals(32, products().size)
        assertEquals(listOf("Feminino", "Masculino", "Acessórios"), filters(R.id.filterRecyclerView))
    }

    @Test
    fun emptyBrandShowsTheWelcomeOverTheLoadingSkeleton() {
        start("nova")
        val welcome = v<View>(R.id.homeWelcomeLayout)
        waitUntil { welcome.visibility == View.VISIBLE && welcome.height > 0 }
        assertEquals(home.getString(R.string.welcome_message_desc), text(R.id.homeSubTitleTextView))
        // what is drawn on top in the welcome's middle, among the views it shares its place with
        val parent = welcome.parent as ViewGroup
        val x = (welcome.left + welcome.right) / 2
        val y = (welcome.top + welcome.bottom) / 2
        assertEquals(welcome, (parent.childCount - 1 downTo 0).map { parent.getChildAt(it) }
                .first { it.visibility == View.VISIBLE && x in it.left until it.right && y in it.top until it.bottom })
    }

    @Test
    fun filters() {
        start()
        waitUntil { products().size == 30 && filters(R.id.filterRecyclerView).size == 3 }
        // the filter bar: a category narrows the catalogue, a second tap brings all back
        click(R.id.filterRecyclerView, 0)
        waitUntil { products().size == 7 }
        assertEquals("1", text(R.id.filterCountTextView))
        click(R.id.filterRecyclerView, 0)
        waitUntil { products().size == 30 }
        // the category tree: Feminino > Blusas > Manga longa
        tap(R.id.filter_icon)
        click(R.id.filterFatherListRecyclerView, 0)
        click(R.id.filterChildListRecyclerView, 0)
        click(R.id.filterGrandchildListRecyclerView, 1)
        tap(R.id.buttonFilter)
        waitUntil { products() == listOf("Blusa Manga Longa Tricô") }
        assertEquals(listOf("Manga longa", ""), filters(R.id.filterRecyclerView))
        tap(R.id.filter_icon)
        tap(R.id.buttonClean)
        waitUntil { products().size == 30 }
    }

    @Test
    fun product() {
        start()
        openProduct(listOf("0", "0", "0", "0"))
        repeat(3) { row(v(R.id.grid_product))!!.getChildAt(3).performClick() }   // GG: the brand controls stock, 2 left
        row(v(R.id.grid_product))!!.getChildAt(0).performClick()
        assertEquals(listOf("1", "0", "0", "2"), cells(v(R.id.grid_product)))
        assertEquals(home.getString(R.string.grid_maximum_reached), ShadowToast.getTextOfLatestToast())
        waitUntil { text(R.id.cartCountTextView) == "1" }
        // the photo, served by the shop, shows in the strip; a tap zooms it; back on the product its quantities stay
        val photo = v<ViewPager>(R.id.productImageViewPager).getChildAt(0) as ImageView
        waitUntil { photo.drawable != null }
        assertTrue(photo.height > 0)
        photo.performClick()
        idle()
        assertTrue(screen() is ProductZoomViewPager)
        assertEquals(1, v<ViewPager>(R.id.productImageViewPager).adapter!!.count)
        tap(R.id.closeButton)
        waitUntil { cells(v(R.id.grid_product)) == listOf("1", "0", "0", "2") }
        idle()
        tap(R.id.back_home)
        waitUntil { products().size == 30 && text(R.id.cartCountTextView) == "1" }
        openProduct(listOf("1", "0", "0", "2"))
        // its view made anew, as on a return from the back stack: the cart still opens
        screen()!!.let { home.supportFragmentManager.run { beginTransaction().detach(it).commitNow(); beginTransaction().attach(it).commitNow() } }
        waitUntil { cells(v(R.id.grid_product)) == listOf("1", "0", "0", "2") }
        tap(R.id.cart_icon)
        assertTrue(screen() is CartFragment)
    }

    /** Puts one piece of the tricô blouse in the cart and opens the cart from the product. */
    private fun openCartWithOnePiece() {
        start()
        openProduct(listOf("0", "0", "0", "0"))
        row(v(R.id.grid_product))!!.getChildAt(0).performClick()
        idle()
        tap(R.id.cart_icon)
        waitUntil { addresses() == listOf("1 Avenida Paulista 1000") && text(R.id.cart_total_text_view) == "1 peças - R$ 69,90" }
    }

    @Test
    fun cartAndQuote() {
        openCartWithOnePiece()
        // a new address: its zip code fills the rest; then its freight
        tap(R.id.add_address_button)
        type(R.id.editTextZipCode, "20040020")
        waitUntil { v<Field>(R.id.editTextCity).text == "Rio de Janeiro" }
        assertEquals(listOf("Avenida Rio Branco", "Centro", "RJ"), listOf(R.id.editTextAddress, R.id.editTextNeighborhood, R.id.editTextUF).map { v<Field>(it).text })
        v<Field>(R.id.editTextAddressNumber).text = "156"
        type(R.id.editTextZipCode, "20040020")                   // left once more: the typed number stays
        waitUntil { v<Field>(R.id.editTextCity).text == "Rio de Janeiro" }
        assertEquals("156", v<Field>(R.id.editTextAddressNumber).text)
        tap(R.id.buttonSendAddress)
        chooseFreight(1)
        waitUntil { addresses() == listOf("1 Avenida Paulista 1000", "1000 Avenida Rio Branco 156*") }
        assertEquals("SEDEX - R$ 35,04", text(R.id.freight_text_view))
        // the old address deleted, the new one edited (the list comes from the server again)
        fun address(button: Int) = item(R.id.addresses_recycler_view, 0).run {
            findViewById<View>(R.id.layout_more_informations).performClick(); findViewById<View>(button).performClick(); idle() }
        address(R.id.button_address_delete)
        address(R.id.button_address_edit)
        v<Field>(R.id.editTextAddressNumber).text = "200"
        tap(R.id.buttonSendAddress)
        chooseFreight(0)
        waitUntil { addresses() == listOf("1000 Avenida Rio Branco 200*") && text(R.id.freight_text_view).startsWith("PAC") }
        // one more piece changes the freight, which sending then asks for
        row(v<RecyclerView>(R.id.cart_items_recycler_view).getChildAt(0).findViewById(R.id.grid_product))!!.getChildAt(1).performClick()
        assertEquals("2 peças - R$ 139,80", text(R.id.cart_total_text_view))
        assertEquals(home.getString(R.string.cart_no_freight_text), text(R.id.freight_text_view))
        v<EditText>(R.id.observation_edit_text).setText("Entregar pela manhã")
        tap(R.id.send_quote_button)
        chooseFreight(2, "Transportadora Rápida")
        // sent: the quote is on the server and the brand's cart is empty
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val detail = await(ApiUtil.getQuoteDetail(home, Preferences.getToken(), "2")) { it.status != Status.LOADING }.data!!   // after the data file's
        assertEquals(listOf("Entregar pela manhã", "Transportadora Rápida", 139.8), listOf(detail.obs, detail.shippingName, detail.summarize!!.total))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        waitUntil { text(R.id.cartCountTextView) == "0" }
    }

    @Test
    fun newAddressLeftWithoutItsFreightSendsNoneUntilOneIsChosen() {
        openCartWithOnePiece()
        item(R.id.addresses_recycler_view, 0).findViewById<View>(R.id.address_item_layout).performClick()
        tap(R.id.freight_button)
        chooseFreight(1)
        waitUntil { text(R.id.freight_text_view) == "SEDEX - R$ 29,20" }
        // a new address in Salvador; its freight screen left with back, then the address screen
        tap(R.id.add_address_button)
        type(R.id.editTextZipCode, "40020000")
        waitUntil { v<Field>(R.id.editTextCity).text == "Salvador" }
        v<Field>(R.id.editTextAddressNumber).text = "10"
        tap(R.id.buttonSendAddress)
        waitUntil { v<RecyclerView>(R.id.freightRV)?.adapter?.itemCount == 3 }
        tap(R.id.back_home)
        tap(R.id.back_home)
        waitUntil { screen() is CartFragment && addresses() == listOf("1 Avenida Paulista 1000", "1000 Rua Chile 10*") }
        assertEquals(home.getString(R.string.cart_no_freight_text), text(R.id.freight_text_view))
        // sending asks for the new address's freight first
        tap(R.id.send_quote_button)
        assertTrue(screen() is FreightFragment)
        chooseFreight(1)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val detail = await(ApiUtil.getQuoteDetail(home, Preferences.getToken(), "2")) { it.status != Status.LOADING }.data!!
        assertEquals(listOf("SEDEX", 113.7), listOf(detail.shippingName, detail.summarize!!.total))   // 69,90 and Salvador's 43,80
    }

    @Test
    fun freightScreenLeftBeforeTheCartIsReadDoesNotCrash() {
        openCartWithOnePiece()
        item(R.id.addresses_recycler_view, 0).findViewById<View>(R.id.address_item_layout).performClick()
        val reads = ArrayList<Runnable>()                        // the database's reads held back
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { reads.add(runnable) }
        })
        tap(R.id.freight_button)
        assertTrue(screen() is FreightFragment)
        tap(R.id.back_home)
        ArchTaskExecutor.getInstance().setDelegate(null)
        Thread { reads.forEach { it.run() } }.apply { start(); join() }
        idle()
        assertTrue(screen() is CartFragment)
    }

    private fun error(id: Int) = v<Field>(id).findViewById<TextView>(R.id.error).run { if (visibility == View.VISIBLE) text.toString() else "" }

    /** Types into a field and leaves it, as its checks run on leaving. */
    private fun type(id: Int, text: String) {
        v<Field>(id).run { editTextField.requestFocus(); setText(text) }
        v<Field>(R.id.editTextComplement).editTextField.requestFocus()
        idle()
    }

    @Test
    fun addressChecks() {
        start()
        tap(R.id.cart_icon)
        tap(R.id.add_address_button)
        tap(R.id.buttonSendAddress)
        val fields = listOf(R.id.editTextZipCode, R.id.editTextAddress, R.id.editTextAddressNumber, R.id.editTextNeighborhood, R.id.editTextCity, R.id.editTextUF)
        assertEquals(List(6) { home.getString(R.string.fieldRequired) }, fields.map { error(it) })
        type(R.id.editTextZipCode, "1234")
        assertEquals(home.getString(R.string.invalidCepField), error(R.id.editTextZipCode))
        type(R.id.editTextZipCode, "99999-999")                  // unknown: the server says so, the fields stay open
        waitUntil { ShadowToast.getTextOfLatestToast() == "CEP não encontrado." }
        type(R.id.editTextUF, "xx")
        assertEquals(home.getString(R.string.invalidUFField), error(R.id.editTextUF))
        type(R.id.editTextUF, "rj")
        assertEquals("RJ", v<Field>(R.id.editTextUF).text)
        type(R.id.editTextZipCode, "78890000")                   // a town with one zip code: no street, no district
        waitUntil { v<Field>(R.id.editTextCity).text == "Sorriso" }
        assertEquals(listOf("", "", "MT"), listOf(R.id.editTextAddress, R.id.editTextNeighborhood, R.id.editTextUF).map { v<Field>(it).text })
        assertEquals(listOf(true, true, false, false), listOf(R.id.editTextAddress, R.id.editTextNeighborhood, R.id.editTextCity, R.id.editTextUF)
                .map { v<Field>(it).editTextField.isEnabled })
    }

    @Test
    fun freightChoice() {
        start()
        Preferences.setHasStockControl(true)                    // as the product screen stores the brand's configs
        val product = await(ApiUtil.getProduct(home, Preferences.getToken(), "vesti", "1")) { it.status == Status.SUCCESS }.data!!
        product.packs[0].itens[0].sizes[0].value = "12"         // Preto P: 12 asked, 10 in stock
        CartManager(CartDataBase.getInstance(home)!!, DbWorkerThread("test").apply { start() }, "vesti").insertProductDataInDataBase(product)
        idle()
        tap(R.id.cart_icon)
        waitUntil { v<RecyclerView>(R.id.addresses_recycler_view).adapter!!.itemCount == 1 }
        item(R.id.addresses_recycler_view, 0).findViewById<View>(R.id.address_item_layout).performClick()
        tap(R.id.freight_button)
        waitUntil { v<RecyclerView>(R.id.freightRV).adapter!!.itemCount == 3 }
        idle()
        fun option(i: Int) = item(R.id.freightRV, i)
        // priced for the 10 pieces in stock, to the address's region
        assertEquals(listOf("PAC - 7 dias úteis R$ 25,50", "SEDEX - 2 dias úteis R$ 40,00", "Minha transportadora "),
                (0..2).map { option(it).findViewById<TextView>(R.id.freight_description).text.toString() + " " + option(it).findViewById<TextView>(R.id.freight_value).text })
        tap(R.id.buttonFreight)                                  // nothing chosen
        assertEquals(home.getString(R.string.freight_error_message), ShadowToast.getTextOfLatestToast())
        option(2).performClick()                                 // my own carrier, unnamed
        idle()
        tap(R.id.buttonFreight)
        assertEquals(home.getString(R.string.fieldRequired), option(2).findViewById<EditText>(R.id.my_freight_edit_text).error.toString())
        assertTrue(screen() is FreightFragment)
    }
}
