/*
 * Lets the two-to-three star option toggle RioFilterSheet's shared filter_rating: an empty or
 * different value becomes "2-3", and "2-3" becomes empty. After the update each of the five
 * layouts and five labels is set explicitly, so at most this one option appears selected, and a
 * cleared filter shows none. The field is the same one the other rating listeners write, so the
 * last click among them decides the value.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenex.app.R

/**
 * Both the layouts and the labels put the two-star view first, followed by one, three, four and
 * five stars; callers must pass them in this order.
 */
internal class RatingTwoThreeClickListener(
    private val sheet: RioFilterSheet,
    private val twostar1: ConstraintLayout,
    private val onestar1: ConstraintLayout,
    private val threestar1: ConstraintLayout,
    private val fourstar1: ConstraintLayout,
    private val fivestar1: ConstraintLayout,
    private val twostartv: TextView,
    private val onestartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // With "2-3" stored, the click is a deselect; a stored "5", for example, instead goes to
        // the else branch and becomes "2-3".
        if (RioFilterSheet.Companion.filter_rating == "2-3") {
            RioFilterSheet.Companion.filter_rating = ""
            twostar1.setBackgroundResource(R.drawable.filter_text_in_active)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            twostartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.textColor
                )
            )
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        } else {
            RioFilterSheet.Companion.filter_rating = "2-3"
            twostar1.setBackgroundResource(R.drawable.filter_text_select)
            onestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            threestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fourstar1.setBackgroundResource(R.drawable.filter_text_in_active)
            fivestar1.setBackgroundResource(R.drawable.filter_text_in_active)
            // twostartv, the first label argument, is the only label given buttonColor; the rest
            // keep textColor.
            twostartv.setTextColor(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.buttonColor
                )
            )
            onestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            threestartv.setTextColor(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.textColor
                )
            )
            fourstartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            fivestartv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        }
        // Logs the final value for both branches.
        Log.v("ratingcheck", RioFilterSheet.Companion.filter_rating)
    }
}
