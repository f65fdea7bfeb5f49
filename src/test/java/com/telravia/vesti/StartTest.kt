/*
 * Checks the launch path in two steps. The launcher intent given to MainActivity must start
 * HomeActivity. HomeActivity, built from that very started intent, must then show a
 * CatalogFragment in its home container.
 */
package com.telravia.vesti

import android.content.Intent
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.search.CatalogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensTheBrandCatalogue() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Runs the tasks that setup posted to the main looper, so any fragment transaction queued
        // there is done before the container is inspected.
        ShadowLooper.idleMainLooper()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.home_container) is CatalogFragment)
    }
}
