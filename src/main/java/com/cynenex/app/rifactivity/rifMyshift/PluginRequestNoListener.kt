/*
 * Closes the plug-in consent dialog on No and leaves the job status unchanged.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.cynenex.app.utils.CustomAlertUtils

class PluginRequestNoListener : View.OnClickListener {
    override fun onClick(v: View) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
