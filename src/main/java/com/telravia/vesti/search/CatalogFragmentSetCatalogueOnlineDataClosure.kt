package com.telravia.vesti.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.CatalogueOnlineModel
import com.telravia.vesti.util.Preferences

class CatalogFragmentSetCatalogueOnlineDataClosure(private val liveData: LiveData<Resource<CatalogueOnlineModel>>) : Observer<Resource<CatalogueOnlineModel>> {

    override fun onChanged(t: Resource<CatalogueOnlineModel>?) {
        val catalogueOnline = t!!
        when (catalogueOnline.status) {
            Status.SUCCESS -> {
                catalogueOnline.data!!.response?.let {
                    Preferences.spCatalogueOnlineSchemeUrl = it.schemeUrl
                    Preferences.spCatalogueOnlineSocialName = it.socialName
                    Preferences.spCatalogueOnlineIcon = it.icon
                }
                liveData.removeObserver(this)
            }
            Status.ERROR -> liveData.removeObserver(this)
            else -> null
        }
    }

}
