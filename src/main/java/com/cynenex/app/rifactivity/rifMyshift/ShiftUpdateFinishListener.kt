/*
 * Closes the shared CustomAlertUtils dialog and then finishes the activity held by the given
 * UpdateShiftCallback.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

class ShiftUpdateFinishListener(private val callback: UpdateShiftCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
        callback.activity.finish()
    }

}
