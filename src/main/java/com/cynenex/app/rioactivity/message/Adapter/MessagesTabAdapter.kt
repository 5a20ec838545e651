/*
 * Backs a two-page ViewPager2 with fragments: all messages on page 0, archived messages on page 1.
 */
package com.cynenex.app.rioactivity.message.Adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynenex.app.rioactivity.message.fragment.AllMessageFragment
import com.cynenex.app.rioactivity.message.fragment.ArchivedMessageFragment

class MessagesTabAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Each position must stay below getItemCount; any position other than 0 or 1 throws.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AllMessageFragment()
            1 -> ArchivedMessageFragment()
            else -> throw IllegalStateException("position $position is invalid for this viewpager")
        }
    }
}
