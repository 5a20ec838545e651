/*
 * Copies the chosen item's text and index into RestaurantFilterSheet's shared static fields
 * filter_experience and other_spinner_index. Clearing the selection leaves both unchanged.
 */
package com.cynenex.app.rifactivity

import android.view.View
import android.widget.AdapterView

internal class ExperienceSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        RestaurantFilterSheet.filter_experience = parent.getItemAtPosition(pos).toString()
        RestaurantFilterSheet.other_spinner_index = pos

    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Another interface callback
    }
}
