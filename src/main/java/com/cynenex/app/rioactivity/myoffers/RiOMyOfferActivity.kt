/*
 * Shows the offer lists in a ViewPager2 with five labelled tabs, and MyOffersAdapter supplies the
 * pages. A page-change callback stores the selected index in currentPos. onResume builds a fresh
 * adapter and jumps back to that index, so the pages are rebuilt each time the activity returns to
 * the foreground while the user stays on the same tab.
 */
package com.cynenex.app.rioactivity.myoffers

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioadapter.MyOffersAdapter

class RiOMyOfferActivity : BaseActivity(), View.OnClickListener {

    lateinit var tab_layout_offers: TabLayout
    lateinit var view_pager_offers: ViewPager2
    /**
     * Tab titles by page position. The mediator indexes this list, so the adapter must not report
     * more than five pages.
     */
    var stringList: MutableList<String> = java.util.ArrayList()
    var rif_back_img: ImageView? = null
    var currentPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_my_offers_activity_layout)

        rif_back_img = findViewById(R.id.rif_back_img)
        rif_back_img?.setOnClickListener(this)
        stringList.add("Active")
        stringList.add("Upcoming")
        stringList.add("Open")
        stringList.add("Completed")
        stringList.add("Draft")
        view_pager_offers = findViewById(R.id.view_pager_offers)
        tab_layout_offers = findViewById(R.id.tab_layout_offers)
        // On first start, the adapter that onResume creates replaces this one right away.
        view_pager_offers.setAdapter(MyOffersAdapter(this@RiOMyOfferActivity))
        // attach links the tabs to the pages, and each tab's text is taken from stringList as the
        // tab is created.
        TabLayoutMediator(
            tab_layout_offers,
            view_pager_offers,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.text = stringList[position]
            }).attach()

        view_pager_offers.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Saved so onResume can return to this tab after it replaces the adapter.
                currentPos = position
                Log.d("Selected_Page", "" + position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (view_pager_offers != null) {
            // Recreating the adapter rebuilds the pages on every resume, and setCurrentItem then
            // returns to the tab last selected.
            view_pager_offers.setAdapter(MyOffersAdapter(this@RiOMyOfferActivity))
            if (currentPos >= 0) {
                view_pager_offers.setCurrentItem(currentPos)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Calls the superclass back handling directly, which gives the same result as the
            // override below.
            R.id.rif_back_img -> super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
