/*
 * Switches RioFilterSheet's shared filter_rating to "3-4" on a click, or back to empty when "3-4"
 * is already stored, then repaints the five rating options to agree with the new value. Its layout
 * parameters start with the three-star layout, followed by one, two, four and five stars, while
 * its labels follow the one-to-five order, so wiring must match that order. Because every branch
 * resets all five options, a click here also clears the look left by any other rating button.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenex.app.R

internal class RatingThreeFourClickListener(
    private val sheet: RioFilterSheet,
    private val threestar1: ConstraintLayout,
    private val onestar1: ConstraintLayout,
    private val twostar1: ConstraintLayout,
    private val fourstar1: ConstraintLayout,
    private val fivestar1: ConstraintLayout,
    private val onestartv: TextView,
    private val twostartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Equality is an exact string match, so this branch runs only for a stored "3-4"; anything
        // else selects.
        if (RioFilterSheet.Companion.filter_rating == "3-4") {
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            // In this branch the field is cleared between the background and text updates; nothing
            // reads it in between, so only the final empty value matters.
            RioFilterSheet.Companion.filter_rating = ""
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.textColor
                )
            )
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        } else {
            RioFilterSheet.Companion.filter_rating = "3-4"
            // threestar1, the first layout argument, is the only one given the selected
            // background.
            threestar1.setBackgroundResource(R.drawable.filter_text_select)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.buttonColor
                )
            )
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        }
        Log.v("ratingcheck", RioFilterSheet.Companion.filter_rating)
    }
}
