/*
 * Closes the dialog stored in CustomAlertUtils.mdialog, and throws if that field is null.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object OnTimeSetDismissListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
