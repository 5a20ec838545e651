/*
 * Copies the chosen item's text and index into RestaurantFilterSheet's shared static fields
 * filter_job_type_experience and jobtypespint. Clearing the selection changes neither.
 */
package com.cynenex.app.rifactivity

import android.view.View
import android.widget.AdapterView

internal class JobTypeSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        RestaurantFilterSheet.filter_job_type_experience = parent.getItemAtPosition(pos).toString()
        RestaurantFilterSheet.jobtypespint = pos

    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Another interface callback
    }
}
