/*
 * Reacts once to the outcome of a product load observed from LiveData. On success it stores the
 * item on the fragment, shows the scroll view and builds the components; once setup reports ready,
 * it hides the progress bar and shimmer, and it logs a view-item event. On error it hides the
 * progress bar, toasts the message and stops the shimmer. In both outcomes the observer removes
 * itself, so later emissions are ignored, while loading emissions change nothing.
 */
package com.telravia.vesti.search

import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telravia.vesti.R
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.util.AnalyticsWrapper

/**
 * Handles the product resource: fills the fragment on success
 * and shows the error message on failure
 */
class ProductFragmentGetProductClosure (
    private val fragment: ProductFragment,
    private val liveData: LiveData<Resource<BrandSalesItem>>)
    : Observer<Resource<BrandSalesItem>> {

    override fun onChanged(resource: Resource<BrandSalesItem>?) {
        when (resource!!.status) {
            Status.SUCCESS -> {
                // Assigned before setupComponents runs, and read again below for the analytics
                // event.
                fragment.product = resource.data!!
                fragment.view!!.findViewById<ScrollView>(R.id.product_scroll_view)?.visibility = View.VISIBLE
                liveData.removeObserver(this@ProductFragmentGetProductClosure)
                fragment.setupComponents {
                    fragment.view!!.findViewById<ProgressBar>(R.id.product_progress_bar)
                            ?.visibility = View.GONE
                    fragment.shimmerLoading(false)
                }
                AnalyticsWrapper.logViewItem(
                    fragment.activity!!.application,
                    fragment.product.code,
                    fragment.product.name,
                    ""
                )
            }
            Status.ERROR -> {
                fragment.view!!.findViewById<ProgressBar>(R.id.product_progress_bar)
                    ?.visibility = View.GONE
                Toast.makeText(fragment.activity, resource.message, Toast.LENGTH_SHORT).show()
                liveData.removeObserver(this@ProductFragmentGetProductClosure)
                fragment.shimmerLoading(false)
            }
            else -> {} // no op for Status.LOADING
        }
    }
}
