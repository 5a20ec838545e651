/*
 * Shows the shift lists as swipeable tabs. A ViewPager2 is backed by MyShiftTabAdapter, and
 * TabLayoutMediator labels each tab from the strings list by its position.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifadapter.MyShiftTabAdapter

class RifMyShiftActivity : BaseActivity() {
    private lateinit var my_Shift_tab_layout: TabLayout
    private lateinit var my_Shift_view_pager: ViewPager2
    /**
     * Tab titles by position, where 0 is Active and 4 is All. The list needs an entry for every
     * page the adapter reports, or the label lookup goes out of range.
     */
    var strings = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_shift)
        // The ?. call skips the listener when the layout has no such view.
        findViewById<ImageView>(R.id.video_back_img)?.setOnClickListener { onBackPressed() }

        strings.add("Active")
        strings.add("Upcoming")
        strings.add("Completed")
        strings.add("Watchlist")
        strings.add("All")

        my_Shift_tab_layout = findViewById(R.id.my_Shift_tab_layout)
        my_Shift_view_pager = findViewById(R.id.my_Shift_view_pager)

        // The adapter must be set before attach(), because the mediator reads the page count from
        // it.
        val adapter = MyShiftTabAdapter(this)
        my_Shift_view_pager.adapter = adapter


        //Attaching tablayout with viewpager2 and setting title
        TabLayoutMediator(
            my_Shift_tab_layout,
            my_Shift_view_pager, { tab, position -> tab.text = strings[position] }).attach()
    }
}
