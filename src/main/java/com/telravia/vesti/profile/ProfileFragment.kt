/*
 * Shows the signed-in user's name, email and initial from Preferences, and routes taps on the edit
 * profile, help and online catalogue rows. Edit and help replace this fragment inside
 * ProfileActivity, while the catalogue row opens HomeActivity with an extra flag. The bottom
 * navigation starts the other main activities, and onResume shows the catalogue row only when a
 * catalogue scheme URL is stored.
 */
package com.telravia.vesti.profile

import androidx.fragment.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.search.SearchBrandActivity
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences

class ProfileFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated, and used by setupComponents and the listeners, so none of them may run
     * before that.
     */
    private lateinit var profileActivity : ProfileActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity

        setupComponents()

        // Runs after setupComponents, so that coming back to this fragment puts the toolbar back
        // into the profile state.
        profileActivity.setupProfileActionBar()
    }

    private fun setupComponents() {

        view!!.findViewById<TextView>(R.id.nameTextView).text = Preferences.getName()
        view!!.findViewById<TextView>(R.id.nameTextView).typeface = FontsOverride.fontHeavy(profileActivity.assets)

        view!!.findViewById<TextView>(R.id.emailTextView).text = Preferences.getEmail()
        view!!.findViewById<TextView>(R.id.emailTextView).typeface = FontsOverride.fontMedium(profileActivity.assets)

        // The avatar circle shows the first character of the stored name in upper case, so "ana"
        // gives "A".
        view!!.findViewById<TextView>(R.id.insideCircleTextView).text = Preferences.getName().substring(0,1).toUpperCase()
        view!!.findViewById<TextView>(R.id.insideCircleTextView).typeface = FontsOverride.fontHeavy(profileActivity.assets)

        view!!.findViewById<TextView>(R.id.helpMeTextView).typeface = FontsOverride.fontHeavy(profileActivity.assets)
        view!!.findViewById<TextView>(R.id.helpMeTextView).typeface = FontsOverride.fontHeavy(profileActivity.assets)
        view!!.findViewById<TextView>(R.id.catalogueOnlineTextView).typeface = FontsOverride.fontHeavy(profileActivity.assets)

        view!!.findViewById<ConstraintLayout>(R.id.editProfileLayout).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.helpMeLayout).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.catalogueOnlineLayout).setOnClickListener(this)

        val bottomNavigation = view!!.findViewById<BottomNavigationViewEx>(R.id.navigation)

        // Highlights the item at index 3 as this screen's tab.
        bottomNavigation.currentItem = 3
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation).setTextVisibility(false)
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation).enableShiftingMode(false)
        // Home, search and budget each start their own activity, and any other item does nothing.
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation).setOnNavigationItemSelectedListener { item ->
            when(item.itemId) {
                R.id.home -> profileActivity.startGenericActivity(HomeActivity())

                R.id.search -> profileActivity.startGenericActivity(SearchBrandActivity())

                R.id.budget -> profileActivity.startGenericActivity(BudgetActivity())
            }
            // Returning false leaves the tapped item unselected, so the highlight stays at index 3
            // while the new activity starts.
            false
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            com.telravia.mxfashion.R.id.editProfileLayout -> profileActivity.replaceFragment(EditProfileFragment())
            com.telravia.mxfashion.R.id.helpMeLayout -> profileActivity.replaceFragment(ContactFragment())
            com.telravia.mxfashion.R.id.catalogueOnlineLayout -> {
                var context = profileActivity.applicationContext
                val intent = Intent(context, HomeActivity::class.java)
                // Unlike the other rows, this one starts HomeActivity with the is_catalogue_online
                // extra set to true instead of replacing a fragment.
                intent.putExtra("is_catalogue_online", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Checked on every resume rather than once, so a scheme URL stored while the user was away
     * shows or hides the row on return; a null and an empty URL both hide it.
     */
    override fun onResume() {
        super.onResume()
        if (Preferences.getSpCatalogueOnlineSchemeUrl() == null || Preferences.getSpCatalogueOnlineSchemeUrl().isEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.catalogueOnlineLayout).visibility = View.GONE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.catalogueOnlineLayout).visibility = View.VISIBLE
        }
    }
}
