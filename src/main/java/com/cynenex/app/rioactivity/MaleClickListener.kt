/*
 * Toggles the male gender filter through RioFilterSheet's shared filter_gender. A click stores
 * "Male", or stores empty if "Male" is already stored, and then styles the male and female options
 * to show that choice. FemaleClickListener writes the same field, so between the two listeners the
 * value is "Male", "Female" or empty. Each listener resets the other option's look as well as its
 * own.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenex.app.R

internal class MaleClickListener(
    private val sheet: RioFilterSheet,
    private val maleCL: ConstraintLayout,
    private val femaleCL: ConstraintLayout,
    private val maletv: TextView,
    private val femaletv: TextView,
    private val maleiv: ImageView,
    private val femaleiv: ImageView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A stored "Female" counts as not male, so clicking here switches the choice straight to
        // male.
        if (RioFilterSheet.Companion.filter_gender == "Male") {
            RioFilterSheet.Companion.filter_gender = ""
            maleCL.setBackgroundResource(R.drawable.text_rounded)
            femaleCL.setBackgroundResource(R.drawable.text_rounded)
            maletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            maleiv.setImageResource(R.drawable.plus1)
            maleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaleiv.setImageResource(R.drawable.plus1)
        } else {
            // The selected option shows filter_text_select, buttonColor text and a buttonColor
            // tick; the female option is reset to its plain state.
            maleCL.setBackgroundResource(R.drawable.filter_text_select)
            femaleCL.setBackgroundResource(R.drawable.text_rounded)
            maletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
            femaletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            maleiv.setImageResource(R.drawable.tick)
            maleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
            femaleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaleiv.setImageResource(R.drawable.plus1)
            RioFilterSheet.Companion.filter_gender = "Male"
        }
        // Logs after either branch, so the new value is always shown.
        Log.v("ratingcheck", RioFilterSheet.Companion.filter_gender)
    }
}
