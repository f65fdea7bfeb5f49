/*
 * Collects a new email address, checks it, and passes it on together with the current document
 * email to the photo instructions screen. The current document email comes from the arguments in
 * onViewCreated. The keyboard's Done action and the button tap both lead to emailValidate, which
 * opens InformationTakePhotoFragment with this fragment as its target. When
 * CHANGE_EMAIL_HAS_SENT_CODE comes back through onActivityResult, the fragment pops itself off the
 * stack and hands that code on to its own target fragment. myActivity is set in onViewCreated, so
 * no handler can run before it.
 */
package com.telravia.vesti.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Validation

import kotlinx.android.synthetic.main.fragment_change_email.*

class ChangeEmailFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    // Taken from the arguments and handed on unchanged to the next screen. It stays null if no
    // value was given.
    private var actualDocumentEmail: String? = null

    // Cast from the host activity in onViewCreated. The cast throws if the host is not a
    // MainActivity.
    private lateinit var myActivity: MainActivity

    companion object {
        /**
         * Bundle key for the new address. InformationTakePhotoFragment reads the same literal
         * "change_email".
         */
        const val CHANGE_EMAIL = "change_email"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myActivity = activity as MainActivity

        // A missing argument bundle or a missing key leaves actualDocumentEmail null instead of
        // failing.
        arguments?.let {
            it.getString("actual_document_email")?.let { email -> actualDocumentEmail = email }
        }

        setupComponents()
    }

    private fun setupComponents() {
        change_email_information_textView.typeface = FontsOverride.fontMedium(myActivity.assets)

        // With IME_ACTION_DONE, the keyboard's action key calls onEditorAction with that id, which
        // starts validation.
        change_email_editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        change_email_editText.requestFocus()
        change_email_editText.setTextWatcher(Field.USER_IDENTIFICATION_MASK)
        change_email_editText.setTypeFace(FontsOverride.fontMedium(myActivity.assets))
        change_email_editText.setOnEditorActionListener(this)

        change_email_button.typeface = FontsOverride.fontHeavy(myActivity.assets)
        change_email_button.setOnClickListener(this)

        close_imageView.setOnClickListener(this)
    }

    // Checks run in order. Empty text shows the required-field error. Text that
    // Validation.isValidEmail rejects shows the invalid-email error. Otherwise the trimmed address
    // is bundled and the next screen replaces this one. Null text skips all three branches.
    private fun emailValidate() {
        val emailString = change_email_editText.text

        emailString?.let {
            if (it.isNotEmpty()) {
                if (Validation.isValidEmail(it)) {
                    val changeEmail = it.trim().toString()

                    val bundle = Bundle()
                    bundle.putString("actual_document_email", actualDocumentEmail)
                    bundle.putString(CHANGE_EMAIL, changeEmail)

                    val targetFragment = InformationTakePhotoFragment()
                    targetFragment.arguments = bundle
                    // Request code 0 is the value onActivityResult below checks when the chain
                    // reports back.
                    targetFragment.setTargetFragment(this, 0)

                    myActivity.replaceFragment(targetFragment)
                } else {
                    change_email_editText.setError(getString(R.string.invalidEmailField))
                }
            } else {
                change_email_editText.setError(getString(R.string.fieldRequired))
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            emailValidate()
        }

        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after validation.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a request-code-0 result carrying the sent code is acted on. Every other result is
        // ignored.
        if (requestCode == 0 && resultCode == PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE) {
            /**
             * Removendo o último fragment colocado na pilha
             */
            myActivity.onBackPressed()

            // repassa o resultado ao fragment de origem
            targetFragment!!.onActivityResult(targetRequestCode, PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE, Intent())
        }
    }

    override fun onClick(view: View) {
        // Views are matched by id. A tap on any other view does nothing.
        when (view.id) {
            com.telravia.mxfashion.R.id.change_email_button -> {
                view.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                emailValidate()
            }

            com.telravia.mxfashion.R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
}
