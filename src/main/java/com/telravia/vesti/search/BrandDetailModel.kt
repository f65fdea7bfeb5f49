package com.telravia.vesti.search

import com.telravia.vesti.rest.models.api.StoreModel
import com.telravia.vesti.util.Utils

/**
 * What the brand page shows of a store, its phones masked.
 */
class BrandDetailModel(store: StoreModel) {
    val title: String? = store.companyName
    val iconUrl: String? = store.icon
    val formattedPhone1: String? = mask(store.whatsapp)
    val formattedPhone2: String? = mask(store.phone)
    val siteUrl: String? = store.site
    val instagram: String? = store.instagram
    val bio: String? = store.biography
    val sellerName: String? = store.seller?.name
    val sellerPhotoUrl: String? = store.seller?.photo?.firstOrNull()?.small
    val formattedSellerPhone: String? = mask(store.seller?.phone)

    // A mobile number's eleven digits get the app's mask; anything else shows as it came
    private fun mask(phone: String?) = if (phone?.length == 11) Utils.setStaticPhoneMask(phone) else phone
}
