/*
 * Click handler that dismisses CustomAlertUtils.mdialog. A null mdialog throws instead of closing
 * anything.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object PostOfferResponseDismissListener3 : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
