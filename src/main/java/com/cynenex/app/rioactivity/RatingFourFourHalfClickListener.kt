/*
 * Toggles RioFilterSheet's shared filter_rating between "4-4.5" and empty on each click, and
 * repaints all five rating options so that only the stored choice looks selected. The constructor
 * takes the four-star layout first and the other layouts after it, while the labels run from one
 * to five. Callers must pass the views in exactly this order for the right option to light up.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cynenex.app.R

/**
 * Toggles the 4-4.5 star rating filter; only one star button can be
 * active at a time (radio-button behavior).
 */
internal class RatingFourFourHalfClickListener(
    private val sheet: RioFilterSheet,
    private val fourstar1: ConstraintLayout,
    private val onestar1: ConstraintLayout,
    private val twostar1: ConstraintLayout,
    private val threestar1: ConstraintLayout,
    private val fivestar1: ConstraintLayout,
    private val onestartv: TextView,
    private val twostartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other stored value, including empty or another button's range, counts as not
        // selected here and leads to selecting "4-4.5".
        if (RioFilterSheet.filter_rating == "4-4.5") {
            // Clearing happens before the repaint, and all five options go inactive since no
            // rating is then chosen.
            RioFilterSheet.filter_rating = ""
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        } else {
            // In this branch the views are styled first and filter_rating is written last; nothing
            // here reads the field in between, so the order does not change the result.
            fourstar1.setBackgroundResource(R.drawable.filter_text_select)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            // Highlights fourstartv, matching the fourstar1 layout given first.
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            RioFilterSheet.filter_rating = "4-4.5"
        }
        Log.v("ratingcheck", RioFilterSheet.filter_rating)
    }
}
