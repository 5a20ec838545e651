/*
 * Shows the welcome pages in a swipeable pager with a linked tab strip, and WelcomeAdapter
 * supplies the four pages.
 */
package com.cynenex.app.rioactivity.RIOSingup.welcomepage

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class WelcomeActivity : BaseActivity() {
    lateinit var view_pager_welcome: ViewPager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_layout)


        view_pager_welcome = findViewById(R.id.view_pager_welcome)
        val tabLayout: TabLayout = findViewById(R.id.tabs)

        // Linking before the adapter is set still works, because the TabLayout rebuilds its tabs
        // when the pager's adapter changes. The adapter gives no page titles, so the tabs carry no
        // text.
        tabLayout.setupWithViewPager(view_pager_welcome)

        view_pager_welcome.adapter = WelcomeAdapter(applicationContext, supportFragmentManager)
    }
}
