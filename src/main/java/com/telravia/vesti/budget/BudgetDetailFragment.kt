/*
 * Shows the details of one budget fetched from the API. The budget id comes from the fragment
 * arguments in onCreateView, and onViewCreated then styles the views, sets up the list and starts
 * the request through ApiUtil. A single LiveData observer handles the result. On SUCCESS it fills
 * the seller card, the item list, the observations, the data-binding model and the summary, and on
 * ERROR it hides the summary and shows a toast; in both cases it then detaches itself. Every
 * helper reaches views through view!!, so each one may only run while the fragment's view exists.
 */
package com.telravia.vesti.budget

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R
import com.telravia.vesti.component.adapters.BudgetDetailAdapter
import com.telravia.vesti.databinding.FragmentBudgetDetailBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BudgetDetailResponse
import com.telravia.vesti.rest.models.api.Payment
import com.telravia.vesti.rest.models.api.SalesItem
import com.telravia.vesti.rest.models.api.Seller
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.start
import kotlinx.android.synthetic.main.fragment_budget_detail.view.*

/**
 * The BudgetDetail FragmentClass
 * shows the details of a budget
 * loaded from the API
 */
class BudgetDetailFragment : Fragment() {

    companion object {
        /**
         * Argument key that the caller must fill with the budget id; onCreateView reads it back.
         */
        val BUDGET_ID = "budget_id"
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: BudgetDetailAdapter
    private lateinit var myActivity: BaseActivity
    // Stays uninitialized when the arguments lack BUDGET_ID, and the request in setupRecyclerView
    // then throws UninitializedPropertyAccessException.
    private lateinit var budgetId: String
    private lateinit var budgetBinding: FragmentBudgetDetailBinding
    // Records the last value passed to shimmerLoading(), so it tracks whether the placeholder
    // animation is meant to be running.
    private var shimmerLoading = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            // Assigns only when the key holds a non-null string; otherwise budgetId is left unset.
            it.getString(BUDGET_ID)?.let { id -> budgetId = id }
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<FragmentBudgetDetailBinding>(inflater, R.layout.fragment_budget_detail, container, false)
        budgetBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host is not a BaseActivity. It must run before the
        // setup calls below, since they all read myActivity.assets.
        myActivity = activity as BaseActivity

        //  setup layout components
        setupComponents()
        //  setup recyclerView and load the budget
        setupRecyclerView()
        //  setup toolbar

        initToolbar()
        // Runs executePendingBindings before any budget is bound, so the brand views first show
        // the layout's empty binding state.
        setupBrandInfo()
        // The observer was registered with the fragment as lifecycle owner, which is not yet
        // started here, so LiveData delivers the result only later and this true always precedes
        // the false set on SUCCESS.
        shimmerLoading(true)
    }

