/*
 * Wraps a single TimePickerDialog that is built once, with the current local time, and can be
 * shown many times. showDialog sets the time and the callback, and the listener passes the chosen
 * hour and minute on to that callback.
 */
package com.cynenex.app.videoViewPackage.utils

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import com.cynenex.app.R
import java.util.Calendar

class TimePickerHelper(
    context: Context,
    is24HourView: Boolean,
    isSpinnerType: Boolean = false
) {

    private var dialog: TimePickerDialog
    private var callback: Callback? = null

    private val listener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
            // Each showDialog call replaces the callback, so only the latest caller receives the
            // choice; a null callback drops it.
            callback?.onTimeSelected(hourOfDay, minute)
        }
    }

    init {
        val style = if (isSpinnerType) R.style.SpinnerTimePickerDialog else 0
        val calendar = Calendar.getInstance()
        dialog = TimePickerDialog(
            context,
            style,
            listener,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            is24HourView
        )
    }

    fun showDialog(hourOfDay: Int, minute: Int, callback: Callback?) {
        this.callback = callback
        dialog.updateTime(hourOfDay, minute)
        dialog.show()
    }

    interface Callback {
        fun onTimeSelected(hourOfDay: Int, minute: Int)
    }
}
