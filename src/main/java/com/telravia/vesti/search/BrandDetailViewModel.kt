/*
 * Calling getStore sets storeRequest, and switchMap then starts ApiUtil.getStore for that id and
 * drops the LiveData of any earlier request. myModel maps each resource to a BrandDetailModel, or
 * to null when the resource carries no data. The token is read only once, when the view model is
 * built.
 */
package com.telravia.vesti.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.StoreModel
import com.telravia.vesti.util.Preferences

class BrandDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val token = Preferences.getToken()
    private val storeRequest = MutableLiveData<String>()
    var store: LiveData<Resource<StoreModel>> = Transformations.switchMap(storeRequest) {
        ApiUtil.getStore(application.applicationContext, token, it)
    }
    var myModel: LiveData<BrandDetailModel?> = Transformations.map(store) { resource ->
        resource.data?.let { BrandDetailModel(it) }
    }

    fun getStore(storeId: String) {
        storeRequest.value = storeId
    }
}
