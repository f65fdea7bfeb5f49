/*
 * Hosts a brand detail screen. After setting its layout, it hands BaseActivity the first fragment,
 * a BrandDetailFragment whose "store_id" argument is the schemeUrl string resource. Each call to
 * getFirstFragment builds a new fragment and bundle.
 */
package com.telravia.vesti.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity

class SearchBrandActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.id.search_brand_container
    }

    override fun customizeActionBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_brand)
        showFirstFragment(getFirstFragment())
    }

    fun getFirstFragment(): Fragment {
        val bundle = Bundle()
        bundle.putString("store_id", getString(R.string.schemeUrl))
        val brandDetailFragment = BrandDetailFragment()
        brandDetailFragment.arguments = bundle
        return brandDetailFragment
    }
}
