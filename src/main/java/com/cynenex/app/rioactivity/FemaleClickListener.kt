/*
 * Toggles the female gender filter through RioFilterSheet's shared filter_gender, which
 * MaleClickListener also writes. A click stores "Female", or stores empty when "Female" is already
 * stored. Both branches restyle the male and female options together, so a previous male choice is
 * visibly replaced rather than left highlighted beside the new one.
 */
package com.cynenex.app.rioactivity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cynenex.app.R

internal class FemaleClickListener(
    private val sheet: RioFilterSheet,
    private val maleCL: ConstraintLayout,
    private val femaleCL: ConstraintLayout,
    private val maletv: TextView,
    private val femaletv: TextView,
    private val maleiv: ImageView,
    private val femaleiv: ImageView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any value other than "Female", including empty and "Male", leads to the select branch.
        if (RioFilterSheet.Companion.filter_gender == "Female") {
            // Clearing leaves neither gender chosen; both options return to the rounded
            // background, textColor text and a textColor plus icon.
            RioFilterSheet.Companion.filter_gender = ""
            maleCL.setBackgroundResource(R.drawable.text_rounded)
            femaleCL.setBackgroundResource(R.drawable.text_rounded)
            maletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            maleiv.setImageResource(R.drawable.plus1)
            femaleiv.setImageResource(R.drawable.plus1)
            maleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            // Only the clearing branch logs here; selecting female logs nothing.
            Log.v("ratingcheck", RioFilterSheet.Companion.filter_gender)
        } else {
            RioFilterSheet.Companion.filter_gender = "Female"
            maleCL.setBackgroundResource(R.drawable.text_rounded)
            femaleCL.setBackgroundResource(R.drawable.filter_text_select)
            maletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            // The female label and tick take buttonColor to mark the selection.
            femaletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
            maleiv.setImageResource(R.drawable.plus1)
            femaleiv.setImageResource(R.drawable.tick)
            maleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
            femaleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.buttonColor))
        }
    }
}
