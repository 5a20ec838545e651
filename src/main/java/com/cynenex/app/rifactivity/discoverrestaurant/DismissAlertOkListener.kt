/*
 * Click listener that dismisses the dialog in CustomAlertUtils.mdialog and fails when that field
 * is null.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object DismissAlertOkListener : View.OnClickListener {
    override fun onClick(view: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
