/*
 * Yes handler for the PayPal prompt. It dismisses the shared CustomAlertUtils dialog, throwing if
 * none is set, then starts the billing activity from the parent listener's activity.
 */
package com.cynenex.app.rioactivity.createOffer

import android.content.Intent
import android.view.View

import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.utils.CustomAlertUtils

class OfferPaypalDialogYesListener(private val parent: CreateOfferClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()

        // Open the RIO billing screen on its second tab
        parent.activity.startActivity(Intent(parent.activity, RioBillingActivity::class.java).putExtra("selectedTab","1"))

    }
}
