/*
 * Copies seek bar progress into a miles label and into RioFilterSheet's shared filter_distance
 * field.
 */
package com.cynenex.app.rioactivity

import android.widget.SeekBar
import android.widget.TextView

internal class DistanceSeekListener(
    private val upadtedistancetext: TextView
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Runs for user and programmatic changes alike, since fromUser is not checked; progress 25
        // shows "25 Miles".
        upadtedistancetext.text = "$progress Miles"
        RioFilterSheet.filter_distance = progress
    }

    /**
     * Marks that the bar was touched; ClearAllClickListener sets it back to false.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        RioFilterSheet.isseekerstarted = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