    /**
     * Initialize and setup the RecyclerView
     * and load the budget detail
     */
    private fun setupRecyclerView() {
        adapter = BudgetDetailAdapter(myActivity)

        linearLayoutManager = LinearLayoutManager(myActivity)

        // view is non-null at this point because onCreateView already returned the binding root.
        this.view!!.item_budget_detail_recycler_view.layoutManager = linearLayoutManager
        this.view!!.item_budget_detail_recycler_view.itemAnimator = DefaultItemAnimator()
        this.view!!.item_budget_detail_recycler_view.adapter = adapter


        // Uses the token stored in Preferences to authorize the detail request for budgetId.
        val resourceLiveData = ApiUtil.getQuoteDetail(context!!, Preferences.getToken(), budgetId)
        // An anonymous object is used instead of a lambda so that `this` inside onChanged is the
        // observer, which removeObserver needs.
        resourceLiveData.observe(this, object : Observer<Resource<BudgetDetailResponse>> {
            override fun onChanged(budgetDetail: Resource<BudgetDetailResponse>?) {
                // A null resource or null status is ignored, and any status other than SUCCESS or
                // ERROR leaves the screen unchanged.
                budgetDetail?.status?.let {
                    when (it) {
                        Status.SUCCESS -> {
                            shimmerLoading(false)
                            view!!.budget_detail_progress_bar.visibility = View.GONE
                            // Both data and seller are asserted non-null, so a success response
                            // without a seller throws here.
                            showSellerInfo(budgetDetail.data!!.seller!!)
                            //  fill the items list
                            adapter.addAll(budgetDetail.data.details as ArrayList<SalesItem>)

                            // Observations are shown only when non-blank. For example, obs = "   "
                            // hides both the text and the divider above it, the same as null.
                            if (budgetDetail.data.obs != null && !budgetDetail.data.obs!!.isBlank()) {
                                view!!.observations_text_view.text =
                                        Html.fromHtml(getString(R.string.budget_observations_text, budgetDetail.data.obs))
                            } else {
                                view!!.observations_text_view.visibility = View.GONE
                                view!!.divider_pre_observation.visibility = View.GONE
                            }
                            //  setup budget detail layout elements
                            budgetBinding.setBudget(BudgetModel(budgetDetail.data))
                            // Runs after the binding model is set, because it can hide summary
                            // rows that the layout would otherwise show.
                            setSummaryInfo(budgetDetail.data)
                            // Detaches after the first success so that a later emission cannot add
                            // the same items to the adapter again.
                            resourceLiveData.removeObserver(this)
                        }
                        Status.ERROR -> {
                            // Detaches on error too, so at most one terminal result is ever
                            // handled for this request.
                            resourceLiveData.removeObserver(this)
                            hideSummaryInfo()
                            view!!.budget_detail_progress_bar.visibility = View.GONE
                            // The toast text is whatever message the resource carries, which may
                            // be null.
                            Toast.makeText(activity, budgetDetail.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        })
    }

    // Stores the flag and passes it to the shimmer view's start extension, which receives true
    // while loading and false once data arrives.
    private fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        view!!.budgetDetailShimmer.start(shimmerLoading)
    }

    // On error, collapses every label, value and divider of the summary block so that no empty
    // rows remain.
    private fun hideSummaryInfo() {
        view!!.summaryTextView.visibility = View.GONE
        view!!.requestedTextView.visibility = View.GONE
        view!!.separetedTextView.visibility = View.GONE
        view!!.discountTextView.visibility = View.GONE
        view!!.shippingTextView.visibility = View.GONE
        view!!.totalTextView.visibility = View.GONE
        view!!.attendedTextView.visibility = View.GONE
        view!!.paymentTextView.visibility = View.GONE

        view!!.requestedPiecesTextView.visibility = View.GONE
        view!!.requestedValueTextView.visibility = View.GONE
        view!!.separetedPiecesTextView.visibility = View.GONE
        view!!.separetedValueTextView.visibility = View.GONE
        view!!.discountPercentageTextView.visibility = View.GONE
        view!!.discountValueTextView.visibility = View.GONE
        view!!.shippingValueTextView.visibility = View.GONE
        view!!.totalValueTextView.visibility = View.GONE
        view!!.attendendValueTextView.visibility = View.GONE
        view!!.paymentValueTextView.visibility = View.GONE

        view!!.divider_view.visibility = View.GONE
        view!!.divider_pre_observation.visibility = View.GONE
        view!!.divider_pos_observation.visibility = View.GONE
    }


    // Fills the summary rows from summarize and the payment row from payments. Rows whose amount
    // is zero or absent are hidden rather than shown as zero.
    private fun setSummaryInfo(budgetDetailResponse: BudgetDetailResponse) {
        // When summarize is null, none of these rows are touched and they keep their layout
        // defaults.
        budgetDetailResponse.summarize?.let {
            view!!.requestedValueTextView.text =
                    context?.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(it.priceRequested.toFloat()))

            view!!.requestedPiecesTextView.text = context?.getString(R.string.budget_pieces_count, it.qtyRequested)

            view!!.separetedValueTextView.text =
                    context?.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(it.priceAttended.toFloat()))

            view!!.separetedPiecesTextView.text = context?.getString(R.string.budget_pieces_count, it.qtyAttended)

            // A discount of exactly 0.0 hides the label, value and percentage. For example, a
            // discount of 12.5 shows the formatted price of 12.5 next to discountPercentage
            // exactly as the API sent it.
            if (it.discount != 0.0) {
                view!!.discountValueTextView.text =
                        context?.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(it.discount.toFloat()))

                view!!.discountPercentageTextView.text = it.discountPercentage
            } else {
                view!!.discountTextView.visibility = View.GONE
                view!!.discountValueTextView.visibility = View.GONE
                view!!.discountPercentageTextView.visibility = View.GONE
            }

            // Shipping follows the same rule: sedex 0.0 hides the row, and otherwise the label
            // takes shippingName from the response.
            if(it.sedex != 0.0){
                view!!.shippingValueTextView.text =
                        context?.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(it.sedex.toFloat()))
                view!!.shippingTextView.text = budgetDetailResponse.shippingName
            } else{
                view!!.shippingTextView.visibility = View.GONE
                view!!.shippingValueTextView.visibility = View.GONE
            }

            view!!.totalValueTextView.text =
                    context?.getString(R.string.item_cart_price_text, Utils.getFormattedPrice(it.total.toFloat()))

            // percentageAttended is displayed as received; no arithmetic is done on it here.
            view!!.attendendValueTextView.text = it.percentageAttended
        }

        // Only payments with statusCode "0" are shown. If several match, each overwrites the text,
        // so the last one wins; a null list or no match hides the payment row.
        budgetDetailResponse.payments?.let { paymentArray ->
            var hasPayment = false
            paymentArray.forEach { payment ->
                if (payment.statusCode == "0") {
                    view!!.paymentValueTextView.text = context?.getString(R.string.budget_payment_value_text, budgetDetailResponse.paymentName, getInstallments(payment))
                    hasPayment = true
                }
            }

            if (!hasPayment) {
                hidePaymentInfo()
            }
        } ?: hidePaymentInfo()
    }

