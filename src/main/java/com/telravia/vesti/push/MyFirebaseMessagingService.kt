/*
 * Turns incoming FCM messages into system notifications that open MainActivity, and keeps the
 * device token in step with the API. For each message, onMessageReceived passes the notification
 * title and body, plus the data map, to sendNotification. sendNotification copies every data entry
 * into the launch intent as an extra, wraps that intent in a PendingIntent and posts the
 * notification through the channel named by default_notification_channel_id. When the token is
 * refreshed, onNewToken always stores it through Preferences. It also registers the token with the
 * API, but only when a user id is stored.
 */
package com.telravia.vesti.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telravia.vesti.R
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.util.Preferences

class MyFirebaseMessagingService: FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        // Title and body are null when the message carries only a data payload. The data map is
        // still forwarded, so keys such as "action" reach MainActivity, where
        // PushUtil.handleIntent can read them.
        sendNotification(remoteMessage.notification?.title, remoteMessage.notification?.body, remoteMessage.data);
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    /**
     * Stores the token locally and registers it with the API when a user is logged in.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        // The token is saved even when no user is logged in. Only the API call below depends on
        // userId.
        Preferences.setDeviceId(token)
        val userId = Preferences.getUserId()
        val apiToken = Preferences.getToken()

        // A null or empty user id skips both the API call and the sent flag.
        if(!userId.isNullOrEmpty()) {
            ApiUtil.appliance(userId, token, apiToken)
            // This runs right after ApiUtil.appliance returns, inside the same branch.
            Preferences.setSendedDeviceId()
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageTitle: String?, messageBody: String?, data: Map<String, String>?) {
        val intent = Intent(this, MainActivity::class.java)

        // Activities above an existing MainActivity in the task are closed rather than stacking
        // another copy on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        data?.let {
            for (entry in it.entries) {
                // Each entry becomes a String extra under its own key. Map keys are unique, so no
                // extra is written twice.
                intent.putExtra(entry.key, entry.value)
            }
        }

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
        // intent, so this message's extras are the ones delivered. FLAG_ONE_SHOT lets it fire only
        // once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setColor(resources.getColor(R.color.colorAccent))
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so calling
            // this for every message is harmless.
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // With a fixed ID of 0, each new notification replaces the one currently shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}
