/*
 * Handles a click on the five-star rating option by toggling RioFilterSheet's shared filter_rating
 * between "5" and empty, then repainting all five rating options to match. The other rating
 * listeners write the same field with their own values, so whichever was clicked last owns it. For
 * that reason each listener redraws every option rather than only its own.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cynenex.app.R

/**
 * Toggles the 5-star rating filter; only one star button can be
 * active at a time.
 */
internal class RatingFiveClickListener(
    private val sheet: RioFilterSheet,
    private val fivestar1: ConstraintLayout,
    private val onestar1: ConstraintLayout,
    private val twostar1: ConstraintLayout,
    private val threestar1: ConstraintLayout,
    private val fourstar1: ConstraintLayout,
    private val onestartv: TextView,
    private val twostartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only an exact "5" counts as selected here; a value set by another rating button, such as
        // "3-4", falls to the else branch and is replaced.
        if (RioFilterSheet.filter_rating == "5") {
            // A second click on the same option clears the filter, and every background and label
            // returns to the inactive look.
            RioFilterSheet.filter_rating = ""
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        } else {
            RioFilterSheet.filter_rating = "5"
            // Only the five-star option gets filter_text_select and buttonColor text; the other
            // four are forced inactive so any earlier choice no longer shows.
            fivestar1.setBackgroundResource(R.drawable.filter_text_select)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
        }
        // Logs the value after the change, so it reads "5" after selecting and empty after
        // clearing.
        Log.v("ratingcheck", RioFilterSheet.filter_rating)
    }
}
