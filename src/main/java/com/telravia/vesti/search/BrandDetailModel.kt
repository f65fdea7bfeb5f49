package com.telravia.vesti.search

import com.telravia.vesti.rest.models.api.StoreModel
import com.telravia.vesti.util.Utils

/**
 * What the brand page shows of a store, its phones masked.
 */
class BrandDetailModel(store: StoreModel) {
    val title: String? = store.companyName
    val iconUrl: String? = store.icon
    val formattedPhone1: String? = store.whatsapp?.let { Utils.setStaticPhoneMask(it) }
    val formattedPhone2: String? = store.phone?.let { Utils.setStaticPhoneMask(it) }
    val siteUrl: String? = store.site
    val instagram: String? = store.instagram
    val bio: String? = store.biography
    val sellerName: String? = store.seller?.name
    val sellerPhotoUrl: String? = store.seller?.photo?.firstOrNull()?.small
    val formattedSellerPhone: String? = store.seller?.phone?.let { Utils.setStaticPhoneMask(it) }
}
