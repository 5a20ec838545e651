/*
 * Click handler that dismisses the dialog stored in CustomAlertUtils.mdialog, and throws if that
 * field is null.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View

import com.cynenex.app.utils.CustomAlertUtils

object PrepareUiDismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomAlertUtils.mdialog!!.dismiss()
    }
}
