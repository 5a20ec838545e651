/*
 * Closes the shared CustomAlertUtils dialog on click, and throws if no dialog is stored.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object JobTypeSelectedDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()

    }
}
