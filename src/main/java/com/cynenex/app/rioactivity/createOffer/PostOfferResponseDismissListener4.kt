/*
 * Closes the shared CustomAlertUtils dialog when clicked. It relies on mdialog being non-null,
 * since `!!` throws otherwise.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object PostOfferResponseDismissListener4 : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()

    }
}
