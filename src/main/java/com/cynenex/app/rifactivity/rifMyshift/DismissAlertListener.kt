/*
 * Closes the dialog stored in CustomAlertUtils.mdialog on click, and throws if that field is null.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

object DismissAlertListener : View.OnClickListener {

    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }

}
