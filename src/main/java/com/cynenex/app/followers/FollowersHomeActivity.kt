/*
 * Shows a two-tab Followers/Followings screen: a ViewPager2 fed by FollowerHomeAdapter with
 * follower and following counts read from the launching intent, and a TabLayout linked to it by
 * TabLayoutMediator. Tab titles come from strings, which onCreate fills according to the user type
 * held by Appcontroller.
 */
package com.cynenex.app.followers

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.message.Adapter.FollowerHomeAdapter

class FollowersHomeActivity : BaseActivity() {
    private lateinit var backicon: ImageView
    private lateinit var certi_rif_name : TextView
    private lateinit var video_tab_layout: TabLayout
    private lateinit var video_view_pager: ViewPager2
    var strings =ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_message_activity_layout)
        certi_rif_name = findViewById(com.cynenex.R.id.certi_rif_name)
        certi_rif_name.setText("Followers")

        // Each of the RIO, RIF and FOODIE types adds the same two titles. The mediator reads
        // strings by page index, so the list needs one entry per page that the adapter reports.
        if(Appcontroller.instance!!.type.equals("RIO")){
            strings.add("Followers")
            strings.add("Followings")
        }else if(Appcontroller.instance!!.type.equals("RIF")){
            strings.add("Followers")
            strings.add("Followings")
        }else if(Appcontroller.instance!!.type.equals("FOODIE")){
            strings.add("Followers")
            strings.add("Followings")
        }
        backicon = findViewById(com.cynenex.R.id.video_back_img)
        video_tab_layout = findViewById(R.id.message_tab_layout)
        video_view_pager = findViewById(R.id.message_view_pager)

        video_tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary))
        video_tab_layout.setTabTextColors(ContextCompat.getColor(this, R.color.textColor),ContextCompat.getColor(this,R.color.colorPrimary))
        // Swiping is turned off, so pages change only when a tab is tapped.
        video_view_pager.isUserInputEnabled=false

        backicon.setOnClickListener {
            onBackPressed()
        }
        // Both counts default to 0 when the intent lacks the followerCount or followingCount
        // extra.
        val adapter = FollowerHomeAdapter(this@FollowersHomeActivity,intent.getIntExtra("followerCount",0),intent.getIntExtra("followingCount",0))
        video_view_pager.adapter = adapter

        // attach() must come after the pager's adapter is set, because the mediator builds the
        // tabs from that adapter.
        TabLayoutMediator(
            video_tab_layout,
            video_view_pager
        ) { tab: TabLayout.Tab, position: Int -> tab.text =strings[position] }.attach()
    }
}
