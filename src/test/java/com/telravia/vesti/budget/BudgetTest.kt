/*
 * Drives BudgetActivity against the shop server started by ShopTest, signing in first. The tests
 * reach the screen through its RecyclerView, search field and the fragment's refresh listener.
 * Each wait pairs waitUntil with frames(), so layout, scrolling and delayed tasks get looper time
 * between checks. The last two tests need no server: one binds a parsed SalesItem into
 * BudgetDetailAdapter, and one checks how BudgetModel picks its status label.
 */
package com.telravia.vesti.budget

import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.telravia.vesti.R
import com.telravia.vesti.ShopTest
import com.telravia.vesti.component.Field
import com.telravia.vesti.component.adapters.BudgetDetailAdapter
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Budget
import com.telravia.vesti.rest.models.api.BudgetDetailResponse
import com.telravia.vesti.rest.models.api.SalesItem
import com.telravia.vesti.rest.models.api.Summarize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 12 and 13: the quotes list (paging, search, refresh) and a quote's detail. */
@RunWith(RobolectricTestRunner::class)
class BudgetTest : ShopTest() {

    private fun text(holder: RecyclerView.ViewHolder, id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

    /** Lets the screen lay out and scroll: the main looper's clock moves on while waiting. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun quotesArePagedSearchedAndRefreshed() {
        val token = signIn()
        val app = RuntimeEnvironment.getApplication()
        // Waits for a SUCCESS result for product 8; every size cell of its first pack, across all
        // its colours, is then flattened into one list.
        val product = await(ApiUtil.getProduct(app, token, "vesti", "8")) { it.status == Status.SUCCESS }.data!!
        val cells = product.packs[0].itens.flatMap { it.sizes }   // one piece of another colour and size each time
        // Quote i sets cell i mod cells.size to 1 and all others to 0; with 6 cells, for example,
        // quote 7 orders only cell 1.
        repeat(50) { i ->
            cells.forEachIndexed { j, size -> size.value = if (j == i % cells.size) "1" else "0" }
            await(ApiUtil.postQuote(app, token, "vesti", "", arrayListOf(product), "1", null)) { it.status == Status.SUCCESS }
        }
        val activity = Robolectric.buildActivity(BudgetActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.budgetRecyclerView)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.budget_container) as SwipeRefreshLayout.OnRefreshListener

        waitUntil { frames(); list.adapter!!.itemCount == 51 }   // a page of 50 and the loading footer
        // Scrolling to the last row and nudging by ten pixels makes the list ask for more.
        // Afterwards position 50 must be a quote row of view type 0 rather than the footer: the 50
        // seeded quotes plus the one the server already had.
        list.scrollToPosition(49)
        frames()
        list.smoothScrollBy(0, 10)
        waitUntil { frames(); list.adapter!!.itemCount == 51 && list.adapter!!.getItemViewType(50) == 0 }   // 51 quotes

        // The single row left by the search must carry the date, total and status of the quote
        // that the detail test opens, not those of a seeded one.
        activity.findViewById<Field>(R.id.searchField).setText("vestido")
        waitUntil { frames(); list.adapter!!.itemCount == 1 }
        val found = list.findViewHolderForAdapterPosition(0)!!
        assertEquals("Vesti Moda", text(found, R.id.budgetBrandNameTextView))
        assertEquals("12/03/2024", text(found, R.id.budgetDateTextView))
        assertEquals("R$ 672,30", text(found, R.id.budgetValueTextView))
        assertEquals("Pago", text(found, R.id.budgetStatusTextView))

        // Calling the listener directly starts a reload; the count of 51, a full page plus its
        // footer, shows the reload is not limited to the earlier search result.
        fragment.onRefresh()
        waitUntil { frames(); list.adapter!!.itemCount == 51 }
    }

    @Test
    fun tappedQuoteShowsItemsSummaryPaymentAndSellerThenBackListsItOnce() {
        signIn()
        val activity = Robolectric.buildActivity(BudgetActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.budgetRecyclerView)
        waitUntil { frames(); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Returns null while a view is not yet in the hierarchy, so the wait below keeps polling
        // instead of throwing.
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        waitUntil { frames(); text(R.id.name_text_view) == "Marina Souza" }
        val items = activity.findViewById<RecyclerView>(R.id.item_budget_detail_recycler_view)
        assertEquals(2, items.adapter!!.itemCount)
        assertEquals("Camiseta Básica Algodão", text(items.findViewHolderForAdapterPosition(0)!!, R.id.product_title_text_view))
        assertEquals("R$ 149,50", text(items.findViewHolderForAdapterPosition(0)!!, R.id.item_cart_total_price_text))
        assertEquals("13 peças", text(R.id.requestedPiecesTextView))
        assertEquals("R$ 628,70", text(R.id.requestedValueTextView))
        assertEquals("SEDEX", text(R.id.shippingTextView))
        assertEquals("R$ 672,30", text(R.id.totalValueTextView))
        assertEquals("Cartão de crédito 3x", text(R.id.paymentValueTextView))
        assertEquals("Pago", text(R.id.budgetStatusTextView))
        // Going back must leave exactly one quote in the list, so returning from the detail must
        // not add the opened quote a second time.
        activity.onBackPressed()
        // Ten frames give half a second of looper time for the back navigation and any reload to
        // finish.
        repeat(10) { frames() }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.budgetRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun quoteOpenedByAPushIsNotOpenedAgainWhenTheListIsRebuilt() {
        signIn()
        // The quotes extra carries quote id 1, and the activity opens that quote's detail at
        // start, as the test name's push would.
        val intent = Intent(RuntimeEnvironment.getApplication(), BudgetActivity::class.java).putExtra("quotes", "1")
        val activity = Robolectric.buildActivity(BudgetActivity::class.java, intent).setup().get()
        waitUntil { frames(); activity.findViewById<TextView>(R.id.name_text_view)?.text == "Marina Souza" }
        activity.onBackPressed()
        repeat(10) { frames() }
        val manager = activity.supportFragmentManager   // the list's view made anew, as on a return from the back stack
        // Each commitNow runs at once, so the detach destroys the list's view and the attach
        // rebuilds it before the next frames. The container must then still hold the
        // BudgetFragment.
        manager.findFragmentById(R.id.budget_container)!!.let { manager.beginTransaction().detach(it).commitNow(); manager.beginTransaction().attach(it).commitNow() }
        repeat(10) { frames() }
        assertTrue(manager.findFragmentById(R.id.budget_container) is BudgetFragment)
    }

    @Test
    fun anItemWithoutATotalIsListedWithTheTotalBlank() {
        // A context themed with AppTheme lets the inflated row resolve the theme's attributes
        // outside any activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The item has a unit_price but no total, and its packs field is a single object.
        val item = Gson().fromJson("""{"name":"Camiseta","unit_price":"10.00","ptype":"2","packs":{"itens":[{"color":{"name":"Azul",
            "code":"#0000FF"},"sizes":[{"key":"P","value":"1"}]}]}}""", SalesItem::class.java)
        val adapter = BudgetDetailAdapter(context).apply { add(item) }
        // The row is created with a bare FrameLayout as parent and bound at position 0, with no
        // RecyclerView involved.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
        // A unit price of 10.00 is shown as R$ 10,00, while the missing total leaves only the
        // currency prefix and its space.
        assertEquals("R$ 10,00", text(holder, R.id.product_price_text_view))
        assertEquals("R$ ", text(holder, R.id.item_cart_total_price_text))
    }

    @Test
    fun statusIsCancelledThenPaymentThenSeparation() {
        // Only status, payment and attended vary between calls; the other fields are just filled
        // so a list Budget can be turned into a BudgetModel.
        fun listed(status: Int, payment: String?, attended: Int) = BudgetModel(Budget().also {
            it.id = "1"; it.createdAt = "2024-03-12 14:30:00"; it.totalPrice = "10"
            it.status = status; it.statusPayment = payment; it.statusAttended = attended
        }).status
        // The order these cases show: status 3 gives Cancelado whatever the other fields say.
        // Otherwise a payment value gives Pago or Análise. With no payment, only status 1 together
        // with attended 2 gives Separado, and the rest give no label.
        assertEquals("Cancelado", listed(3, "PAGO", 2))
        assertEquals("Pago", listed(1, "PAGO", 1))
        assertEquals("Análise", listed(1, "ANÁLISE", 2))
        assertEquals("Separado", listed(1, null, 2))
        assertNull(listed(1, null, 1))
        assertNull(listed(2, null, 2))

        // The detail response accepts null status fields. A payment alone still yields Análise,
        // while attended 2 with a null status yields no label.
        fun detailed(status: Int?, payment: String?, attended: Int?) = BudgetModel(BudgetDetailResponse().also {
            it.id = "1"; it.createdAt = "2024-03-12 14:30:00"; it.summarize = Summarize()
            it.status = status; it.statusPayment = payment; it.statusAttended = attended
        }).status
        assertEquals("Cancelado", detailed(3, "PAGO", 2))
        assertEquals("Análise", detailed(null, "ANÁLISE", null))
        assertEquals("Separado", detailed(1, null, 2))
        assertNull(detailed(null, null, 2))
    }
}
