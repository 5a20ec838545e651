package com.cynenex.app.rioactivity

import android.view.View

/**
 * Second Apply listener — identical behavior to [ApplyFilterClickListener].
 */
internal class ApplyFilterSecondClickListener(
    private val sheet: RioFilterSheet
) : View.OnClickListener {
    /**
     * Shares sheet.applyfilter with ApplyFilterClickListener, so the two buttons cannot diverge.
     */
    override fun onClick(view: View?) {
        sheet.applyfilter()
    }
}
