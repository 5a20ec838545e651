/*
 * Click listener that only dismisses the dialog held in CustomAlertUtils.mdialog.
 */
package com.cynenex.app.rioactivity.myoffers

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

internal object OnClickDismiss2 : View.OnClickListener {
    override fun onClick(v: View) {

        CustomAlertUtils.mdialog!!.dismiss()
    }
}
