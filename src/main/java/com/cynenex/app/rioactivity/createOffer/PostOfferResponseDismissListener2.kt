/*
 * On click, closes the shared CustomAlertUtils dialog. This requires mdialog to be set, otherwise
 * it throws.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object PostOfferResponseDismissListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
       CustomAlertUtils.mdialog!!.dismiss()

    }
}
