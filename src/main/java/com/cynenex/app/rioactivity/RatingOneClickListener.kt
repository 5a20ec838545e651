/*
 * Makes the one-star option a toggle for RioFilterSheet's shared filter_rating: a click stores
 * "1", unless "1" is already stored, in which case it stores empty. Each branch sets the
 * background of all five option layouts and the colour of all five labels, so the screen matches
 * the field whatever another rating listener drew before. Unlike the gender options, no icons
 * change; selection shows only through filter_text_select and buttonColor.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenex.app.R

/**
 * Parameters come in one-to-five order for both layouts and labels, unlike some sibling listeners
 * that put their own layout first.
 */
internal class RatingOneClickListener(
    private val sheet: RioFilterSheet,
    private val onestar1: ConstraintLayout,
    private val twostar1: ConstraintLayout,
    private val threestar1: ConstraintLayout,
    private val fourstar1: ConstraintLayout,
    private val fivestar1: ConstraintLayout,
    private val onestartv: TextView,
    private val twostartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Example: a stored "2-3" is not "1", so this click selects one star, and the else branch
        // removes the two-star highlight.
        if (RioFilterSheet.Companion.filter_rating == "1") {
            RioFilterSheet.Companion.filter_rating = ""
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        } else {
            RioFilterSheet.Companion.filter_rating = "1"
            onestar1.setBackgroundResource(R.drawable.filter_text_select)
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        }
        // Logs in both branches, after the new value is set.
        Log.v("ratingcheck", RioFilterSheet.Companion.filter_rating)
    }
}
