/*
 * Shows the result of a password recovery request for the document or email passed in the
 * "actual_document_email" argument. onCreateView reads that argument, and onViewCreated shows the
 * progress bar, styles and wires the views, then starts the request through ApiUtil. The LiveData
 * result goes to treatPasswordRecovery, which hides the progress bar in each branch it handles and
 * reveals the recovery layout only on success. The underlined link opens ChangeEmailFragment with
 * this fragment as its target. onActivityResult then closes this screen when it receives
 * PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE and forwards that code to this fragment's own
 * target.
 */
package com.telravia.vesti.login

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telravia.vesti.R
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.Actions
import com.telravia.vesti.rest.models.aac.RecoverPasswordResult
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.util.FontsOverride

class PasswordRecoveryFragment: Fragment(), View.OnClickListener {

    /**
     * My Activity
     */
    private lateinit var myActivity: MainActivity

    /**
     * CNPJ or Email of AAC
     */
    private var cnpjEmail: String? = null

    /**
     * arguments!! throws if the fragment was created with no arguments at all. If the bundle lacks
     * the key, cnpjEmail stays null, and passwordRecovery checks for that before sending anything.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        //setting AAC data
        cnpjEmail = arguments!!.getString("actual_document_email")

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_password_recovery, container, false)
    }

    /**
     * myActivity must be assigned before setupComponents and passwordRecovery run, because both
     * read it. The cast throws if the host activity is not a MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //getting activity
        myActivity = activity as MainActivity

        //Initiating progress bar
        val progressBar: ProgressBar = requireView().findViewById(R.id.recovery_password_progress_bar)
        // The bar stays visible while the request runs and is hidden again in
        // treatPasswordRecovery.
        progressBar.visibility = ProgressBar.VISIBLE

        //setting up data
        setupComponents()

        //requesting password recovery
        passwordRecovery()

    }

    /**
     * Method to setup all components
     */
    private fun setupComponents() {

        //setting typeFaces
        val alertVerifyEmailTextView: TextView = requireView().findViewById(R.id.alert_verify_email_textView)
        // The fonts are loaded from the activity's assets, so this needs myActivity to be set
        // already.
        alertVerifyEmailTextView.typeface = FontsOverride.fontHeavy(myActivity.assets)
        val recoveredEmailTextView: TextView = requireView().findViewById(R.id.recovered_email_textView)
        recoveredEmailTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        val notAccessEmailTextView: TextView = requireView().findViewById(R.id.not_access_email_textView)
        notAccessEmailTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        // OR-ing the flag keeps the existing paint flags and adds an underline, so the text reads
        // as a link.
        notAccessEmailTextView.paintFlags = notAccessEmailTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val recoverPasswordButton: Button = requireView().findViewById(R.id.recover_password_button)
        recoverPasswordButton.typeface = FontsOverride.fontHeavy(myActivity.assets)

        //setting listeners
        recoverPasswordButton.setOnClickListener(this)
        // All three clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        val closeImageView: ImageView = requireView().findViewById(R.id.close_imageView)
        closeImageView.setOnClickListener(this)
        notAccessEmailTextView.setOnClickListener(this)
    }

