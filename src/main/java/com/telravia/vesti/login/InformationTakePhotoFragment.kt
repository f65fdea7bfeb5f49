/*
 * Explains the photo step, gets camera permission, and runs the flow from camera capture to photo
 * review. The current document email and the new email arrive in the arguments. A tap on the
 * button opens CameraFragment, asking for CAMERA permission first if it is not held. In
 * onActivityResult, a saved-photo result becomes a PhotoReviewFragment that carries both emails
 * and the photo. A CHANGE_EMAIL_HAS_SENT_CODE result makes this fragment pop itself and pass the
 * code to its own target, so it climbs back toward ChangeEmailFragment.
 */
package com.telravia.vesti.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.telravia.vesti.R
import com.telravia.vesti.util.FontsOverride

import kotlinx.android.synthetic.main.fragment_information_take_photo.*

class InformationTakePhotoFragment : Fragment(), View.OnClickListener {
    // Read from the arguments and sent on to PhotoReviewFragment. It may stay null.
    private var actualDocumentEmail: String? = null

    // Holds the new address under the "change_email" key written by ChangeEmailFragment. It may
    // stay null.
    private var changeEmail: String? = null

    private lateinit var myActivity: MainActivity

    companion object {
        /**
         * Lets onRequestPermissionsResult recognise the answer to this fragment's own permission
         * request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        /**
         * Holds only the camera permission. allPermissionsGranted walks this array.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_information_take_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myActivity = activity as MainActivity

        arguments?.let {
            it.getString("actual_document_email")?.let { email -> actualDocumentEmail = email }
        }

        arguments?.let {
            it.getString("change_email")?.let { email -> changeEmail = email }
        }

        setupComponents()
    }

    private fun setupComponents() {
        information_take_photo_textView.typeface = FontsOverride.fontMedium(myActivity.assets)
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        information_take_photo_textView.text = Html.fromHtml(getString(R.string.information_take_photo_text))

        information_take_photo_button.typeface = FontsOverride.fontHeavy(myActivity.assets)
        information_take_photo_button.setOnClickListener(this)

        close_imageView.setOnClickListener(this)
    }

    private fun startCamera() {
        val cameraFragment = CameraFragment()
        // Request code 0 lets onActivityResult match the camera's reply.
        cameraFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(cameraFragment)
    }

    // Returns false at the first permission not yet granted, and true only when all of them are
    // held.
    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(myActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // The permission state is checked again through ContextCompat rather than read from
        // grantResults. A denial shows a short toast and stays on this screen.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                Toast
                        .makeText(
                                myActivity, getString(R.string.permission_camera_not_granted),
                                Toast.LENGTH_SHORT
                        ).show()

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is shared by the camera and review screens. The two result codes are
        // checked in separate if blocks.
        if (requestCode == 0) {
            // result code 3: foto salva pela câmera, segue para a revisão
            if (resultCode == CameraFragment.PHOTO_SAVED) {
                // Missing extras or a missing "saved_photo" key give null.
                val savedPhoto = data?.extras?.getString("saved_photo")

                // A null or empty photo path is dropped without any message, leaving the user on
                // this screen.
                if (!savedPhoto.isNullOrEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("actual_document_email", actualDocumentEmail)
                    bundle.putString("change_email", changeEmail)
                    bundle.putString("saved_photo", savedPhoto)

                    val targetFragment = PhotoReviewFragment()
                    targetFragment.arguments = bundle
                    // The review screen reports back here with request code 0, which the sent-code
                    // branch below handles.
                    targetFragment.setTargetFragment(this, 0)

                    myActivity.replaceFragment(targetFragment)
                }
            }

            // Pops this screen, then passes the code to the fragment that opened it, so the same
            // code reaches ChangeEmailFragment.
            if (resultCode == PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE) {
                /**
                 * Removendo o último fragment colocado na pilha
                 */
                myActivity.onBackPressed()

                // repassa o resultado ao fragment de origem
                targetFragment!!.onActivityResult(targetRequestCode, PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE, Intent())
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.telravia.mxfashion.R.id.information_take_photo_button -> {
                view.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))

                // If the permission is already held, the camera opens at once. Otherwise the
                // system dialog appears and onRequestPermissionsResult continues the flow.
                if (allPermissionsGranted()) {
                    startCamera()
                } else {
                    requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
                }
            }

            // Closing goes back one step through the activity, the same as the system back action.
            com.telravia.mxfashion.R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
}
