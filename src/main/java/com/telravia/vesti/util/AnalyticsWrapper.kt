/*
 * Sends app analytics to Firebase and, for some events, to Facebook through static helpers. Each
 * helper builds a Bundle of string, long or double parameters and hands it to private senders.
 * Every sender first checks that the Application is AppModa and otherwise drops the event without
 * error. Login, sign-up, item views, shares, catalog search, item lists and purchases go to both
 * back ends with the same Bundle. Checkout, tags, catalog and add-to-cart go to Firebase only, and
 * add-to-cart has a separate Facebook method. No state is kept between calls.
 */
package com.telravia.vesti.util

import android.app.Application
import android.os.Bundle

import com.telravia.vesti.AppModa

class AnalyticsWrapper {

    /**
     * Event names (the *_EVENT_KEY and *_KEY entries) and Bundle parameter keys. The same
     * parameter key, such as ITEM_ID or METHOD, is reused across several events.
     */
    companion object {
        const val LOGIN_EVENT_KEY = "login"
        const val SIGN_UP_EVENT_KEY = "sign_up"

        const val CATALOG_EVENT_KEY = "acesso_catalogo"
        const val CATALOG_PROPERTY_KEY = "MarcasAcessadas"
        const val CATALOG_SEARCH_EVENT_KEY = "search"

        const val SCHEME_URL = "scheme_url"
        const val TAG = "tag"

        const val TRANSACTION_ID = "transaction_id"
        const val SHIPPING = "shipping"
        const val VALUE = "value"
        const val CURRENCY = "currency"

        const val TAGS_EVENT_KEY = "tags"
        const val TAGS_PROPERTY_KEY = "Tags"

        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val CHECKOUT_EVENT_KEY = "finalizacao_orcamento"

        const val VIEW_ITEM_EVENT_KEY = "view_item"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEM_CATEGORY = "item_category"

        const val SHARE_ITEM_PHOTOS_KEY = "share"
        const val METHOD = "method"
        const val CONTENT_TYPE = "content_type"

        const val SEARCH_TERM = "search_term"
        const val VIEW_ITEM_LIST_EVENT_KEY = "view_item_list"

        const val ADD_TO_CART_EVENT_KEY = "add_to_cart"

        const val ECOMMERCE_PURCHASE_EVENT_KEY = "ecommerce_purchase"

        fun logCheckout(application: Application, schemeUrl: String) {
            val params = Bundle()
            params.putString(SCHEME_URL, schemeUrl)
            logEventFirebase(application, CHECKOUT_EVENT_KEY, params)
        }

        /**
         * Logs one separate tags event per entry, each with a single tag parameter. An empty list
         * logs nothing.
         */
        fun logTags(application: Application, tags: ArrayList<String>) {
            tags.forEach {
                val bundle = Bundle()
                bundle.putString(TAG, it)
                logEventFirebase(application, TAGS_EVENT_KEY, bundle)
            }
        }

        /**
         * Sets the same Tags property once per entry in list order, so the last tag is the final
         * value written. An empty list sets nothing.
         */
        fun setTagsProperty(application: Application, tags: ArrayList<String>) {
            tags.forEach {
                setUserPropertyFirebase(application, TAGS_PROPERTY_KEY, it)
            }
        }

        /**
         * Catalog access event keyed by scheme URL. setCatalogProperty stores that same URL as a
         * user property.
         */
        fun logCatalog(application: Application, schemeUrl: String) {
            val bundle = Bundle()
            bundle.putString(SCHEME_URL, schemeUrl)
            logEventFirebase(application, CATALOG_EVENT_KEY, bundle)
        }

        fun setCatalogProperty(application: Application, schemeUrl: String) {
            setUserPropertyFirebase(application, CATALOG_PROPERTY_KEY, schemeUrl)
        }

        /**
         * Pass-through for events not covered by a dedicated method, and it goes to Firebase only.
         */
        fun logEvent(application: Application, key: String, bundle: Bundle) {
            logEventFirebase(application, key, bundle)
        }

        fun setUserProperty(application: Application, key: String, value: String) {
            setUserPropertyFirebase(application, key, value)
        }

        /**
         * Silently ignores any Application that is not AppModa, so such calls send nothing and
         * raise no error.
         */
        private fun logEventFirebase(
            application: Application,
            eventKey: String,
            bundle: Bundle,
        ) {
            if (application is AppModa)
                application.getAnalytics().logEvent(eventKey, bundle)
        }

        private fun setUserPropertyFirebase(
            application: Application,
            key: String,
            value: String,
        ) {
            if (application is AppModa)
                application.getAnalytics().setUserProperty(key, value)
        }

        /**
         * The same Bundle instance goes to Firebase and then to Facebook, so both receive
         * identical parameters.
         */
        fun logSignUp(application: Application, method: String) {
            val bundle = Bundle()
            bundle.putString(METHOD, method)
            logEventFirebase(application, SIGN_UP_EVENT_KEY, bundle)
            logEventFacebook(application, SIGN_UP_EVENT_KEY, bundle)
        }

        fun logLogin(application: Application, method: String) {
            val bundle = Bundle()
            bundle.putString(METHOD, method)
            logEventFirebase(application, LOGIN_EVENT_KEY, bundle)
            logEventFacebook(application, LOGIN_EVENT_KEY, bundle)
        }

        fun logViewItem(application: Application, itemId: String, itemName: String, itemCategory: String) {
            val bundle = Bundle()
            bundle.putString(ITEM_ID, itemId)
            bundle.putString(ITEM_NAME, itemName)
            bundle.putString(ITEM_CATEGORY, itemCategory)
            logEventFirebase(application, VIEW_ITEM_EVENT_KEY, bundle)
            logEventFacebook(application, VIEW_ITEM_EVENT_KEY, bundle)
        }

        fun logShare(application: Application, contentType: String, itemId: String, method: String) {
            val bundle = Bundle()
            bundle.putString(CONTENT_TYPE, contentType)
            bundle.putString(ITEM_ID, itemId)
            bundle.putString(METHOD, method)
            logEventFirebase(application, SHARE_ITEM_PHOTOS_KEY, bundle)
            logEventFacebook(application, SHARE_ITEM_PHOTOS_KEY, bundle)
        }

        fun logCatalogSearch(application: Application, searchTerm: String) {
            val bundle = Bundle()
            bundle.putString(SEARCH_TERM, searchTerm)
            logEventFirebase(application, CATALOG_SEARCH_EVENT_KEY, bundle)
            logEventFacebook(application, CATALOG_SEARCH_EVENT_KEY, bundle)
        }

        fun logViewItemList(application: Application, itemCategory: String) {
            val bundle = Bundle()
            bundle.putString(ITEM_CATEGORY, itemCategory)
            logEventFirebase(application, VIEW_ITEM_LIST_EVENT_KEY, bundle)
            logEventFacebook(application, VIEW_ITEM_LIST_EVENT_KEY, bundle)
        }

        /**
         * Firebase-only add-to-cart. Price and value are separate doubles. For example, quantity 2
         * at price 10.0 may be sent with value 20.0, but this method neither computes nor checks
         * that relationship.
         */
        fun logAddToCart(application: Application, itemId: String, itemName: String, itemCategory: String, quantity: Long, price: Double, value: Double) {
            val bundle = Bundle()
            bundle.putString(ITEM_ID, itemId)
            bundle.putString(ITEM_NAME, itemName)
            bundle.putString(ITEM_CATEGORY, itemCategory)
            bundle.putLong(QUANTITY, quantity)
            bundle.putDouble(PRICE, price)
            bundle.putDouble(VALUE, value)
            // Currency is fixed to BRL here, in the purchase event and in the Facebook cart event,
            // regardless of input.
            bundle.putString(CURRENCY, "BRL")
            logEventFirebase(application, ADD_TO_CART_EVENT_KEY, bundle)
        }

        /**
         * Sends value, shipping and transaction id to both back ends. Shipping is its own field
         * and is not added into value.
         */
        fun logEcommercePurchase(application: Application, value: Double, transactionId: String, shipping: Double) {
            val bundle = Bundle()
            bundle.putString(CURRENCY, "BRL")
            bundle.putDouble(VALUE, value)
            bundle.putString(TRANSACTION_ID, transactionId)
            bundle.putDouble(SHIPPING, shipping)
            logEventFirebase(application, ECOMMERCE_PURCHASE_EVENT_KEY, bundle)
            logEventFacebook(application, ECOMMERCE_PURCHASE_EVENT_KEY, bundle)
        }

        private fun logEventFacebook(
            application: Application,
            key: String,
            bundle: Bundle,
        ) {
            if (application is AppModa)
                application.getFBAnalytics().logEvent(key, bundle)
        }

        /**
         * Uses the logEvent overload that takes value as a separate numeric argument rather than
         * as a Bundle entry.
         */
        private fun logEventFacebookAddToCart(
            application: Application,
            key: String,
            value: Double,
            bundle: Bundle,
        ) {
            if (application is AppModa)
                application.getFBAnalytics().logEvent(key, value, bundle)
        }

        /**
         * Facebook counterpart of logAddToCart. Price is dropped, and value travels as the
         * separate numeric argument instead of as a Bundle field.
         */
        fun logAddToCartFacebook(application: Application, itemId: String, itemName: String, itemCategory: String, quantity: Long, price: Double, value: Double) {
            val bundle = Bundle()
            bundle.putString(ITEM_ID, itemId)
            bundle.putString(ITEM_NAME, itemName)
            bundle.putString(ITEM_CATEGORY, itemCategory)
            bundle.putLong(QUANTITY, quantity)
            bundle.putString(CURRENCY, "BRL")
            logEventFacebookAddToCart(application, ADD_TO_CART_EVENT_KEY, value, bundle)
        }
    }
}
