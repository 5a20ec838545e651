/*
 * OK handler for the offer-unavailable dialog: it closes the shared dialog, opens
 * RifMyShiftActivity with item's offerId as the "offerId" extra, and finishes the details screen.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.content.Intent
import android.view.View
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item
import com.cynenex.app.utils.CustomAlertUtils

class OfferUnavailableOkListener(private val callback: GetOfferInformationCallback): View.OnClickListener {

    override fun onClick(v: View?) {

        CustomAlertUtils.mdialog!!.dismiss()
        callback.activity.startActivity(Intent(callback.activity.applicationContext, RifMyShiftActivity::class.java).putExtra("offerId", item!!.offerId))
        callback.activity.finish()
    }

}
