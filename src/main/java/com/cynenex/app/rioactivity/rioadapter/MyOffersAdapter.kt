/*
 * Supplies the five pages of a ViewPager2, each backed by a fragment picked by page position. Each
 * time a page fragment is created, it logs the rio and user ids held by the Appcontroller
 * instance.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.Appcontroller
import com.cynenex.app.rioactivity.myoffers.offersFragment.ActiveFragment
import com.cynenex.app.rioactivity.myoffers.offersFragment.CompletedOfferFragment
import com.cynenex.app.rioactivity.myoffers.offersFragment.DraftFragment
import com.cynenex.app.rioactivity.myoffers.offersFragment.OpenFragment
import com.cynenex.app.rioactivity.myoffers.offersFragment.UpcommingFragment

class MyOffersAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    /**
     * Positions 0 to 4 map in order to active, upcoming, open, completed and draft offers. Any
     * other position leaves the fragment null, and the `!!` then throws a NullPointerException. A
     * fresh fragment is built on every call.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        // Logged under the tag "status" each time the pager asks for a page, including when it
        // recreates one.
        Log.d(
            "status",
            "rio id : " + Appcontroller.instance.rioId + ", user id : " + Appcontroller.instance.userId_2
        )
        if (position == 0) {
            fragment = ActiveFragment()
        } else if (position == 1) {
            fragment = UpcommingFragment()
        } else if (position == 2) {
            fragment = OpenFragment()
        } else if (position == 3) {
            fragment = CompletedOfferFragment()
        } else if (position == 4) {
            fragment = DraftFragment()
        }
        return fragment!!
    }

    /**
     * This must match the number of branches in createFragment, since the pager only requests
     * positions below this count.
     */
    override fun getItemCount(): Int {
        return 5
    }
}
