/*
 * Handles the apply tap on the watchlist offer details screen. When yes_plugin_rio is false, a
 * dialog asks the user to agree to plug in with the offer's business. Yes marks the job APPLIED
 * and sends an APPROVED plugin request; No only dismisses. When yes_plugin_rio is true, the job is
 * marked APPLIED at once.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.R
import com.cynenex.app.utils.CustomAlertUtils

class AcceptOfferClickListener(
    private val watchlistShiftDetailsActivity: WatchlistShiftDetailsActivity
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (!watchlistShiftDetailsActivity.yes_plugin_rio) {
            // item must already be loaded, because the dialog text reads its business name through
            // !!.
            CustomAlertUtils.showCustomDialog(watchlistShiftDetailsActivity,
                R.drawable.tick,
                "PLUGIN REQUEST ALERT",
                "By applying to this offer, you are agreeing to plug in with " + watchlistShiftDetailsActivity.item!!.t0100RioObj.businessName,
                watchlistShiftDetailsActivity.getString(R.string.yes),
                watchlistShiftDetailsActivity.getString(R.string.no),
                false,
                View.OnClickListener {
                    CustomAlertUtils.mdialog!!.dismiss()
                    watchlistShiftDetailsActivity.updateJobstatus("APPLIED")
                    watchlistShiftDetailsActivity.getPluginRequest("APPROVED")
                },
                View.OnClickListener {
                    CustomAlertUtils.mdialog!!.dismiss()
                })
        } else {
            watchlistShiftDetailsActivity.updateJobstatus("APPLIED")
        }
    }

}
