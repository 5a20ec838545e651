/*
 * Forwards each click to the sheet it was built with, whichever view was clicked.
 */
package com.cynenex.app.rioactivity

import android.view.View

/**
 * Clicking Apply delegates to [RioFilterSheet.applyfilter].
 */
internal class ApplyClickListener(
    private val sheet: RioFilterSheet
) : View.OnClickListener {
    override fun onClick(view: View?) {
        sheet.applyfilter()
    }
}
