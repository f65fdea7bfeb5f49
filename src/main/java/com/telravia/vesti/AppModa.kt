/*
 * Application subclass that, on start, creates the Firebase Analytics instance and a Facebook App
 * Events logger, then hands itself to Preferences, keeping both analytics objects cached for later
 * calls.
 */
package com.telravia.vesti

import androidx.multidex.MultiDexApplication

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.telravia.vesti.util.Preferences

class AppModa : MultiDexApplication() {

    /**
     * Null until initAnalytics runs; getAnalytics creates it on demand if still null.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mFacebookAnalytics: AppEventsLogger? = null

    override fun onCreate() {
        super.onCreate()

        // Both analytics objects are created before Preferences is set up.
        initAnalytics()
        initFBAnalytics()
        Preferences.setSharePreference(this)
    }

    private fun initializeChannel() {
    }

    private fun initAnalytics(): FirebaseAnalytics {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        return mFirebaseAnalytics ?: throw NullPointerException()
    }

    private fun initFBAnalytics(): AppEventsLogger {
        mFacebookAnalytics = AppEventsLogger.newLogger(this)
        return mFacebookAnalytics ?: throw NullPointerException()
    }

    /**
     * Returns the cached instance or, when the field is null, creates and stores one through
     * initAnalytics.
     */
    fun getAnalytics(): FirebaseAnalytics {
        return mFirebaseAnalytics ?: initAnalytics()
    }

    fun getFBAnalytics(): AppEventsLogger {
        return mFacebookAnalytics ?: initFBAnalytics()
    }

}
