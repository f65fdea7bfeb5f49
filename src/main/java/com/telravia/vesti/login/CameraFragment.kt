/*
 * A capture button makes a new JPEG file in the app's external pictures directory, lets
 * DeviceCamera take the picture into it, pops this fragment and reports the file URI to the target
 * fragment; the close button only pops. The host activity must be MainActivity, and a target
 * fragment must be set before a capture.
 */
package com.telravia.vesti.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import camera.DeviceCamera
import com.telravia.vesti.R

import java.io.File

/**
 * Takes the document photo inside the CameraStyle frame and hands its URI back to the target
 * fragment as "saved_photo" with result code 3.
 */
class CameraFragment : Fragment() {

    companion object {
        const val PHOTO_SAVED = 3
    }

    private lateinit var myActivity: MainActivity
    private val camera = DeviceCamera()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as MainActivity
        view.findViewById<View>(R.id.camera_capture_button).setOnClickListener { takePhoto() }
        view.findViewById<View>(R.id.close_imageView).setOnClickListener { myActivity.onBackPressed() }
    }

    private fun takePhoto() {
        // The millisecond timestamp in the name keeps each shot in its own file.
        val photo = File(myActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "document_" + System.currentTimeMillis() + ".jpg")
        camera.takePicture(photo)
        myActivity.onBackPressed()
        // The result is handed over by calling the target directly, and !! throws if no target was
        // set.
        targetFragment!!.onActivityResult(targetRequestCode, PHOTO_SAVED,
                Intent().putExtra("saved_photo", Uri.fromFile(photo).toString()))
    }
}