    // Walks detail, then extraResponse, then paymentOptionOccNumber, and returns an empty string
    // as soon as any of them is null.
    private fun getInstallments(payment: Payment): String {
        payment.detail?.let {
            it.extraResponse?.let { extraResponse ->
                return extraResponse.paymentOptionOccNumber ?: ""
            }
        }

        return ""
    }

    // Hides only the payment label and value and leaves the rest of the summary visible.
    private fun hidePaymentInfo() {
        view!!.paymentTextView.visibility = View.GONE
        view!!.paymentValueTextView.visibility = View.GONE
    }

    /**
     * Initialize and setup the toolbar
     * and set the listener that handles
     * back action
     */
    private fun initToolbar() {
        // Delegates the back press to the activity's shared homeBackListener instead of handling
        // navigation here.
        this.view!!.back_home.setOnClickListener(myActivity.homeBackListener)

        this.view!!.actionbar_title.typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    /**
     * Initialize and setup the components of the layout
     */
    private fun setupComponents() {
        //  layouts
        this.view!!.content_budget_detail_layout.visibility = View.VISIBLE

        //  textViews
        this.view!!.name_text_view.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.cellphone_text_view.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.observations_text_view.typeface = FontsOverride.fontMedium(myActivity.assets)

        setupSummary()
    }

    // Labels get the medium font and values the heavy font, and each label pairs with the value
    // views hidden together in hideSummaryInfo.
    private fun setupSummary() {
        this.view!!.summaryTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.requestedTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.separetedTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.discountTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.shippingTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.totalTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.attendedTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.paymentTextView.typeface = FontsOverride.fontMedium(myActivity.assets)

        this.view!!.requestedPiecesTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.requestedValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.separetedPiecesTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.separetedValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.discountPercentageTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.discountValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.shippingValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.totalValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.attendendValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.paymentValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    /**
     * Setup the fonts of the brand information views
     * and execute the pending data bindings
     */
    private fun setupBrandInfo() {
        // Only fonts are set here; the text of these brand views comes from the data binding once
        // setBudget is called.
        this.view!!.budgetBrandNameTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.budgetDateTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        this.view!!.budgetValueTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.view!!.budgetStatusTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)

        //  apply the binding immediately
        budgetBinding.executePendingBindings()
    }

    /**
     * show seller information
     */
    private fun showSellerInfo(sellerInfo: Seller) {
        // The name and phone views become visible only here, so they stay hidden when the request
        // fails.
        this.view!!.name_text_view.text = sellerInfo.name
        this.view!!.name_text_view.visibility = View.VISIBLE
        this.view!!.cellphone_text_view.text = sellerInfo.phone
        this.view!!.cellphone_text_view.visibility = View.VISIBLE
        this.view!!.circle_image_view.visibility = View.VISIBLE

        try {
            // Loads the first photo's small size with a circle crop. Any exception while building
            // the request is swallowed, which leaves the image view empty; for example, an empty
            // photo list makes get(0) throw and is caught here.
            Glide.with(activity!!)
                    .load(sellerInfo.photo?.get(0)?.small)
                    .apply(RequestOptions.circleCropTransform())
                    .into(this.view!!.circle_image_view)
        } catch (e: Exception) {
        }

        //  show content
        this.view!!.budget_detail_nested_scroll_view.visibility = View.VISIBLE
        // Hides the progress bar again, since this method also shows the content that replaces it.
        this.view!!.budget_detail_progress_bar.visibility = View.GONE

        // Only a number accepted by Utils.isWhatsAppNumber gets the underline and the click
        // handler, so any other phone stays plain, non-clickable text.
        if (Utils.isWhatsAppNumber(sellerInfo.phone)) {
            this.view!!.cellphone_text_view.paintFlags = this.view!!.cellphone_text_view.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            this.view!!.cellphone_text_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The number is checked again when tapped; only a valid number opens a
                    // WhatsApp message, and otherwise a toast is shown.
                    if (Utils.isWhatsAppNumber(sellerInfo.phone))
                        Utils.sendWhatsAppMessage(activity!!, sellerInfo.phone)
                    else
                        Toast.makeText(myActivity, "Este vendedor não possui telefone cadastrado", Toast.LENGTH_LONG).show()
                }
            })
        }
    }

}
