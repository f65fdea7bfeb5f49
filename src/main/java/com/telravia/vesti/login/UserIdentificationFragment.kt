/*
 * Collects a login identifier (CNPJ, CPF or e-mail) in one masked field, checks it locally and
 * asks the server whether it is known. After the view is created, setupComponents picks a mask
 * from the stored login-method flags and saves it as the login method. The button and the
 * keyboard's Done action both lead to authenticateUser, which reads that saved method and runs the
 * matching check. Each check sends a request, shows the loading state and hands the reply to
 * treatValidate. treatValidate shows an error or toast, or opens the password or registration
 * screen with the typed text. The shared isLoading flag keeps a second request from starting while
 * one is pending.
 */
package com.telravia.vesti.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.rest.models.aac.ValidateAction
import com.telravia.vesti.rest.models.aac.ValidateResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

import kotlinx.android.synthetic.main.fragment_user_identification.*

class UserIdentificationFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    var TAG = "UserIdentification"
    private lateinit var myActivity : MainActivity
    private val CPF = "cpf"
    private val CNPJ = "cnpj"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_identification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `as` cast throws if the host activity is not a MainActivity, so this fragment only
        // works inside that activity.
        myActivity = activity as MainActivity
        setupComponents()
    }

    private fun setupComponents(){
        backButton.setOnClickListener(this)
        textUserIdentificationLine1.typeface = FontsOverride.fontMedium(myActivity.assets)
        textUserIdentificationLine2.typeface = FontsOverride.fontMedium(myActivity.assets)

        // Sets the text watcher and hint before the field is wired for Done, so the first
        // keystrokes are already masked.
        setTextMask()
        userIdentificationButton.typeface = FontsOverride.fontHeavy(myActivity.assets)
        userIdentificationButton.setOnClickListener(this)

        editTextCnpjEmail.typeFace = FontsOverride.fontMedium(myActivity.assets)
        // Makes the keyboard show a Done action, which onEditorAction treats like a button press.
        editTextCnpjEmail.imeOptions = EditorInfo.IME_ACTION_DONE
        editTextCnpjEmail.setOnEditorActionListener(this)

        textViewByVesti.typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    // Login method codes, the masks of the identification field: 1001 = CNPJ, CPF or e-mail; 1005 = CNPJ or e-mail; 1004 = CPF or e-mail
    private fun setTextMask(){
        // Both flags select the combined mask. If neither flag is set, nothing is saved here and
        // the mask falls back to whatever an earlier run stored.
        if(loginMethodCnpj && loginMethodCpf){
            setUserIdentificationMask()
            Preferences.setSpLoginMethod(Field.USER_IDENTIFICATION_MASK)
        }else if(loginMethodCnpj){
            setCnpjEmailMask()
            Preferences.setSpLoginMethod(Field.CNPJ_EMAIL_MASK)
        }else if(loginMethodCpf){
            setCpfEmailMask()
            Preferences.setSpLoginMethod(Field.CPF_EMAIL_MASK)
        }
        // Reapplies the saved method. After a branch above it repeats the same mask; with both
        // flags false it is the only step that sets one.
        setTextMaskFromSharedPreferences()
    }

    private fun setTextMaskFromSharedPreferences(){
        val textMask : Int = Preferences.getSpLoginMethod()
        // A stored value matching none of the three leaves the field unmasked, and
        // authenticateUser then does nothing on submit.
        when(textMask){
            Field.USER_IDENTIFICATION_MASK -> setUserIdentificationMask()
            Field.CNPJ_EMAIL_MASK -> setCnpjEmailMask()
            Field.CPF_EMAIL_MASK -> setCpfEmailMask()
        }
    }

    private fun setUserIdentificationMask(){
        editTextCnpjEmail.setTextWatcher(Field.USER_IDENTIFICATION_MASK)
        editTextCnpjEmail.hint = getString(R.string.loginHint)
    }

    private fun setCnpjEmailMask(){
        editTextCnpjEmail.setTextWatcher(Field.CNPJ_EMAIL_MASK)
        editTextCnpjEmail.hint = getString(R.string.loginHintCnpj)
    }

    private fun setCpfEmailMask(){
        editTextCnpjEmail.setTextWatcher(Field.CPF_EMAIL_MASK)
        editTextCnpjEmail.hint = getString(R.string.loginHintCpf)
    }

    // Set to true just before a request and back to false in its observer. While true,
    // authenticateUser returns at once, so repeated taps send one request.
    private var isLoading = false

    // Both flags are read once when the fragment is constructed and default to false. They are
    // fixed before onViewCreated reaches setTextMask.
    private val loginMethodCnpj = Preferences.getLoginMethodIsCnpj(false)
    private val loginMethodCpf = Preferences.getLoginMethodIsCpf(false)

    // A state other than RESPONSE_OK always gives the connection-error toast, whatever the action.
    // With an OK state, an action outside the four listed has no visible effect.
    private fun treatValidate(validateResult : ValidateResult){
        if(validateResult.state == States.RESPONSE_OK) {
            when(validateResult.action) {
                ValidateAction.UNKNOWN_ERROR -> {
                    Toast.makeText(myActivity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
                ValidateAction.ASK_FOR_PASSWORD -> {
                    startIdentificationUser()
                }
                ValidateAction.INVALID_ENTRY -> {
                    editTextCnpjEmail.setError(validateResult.message)
                }
                ValidateAction.NEW_USER -> {
                    startRegistrationUser()
                }
            }

        }else{
            Toast.makeText(myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun authenticateUser() {
        if (isLoading) {
            return
        }

        // Trims surrounding spaces before validation, so the value checked, sent and passed to the
        // next screen is the same trimmed text.
        editTextCnpjEmail.text = editTextCnpjEmail.text.trim()

        when(Preferences.getSpLoginMethod()){
            Field.USER_IDENTIFICATION_MASK -> authenticateUserWithUserIdentificationMask()
            Field.CNPJ_EMAIL_MASK -> authenticateUserWithCnpjMask()
            Field.CPF_EMAIL_MASK -> authenticateUserWithCpfMask()
        }
    }

    private fun authenticateUserWithUserIdentificationMask(){
        val login = editTextCnpjEmail.text

        // An empty field is reported as required before any format check runs.
        if (login.isNullOrEmpty()) {
            editTextCnpjEmail.setError(getString(R.string.fieldRequired))
            return
        }

        val validCNPJ = Validation.isValidCNPJ(login)
        val validEmail = Validation.isValidEmail(login)
        val validCPF = Validation.isValidCPF(login)

        // The request goes ahead when the text is a non-empty valid CNPJ, a valid e-mail or a
        // valid CPF.
        if (!(Validation.isNotEmptyOrNull(login) && validCNPJ || validEmail || validCPF)) {

            // Chooses the error by length. An all-digit entry of 11 characters gets the CPF
            // message, and one of 15 gets the CNPJ message. Anything else gets the e-mail message.
            if(login.length <= 14 && Validation.isStrNumber(login)){
                editTextCnpjEmail.setError(getString(R.string.invalidCpfField))
            }else if(login.length > 14 && Validation.isStrNumber(login)){
                editTextCnpjEmail.setError(getString(R.string.invalidCnpjField))
            }else{
                editTextCnpjEmail.setError(getString(R.string.invalidEmailField))
            }


            return
        } else {
            isLoading = true
            editTextCnpjEmail.showLoading(true)
            // Input that passed without being a CNPJ or CPF can only have passed as an e-mail.
            if (!validCNPJ && !validCPF) {
                // The observer is bound to the activity's lifecycle. It clears the loading state
                // before handling the reply, so a new attempt is possible afterwards.
                ApiUtil.validateEmail(login).observe(activity as MainActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })
            } else {
                // Documents are sent without their mask punctuation, while e-mails are sent as
                // typed.
                ApiUtil.validateDocument(removeDocumentMask(login)).observe(activity as MainActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })

            }
        }
    }

    private fun authenticateUserWithCnpjMask(){
        val login = editTextCnpjEmail.text

        val validCNPJ = Validation.isValidCNPJ(login)
        val validEmail = Validation.isValidEmail(login)

        // Accepts a non-empty valid CNPJ or a valid e-mail. Empty input gets the required-field
        // error, digits get the CNPJ error and other text gets the e-mail error.
        if (!(Validation.isNotEmptyOrNull(login) && validCNPJ || validEmail)) {
            if(login.isEmpty()) {
                editTextCnpjEmail.setError(getString(R.string.fieldRequired))
            }else if(Validation.isStrNumber(login)){
                editTextCnpjEmail.setError(getString(R.string.invalidCnpjField))
            }else{
                editTextCnpjEmail.setError(getString(R.string.invalidEmailField))
            }
            return
        } else {
            isLoading = true
            editTextCnpjEmail.showLoading(true)
            // A valid CNPJ is sent as a document. Otherwise the text must have passed as an
            // e-mail.
            if(validCNPJ) {
                ApiUtil.validateDocument(removeDocumentMask(login)).observe(this.myActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })
            }else {
                ApiUtil.validateEmail(login).observe(this.myActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })
            }
        }
    }

    private fun authenticateUserWithCpfMask(){
        val login = editTextCnpjEmail.text

        val validEmail = Validation.isValidEmail(login)
        val validCPF = Validation.isValidCPF(login)

        // Passes on a non-empty valid e-mail or a valid CPF, mirroring the CNPJ variant with the
        // roles of document and e-mail swapped.
        if (!(Validation.isNotEmptyOrNull(login) && validEmail || validCPF)) {
            if(login.isEmpty()) {
                editTextCnpjEmail.setError(getString(R.string.fieldRequired))
            }else if(Validation.isStrNumber(login)){
                editTextCnpjEmail.setError(getString(R.string.invalidCpfField))
            }else{
                editTextCnpjEmail.setError(getString(R.string.invalidEmailField))
            }
            return
        } else {
            isLoading = true
            editTextCnpjEmail.showLoading(true)
            // A valid CPF takes the document request, and any other accepted text takes the e-mail
            // request.
            if(validCPF) {
                ApiUtil.validateDocument(removeDocumentMask(login)).observe(this.myActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })
            }else {
                ApiUtil.validateEmail(login).observe(this.myActivity, Observer { validateResult ->
                    isLoading = false
                    editTextCnpjEmail.showLoading(false)
                    treatValidate(validateResult!!)
                })
            }
        }
    }

    private fun removeDocumentMask(document : String) : String{
        // Strips only dots, slashes and hyphens, e.g. "12.345.678/0001-90" becomes
        // "12345678000190". Other characters stay.
        return document.replace(".", "").replace("/", "").replace("-", "")
    }

    private fun startIdentificationUser() {
        // The keyboard is closed before the password screen opens. The registration path below
        // does not do this.
        Utils.closeSoftKeyboard(activity)

        val bundle = Bundle()
        // Passes the trimmed text with its mask punctuation still in place, not the stripped
        // document.
        bundle.putString(ACTUAL_DOCUMENT_EMAIL, editTextCnpjEmail.text)
        val loginFragment = LoginFragment()
        loginFragment.arguments = bundle
        // Registers this fragment as the target, so the next fragment can refer back to it.
        loginFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(loginFragment)
    }

    private fun startRegistrationUser() {
        val bundle = Bundle()
        bundle.putString(ACTUAL_DOCUMENT_EMAIL, editTextCnpjEmail.text)
        val userRegistrationFragment = UserRegistrationFragment()
        userRegistrationFragment.arguments = bundle
        userRegistrationFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(userRegistrationFragment)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done starts authentication. Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            authenticateUser()
        }
        // Returning false reports the action as not consumed, so the editor's own handling of Done
        // still runs.
        return false
    }

    override fun onClick(v: View) {
        when (v.id){
            com.telravia.mxfashion.R.id.backButton -> {
                myActivity.onBackPressed()
            }
            com.telravia.mxfashion.R.id.userIdentificationButton -> {
                // Authentication starts at once, without waiting for the scale animation to
                // finish.
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                authenticateUser()
            }
        }
    }

    companion object {
        /**
         * Bundle key under which the typed identifier is passed to both LoginFragment and
         * UserRegistrationFragment.
         */
        const val ACTUAL_DOCUMENT_EMAIL = "actual_document_email"
    }
}
