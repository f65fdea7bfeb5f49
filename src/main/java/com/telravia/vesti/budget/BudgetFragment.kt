/*
 * Shows a paged list of budgets loaded through BudgetViewModel, with pull-to-refresh, debounced
 * search, endless scrolling and a 30-minute reload window. onViewCreated builds the views, adapter
 * and observers, then requests page one. Results come back through the sellerDetails LiveData,
 * whose observer appends rows, switches empty-state views and adds a loading footer while more
 * pages remain. searchBudgetRequest is shared mutable state whose page and search text are changed
 * by first-page loads, next-page loads, search input and refresh. The search subscription is
 * created in onStart and disposed in onStop.
 */
package com.telravia.vesti.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.component.adapters.BudgetAdapter
import com.telravia.vesti.component.adapters.BudgetClickListener
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.profile.ProfileActivity
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BudgetResponse
import com.telravia.vesti.rest.models.api.ResultModel
import com.telravia.vesti.search.SearchBrandActivity
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.start

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.supercharge.shimmerlayout.ShimmerLayout

import java.util.concurrent.TimeUnit

class BudgetFragment : Fragment(), BudgetClickListener, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Argument key whose value, when non-empty, is opened as a budget id by checkIntent.
         */
        const val BUNDLE_QUOTES = "quotes"
    }

    /**
     * Assigned by setUpFilter in onStart and disposed in onStop, so onStart must run before onStop
     * touches it.
     */
    private lateinit var disposable: Disposable
    private lateinit var adapter: BudgetAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Epoch seconds of the last page-one request or success. It is reset to 0 on error so the next
     * onResume reloads.
     */
    private var apiCacheTime: Long = 0
    /**
     * One-shot gate for endless scroll. It is set true only when a successful page is not the last
     * page, and cleared before each next-page request.
     */
    private var canLoadNext: Boolean = false
    /**
     * True until the first success. While true, a first-page LOADING event does not show the
     * activity's loading indicator, because the shimmer is already visible.
     */
    private var shimmerLoading: Boolean = true
    private val CACHE_TIME_MINUTES: Long = 30
    /**
     * 30 minutes is 1800 seconds, the age after which onResume reloads the list.
     */
    private val CACHE_TIME_SECONDS = 60 * CACHE_TIME_MINUTES

    /**
     * Page 1 with no search text. The same instance is mutated and re-sent for every request.
     */
    private val searchBudgetRequest: SearchBudgetRequest =
        SearchBudgetRequest(1, null)

    private lateinit var myActivity: BaseActivity
    private lateinit var viewModel: BudgetViewModel

    /**
     * Reads from linearLayoutManager, so it is only valid after setupRecyclerView.
     */
    private val lastVisibleItemPosition: Int
        get() = linearLayoutManager.findLastVisibleItemPosition()

    // Wraps a view model constructor into a ViewModelProvider.Factory
    protected fun <VM : ViewModel> viewModelFactory(createViewModel: () -> VM): ViewModelProvider.Factory =
        BudgetFragmentViewModelFactoryClosure(createViewModel)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment and built before the view exists, so
        // installListener can observe it in onViewCreated.
        viewModel = ViewModelProviders
            .of(
                this,
                viewModelFactory { BudgetViewModel(activity!!.application) }
            )
            .get(BudgetViewModel::class.java)

        return inflater.inflate(R.layout.fragment_budget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be a BaseActivity, or this cast throws.
        myActivity = activity as BaseActivity
        initView()
        // The adapter must exist before loadFirstPage, which clears it.
        setupRecyclerView()
        installListener()
        // This also stamps apiCacheTime, so the onResume that follows sees an age near 0, below
        // 1800, and does not load twice.
        loadFirstPage()
        checkIntent()
        shimmerLoading(true)
    }

    private fun checkIntent() {
        val bundle = this.arguments
        // After the detail screen is opened, the key is removed so a later view creation does not
        // reopen it.
        if (!bundle?.getString(BUNDLE_QUOTES).isNullOrEmpty()) {
            startBudgetDetail(bundle!!.getString(BUNDLE_QUOTES))
            bundle.remove(BUNDLE_QUOTES)
        }
    }

    override fun onResume() {
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onResume()

        // Example: last load at 1000 s, resume at 2900 s; 1900 > 1800, so the list reloads.
        val now = System.currentTimeMillis() / 1000

        if (now - apiCacheTime > CACHE_TIME_SECONDS) {
            loadFirstPage()
        }
    }

    /**
     * Keeps the current search text, so a reload repeats the active search from page one and
     * replaces the adapter contents.
     */
    private fun loadFirstPage() {
        searchBudgetRequest.page = 1
        apiCacheTime = System.currentTimeMillis() / 1000
        adapter.clear()
        viewModel.getSellers(searchBudgetRequest)
    }

    private fun installListener() {
        // Budget
        viewModel.sellerDetails.observe(viewLifecycleOwner,
            Observer<Resource<BudgetResponse>> {
                when (it?.status) {
                    Status.LOADING -> {
                        val isFirstPage = searchBudgetRequest.page == 1

                        // The activity loader appears only for a first-page load that is neither a
                        // pull-to-refresh nor covered by the shimmer. Later pages rely on the list
                        // footer.
                        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.isRefreshing)
                            if (isFirstPage && !shimmerLoading)
                                myActivity.showLoading()
                    }
                    Status.SUCCESS -> {
                        shimmerLoading(false)
                        val budgetModels = ArrayList<BudgetModel>()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                        apiCacheTime = System.currentTimeMillis() / 1000

                        myActivity.hideLoading()

                        val vendors = it.data?.budgetList
                        // Each returned entry is wrapped into a BudgetModel before being appended.
                        vendors!!.forEach { budgetModels.add(BudgetModel(it)) }

                        // Pages after the first had a footer added by the previous success, so it
                        // is removed before the new rows are appended.
                        if (it.data!!.currentPage != 1)
                            adapter.removeLoadingFooter()

                        showRecyclerView(budgetModels)

                        // Example: currentPage 2 of lastPage 5 adds a footer and opens the scroll
                        // gate. currentPage 5 of 5 leaves the gate closed, so paging stops.
                        if (it.data!!.currentPage != it.data!!.lastPage) {
                            adapter.addLoadingFooter()
                            canLoadNext = true
                        }
                    }
                    Status.ERROR -> {
                        // Zeroing the timestamp makes the next onResume retry the first page.
                        apiCacheTime = 0
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                        myActivity.hideLoading()
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })

        // Last Contact
        viewModel.lastContactDetails.observe(viewLifecycleOwner, Observer<Resource<ResultModel>> {
            when (it?.status) {
                // A successful last-contact result reloads the list from page one.
                Status.SUCCESS -> loadFirstPage()
            }
        })
    }

    private fun shimmerLoading(value: Boolean) {
        // Stores the flag read by the LOADING branch, then passes it to start on the shimmer
        // layout.
        shimmerLoading = value

        (requireView().findViewById<View>(R.id.budgetsShimmer) as ShimmerLayout).start(value)
    }

    private fun setupRecyclerView() {
        adapter = BudgetAdapter(activity!!, this)
        linearLayoutManager = LinearLayoutManager(myActivity)
        requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView).adapter = adapter
        setRecyclerViewScrollListener()
    }

    private fun showRecyclerView(data: List<BudgetModel>) {
        // An empty first page hides the list. With no search text, it shows the empty-list message
        // and hides the search bar. With a search, it shows the not-found message instead. An
        // empty later page falls to the else branch, which shows the list and appends nothing.
        if (data.isEmpty() && searchBudgetRequest.page == 1) {
            requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView).visibility = View.GONE

            if (searchBudgetRequest.searchText.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.budgetEmptyListTextView).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.searchToolbar).visibility = View.GONE
            } else
                requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.budgetEmptyListTextView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.GONE
            requireView().findViewById<View>(R.id.searchToolbar).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView).visibility = View.VISIBLE
            adapter.addAll(data)
        }
    }

    private fun initView() {
        setupNavigationBar()
        configureLayout()
        setupSearchField()
    }

    private fun setupNavigationBar() {
        // Selects the third item, the budget tab, as current.
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).currentItem = 2
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).setTextVisibility(false)
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).enableShiftingMode(false)

        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation)
            .setOnNavigationItemSelectedListener(
                BottomNavigationView.OnNavigationItemSelectedListener { item ->
                    when (item.itemId) {
                        R.id.home -> myActivity.startGenericActivity(HomeActivity())
                        R.id.search -> myActivity.startGenericActivity(SearchBrandActivity())
                        // Reselecting the budget tab scrolls to the top and expands the app bar.
                        // This requires base_toolbar's parent to be an AppBarLayout.
                        R.id.budget -> {
                            if (requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView) != null) {
                                requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView)
                                    .scrollToPosition(0)
                                val toolbar =
                                    requireView().findViewById<Toolbar>(R.id.base_toolbar)
                                val appBar = toolbar.parent as AppBarLayout
                                appBar.setExpanded(true, true)
                            }
                        }
                        R.id.profile -> myActivity.startGenericActivity(ProfileActivity())
                    }
                    // Returning false tells BottomNavigationView not to display the tapped item as
                    // selected.
                    return@OnNavigationItemSelectedListener false
                })
    }

    private fun configureLayout() {
        requireView().findViewById<TextView>(R.id.budgetEmptyListTextView).typeface =
            FontsOverride.fontMedium(activity?.assets)

        requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).typeface =
            FontsOverride.fontMedium(activity?.assets)

        // The fragment itself handles refresh gestures through onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.setColorSchemeResources(R.color.colorPrimary)
    }

    private fun setupSearchField() {
        requireView().findViewById<Field>(R.id.searchField).setImageViewIcon(R.drawable.ic_search_brand_bar)
        requireView().findViewById<Field>(R.id.searchField).setImageViewIconSize(15, 16)
        requireView().findViewById<Field>(R.id.searchField).typeFace = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<Field>(R.id.searchField).setHintTextColor(R.color.colorSearchBrandText)
        requireView().findViewById<Field>(R.id.searchField).drawableDefault =
                ContextCompat.getDrawable(myActivity, R.drawable.shape_search)
    }

    private fun setUpFilter() {
        // Text changes are debounced. On the main thread the not-found message is hidden, then
        // each value drives searchVendorsData.
        disposable = createTextChangeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility =
                        View.GONE
            }
            .map { searchVendorsData(it) }
            .subscribe(BudgetFragmentSetUpFilterClosure)
    }

    private fun createTextChangeObservable(): Observable<String> {
        // Debounce emits a value only after 600 ms with no newer text, so fast typing sends one
        // search.
        return Observable.create<String>(BudgetFragmentCreateTextChangeObservableTextChangeObservableClosure(this))
            .debounce(600, TimeUnit.MILLISECONDS)
    }

    private fun searchVendorsData(text: String) {
        // Example: "ab" clears the search filter and "abc" applies it. Both cases reload from page
        // one.
        if (text.length > 2)
            searchBudgetRequest.searchText = text
        else {
            searchBudgetRequest.searchText = null
            requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility =
                    View.GONE
        }
        loadFirstPage()
    }

    /**
     * Shows the refresh spinner, resets the page and closes the scroll gate. It sends no request
     * itself, and the field text is cleared.
     */
    private fun loadRecyclerView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.isRefreshing = true
        searchBudgetRequest.page = 1
        canLoadNext = false

        requireView().findViewById<Field>(R.id.searchField).setText("")
    }

    private fun loadNextPage() {
        // The adapter is not cleared here, so the next page's rows are appended after the existing
        // ones.
        searchBudgetRequest.page++
        viewModel.getSellers(searchBudgetRequest)
    }

    private fun setRecyclerViewScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val totalItemCount = recyclerView.layoutManager!!.itemCount

                // Checked only on scroll-state changes. Example: with 60 items loaded and item 35
                // last visible, 35 >= 60 - 25, so the next page loads once the gate is open.
                if ((lastVisibleItemPosition >= totalItemCount - 25) and canLoadNext) {
                    canLoadNext = false
                    loadNextPage()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.budgetRecyclerView)!!.addOnScrollListener(scrollListener)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Listeners
    ///////////////////////////////////////////////////////////////////////////
    override fun onRefresh() {
        loadRecyclerView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // On Click Listeners
    ///////////////////////////////////////////////////////////////////////////
    private fun startBudgetDetail(budgetId: String?) {
        val bundle = Bundle()
        val fragment = BudgetDetailFragment()
        // The id may be null when it comes from a null budget model.
        bundle.putString(BudgetDetailFragment.BUDGET_ID, budgetId)
        fragment.arguments = bundle
        myActivity.replaceFragment(fragment)
    }

    override fun onItemClick(v: View?, budget: BudgetModel?) {
        startBudgetDetail(budget?.id)
    }

    override fun onStart() {
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Each start builds a fresh search subscription, matched by the dispose in onStop.
        setUpFilter()
        super.onStart()
    }

    override fun onStop() {
        // Disposing stops debounced search emissions from reaching the view while the fragment is
        // stopped.
        if (!disposable.isDisposed)
            disposable.dispose()
        super.onStop()
    }
}
