/*
 * Shows a one-time PayPal account alert when Appcontroller's yesShowPayPalAlert flag is true,
 * meant to run during onCreate. The flag is cleared before the dialog is built. The confirm button
 * closes the dialog and opens RioBillingActivity with selectedTab "1".
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.utils.CustomAlertUtils

/** Used from onCreate: shows the PayPal account alert once when the flag is set. */
internal class PayPalAlertOnCreateRunnable(private val activity: RIFDiscoverOfferActivity) : Runnable {
    override fun run() {
        // The flag must already be set; a null value throws here.
        if (!Appcontroller.getInstance().yesShowPayPalAlert!!) return
        // Clearing the flag first means a later run returns early, so the alert appears once per
        // set flag.
        Appcontroller.getInstance().yesShowPayPalAlert = false
        CustomAlertUtils.showCustomDialog(
            activity, R.drawable.tick, "Paypal Account",
            "Further to proceed to apply job offer, We need your Pay Pal Account ",
            activity.getString(R.string.yes), null, false,
            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss(); activity.startActivity(Intent(activity, RioBillingActivity::class.java).putExtra("selectedTab", "1")) },
            View.OnClickListener { }
        )
    }
}
