/*
 * Fills the brand icon, loaded circle-cropped through Glide, and the company name from
 * fragment.product, then invokes readyCallback so the caller can continue.
 */
package com.telravia.vesti.search

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R

/**
 * Fills the brand icon and company name, then calls readyCallback
 *
 */
internal class ProductFragmentSetupImageViewPagerInlinedLetLambda1(
    private val act: FragmentActivity,
    private val fragment: ProductFragment,
    private val readyCallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        fragment.view!!.findViewById<ImageView>(R.id.brandIconImageView)
                ?.let {
                    Glide.with(act).load(fragment.product.icon)
                            .apply(RequestOptions.circleCropTransform())
                            .into(it)
                }
        fragment.view!!.findViewById<TextView>(R.id.productCompanyNameTextView)
                ?.text = fragment.product.companyName
        // Still reached when either view is absent, since both lookups are null-safe.
        readyCallback.invoke()
    }
}
