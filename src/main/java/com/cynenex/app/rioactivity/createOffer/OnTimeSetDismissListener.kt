/*
 * Dismisses the CustomAlertUtils dialog when clicked. mdialog must be non-null here, or the `!!`
 * throws.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object OnTimeSetDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()

    }
}
