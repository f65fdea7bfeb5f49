/*
 * Turns search requests into paged quote lookups and budget ids into last-contact updates, each
 * exposed as LiveData of a Resource. Setting a value on searchRequest or lastContactRequest makes
 * switchMap call ApiUtil and move observers to the newest result. The companion holds data-binding
 * adapters that load a circular remote image and pick a background by status label.
 */
package com.telravia.vesti.budget

import android.app.Application
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.BudgetResponse
import com.telravia.vesti.rest.models.api.ResultModel
import com.telravia.vesti.util.Preferences

class BudgetViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Page size sent with every quotes request.
         */
        const val perPage: Int = 50

        @BindingAdapter(value = ["app:context", "loadUrl"], requireAll = false)
        @JvmStatic
        fun loadRemoteImage(iv: ImageView, context: Context?, url: String?) {
            // A null context or empty url clears any bitmap already shown instead of loading.
            if (context == null || url.isNullOrEmpty()) {
                iv.setImageBitmap(null)
            } else {
                Glide
                        .with(context)
                        .load(url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(iv)
            }
        }

        @BindingAdapter(value = ["app:context", "status"], requireAll = false)
        @JvmStatic
        fun setBackground(tv: TextView, context: Context, status: String?) {
            // A null or empty status removes the background; a non-empty label matching no status
            // leaves the current background as it is.
            if (status.isNullOrEmpty()) {
                setSupportedBackground(tv, context)
            } else {
                when {
                    status == BudgetModel.BudgetStatus.ANALISE.value -> setSupportedBackground(R.drawable.shape_budget_analysis, tv, context)
                    status == BudgetModel.BudgetStatus.CANCELADO.value -> setSupportedBackground(R.drawable.shape_budget_canceled, tv, context)
                    status == BudgetModel.BudgetStatus.PAGO.value -> setSupportedBackground(R.drawable.shape_budget_payed, tv, context)
                    status == BudgetModel.BudgetStatus.SEPARADO.value -> setSupportedBackground(R.drawable.shape_budget_separeted, tv, context)
                }
            }
        }

        private fun setSupportedBackground(drawable: Int, view: View, context: Context) {
            // API 16 and later use the background property; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.background = context.resources.getDrawable(drawable)
            } else {
                view.setBackgroundDrawable(context.resources.getDrawable(drawable))
            }
        }

        private fun setSupportedBackground(view: View, context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.background = null
            } else {
                view.setBackgroundDrawable(null)
            }
        }
    }

    private val searchRequest = MediatorLiveData<SearchBudgetRequest>()
    private var lastContactRequest: MediatorLiveData<String>
    var sellerDetails: LiveData<Resource<BudgetResponse>>
    var lastContactDetails: LiveData<Resource<ResultModel>>

    /**
     * Read once at construction, so every request from this instance sends the same token.
     */
    private val token = Preferences.getToken()

    init {
        // Each new SearchBudgetRequest replaces the previous source, so observers see only the
        // latest page and search text; the two trailing arguments are always null here.
        sellerDetails = Transformations.switchMap(searchRequest) {
            ApiUtil.getQuotes(application.applicationContext, token, it.page, perPage, it.searchText, null, null)
        }
        // Assigned here because it has no initializer and must exist before the switchMap below
        // reads it.
        lastContactRequest = MediatorLiveData()
        lastContactDetails = Transformations.switchMap(lastContactRequest) {
            ApiUtil.updateLastContact(application.applicationContext, token, it)
        }
    }

    fun getSellers(vendorsRequest: SearchBudgetRequest) {
        // setValue, so it must be called on the main thread.
        searchRequest.value = vendorsRequest
    }

    fun updateLastContact(id: String) {
        lastContactRequest.setValue(id)
    }
}
