package com.telravia.vesti.home

import android.os.Bundle

import com.telravia.vesti.R
import com.telravia.vesti.search.CatalogFragment
import com.telravia.vesti.util.Preferences

/**
 * The app's home: the brand's catalogue. A push may name another catalogue ("catalog"), and the
 * profile opens the online catalogue ("is_catalogue_online") whose scheme URL the configs stored.
 */
class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        showFirstFragment(getCatalogFragment())
    }

    override fun getLayoutId(): Int = R.id.home_container

    override fun customizeActionBar() {}

    private fun getCatalogFragment(): CatalogFragment {
        val catalogueOnline = intent.getBooleanExtra("is_catalogue_online", false)
        val bundle = Bundle()
        bundle.putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL,
                intent.getStringExtra("catalog") ?: getString(R.string.schemeUrl))
        bundle.putBoolean(CatalogFragment.CATALOGUE_ONLINE, catalogueOnline)
        if (catalogueOnline) {
            bundle.putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL_CATALOGUE_ONLINE,
                    Preferences.getSpCatalogueOnlineSchemeUrl())
        }
        val fragment = CatalogFragment()
        fragment.arguments = bundle
        return fragment
    }
}
