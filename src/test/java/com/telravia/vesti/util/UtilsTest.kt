/*
 * Checks Utils' Brazilian formatting of prices, dates and phone numbers, its WhatsApp handling,
 * and that AnalyticsWrapper events reach the Firebase and Facebook loggers. Each test calls the
 * utilities directly under Robolectric; the analytics test also needs the app's AppModa
 * application.
 */
package com.telravia.vesti.util

import android.Manifest
import android.app.Activity
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.telravia.vesti.AppModa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Collections

/** Utils' price, date and phone formats, and job 20: AnalyticsWrapper's events reach the loggers. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun pricesHaveACommaAndTwoDecimals() {
        assertEquals("79,80", Utils.getFormattedPrice(79.8f))
        assertEquals("0,50", Utils.getFormattedPrice(0.5f))
        // Rounds to two decimals (1234.567 becomes 1234,57) and adds no thousands separator.
        assertEquals("1234,57", Utils.getFormattedPrice(1234.567f))
        assertEquals("672,30", Utils.getFormattedPrice("672.30"))
        assertEquals("672,30", Utils.getFormattedPrice("672.3"))
        assertEquals("12,00", Utils.getFormattedPrice("12"))
        // An empty string stays empty instead of failing to parse.
        assertEquals("", Utils.getFormattedPrice(""))
    }

    @Test
    fun datesAndPhonesAreShownTheBrazilianWay() {
        assertEquals("12/03/2024", Utils.getBrazilianDate("2024-03-12 14:30:00"))
        // A date not in the year-month-day-time form yields null rather than throwing.
        assertNull(Utils.getBrazilianDate("12/03/2024"))
        assertEquals("(11) 99876-5432", Utils.setStaticPhoneMask("11998765432"))
    }

    @Test
    fun aMobileFromAreaCode55IsAWhatsAppNumberAndGetsTheCountryCode() {
        assertTrue(Utils.isWhatsAppNumber("(55) 99876-5432") && Utils.isWhatsAppNumber("+55 55 99876-5432"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.sendWhatsAppMessage(activity, "(55) 99876-5432")
        // The mask is stripped and 55 is prefixed: (55) 99876-5432 gives digits 55998765432, sent
        // as 5555998765432.
        assertEquals("http://api.whatsapp.com/send?phone=5555998765432", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun eventsReachFirebaseAndFacebook() {
        val app = RuntimeEnvironment.getApplication() as AppModa
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)   // as on install
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))   // Firebase looks at them again after a second
        // Firebase calls the listener off the test thread, so the list is synchronized.
        val firebase = Collections.synchronizedList(mutableListOf<String>())
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, _, _ -> firebase.add(name) }

        AnalyticsWrapper.logLogin(app, "email")
        AnalyticsWrapper.logCheckout(app, "vesti")
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds until both event names have arrived.
        while (firebase.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(listOf("login", "finalizacao_orcamento"), firebase)
        // Only the login event goes to the Facebook logger; the checkout event does not.
        assertEquals(listOf("login"), app.getFBAnalytics().loggedEvents)
    }
}
