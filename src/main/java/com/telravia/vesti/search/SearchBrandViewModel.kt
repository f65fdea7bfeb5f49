/*
 * Holds a brand search as LiveData. getStores pushes a request into a mediator, and switchMap
 * turns each request into a fresh ApiUtil.getStores call, dropping the previous result source.
 * follow calls ApiUtil.follow directly with the same token.
 */
package com.telravia.vesti.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.telravia.vesti.AppModa
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.StoresResponse
import com.telravia.vesti.util.Preferences

class SearchBrandViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once when the ViewModel is created, so later token changes are not seen here.
     */
    private val token = Preferences.getToken()
    private val searchRequest = MediatorLiveData<SearchBrandRequest>()
    /**
     * The lambda runs only when a request arrives, so it reads perPage (50) at that point, not
     * during construction.
     */
    var searchTransform: LiveData<Resource<StoresResponse>> = Transformations.switchMap(searchRequest) {
        ApiUtil.getStores(application.applicationContext, token, it.searchText, it.orderBy, it.page, perPage, it.forceUpdate)
    }
    private var perPage: Int = 50

    fun getStores(storesRequest: SearchBrandRequest) {
        searchRequest.value = storesRequest
    }

    /**
     * The Boolean passed on is true only when currentFollowingState is 0.
     */
    fun follow(schemeUrl: String, currentFollowingState: Int): LiveData<Resource<String>> {
        return ApiUtil.follow(getApplication<AppModa>().applicationContext, token, schemeUrl, currentFollowingState == 0)
    }

}
