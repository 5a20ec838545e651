/*
 * Handles Yes in the plug-in consent dialog: it closes the dialog, marks the job APPLIED, then
 * sends the plug-in request as APPROVED.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

class PluginRequestYesListener(private var activity: RifAppliedOfferActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        CustomAlertUtils.mdialog!!.dismiss()
        activity.updateJobstatus("APPLIED")
        activity.getPluginRequest("APPROVED")
    }
}
