/*
 * Starts the local shop server and points the app at it through the vesti.api.url property. It
 * then builds the launcher intent's activity and follows each activity it starts until one starts
 * nothing. After letting the main looper run for three seconds, it prints the visible texts of the
 * last screen and renders its decor view into a PNG.
 */
package com.telravia.vesti

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telravia.vesti.login.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer
import java.io.File

/**
 * The README's start: the shop server's stand-in on a free port, then the app launched as the launcher
 * would; prints the texts of the screen it lands on and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ShopServer.start(0)
        System.setProperty("vesti.api.url", server.url())
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var activityClass: Class<out Activity> = MainActivity::class.java
        var activity: Activity? = null
        // Each pass sets up the activity the previous one started; when an activity starts
        // nothing, the loop ends with activity holding the screen the app settles on.
        while (intent != null) {
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            intent = shadowOf(activity).nextStartedActivity
            intent?.let { @Suppress("UNCHECKED_CAST")
                // The next class comes from the intent's component, so every started intent must
                // name its component explicitly for the chain to continue.
                activityClass = Class.forName(it.component!!.className) as Class<out Activity> }
        }
        // Gives work posted to the main looper, such as replies from the server, three seconds to
        // land, running the queued tasks every 50 ms rather than only once.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val root = activity!!.window.decorView
        println("Tela: " + activity.javaClass.simpleName)
        printTexts(root)
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode is
        // what makes this draw call produce pixels for the PNG.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Imagem: " + png.absolutePath)
        server.stop()
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
     * children, and each non-blank TextView, buttons included, is printed with a two-space indent.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
