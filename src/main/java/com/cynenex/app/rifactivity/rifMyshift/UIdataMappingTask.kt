/*
 * Timer task that posts UIdataMappingRunnable to the UI thread while the activity's
 * applicationContext and the shared item are non-null, and otherwise cancels the activity's timer
 * t.
 */
package com.cynenex.app.rifactivity.rifMyshift

import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item
import java.util.TimerTask

class UIdataMappingTask(val activity: UpcomingShiftDetailsActivity) : TimerTask() {
    override fun run() {
        if (activity.applicationContext != null && item != null) {
                activity?.runOnUiThread(UIdataMappingRunnable(this))
        } else {
            activity.t.cancel()
        }
    }

}
