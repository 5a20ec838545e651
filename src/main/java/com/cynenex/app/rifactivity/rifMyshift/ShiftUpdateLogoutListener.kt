/*
 * Closes the shared CustomAlertUtils dialog and then calls logout() on the activity held by the
 * given UpdateShiftCallback.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

class ShiftUpdateLogoutListener(private val callback: UpdateShiftCallback):View.OnClickListener {

    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
        callback.activity.logout()
    }

}
