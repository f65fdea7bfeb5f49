/*
 * Shows a paged two-column product grid with a horizontal filter strip, a debounced text search
 * and a bottom navigation bar. All three feed one mutable CatalogRequest (catalogSearch), which is
 * passed to CatalogViewModel.refreshCatalog. onCreateView builds the view model from the
 * arguments, onViewCreated wires the views and subscribes to searchTransform, and onResume reloads
 * the first page once the last result is older than the cache window. Each result goes through
 * catalogResponseSuccess, which appends to the grid adapter and sets canLoadNext for the paging
 * listener. Filter choices, whether tapped in the strip or returned from FilterFragment, live in
 * viewModel.filterFragmentResponse and reach the request as filterIds; typed text arrives through
 * an Rx subscription made in onStart and disposed in onStop.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.component.adapters.CatalogGridAdapter
import com.telravia.vesti.component.adapters.CustomItemClickListener
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.databinding.FragmentCatalogBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.profile.ProfileActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.rest.models.api.CatalogFilterModel
import com.telravia.vesti.rest.models.api.CatalogModel
import com.telravia.vesti.rest.models.api.ConfigResponse
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.AppUpdateManager
import com.telravia.vesti.util.ConfigsHelper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.start
import com.telravia.vesti.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_catalog.*

class CatalogFragment : Fragment(), CustomItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val BUNDLE_STORE_SCHEME_URL = "scheme_url"
        const val BUNDLE_STORE_SCHEME_URL_CATALOGUE_ONLINE = "scheme_url_catalogue_online"
        const val CATALOGUE_ONLINE = "catalogue_online"
        /**
         * 60 * 30 = 1800 seconds; onResume reloads only when more than this has passed since
         * apiCacheTime.
         */
        private const val CACHE_TIME_SECONDS = 60 * 30
        private const val CACHE_TIME_MINUTES = 30
        /**
         * When the filter list is longer than this, the strip shows only its first
         * FILTER_MAX_ITEMS + 1 entries, with the more icon at this index (see addsFilterMaxItems).
         */
        private const val FILTER_MAX_ITEMS = 10
    }

    private val requestAuthentication = "requestAuthentication"
    // Page, search text and filter ids are changed in place on this one instance, and the same
    // instance is passed to refreshCatalog on every load, so each request carries the current
    // state of all three.
    private val catalogSearch = CatalogRequest(1, null, null)
    private lateinit var viewModel: CatalogViewModel
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var adapter: CatalogGridAdapter
    // Set to true only after a page that is not the last. It is cleared on every searchTransform
    // event and again before loadNextPage, so only one next-page request is in flight at a time.
    private var canLoadNext: Boolean = false
    // Epoch seconds of the last non-empty catalog result. Because it starts at 0, the first
    // onResume always loads.
    private var apiCacheTime: Long = 0
    private lateinit var myActivity: BaseActivity
    // Set only when the argument is present, but it is read right away in onCreateView, so callers
    // must always supply BUNDLE_STORE_SCHEME_URL.
    private lateinit var brandSchemeUrl: String
    private var brandSchemeUrlCatalogueOnline: String? = null
    private var catalogueOnline = false
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private lateinit var gridLayoutManager: GridLayoutManager
    private var dataBase: CartDataBase? = null
    // Assigned by setUpFilter in onStart and disposed in onStop, so a new subscription exists for
    // each started period.
    private lateinit var disposable: Disposable
    private val checkAppUpdate = AppUpdateManager()
    // Underscore-joined ids of the chosen filters. It is copied into catalogSearch.filterIds and
    // handed to FilterFragment.
    private var filterIds: String = ""
    // True while shimmer placeholders are shown; while it is true, the blocking loading indicator
    // is not shown for the first page.
    private var shimmerLoading = true
    // Position of the last chip that was marked; clearFilterAdapter scrolls the strip back to it.
    private var filterItemPosition: Int = 0
    private var filterRequest: Boolean = false

    // Used by the paging listener to compare how far the user has scrolled with the adapter's item
    // count.
    private fun getLastVisibleItemPosition(): Int {
        return gridLayoutManager.findLastVisibleItemPosition()
    }

    // Wraps the creation lambda so that ViewModelProviders can build CatalogViewModel with
    // constructor arguments.
    private fun <VM: ViewModel> viewModelFactory(createViewModel: () -> VM) =
            CatalogFragmentViewModelFactoryClosure(createViewModel)

    // Reads the arguments and builds the view model before inflating, because the binding is given
    // the view model. arguments!! throws if the fragment was created without arguments.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.getString(BUNDLE_STORE_SCHEME_URL)?.let {
            brandSchemeUrl = it
        }

        brandSchemeUrlCatalogueOnline = arguments!!.getString(BUNDLE_STORE_SCHEME_URL_CATALOGUE_ONLINE)
        catalogueOnline = arguments!!.getBoolean(CATALOGUE_ONLINE)

        // Both analytics calls use brandSchemeUrl, so it must be set from the arguments above.
        AnalyticsWrapper.logCatalog(activity!!.application, brandSchemeUrl)
        AnalyticsWrapper.setCatalogProperty(activity!!.application, brandSchemeUrl)
        // Must run before the factory lambda, which passes dataBase!! to the view model.
        startDataBase()
        // ViewModelProviders keeps the instance per fragment, so the lambda runs only when no
        // CatalogViewModel exists yet. On recreation, the stored one with its original arguments
        // is returned.
        viewModel = ViewModelProviders.of(this, viewModelFactory {
            CatalogViewModel(
                    activity!!.application,
                    dataBase!!,
                    brandSchemeUrl,
                    catalogueOnline,
                    brandSchemeUrlCatalogueOnline)
        }).get(CatalogViewModel::class.java)

        // Giving the binding this fragment as lifecycle owner lets layout expressions follow the
        // view model's LiveData.
        val binding = DataBindingUtil
                .inflate<FragmentCatalogBinding>(layoutInflater, R.layout.fragment_catalog, container, false).apply {
                    viewModel = this@CatalogFragment.viewModel
                    lifecycleOwner = this@CatalogFragment
                }
        return binding.root
    }

    // Order matters: myActivity is set first because the setup methods call it. The grid and
    // filter adapters are created before installListener subscribes to results, and before
    // onResume calls loadFirstPage.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = (activity as BaseActivity)
        filterRequest = true
        setupNavigationBar()
        setupComponents()
        setupSearchField()
        setupRecyclerView()
        setupFilterAdapter()
        installListener()
    }

    override fun onResume() {
        super.onResume()
        // Time is compared in seconds. If the last result arrived at 10000, a resume at 11801
        // reloads page 1, closes the search bar, resets the filter bar and checks for an app
        // update, while a resume at 11000 keeps the current list.
        if (System.currentTimeMillis() / 1000 > apiCacheTime + CACHE_TIME_SECONDS) {
            loadFirstPage()
            dynamic_search.visibility = ConstraintLayout.GONE
            filter_element.y = 0f
            checkAppUpdate.checkUpdate(myActivity)
        }

        // Configs are fetched on every resume. The observer removes itself on SUCCESS or ERROR, so
        // it handles one final result, and it stays attached through LOADING.
        val liveData = ApiUtil.getConfigs(context!!, Preferences.getToken(), getString(R.string.schemeUrl))
        liveData.observe(viewLifecycleOwner, object : Observer<Resource<ConfigResponse>> {
            override fun onChanged(configsResponse: Resource<ConfigResponse>?) {
                when (configsResponse!!.status) {
                    Status.SUCCESS -> {
                        if (configsResponse.data != null) {
                            Preferences.setShowBrandName(ConfigsHelper.getShowBrandName(configsResponse.data))
                            // Only when the config enables the online catalogue does the fragment
                            // fetch that data through setCatalogueOnlineData.
                            if (ConfigsHelper.getCatalogueOnline(configsResponse.data)) {
                                setCatalogueOnlineData()
                            }
                        }
                        liveData.removeObserver(this)
                    }
                    Status.ERROR -> {
                        liveData.removeObserver(this)
                    }
                }
            }
        })
    }

    // catalogueOnline comes from the arguments. In that mode the header uses the stored icon and
    // name, shows a back button, and hides cart and navigation; otherwise it shows the app icon
    // and name with cart and navigation.
    private fun setupVisibilityCatalogue() {
        if (catalogueOnline) {
            Glide.with(activity!!).load(Preferences.getSpCatalogueOnlineIcon())
                    .apply(RequestOptions.circleCropTransform()).into(brand_icon)
            actionbar_title.text = Preferences.getSpCatalogueOnlineSocialName()
            back_home.visibility = View.VISIBLE
            cart_icon.visibility = View.GONE
            cartCountTextView.visibility = View.GONE
            navigation.visibility = View.GONE
        } else {
            Glide.with(activity!!).load(R.mipmap.ic_launcher)
                    .apply(RequestOptions.circleCropTransform()).into(brand_icon)
            actionbar_title.text = getString(R.string.app_name)
            back_home.visibility = View.GONE
            cart_icon.visibility = View.VISIBLE
            cartCountTextView.visibility = View.VISIBLE
            navigation.visibility = View.VISIBLE
        }
    }

    private fun setupFilterAdapter() {
        // The fragment is the click listener, so chip taps arrive in onFilterItemClick.
        filterAdapter = FilterAdapter(context!!, this, 0, true)
        filterRecyclerView.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
        filterRecyclerView.adapter = filterAdapter
    }

    private fun setupNavigationBar() {
        // Marks the first tab as current when the view is built.
        navigation.currentItem = 0
        navigation.setTextVisibility(false)
        navigation.enableShiftingMode(false)
        // Returning false means the tapped item is not shown as selected, so the bar keeps its
        // first item highlighted while other screens open.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // Home leaves the welcome layout, scrolls the grid to the top and brings the
                    // filter bar fully back into view.
                    R.id.home -> {
                        hideHomeWelcomeLayout()
                        if (requireView().findViewById<RecyclerView>(R.id.rvCatalog) != null) {
                            requireView().findViewById<RecyclerView>(R.id.rvCatalog).scrollToPosition(0)
                            requireView().findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
                        }
                    }
                    R.id.profile -> {
                        // Profile and budget need a stored token; without one, the login screen
                        // opens instead.
                        if (Preferences.getToken() != null) {
                            myActivity.startGenericActivity(ProfileActivity())
                        } else {
                            startMainActivity()
                        }
                    }
                    R.id.search -> {
                        myActivity.startGenericActivity(SearchBrandActivity())
                    }
                    R.id.budget -> {
                        if (Preferences.getToken() != null) {
                            myActivity.startGenericActivity(BudgetActivity())
                        } else {
                            startMainActivity()
                        }
                    }
                }
                return false
            }
        })
    }

    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(activity!!)
    }

    private fun installListener() {
        // Called after setupComponents has set shimmerLoading to true, so on first display the
        // shimmer shows instead of the loading indicator.
        if (!shimmerLoading) {
            myActivity.showLoading()
        }
        observeCatalogSearch()
    }

    // Observes the filter list once: any data that arrives is applied, and the observer detaches
    // as soon as the status is not LOADING. A null resource also detaches it, because its status
    // then differs from LOADING.
    private fun loadContent() {
        val filter = viewModel.filter
        filter.observe(viewLifecycleOwner, object : Observer<Resource<CatalogFilterModel>> {
            override fun onChanged(resource: Resource<CatalogFilterModel>?) {
                if (resource != null && resource.data != null) {
                    filterResponseSuccess(resource.data)
                }
                if (resource?.status != Status.LOADING) filter.removeObserver(this)
            }
        })
    }

    // This observer lives as long as the view and handles the first page and every later page.
    // catalogSearch.page tells the cases apart.
    private fun observeCatalogSearch() {
        viewModel.searchTransform.observe(viewLifecycleOwner, object : Observer<Resource<CatalogModel>> {
            override fun onChanged(resource: Resource<CatalogModel>?) {
                canLoadNext = false
                when (resource!!.status) {
                    Status.LOADING -> {
                        // The indicator appears only for a first-page load that did not come from
                        // pull-to-refresh and is not covered by the shimmer; later pages rely on
                        // the loading footer instead.
                        val isFirstPage = catalogSearch.page == 1
                        if (swipeContainer.isRefreshing.not() and isFirstPage && shimmerLoading.not()) {
                            myActivity.showLoading()
                        }
                    }
                    Status.SUCCESS -> {
                        homeWelcomeLayout.visibility = View.GONE
                        catalogResponseSuccess(resource.data)
                        myActivity.hideLoading()
                    }
                    Status.ERROR -> {
                        myActivity.hideLoading()
                        swipeContainer.isRefreshing = false
                        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun filterResponseSuccess(catalogFilterModel: CatalogFilterModel?) {
        // Stores the full filter list in the view model, where later chip taps and FilterFragment
        // read it, and then rebuilds the strip.
        viewModel.catalogFilterResponse = catalogFilterModel?.response as ArrayList<CatalogFilterItem>
        shouldShowMoreIcon()
    }

    // Traced for a five-page result: page 1 adds two empty BrandSalesItem entries, then its items,
    // then a footer, and sets canLoadNext. Page 3 removes the footer, appends items and adds a
    // footer again. Page 5 removes the footer and appends items without a new footer, so paging
    // stops.
    private fun catalogResponseSuccess(catalogResult: CatalogModel?) {
        swipeContainer.isRefreshing = false
        catalogResult?.let { catalogModel ->
            catalogModel.response?.let { catalogResponse ->
                if (catalogModel.result.message.isNullOrEmpty()) {
                    homeSubTitleTextView.text = getString(R.string.welcome_message_desc)
                } else {
                    homeSubTitleTextView.text = catalogModel.result.message
                }
                if (catalogResponse.data.size > 0) {
                    // Only non-empty results refresh the cache time, so after an empty result the
                    // next onResume past the window reloads.
                    apiCacheTime = System.currentTimeMillis() / 1000

                    if (catalogSearch.page == 1) {
                        filterRecyclerView.visibility = View.VISIBLE
                        filter_element.y = 0f
                        adapter.add(BrandSalesItem())
                        adapter.add(BrandSalesItem())
                    } else {
                        adapter.removeLoadingFooter()
                    }

                    adapter.addAll(catalogResponse.data)

                    // currentPage equal to lastPage means no more pages; otherwise the footer
                    // spans both columns (see spanSizeLookup) and paging is re-armed.
                    if (catalogResponse.currentPage != catalogResponse.lastPage) {
                        adapter.addLoadingFooter()
                        canLoadNext = true
                    }

                    if (catalogSearch.page == 1) {
                        filterRecyclerView.visibility = View.VISIBLE
                    }

                    // The first non-empty result ends the shimmer for the rest of the fragment's
                    // life, so later first-page loads use the loading indicator.
                    shimmerLoading(false)
                    rvCatalog.visibility = View.VISIBLE
                } else {
                    // TextUtils.isEmpty treats null and "" alike. With no search text, an empty
                    // result shows the welcome layout and hides the strip; with search text, it
                    // shows the empty-search message and keeps the strip.
                    if (TextUtils.isEmpty(catalogSearch.searchText)) {
                        buttonBackCatalog.visibility = View.GONE
                        homeWelcomeLayout.visibility = View.VISIBLE
                        emptyListTextView.visibility = View.GONE
                        filterRecyclerView.visibility = View.GONE
                    } else {
                        emptyListTextView.text = getString(R.string.emptySearchProductList)
                        emptyListTextView.visibility = View.VISIBLE
                        filter_element.y = 0f
                        filterRecyclerView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // Picks one strip layout in priority order: the user's marked selection if there is one,
    // otherwise a shortened list when there are too many filters, otherwise the full list with or
    // without a trailing more icon.
    private fun shouldShowMoreIcon() {
        if (viewModel.filterFragmentResponse.size > 0) {
            addsMarkedFilter()
            return
        }

        // With 15 filters, size 15 > 10, so subList(0, 11) shows indices 0 to 10 and the more icon
        // goes at position 10. The size check guarantees at least 11 items, so that subList range
        // is valid.
        if (viewModel.catalogFilterResponse.size > FILTER_MAX_ITEMS) {
            addsFilterMaxItems()
            return
        }

        if (hasChild()) {
            addsChildFilterItems()
        } else {
            filterAdapter.setShouldShowMoreIcon(false)
            filterAdapter.addAll(viewModel.catalogFilterResponse)
        }
    }

    private fun addsFilterMaxItems() {
        filterAdapter.setMoreIconPosition(FILTER_MAX_ITEMS)
        filterAdapter.setShouldShowMoreIcon(true)
        filterAdapter.addAll(ArrayList(viewModel.catalogFilterResponse.subList(0, FILTER_MAX_ITEMS + 1)))
    }

    // The more icon position equals the list size, one past the last filter.
    private fun addsChildFilterItems() {
        filterAdapter.setMoreIconPosition(viewModel.catalogFilterResponse.size)
        filterAdapter.setShouldShowMoreIcon(true)
        filterAdapter.addAll(viewModel.catalogFilterResponse)
    }

    // Only reached with a non-empty selection, so index size - 1 exists. The selection is made to
    // end with one empty CatalogFilterItem, and the more icon is placed on that last entry.
    private fun addsMarkedFilter() {
        filterAdapter.setShouldShowMoreIcon(true)

        if (viewModel.filterFragmentResponse[viewModel.filterFragmentResponse.size - 1] != CatalogFilterItem()) {
            viewModel.filterFragmentResponse.add(CatalogFilterItem())
        }

        filterAdapter.setMoreIconPosition(viewModel.filterFragmentResponse.size - 1)
        filterAdapter.addAll(viewModel.filterFragmentResponse)
    }

    // True as soon as any filter has child set; an empty list gives false.
    private fun hasChild(): Boolean {
        viewModel.catalogFilterResponse.forEach {
            if (it.child) {
                return true
            }
        }
        return false
    }

    private fun setupComponents() {
        customizeActionBar()
        setupVisibilityCatalogue()
        emptyListTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        homeWelcomeTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        homeSubTitleTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        buttonBackCatalog.typeface = FontsOverride.fontHeavy(myActivity.assets)
        buttonBackCatalog.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideHomeWelcomeLayout()
            }
        })
        // The fragment is the refresh listener, so a pull runs onRefresh.
        swipeContainer.setOnRefreshListener(this)
        swipeContainer.setColorSchemeResources(R.color.colorPrimary)
        // Placeholders stay on until the first non-empty page arrives in catalogResponseSuccess.
        shimmerLoading(true)
    }

    // Pull-to-refresh drops the search text, the filter ids and the marked chips, then reloads
    // page 1 and the filter list. The text becomes "" rather than null, which
    // catalogResponseSuccess treats the same way through TextUtils.isEmpty.
    override fun onRefresh() {
        rvCatalog.visibility = View.INVISIBLE
        swipeContainer.isRefreshing = true
        catalogSearch.searchText = ""
        dynamic_search_field.setText("")
        dynamic_search.visibility = ConstraintLayout.GONE
        Utils.closeSoftKeyboard(activity!!)
        catalogSearch.filterIds = ""
        filterIds = ""
        clearFilterAdapter(filterAdapter)
        loadFirstPage()
    }

    private fun customizeActionBar() {
        // supportActionBar is non-null right after setSupportActionBar, which the !! calls below
        // depend on.
        myActivity.setSupportActionBar(base_toolbar)
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        actionbar_title.typeface = FontsOverride.fontHeavy(myActivity.assets)
        actionbar_title.text = ""
        back_home.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                myActivity.backPressed()
            }
        })
        // The cart opens with the same brand scheme URL this catalog was given.
        cart_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
                val cartFragment = CartFragment()
                cartFragment.arguments = bundle
                myActivity.replaceFragment(cartFragment)
            }
        })
        filter_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startFilterFragment()
            }
        })
        iv_search_toolbar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showDynamicSearch()
            }
        })
    }

    // Passes the full filter list and the current ids. Request code 0 matches the branch in
    // onActivityResult that applies the returned selection.
    private fun startFilterFragment() {
        val bundle = Bundle()
        bundle.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
        bundle.putSerializable("filter", viewModel.catalogFilterResponse)
        bundle.putString("filterIds", filterIds)
        val fragment = FilterFragment()
        fragment.arguments = bundle
        fragment.setTargetFragment(this@CatalogFragment,0)
        myActivity.replaceFragment(fragment)
        dynamic_search.visibility = ConstraintLayout.GONE
        filter_element.y = 0f
    }

    // Shows the search bar at once; on API 21 and above it also plays a 500 ms circular reveal
    // whose radius grows from 0 to 1000 pixels.
    fun showDynamicSearch() {
        dynamic_search.visibility = ConstraintLayout.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val location = IntArray(2)
            iv_search_toolbar!!.getLocationOnScreen(location)
            val anim = ViewAnimationUtils.createCircularReveal(dynamic_search, location[0], location[1], 0f, 1000f).setDuration(500)
            anim.start()
        }
        dynamic_search_field!!.focus()
    }

    // Request code 0 carries FilterFragment's outcome: RESULT_OK applies a new selection and
    // RESULT_CODE_CLEAN removes all filters. Both rerun page 1 with the grid hidden until results
    // arrive.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                rvCatalog.visibility = View.INVISIBLE
                // The selection is replaced only when the result holds a "filter" list; otherwise
                // the previous selection stays.
                data?.let {
                    it.extras?.let { extras ->
                        extras.getParcelableArrayList<CatalogFilterItem>("filter")?.let { filterResponse ->
                            this@CatalogFragment.viewModel.filterFragmentResponse = filterResponse
                        }
                    }
                }
                // Missing extras or key give an empty string, which means no filter in the
                // request.
                filterIds = data?.extras
                        ?.getString("filterIds") ?: ""
                // The strip is rebuilt before the count is shown, because addsMarkedFilter may
                // append the trailing empty item that showFilterCount leaves out.
                filterAdapter.clear()
                filterItemPosition = 0
                shouldShowMoreIcon()
                this@CatalogFragment.catalogSearch.filterIds = filterIds
                showFilterCount(viewModel.filterFragmentResponse)
                setCatalogSearch()
            } else if (resultCode == FilterFragment.RESULT_CODE_CLEAN) {
                rvCatalog.visibility = View.INVISIBLE
                this@CatalogFragment.filterIds = ""
                this@CatalogFragment.catalogSearch.filterIds = ""
                setCatalogSearch()
                hideFilterCount()
                filterAdapter.clear()
                viewModel.filterFragmentResponse.clear()
                shouldShowMoreIcon()
            }
        }

        // Any update flow that does not end with RESULT_OK starts the update check again.
        if (requestCode == AppUpdateManager.UPDATE_APP_CODE && resultCode != Activity.RESULT_OK) {
            checkAppUpdate.checkUpdate(myActivity)
        }
    }

    // Subtracts one for the trailing empty CatalogFilterItem at the end of the selection. For
    // example, two chosen filters plus that entry make size 3, so the badge shows 2.
    private fun showFilterCount(catalogFilterItems: ArrayList<CatalogFilterItem>) {
        if (catalogFilterItems.size > 0) {
            filterCountTextView.text = (catalogFilterItems.size - 1).toString()
            filterCountTextView.visibility = View.VISIBLE
        } else {
            hideFilterCount()
        }
    }

    private fun hideFilterCount() {
        filterCountTextView.text = ""
        filterCountTextView.visibility = View.GONE
    }

    // The back arrow hides the keyboard and the bar. It clears the field only when it has text, so
    // an already empty field is not set again.
    private fun setupSearchField() {
        dynamic_search_field.setDrawableDefault(null)
        dynamic_search_field.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorIconNavBarBackground))
        back_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils.closeSoftKeyboard(activity!!)
                dynamic_search.visibility = ConstraintLayout.GONE
                if (dynamic_search_field.text.count() > 0) {
                    dynamic_search_field.setText("")
                }
            }

        })
    }

    // The grid uses two columns and adds the paging listener after the bar-sliding listener.
    private fun setupRecyclerView() {
        adapter = CatalogGridAdapter(activity, this)

        gridLayoutManager = GridLayoutManager(activity, 2)
        val decoration = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
        decoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.shape_catalog_divider)!!)
        rvCatalog.addItemDecoration(decoration)
        // The loading footer, when present as the last item, takes both columns; every other cell
        // takes one.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isLoadingAdded && position == adapter.itemCount - 1) {
                    2
                } else {
                    1
                }
            }
        }
        rvCatalog.layoutManager = gridLayoutManager
        rvCatalog.itemAnimator = DefaultItemAnimator()
        rvCatalog.adapter = adapter

        rvCatalog.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Any vertical scroll hides the keyboard if some view in the activity has focus.
                if (dy != 0 && activity!!.currentFocus != null) {
                    val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    activity?.currentFocus?.let { focus ->
                        focus.windowToken?.let { windowToken ->
                            inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }

                // Slides the filter bar out while scrolling down and back in while scrolling up
                if (dy > 0) {
                    // With a bar height of 120 and y at 0, scrolling down by 50 gives -50, and a
                    // further 100 gives -150, clamped to -120. Scrolling up by 30 then gives -90,
                    // and y is clamped at 0 once fully shown.
                    if (filter_element.height + filter_element.y > 0) {
                        filter_element.y -= dy
                    }

                    if (filter_element.y < -filter_element.height) {
                        filter_element.y = -filter_element.height.toFloat()
                    }
                } else if (dy < 0) {
                    if (filter_element.y < 0) {
                        filter_element.y -= dy
                    }

                    if (filter_element.y > 0) {
                        filter_element.y = 0f
                    }
                }
            }
        })
        setRecyclerViewScrollListener()
    }

    // Keeps the flag and both shimmer views in step.
    private fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        filterShimmer.start(value)
        catalogShimmer.start(value)
    }

    // Checks on each scroll state change. With 40 items, a last visible position of 30 or more
    // requests the next page; canLoadNext is cleared first, so further state changes cannot
    // request it twice.
    private fun setRecyclerViewScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                val totalItemCount = layoutManager!!.itemCount
                if (getLastVisibleItemPosition() >= (totalItemCount - 10) && canLoadNext) {
                    canLoadNext = false
                    loadNextPage()
                }
            }
        }

        rvCatalog.addOnScrollListener(scrollListener)
    }

    // Resets to page 1 and clears both the grid and the strip; loadContent then fetches the filter
    // list again to refill the strip.
    private fun loadFirstPage() {
        catalogSearch.page = 1
        emptyListTextView.visibility = View.GONE
        adapter.clear()
        filterAdapter.clear()
        viewModel.refreshCatalog(catalogSearch)
        loadContent()
    }

    // Like loadFirstPage but keeps the filter strip as it is. It is used when only the search text
    // or the filter ids changed.
    private fun setCatalogSearch() {
        catalogSearch.page = 1
        emptyListTextView.visibility = View.GONE
        adapter.clear()
        viewModel.refreshCatalog(catalogSearch)
    }

    // The page is incremented in place. The observer then sees a page other than 1, so it removes
    // the footer instead of adding the head entries.
    private fun loadNextPage() {
        catalogSearch.page++
        viewModel.refreshCatalog(catalogSearch)
    }

    // Three or more characters start a search, an empty field clears it back to null, and one or
    // two characters are ignored, leaving the current list in place.
    private fun searchCatalog(text: String) {
        if (text.length > 2) {
            rvCatalog.visibility = View.INVISIBLE
            AnalyticsWrapper.logCatalogSearch(activity!!.application, text)
            catalogSearch.searchText = text
            setCatalogSearch()
        } else if (text.isEmpty()) {
            rvCatalog.visibility = View.INVISIBLE
            catalogSearch.searchText = null
            emptyListTextView.visibility = View.GONE
            setCatalogSearch()
        }
    }

    // Each debounced text value hides the empty message and then runs searchCatalog on the main
    // thread. map is used only for that side effect before the result reaches the subscriber.
    private fun setUpFilter() {
        disposable = createTextChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<String> {
                    override fun accept(t: String?) {
                        emptyListTextView.visibility = View.GONE
                    }
                })
                .map {
                    searchCatalog(it)
                }.subscribe(CatalogFragmentSetUpFilterClosure)
    }

    // debounce emits a value only after 600 ms without a newer one, so typing four letters quickly
    // produces one search. It runs on RxJava's computation scheduler, which is why setUpFilter
    // switches back to the main thread.
    private fun createTextChangeObservable(): Observable<String> {
        return Observable
                .create<String>(CatalogFragmentCreateTextChangeObservableTextChangeObservableClosure(this))
                .debounce(600, TimeUnit.MILLISECONDS)
    }

    // Brings back the strip and grid hidden by the welcome layout.
    private fun hideHomeWelcomeLayout() {
        filterRecyclerView.visibility = View.VISIBLE
        rvCatalog.visibility = View.VISIBLE
        homeWelcomeLayout.visibility = View.GONE
    }

    // Every onItemClick callback opens FilterFragment, whatever the position.
    override fun onItemClick(v: View?, position: Int) {
        startFilterFragment()
    }

    // A signed-in user opens a priced item in ProductFragment; an item without a price shows the
    // welcome layout with its back button. Without a token, the login screen opens.
    override fun rowItemClick(v: View?, position: Int) {
        val item = adapter.getItem(position)
        if (Preferences.getToken() != null && item.price != null) {
            val bundle = Bundle()
            bundle.putSerializable("product", item)
            bundle.putSerializable(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
            bundle.putSerializable(BUNDLE_STORE_SCHEME_URL_CATALOGUE_ONLINE, brandSchemeUrlCatalogueOnline)
            bundle.putSerializable(CATALOGUE_ONLINE, catalogueOnline)
            val fragment = ProductFragment()
            fragment.arguments = bundle
            myActivity.replaceFragment(fragment)
        } else if (Preferences.getToken() != null && item.price == null) {
            filterRecyclerView.visibility = View.GONE
            rvCatalog.visibility = View.GONE
            buttonBackCatalog.visibility = View.VISIBLE
            homeWelcomeLayout.visibility = View.VISIBLE
        } else {
            startMainActivity()
        }
    }

    // With a selection larger than 2, meaning at least two chips plus the trailing empty entry,
    // the tapped chip is dropped from the selection. Otherwise the tap toggles it: unmarking
    // resets the strip to the full list, and marking collapses the strip around it. Either way the
    // ids are rebuilt and page 1 is reloaded.
    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter) {
        rvCatalog.visibility = View.INVISIBLE
        val item = adapter.getItem(position)
        if (viewModel.filterFragmentResponse.size > 2) {
            item.isMarked = !item.isMarked
            adapter.remove(item)
            viewModel.filterFragmentResponse.remove(item)
            showFilterCount(viewModel.filterFragmentResponse)
        } else {
            invertsMarkedOptions(item, adapter, position)
            if (!item.isMarked) {
                clearFilterAdapter(adapter)
                shouldShowMoreIcon()
            } else {
                AnalyticsWrapper.logViewItemList(activity!!.application, item.displayName)
                filterItemPosition = position
                createsTempCatalogFilterItem(adapter, item, position)
            }
        }
        setsFilterId()
        setCatalogSearch()
    }

    // Flips the mark on the item object and redraws only that position.
    private fun invertsMarkedOptions(catalogFilterItem: CatalogFilterItem, adapter: FilterAdapter, position: Int) {
        catalogFilterItem.isMarked = !catalogFilterItem.isMarked
        adapter.updateItem(catalogFilterItem, position)
    }

    // Empties the strip and the selection, unmarks every filter in the full list, and hides the
    // badge before scrolling back to the last marked position.
    private fun clearFilterAdapter(adapter: FilterAdapter) {
        adapter.clear()
        viewModel.filterFragmentResponse = ArrayList()
        clearMarkedItems()
        hideFilterCount()
        requireView().findViewById<RecyclerView>(R.id.filterRecyclerView).smoothScrollToPosition(filterItemPosition)
    }

    private fun clearMarkedItems() {
        for (itemFilter in 0 until viewModel.catalogFilterResponse.size) {
            if (viewModel.catalogFilterResponse[itemFilter].isMarked) {
                viewModel.catalogFilterResponse[itemFilter].isMarked = false
            }
        }
    }

    // Records the tapped item in the selection, adds the more icon and an empty trailing
    // CatalogFilterItem to the strip, and sets the badge to 1.
    private fun createsTempCatalogFilterItem(adapter: FilterAdapter, catalogFilterItem: CatalogFilterItem, position: Int) {
        adapter.removeEveryOtherItem(position)
        viewModel.filterFragmentResponse.add(catalogFilterItem)
        adapter.showMoreIcon()
        adapter.add(CatalogFilterItem())
        filterCountTextView.text = "1"
        filterCountTextView.visibility = View.VISIBLE
    }

    // Rebuilds the ids from the selection: entries with ids "3" and "7" followed by the empty
    // trailing item give "3_7", since entries equal to a new CatalogFilterItem() after the first
    // are skipped.
    private fun setsFilterId() {
        filterIds = ""
        viewModel.filterFragmentResponse.forEachIndexed { _, filter ->
            if (filterIds.isEmpty()) {
                filterIds = filter.id
            } else if (filter != CatalogFilterItem()) {
                filterIds += "_" + filter.id
            }
        }
        catalogSearch.filterIds = filterIds
    }

    override fun onCartItemClick(view: View?, position: Int) {
        TODO("not implemented")
    }

    // A new text subscription is made on each start and paired with the dispose in onStop.
    override fun onStart() {
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setUpFilter()
        super.onStart()
    }

    // Disposing on stop means no search events are handled while the fragment is stopped.
    override fun onStop() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        super.onStop()
    }

    // Opens the login screen with requestAuthentication as both the extra's key and its value.
    private fun startMainActivity() {
        val intent = Intent(myActivity, MainActivity::class.java)
        intent.putExtra(requestAuthentication, requestAuthentication)
        startActivity(intent)
    }

    // Observed with the fragment as owner, so the observer is removed when the fragment is
    // destroyed.
    private fun setCatalogueOnlineData() {
        val liveData = ApiUtil.getCatalogueOnline(activity!!, Preferences.getToken(), getString(R.string.schemeUrl))
        liveData.observe(this, CatalogFragmentSetCatalogueOnlineDataClosure(liveData))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the selected filter ids when the fragment is destroyed.
        filterIds = ""
    }
}
