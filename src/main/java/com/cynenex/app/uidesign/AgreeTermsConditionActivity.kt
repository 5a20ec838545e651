/*
 * Shows the terms text in a scrollable view with accept and decline buttons. Accepting opens
 * SignupActivity on top of this screen. Declining starts RioHomeActivity in a fresh task, which
 * leaves the terms behind.
 */
package com.cynenex.app.uidesign

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.TextView
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity

class AgreeTermsConditionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agree_terms_condition_layout)
        val textView = findViewById<TextView>(R.id.scrollable_text);
        // Lets the TextView scroll its own text without an enclosing ScrollView.
        textView.setMovementMethod(ScrollingMovementMethod());
        findViewById<Button>(R.id.terms_accept_btn).setOnClickListener({
            startActivity(Intent(this.applicationContext, SignupActivity::class.java))
        })
        findViewById<Button>(R.id.terms_decline_btn).setOnClickListener({

            var homeIntent = Intent(applicationContext, RioHomeActivity::class.java);
            // NEW_TASK is required because the start goes through the application context. With
            // CLEAR_TASK, the existing task is wiped, so pressing back from home does not return
            // to this screen.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            applicationContext.startActivity(homeIntent)

        })
    }

}
