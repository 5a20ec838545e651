/*
 * Refreshes the shift countdown on UpcomingShiftDetailsActivity and runs on the UI thread, posted
 * there by UIdataMappingTask. It splits the time left before item's shift start into hour, minute
 * and second text. It then tints endShiftBtn from the shiftEnableObj setting, and sets the label
 * and colour of rescindBtn from the rescindObj setting.
 */
package com.cynenex.app.rifactivity.rifMyshift

import androidx.core.content.ContextCompat
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item

class UIdataMappingRunnable(private val task: UIdataMappingTask) : Runnable {

    override fun run() {
        // Parts 0 to 2 are indexed below, so this relies on getOfferStartTime returning a
        // colon-separated hour:minute:second string.
        val offerStartTimeTimer = Appcontroller.instance.getOfferStartTime(item?.shiftFromString!!, item!!.timeZone).split(":")
        val homeFragment = task.activity
        homeFragment.textHour?.text = offerStartTimeTimer[0]
        homeFragment.textMinute?.text = offerStartTimeTimer[1]
        homeFragment.textSecond?.text = offerStartTimeTimer[2]
        if (homeFragment.shiftEnableObj != null) {
            // && binds tighter than ||, so an hour of "0" passes the outer test alone, while "00"
            // also needs minutes below the setting. With a setting of 15, "00:10" tints the button
            // primary, "00:20" turns it grey, and "0:20" leaves it unchanged.
            if (offerStartTimeTimer[0].trim() == "0" || offerStartTimeTimer[0].trim() == "00" && offerStartTimeTimer[1].trim().toInt() < homeFragment.shiftEnableObj?.settingValue?.toInt()!!) {
                if (offerStartTimeTimer[1].trim().toInt() < homeFragment.shiftEnableObj?.settingValue?.toInt()!!) {
                    homeFragment.endShiftBtn?.setBackgroundColor(ContextCompat.getColor(homeFragment.application,R.color.colorPrimary))
                }
            } else {
                homeFragment.endShiftBtn?.setBackgroundColor(ContextCompat.getColor(homeFragment.application,R.color.darkGrey))
            }
        }
        if (homeFragment.rescindObj != null) {
            // Minutes left until the shift starts, compared with the rescind setting
            if (offerStartTimeTimer[0].trim().toInt() * 60 + offerStartTimeTimer[1].trim().toInt() > homeFragment.rescindObj?.settingValue?.toInt()!!) {
                // With a setting of 30, "01:00" gives 60 > 30 and shows Callout, while "00:25"
                // gives 25 and, like exactly 30, shows No Show.
                homeFragment.rescindBtn?.text = "Callout"
                homeFragment.rescindBtn?.setBackgroundColor(ContextCompat.getColor(homeFragment.application,R.color.darkGrey))
            } else {
                homeFragment.rescindBtn?.setBackgroundColor(ContextCompat.getColor(homeFragment.application,R.color.redColor))
                homeFragment.rescindBtn?.text = "No Show"
            }
        }
    }
}
