/*
 * Switches a view between VISIBLE and GONE from a nullable flag, and null leaves the view
 * unchanged; showFaded adds a half-second alpha fade.
 */
package com.telravia.vesti.util

import android.view.View
import android.view.animation.AlphaAnimation

fun View.show(status: Boolean?) {
    status?.let {
        if (it) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }
}


fun View.showFaded(status: Boolean?) {
    status?.let {
        if (it) {
            // Returning early when the view is already in the target state keeps repeated calls
            // from restarting the fade.
            if (this.visibility == View.VISIBLE) {
                return
            }

            this.visibility = View.VISIBLE

            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.setDuration(500)
            // fillAfter keeps full opacity applied once the fade-in ends.
            anim.fillAfter = true
            this.startAnimation(anim)

        } else {

            if (this.visibility == View.GONE) {
                return
            }

            this.visibility = View.GONE

            val anim = AlphaAnimation(1.0f, 0.0f)
            anim.setDuration(500)
            anim.fillBefore = true
            this.startAnimation(anim)
        }
    }
}
