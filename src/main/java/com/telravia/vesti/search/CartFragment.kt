/*
 * Manages one brand's cart, named by the scheme-url argument, on top of CartManager and the cart's
 * Room tables. A private DbWorkerThread serves those tables from onCreate until onDestroy.
 * loadCart observes the stored items, observation, freight and address, and each change of address
 * reloads the company's address list from the server. Changing an item, removing one, choosing an
 * address or deleting the chosen address all drop the saved freight. sendQuote checks the items,
 * the address and the freight in that order, opens FreightFragment when the freight is missing,
 * and on success empties the cart and shows the server's messages.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.cart.CartUtil
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.component.adapters.AddressesAdapter
import com.telravia.vesti.component.adapters.AddressesClickListener
import com.telravia.vesti.component.adapters.CartItemClickListener
import com.telravia.vesti.component.adapters.CartItemsAdapter
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

/**
 * The brand's cart: its items, the company's delivery addresses, the freight, the observation, and
 * sending it all as a quote.
 */
class CartFragment : Fragment(), CartItemClickListener, AddressesClickListener {

    private lateinit var myActivity: BaseActivity
    private lateinit var brandSchemeUrl: String
    private lateinit var dbWorkerThread: DbWorkerThread
    private lateinit var cartManager: CartManager
    private lateinit var itemsAdapter: CartItemsAdapter
    private lateinit var addressesAdapter: AddressesAdapter
    /**
     * Read from Preferences in onViewCreated and passed both to the items adapter and to every
     * total computed on this screen.
     */
    private var hasStockControl = false
    /**
     * The chosen freight, or null when none is chosen, and sendQuote will not post without it.
     */
    private var freight: Freight? = null
    /**
     * The delivery address in use, restored from the database and changed by taps or returned
     * results. showFreight and sendQuote refuse to go on while it is null.
     */
    private var address: Address? = null
    /**
     * The last observation text, which sendQuote reads again from the field before saving it.
     */
    private var observation: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment needs the store scheme-url argument, and the !! throws when it is missing.
        brandSchemeUrl = arguments!!.getString(CatalogFragment.BUNDLE_STORE_SCHEME_URL)!!
        // Started in onCreate and quit in onDestroy, so it outlives any recreation of the view and
        // is handed to CartManager for its database work.
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        cartManager = CartManager(CartDataBase.getInstance(requireActivity())!!, dbWorkerThread, brandSchemeUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        // Read before setupRecyclerViews runs, because that method passes the flag to the items
        // adapter.
        hasStockControl = Preferences.getHasStockControl(false)
        AnalyticsWrapper.logCheckout(myActivity.application, brandSchemeUrl)
        customizeActionBar()
        setupRecyclerViews()
        // A null address opens an empty registration form.
        view.findViewById<View>(R.id.add_address_button).setOnClickListener { showAddressRegistration(null) }
        view.findViewById<View>(R.id.freight_button).setOnClickListener { showFreight(false) }
        view.findViewById<View>(R.id.send_quote_button).setOnClickListener { sendQuote() }
        // Runs after the adapters exist, because its observers fill them.
        loadCart()
    }

    private fun customizeActionBar() {
        // The toolbar belongs to this fragment's layout, so it replaces the activity's action bar
        // each time the view is created.
        myActivity.setSupportActionBar(requireView().findViewById(R.id.base_toolbar))
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        requireView().findViewById<TextView>(R.id.actionbar_title).typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<View>(R.id.back_home).setOnClickListener(myActivity.homeBackListener)
    }

    private fun setupRecyclerViews() {
        itemsAdapter = CartItemsAdapter(myActivity, this, hasStockControl)
        requireView().findViewById<RecyclerView>(R.id.cart_items_recycler_view).apply {
            layoutManager = LinearLayoutManager(myActivity)
            adapter = itemsAdapter
        }
        addressesAdapter = AddressesAdapter(myActivity, this)
        requireView().findViewById<RecyclerView>(R.id.addresses_recycler_view).apply {
            layoutManager = LinearLayoutManager(myActivity)
            adapter = addressesAdapter
        }
    }

    private fun loadCart() {
        cartManager.fetchProductDataFromDataBase().observe(viewLifecycleOwner, Observer { items ->
            itemsAdapter.clear()
            // Products that CartUtil.isProductEmpty reports as empty are left out of the list, and
            // so also out of the total and of the quote that is sent.
            itemsAdapter.addAll(ArrayList(items.filter { !CartUtil.isProductEmpty(it) }))
            showTotal()
        })
        // The saved observation fills the text field, and a missing row leaves the field empty.
        cartManager.getObservationInDatabase().observe(viewLifecycleOwner, Observer { saved ->
            observation = saved?.observation
            requireView().findViewById<EditText>(R.id.observation_edit_text).setText(observation)
        })
        // Only the stored freight marked as chosen is shown, and when none is marked the screen
        // shows no freight.
        cartManager.getFreightsInDatabase().observe(viewLifecycleOwner, Observer { freights ->
            showFreightChoice(freights.firstOrNull { it.isMarked })
        })
        // Each change to the stored address reloads the server's address list, so that the saved
        // address can be highlighted in it.
        cartManager.getAddressInDatabase().observe(viewLifecycleOwner, Observer { saved ->
            address = saved
            loadAddresses()
        })
    }

