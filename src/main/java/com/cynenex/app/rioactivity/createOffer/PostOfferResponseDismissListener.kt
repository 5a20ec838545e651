/*
 * Dismisses the dialog held in CustomAlertUtils.mdialog on click. A missing dialog makes the `!!`
 * throw.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object PostOfferResponseDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()

    }
}
