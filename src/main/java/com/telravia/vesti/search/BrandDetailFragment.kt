/*
 * Shows one store, named by the "store_id" argument, and lets a logged-in customer follow or
 * unfollow it. onCreateView creates the binding and two fragment-scoped view models. onViewCreated
 * observes the store LiveData and then asks for the store. The last known follow state is kept in
 * the fragment and sent with each follow request, and the value that comes back replaces it and
 * picks the button label. The budget tab, the profile tab and the follow button all send a user
 * without a token to MainActivity instead.
 */
package com.telravia.vesti.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.component.adapters.BrandDetailPoliciesAdapter
import com.telravia.vesti.component.adapters.BrandDetailTagsAdapter
import com.telravia.vesti.databinding.FragmentBrandDetailBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.profile.ProfileActivity
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.StoreModel
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

/**
 * The brand's page: its store data, tags, policies and seller, and following the brand to ask for
 * access to its prices.
 */
class BrandDetailFragment : Fragment() {

    private lateinit var myActivity: BaseActivity
    private lateinit var binding: FragmentBrandDetailBinding
    private lateinit var viewModel: BrandDetailViewModel
    private lateinit var searchBrandViewModel: SearchBrandViewModel
    private lateinit var storeId: String
    /**
     * The last known follow state, where 0 means not following. It is sent with each follow
     * request and replaced by the value that request returns.
     */
    private var following = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment has to be created with a "store_id" string argument, and without one the !!
        // throws here.
        storeId = arguments!!.getString("store_id")!!
        viewModel = ViewModelProviders.of(this).get(BrandDetailViewModel::class.java)
        // ViewModelProviders.of(this) scopes this view model to the fragment, so its follow
        // requests are not shared with other screens.
        searchBrandViewModel = ViewModelProviders.of(this).get(SearchBrandViewModel::class.java)
        binding = FragmentBrandDetailBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Needed so that LiveData used in the layout's bindings, such as the view model's myModel,
        // keeps the views updated.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host has to be a BaseActivity, and the cast throws otherwise.
        myActivity = activity as BaseActivity
        customizeActionBar()
        setupNavigationBar()
        binding.askForAccessTextView.setOnClickListener { follow() }
        // Tied to the view's lifecycle, so a recreated view does not leave a stale observer
        // behind. Any status other than SUCCESS and ERROR shows the progress bar, and both of
        // those hide it again.
        viewModel.store.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                // A SUCCESS resource is expected to carry the store, which showStore receives as
                // non-null.
                Status.SUCCESS -> showStore(resource.data!!)
                Status.ERROR -> {
                    binding.pbLoading.visibility = View.GONE
                    Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> binding.pbLoading.visibility = View.VISIBLE
            }
        })
        viewModel.getStore(storeId)
    }

    private fun customizeActionBar() {
        myActivity.setSupportActionBar(binding.baseToolbar)
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        binding.brandTitleTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    private fun setupNavigationBar() {
        val navigation = requireView().findViewById<BottomNavigationViewEx>(R.id.navigation)
        // Marks the second item as the current tab.
        navigation.currentItem = 1
        navigation.setTextVisibility(false)
        navigation.enableShiftingMode(false)
        // Home opens directly, while budget and profile open only with a saved token and otherwise
        // lead to login.
        navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> myActivity.startGenericActivity(HomeActivity())
                R.id.budget -> if (Preferences.getToken() != null) myActivity.startGenericActivity(BudgetActivity()) else startMainActivity()
                R.id.profile -> if (Preferences.getToken() != null) myActivity.startGenericActivity(ProfileActivity()) else startMainActivity()
            }
            // Returning false tells the bar not to select the tapped item, so the highlighted tab
            // stays on this screen while the other activity starts.
            false
        }
    }

    private fun showStore(store: StoreModel) {
        binding.pbLoading.visibility = View.GONE
        // Tags are logged only when the store has a list, and the adapter below gets an empty list
        // instead of null.
        store.tags?.let { AnalyticsWrapper.logTags(myActivity.application, Utils.tagToStringArrayList(it)) }
        requireView().findViewById<RecyclerView>(R.id.rv_tags).apply {
            layoutManager = LinearLayoutManager(myActivity, RecyclerView.HORIZONTAL, false)
            adapter = BrandDetailTagsAdapter(myActivity, store.tags ?: listOf())
        }
        binding.rvPolicies.layoutManager = LinearLayoutManager(myActivity)
        binding.rvPolicies.adapter = BrandDetailPoliciesAdapter(myActivity, store.policies ?: listOf())
        // A missing customer counts as not following.
        showFollowing(store.customer?.following ?: 0)
    }

    private fun showFollowing(following: Int) {
        this.following = following
        // A value of 0 offers to ask for access, and any other value offers to unfollow.
        binding.askForAccessTextView.text = getString(if (following == 0) R.string.ask_access_shop else R.string.unfollow_brand)
    }

    private fun follow() {
        // Following needs a login, so without a token the user is sent to log in and nothing is
        // posted.
        if (Preferences.getToken() == null) {
            startMainActivity()
            return
        }
        // Each tap starts a new request and attaches a new observer to it, tied to the view's
        // lifecycle.
        searchBrandViewModel.follow(storeId, following).observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                // The returned string has to be numeric: for example, "1" sets following to 1 and
                // switches the label to unfollow.
                Status.SUCCESS -> showFollowing(resource.data!!.toInt())
                Status.ERROR -> Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        })
    }

    private fun startMainActivity() {
        startActivity(Intent(myActivity, MainActivity::class.java).putExtra("requestAuthentication", "requestAuthentication"))
    }
}