    private fun loadAddresses() {
        // The addresses come from the server for the value Preferences.getCnpj returns, not from
        // the database, and each call observes a new LiveData.
        ApiUtil.getCompanyAddress(myActivity, Preferences.getToken(), Preferences.getCnpj())
                .observe(viewLifecycleOwner, Observer { resource ->
                    if (resource.status == Status.SUCCESS) {
                        addressesAdapter.clear()
                        addressesAdapter.addAll(resource.data!!)
                        // The saved address, matched by id, is marked through updateItem if it is
                        // still in the list.
                        resource.data.firstOrNull { it.id == address?.id }?.let { addressesAdapter.updateItem(it) }
                    } else if (resource.status == Status.ERROR) {
                        Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun showTotal() {
        // Totals are computed from the adapter's items, so they follow what is on screen,
        // including edits made before the database observer fires.
        val items = itemsAdapter.getAllItems()
        requireView().findViewById<View>(R.id.cart_empty_text_view).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The string takes the item count and the formatted price, both computed with the
        // stock-control flag.
        requireView().findViewById<TextView>(R.id.cart_total_text_view).text = getString(R.string.cart_total_text,
                Utils.getTotalCount(items, hasStockControl),
                Utils.getFormattedPrice(Utils.getTotalPrice(items, hasStockControl)))
    }

    private fun showFreightChoice(freight: Freight?) {
        // Kept in the field that sendQuote checks, and a null freight shows the no-freight text.
        this.freight = freight
        // A freight without a value shows as zero, because a null valor_frete is formatted as 0f.
        requireView().findViewById<TextView>(R.id.freight_text_view).text = if (freight == null) getString(R.string.cart_no_freight_text)
                else getString(R.string.freight_description_text, freight.descricao,
                        getString(R.string.item_cart_price_text, Utils.getFormattedPrice(freight.valor_frete ?: 0f)))
    }

    // A freight is computed for the address and the items: a change in either asks for a new one
    private fun clearFreight() {
        cartManager.deleteFreightInDatabase()
        // Clears the field and the label at once, without waiting for the database observer.
        showFreightChoice(null)
    }

    /**
     * The edited item is stored again through CartManager, the saved freight is dropped, and the
     * total is recomputed from the adapter.
     */
    override fun onItemClick(view: View, brandSalesItem: BrandSalesItem) {
        cartManager.insertProductDataInDataBase(brandSalesItem)
        clearFreight()
        showTotal()
    }

    override fun onClearItemClick(view: View, brandSalesItem: BrandSalesItem) {
        // The item is removed from the database by id and from the adapter directly, so the list
        // changes before the database observer runs.
        cartManager.removeProductDataInDataBase(brandSalesItem.id)
        itemsAdapter.remove(brandSalesItem)
        clearFreight()
        showTotal()
    }

    override fun onItemClick(view: View, position: Int, address: Address) {
        // The tapped address becomes the saved one: it is marked in the list, written to the
        // database, and kept in the field that showFreight and sendQuote check.
        addressesAdapter.updateItem(address)
        cartManager.insertAddressDataInDataBase(address)
        this.address = address
        clearFreight()
    }

    override fun onEditItemClick(view: View, position: Int, address: Address) {
        showAddressRegistration(address)
    }

    override fun onDeleteItemClick(view: View, position: Int, address: Address) {
        // The server deletes the address first, and the list, the saved address and the freight
        // change only when that succeeds.
        ApiUtil.deleteAddress(myActivity, Preferences.getToken(), address.id).observe(viewLifecycleOwner, Observer { resource ->
            if (resource.status == Status.SUCCESS) {
                addressesAdapter.remove(address)
                // Ids are compared, so deleting the chosen address clears it from the field and
                // the database, and its freight with it.
                if (address.id == this.address?.id) {
                    this.address = null
                    cartManager.deleteAddressInDatabase()
                    clearFreight()
                }
            } else if (resource.status == Status.ERROR) {
                Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showAddressRegistration(address: Address?) {
        val bundle = Bundle()
        bundle.putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
        // A null address opens an empty form, and a given address opens it for editing.
        bundle.putSerializable(AddressRegistrationFragment.ADDRESS, address)
        val fragment = AddressRegistrationFragment()
        fragment.arguments = bundle
        // Request code 0 is the only code onActivityResult accepts from the screens opened here.
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)
    }

    private fun showFreight(isCartValidate: Boolean) {
        // A freight needs an address, so the freight screen does not open without one.
        if (address == null) {
            Toast.makeText(myActivity, getString(R.string.cart_address_error_text), Toast.LENGTH_SHORT).show()
            return
        }
        val bundle = Bundle()
        bundle.putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
        bundle.putSerializable(FreightFragment.ADDRESS, address)
        // onActivityResult reads the same key from the result Intent, and when it is true the
        // quote is sent right after a freight is chosen.
        bundle.putBoolean("isCartValidate", isCartValidate)
        val fragment = FreightFragment()
        fragment.arguments = bundle
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)
    }

    // Called by the address and freight screens as they close over this one, whose view stays
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored, and so are cancelled results.
        if (requestCode != 0 || resultCode == Activity.RESULT_CANCELED) return
        // 1001: an address and its freight were chosen; 9999: an address was saved without freight
        (data?.extras?.getSerializable(AddressRegistrationFragment.ADDRESS) as Address?)?.let {
            // An address in the result becomes the saved one, and the server list is reloaded so
            // it can be highlighted.
            cartManager.insertAddressDataInDataBase(it)
            address = it
            loadAddresses()
        }
        // Only a freight result keeps a freight, and any other accepted result clears it because
        // the address may be new.
        if (resultCode == FreightFragment.RESULT_CODE_FREIGHT) {
            // The list arrives as a serializable ArrayList, and each element is cast to Freight
            // before the marked one is picked.
            val freights = data?.extras?.getSerializable(FreightFragment.FREIGHT) as ArrayList<*>?
            showFreightChoice(freights?.map { it as Freight }?.firstOrNull { it.isMarked })
            // This is set when sendQuote opened the freight screen, so the quote goes out as soon
            // as a freight is picked.
            if (data?.getBooleanExtra("isCartValidate", false) == true) sendQuote()
        } else {
            clearFreight()
        }
    }

    private fun sendQuote() {
        val items = itemsAdapter.getAllItems()
        // Copied to a local variable so the null check below smart-casts it for address.id, which
        // a mutable property would not allow.
        val address = this.address
        // The observation is read from the field and saved on every attempt, including attempts
        // that fail a check below.
        observation = requireView().findViewById<EditText>(R.id.observation_edit_text).text.toString()
        cartManager.insertObservationDataInDataBase(observation!!)
        // The checks run in order: items, then address, then freight. A missing freight opens the
        // freight screen with isCartValidate set, so the quote is sent again after the choice.
        when {
            items.isEmpty() -> Toast.makeText(myActivity, getString(R.string.cart_empty_text), Toast.LENGTH_SHORT).show()
            address == null -> Toast.makeText(myActivity, getString(R.string.cart_address_error_text), Toast.LENGTH_SHORT).show()
            freight == null -> showFreight(true)
            else -> {
                // The total is taken before posting, so the purchase event reports the cart that
                // was sent.
                val total = Utils.getTotalPrice(items, hasStockControl)
                val liveData = ApiUtil.postQuote(myActivity, Preferences.getToken(), brandSchemeUrl, observation, items, address.id, freight)
                // Each send observes its own request: LOADING shows the blocking loader, and
                // SUCCESS and ERROR hide it.
                liveData.observe(viewLifecycleOwner, Observer { resource ->
                    when (resource.status) {
                        Status.LOADING -> myActivity.showLoading()
                        Status.SUCCESS -> {
                            myActivity.hideLoading()
                            // quoteSuccess may be null, and the purchase is then logged with an
                            // empty id.
                            val success = resource.data?.response?.quoteSuccess
                            // The freight value is logged as zero when it is missing.
                            AnalyticsWrapper.logEcommercePurchase(myActivity.application, total.toDouble(),
                                    success?.id ?: "", (freight?.valor_frete ?: 0f).toDouble())
                            // Clears the stored products, freight and observation, while the saved
                            // address is kept for the next quote.
                            cartManager.removeAllProductsFromCart()
                            cartManager.deleteFreightInDatabase()
                            cartManager.deleteObservationInDatabase()
                            // The fields are reset along with the stored rows.
                            freight = null
                            observation = null
                            val messages = success?.messages
                            val dialog = CustomDialog()
                            // The dialog joins the server's messages, up to three, one per line,
                            // and shows the default sent text when none came.
                            dialog.showDialog(myActivity, null,
                                    listOfNotNull(messages?.one, messages?.two, messages?.three).joinToString("\n")
                                            .ifEmpty { getString(R.string.cart_quote_sent_text) },
                                    View.OnClickListener {
                                        dialog.dismiss()
                                        // Closing the dialog also leaves the cart screen.
                                        myActivity.backPressed()
                                    })
                        }
                        Status.ERROR -> {
                            myActivity.hideLoading()
                            // On failure, the server's stock check results, when present, are
                            // handed to the items adapter before the error toast.
                            resource.data?.response?.stocksValidate?.let { itemsAdapter.updateQuoteValidate(it) }
                            Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker thread once the messages already due have been handled, and CartManager
        // cannot use the thread after that.
        dbWorkerThread.quitSafely()
    }
}
