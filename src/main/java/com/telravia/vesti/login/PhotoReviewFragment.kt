/*
 * Lets the user review a captured photo and submit a change-email request built from the current
 * document or email, the new email and that photo. onViewCreated copies three optional arguments
 * into fields, styles the views and loads the photo with Glide. "Take new photo" opens
 * CameraFragment with this fragment as target, and a PHOTO_SAVED result replaces the photo URI and
 * reloads the preview. The submit button validates the fields, then decodes the photo and sends it
 * as Base64 through ApiUtil. On success, the dialog's button closes the screen and reports
 * CHANGE_EMAIL_HAS_SENT_CODE to the target fragment, which is the code
 * PasswordRecoveryFragment.onActivityResult checks for.
 */
package com.telravia.vesti.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telravia.vesti.R
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.Actions
import com.telravia.vesti.rest.models.aac.RecoverPasswordResult
import com.telravia.vesti.rest.models.aac.States
import com.telravia.vesti.rest.models.api.SendChangeEmail
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

class PhotoReviewFragment: Fragment(), View.OnClickListener {

    companion object {
        /**
         * This result code is sent to the target fragment after a successful send.
         * PasswordRecoveryFragment compares against it too, so both files must keep the same
         * value.
         */
        const val CHANGE_EMAIL_HAS_SENT_CODE = 1001
    }

    /**
     * My Activity
     */
    private lateinit var myActivity: MainActivity

    /**
     * AAC Actual Document
     */
    private var actualDocumentEmail: String? = null

    /**
     * AAC New Email
     */
    private var changeEmail: String? = null

