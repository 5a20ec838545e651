/*
 * Hosts the billing screens as three tabs over a ViewPager2 whose pages come from
 * BillingTabAdapter, and TabLayoutMediator labels each tab from strings by position. An optional
 * selectedTab extra of "1" opens the second page at start. Both the back arrow and system back
 * finish the activity.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class RioBillingActivity : BaseActivity() {
    private lateinit var billing_tab_layout:TabLayout
    private lateinit var billing_view_pager:ViewPager2
    /**
     * Tab titles indexed by page position; the adapter must not report more pages than this list
     * holds, or the mediator's lookup fails.
     */
    var strings= ArrayList<String>()
    var back_screen: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_billing_activity_layout)

        var redirection_code= intent.getStringExtra("selectedTab")

        back_screen=findViewById(com.cynenex.R.id.back_screen_billing)

        back_screen?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {

                finish()

            }
        })

        strings.add("Current Plan")
        strings.add("Billing Information")
        strings.add("Invoice History")


        billing_tab_layout=findViewById(R.id.billing_tab_layout)
        billing_view_pager=findViewById(R.id.billing_view_pager)
        // With swiping off, pages change only when a tab is tapped.
        billing_view_pager.isUserInputEnabled= false


        // Replaces the listener set above on the same view, so the arrow now goes through
        // onBackPressed, which also finishes.
        findViewById<ImageView>(R.id.back_screen_billing).setOnClickListener {

            onBackPressed()
        }


        var billingtabAdapter=BillingTabAdapter(this)
        billing_view_pager.adapter=billingtabAdapter

        TabLayoutMediator(billing_tab_layout, billing_view_pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = strings[position]
            }
        ).attach()


        // "1" opens the Billing Information tab directly
        if(redirection_code == "1"){
            // Set after attach, so the mediator's page callback selects the matching tab as well.
            billing_view_pager.currentItem=1
        }
    }

    /**
     * Skips the default back handling and just closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

}
