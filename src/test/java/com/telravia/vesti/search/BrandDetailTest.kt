/*
 * Opens SearchBrandActivity for a signed-in buyer and checks the brand page's header, tag list and
 * policy list against ShopTest's server. It then taps follow and unfollow, checking the button
 * text and the store's stored following value after each tap.
 */
package com.telravia.vesti.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telravia.vesti.R
import com.telravia.vesti.ShopTest
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 11: the brand page and following the brand. */
@RunWith(RobolectricTestRunner::class)
class BrandDetailTest : ShopTest() {

    @Test
    fun brandPageShowsTheStoreAndFollowsIt() {
        val token = signIn()
        val activity = Robolectric.buildActivity(SearchBrandActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        waitUntil { text(R.id.brandNameTextView) == "Vesti Moda" }
        assertEquals("(11) 99876-5432", text(R.id.whatsappPhoneNumberTextView))
        assertEquals("@vestimoda", text(R.id.instagramTextView))
        assertEquals("Marina Souza", text(R.id.sellerNameTextView))
        // Before a row is laid out there is no view holder, and the result is the string "null".
        // Polling on this therefore just keeps waiting.
        fun row(list: Int, position: Int, id: Int) = activity.findViewById<RecyclerView>(list)
                .findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text.toString()
        // Each poll moves the main looper's clock forward 50 ms, so delayed posts that fill the
        // tag list get to run.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); row(R.id.rv_tags, 3, R.id.filterTextView) == "Atacado" }
        assertEquals("Enviamos para todo o Brasil.", row(R.id.rv_policies, 2, R.id.tv_policy_name))

        activity.findViewById<View>(R.id.askForAccessTextView).performClick()
        waitUntil { text(R.id.askForAccessTextView) == activity.getString(R.string.unfollow_brand) }
        // The following value is read back from the server, so it shows the tap was saved there
        // and not only on screen.
        assertEquals(1, await(ApiUtil.getStore(activity, token, "vesti")) { it.status == Status.SUCCESS }.data!!.customer!!.following)

        activity.findViewById<View>(R.id.askForAccessTextView).performClick()
        // A second tap unfollows: the button text returns to asking for access and the stored
        // value drops back to 0.
        waitUntil { text(R.id.askForAccessTextView) == activity.getString(R.string.ask_access_shop) }
        assertEquals(0, await(ApiUtil.getStore(activity, token, "vesti")) { it.status == Status.SUCCESS }.data!!.customer!!.following)
    }
}
