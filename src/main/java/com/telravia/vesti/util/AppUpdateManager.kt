/*
 * Asks Google Play for update info and, when the result arrives, starts a full-screen immediate
 * in-app update flow. The calling Activity receives the outcome under UPDATE_APP_CODE.
 */
package com.telravia.vesti.util

import android.app.Activity

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateManager {
    fun checkUpdate(context: Activity) {
        // A new manager is created per call. If its info task fails, no listener runs and no
        // update starts.
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // Returns a task that resolves to the update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Resumes an immediate update already in progress.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    context,
                    UPDATE_APP_CODE
                )
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // With HIGH_PRIORITY_UPDATE at 0, every priority passes, so only whether IMMEDIATE
                // is allowed decides. Raising it to 4 would skip priorities 0 to 3.
                if (appUpdateInfo.updatePriority() >= HIGH_PRIORITY_UPDATE // Skip the update if the priority is lower than HIGH_PRIORITY_UPDATE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        context,
                        UPDATE_APP_CODE
                    )
                }
            }
        }
    }

    companion object {
        private const val HIGH_PRIORITY_UPDATE: Int = 0
        const val UPDATE_APP_CODE: Int = 10003
    }
}
