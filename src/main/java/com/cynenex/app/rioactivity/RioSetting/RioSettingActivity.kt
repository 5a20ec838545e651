/*
 * Settings hub for the RIO account, where each method that takes a View opens one settings screen;
 * that signature matches what layout onClick attributes call. The companion flag
 * hasLanguageChanged is shared by all instances and is set by LanguageActivity after a language
 * switch. On its next onResume this screen clears the flag and relaunches itself, so its labels
 * are inflated again in the new language.
 */
package com.cynenex.app.rioactivity.RioSetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cynenex.app.AppPreference
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.R.PaymentTypeActivity
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.rioactivity.RioSetting.createManageRestaurant.CreateManageRestaurant
import com.cynenex.app.rioactivity.RioSetting.createManageuser.ManageUserActivity
import com.cynenex.app.rioactivity.RioSetting.payment.PaymentTransactionActivity
import com.cynenex.app.rioactivity.RioSetting.serviceType.ServiceTypeConfiguration
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity

class RioSettingActivity : BaseActivity() {
    var settings_back_img:ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity_layout)
        currentLanguage = AppPreference(this).myLanguage

        settings_back_img = findViewById(R.id.settings_back_img)

        settings_back_img?.setOnClickListener {
            onBackPressed()
        }
    }
    /**
     * Each handler below starts its target screen from the application context with a plain
     * explicit intent and passes no extras.
     */
    fun settinMyProfile(view: View){
        startActivity(Intent(applicationContext, RioMyProfileActivity::class.java))
    }

    fun LanguageClicked(view: View) {
        startActivity(Intent(applicationContext, LanguageActivity::class.java))
    }

    fun setAccountProfile(view: View){
        startActivity(Intent(applicationContext, RioProfileUpdateActivity::class.java))
    }

    fun setCreateManageUser(view: View){
       startActivity(Intent(applicationContext, ManageUserActivity::class.java))
    }
    fun setCreatemanagement(view: View){
        startActivity(Intent(applicationContext, CreateManageRestaurant::class.java))
    }

    fun setPaymentTrans(view: View){
        startActivity(Intent(applicationContext, PaymentTransactionActivity::class.java))
    }
    fun setBilling(view: View){
        startActivity(Intent(applicationContext, RioBillingActivity::class.java))
    }

    var isLanguageChanged=false
 var currentLanguage="en"
    /**
     * The flag lives in the companion, so it persists without an instance and can be set while
     * this screen is in the back stack.
     */
    companion object{
        var hasLanguageChanged=false
    }
    override fun onResume() {
        super.onResume()
      // The flag is cleared before restarting; if it stayed true, the new instance's onResume
      // would restart again in a loop.
      if (hasLanguageChanged) {
          hasLanguageChanged = false
            finish()
            // The relaunch reuses this activity's own intent with FLAG_ACTIVITY_CLEAR_TOP added.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }
    fun setServiceType(view: View){
        startActivity(Intent(applicationContext, ServiceTypeConfiguration::class.java))
    }
    fun setAccType(view: View){
        startActivity(Intent(applicationContext, PaymentTypeActivity::class.java))
    }

    fun setReportAnalysis(view: View){
    }
}
