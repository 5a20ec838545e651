/*
 * Handles the apply button on an offer. If the plug-in request has not been accepted yet, a
 * consent dialog asks the user, and its Yes and No buttons go to PluginRequestYesListener and
 * PluginRequestNoListener. Otherwise the job is marked APPLIED at once.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifMyshift.RifAppliedOfferActivity.Companion.item
import com.cynenex.app.utils.CustomAlertUtils

class PluginRequestClickListener(var activity: RifAppliedOfferActivity) : View.OnClickListener {
    override fun onClick(v: View) {

        // ask for plug-in consent unless the plugin request was already accepted
        if (!activity.yes_plugin_rio) {
            // item is read with !!, so OfferInformationCallback must have set it before this
            // click.
            CustomAlertUtils.showCustomDialog(
                activity, R.drawable.tick,
                "PLUGIN REQUEST ALERT", "By applying to this offer, you are agreeing to plug in with " + item!!.t0100RioObj.businessName,
                activity.getString(R.string.yes), activity.getString(R.string.no), false, PluginRequestYesListener(activity), PluginRequestNoListener()
            )
        } else {
            // Consent was already given, so the status update is sent without a plug-in approval
            // call.
            activity.updateJobstatus("APPLIED")
        }
    }
}
