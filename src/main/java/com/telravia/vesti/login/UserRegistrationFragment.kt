/*
 * Drives a sign-up screen that starts from one known identifier, an e-mail or a CPF/CNPJ document
 * passed in the "actual_document_email" argument. It locks that field and collects the document or
 * e-mail, name, cellphone and password into a shared UserRegistrationModel. Each editable field is
 * checked locally when it loses focus, and the document and e-mail are also checked against the
 * API at that point, which only marks the field and stores the value. The register button or the
 * keyboard's Done action runs validateUser, which resets isValidInformations, checks every field,
 * then starts the remote check of each identifier that was not prefilled. That reply calls
 * registerUser only on NEW_USER with the flag still true, and a successful registration saves the
 * user and token and starts the app through MainActivity.
 */
package com.telravia.vesti.login

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.RegisterAction
import com.telravia.vesti.rest.models.aac.RegisterResult
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.rest.models.aac.ValidateAction
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

/**
 * Acts as its own click listener for the register and close views and as the editor-action
 * listener of the password confirmation field, so both entry points end in validateUser.
 */
class UserRegistrationFragment: Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    private val TAG = "UserRegistration"
    /**
     * Set in onViewCreated by casting the host activity, so the cast throws if the fragment is
     * hosted by any other activity type.
     */
    private lateinit var myActivity: MainActivity
    /**
     * Assigned in setupComponents; showLoading and hideLoading must not run before that or the
     * lateinit read throws.
     */
    lateinit var progressBar: ProgressBar
    /**
     * True only when the e-mail came prefilled from the argument, which makes validateUser skip
     * the remote e-mail check; blur-time remote checks never set it.
     */
    var isEmailValidated = false
    /**
     * Same rule for the document: set only by the prefilled-document branch, so validateUser then
     * skips the remote document check.
     */
    var isCnpjValidated = false
    /**
     * Accumulates only values that passed a local or remote check, and registerUser sends it as it
     * stands; values stored by an earlier attempt stay in it.
     */
    val userRegistration = UserRegistrationModel()
    /**
     * Read in setupComponents with no default, so the fragment must receive the
     * "actual_document_email" argument or that read throws.
     */
    lateinit var cnpjEmail: String
    /**
     * Reset to true at the start of validateUser, cleared by any failing local check or remote
     * error reply, and read by the NEW_USER callbacks to decide whether to register.
     */
    var isValidInformations: Boolean = true

    companion object{
        /**
         * Sign-up method label passed to AnalyticsWrapper.logSignUp after a successful
         * registration.
         */
        const val SIGN_UP_METHOD = "app"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.getString("actual_document_email")?.let { cnpjEmail = it }
        return inflater.inflate(R.layout.fragment_user_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as MainActivity
        setupComponents(view)
    }

    /**
     * Sets masks, input types and fonts, then wires the blur validators; which identifier field
     * gets locked, and which focus listeners it gets, depends on whether cnpjEmail parses as an
     * e-mail or as a document.
     */
    private fun setupComponents(view: View) {

        progressBar = requireView().findViewById(R.id.baseProgressBar)
        // Text class with the password variation makes the field hide its characters; the
        // confirmation field below gets the same setup.
        requireView().findViewById<Field>(R.id.editTextPassword).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        requireView().findViewById<Field>(R.id.editTextPassword).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextPassword).typeFace = FontsOverride.fontMedium(myActivity.assets)

        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).typeFace = FontsOverride.fontMedium(myActivity.assets)

        // Edit Text - Cellphone
        requireView().findViewById<Field>(R.id.editTextCellphone).setTextWatcher(Field.CELLPHONE_MASK)
        requireView().findViewById<Field>(R.id.editTextCellphone).inputType = InputType.TYPE_CLASS_PHONE

        // Edit Text - Name
        requireView().findViewById<Field>(R.id.editTextName).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextName).inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Done on the confirmation field is routed to onEditorAction, which starts the full
        // validation.
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setOnEditorActionListener(this)

        // The e-mail test runs first, so a value passing both tests is treated as an e-mail; a
        // value passing neither locks no field, leaves both flags false, and validateUser then
        // runs both remote checks.
        if (Validation.isValidEmail(cnpjEmail)){
            requireView().findViewById<Field>(R.id.editTextEmail).setText(cnpjEmail)
            requireView().findViewById<Field>(R.id.editTextEmail).setDisabled(true)

            // Marks the e-mail as done so validateUser will not send it to the API again, and
            // stores it here since no remote reply will.
            isEmailValidated = true
            userRegistration.setEmail(cnpjEmail)

            // The document field's mask and hint depend on the stored login method
            when (Preferences.getSpLoginMethod()) {
                // If the stored method matches none of the three cases, no mask or hint is set on
                // the document field here.
                Field.USER_IDENTIFICATION_MASK -> {
                    requireView().findViewById<Field>(R.id.editTextCnpj).setTextWatcher(Field.CPF_CNPJ_MASK)
                    requireView().findViewById<Field>(R.id.editTextCnpj).setHint("CNPJ ou CPF")
                }
                Field.CPF_EMAIL_MASK -> {
                    requireView().findViewById<Field>(R.id.editTextCnpj).setTextWatcher(Field.CPF_MASK)
                    requireView().findViewById<Field>(R.id.editTextCnpj).setHint("CPF")
                }
                Field.CNPJ_EMAIL_MASK -> {
                    requireView().findViewById<Field>(R.id.editTextCnpj).setTextWatcher(Field.CNPJ_MASK)
                    requireView().findViewById<Field>(R.id.editTextCnpj).setHint("CNPJ")
                }
            }

            requireView().findViewById<Field>(R.id.editTextCnpj).inputType = InputType.TYPE_CLASS_PHONE

            // Leaving the document field runs the local and then the remote check with
            // mustGoRegister false, so it only marks the field.
            requireView().findViewById<Field>(R.id.editTextCnpj).setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) smartCnpjValidation(requireView().findViewById<Field>(R.id.editTextCnpj).getText())
            }

            // The locked e-mail field passes any focus it gets on to the cellphone field, so
            // navigation skips it.
            requireView().findViewById<Field>(R.id.editTextEmail).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus){
                    requireView().findViewById<Field>(R.id.editTextCellphone).requestFocus()
                }
            }
        } else if(Validation.isValidDocument(cnpjEmail)) {
            // The raw argument is shown in the locked field, while the model gets it with the mask
            // characters stripped by removeDocumentMask.
            requireView().findViewById<Field>(R.id.editTextCnpj).setText(cnpjEmail)
            requireView().findViewById<Field>(R.id.editTextCnpj).setDisabled(true)

            isCnpjValidated = true
            userRegistration.setCnpj(removeDocumentMask(cnpjEmail))

            // Trims the e-mail on every focus change, gained or lost, so leading or trailing
            // spaces do not reach the blur check.
            requireView().findViewById<Field>(R.id.editTextEmail).setOnFocusChangeListener { _, hasFocus ->
                requireView().findViewById<Field>(R.id.editTextEmail).setText(requireView().findViewById<Field>(R.id.editTextEmail).getText().trim())
                if (!hasFocus) smartEmailValidation(requireView().findViewById<Field>(R.id.editTextEmail).getText())
            }

            // The locked document field hands any focus it gets on to the name field.
            requireView().findViewById<Field>(R.id.editTextCnpj).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus){
                    requireView().findViewById<Field>(R.id.editTextName).requestFocus()
                }
            }
        }

        // These blur listeners are attached in both branches and only set each field's ok or error
        // state; validateUser repeats every check before registering.
        requireView().findViewById<Field>(R.id.editTextName).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) smartNameValidation(requireView().findViewById<Field>(R.id.editTextName).getText())
        }

        requireView().findViewById<Field>(R.id.editTextCellphone).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) smartPhoneNumberValidation(requireView().findViewById<Field>(R.id.editTextCellphone).getText())
        }

        requireView().findViewById<Field>(R.id.editTextPassword).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) smartPasswordValidation(requireView().findViewById<Field>(R.id.editTextPassword).getText())
        }

        view.findViewById<View>(com.telravia.mxfashion.R.id.close_imageView).setOnClickListener(this)

        view.findViewById<View>(com.telravia.mxfashion.R.id.buttonRegister).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.buttonRegister).typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    /**
     * A locally valid document shows the field's spinner and goes to the API without registering;
     * otherwise the error message is picked from the length of the field text.
     */
    private fun smartCnpjValidation(cnpj: String) {
        val isCnpjValid = Validation.isValidDocument(cnpj)
        if (isCnpjValid) {
            requireView().findViewById<Field>(R.id.editTextCnpj).showLoading(true)
            remoteValidateCnpj(cnpj, false)
        } else {
            // Length picks the message: 10 characters gives invalidDocumentField, exactly 14 gives
            // invalidCpfField, 18 gives invalidCnpjField, and an empty field falls through to
            // fieldRequired.
            if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length < 14)
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidDocumentField))
            else if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length == 14)
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCpfField))
            else if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length > 14)
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
            else
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * A well-formed e-mail is sent to the API with mustGoRegister false; a malformed one gets
     * invalidEmailField and an empty one fieldRequired.
     */
    private fun smartEmailValidation(email: String) {
        val isEmailValid = Validation.isValidEmail(email)
        if (isEmailValid) {
            requireView().findViewById<Field>(R.id.editTextEmail).showLoading(true)
            remoteValidateEmail(email, false)
        } else {
            if (requireView().findViewById<Field>(R.id.editTextEmail).getText().isNotEmpty())
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
            else
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * Name only needs to be non-empty; there is no remote check for it.
     */
    private fun smartNameValidation(name: String) {
        if (name.isNotEmpty()){
            requireView().findViewById<Field>(R.id.editTextName).showOk()
        } else {
            requireView().findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * A phone failing Validation.isPhoneValid gets invalidPhoneNumber if anything was typed, or
     * fieldRequired if the field is empty.
     */
    private fun smartPhoneNumberValidation(phoneNumber: String){
        if (Validation.isPhoneValid(phoneNumber)){
            requireView().findViewById<Field>(R.id.editTextCellphone).showOk()
        } else {
            if (requireView().findViewById<Field>(R.id.editTextCellphone).getText().isNotEmpty())
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
            else
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * Any non-empty password passes here; the match with the confirmation is only checked in
     * validateUser.
     */
    private fun smartPasswordValidation(password: String) {
        if (password.isNotEmpty()){
            requireView().findViewById<Field>(R.id.editTextPassword).showOk()
        } else {
            requireView().findViewById<Field>(R.id.editTextPassword).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * Every branch hides the progress bar, and only RESPONSE_OK with REGISTER_OK goes on to leave
     * the screen.
     */
    private fun treatUserRegistration(registerResult: RegisterResult){
        if (registerResult.getState() == States.RESPONSE_OK) {
            when (registerResult.getAction()) {
                // The returned model supplies both the user and the token that are saved, and the
                // sign-up is logged before the activity's startApp runs.
                RegisterAction.REGISTER_OK -> {
                    hideLoading()
                    Utils.closeSoftKeyboard(myActivity)

                    // Seta as informações do usuário
                    Utils.saveUserLoginPreferences(registerResult.getRegisterModel().getUser(), registerResult.getRegisterModel().getToken())

                    // Log Register
                    AnalyticsWrapper.logSignUp(myActivity.application, SIGN_UP_METHOD)

                    myActivity.startApp()
                }
                // REGISTER_ERROR shows a fixed message rather than anything from the reply;
                // unlisted actions just hide the progress bar with no message.
                RegisterAction.REGISTER_ERROR -> {
                    hideLoading()
                    Toast.makeText(myActivity, "Erro ao cadastrar usuário", Toast.LENGTH_LONG).show()
                }
                RegisterAction.UNKNOWN_ERROR -> {
                    hideLoading()
                    Toast.makeText(myActivity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
                else -> hideLoading()
            }
        } else {
            // Any state other than RESPONSE_OK is reported as a connection problem.
            hideLoading()
            Toast.makeText(myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the progress bar first. Local failures mark fields and clear isValidInformations, and
     * the bar is hidden either by a failing document or e-mail branch or by a remote reply, which
     * alone can call registerUser.
     */
    private fun validateUser(){
        showLoading()

        val cnpj = requireView().findViewById<Field>(R.id.editTextCnpj).getText()
        val name = requireView().findViewById<Field>(R.id.editTextName).getText()
        // The e-mail is trimmed in the field itself before reading, so the value shown and the
        // value sent are the same.
        requireView().findViewById<Field>(R.id.editTextEmail).setText(requireView().findViewById<Field>(R.id.editTextEmail).getText().trim())
        val email = requireView().findViewById<Field>(R.id.editTextEmail).getText()
        val phoneNumber = requireView().findViewById<Field>(R.id.editTextCellphone).getText()
        val password = requireView().findViewById<Field>(R.id.editTextPassword).getText()
        val confirmPassword = requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).getText()

        // Reset before any check so a failure from the previous attempt does not block this one;
        // the remote callbacks started below read it later.
        isValidInformations = true

        userRegistration.setSchemeUrl(getString(R.string.schemeUrl))

        if (name.isNotEmpty()) {
            userRegistration.setName(name)
            requireView().findViewById<Field>(R.id.editTextName).showOk()
        } else {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
        }

        // Only a phone accepted by Validation.isPhoneValid is stored, passed as the field returns
        // it.
        if (Validation.isPhoneValid(phoneNumber)) {
            userRegistration.setPhoneNumber(phoneNumber)
            requireView().findViewById<Field>(R.id.editTextCellphone).showOk()
        } else {
            if (phoneNumber != null && phoneNumber.isNotEmpty()){
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
            }
            else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.fieldRequired))
            }

        }

        // Both filled and equal stores the password; both filled but different flags only the
        // confirmation. An empty password is flagged here and an empty confirmation separately
        // below, so both fields can show errors at once.
        if (password.isNotEmpty() && confirmPassword.isNotEmpty()) {
            if (password == confirmPassword){
                userRegistration.setPassword(password)
                requireView().findViewById<Field>(R.id.editTextPassword).showOk()
                requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).showOk()
            } else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setError(getString(R.string.invalidConfirmationPassword))
            }
        } else {
            if (password.isEmpty()){
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextPassword).setError(getString(R.string.fieldRequired))
            }
        }
        if (confirmPassword.isEmpty()){
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setError(getString(R.string.fieldRequired))
        }

        // The else belongs to the inner if: with a prefilled document nothing runs, and an empty
        // field gets fieldRequired. A locally valid document goes to the API with mustGoRegister
        // true, so its NEW_USER reply may register the user; each non-empty invalid length hides
        // the progress bar.
        if (!isCnpjValidated) if (cnpj != null && cnpj.isNotEmpty()) {
            if (Validation.isValidDocument(cnpj)) {
                remoteValidateCnpj(cnpj, true)
            } else {
                if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length < 14) {
                    isValidInformations = false
                    requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidDocumentField))
                    hideLoading()
                } else if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length == 14) {
                    isValidInformations = false
                    requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCpfField))
                    hideLoading()
                } else if (requireView().findViewById<Field>(R.id.editTextCnpj).getText().isNotEmpty() && requireView().findViewById<Field>(R.id.editTextCnpj).getText().length > 14) {
                    isValidInformations = false
                    requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
                    hideLoading()
                }
            }
        } else {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.fieldRequired))
            hideLoading()
        }

        // Skipped when the e-mail was prefilled; otherwise a well-formed address goes to the API
        // with mustGoRegister true, and a malformed or empty one is flagged and hides the progress
        // bar.
        if (!isEmailValidated) if (Validation.isValidEmail(email)) {
            remoteValidateEmail(email, true)
        } else {
            if (requireView().findViewById<Field>(R.id.editTextEmail).getText().isNotEmpty()){
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
                hideLoading()
            } else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.fieldRequired))
                hideLoading()
            }
        }

    }

    /**
     * Sends the unmasked document and observes the reply tied to the view's lifecycle, so delivery
     * stops with the view; each call adds a new observation. Every action other than NEW_USER
     * marks the field, clears the flag and hides the progress bar.
     */
    private fun remoteValidateCnpj(cnpj: String, mustGoRegister: Boolean) {
        ApiUtil.validateDocument(removeDocumentMask(cnpj)).observe(viewLifecycleOwner, Observer { validateResult ->
            requireView().findViewById<Field>(R.id.editTextCnpj).showLoading(false)
            // The reply is force-unwrapped, so a null value from the LiveData throws here.
            if (validateResult!!.getState() == States.RESPONSE_OK) {
                when (validateResult.getAction()) {
                    ValidateAction.NEW_USER -> {
                        userRegistration.setCnpj(removeDocumentMask(cnpj))
                        requireView().findViewById<Field>(R.id.editTextCnpj).showOk()
                        // The flag is read when the reply is delivered, not when the request was
                        // made.
                        if (isValidInformations && mustGoRegister) {
                            registerUser()
                        } else {
                            hideLoading()
                        }
                    }
                    ValidateAction.INVALID_ENTRY -> {
                        requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
                        isValidInformations = false
                        hideLoading()
                    }
                    // Shows the server's own message on the field instead of a string resource.
                    ValidateAction.ASK_FOR_PASSWORD -> {
                        requireView().findViewById<Field>(R.id.editTextCnpj).setError(validateResult.getMessage())
                        isValidInformations = false
                        hideLoading()
                    }
                    else -> {
                        requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.unknownError))
                        isValidInformations = false
                        hideLoading()
                    }
                }
            } else {
                // A failed request leaves the field unmarked and only shows a toast; the spinner
                // was already cleared at the top of the callback.
                hideLoading()
                Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Mirrors remoteValidateCnpj for the e-mail, which is sent exactly as given; registering still
     * needs mustGoRegister and isValidInformations both true.
     */
    private fun remoteValidateEmail(email: String, mustGoRegister: Boolean) {
        ApiUtil.validateEmail(email).observe(viewLifecycleOwner, Observer { validateResult ->
            requireView().findViewById<Field>(R.id.editTextEmail).showLoading(false)
            if (validateResult!!.getState() == States.RESPONSE_OK) {
                when (validateResult.getAction()) {
                    ValidateAction.NEW_USER -> {
                        userRegistration.setEmail(email)
                        requireView().findViewById<Field>(R.id.editTextEmail).showOk()
                        if (isValidInformations && mustGoRegister) {
                            registerUser()
                        } else {
                            hideLoading()
                        }
                    }
                    ValidateAction.INVALID_ENTRY -> {
                        requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
                        isValidInformations = false
                        hideLoading()
                    }
                    ValidateAction.ASK_FOR_PASSWORD -> {
                        requireView().findViewById<Field>(R.id.editTextEmail).setError(validateResult.getMessage())
                        isValidInformations = false
                        hideLoading()
                    }
                    else -> {
                        requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.unknownError))
                        isValidInformations = false
                        hideLoading()
                    }
                }
            } else {
                hideLoading()
                Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
            }
        })
    }

    // Registro do usuário na API
    fun registerUser() {
        // Posts the accumulated model and hands the reply to treatUserRegistration; a null reply
        // throws at the force-unwrap.
        ApiUtil.registerUser(this.userRegistration).observe(viewLifecycleOwner, Observer { registerResult -> treatUserRegistration(registerResult!!) })
    }

    /**
     * Strips only dots, slashes and hyphens, e.g. "12.345.678/0001-90" becomes "12345678000190";
     * spaces and other characters are kept.
     */
    private fun removeDocumentMask(document: String): String {
        return document.replace(".", "").replace("/", "").replace("-", "")
    }

    // Metodos auxiliares
    private fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    // Methodos de click
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done triggers validation; returning false leaves the action unconsumed, so TextView
        // still applies its own handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateUser()
        }
        return false
    }

    /**
     * The register button plays the scale animation and validates; the close view falls back to
     * the activity's back handling.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.telravia.mxfashion.R.id.buttonRegister -> {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                validateUser()
            }
            com.telravia.mxfashion.R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
}
