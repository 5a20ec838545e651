/*
 * Maps pager positions 0 to 3 to the four welcome fragments, building a new fragment instance
 * whenever the pager asks for a position it does not yet hold.
 */
package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The `!!` throws at construction if no FragmentManager is passed.
 */
public class WelcomeAdapter(private val mContext: Context, fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!) {


    override fun getItem(position: Int): Fragment {
        // Positions outside the known pages fall back to the start page
        var fragment: Fragment = WelcomeStart()
        when (position) {
            0 -> fragment = WelcomeStart()
            1 -> fragment = WelcomePageViewer1()
            2 -> fragment = WelcomePageViewTwo()
            3 -> fragment = WelcomePageThree()

        }

        return fragment
    }

    /**
     * This value must match the branches in getItem. A larger count would show extra copies of the
     * start page through the fallback.
     */
    override fun getCount(): Int {
        return 4
    }


}
