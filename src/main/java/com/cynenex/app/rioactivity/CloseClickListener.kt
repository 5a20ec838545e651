/*
 * Dismisses the filter sheet whenever the view it is attached to is clicked.
 */
package com.cynenex.app.rioactivity

import android.view.View

internal class CloseClickListener(
    private val sheet: RioFilterSheet
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sheet.dismiss()
    }
}
