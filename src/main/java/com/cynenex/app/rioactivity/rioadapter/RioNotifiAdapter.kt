/*
 * Supplies the notification tabs of a ViewPager2, and the number of tabs depends on the app-wide
 * user type held in Appcontroller. The init block fills fragmentList, and only its size decides
 * the tab count: one tab for type "FOODIE", four for any other type. createFragment then builds
 * fresh fragments by position, so the instances stored in the list are only counted. notifyList
 * clears the static lists that those fragment classes share.
 */
package com.cynenex.app.rioactivity.rioadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.Appcontroller
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag.AllNotificationFragment
import com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag.NotiRequeSendFragment
import com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag.NotiTransactionFragment
import com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag.NotifiPluginReqFragment

class RioNotifiAdapter(fragment: FragmentActivity, var listner: NotiListener) :
    FragmentStateAdapter(fragment) {
    var fragmentList: ArrayList<Fragment> = arrayListOf()


    init {
        // The comparison is exact, so any other value, including one that differs only in case,
        // gets all four tabs.
        if (Appcontroller.instance.type == "FOODIE") {
            fragmentList.add(AllNotificationFragment())

        } else {
            fragmentList.add(AllNotificationFragment())
            fragmentList.add(NotiTransactionFragment())
            fragmentList.add(NotifiPluginReqFragment())
            fragmentList.add(NotiRequeSendFragment())


        }
    }

    /**
     * With the one-entry FOODIE list, ViewPager2 only asks createFragment for position 0.
     */
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Builds a new instance of the tab's fragment for the position each time.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AllNotificationFragment()
            1 -> NotiTransactionFragment()
            2 -> NotifiPluginReqFragment()
            3 -> NotiRequeSendFragment()
            else -> throw IndexOutOfBoundsException(position.toString())
        }
    }

    // Clears the lists cached by the notification fragments
    fun notifyList() {
        AllNotificationFragment.list = null
        NotifiPluginReqFragment.list = null
        NotiRequeSendFragment.list = null

    }


}
