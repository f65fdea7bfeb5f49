/*
 * Shows the shipping (freight) options for the products in the cart and a delivery address, then
 * returns the chosen option to the fragment that opened it. When the view is created, it opens the
 * cart database and loads the cart products through CartManager. It then reads the stored
 * freights. If none are stored, it builds one quote line per product and asks ApiUtil for
 * freights, then stores the result. Freights loaded from the API get one blank Freight appended as
 * the last row, and that row is treated as a freight the user types in. The confirm button passes
 * the freights, the address and the isCartValidate flag back through the target fragment's
 * onActivityResult, while the back icon reports RESULT_CANCELED.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.adapters.FreightAdapter
import com.telravia.vesti.component.adapters.FreightClickListener
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.aac.ContactResult
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.FreightSendModel
import com.telravia.vesti.rest.models.api.QuotesDetail
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences

import java.io.Serializable
import java.util.ArrayList

/**
 * Row taps arrive through FreightClickListener and the confirm button through
 * View.OnClickListener. The fragment expects a target fragment and arguments holding "scheme_url",
 * ADDRESS and "isCartValidate".
 */
class FreightFragment : Fragment(), FreightClickListener, View.OnClickListener {
    private val TAG = "Freight"

    /**
     * This is assigned only when a "scheme_url" argument exists, but setupCartManager reads it
     * unconditionally, so leaving that argument out throws UninitializedPropertyAccessException.
     */
    private lateinit var brandSchemeUrl: String

    private var address: Address? = null

    private lateinit var adapter: FreightAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var myActivity: BaseActivity

    /**
     * Kept equal to the adapter's items after loads and clicks, because this is the list written
     * to the database and returned in the result intent.
     */
    private var freightList = ArrayList<Freight>()

    /**
     * When true, the confirm button shows the cart send text, and the same value is echoed back in
     * the result intent.
     */
    private var isCartValidate = false

    private var dataBase: CartDataBase? = null

    private lateinit var dbWorkerThread: DbWorkerThread

    /**
     * Filled only by the cart observer, so getFreight can run only after that observer has
     * delivered products.
     */
    private lateinit var brandSalesItem: ArrayList<BrandSalesItem>

    private lateinit var cartManager: CartManager

