/*
 * onClick first resets the static filter values kept on RioFilterSheet and on the two job-id
 * holders, then empties the five filter lists in Appcontroller. Next it repaints the gender and
 * star chips as unselected, rebinds every chip list with fresh adapters, and moves the seek bar
 * and spinners back to zero. Finally it tells filterInterface to clear and dismisses the sheet.
 * All chip views are passed in by the sheet, which must still be attached, because requireContext
 * is called throughout.
 */
package com.cynenex.app.rioactivity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.createOffer.adapters.TagTypeAdapter
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.createOffer.pickPoolMembers.PickPoolMembersActivity
import com.cynenex.app.rioactivity.rioadapter.Cusinetypeadapter
import com.cynenex.app.rioactivity.rioadapter.FranchiseTypeAdapter
import com.cynenex.app.rioactivity.rioadapter.JobtypeFilternewAdapter
import com.cynenex.app.rioactivity.rioadapter.RestaurantTypeAdapter

/**
 * Clicking reset restores all filter selections to their defaults,
 * clears the filter lists held by the app controller and dismisses the sheet.
 */
internal class ClearAllClickListener(
    private val sheet: RioFilterSheet,
    private val maleCL: ConstraintLayout,
    private val femaleCL: ConstraintLayout,
    private val maletv: TextView,
    private val femaletv: TextView,
    private val maleiv: ImageView,
    private val femaleiv: ImageView,
    private val onestar1: ConstraintLayout,
    private val twostar1: ConstraintLayout,
    private val threestar1: ConstraintLayout,
    private val fourstar1: ConstraintLayout,
    private val fivestar1: ConstraintLayout,
    private val onestartv: TextView,
    private val twostartv: TextView,
    private val threestartv: TextView,
    private val fourstartv: TextView,
    private val fivestartv: TextView,
    private val upadtedistancetext: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The reset values are the empty string for rating, gender and experience, and 0 for
        // distance and the job-type index.
        RioFilterSheet.filter_rating = ""
        RioFilterSheet.filter_gender = ""
        RioFilterSheet.filter_distance = 0
        // The job ids chosen for the pool-member and lightning-offer screens are static on those
        // classes, so clearing here also resets them.
        PickPoolMembersActivity.jobIdString = ""
        PickLightingOffers.jobIdString = ""
        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.jobtypespint = 0
        RioFilterSheet.filter_experience = ""
        RioFilterSheet.isseekerstarted = false
        // The job-type spinner and its label are hidden, not just reset.
        sheet.jobtypespinner?.visibility = View.GONE
        sheet.textView174?.visibility = View.GONE

        // Each filter list is replaced by a new empty ArrayList rather than cleared in place.
        Appcontroller.getInstance().setRifFilterJob(ArrayList())
        Appcontroller.getInstance().setRestaurantTypeFilter(ArrayList())
        Appcontroller.getInstance().setFrachiseTypeFilter(ArrayList())
        Appcontroller.getInstance().setTagTypeFilter(ArrayList())
        Appcontroller.getInstance().setCuisineTypeFilter(ArrayList())

        // reset state
        maleCL.setBackgroundResource(R.drawable.text_rounded)
        femaleCL.setBackgroundResource(R.drawable.text_rounded)
        // Text colours go back to textColor. requireContext throws if the sheet is already
        // detached.
        maletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        femaletv.setTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        // Both gender icons go back to the plus1 drawable with the textColor tint.
        maleiv.setImageResource(R.drawable.plus1)
        maleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        femaleiv.setColorFilter(ContextCompat.getColor(sheet.requireContext(), R.color.textColor))
        femaleiv.setImageResource(R.drawable.plus1)

        // All five star chips get the inactive background, so no rating stays selected.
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

        // Job types are bound in a four-column grid; the other lists use flexbox rows. New
        // adapters are built over the sheet's stored lists, and each list must be non-null.
        sheet.job_type_recycler_filter?.layoutManager = GridLayoutManager(sheet.activity, 4)
        sheet.job_type_recycler_filter?.adapter = JobtypeFilternewAdapter(sheet.activity, sheet.jobtypelist!!, sheet.rifclik!!)

        sheet.filter_restaurant_type_recycler?.layoutManager = FlexboxLayoutManager(sheet.activity)
        sheet.filter_restaurant_type_recycler?.adapter = RestaurantTypeAdapter(sheet.activity, sheet.resturanttypelist!!)

        sheet.tag_list_type_recycler?.layoutManager = FlexboxLayoutManager(sheet.activity)
        sheet.tag_list_type_recycler?.adapter = TagTypeAdapter(sheet.activity, sheet.tagTypelist!!)

        sheet.Franchisetype_recycler_filter?.layoutManager = FlexboxLayoutManager(sheet.activity)
        sheet.Franchisetype_recycler_filter?.adapter = FranchiseTypeAdapter(sheet.activity, sheet.franchiseTypelist!!)

        sheet.cusinetype_recycler?.layoutManager = FlexboxLayoutManager(sheet.activity)
        sheet.cusinetype_recycler?.adapter = Cusinetypeadapter(sheet.activity, sheet.cusinetypelist!!)

        // filter_distance was just set to 0, so the seek bar goes to 0, matching the "0 Miles"
        // label.
        sheet.seekbar?.progress = RioFilterSheet.filter_distance!!
        upadtedistancetext.text = "0 Miles"
        sheet.jobtypespinner?.setSelection(0)
        // othertypespinner is unwrapped with !!, so it must exist, unlike jobtypespinner.
        sheet.othertypespinner!!.setSelection(0)
        // Both index statics are set to 0 after the spinners are moved to their first position.
        RioFilterSheet.other_spinner_index = 0
        RioFilterSheet.jobtypespint = 0

        // filterInterface is told to clear before the sheet closes. When it is null, the call is
        // skipped.
        sheet.filterInterface?.clearFilters()
        sheet.dismiss()
    }
}
