/*
 * Hosts the login fragments and decides, at launch, where the user goes. If the intent carries
 * "requestAuthentication", it shows UserIdentificationFragment. Otherwise PushUtil.handleIntent
 * picks a content type and parameter, and startApp opens HomeActivity or BudgetActivity and
 * finishes this activity. When a token is stored, startApp also starts a one-time device
 * registration tracked by a sent flag in Preferences. Fragments are stacked by replaceFragment and
 * unwound by onBackPressed.
 */
package com.telravia.vesti.login

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.home.HomeActivity
import com.telravia.vesti.push.PushUtil
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only the presence of the extra matters; any non-null value, even empty, starts the
        // identification flow.
        if (intent.getStringExtra("requestAuthentication") != null) {
            replaceFragment(UserIdentificationFragment())
        } else {
            // Null means no push content; otherwise first is the content type and second its
            // parameter.
            val intentContentType = PushUtil.handleIntent(intent)
            if (intentContentType == null)
                startApp()
            else
                startApp(intentContentType.first,intentContentType.second)
        }
    }

    public override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only these three trim levels finish the activity; other levels are ignored.
        when (level) {
            TRIM_MEMORY_COMPLETE, TRIM_MEMORY_MODERATE, TRIM_MEMORY_BACKGROUND -> finish()
        }
    }




    /**
     * Entry point used by LoginFragment after a successful login, with no push routing.
     */
    fun startApp() {
        startApp(null,null)
    }

    private fun startApp(type: PushUtil.Companion.Content?, param: String?) {
        // Registration runs only with a stored token, and navigation below does not wait for it.
        Preferences.getToken()?.let { setAppliance() }
        when (type) {
            null -> startHomeActivity(null)
            PushUtil.Companion.Content.CATALOG -> startHomeActivity(param)
            PushUtil.Companion.Content.QUOTE -> startBudgetActivity(param)
        }
    }

    private fun setAppliance() {
        val userId = Preferences.getUserId()
        val deviceId = Preferences.getDeviceId()
        val token = Preferences.getToken()
        // Without a stored device id, the Firebase instance id token is fetched and sent; with
        // one, it is sent directly. Once the sent flag is set, neither branch runs, and a failed
        // fetch sends nothing until the next startApp.
        when {
            deviceId.isNullOrEmpty() && !Preferences.isDeviceIdSended() -> FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
                        if (!task.isSuccessful) {
                            return@OnCompleteListener
                        }
                        val deviceKey = task.result?.token
                        callAppliance(userId, deviceKey!!, token)
                    })
            !deviceId.isNullOrEmpty() && !Preferences.isDeviceIdSended() -> callAppliance(userId, deviceId, token)
        }
    }

    private fun callAppliance(userId: String, deviceKey: String, token: String) {
        ApiUtil
                .appliance(userId, deviceKey, token)
                .observeForever(Observer {
                    when (it?.status) {
                        Status.SUCCESS -> Preferences.setSendedDeviceId()
                    }
                })
    }

    //Abertura da Aplicação
    private fun startHomeActivity(catalog: String?) {
        startActivity(Intent(this, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("catalog", catalog)
        )
        finish()
    }

    private fun startBudgetActivity(quotes: String?) {
        startActivity(Intent(this, BudgetActivity::class.java)
                .putExtra("quotes", quotes))
        finish()
    }

    //Camada de Substituição dos Fragments
    override fun onBackPressed() {
        val fm = supportFragmentManager
        // With one entry or none, the activity finishes instead of popping, so the container is
        // never left empty.
        if (fm.backStackEntryCount <= 1) {
            finish()
        } else
            fm.popBackStack()
    }

    fun replaceFragment(fragment: Fragment) {
        Utils.closeSoftKeyboard(this)
        val transaction = supportFragmentManager.beginTransaction()
        // Adds over the current fragment rather than removing it; the unnamed back stack entry is
        // what onBackPressed pops.
        transaction.add(R.id.loginFrame, fragment)
        transaction.addToBackStack(null)

        transaction.commit()
    }


}
