/*
 * Backs a ViewPager2 with two pages by mapping each position to a new fragment;
 * FragmentStateAdapter then holds and restores those fragments.
 */
package com.cynenex.app.rioactivity.rioadapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.videoUpload.ChallengeVideoFragment
import com.cynenex.app.videoUpload.MyVideoFragment

class VideoTabAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {
    // Return a NEW fragment instance in createFragment(int)
    // MyVideoFragment() for position 0 and ChallengeVideoFragment() for position 1
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 throws, so the count below must stay in step with these
        // branches.
        return when (position) {
            0 -> MyVideoFragment()
            1 -> ChallengeVideoFragment()
            else -> throw IllegalStateException("position $position is invalid for this viewpager")
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
