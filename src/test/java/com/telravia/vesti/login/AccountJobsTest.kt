/*
 * Walks a signed-out user through MainActivity's sign-in screens: identification, login,
 * registration, password recovery and e-mail change, against the server ShopTest provides. Helpers
 * find the screen on top in the login frame, type into its Fields key by key and click its views.
 * Tests then poll with waitUntil until the next screen or state appears. Several tests leave a
 * screen while its request is still running, wait for OkHttp's dispatcher to empty, then drain the
 * main looper, checking that a late answer changes nothing.
 */
package com.telravia.vesti.login

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sun.net.httpserver.HttpServer
import com.telravia.vesti.R
import com.telravia.vesti.ShopTest
import com.telravia.vesti.component.Field
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.rest.ApiClient
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.LoginAction
import com.telravia.vesti.util.Preferences
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.Collections

/** Jobs 2-6: MainActivity opened as the catalogue does for a user who is not signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ShopTest() {

    /**
     * Built on first use inside each test, so it starts after ShopTest's setup. Robolectric's
     * setup() takes it through create, start and resume.
     */
    private val main: MainActivity by lazy {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, intent.putExtra("requestAuthentication", "requestAuthentication")).setup().get()
    }

    /**
     * Only fragments in the login frame count, and the last of them is taken as the visible
     * screen.
     */
    private fun top(): Fragment = main.supportFragmentManager.fragments.last { it.id == R.id.loginFrame }   // Glide adds its own
    private fun <T : View> view(id: Int): T = top().requireView().findViewById(id)
    private fun field(id: Int) = view<Field>(id)
    /**
     * Gives null while the error view is hidden, so tests can poll for the error to appear.
     */
    private fun error(id: Int) = field(id).findViewById<TextView>(R.id.error).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    /**
     * Appends rather than replaces, so a field must be cleared before being reused. Each character
     * goes through the mask's watcher.
     */
    private fun type(id: Int, text: String) = text.forEach { field(id).editTextField.append(it.toString()) }
    private fun click(id: Int) = view<View>(id).performClick()

    /** Types [login] on the identification screen and waits for the screen the server's answer opens. */
    private inline fun <reified F : Fragment> identify(login: String): F {
        type(R.id.editTextCnpjEmail, login)
        click(R.id.userIdentificationButton)
        waitUntil { top() is F }
        return top() as F
    }

    /** Goes back from the top screen before the answer to what it asked arrives, then lets the answers come. */
    private fun leaveBeforeTheAnswer() {
        main.onBackPressed()
        main.supportFragmentManager.executePendingTransactions()
        // Ends only when OkHttp has no running calls, so every answer has arrived before the
        // looper is drained.
        waitUntil { (ApiClient.getClient().callFactory() as OkHttpClient).dispatcher().runningCallsCount() == 0 }
        ShadowLooper.idleMainLooper()   // the answers posted by then
    }

    /**
     * Robolectric's nextStartedActivity takes the intent off its queue. Each poll therefore looks
     * at the next started activity, not the first one every time.
     */
    private fun homeStarted() = shadowOf(main).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun identifyRejectsBadEntriesAndSendsKnownAndNewUsersOn() {
        click(R.id.userIdentificationButton)
        assertEquals("Campo obrigatório", error(R.id.editTextCnpjEmail))
        // This differs from the valid CPF used elsewhere only in its last digit, so only the
        // check-digit rule rejects it. The mask still formats it.
        type(R.id.editTextCnpjEmail, "52998224724")
        click(R.id.userIdentificationButton)
        assertEquals("529.982.247-24", field(R.id.editTextCnpjEmail).text)
        assertEquals("CPF inválido", error(R.id.editTextCnpjEmail))

        field(R.id.editTextCnpjEmail).text = ""
        // A known e-mail opens the login screen, which carries the typed login on.
        assertEquals("carlos@email.com", identify<LoginFragment>("carlos@email.com").cnpjEmail)
        main.onBackPressed()
        waitUntil { top() is UserIdentificationFragment }
        field(R.id.editTextCnpjEmail).text = ""
        // An unknown CNPJ opens registration, with the CNPJ copied into its field in masked form.
        identify<UserRegistrationFragment>("11444777000161")
        assertEquals("11.444.777/0001-61", field(R.id.editTextCnpj).text)
    }

    @Test
    fun cnpjOrCpfModesSendTheDocumentWithoutItsMask() {
        // notes what is asked: the shop's stand-in reads a document with or without its mask
        val asked = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 takes any free port. Each request's query is stored and answered with a 500 and
        // no body, where -1 means no response length.
        val recorder = HttpServer.create(InetSocketAddress(0), 0)
        recorder.createContext("/") { asked.add(it.requestURI.query); it.sendResponseHeaders(500, -1); it.close() }
        recorder.start()
        // Points the app's requests at the recorder. Nothing in this test sets it back.
        System.setProperty("vesti.api.url", "http://localhost:${recorder.address.port}/")
        // Runs in CNPJ mode, then CPF mode, and uses the recorded count to know each click's
        // request has arrived.
        for ((cnpj, document) in listOf(true to "11444777000161", false to "52998224725")) {
            Preferences.setLoginMethodIsCnpj(cnpj)
            Preferences.setLoginMethodIsCpf(!cnpj)
            // A fresh identification screen each round, so typing starts from an empty field.
            main.replaceFragment(UserIdentificationFragment())
            main.supportFragmentManager.executePendingTransactions()
            type(R.id.editTextCnpjEmail, document)
            click(R.id.userIdentificationButton)
            waitUntil { asked.size == (if (cnpj) 1 else 2) }
        }
        recorder.stop(0)
        Preferences.setSpLoginMethod(1001)   // the log-out's clearing keeps it; the other cases start in the combined mode
        // Each request holds the bare digits, although the field showed them with the mask.
        assertEquals(listOf("document=11444777000161", "document=52998224725"), asked)
    }

    @Test
    fun loginChecksThePasswordThenRestartsSignedIn() {
        // The masked CPF is accepted as a login and leads to the password screen.
        identify<LoginFragment>("529.982.247-25")
        type(R.id.passwordInputText, "errada")
        click(R.id.buttonLogin)
        waitUntil { error(R.id.passwordInputText) != null }
        assertEquals("Senha incorreta.", error(R.id.passwordInputText))

        // Assigning text replaces the wrong password. Appending would have joined the two.
        field(R.id.passwordInputText).text = "moda2024"
        click(R.id.buttonLogin)
        // A correct password starts HomeActivity and leaves the e-mail and the signed-in flag in
        // Preferences.
        waitUntil { homeStarted() }
        assertEquals("carlos@email.com", Preferences.getEmail())
        assertTrue(Preferences.getIsLoggedIn(false))
    }

    @Test
    fun registerCreatesAUserWhoCanLogIn() {
        identify<UserRegistrationFragment>("nova@email.com")
        type(R.id.editTextName, "Nova Cliente")
        type(R.id.editTextCnpj, "11444777000161")
        type(R.id.editTextCellphone, "11987654321")
        type(R.id.editTextPassword, "segredo1")
        type(R.id.editTextPasswordConfirmation, "segredo2")
        click(R.id.buttonRegister)
        // The progress bar being hidden again shows the form's checks have run.
        waitUntil { view<View>(R.id.baseProgressBar).visibility == View.GONE }
        assertEquals("As senhas não conferem", error(R.id.editTextPasswordConfirmation))
        field(R.id.editTextPasswordConfirmation).text = "segredo1"
        click(R.id.buttonRegister)
        waitUntil { homeStarted() }
        assertEquals("nova@email.com", Preferences.getEmail())
        // The new user logs in with the masked CNPJ, so registration saved the account on the
        // server.
        assertEquals(LoginAction.LOGIN_OK, await(ApiUtil.login("11.444.777/0001-61", "segredo1", "vesti")).action)
    }

    /** Fills the registration form, the field not given by the identification ([field]) with [value]. */
    private fun fillRegistration(field: Int, value: String) {
        type(R.id.editTextName, "Nova Cliente")
        type(field, value)
        type(R.id.editTextCellphone, "11987654321")
        type(R.id.editTextPassword, "segredo1")
        type(R.id.editTextPasswordConfirmation, "segredo1")
    }

    /** Fills the registration form and sends it with the server out of reach. */
    private fun registerOffline(field: Int, value: String) {
        fillRegistration(field, value)
        // Port 1 on localhost takes no connection, so the registration request fails. The server
        // address is restored after the progress bar hides, so later steps reach the server again.
        System.setProperty("vesti.api.url", "http://localhost:1/")
        click(R.id.buttonRegister)
        waitUntil { view<View>(R.id.baseProgressBar).visibility == View.GONE }
        System.setProperty("vesti.api.url", server.url())
    }

    @Test
    fun registerChecksThatFailHideTheProgress() {
        identify<UserRegistrationFragment>("nova@email.com")
        registerOffline(R.id.editTextCnpj, "11444777000161")   // the document's check fails
        main.onBackPressed()
        waitUntil { top() is UserIdentificationFragment }
        field(R.id.editTextCnpjEmail).text = ""
        identify<UserRegistrationFragment>("11444777000161")
        registerOffline(R.id.editTextEmail, "nova@email.com")   // the e-mail's check fails
    }

    /**
     * Leaves login and then registration mid-request. The identification screen stays on top after
     * the late answers run.
     */
    @Test
    fun loginAndRegisterAnswersAfterGoingBackAreLeft() {
        identify<LoginFragment>("carlos@email.com")
        type(R.id.passwordInputText, "moda2024")
        click(R.id.buttonLogin)
        leaveBeforeTheAnswer()
        assertTrue(top() is UserIdentificationFragment)
        field(R.id.editTextCnpjEmail).text = ""
        identify<UserRegistrationFragment>("nova@email.com")
        fillRegistration(R.id.editTextCnpj, "11444777000161")
        click(R.id.buttonRegister)
        leaveBeforeTheAnswer()
        assertTrue(top() is UserIdentificationFragment)
    }

    @Test
    fun passwordRecoveryShowsTheServersAnswer() {
        identify<LoginFragment>("ana@lojaribeiro.com.br")
        click(R.id.btnPasswordRecovery)
        // Both conditions are needed: the recovery screen is on top first, and its result layout
        // becomes visible once the server answers.
        waitUntil { top() is PasswordRecoveryFragment && view<View>(R.id.recovery_password_layout).visibility == View.VISIBLE }
        assertEquals("Enviamos as instruções para criar uma nova senha para ana@lojaribeiro.com.br.",
                view<TextView>(R.id.recovered_email_textView).text.toString())
    }

    @Test
    fun passwordRecoveryAnswerAfterClosingIsLeft() {
        identify<LoginFragment>("ana@lojaribeiro.com.br")
        click(R.id.btnPasswordRecovery)
        // Shows the recovery screen now, so its request is already sent when the back press comes.
        main.supportFragmentManager.executePendingTransactions()   // the screen asks at once
        leaveBeforeTheAnswer()
        assertTrue(top() is LoginFragment)
    }

    /** Asks for [email] as the new e-mail with a document photo, from the login screen's recovery. */
    private fun changeEmail(email: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        identify<LoginFragment>("carlos@email.com")
        click(R.id.btnPasswordRecovery)
        waitUntil { top() is PasswordRecoveryFragment && view<View>(R.id.recovery_password_layout).visibility == View.VISIBLE }
        click(R.id.not_access_email_textView)
        waitUntil { top() is ChangeEmailFragment }
        type(R.id.change_email_editText, email)
        click(R.id.change_email_button)
        waitUntil { top() is InformationTakePhotoFragment }
        click(R.id.information_take_photo_button)
        waitUntil { top() is CameraFragment }
        click(R.id.camera_capture_button)
        waitUntil { top() is PhotoReviewFragment }
        click(R.id.photo_review_button)
    }

    @Test
    fun changeEmailSendsTheDocumentPhoto() {
        changeEmail("carlos.novo@email.com")
        // A shown dialog marks an accepted request. Confirming it returns to the login screen.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Recebemos sua solicitação. Depois de conferir a foto, ativaremos o novo e-mail.",
                dialog.findViewById<TextView>(R.id.txt_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil { top() is LoginFragment }
    }

    @Test
    fun changeEmailToATakenOneShowsTheServersRefusal() {
        changeEmail("ana@lojaribeiro.com.br")
        // A refused e-mail shows the server's message as a toast and keeps the photo review screen
        // open.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("E-mail já cadastrado.", ShadowToast.getTextOfLatestToast())
        assertTrue(top() is PhotoReviewFragment)
    }

    @Test
    fun changeEmailAnswerAfterClosingIsLeft() {
        changeEmail("carlos.novo@email.com")
        leaveBeforeTheAnswer()
        // After the late answer runs, the photo review screen is gone.
        assertTrue(top() !is PhotoReviewFragment)
    }
}
