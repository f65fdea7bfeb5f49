/*
 * Builds and shows a non-cancelable dialog from a fixed layout, with a title, a message and a
 * confirm button that runs the caller's listener. dismiss relies on the lateinit dialog that
 * showDialog creates, so showDialog must run first; each call stores a new dialog in place of the
 * previous one.
 */
package com.telravia.vesti.component

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView
import com.telravia.vesti.R
import com.telravia.vesti.util.FontsOverride

class CustomDialog {

    lateinit var dialog: Dialog

    fun showDialog(activity: Activity, title: String?, msg: String, onClickListener: View.OnClickListener) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        // ColorDrawable(0) makes the window background fully transparent, so only the layout's own
        // shape is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.setContentView(R.layout.component_custom_dialog)

        val txtTitle: TextView = dialog.findViewById(R.id.txt_title)
        txtTitle.typeface = FontsOverride.fontSFUITextBold(activity.assets)

        // A null or empty title hides the title view; any other title is parsed as HTML.
        when {
            title.isNullOrEmpty() -> txtTitle.visibility = View.GONE
            else -> txtTitle.text = Html.fromHtml(title)
        }

        val txtMsg: TextView = dialog.findViewById(R.id.txt_msg)
        txtMsg.typeface = FontsOverride.fontSFUIDisplayRegular(activity.assets)
        txtMsg.text = msg

        val btnConfirm: TextView = dialog.findViewById(R.id.btn_confirm)
        btnConfirm.typeface = FontsOverride.fontSFUITextSemibold(activity.assets)
        btnConfirm.setOnClickListener(onClickListener)

        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
