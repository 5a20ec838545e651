/*
 * Shows a fixed layout whose only wired control, the back image, closes the screen.
 */
package com.cynenex.app.uidesign.covid

import android.os.Bundle
import android.widget.ImageView
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

/** Information screen opened from the plan selection (SubscriptionChoosePlanActivity). */
class CovidAssistance : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.covid_assistance_layout)
        // finish() closes the activity directly, not through the back handling.
        findViewById<ImageView>(R.id.covid_back_img).setOnClickListener { finish() }
    }
}
