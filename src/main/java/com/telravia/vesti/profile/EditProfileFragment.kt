/*
 * Runs the profile edit screen inside ProfileActivity. It fills the name, e-mail and cellphone
 * fields, plus a read-only CNPJ field, from Preferences, and checks each field when it loses
 * focus. The update button or the keyboard's Done action checks all fields again. A changed e-mail
 * is first checked with the server through ApiUtil.validateEmail, and the update is sent only when
 * the local checks pass and the e-mail is either unchanged or reported as NEW_USER. The values
 * captured by updateProfile are the ones sent and, on success, written back to Preferences.
 */
package com.telravia.vesti.profile

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.rest.models.aac.UpdateProfileAction
import com.telravia.vesti.rest.models.aac.UpdateProfileResult
import com.telravia.vesti.rest.models.aac.ValidateAction
import com.telravia.vesti.rest.models.aac.ValidateResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

/**
 * Listens for its own button clicks and editor actions, so both routes end in updateProfile.
 */
class EditProfileFragment : Fragment(), View.OnClickListener,
    TextView.OnEditorActionListener {

    private lateinit var profileActivity: ProfileActivity

    /**
     * Set only by updateProfile and read by editProfile and treatUpdateProfile. Reading them
     * before the first updateProfile call throws UninitializedPropertyAccessException, and the
     * focus-driven e-mail check never reaches editProfile because it passes mustGoRegister false.
     */
    lateinit var userId: String
    lateinit var email: String
    lateinit var name: String
    lateinit var phoneNumber: String
    lateinit var token: String

    /**
     * Set by any failed check in updateProfile or by a rejecting server answer, and reset at the
     * start of each updateProfile run. The NEW_USER branch reads it, so a name or phone error
     * found earlier in the same run blocks the update.
     */
    private var hasError = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException under any other host activity; the action bar and
        // loading calls rely on ProfileActivity.
        profileActivity = activity as ProfileActivity
        setupComponents()
    }

    private fun setupComponents() {
        profileActivity.setupEditProfileActionBar()

        view!!.findViewById<Button>(R.id.buttonUpdateProfile).setOnClickListener(this)

        val buttonUpdateProfile = view!!.findViewById<Button>(R.id.buttonUpdateProfile)
        buttonUpdateProfile.typeface = FontsOverride.fontHeavy(activity!!.assets)

        // The CNPJ is shown but disabled, and updateProfile never reads it, so it is not part of
        // the update request.
        view!!.findViewById<Field>(R.id.editTextCnpj).setText(Preferences.getCnpj())
        view!!.findViewById<Field>(R.id.editTextCnpj).setDisabled(true)

        view!!.findViewById<Field>(R.id.editTextEmail).setText(Preferences.getEmail())
        view!!.findViewById<Field>(R.id.editTextEmail).setTextWatcher(Field.DEFAULT_MASK)

        view!!.findViewById<Field>(R.id.editTextName).setText(Preferences.getName())
        view!!.findViewById<Field>(R.id.editTextName).setTextWatcher(Field.DEFAULT_MASK)

        val preferencesPhoneNumber = Preferences.getPhoneNumber()
        // Pressing Done on the cellphone keyboard goes to onEditorAction, which submits the form
        // the same way as the button.
        view!!.findViewById<Field>(R.id.editTextCellphone).setImeOptions(EditorInfo.IME_ACTION_DONE)
        view!!.findViewById<Field>(R.id.editTextCellphone).setOnEditorActionListener(this)
        // Numbers stored without the mask are shorter than a masked one
        if (preferencesPhoneNumber.length < 15) {
            view!!.findViewById<Field>(R.id.editTextCellphone).setText(Utils.setStaticPhoneMask(preferencesPhoneNumber))
        } else {
            view!!.findViewById<Field>(R.id.editTextCellphone).setText(preferencesPhoneNumber)
        }
        view!!.findViewById<Field>(R.id.editTextCellphone).setTextWatcher(Field.CELLPHONE_MASK)
        view!!.findViewById<Field>(R.id.editTextCellphone).setInputType(InputType.TYPE_CLASS_PHONE)

        // Each listener acts only when hasFocus is false, so a field is checked when the user
        // leaves it, not while typing.
        view!!.findViewById<Field>(R.id.editTextName).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val editTextNameValue = view!!.findViewById<Field>(R.id.editTextName).getText()
                smartNameValidation(editTextNameValue)
            }
        }

        // The e-mail is trimmed on every focus change, whether gaining or losing, before the blur
        // check runs. updateProfile trims again because the button can be pressed while this field
        // still has focus.
        view!!.findViewById<Field>(R.id.editTextEmail).setOnFocusChangeListener { _, hasFocus ->
            view!!.findViewById<Field>(R.id.editTextEmail).setText(view!!.findViewById<Field>(R.id.editTextEmail).getText().trim())
            if (!hasFocus) {
                val editTextEmailValue = view!!.findViewById<Field>(R.id.editTextEmail).getText()
                smartEmailValidation(editTextEmailValue)
            }
        }

        view!!.findViewById<Field>(R.id.editTextCellphone).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val editTextCellphoneValue = view!!.findViewById<Field>(R.id.editTextCellphone).getText()
                smartPhoneNumberValidation(editTextCellphoneValue)
            }
        }
    }

    /**
     * An unchanged address shows OK without a server call. A well-formed new address shows the
     * spinner and asks the server with mustGoRegister false, so the answer only marks the field.
     * Otherwise the error message tells an empty field apart from a malformed one.
     */
    private fun smartEmailValidation(email: String) {
        if (Preferences.getEmail() == email) {
            view!!.findViewById<Field>(R.id.editTextEmail).showOk()
        } else if (Validation.isValidEmail(email)) {
            view!!.findViewById<Field>(R.id.editTextEmail).showLoading(true)
            remoteValidateEmail(email, false)
        } else {
            if (view!!.findViewById<Field>(R.id.editTextEmail).getText().isNotEmpty()) {
                view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
            } else {
                view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.fieldRequired))
            }
        }
    }

    /**
     * On blur only emptiness is checked here; submission checks the name with Validation.isValid
     * instead.
     */
    private fun smartNameValidation(name: String) {
        if (name.isNotEmpty()) {
            view!!.findViewById<Field>(R.id.editTextName).showOk()
        } else {
            view!!.findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * A non-empty invalid number gets invalidPhoneNumber, while an empty one gets fieldRequired.
     */
    private fun smartPhoneNumberValidation(phoneNumber: String) {
        if (Validation.isPhoneValid(phoneNumber)) {
            view!!.findViewById<Field>(R.id.editTextCellphone).showOk()
        } else {
            if (view!!.findViewById<Field>(R.id.editTextCellphone).getText().isNotEmpty()) {
                view!!.findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
            } else {
                view!!.findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.fieldRequired))
            }
        }
    }

    /**
     * Captures all values, then checks the name, then the phone, then the e-mail, marking each
     * field as it goes. The e-mail step comes last because it decides whether to send, using
     * hasError from the two earlier checks. For example, an empty name with an unchanged valid
     * e-mail sets hasError, the e-mail shows OK, and editProfile is not called.
     */
    private fun updateProfile() {
        hasError = false
        userId = Preferences.getUserId()
        view!!.findViewById<Field>(R.id.editTextEmail).setText(view!!.findViewById<Field>(R.id.editTextEmail).getText().trim())
        email = view!!.findViewById<Field>(R.id.editTextEmail).getText()
        name = view!!.findViewById<Field>(R.id.editTextName).getText()
        phoneNumber = view!!.findViewById<Field>(R.id.editTextCellphone).getText()
        token = Preferences.getToken()

        if (!Validation.isValid(name)) {
            view!!.findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
            hasError = true
        } else {
            view!!.findViewById<Field>(R.id.editTextName).showOk()
        }

        if (phoneNumber.isEmpty()) {
            view!!.findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.fieldRequired))
            hasError = true
        } else if (!Validation.isPhoneValid(phoneNumber)) {
            view!!.findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
            hasError = true
        } else {
            view!!.findViewById<Field>(R.id.editTextCellphone).showOk()
        }

        if (email.isEmpty()) {
            view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.fieldRequired))
            hasError = true
        } else if (!Validation.isValid(email) || !Validation.isValidEmail(email)) {
            view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
            hasError = true
        } else if (email == Preferences.getEmail()) {
            // An unchanged e-mail skips the server check, and the update is sent directly if the
            // name and phone passed.
            view!!.findViewById<Field>(R.id.editTextEmail).showOk()
            if (!hasError) {
                editProfile()
            }
        } else {
            // A changed e-mail is sent only after the server reports NEW_USER; with mustGoRegister
            // true, that branch calls editProfile.
            remoteValidateEmail(email, true)
        }
    }

    /**
     * mustGoRegister is true only when called from updateProfile, where a NEW_USER answer goes on
     * to editProfile. It is false when called from smartEmailValidation, where the answer only
     * marks the field.
     */
    private fun remoteValidateEmail(email: String, mustGoRegister: Boolean) {
        val apiResponse = ApiUtil.validateEmail(email)
        // Observing with viewLifecycleOwner ties the callback to the fragment's view, so it stops
        // receiving answers once that view is destroyed.
        apiResponse.observe(viewLifecycleOwner, Observer<ValidateResult> { validateResult ->
            view!!.findViewById<Field>(R.id.editTextEmail).showLoading(false)

            // The spinner is cleared first whatever the outcome. A non-OK state only shows a toast
            // and leaves hasError and the field marks unchanged.
            if (validateResult!!.getState() == States.RESPONSE_OK) {
                // 1: rejected with a server message, 2: invalid e-mail, 3: accepted
                when (validateResult.getAction()) {
                    ValidateAction.ASK_FOR_PASSWORD -> {
                        view!!.findViewById<Field>(R.id.editTextEmail).setError(validateResult.getMessage())
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                    ValidateAction.INVALID_ENTRY -> {
                        view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                    ValidateAction.NEW_USER -> {
                        view!!.findViewById<Field>(R.id.editTextEmail).showOk()
                        // Both conditions must hold: hasError comes from the preceding
                        // updateProfile run, and a blur-triggered check never submits.
                        if (!hasError && mustGoRegister) {
                            editProfile()
                        }
                    }
                    else -> {
                        // Any other action is treated as an unknown failure and blocks the update.
                        view!!.findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.unknownError))
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                }
            } else {
                Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows the activity loader before the request; it is hidden when the answer arrives, and also
     * in onDestroy.
     */
    private fun editProfile() {
        (activity as ProfileActivity).showLoading()
        // Sends the values captured by the last updateProfile call, not the current field text.
        val apiResponse = ApiUtil.updateProfile(token, userId, email, name, phoneNumber)
        apiResponse.observe(viewLifecycleOwner, Observer<UpdateProfileResult> { updateProfileResult ->
            (activity as ProfileActivity).hideLoading()
            treatUpdateProfile(updateProfileResult)
        })
    }

    /**
     * Only UPDATE_PROFILE_OK changes stored data; UNKNOWN_ERROR shows a toast, and any other
     * action does nothing.
     */
    private fun treatUpdateProfile(updateProfileResult: UpdateProfileResult?) {
        if (updateProfileResult!!.getState() == States.RESPONSE_OK) {
            when (updateProfileResult.getAction()) {
                UpdateProfileAction.UPDATE_PROFILE_OK -> {
                    // Saving the submitted values means the next visit prefills them, and
                    // smartEmailValidation then treats the new e-mail as unchanged.
                    Preferences.setEmail(email)
                    Preferences.setName(name)
                    Preferences.setPhoneNumber(phoneNumber)
                    Utils.closeSoftKeyboard(activity)
                    Toast.makeText(activity, getString(R.string.profileEditedWithSuccess), Toast.LENGTH_SHORT).show()
                }
                UpdateProfileAction.UNKNOWN_ERROR -> {
                    Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        } else {
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the Done action submits. Returning false leaves the action unconsumed, so the text view
     * still performs its default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            updateProfile()
        }
        return false
    }

    /**
     * Restores the profile action bar that setupComponents replaced with the edit one.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as ProfileActivity).setupProfileActionBar()
        (activity as ProfileActivity).hideLoading()   // an answer still awaited no longer reaches this screen
    }

    /**
     * A button press plays the scale animation and then submits the same way as the Done key.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.telravia.mxfashion.R.id.buttonUpdateProfile -> {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                updateProfile()
            }
        }
    }
}
