/*
 * Shows the password step of login for an identifier passed in the fragment arguments, sends the
 * login request and acts on its result. onCreateView stores the "actual_document_email" argument
 * in cnpjEmail, and onViewCreated takes the host MainActivity before setupComponents wires the
 * views, so both values must exist before any handler runs. The login button and the keyboard's
 * done action both lead to loginUser, which observes the LiveData from ApiUtil.login and hands
 * each result to treatLogin. Password recovery hands the same identifier to
 * PasswordRecoveryFragment through MainActivity.replaceFragment.
 */
package com.telravia.vesti.login

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.LoginAction
import com.telravia.vesti.rest.models.aac.LoginResult
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

class LoginFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set before a request is sent and cleared in its observer, so a second tap or done action is
     * ignored while a request is outstanding.
     */
    private var isLoading = false
    /**
     * Read by setupComponents, loginUser, the analytics call and startPasswordRecovery, so the
     * argument must be supplied or lateinit access throws.
     */
    lateinit var cnpjEmail : String
    private lateinit var myActivity : MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before onViewCreated, so cnpjEmail is ready when setupComponents writes it into the
        // field.
        arguments?.getString("actual_document_email")?.let { cnpjEmail = it }
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not a MainActivity, and it must come before
        // setupComponents, which reads myActivity.assets.
        myActivity = activity as MainActivity
        setupComponents()
    }


    private fun setupComponents() {
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.buttonLogin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textLoginLine1).typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<TextView>(R.id.textLoginLine2).typeface = FontsOverride.fontMedium(myActivity.assets)

        // The identifier is shown read-only, so only the password can be edited on this screen.
        requireView().findViewById<Field>(R.id.editTextCnpjEmail).text = cnpjEmail
        requireView().findViewById<Field>(R.id.editTextCnpjEmail).showOk()
        requireView().findViewById<Field>(R.id.editTextCnpjEmail).setDisabled(true)


        // Password variation ORed with the text class gives masked text input.
        requireView().findViewById<Field>(R.id.passwordInputText).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        requireView().findViewById<Field>(R.id.passwordInputText).setTextWatcher(Field.DEFAULT_MASK)
        // Makes the keyboard's action key report IME_ACTION_DONE to onEditorAction below, which is
        // registered on the next line.
        requireView().findViewById<Field>(R.id.passwordInputText).setImeOptions(EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<Field>(R.id.passwordInputText).setOnEditorActionListener(this)
        requireView().findViewById<Field>(R.id.passwordInputText).requestFocus()
        // Focus plus an implicit keyboard request lets the user type the password at once.
        val imm: InputMethodManager = myActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(requireView().findViewById<Field>(R.id.passwordInputText), InputMethodManager.SHOW_IMPLICIT)

        requireView().findViewById<Button>(R.id.buttonLogin).typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.btnPasswordRecovery).typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<TextView>(R.id.btnPasswordRecovery).setOnClickListener(this)
        requireView().findViewById<Field>(R.id.passwordInputText).setTypeFace(FontsOverride.fontMedium(myActivity.assets))
        requireView().findViewById<TextView>(R.id.textViewHaveAccount).typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<TextView>(R.id.textViewByVesti).typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    //Ação de retorno do Login
    private fun treatLogin(loginResult: LoginResult) {
        // Any state other than RESPONSE_OK is reported as a connection error, whatever the action
        // says.
        if (loginResult.state == States.RESPONSE_OK) {
            when (loginResult.action) {
                LoginAction.UNKNOWN_ERROR -> Toast.makeText(myActivity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                LoginAction.LOGIN_OK -> {
                    // User and token are saved before startApp, because MainActivity.startApp
                    // checks the stored token to decide on device registration.
                    AnalyticsWrapper.logLogin(myActivity.application, cnpjEmail)
                    Utils.closeSoftKeyboard(myActivity)
                    Utils.saveUserLoginPreferences(loginResult.loginModel.user, loginResult.loginModel.token)
                    (activity as MainActivity).startApp()
                }
                // A rejected login keeps the fragment open and shows the server's message on the
                // password field.
                LoginAction.LOGIN_FAIL -> requireView().findViewById<Field>(R.id.passwordInputText).setError(loginResult.loginModel.result.message)
            }

        } else {
            Toast.makeText(myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }


    /*
     * Ação de login
     */
    private fun loginUser() {
        if (isLoading) return
        val password: String = requireView().findViewById<Field>(R.id.passwordInputText).getText()
        requireView().findViewById<Field>(R.id.passwordInputText).showLoading(true)
        isLoading = true
        val loginResultLiveData : LiveData<LoginResult> = ApiUtil.login(cnpjEmail, password, getString(R.string.schemeUrl))
        // The observer is bound to viewLifecycleOwner, so it stops once the view is destroyed and
        // requireView() only runs while a view exists; it clears loading first, so any result
        // re-enables submission.
        loginResultLiveData.observe(viewLifecycleOwner, object : Observer<LoginResult?> {
            override fun onChanged(loginResult: LoginResult?) {
                isLoading = false
                requireView().findViewById<Field>(R.id.passwordInputText).showLoading(false)
                treatLogin(loginResult!!)
            }
        })
    }

    private fun startPasswordRecovery() {
        val bundle = Bundle()
        bundle.putString("actual_document_email", cnpjEmail)
        val passwordRecoveryFragment = PasswordRecoveryFragment()
        passwordRecoveryFragment.arguments = bundle
        // Registers this fragment as the target with request code 0.
        passwordRecoveryFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(passwordRecoveryFragment)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            loginUser()
        }
        // Returning false reports the action as not consumed, so the system's default handling for
        // done still runs.
        return false
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.backButton -> myActivity.onBackPressed()
            R.id.buttonLogin -> {
                // The scale animation plays even when loginUser returns early because a request is
                // already loading.
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                loginUser()
            }
            R.id.btnPasswordRecovery -> startPasswordRecovery()
        }

    }
}
