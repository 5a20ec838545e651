/*
 * Refreshes an offer's countdown on UpcommingOfferDetials each time the timer fires, and runs its
 * work on the UI thread because a TimerTask fires on its own thread. The time from
 * getOfferStartTime is split into hour, minute and second fields, shown, and compared with the
 * shiftEnableObj and rescindObj setting values to relabel and recolour the buttons.
 */
package com.cynenex.app.rioactivity.myoffers

import android.view.View
import androidx.core.content.ContextCompat
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.myoffers.UpcommingOfferDetials.Companion.item
import java.util.TimerTask

class UiDataMappingTimerTask(private val activity: UpcommingOfferDetials) : TimerTask() {

    override fun run() {
        activity.runOnUiThread {
            // When the context or the companion item is null, the run cancels activity.t instead.
            if (activity.applicationContext != null && item != null) {

                // split[2] needs at least three colon-separated fields, and the !! throws if
                // shiftFromString or timeZone is null.
                val split = Appcontroller.instance.getOfferStartTime(item?.shiftFromString!!, item?.timeZone!!).split(":").toTypedArray()
                activity.textHour?.setText(split[0])
                activity.textMinute?.setText(split[1])
                activity.textSecond?.setText(split[2])

                if (activity.shiftEnableObj != null) {
                    // Any hours other than "0" or "00" pick the end-shift colour. At "00", minutes
                    // are compared: with setting 10, "00:12" picks end-shift, and "00:08" falls
                    // through.
                    if (split[0].trim() != "0" && (split[0].trim() != "00" || split[1].trim().toInt() >= activity.shiftEnableObj?.settingValue!!.toInt())) {
                        activity.endShiftBtn?.setBackgroundColor(ContextCompat.getColor(activity.application, R.color.endShiftColor))
                    } else if (split[1].trim().toInt() < activity.shiftEnableObj?.settingValue!!.toInt()) {
                        activity.endShiftBtn?.setBackgroundColor(ContextCompat.getColor(activity.application, R.color.startShiftColor))
                        if (item!!.t0001_OfferStatusObj.lookupValue == "START_SHIFT") {
                            activity.endShiftBtn?.setText("Confirm Start")
                            activity.rescindBtn?.setVisibility(View.GONE)
                        } else {
                            activity.rescindBtn?.setVisibility(View.VISIBLE)
                        }
                    }
                }
                if (activity.rescindObj != null) {

                    // Counts whole minutes left: "01:20" gives 80, so a setting of 90 shows "No
                    // Show" and 60 shows "Rescind".
                    if (split[0].trim().toInt() * 60 + split[1].trim().toInt() > activity.rescindObj?.settingValue!!.toInt()) {
                        activity.rescindBtn?.setText("Rescind")
                        activity.rescindBtn?.setBackgroundColor(ContextCompat.getColor(activity.application, R.color.endShiftColor))
                        activity.no_show_rio_btn!!.setVisibility(View.GONE)
                    } else {
                        activity.rescindBtn?.setBackgroundColor(ContextCompat.getColor(activity.application, R.color.noShowColor))
                        activity.rescindBtn?.setText("No Show")
                        activity.no_show_rio_btn!!.setVisibility(View.VISIBLE)
                    }

                }
            } else {
                activity.t.cancel()
            }
        }
    }
}
