/*
 * Click listener that dismisses CustomAlertUtils.mdialog; it throws if that dialog is null when
 * clicked.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object DismissAlertCancelListener : View.OnClickListener {
    override fun onClick(view: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
