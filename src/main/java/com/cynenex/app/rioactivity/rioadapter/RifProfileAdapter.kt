/*
 * Supplies the ViewPager2 pages for a profile, each built with rifId1. When Appcontroller's
 * userId_2 is "0" or its type is "RIF", there are two pages, photos then videos. Otherwise there
 * are six: work experience, photos, videos, availability, resume and reviews. getItemCount and
 * createFragment test the same condition, so every position the pager asks for maps to a fragment.
 */
package com.cynenex.app.rioactivity.rioadapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cynenex.app.Appcontroller
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifAvailabilityFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifPhotosFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifResumeFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifReviewsFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifVideosFragment
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifWorkExperienceFragment

/**
 * A null activity throws at construction because of the non-null assertion.
 */
class RifProfileAdapter(fa: AppCompatActivity?, var rifId1: String?) :
    FragmentStateAdapter(fa!!) {

    override fun getItemCount(): Int {
        // || stops early. When userId_2 is "0", type is never read, so a null type only throws
        // when userId_2 is something else.
        return if (Appcontroller.instance!!.userId_2 == "0" ||
            Appcontroller.instance!!.type!! == "RIF"
        ) {
            2
        } else 6
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        if (Appcontroller.instance!!.userId_2 == "0" ||
            Appcontroller.instance!!.type!! == "RIF"
        ) {
            when (position) {
                0 -> fragment = RifPhotosFragment(rifId1)
                1 -> fragment = RifVideosFragment(rifId1)
            }
        } else {
            when (position) {
                0 -> fragment = RifWorkExperienceFragment(rifId1)
                1 -> fragment = RifPhotosFragment(rifId1)
                2 -> fragment = RifVideosFragment(rifId1)
                3 -> fragment = RifAvailabilityFragment(rifId1)
                4 -> fragment = RifResumeFragment(rifId1)
                5 -> fragment = RifReviewsFragment(rifId1)
            }
        }
        // A position with no branch above leaves fragment null and throws here. This is why the
        // page counts in getItemCount must match these branches.
        return fragment!!
    }
}
