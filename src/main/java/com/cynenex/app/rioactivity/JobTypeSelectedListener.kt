/*
 * Stores the picked job type spinner entry's text and its position in RioFilterSheet's shared
 * fields.
 */
package com.cynenex.app.rioactivity

import android.view.View
import android.widget.AdapterView

internal class JobTypeSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        RioFilterSheet.filter_job_type_experience = parent.getItemAtPosition(pos).toString()
        RioFilterSheet.jobtypespint = pos
    }

    /**
     * With nothing selected, both fields keep their last values.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
