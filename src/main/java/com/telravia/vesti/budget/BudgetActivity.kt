/*
 * Screen that shows a BudgetFragment as its first fragment, forwarding a "quotes" intent extra to
 * it as an argument.
 */
package com.telravia.vesti.budget

import android.os.Bundle

import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity

class BudgetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget)
        showFragment()
    }

    override fun getLayoutId(): Int = R.id.budget_container

    override fun customizeActionBar() {}

    fun showFragment() {
        val fragment = BudgetFragment()
        // Only a non-blank String extra becomes an argument; a missing extra or another type
        // leaves the fragment without arguments.
        val quotes = intent.extras?.get("quotes")
        if (quotes is String && quotes.isNotBlank()) {
            val bundle = Bundle()
            bundle.putString("quotes", quotes)
            fragment.arguments = bundle
        }
        showFirstFragment(fragment)
    }
}
