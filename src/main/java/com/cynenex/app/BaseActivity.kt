/*
 * Provides a shared base activity that applies the saved language, keeps a blocking progress
 * dialog, and reacts to connectivity and in-app notification broadcasts. Both receivers are
 * registered in onResume and unregistered in onPause, so they fire only while the activity is
 * resumed. onResume also records the activity as the application's current one, and
 * clearReferences empties that slot only if it still holds this activity.
 */
package com.cynenex.app

import com.cynenex.app.Web_service.BaseUrl
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.model.PNParser
import com.cynenex.app.rioactivity.RioSetting.LocaleHelper
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.utils.ConnectivityReceiver
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.CustomProgressDialog

import org.json.JSONException
import org.json.JSONObject

/**
 * Covers the deprecated calls below, such as activeNetworkInfo, CONNECTIVITY_ACTION and
 * systemUiVisibility.
 */
@Suppress("DEPRECATION")
open class BaseActivity  : AppCompatActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

        /**
         * Created in onCreate for subclasses to show during work; onDestroy dismisses it if still
         * showing.
         */
        var customProgressDialog: CustomProgressDialog? = null
        /**
         * Holds the single offline dialog; a non-null value stops onNetworkConnectionChanged from
         * stacking a second one.
         */
        var alertDialogcon: android.app.AlertDialog? = null
        private val connectivityReceiver = ConnectivityReceiver()

    override fun attachBaseContext(base: Context) {
        // The base context goes through LocaleHelper.onAttach first, so resources resolve from the
        // context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            LocaleHelper.setLocale(this,
                    AppPreference(this).getMyLanguage())
            customProgressDialog = CustomProgressDialog(this@BaseActivity)
            // Neither back press nor an outside touch can close it; code must dismiss it
            // explicitly.
            customProgressDialog?.setCancelable(false)
            customProgressDialog?.setCanceledOnTouchOutside(false)
        }

        /**
         * Casts the application context, so this throws ClassCastException unless the running
         * Application is an Appcontroller.
         */
        val app: Appcontroller
            get() = applicationContext as Appcontroller
        /**
         * The property already compiles to a JVM getApp(), so this function is renamed appOf to
         * avoid a clashing signature.
         */
        @JvmName("appOf") fun getApp(): Appcontroller = app

        /**
         * The window must draw system bar backgrounds for the transparent color to apply, and the
         * fullscreen layout flag lets content extend beneath the status bar.
         */
        fun setupContentWindow() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        /**
         * barColor is a color resource id, not a color value; ContextCompat resolves it to an ARGB
         * int.
         */
        fun changeStatusBarColor(barColor: Int) {
            window.statusBarColor = getColorFromRes(barColor)
        }

        private fun getColorFromRes(barColor: Int): Int {
            return ContextCompat.getColor(this, barColor)
        }

        override fun onPause() {
            super.onPause()
            // Each unregister pairs with a register in onResume; unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            unregisterReceiver(receiveNotificationListener)
            unregisterReceiver(connectivityReceiver)
            clearReferences()
            try {
                CustomProgressDialog(this@BaseActivity).dismiss()
            } catch (e: java.lang.Exception) {

            }
        }

        override fun onResume() {
            super.onResume()
            LocaleHelper.setLocale(this@BaseActivity,
                    AppPreference(this@BaseActivity).getMyLanguage())
            // RECEIVER_NOT_EXPORTED limits this receiver to update_notification_count broadcasts
            // sent from inside the app.
            ContextCompat.registerReceiver(this, receiveNotificationListener, IntentFilter(
                    "update_notification_count"), ContextCompat.RECEIVER_NOT_EXPORTED)
            ConnectivityReceiver.setConnectivityReceiverListener(this)
            registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            // pageRedirectionToChat reads this slot to check whether a chat screen is in front.
            app.currentActivity = this
        }

        override fun onDestroy() {
            super.onDestroy()
            if (customProgressDialog != null) {
                if (customProgressDialog?.isShowing!!)
                    customProgressDialog?.dismiss()
            }

            clearReferences()

        }

        override fun onStart() {
            super.onStart()
        }

        /**
         * Clears the slot only when it still points here; when A opens B, A pauses and clears
         * first, then B sets itself, so A's later destroy leaves B in place.
         */
        private fun clearReferences() {
            val currActivity = app.currentActivity
            if (this == currActivity)
                app.currentActivity = null
        }

        /**
         * Inflates a fresh layout on every callback but shows it only when offline and no dialog
         * exists; when connected, an open dialog is removed only if isOnline also confirms a
         * connected network.
         */
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            val root = findViewById<ViewGroup>(android.R.id.content)
            val inflate = LayoutInflater.from(this@BaseActivity).inflate(R.layout.show_network_connection_layout, root, false)
            val networkAlertDialog = inflate.findViewById<Button>(R.id.network_alert_dialog)
            // The button closes the dialog only once the device is online; otherwise the click
            // does nothing and the non-cancelable dialog stays.
            networkAlertDialog.setOnClickListener { if (isOnline(this@BaseActivity)) {
                alertDialogcon!!.cancel()
                alertDialogcon!!.dismiss()
                alertDialogcon = null
            } }
            val builder = android.app.AlertDialog.Builder(this@BaseActivity)
            builder.setView(inflate)
            if (!isConnected) {
                if (alertDialogcon == null) {

                    alertDialogcon = builder.create()
                    alertDialogcon?.setCancelable(false)
                    alertDialogcon?.show()

                }
            } else {
                if (alertDialogcon != null) {
                    if (isOnline(this@BaseActivity)) {
                        alertDialogcon?.cancel()
                        alertDialogcon?.dismiss()
                        alertDialogcon = null
                    }
                }
            }
        }
         /**
          * True only when an active network exists and is connected; no active network gives
          * false.
          */
         open  fun isOnline(context: Context): Boolean {
            val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return if (netInfo != null && netInfo.isConnected) {
                true
            } else false
        }
         /**
          * Expects a jsondata extra holding a JSON object; payloads with an fcm key go to
          * pageRedirectionToChat, others need a body key whose text is shown in an OK dialog.
          */
         internal var receiveNotificationListener: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {

                    val jsonData = JSONObject(intent.getStringExtra("jsondata")!!)
                    val json = Gson();
                    // The parsed PNParser is used only in the log line below.
                    val myResponse = json.fromJson<PNParser>(intent.getStringExtra("jsondata")!!,
                            PNParser::class.java!!)
                    Log.d("REdirectionText","BaseActivity"+intent.getStringExtra("jsondata")+ " "
                            +intent.getStringExtra("from"))
                    Log.e("pageRedirectionFromPN",  "Called"+myResponse.toString()
                             + " intent.getStringExtra(\"jsondata\")!!:" + intent.getStringExtra("jsondata")!!)
                    if(jsonData.has("fcm"))
                           pageRedirectionToChat(jsonData)
                    else
                    {
                        val json = intent.getStringExtra("jsondata")
                        // Parsing the fetched Json String
                        val `object` = JSONObject(json)
                        val body = `object`.getString("body")
                        CustomAlertUtils.showCustomDialog(this@BaseActivity, R.drawable.tick,
                                this@BaseActivity.getString(R.string.app_name), body,
                                this@BaseActivity.getString(R.string.ok), null, false,
                                { v -> CustomAlertUtils.mdialog!!.dismiss() }, { v -> CustomAlertUtils.mdialog!!.dismiss() })
                    }
                } catch (e: JSONException) {
                    // Malformed JSON or a missing key is printed and the broadcast is otherwise
                    // ignored.
                    e.printStackTrace()
                }

            }
        }
        private fun pageRedirectionToChat(jsonData: JSONObject) {
            // Shows nothing when MessageActivity is in front and its hisRID equals the rid part of
            // senderId, so the open conversation is not interrupted.
            if(app.currentActivity is MessageActivity)
            {
                // senderId has the form "<userid>###<rid>"
                val splitArr: List<String> = jsonData.getString("senderId").split("###")
                if(MessageActivity.hisRID.equals(splitArr.get(1)))
                    return
            }
            CustomAlertUtils.showCustomDialog(this@BaseActivity, R.drawable.tick,
                    this@BaseActivity.getString(R.string.app_name), ""+jsonData.getString("body"),
                    this@BaseActivity.getString(R.string.ok), null, false,
                    { v ->
                        CustomAlertUtils.mdialog!!.dismiss()

                        // Type RIO takes the picture from the RIF folder and myRID from rio_id;
                        // any other value uses the RIO folder and rif_id.
                        if (Preference.getPreferenceValue(applicationContext,
                                "type", "0").equals("RIO")) {

                        val splitArr: List<String> = jsonData.getString("senderId").split("###")

                        // For senderId 42###17 this gives BASE_URL plus
                        // api/cynenexAssets/RIF/17/17.jpg, with userid 42 and hisRID 17.
                        var profile_image =
                                BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + splitArr.get(1) + "/"+splitArr.get(1) + ".jpg"

                        var myId = Preference.getPreferenceValue(applicationContext, "rio_id", "0")
                            var senderName = jsonData.getString("senderName")
                            var archive = jsonData.getString("archivedBy")
                            // hisRID and myRID go through toInt, so a non-numeric rid or stored id
                            // throws NumberFormatException here.
                            startActivity(Intent(this@BaseActivity, MessageActivity::class.java)
                                    .putExtra("archivedBy", archive)
                                    .putExtra("hisRID", splitArr.get(1).toInt())
                                    .putExtra("myRID", myId!!.toInt())
                                    .putExtra("userid", splitArr.get(0))
                                    .putExtra("name", senderName)
                                    .putExtra("image", profile_image))

                    } else {

                            val splitArr: List<String> = jsonData.getString("senderId").split("###")
                        var profile_image =
                                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + splitArr.get(1) + "/"+splitArr.get(1) + ".jpg"

                        var myId = Preference.getPreferenceValue(applicationContext, "rif_id", "0")
                            var senderName = jsonData.getString("senderName")
                            var archive = jsonData.getString("archivedBy")
                            startActivity(Intent(this@BaseActivity, MessageActivity::class.java)
                                    .putExtra("archivedBy", archive)
                                    .putExtra("hisRID", splitArr.get(1).toInt())
                                    .putExtra("myRID", myId!!.toInt())
                                    .putExtra("userid", splitArr.get(0))
                                    .putExtra("name", senderName)
                                    .putExtra("image", profile_image))                }
                    }, { v ->
                CustomAlertUtils.mdialog!!.dismiss()
            })
        }
    }
