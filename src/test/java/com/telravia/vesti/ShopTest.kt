package com.telravia.vesti

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.firebase.FirebaseApp
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

/**
 * Base of the tests that talk to the shop: the server's stand-in on a free port for each test, and
 * waiting for answers, which Retrofit gives on its own thread and the app posts to the main looper.
 */
abstract class ShopTest {

    lateinit var server: ShopServer

    @Before
    fun startServer() {
        // What a device does before the app starts: the manifest's Firebase init provider, a fresh store
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        Preferences.clearAll()
        CartDataBase.destroyInstance()
        server = ShopServer.start(0)
        System.setProperty("vesti.api.url", server.url())
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        ShadowLooper.idleMainLooper()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "gave up waiting" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    /** The first value of [liveData] that [done] accepts. */
    fun <T> await(liveData: LiveData<T>, done: (T) -> Boolean = { true }): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        liveData.observeForever(observer)
        waitUntil { last?.let(done) == true }
        liveData.removeObserver(observer)
        return last!!
    }

    /** Signs a user of the data file in, as the login screen leaves it. */
    fun signIn(email: String = "ana@lojaribeiro.com.br", password: String = "senha123"): String {
        val login = await(ApiUtil.login(email, password, "vesti")).loginModel
        Utils.saveUserLoginPreferences(login.user, login.token)
        return login.token
    }
}
