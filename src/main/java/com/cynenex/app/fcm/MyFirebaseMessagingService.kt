/*
 * Handles Firebase Cloud Messaging events: each new registration token is stored in AppPreference,
 * and each incoming message becomes either an in-app broadcast or a system notification.
 * onMessageReceived first copies the data map into jsonData. If a notification part exists, it
 * then tries to parse that part's body as JSON, and a successful parse replaces the data-map
 * result. From jsonData it derives alert, the text to show. Nothing is delivered unless the user
 * is logged in. With the app in the foreground, a broadcast carries the JSON; otherwise
 * sendNotification builds a notification through createNotification and intendData. These later
 * steps read the jsonData, alert and cnPreference fields, so onMessageReceived must set those
 * fields first.
 */
package com.cynenex.app.fcm

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cynenex.app.AppPreference
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    var TAG: String = "MyFirebaseMessaging "

    /**
     * Payload of the message being handled. It is reset to null at the start of each
     * onMessageReceived, so data from an earlier message does not carry over.
     */
    private var jsonData: JSONObject? = null
    private var alert: String? = null
    /**
     * Created anew in onNewToken and in onMessageReceived. sendNotification and intendData read it
     * with !!, so they rely on onMessageReceived having set it.
     */
    private var cnPreference: AppPreference? = null

    /**
     * The token provided in s is stored in preferences and logged.
     */
    override fun onNewToken(s: String) {
        val mToken = s
        cnPreference = AppPreference(this)
        cnPreference!!.setFcmToken(mToken!!)
        Log.d("MTokenss", mToken)
        Log.e("PN", TAG + mToken)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        jsonData = null
        Log.e(
            TAG,
            "PushMessage Recieved:--->remoteMessage ==null" + (remoteMessage == null)
        )
        Log.e(
            TAG,
            "PushMessage Recieved:--->remoteMessage.getNoti == null" + (remoteMessage.notification == null)
        )
        Log.e(
            TAG,
            "PushMessage Recieved:--->remoteMessage.getData == null" + (remoteMessage.data == null) + " (remoteMessage.data is empty)" + remoteMessage.data.isEmpty()
        )
        if (!remoteMessage.data.isEmpty()) {
            Log.e(
                TAG,
                "PushMessage Recieved:--->remoteMessage.getdata() value " + remoteMessage.data.toString()
            )
        }
        if (remoteMessage.notification != null) {

            Log.e(
                TAG,
                "PushMessage Recieved:--->remoteMessage.getNotification() " + remoteMessage.notification!!.toString()
            )

            Log.e(
                TAG,
                "PushMessage Recieved:--->remoteMessage.getNotification().body==null " + (remoteMessage.notification!!.body == null)
            )
            Log.e(
                TAG,
                "PushMessage Recieved:--->remoteMessage.getNotification().body==null " + (remoteMessage.notification!!.title == null)
            )
            if (remoteMessage.notification!!.body != null) {
                Log.e(
                    TAG,
                    "PushMessage Recieved:--->remoteMessage.getNotification().getBody() value " + remoteMessage.notification!!.body.toString() + " " + remoteMessage.notification!!.title
                )
            }
        }

        // Push notifications can contain payloads and it is helpful for determining what to look at
        if (!remoteMessage.data.isEmpty()) {
            // JSONObject(Map) copies each key and value of the data map. Any failure is swallowed,
            // and jsonData then stays null.
            try {
                val e = remoteMessage.data
                jsonData = JSONObject(e)
                Log.e(TAG, "PushMessage Recieved:--->Jsondata = remotemessage.data$jsonData")
            } catch (_e: Exception) {
            }
        }
        if (remoteMessage.notification != null) {
            try {
                // If the body parses as a JSON object, it replaces whatever the data map produced;
                // any other body throws and is handled in the catch block.
                val contentString = remoteMessage.notification!!.body
                jsonData = JSONObject(contentString)
                Log.e(TAG, "PushMessage Recieved:--->Jsondata = remotemessage.notif.body$jsonData")
            } catch (_e: Exception) {
                _e.printStackTrace()
                // This fallback applies only when the data map gave nothing, so a data-map payload
                // survives a plain-text body. For example, an empty data map and the body "Hi"
                // give {"message":"Hi"}.
                if (jsonData == null) {
                    jsonData = JSONObject()
                    jsonData!!.put("message", remoteMessage.notification!!.body)
                }
            }
        }
        Log.e(
            TAG,
            "PushMessage Recieved: jsondata== null " + (jsonData == null) + "remoteMessage.getNotification()==null " + (remoteMessage.notification == null)
        )
        if (remoteMessage.notification != null) {
            Log.e(
                TAG,
                "PushMessage Recieved: condition remoteMessage.getNotification()== null " + remoteMessage.notification
            )
            if (remoteMessage.notification!!.body != null) {
                Log.e(
                    TAG,
                    "PushMessage Recieved: condition rremoteMessage.getNotification().getBody()== null " + remoteMessage.notification!!.body
                )
            }
        }
        if (jsonData != null) {
            try {
                // The app's own chat push carries its text under "body"; other pushes under
                // "message". With neither, alert is empty rather than null.
                alert = jsonData!!.optString("message", jsonData!!.optString("body"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        Log.e(
            TAG, "PushMessage Recieved: " + remoteMessage + " remoteMessage.getData():"
                    + remoteMessage.data.toString() + " jsonData:" + jsonData
        )
        cnPreference =
            AppPreference(this)
        // For a user who is not logged in, the message is parsed and then dropped, with neither a
        // broadcast nor a notification.
        if (cnPreference!!.isLoggedIn) {

            val notificationRecieve =
                Intent()
            // Kotlin's toString on a null reference gives "null", so this extra is always a
            // string.
            notificationRecieve.putExtra("jsondata", jsonData.toString())
            notificationRecieve.putExtra("from", "notification")
            notificationRecieve.action = "update_notification_count"

            // When the app is in the foreground, only receivers registered for
            // update_notification_count hear about the message, and no system notification is
            // posted.
            if (isAppOnForeground(this)) {
                // UI is visble
                this.sendBroadcast(notificationRecieve)
            } else {
                sendNotification(this)
            }
        }
    }


    private fun sendNotification(context: Context) {

        val mNotifyMgr =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Build the notification
        val notification = createNotification(mNotifyMgr, this)

        // notificationCount serves as the notification id. If it has not changed since an earlier
        // message, the new notification replaces the earlier one that has the same id.
        mNotifyMgr.notify(cnPreference!!.notificationCount, notification)
    }

    private fun createNotification(
        mNotifyMgr: NotificationManager,
        context: Context
    ): Notification {

        val notification: Notification
        context.getSystemService(Context.NOTIFICATION_SERVICE)

        val switchIntent = Intent(context, RioHomeActivity::class.java)
        switchIntent.putExtra("notification", true)
        switchIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val contentIntent = PendingIntent.getActivity(
            context, 0,
            switchIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        val mBuilder = NotificationCompat.Builder(
            context,
            context.getString(R.string.default_notification_channel_id)
        )

        // building the notification, checking the sdk version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification must belong to a channel. Creating a channel whose id
            // already exists leaves a single channel, so this runs on every message.
            val channel = NotificationChannel(
                context.getString(R.string.default_notification_channel_id),
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = ""
            mNotifyMgr.createNotificationChannel(channel)
            mBuilder.setPriority(Notification.PRIORITY_HIGH)
            mBuilder.setChannelId(context.getString(R.string.default_notification_channel_id))
        }

        // The second setContentIntent replaces the first, so a tap goes through intendData, which
        // carries the JSON payload.
        mBuilder.setSmallIcon(R.drawable.ic_inbox_icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(alert).setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setContentIntent(intendData)

        // Default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL)
        mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        mBuilder.setPriority(Notification.PRIORITY_HIGH)
        notification = mBuilder.build()
        return notification
    }

    /**
     * Builds the tap target: RioHomeActivity as a launcher-style main intent, with from,
     * notification and the JSON text as extras. Its request code is notificationCount, and it uses
     * FLAG_UPDATE_CURRENT. A pending intent with the same request code and an equal intent is
     * reused, and its extras are replaced with the newest payload.
     */
    private val intendData: PendingIntent
        get() {
            val tempintent: PendingIntent
            val intent = Intent(this, RioHomeActivity::class.java)
            intent.putExtra("from", "notification")
            intent.putExtra("notification", true)
            intent.putExtra("jsondata", jsonData.toString())
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            tempintent = PendingIntent.getActivity(
                this, cnPreference!!.notificationCount, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            return tempintent
        }

    companion object {

        /**
         * Returns true only when a running process whose name equals this package reports
         * foreground importance. A null process list counts as not in the foreground.
         */
        fun isAppOnForeground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            if (appProcesses == null) {
                return false
            }
            val packageName = context.packageName
            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                    return true
                }
            }
            return false
        }
    }
}
