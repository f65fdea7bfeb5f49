/*
 * Runs the screen where a signed-in user writes a message and sends it through
 * ApiUtil.contactForm, inside a host that must be ProfileActivity. onViewCreated stores the host,
 * then wires the text field and the send button. A tap on the button goes to onClick, then
 * sendContact, which checks the text, shows loading and observes the request. treatSendContact
 * then hides loading and shows a toast or a confirmation dialog. An empty message sets an error
 * look on the field, which a tap on the field clears, and onDestroy gives the host back its
 * profile action bar.
 */
package com.telravia.vesti.profile

import androidx.fragment.app.Fragment
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.telravia.vesti.R
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.Actions
import com.telravia.vesti.rest.models.aac.ContactResult
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

/**
 * The fragment is its own click listener, so the send button is handled in onClick.
 */
class ContactFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var profileActivity: ProfileActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupComponents, which uses profileActivity; the cast fails if another
        // activity hosts this fragment.
        this.profileActivity = activity as ProfileActivity

        setupComponents()
    }

    private fun setupComponents() {
        // Configurando a actionbar
        this.profileActivity.setupContactActionbar()

        // Fontes
        view!!.findViewById<EditText>(R.id.contact_edit_text).typeface = FontsOverride.fontMedium(activity?.assets)

        // Removendo o erro ao clicar no edittext
        view!!.findViewById<EditText>(R.id.contact_edit_text).setOnClickListener {
            // Puts back the normal shape, undoing the error shape that sendContact sets for an
            // empty message.
            setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_field)!!)

            val errorTextView = view!!.findViewById<TextView>(R.id.error_text_view)
            errorTextView.visibility = View.GONE
        }

        view!!.findViewById<Button>(R.id.buttonSend).typeface = FontsOverride.fontHeavy(activity?.assets)

        // Adicionando o listener ao botao
        view!!.findViewById<Button>(R.id.buttonSend).setOnClickListener(this)
    }

    /**
     * State tells whether a response arrived and action tells the server's verdict; each listed
     * branch hides loading, but an action outside these three matches no branch and leaves loading
     * shown.
     */
    private fun treatSendContact(contactResult: ContactResult) {

        if (contactResult.state == States.RESPONSE_OK) {
            when (contactResult.action) {
                Actions.UNKNOWN_ERROR -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
                Actions.RESPONSE_OK -> {
                    (activity as ProfileActivity).hideLoading()
                    Utils.closeSoftKeyboard(activity)

                    // Exibindo o dialogo ao usuario
                    val customDialog = CustomDialog()
                    // The dialog's button dismisses it, then leaves the screen through
                    // onBackPressed.
                    customDialog.showDialog(activity as ProfileActivity,
                        getString(R.string.dialogContactTitle),
                        getString(R.string.dialogContactMessage),
                        View.OnClickListener {
                            customDialog.dismiss()
                            (activity as ProfileActivity).onBackPressed()
                        })
                }
                Actions.RESPONSE_ERROR -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.errorSedingMessage), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            (activity as ProfileActivity).hideLoading()
            // Any state other than RESPONSE_OK is reported as a connection problem.
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so a result is delivered only while the view
     * exists; a null result would throw at the non-null assertion.
     */
    private fun sendContact() {

        // The text is not trimmed, so a message of only spaces, such as " " with length 1, passes
        // the empty check.
        val message = view!!.findViewById<EditText>(R.id.contact_edit_text).text.toString()
        val token = Preferences.getToken()

        // A mensagem nao pode ser vazia
        if (message.isEmpty()) {
            view!!.findViewById<TextView>(R.id.error_text_view).visibility = View.VISIBLE
            setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_error)!!)
        } else {
            // Exibe o loading
            (activity as ProfileActivity).showLoading()

            // Executando a requisicao
            ApiUtil.contactForm(token, message).observe(viewLifecycleOwner, Observer { contactResult -> treatSendContact(contactResult!!) })
        }
    }

    /**
     * Restores the profile action bar that setupComponents swapped for the contact one.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as ProfileActivity).setupProfileActionBar()
        (activity as ProfileActivity).hideLoading()   // an answer still awaited no longer reaches this screen
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks from views with any other id are ignored.
            com.telravia.mxfashion.R.id.buttonSend -> {
                // The animation starts and the send begins at once, without waiting for it to end.
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                sendContact()
            }
        }
    }

    /**
     * From API 16 the background property is set; older versions use setBackgroundDrawable.
     */
    private fun setSupportBackground(drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view!!.findViewById<EditText>(R.id.contact_edit_text).background = drawable
        } else {
            view!!.findViewById<EditText>(R.id.contact_edit_text).setBackgroundDrawable(drawable)
        }
    }
}
