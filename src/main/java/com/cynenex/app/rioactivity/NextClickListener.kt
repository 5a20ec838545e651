package com.cynenex.app.rioactivity

import android.view.View

/**
 * Second Apply listener — identical behavior to [ApplyClickListener].
 */
internal class NextClickListener(
    private val sheet: RioFilterSheet
) : View.OnClickListener {
    /**
     * Shares sheet.applyfilter with ApplyClickListener, so the two buttons cannot diverge.
     */
    override fun onClick(view: View?) {
        sheet.applyfilter()
    }
}
