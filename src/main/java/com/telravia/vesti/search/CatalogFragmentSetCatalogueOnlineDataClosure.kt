/*
 * Waits for a catalogue-online resource to load. On success it stores the scheme URL, social name
 * and icon in Preferences and then detaches itself. On error it detaches without saving, and any
 * other status keeps it attached for a later update.
 */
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
                // A null response still detaches the observer but writes nothing.
                catalogueOnline.data!!.response?.let {
                    Preferences.setSpCatalogueOnlineSchemeUrl(it.schemeUrl)
                    Preferences.setSpCatalogueOnlineSocialName(it.socialName)
                    Preferences.setSpCatalogueOnlineIcon(it.icon)
                }
                liveData.removeObserver(this)
            }
            Status.ERROR -> liveData.removeObserver(this)
            else -> {}
        }
    }

}
