/*
 * An Android started service that turns chat-message extras from its starting intent into a nested
 * JSON object and posts it to the chat-save endpoint through Retrofit. On Android O and later it
 * first creates a low-importance channel and runs in the foreground. When the call completes,
 * successfully or not, the service stops itself with the startId of that command. A response with
 * a body also writes the chat id into MessageActivity's shared companion field.
 */
package com.cynenex.app.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rioactivity.message.MessageActivity
import okhttp3.ResponseBody
import retrofit2.Callback
import retrofit2.Response

class NewService : Service() {
    var context: Context? = null
    /**
     * Holds the intent of the most recent command; each onStartCommand overwrites it before the
     * JSON is built from it.
     */
    var intent: Intent? = null
    var message: String? = null
    var jsonString: String? = null

    override fun onStartCommand(intent0: Intent?, flags: Int, startId: Int): Int {
        this.intent = intent0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            // A foreground notification without a small icon is refused by the system
            // ("Bad notification for startForeground"), so it carries the app's inbox icon.
            val notification = Notification.Builder(this, notificationChannel.id)
                .setSmallIcon(R.drawable.ic_inbox_icon)
                .setContentTitle("")
                .setContentText("").build()
            // Every command reuses notification id 1, so repeated starts replace the same
            // notification rather than stacking new ones.
            startForeground(1, notification)
        }

        context = this

        // Stays null only when the system restarts the sticky service with a null intent, in which
        // case nothing is sent.
        val jsonObject: JsonObject?

        if (this.intent != null) {
            jsonObject = JsonObject()
            // Missing int extras default to 0 and booleans to false; a missing string extra is
            // written by Gson as JSON null.
            jsonObject.addProperty("chatId", this.intent!!.getIntExtra("chat_id", 0))
            jsonObject.addProperty("chatText", this.intent!!.getStringExtra("message"))
            jsonObject.addProperty("from", this.intent!!.getStringExtra("from"))
            jsonObject.addProperty("to", this.intent!!.getStringExtra("to"))

            // Referenced entities are sent as nested objects that carry only their id, e.g.
            // "t0041Rif": {"rifId": 5}.
            val jsonObject1 = JsonObject()
            jsonObject1.addProperty("rifId", this.intent!!.getIntExtra("rif_id", 0))
            val jsonObject2 = JsonObject()
            jsonObject2.addProperty("rioId", this.intent!!.getIntExtra("rio_id", 0))

            jsonObject.add("t0041Rif", jsonObject1)
            jsonObject.add("t0100Rio", jsonObject2)

            val jsonObject3 = JsonObject()
            jsonObject3.addProperty("user_Id", this.intent!!.getIntExtra("from_user_id", 0))

            val jsonObject4 = JsonObject()
            jsonObject4.addProperty("user_Id", this.intent!!.getIntExtra("to_user_id", 0))

            jsonObject.add("fromUser", jsonObject3)
            jsonObject.add("toUser", jsonObject4)
            jsonObject.addProperty("active", this.intent!!.getBooleanExtra("active", false))
            jsonObject.addProperty("created_dttm", this.intent!!.getStringExtra("created_dttm"))

            // The creator is filled from from_user_id, so fromUser and t0040UserCreatedBy always
            // carry the same id.
            val jsonObject5 = JsonObject()
            jsonObject5.addProperty("user_Id", this.intent!!.getIntExtra("from_user_id", 0))

            jsonObject.add("t0040UserCreatedBy", jsonObject5)
        } else {
            jsonObject = null
        }

        jsonObject?.let {
            saveChat(startId,
                    this.intent!!.getIntExtra("chat_id", 0),
                    this.intent!!.getStringExtra("message"), it)
        }

        // After the process is killed, the system recreates the service and may call this again
        // with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun saveChat(startId: Int, chatId: Int, message: String?, jsonObject: JsonObject) {
        val call: retrofit2.Call<ResponseBody> = BaseUrl.getApiService().saveChat(jsonObject)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: retrofit2.Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.body() != null) {
                    if (MessageActivity.Companion != null) {
                        // Writes to a companion field, which is state shared with MessageActivity
                        // across the process.
                        MessageActivity.chatId = chatId
                    }


                    // stopSelf(startId) has no effect if a newer start command has arrived since,
                    // so the service keeps running until the latest message's callback.
                    stopSelf(startId)
                } else {
                    stopSelf(startId)
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody?>, t: Throwable) {
                // A network failure stops the service as well; the message is not retried.
                stopSelf(startId)
            }
        })
    }
}
