/*
 * Hosts the profile screens: it inflates the profile layout, wires the custom toolbar and shows
 * ProfileFragment first. The fragments call back into its setup methods to switch the toolbar
 * between the profile, edit-profile and contact states by toggling the back icon, logout label,
 * title and navigation.
 */
package com.telravia.vesti.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

class ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before customizeActionBar, whose findViewById calls look up the toolbar views
        // in this layout.
        setContentView(R.layout.activity_profile)

        customizeActionBar()
        showFirstFragment(ProfileFragment())
    }

    override fun customizeActionBar() {
        setSupportActionBar(findViewById(R.id.base_toolbar))
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        val title: TextView = findViewById(R.id.actionbar_title)
        title.typeface = FontsOverride.fontHeavy(assets)

        val logout: TextView = findViewById(R.id.actionbar_logout)
        logout.typeface = FontsOverride.fontHeavy(assets)
        logout.visibility = View.VISIBLE



        val backToHome = findViewById<ImageView>(R.id.back_home)

        // Resets the toolbar to the profile state before going back, since leaving edit profile or
        // contact lands on the profile screen again.
        backToHome.setOnClickListener {
            setupProfileActionBar()
            backPressed()
        }

        findViewById<TextView>(R.id.actionbar_logout).setOnClickListener {
            startLogOut()
        }

    }

    fun setupProfileActionBar() {
        setBackIconVisibility(View.GONE)
        setLogOutVisibility(View.VISIBLE)
        setTitle(this.getString(R.string.profileTitle))
        setNavigationVisibility(View.VISIBLE)
    }

    /**
     * The edit and contact states both hide logout and navigation and show a close-style back
     * icon; only the title differs.
     */
    fun setupEditProfileActionBar() {
        setLogOutVisibility(View.GONE)
        setBackIconVisibility(View.VISIBLE)
        setTitle(this.getString(R.string.editProfileHeader))
        defineCloseBackIcon()
        setNavigationVisibility(View.GONE)
    }

    fun setupContactActionbar() {
        setLogOutVisibility(View.GONE)
        setBackIconVisibility(View.VISIBLE)
        setTitle(this.getString(R.string.helpMeHeader))
        defineCloseBackIcon()
        setNavigationVisibility(View.GONE)
    }

    /** Edit profile and help replace the profile screen, whose onViewCreated fills it again on the way back. */
    override fun replaceFragment(fragment: Fragment) {
        Utils.closeSoftKeyboard(this)
        supportFragmentManager.beginTransaction().replace(getLayoutId(), fragment).addToBackStack(null).commit()
    }

    /**
     * This is an R.id, not a layout resource: the id of the container view for the profile
     * fragments.
     */
    override fun getLayoutId(): Int = R.id.profile_container
}
