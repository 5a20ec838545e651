/*
 * Supplies five fixed shift tabs to a ViewPager2: active, upcoming, completed, watchlist and
 * applied offers. Each call to createFragment builds a new fragment with no arguments.
 */
package com.cynenex.app.rifactivity.rifadapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.rifactivity.rifMyshift.fragment.ActiveShiftFragment
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifAppliedOfferFragment
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifCompletedShiftFragment
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifUpcomingShiftFragment
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifWatchlistShiftFragment

class MyShiftTabAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        // Must equal the number of when branches below, which cover positions 0 to 4; a larger
        // count would reach the throwing else branch.
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ActiveShiftFragment()
            1 -> RifUpcomingShiftFragment()
            2 -> RifCompletedShiftFragment()
            3 -> RifWatchlistShiftFragment()
            4 -> RifAppliedOfferFragment()

            else -> {
                throw IllegalStateException("position $position is invalid for this viewpager")
            }
        }
    }


}
