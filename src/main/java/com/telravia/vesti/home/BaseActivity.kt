/*
 * Subclasses give the container id and a toolbar hook. showFirstFragment places the root fragment
 * without a back-stack entry, and replaceFragment stacks each later one, so Back pops them in
 * reverse order. The toolbar helpers find their views by id and do nothing when the current layout
 * lacks that view.
 */
package com.telravia.vesti.home

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.telravia.vesti.R
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

/**
 * Base of the signed-in screens: hosts their fragments in the container whose id getLayoutId() gives,
 * keeps the back stack, shows a loading spinner over the screen and drives the custom toolbar.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lets a toolbar back icon behave like the system Back, popping the fragment stack first.
     */
    val homeBackListener = View.OnClickListener { backPressed() }

    /**
     * Built and laid over the content, centered, on the first show or hide call; later calls only
     * toggle its visibility.
     */
    private val loading: ProgressBar by lazy {
        ProgressBar(this).also {
            addContentView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /** The id of the view that holds the fragments. */
    abstract fun getLayoutId(): Int

    abstract fun customizeActionBar()

    fun showFirstFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(getLayoutId(), fragment).commit()
    }

    /**
     * Adds rather than replaces, so the previous fragment and its view stay beneath the new one
     * until Back pops it.
     */
    open fun replaceFragment(fragment: Fragment) {
        Utils.closeSoftKeyboard(this)
        supportFragmentManager.beginTransaction()
                .add(getLayoutId(), fragment)
                .addToBackStack(null)
                .commit()
    }

    fun backPressed() {
        onBackPressed()
    }

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * Only the class of the given instance is used, to start a new activity of that type.
     */
    fun startGenericActivity(activity: Activity) {
        startActivity(Intent(this, activity.javaClass))
    }

    fun startLogOut() {
        Preferences.clearAll()
        // Clearing the task removes every activity below, so Back cannot lead to a signed-in
        // screen after logout.
        startActivity(Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.actionbar_title)?.text = title
    }

    fun setBackIconVisibility(visibility: Int) {
        findViewById<View>(R.id.back_home)?.visibility = visibility
    }

    fun setLogOutVisibility(visibility: Int) {
        findViewById<View>(R.id.actionbar_logout)?.visibility = visibility
    }

    fun setNavigationVisibility(visibility: Int) {
        findViewById<View>(R.id.navigation)?.visibility = visibility
    }

    fun defineCloseBackIcon() {
        findViewById<ImageView>(R.id.back_home)?.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
}
