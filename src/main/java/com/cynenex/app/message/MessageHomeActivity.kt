/*
 * Shows a two-tab message screen: a ViewPager2 fed by MessagesTabAdapter, with a TabLayout whose
 * labels come from strings by page position. onCreate inflates the layout, fills the labels,
 * styles the tabs and turns off swiping so pages change only through tab taps. It then wires the
 * back icon to onBackPressed and sets the adapter before attaching the mediator.
 */
package com.cynenex.app.message

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.message.Adapter.MessagesTabAdapter

class MessageHomeActivity : BaseActivity() {
    private lateinit var video_tab_layout: TabLayout
    private lateinit var video_view_pager: ViewPager2
    private lateinit var backicon: ImageView
    /**
     * Tab labels in page order, so index 0 names the first page.
     */
    var strings: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_message_activity_layout)
        strings.add("All")
        strings.add("Archives")

        backicon = findViewById(com.cynenex.R.id.video_back_img)
        video_tab_layout = findViewById(R.id.message_tab_layout)
        video_view_pager = findViewById(R.id.message_view_pager)
        video_tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary)!!)
        video_tab_layout.setTabTextColors(
            ContextCompat.getColor(this, R.color.textColor)!!,
            ContextCompat.getColor(this, R.color.colorPrimary)!!
        )

        // Disable swipe functionality
        video_view_pager.isUserInputEnabled = false


        backicon.setOnClickListener {
            onBackPressed()
        }

        var pagerAdapter = MessagesTabAdapter(this)
        video_view_pager.adapter = pagerAdapter

        // Looks up the label by page position, so the adapter must not report more pages than
        // strings holds, or get throws IndexOutOfBoundsException.
        var tabConfigurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setText(strings.get(position))

            }
        var tabLayoutMediator =
            TabLayoutMediator(video_tab_layout, video_view_pager, tabConfigurationStrategy)
        // attach() needs the pager's adapter already set, which is why it runs after the adapter
        // assignment.
        tabLayoutMediator.attach()
    }


}
