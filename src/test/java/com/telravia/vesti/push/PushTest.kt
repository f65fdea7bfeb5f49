/*
 * Covers how MainActivity routes a start, how stored and new device keys reach the server, and how
 * push messages become notifications. PushUtil.handleIntent is called directly with built extras
 * to check which pairs route somewhere. MainActivity is built with those extras, and the activity
 * it starts is read through Robolectric's shadow. The messaging service is created through
 * Robolectric, and its notification's content intent is fed back into MainActivity.
 */
package com.telravia.vesti.push

import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.telravia.vesti.R
import com.telravia.vesti.ShopTest
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.push.PushUtil.Companion.Content
import com.telravia.vesti.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1's routing and device key, job 19 (push): MainActivity, PushUtil, MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner::class)
class PushTest : ShopTest() {

    /** Starts MainActivity as a launcher or a notification would, and gives the activity it opens. */
    private fun start(vararg extras: Pair<String, String>) =
            start(Intent(Intent.ACTION_MAIN).apply { extras.forEach { putExtra(it.first, it.second) } })

    /**
     * Gives the intent of the activity that MainActivity started during setup.
     */
    private fun start(intent: Intent): Intent =
            shadowOf(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()).nextStartedActivity

    /**
     * Returns a content kind with its id, or null when the extras route nowhere.
     */
    private fun extras(vararg extras: Pair<String, String>) =
            PushUtil.handleIntent(Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

    @Test
    fun pushUtilRoutesOnlyActionOneWithANamedTarget() {
        // With action "1", a non-empty catalog wins over quotes.
        assertEquals(Pair(Content.CATALOG, "vesti"), extras("action" to "1", "catalog" to "vesti", "quotes" to "7"))
        // An empty catalog falls through to quotes.
        assertEquals(Pair(Content.QUOTE, "7"), extras("action" to "1", "catalog" to "", "quotes" to "7"))
        // Any other action routes nowhere, even with a quote given.
        assertNull(extras("action" to "2", "quotes" to "7"))
        assertNull(extras("action" to "1", "quotes" to ""))
        assertNull(extras())
    }

    @Test
    fun pushExtrasOpenTheCatalogueOrTheQuote() {
        signIn()
        val catalog = start("action" to "1", "catalog" to "vesti")
        assertEquals(HomeActivity::class.java.name, catalog.component!!.className)
        assertEquals("vesti", catalog.getStringExtra("catalog"))

        val quote = start("action" to "1", "quotes" to "1")
        // The quote intent is started as a BudgetActivity to check that quote 1 loads and shows
        // its seller.
        val budget = Robolectric.buildActivity(BudgetActivity::class.java, quote).setup().get()
        waitUntil { budget.findViewById<TextView>(R.id.name_text_view)?.text == "Marina Souza" }   // the quote's seller
    }

    @Test
    fun storedDeviceKeyIsRegisteredAtStart() {
        signIn()
        Preferences.setDeviceId("chave-guardada")
        start()
        waitUntil { Preferences.isDeviceIdSended() }
        // The stored key is sent exactly once during the start, and the flag marks it as sent.
        assertEquals(1, server.received().count { "chave-guardada" in it.toString() })
    }

    @Test
    fun newTokenIsStoredAndRegistered() {
        signIn()
        // A new token is stored at once, while its registration with the server is awaited
        // separately.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("chave-nova")
        assertEquals("chave-nova", Preferences.getDeviceId())
        waitUntil { server.received().any { "chave-nova" in it.toString() } }
    }

    @Test
    fun messageNotificationOpensTheLatestMessagesQuote() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("vesti@fcm.googleapis.com").addData("action", "1").addData("catalog", "nova").build())
        service.onMessageReceived(RemoteMessage.Builder("vesti@fcm.googleapis.com").addData("action", "1").addData("quotes", "1").build())
        // Two messages leave a single notification, so the second replaces the first.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        signIn()
        // Signing in only after the notification was built still lets its intent reach the quote
        // through MainActivity.
        val next = start(intent)
        assertEquals(BudgetActivity::class.java.name, next.component!!.className)
        val budget = Robolectric.buildActivity(BudgetActivity::class.java, next).setup().get()
        waitUntil { budget.findViewById<TextView>(R.id.name_text_view)?.text == "Marina Souza" }   // quote 1, not the catalogue
    }
}
