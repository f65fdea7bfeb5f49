/*
 * Tests the profile screens of a signed-in user: the stored user shown, editing the profile,
 * sending a help text, logging out and the online catalogue row. Each test signs in through
 * ShopTest, builds a fresh ProfileActivity and opens rows by clicking them. Running the main
 * looper after each click lets the fragment transactions and posted work finish. Results are
 * checked in the views, in Preferences and in what ShopTest's server received or now answers.
 */
package com.telravia.vesti.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.ShopTest
import com.telravia.vesti.component.Field
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.rest.ApiClient
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.util.Preferences
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Jobs 14 to 18: profile, edit profile, help, log out and the online catalogue. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : ShopTest() {

    /**
     * Robolectric's setup() takes a new activity through create, start and resume, so it reads
     * whatever Preferences hold at that moment.
     */
    private fun profile() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Runs the main looper after the click, so the row's screen is in place before the test looks
     * up its views.
     */
    private fun ProfileActivity.open(row: Int) {
        findViewById<View>(row).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun profileShowsTheStoredUser() {
        signIn()
        val activity = profile()
        assertEquals("Ana Paula Ribeiro", activity.text(R.id.nameTextView))
        assertEquals("ana@lojaribeiro.com.br", activity.text(R.id.emailTextView))
        // The circle shows the name's first letter: "Ana Paula Ribeiro" gives "A".
        assertEquals("A", activity.text(R.id.insideCircleTextView))
        assertEquals(activity.getString(R.string.profileTitle), activity.text(R.id.actionbar_title))
        // Selecting the navigation item is enough to start BudgetActivity. No click on a menu view
        // is needed.
        activity.findViewById<BottomNavigationViewEx>(R.id.navigation).selectedItemId = R.id.budget
        assertEquals(BudgetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun editedProfileIsCheckedAndSaved() {
        signIn()
        val activity = profile()
        activity.open(R.id.editProfileLayout)
        val name = activity.findViewById<Field>(R.id.editTextName)
        name.setText("")
        // With the name emptied, the update stops at the required-field check before any request.
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        assertEquals(activity.getString(R.string.fieldRequired), name.findViewById<TextView>(R.id.error).text.toString())

        name.setText("Ana Ribeiro")
        activity.findViewById<Field>(R.id.editTextEmail).setText("ana.ribeiro@lojaribeiro.com.br")
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        // Preferences are updated only after the server answers, so the test polls for the new
        // name.
        waitUntil { Preferences.getName() == "Ana Ribeiro" }
        activity.open(R.id.back_home)   // the profile screen shows the new values on the way back
        assertEquals("Ana Ribeiro", activity.text(R.id.nameTextView))
        assertEquals("ana.ribeiro@lojaribeiro.com.br", activity.text(R.id.emailTextView))
        // Logging in with the new e-mail returns the new name, which shows the server stored both.
        assertEquals("Ana Ribeiro", await(ApiUtil.login("ana.ribeiro@lojaribeiro.com.br", "senha123", "vesti")).loginModel.user.name)
    }

    /** Goes back from the top screen before the answer to what it asked arrives, then lets the answers come. */
    private fun ProfileActivity.leaveBeforeTheAnswer() {
        // Back is pressed while the request is still running. The wait for OkHttp's dispatcher to
        // empty, then the looper drain, runs each late answer after its screen is gone.
        findViewById<View>(R.id.back_home).performClick()
        supportFragmentManager.executePendingTransactions()
        waitUntil { (ApiClient.getClient().callFactory() as OkHttpClient).dispatcher().runningCallsCount() == 0 }
        ShadowLooper.idleMainLooper()   // the answers posted by then
    }

    @Test
    fun helpTextIsSent() {
        signIn()
        val activity = profile()
        activity.open(R.id.helpMeLayout)
        activity.findViewById<View>(R.id.buttonSend).performClick()
        // With no text, the error view shows and no dialog opens.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_text_view).visibility)

        activity.findViewById<EditText>(R.id.contact_edit_text).setText("Quando chega a nova coleção?")
        activity.findViewById<View>(R.id.buttonSend).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.received().any { "Quando chega a nova coleção?" in it.toString() })
    }

    @Test
    fun editProfileAndHelpAnswersAfterLeavingAreLeft() {
        signIn()
        val activity = profile()
        activity.open(R.id.editProfileLayout)
        activity.findViewById<Field>(R.id.editTextEmail).setText("ana.ribeiro@lojaribeiro.com.br")
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        activity.leaveBeforeTheAnswer()
        // The profile still shows the old e-mail, so the late answer did not update the screen.
        assertEquals("ana@lojaribeiro.com.br", activity.text(R.id.emailTextView))
        activity.open(R.id.helpMeLayout)
        activity.findViewById<EditText>(R.id.contact_edit_text).setText("Quando chega a nova coleção?")
        activity.findViewById<View>(R.id.buttonSend).performClick()
        activity.leaveBeforeTheAnswer()
        // The help text did reach the server, yet no dialog was ever shown, since the answer came
        // after the screen was left.
        assertTrue(server.received().any { "Quando chega a nova coleção?" in it.toString() })
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun logOutClearsTheUserAndReturnsToTheStart() {
        signIn()
        val activity = profile()
        activity.findViewById<View>(R.id.actionbar_logout).performClick()
        // Logging out clears the token and starts MainActivity.
        assertNull(Preferences.getToken())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlineCatalogueRowOpensTheOnlineCatalogue() {
        signIn()
        // The row stays hidden until the catalogue settings are stored.
        assertEquals(View.GONE, profile().findViewById<View>(R.id.catalogueOnlineLayout).visibility)
        // Building HomeActivity stores those settings. The wait below ends once the scheme value
        // has been written.
        Robolectric.buildActivity(HomeActivity::class.java).setup()   // the catalogue stores the settings
        waitUntil { Preferences.getSpCatalogueOnlineSchemeUrl() == "vesti" }

        // A new activity is built because the row's visibility is read when the activity is built.
        val activity = profile()
        activity.open(R.id.catalogueOnlineLayout)
        val next = shadowOf(activity).nextStartedActivity
        // The row's intent carries the online-catalogue flag. HomeActivity opened with that intent
        // shows the brand's name and hides its navigation.
        assertTrue(next.getBooleanExtra("is_catalogue_online", false))
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        waitUntil { home.findViewById<TextView>(R.id.actionbar_title)?.text == "Vesti Moda" }   // its social name
        assertEquals(View.GONE, home.findViewById<View>(R.id.navigation).visibility)
    }
}
