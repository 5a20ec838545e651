/*
 * Supplies the two pages of a ViewPager2: position 0 is FollowerssFragment and position 1 is
 * FollowingFragment. Both pages receive the same follower and following counts in their arguments,
 * under the keys "followersCount" and "followingCount".
 */
package com.cynenex.app.rioactivity.message.Adapter

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.rioactivity.message.fragment.FollowerssFragment
import com.cynenex.app.rioactivity.message.fragment.FollowingFragment

class FollowerHomeAdapter(
    activity: AppCompatActivity,
    var followerCount: Int,
    var followingCount: Int
) : FragmentStateAdapter(activity) {


    /**
     * FragmentStateAdapter may call this again after a page is destroyed, so the counts are read
     * from the var fields at that moment.
     */
    override fun createFragment(position: Int): Fragment {

        when (position) {
            0 -> {
                val frag = FollowerssFragment()
                val b=Bundle()
                b.putInt("followersCount",followerCount)
                b.putInt("followingCount",followingCount)
                frag.arguments=b
                return frag
            }
            1 -> {
                val frag = FollowingFragment()
                val b=Bundle()
                b.putInt("followersCount",followerCount)
                b.putInt("followingCount",followingCount)
                frag.arguments=b
                return frag
            }
            else ->
                throw IllegalStateException("position $position is invalid for this viewpager")
        }

    }

    /**
     * Must match the when branches in createFragment, since any position from 2 upward throws
     * IllegalStateException there.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
