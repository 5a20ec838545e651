/*
 * Shows a confirmation screen after subscribing and fills two labels from intent extras: a
 * validity date computed from a day count, and a plan description. The yesChangePlan extra is read
 * during creation and decides which activity the button handler opens. Back presses are swallowed,
 * so that button is the only way the screen moves on.
 */
package com.cynenex.app.model

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.payment.SubscriptionCongratsActviity
import com.cynenex.app.rioactivity.RioHomeActivity

class PaymentThanksSubscribing : BaseActivity() {
    var yesChangePlan = false

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thanks_free_layout)
        // A missing extra gives 0, and that 0 is passed unchanged to getCalculatedDate.
        var days = intent.getIntExtra("days", 0)
        var intValidCount = findViewById<TextView>(R.id.plan_valid_date_text)
        intValidCount.text = "This plan is valid until " + Appcontroller.instance.getCalculatedDate(days)
        // If the extra is absent, Kotlin's toString on null yields the text "null", so the label
        // reads "null Plan".
        var descrip = intent.getStringExtra("description").toString()
        var plan_text = findViewById<TextView>(R.id.no_of_month_plan_text)
        plan_text.text = descrip + " Plan"
        yesChangePlan=intent.getBooleanExtra("yesChangePlan",false)
    }

    /**
     * This starts the next activity without finishing this one, so this screen stays on the back
     * stack.
     */
    fun thanksSubscribeClick(view: View) {
        if (yesChangePlan) {
            var intentRioHomeActivity = Intent(getApplicationContext(), RioHomeActivity::class.java)
            startActivity(intentRioHomeActivity)
        } else {
            var intentSubscriptionCongratsActviity = Intent(getApplicationContext(), SubscriptionCongratsActviity::class.java)
            startActivity(intentSubscriptionCongratsActviity)
        }
    }
}
