/*
 * On click, dismisses whichever dialog CustomAlertUtils.mdialog holds. A null field there throws.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object JobTypeSelectedDismissListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
       CustomAlertUtils.mdialog!!.dismiss()

    }
}