    companion object {
        /**
         * Sent as the resultCode argument of onActivityResult, while the request code stays the
         * target's own targetRequestCode.
         */
        const val RESULT_CODE_FREIGHT = 1001
        const val ADDRESS = "address"
        const val FREIGHT = "freight"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Started before any database work because CartManager receives this thread, and onDestroy
        // quits it.
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        arguments?.apply {
            getString("scheme_url")?.let { brandSchemeUrl = it }
        }
        // Fails if the fragment has no arguments at all. A missing address is accepted here but
        // dereferenced later by getFreight.
        address = arguments!!.getSerializable(ADDRESS) as Address?
        isCartValidate = arguments!!.getBoolean("isCartValidate")
        return inflater.inflate(R.layout.fragment_freight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The loading indicator stays up until freights are shown, whether they come from the
        // database or from an API success or error.
        showProgressDialog(show = true)
        customizeActionBar()
        // Must run before setupCartManager, which reads dataBase with !!.
        startDataBase()
        setupCartManager()
        setupComponents(view)
        setupRecyclerView()

    }

    private fun customizeActionBar() {
        myActivity.setSupportActionBar(requireView().findViewById(R.id.base_toolbar))
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        val title = requireView().findViewById<TextView>(R.id.actionbar_title)
        title.typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener {
            myActivity.backPressed()
            // The previous screen is popped first, then the target is told the choice was
            // cancelled, with no data.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        }
    }

    private fun setupCartManager() {
        cartManager = CartManager(dataBase!!, dbWorkerThread, brandSchemeUrl)
        val brandSalesItemList = cartManager.fetchProductDataFromDataBase()
        // Each emission of the cart products replaces brandSalesItem and starts a new read of the
        // stored freights.
        brandSalesItemList.observe(viewLifecycleOwner, Observer<ArrayList<BrandSalesItem>> {
            brandSalesItem = it
            recoveryFreightInDatabase()
        })
    }

    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(myActivity)
    }

    private fun recoveryFreightInDatabase() {
        cartManager.getFreightsInDatabase().observe(viewLifecycleOwner, Observer<ArrayList<Freight>> {
            // A non-empty stored list is shown directly with no network call, while an empty one
            // falls through to an API request.
            if (it.isNotEmpty()) {
                freightList = it
                adapter.addAll(freightList)
                requireView().findViewById<ConstraintLayout>(R.id.freight_layout).visibility = View.VISIBLE
                showProgressDialog(show = false)
            } else {
                getFreight()
            }
        })
    }

    private fun insertFreightInDatabase() {
        cartManager.insertFreightDataInDataBase(freightList)
    }

    private fun setupComponents(view: View){
        val freightButton = requireView().findViewById<Button>(R.id.buttonFreight)
        freightButton.typeface = FontsOverride.fontHeavy(myActivity.assets)

        if (isCartValidate) {
            requireView().findViewById<Button>(R.id.buttonFreight).text = getString(R.string.cart_send_button_text)
        }

        // The click is handled by onClick, which compares the view id before acting.
        view.findViewById<View>(com.telravia.mxfashion.R.id.buttonFreight).setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        adapter = FreightAdapter(myActivity, this)
        linearLayoutManager = LinearLayoutManager(myActivity)
        requireView().findViewById<RecyclerView>(R.id.freightRV).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.freightRV).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.freightRV).adapter = adapter
    }

    private fun getFreight() {
        val freightSendModel = FreightSendModel()
        val quoteDetails = ArrayList<QuotesDetail>()

        // Builds one QuotesDetail per cart product from its first pack and that pack's first item,
        // so each product needs at least one pack holding at least one item.
        for (item in brandSalesItem) {
            val quoteDetail = QuotesDetail()
            quoteDetail.itens = item.packs[0].itens
            quoteDetail.productId = item.id
            val iten = quoteDetail.itens[0]
            val sizes = iten.sizes
            // For product types other than "1" and "2", the sent quantity is the pack quantity
            // capped at maxQtde, e.g. maxQtde 5 and qty 8 sends "5", while qty 3 sends "3".
            if (item.ptype != "1" && item.ptype != "2") {
                val maxQtde = item.packs[0].maxQtde
                val product_qty = item.packs[0].qty
                if (maxQtde < product_qty) {
                    quoteDetail.qtde = item.packs[0].maxQtde.toString()
                } else {
                    quoteDetail.qtde = item.packs[0].qty.toString()
                }
            } else {
                // Types "1" and "2" send qtde "0", and their per-size values are clamped instead,
                // so no size value exceeds its maxValue.
                quoteDetail.qtde = "0"
                for (size in sizes) {
                    // Without stock control, only sizes whose maxValue is "0" are checked. With
                    // stock control, every size is checked.
                    if (!Preferences.getHasStockControl(false)) {
                        if (size.maxValue != "0") {
                            continue
                        }
                    }
                    val maxValue = size.maxValue
                    val valueSelected = size.value
                    // Compare quantities as numbers when both are numeric
                    val maxNumber = maxValue.toIntOrNull()
                    val valueNumber = valueSelected.toIntOrNull()
                    // Numeric comparison avoids string ordering errors, e.g. max "10" and value
                    // "9" gives 10 < 9 = false, whereas comparing the strings "10" and "9" would
                    // wrongly report an excess. Non-numeric values fall back to comparing strings.
                    val exceedsMax = if (maxNumber != null && valueNumber != null) maxNumber < valueNumber
                        else maxValue.compareTo(valueSelected) < 0
                    if (exceedsMax) {
                        size.value = size.maxValue
                    }
                }
            }
            quoteDetails.add(quoteDetail)
        }

        // Throws if the fragment was opened without an ADDRESS argument.
        freightSendModel.address_id = address!!.id
        freightSendModel.quoteDetails = quoteDetails
        val freightResource = ApiUtil.getFreight(requireActivity(), Preferences.getToken(), brandSchemeUrl, freightSendModel)
        freightResource.observe(viewLifecycleOwner, object: Observer<Resource<List<Freight>>> {
            override fun onChanged(freightResourceList: Resource<List<Freight>>?) {
                when (freightResourceList!!.status) {
                    Status.SUCCESS -> {
                        val freights = freightResourceList.data
                        // The API freights come first, and the blank Freight is then appended as
                        // the last row, which onItemClick treats as the user-entered option.
                        adapter.addAll(freights!!)
                        val myFreight = Freight()
                        adapter.add(myFreight)
                        requireView().findViewById<ConstraintLayout>(R.id.freight_layout).visibility = View.VISIBLE
                        // Snapshot of the adapter rows, blank row included, and storing it lets
                        // the next opening skip the API call.
                        freightList = adapter.getAllItems() as ArrayList<Freight>
                        insertFreightInDatabase()
                        showProgressDialog(show = false)
                        // The observer detaches after a final status so that later emissions do
                        // not append rows again.
                        freightResource.removeObserver(this)
                    }
                    Status.ERROR -> {
                        // The failure message is sent through ApiUtil.contactForm, and its result
                        // is ignored.
                        val message =
                            "REPORT DE ERRO AUTOMATICO DO APP. ENVIE ESTE EMAIL PARA GRUPO DE SUPORTE DA ACME ---->>> ${freightResourceList.message}"
                        ApiUtil.contactForm(Preferences.getToken(), message)
                            .observe(requireActivity(), Observer<ContactResult> { })
                        // Only the blank row is shown, so the user can still type a freight, and
                        // nothing is stored in the database.
                        val myFreight = Freight()
                        adapter.add(myFreight)
                        requireView().findViewById<ConstraintLayout>(R.id.freight_layout).visibility = View.VISIBLE
                        showProgressDialog(show = false)
                        freightResource.removeObserver(this)
                    }
                    else -> {}
                }
            }

        })
    }

    private fun showProgressDialog(show: Boolean) {
        if (show) {
            myActivity.showLoading()
        } else {
            myActivity.hideLoading()
        }
    }

    override fun onItemClick(view: View, position: Int, freight: Freight) {
        // The last row is the user-entered freight, so its delivery time is cleared and its value
        // set to 0 before the update.
        if (adapter.itemCount - 1 == position) {
            adapter.setMyFreightText()
            freight.prazo = null
            freight.valor_frete = 0f
        }
        adapter.updateItem(freight)
        // Refreshed so that a later confirm stores and returns the current selection.
        freightList = adapter.getAllItems() as ArrayList<Freight>
    }

    override fun onClick(v: View?) {
        if (v!!.id == com.telravia.mxfashion.R.id.buttonFreight) {
            val anim: Animation = AnimationUtils.loadAnimation(activity, R.anim.scale)
            v.startAnimation(anim)
            // Confirming needs a checked row. If the user-entered row is checked, its text must
            // also be non-empty, otherwise an error is shown on the input and the screen stays
            // open.
            val hasFreight = adapter.hasFreightIsChecked()
            if (!hasFreight) {
                Toast.makeText(myActivity, myActivity.getString(R.string.freight_error_message), Toast.LENGTH_SHORT).show()
            } else {
                if (adapter.myFreightIsChecked()) {
                    if (adapter.getMyFreightText().isEmpty()) {
                        adapter.showErrorEditText()
                        return
                    }
                }
                // The typed text is saved and the list stored before popping, and the result goes
                // to the target only after the pop.
                adapter.setMyFreightText()
                insertFreightInDatabase()
                myActivity.backPressed()
                val data = Intent()
                data.putExtra("isCartValidate", isCartValidate)
                data.putParcelableArrayListExtra(FREIGHT, freightList)
                data.putExtra(AddressRegistrationFragment.ADDRESS, address as Serializable?)
                // The target fragment must be set, otherwise this throws.
                targetFragment!!.onActivityResult(targetRequestCode, RESULT_CODE_FREIGHT, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker thread that CartManager was given, also hides any loading indicator
        // left showing and resets the soft-input mode.
        dbWorkerThread.quitSafely()
        showProgressDialog(false)
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