    /**
     * Handle password recovery result
     */
    private fun treatPasswordRecovery(recoverPasswordResult: RecoverPasswordResult) {
        //verifying if request has no internet access
        if (recoverPasswordResult.state == States.RESPONSE_OK) {
            //validating action from server
            when(recoverPasswordResult.action) {

                //unknown error
                Actions.UNKNOWN_ERROR -> {
                    // UNKNOWN_ERROR shows a generic local string instead of anything from the
                    // server.
                    Toast.makeText(activity, this.getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                    // The progress bar is hidden here, but the recovery layout is not shown.
                    requireView().findViewById<ProgressBar>(R.id.recovery_password_progress_bar).visibility = ProgressBar.GONE
                }

                //show recovery info
                Actions.RESPONSE_OK -> {
                    // On success the server's message is placed in the recovered email text view.
                    val recoveredEmailTextView: TextView = requireView().findViewById(R.id.recovered_email_textView)
                    recoveredEmailTextView.text = recoverPasswordResult.message
                    //Hiding progress bar
                    val progressBar: ProgressBar = requireView().findViewById(R.id.recovery_password_progress_bar)
                    progressBar.visibility = ProgressBar.GONE
                    //showing layout
                    val recoveryPasswordLayout: ConstraintLayout = requireView().findViewById(R.id.recovery_password_layout)
                    // The recovery layout is made visible only in this branch, so error paths
                    // leave just a toast on screen.
                    recoveryPasswordLayout.visibility = ConstraintLayout.VISIBLE
                }

                //show error message
                Actions.RESPONSE_ERROR -> {
                    // RESPONSE_ERROR shows the server's own message text to the user.
                    Toast.makeText(myActivity, recoverPasswordResult.message, Toast.LENGTH_SHORT).show()
                    requireView().findViewById<ProgressBar>(R.id.recovery_password_progress_bar).visibility = ProgressBar.GONE
                }
            }
        } else {
            //error - no internet
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
            // Any state other than RESPONSE_OK is reported as a connection error, whatever the
            // action value is.
            requireView().findViewById<ProgressBar>(R.id.recovery_password_progress_bar).visibility = ProgressBar.GONE
        }
    }

    /**
     * Request password recovery
     */
    private fun passwordRecovery() {

        //validating AAC Data
        if (cnpjEmail != null) {
            //Getting Live Data Requested
            val passwordRecoveryLiveData: LiveData<RecoverPasswordResult> = ApiUtil.recoverPassword(cnpjEmail as String, getString(R.string.schemeUrl))
            //set observer waiting network result
            passwordRecoveryLiveData.observe(viewLifecycleOwner, Observer { passwordRecoveryResult: RecoverPasswordResult? ->
                //passing return to verification
                treatPasswordRecovery(passwordRecoveryResult!!)

            })
        } else {
            //error
            Toast.makeText(myActivity, getString(R.string.recovery_password_error_text), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Open ChangeEmailFragment
     */
    private fun startChangeEmail() {
        //setting data to event
        val bundle = Bundle()
        // The same key is reused, so ChangeEmailFragment receives the document or email this
        // screen was opened with.
        bundle.putString("actual_document_email", cnpjEmail)

        //go to change email
        val fragment = ChangeEmailFragment()
        fragment.arguments = bundle
        // Request code 0 is the value onActivityResult checks before acting on the result.
        fragment.setTargetFragment(this, 0)
        // The activity's replaceFragment performs the actual screen swap.
        myActivity.replaceFragment(fragment)
    }

    /**
     * Handle activityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //getting result
        if (requestCode == 0 && resultCode == PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE) {
            //back to treatment event
            myActivity.onBackPressed()
            //closing treatment event
            targetFragment!!.onActivityResult(targetRequestCode, PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE, Intent())
        }
    }

    /**
     * Handling button onClick
     */
    override fun onClick(view: View) {
        //validating button clicked
        when(view.id) {
            // The close icon just pops this screen.
            com.telravia.mxfashion.R.id.close_imageView -> {
                //closing screen
                (activity as MainActivity).onBackPressed()
            }
            // This is the underlined "not access email" text, which leads to the change-email
            // flow.
            com.telravia.mxfashion.R.id.not_access_email_textView -> {
                //go to change email
                startChangeEmail()
            }
            com.telravia.mxfashion.R.id.recover_password_button -> {
                // The scale animation starts on the button, and then the screen is popped in the
                // same click.
                val animation = AnimationUtils.loadAnimation(myActivity, R.anim.scale)
                view.startAnimation(animation)
                //closing screen
                (activity as MainActivity).onBackPressed()
            }
        }

    }
}
