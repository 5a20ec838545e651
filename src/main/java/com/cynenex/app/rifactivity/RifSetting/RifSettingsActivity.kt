/*
 * Settings screen whose five menu rows each open another screen: profile, language, payment
 * transactions, billing and payment type. onCreate binds each row and registers the activity
 * itself as their shared click listener. A companion flag lets onResume relaunch this screen after
 * a language change by finishing it and starting its own intent again.
 */
package com.cynenex.app.rifactivity.RifSetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rioactivity.R.PaymentTypeActivity
import com.cynenex.app.rioactivity.RioSetting.LanguageActivity
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.rioactivity.RioSetting.payment.PaymentTransactionActivity

class RifSettingsActivity: BaseActivity(), View.OnClickListener {
    var myprofileTextview: TextView? = null
    var language_setting_textview: TextView? = null
    var payment_transaction_textview: TextView? = null
    var billing_textview: TextView? = null
    var payment_type_textview: TextView? = null

    /**
     * Shared by every instance of this activity; onResume clears it once it reads true, so each
     * time it is set causes only one relaunch.
     */
    companion object {
        var hasLanguageChanged: Boolean = false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rif_settings)

        myprofileTextview = findViewById(R.id.myprofile_textview)
        myprofileTextview?.setOnClickListener(this)
        language_setting_textview = findViewById(R.id.language_setting_textview)
        language_setting_textview?.setOnClickListener(this)
        payment_transaction_textview = findViewById(R.id.payment_transaction_textview)
        payment_transaction_textview?.setOnClickListener(this)
        billing_textview = findViewById(R.id.billing_textview)
        billing_textview?.setOnClickListener(this)
        payment_type_textview = findViewById(R.id.payment_type_textview)
        payment_type_textview?.setOnClickListener(this)

        // The back image only defers to the normal back handling.
        findViewById<ImageView>(R.id.rif_setting_back_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })


    }

    override fun onResume() {
        super.onResume()
        if (hasLanguageChanged) {
            // Cleared before the relaunch so the new instance's onResume reads false and does not
            // restart again in a loop.
            hasLanguageChanged = false
            finish()
            // Reuses this activity's own intent with FLAG_ACTIVITY_CLEAR_TOP added, so the
            // relaunched screen receives the same extras.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))

        }
    }

    override fun onClick(v: View) {
        // Dispatches on the view id; ids that are not listed fall through with no effect.
        when(v.id) {
            R.id.myprofile_textview -> startActivity(Intent(applicationContext, RifProfileUpdateActivity::class.java))
            R.id.language_setting_textview -> startActivity(Intent(applicationContext,
                    LanguageActivity::class.java))
            R.id.payment_transaction_textview -> startActivity(Intent(applicationContext, PaymentTransactionActivity::class.java))
            R.id.billing_textview -> startActivity(Intent(applicationContext, RioBillingActivity::class.java))
            R.id.payment_type_textview -> startActivity(Intent(applicationContext, PaymentTypeActivity::class.java))
        }
    }
}