    /**
     * Url saved photo
     */
    private var savedPhoto: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_review, container, false)
    }

    /**
     * The fields must be filled before setupPhotoReview runs, because it reads savedPhoto.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //getting activity
        myActivity = activity as MainActivity

        //setting AAC data
        if (arguments != null && arguments!!.getString("actual_document_email") != null) {
            // Each key is optional. A missing key leaves its field null, and sendChangeEmail
            // catches that before sending.
            actualDocumentEmail = arguments!!.getString("actual_document_email") as String
        }
        if (arguments != null && arguments!!.getString("change_email") != null) {
            changeEmail = arguments!!.getString("change_email") as String
        }
        if (arguments != null && arguments!!.getString("saved_photo") != null) {
            // The photo arrives as a URI string and is parsed back into a Uri.
            savedPhoto = Uri.parse(arguments!!.getString("saved_photo") as String)
        }

        //setting up data
        setupComponents()
        //setting up photo
        setupPhotoReview()
    }

    /**
     * Method to setup all components
     */
    private fun setupComponents() {

        //setting typeFaces
        val photoReviewTextView: TextView = requireView().findViewById(R.id.photo_review_textView)
        photoReviewTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        val takeNewPhotoTextView: TextView = requireView().findViewById(R.id.take_new_photo_textView)
        takeNewPhotoTextView.typeface = FontsOverride.fontMedium(myActivity.assets)
        // OR keeps the existing paint flags and adds an underline.
        takeNewPhotoTextView.paintFlags = takeNewPhotoTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val photoReviewButton: Button = requireView().findViewById(R.id.photo_review_button)
        photoReviewButton.typeface = FontsOverride.fontHeavy(myActivity.assets)

        //setting listeners
        val closeImageView: ImageView = requireView().findViewById(R.id.close_imageView)
        closeImageView.setOnClickListener(this)
        // The views are looked up again here, and the listener is the same one onClick handles by
        // id.
        requireView().findViewById<TextView>(R.id.take_new_photo_textView).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.photo_review_button).setOnClickListener(this)
    }

    /**
     * Method to setup photoReview
     */
    private fun setupPhotoReview() {
        // With no URI, nothing is loaded and the image view keeps what the layout gives it.
        if (savedPhoto != null) {
            //placing image
            Glide.with(myActivity)
                    .load(savedPhoto)
                    .listener(object: RequestListener<Drawable> {
                        // Returning false lets Glide go on with its default failure handling on
                        // the target.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // Returning false lets Glide set the drawable on the image view itself.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(80)))
                    .into(requireView().findViewById<ImageView>(R.id.photo_review_imageView))
        }
    }

    /**
     * Open CameraFragment
     */
    private fun startCamera() {
        //go to camera
        val fragment = CameraFragment()
        // Request code 0 matches the check in onActivityResult, where CameraFragment.PHOTO_SAVED
        // carries the new photo URI.
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)
    }

    /**
     * Send AAC change Email request
     */
    private fun sendChangeEmail() {
        //validating data
        if (actualDocumentEmail.isNullOrEmpty() || changeEmail.isNullOrEmpty() || savedPhoto == null) {
            //loading error
            Toast.makeText(myActivity, getString(R.string.change_email_error_text), Toast.LENGTH_SHORT).show()
        } else {
            //showing progressBar
            val progressBar: ProgressBar = requireView().findViewById(R.id.photo_review_progress_bar)
            // The bar is shown only after validation passes, and it is hidden at the end of
            // treatSendChangeEmail.
            progressBar.visibility = ProgressBar.VISIBLE

            //getting bitmap from photo
            val bitmap = myActivity.contentResolver.openInputStream(savedPhoto!!).use { BitmapFactory.decodeStream(it) }
            // The decoded bitmap is Base64-encoded so it can be sent as text inside the request
            // model.
            val savedPhoto64 = Utils.bitmapToBase64(bitmap)

            //setting data
            val sendChangeEmail = SendChangeEmail()
            // apply runs these setters on the new request object. The names inside refer to this
            // fragment's fields, with savedPhoto replaced by its Base64 form.
            sendChangeEmail.apply {
                setActualDocumentEmail(actualDocumentEmail)
                setChangeEmail(changeEmail)
                setSavedPhoto(savedPhoto64)
            }

            //Getting Live Data Requested
            val sendChangeEmailLiveData: LiveData<RecoverPasswordResult> = ApiUtil.sendChangeEmail(myActivity, sendChangeEmail)
            //set observer waiting network result
            sendChangeEmailLiveData.observe(viewLifecycleOwner, Observer { recoverPasswordResult: RecoverPasswordResult ->
                //passing return to verification
                treatSendChangeEmail(recoverPasswordResult)
            })
        }
    }

    /**
     * Handle change email request result
     */
    private fun treatSendChangeEmail(sendChangeEmailResult: RecoverPasswordResult) {
        //verifying if request has no internet access
        if (sendChangeEmailResult.state == States.RESPONSE_OK) {
            //validating action from server
            when(sendChangeEmailResult.action) {

                //unknown error
                Actions.UNKNOWN_ERROR -> {
                    // UNKNOWN_ERROR shows a generic local message.
                    Toast.makeText(myActivity, this.getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }

                //show success dialog
                Actions.RESPONSE_OK -> {
                    // On success a dialog shows the server's message and waits for the user to
                    // confirm.
                    val customDialog = CustomDialog()
                    customDialog.showDialog(myActivity,
                            null,
                            sendChangeEmailResult.message,
                            View.OnClickListener {
                                // The dialog is dismissed and the screen popped before the target
                                // is notified. targetFragment!! throws if this fragment was opened
                                // without a target.
                                customDialog.dismiss()
                                //back to treatment event
                                myActivity.onBackPressed()
                                //closing treatment event
                                targetFragment!!.onActivityResult(targetRequestCode, CHANGE_EMAIL_HAS_SENT_CODE, Intent())
                            })
                }

                //show error message
                Actions.RESPONSE_ERROR -> {
                    // RESPONSE_ERROR shows the server's message text.
                    Toast.makeText(myActivity, sendChangeEmailResult.message, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            //error - no internet
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }

        //clearing progress bar
        val progressBar: ProgressBar = requireView().findViewById(R.id.photo_review_progress_bar)
        // This runs after every branch above, including an action value the when does not match,
        // so the bar is always cleared once a result arrives.
        progressBar.visibility = ProgressBar.GONE
    }

    /**
     * Handle activityResult to get new saved photo
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //getting result
        if (requestCode == 0 && resultCode == CameraFragment.PHOTO_SAVED) {
            // The safe calls turn missing data or extras into null, and a null or empty value
            // leaves the current photo unchanged.
            val savedPhotoStringUri = data?.extras?.getString("saved_photo")
            if (!savedPhotoStringUri.isNullOrEmpty()) {
                // The new URI replaces the old one, so a later send uses the retaken photo.
                savedPhoto = Uri.parse(savedPhotoStringUri)
                //placing image
                setupPhotoReview()
            }
        }
    }

    /**
     * Handling button onClick
     */
    override fun onClick(view: View) {
        //validating button clicked
        when(view.id) {
            // The close icon pops this screen without sending anything.
            com.telravia.mxfashion.R.id.close_imageView -> {
                //closing screen
                myActivity.onBackPressed()
            }
            // This opens the camera, and the result comes back through onActivityResult.
            com.telravia.mxfashion.R.id.take_new_photo_textView -> {
                //Start Camera
                startCamera()
            }
            // The scale animation plays on the button before the request is validated and sent.
            com.telravia.mxfashion.R.id.photo_review_button -> {
                //Send ChangeEmail Request
                view.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                // sendChangeEmail shows a toast and sends nothing if any of the three fields is
                // missing or empty.
                sendChangeEmail()
            }
        }

    }
}
