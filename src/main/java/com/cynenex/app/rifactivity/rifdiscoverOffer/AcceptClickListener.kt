/*
 * Handles the apply tap on the discover offer view screen. Without yes_plugin_rio, the user must
 * confirm plugging in with the offer's business; Yes marks the job APPLIED and sends an APPROVED
 * plugin request. Otherwise the job is marked APPLIED at once. item must be loaded, since its
 * business name is unwrapped with !!.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View
import com.cynenex.app.R
import com.cynenex.app.utils.CustomAlertUtils

class AcceptClickListener(private val activity: RifOfferViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!activity.yes_plugin_rio) {
            CustomAlertUtils.showCustomDialog(activity, R.drawable.tick, "PLUGIN REQUEST ALERT",
                    "By applying to this offer, you are agreeing to plug in with " + activity.item!!.t0100RioObj.businessName,
                    activity.getString(R.string.yes), activity.getString(R.string.no), false,
                    View.OnClickListener {
                        CustomAlertUtils.mdialog!!.dismiss()
                        activity.updateJobstatus("APPLIED")
                        activity.getPluginRequest("APPROVED")
                    },
                    View.OnClickListener {
                        CustomAlertUtils.mdialog!!.dismiss()
                    })
        } else {
            activity.updateJobstatus("APPLIED")
        }

    }
}
