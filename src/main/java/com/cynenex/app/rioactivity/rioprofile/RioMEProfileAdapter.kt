/*
 * ViewPager2 asks this adapter for the page count and builds each tab's fragment when it is
 * needed. FragmentStateAdapter owns those fragments and may destroy them and ask for them again,
 * so a page can come back as a fresh instance.
 */
package com.cynenex.app.rioactivity.rioprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioBasicProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioDaysOpertionProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioFoodFoodMenuProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioPhotosProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioRestaurantDocument
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioReviewsFragment
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioServiceProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioTaxPayerProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioVideosProfile

/**
 * Pager of RioProfileUpdateActivity's nine tabs. The page order matches the activity's icon list:
 * restaurant, youtube, gallery, clock, foodinactive, fast_food, document, tax, resume.
 */
class RioMEProfileAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    /**
     * Keep this equal to the number of pages below; a larger count would show extra copies of the
     * reviews page.
     */
    override fun getItemCount(): Int = 9

    /**
     * Position 8, and any value not listed, falls to the reviews page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MyRioBasicProfile()
        1 -> MyRioVideosProfile()
        2 -> MyRioPhotosProfile()
        3 -> MyRioDaysOpertionProfile()
        4 -> MyRioFoodFoodMenuProfile()
        5 -> MyRioServiceProfile()
        6 -> MyRioRestaurantDocument()
        7 -> MyRioTaxPayerProfile()
        else -> MyRioReviewsFragment()
    }
}
