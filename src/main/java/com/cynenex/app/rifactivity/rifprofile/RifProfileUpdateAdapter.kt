/*
 * Supplies a ViewPager2 with nine profile pages, building a new fragment for an index from 0 to 8
 * whenever the pager asks for one. FragmentStateAdapter itself keeps and restores the state of
 * those fragments, so this adapter holds no list or cache of its own.
 */
package com.cynenex.app.rifactivity.rifprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifAvailablitiyFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifEVerificationFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifMyCertificationFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifMyInformationFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifPicturesFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifServiceInterest
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifVideosFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifWorkExperinceFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.RifReviewsFragment

/**
 * The activity is unwrapped with !!, so passing null throws as soon as the adapter is constructed.
 */
class RifProfileUpdateAdapter(activity: AppCompatActivity?) : FragmentStateAdapter(activity!!) {
    override fun getItemCount(): Int {
        // This count must match the cases handled in createFragment, or the pager will ask for a
        // page that has no fragment.
        return 9
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment = MyRifServiceInterest()
            1 -> fragment = MyRifPicturesFragment()
            2 -> fragment = MyRifVideosFragment()
            3 -> fragment = MyRifAvailablitiyFragment()
            4 -> fragment = MyRifWorkExperinceFragment()
            5 -> fragment = MyRifMyInformationFragment()
            6 -> fragment = MyRifMyCertificationFragment()
            7 -> fragment = MyRifEVerificationFragment()
            8 -> fragment = RifReviewsFragment()

        }
        // Any position outside 0 to 8 leaves fragment null, and the !! then throws a
        // NullPointerException.
        return fragment!!
    }

}
