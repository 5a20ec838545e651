/*
 * Closes the dialog stored in CustomAlertUtils.mdialog on click, and a null mdialog makes it
 * throw.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

object GpsDisabledDismissListener : View.OnClickListener {

    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }

}
