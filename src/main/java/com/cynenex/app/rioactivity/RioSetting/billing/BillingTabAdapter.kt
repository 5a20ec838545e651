package com.cynenex.app.rioactivity.RioSetting.billing

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

// Adapter class for the ViewPager
class BillingTabAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    // Return the total number of fragments (pages)
    override fun getItemCount(): Int {
        // This must match the branches in createFragment: 0, 1 and 2.
        return 3 // Number of tabs
    }

    // Create the appropriate fragment for the given position
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                CurrentPlan()
            }
            1 -> BillingInformation()
            2 -> InvoiceHistorty()
            else -> {
                // Reached only if getItemCount grows past 3 without adding a branch here.
                throw IllegalStateException("position $position is invalid for this viewpager")
            }
        }
    }
}
