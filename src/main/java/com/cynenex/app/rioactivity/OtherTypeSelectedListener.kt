/*
 * Records the chosen item of another spinner in RioFilterSheet's shared filter_experience, with
 * its position in other_spinner_index.
 */
package com.cynenex.app.rioactivity

import android.view.View
import android.widget.AdapterView

class OtherTypeSelectedListener : AdapterView.OnItemSelectedListener {


    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        pos: Int,
        id: Long,
    ) {
        RioFilterSheet.Companion.filter_experience = parent.getItemAtPosition(pos).toString()
        RioFilterSheet.Companion.other_spinner_index=pos
    }

    /**
     * Losing the selection changes neither field.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
