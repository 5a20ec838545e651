/*
 * Shows the launch screen, requests a push-messaging token in the background, and after one second
 * routes either to the welcome pages or to the home screen. FIRST_TIME_LAUNCH decides between
 * those two screens. When a stored user_id other than "0" is present, the saved ids, account type
 * and login history id are copied into Appcontroller.instance before home opens. Each branch
 * finishes the splash so that back does not return to it.
 */
package com.cynenex.app.uidesign

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.firebase.messaging.FirebaseMessaging
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RIOSingup.welcomepage.WelcomeActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.utils.DBhelper

class Splash : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spalsh)

        // The token request is asynchronous and separate from the timed redirect; if it fails the
        // listener just returns and routing goes ahead without it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            val token = task.result
            // The value printed is the Task returned by subscribeToTopic, printed before that task
            // has completed.
            val result = FirebaseMessaging.getInstance().subscribeToTopic(token!!)

            System.out.println("$result tokens were subscribed successfully")
        }

        // Handler() with no arguments binds to the calling thread's looper, here the main thread,
        // so the routing lambda runs on the UI thread after 1000 ms.
        Handler().postDelayed({

            // The default "no" means a missing key is handled the same as a stored "no", so the
            // welcome pages open.
            val ft = Preference.getPreferenceValue(applicationContext, DBhelper.FIRST_TIME_LAUNCH, "no")
            if (ft?.equals("no")!!) {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
            } else {

                var LoginId = Preference.getPreferenceValue(applicationContext, "user_id", "0")
                // "0" is the logged-out value, so home opens without any ids being loaded into
                // Appcontroller.
                if (LoginId == "0") {
                    startActivity(Intent(this, RioHomeActivity::class.java))
                    finish()
                } else {

                    val rioId = Preference.getPreferenceValue(applicationContext, "rio_id", "0")
                    val userId = Preference.getPreferenceValue(applicationContext, "user_id", "0")
                    val rifId = Preference.getPreferenceValue(applicationContext, "rif_id", "0")
                    val foodieId = Preference.getPreferenceValue(applicationContext, DBhelper.FOODIEID, "0")


                    // A missing type falls back to "0" here, whereas SignupActivity clears type to
                    // an empty string.
                    Appcontroller.instance.type = Preference.getPreferenceValue(applicationContext, "type", "0")

                    // rifId is assigned twice from the same rif_id key, here and again below, so
                    // it ends with that stored value either way.
                    val rifIDD = Preference.getPreferenceValue(applicationContext, "rif_id", "0")
                    Appcontroller.instance.rifId = rifIDD!!
                    Appcontroller.instance.loginHistoryId = Preference.getPreferenceValue(applicationContext, "loginHistoryId", "0")

                    Appcontroller.instance.rioId = rioId!!
                    Appcontroller.instance.rifId = rifId!!
                    Appcontroller.instance.foodieId = foodieId!!
                    Appcontroller.instance.userId = userId!!
                    startActivity(Intent(this, RioHomeActivity::class.java))
                    finish()
                }
            }
        }, 1000L)
    }

}
