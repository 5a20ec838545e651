/*
 * Builds a profile screen with a collapsing app bar whose "Profile" title appears only when fully
 * collapsed. Below it, a ViewPager2 of RifProfileAdapter pages is paired with a TabLayout showing
 * one icon per tab. A plugin card opens a dialog that its own close button dismisses. Everything
 * is wired once in onCreate. The rif id comes from Appcontroller and is handed to the page adapter
 * as a string.
 */
package com.cynenex.app.rifactivity.RifSetting

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioadapter.RifProfileAdapter

class MyRifProfileActivity : BaseActivity(), View.OnClickListener {

    lateinit var profile_tab_layout: TabLayout
    /**
     * Stays null when rifId does not parse as a Long. The adapter then receives the string "null".
     */
    var Rifid1: Long? = null
    lateinit var back_screen: ImageView
    lateinit var plugin_card_request: CardView
    var alertDialog: AlertDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_rif_profile)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        back_screen = findViewById(R.id.back_screen_rioprofile)
        back_screen.setOnClickListener {
            onBackPressed()
        }
        val collapsingToolbarLayout = findViewById<View>(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBarLayout = findViewById<View>(R.id.htab_appbar) as AppBarLayout
        // The anonymous listener keeps its own state across callbacks. scrollRange is read lazily
        // on the first call, and isShow records whether the title is currently displayed.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var isShow = true
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The bar is fully collapsed when the offset equals minus the range, e.g. range
                // 300 and offset -300 sum to 0.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.title = "Profile"
                    this@MyRifProfileActivity.title = "Profile"
                    isShow = true
                } else if (isShow) {
                    collapsingToolbarLayout.title = " "
                    isShow = false
                    this@MyRifProfileActivity.title = ""
                }
            }
        })
        profile_tab_layout = findViewById(com.cynenex.R.id.rio_tab_layout)
        // Icons are indexed by tab position, so this list needs at least as many entries as the
        // adapter has pages, or TabIcons[position] throws.
        val TabIcons: MutableList<Int> = ArrayList()
        TabIcons.add(R.drawable.foodinactive)
        TabIcons.add(R.drawable.photoiconinactive)
        TabIcons.add(R.drawable.youtubeicon)
        TabIcons.add(R.drawable.shifticoninactive)
        TabIcons.add(R.drawable.applicationgrey)
        TabIcons.add(R.drawable.cardiconinactive)
        //set icons to tabs
        val vpPager = findViewById<ViewPager2>(R.id.rio_profile_pager)
        Rifid1 = Appcontroller.getInstance().rifId.toLongOrNull()
        vpPager.adapter = RifProfileAdapter(this, Rifid1.toString())
        // attach must follow setting the adapter, because the mediator builds tabs from the
        // adapter's item count when attached.
        TabLayoutMediator(profile_tab_layout, vpPager) { tab, position -> tab.setIcon(TabIcons[position]) }.attach()
        plugin_card_request = findViewById(com.cynenex.R.id.plugin_card_request)
        plugin_card_request.setOnClickListener(this)

    }
    override fun onClick(v: View) {
        if (v.id == com.cynenex.R.id.plugin_card_request) {
            showPlugRequestAlert()
        }
    }

    /**
     * The content view is passed only so the inflated layout gets proper layout params;
     * attachToRoot is false. Each call builds a new dialog and overwrites alertDialog. The close
     * button dismisses whichever dialog that field last held, which is assigned before the button
     * can be tapped.
     */
    fun showPlugRequestAlert() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        var dialogView = LayoutInflater.from(this).inflate(R.layout.plugin_request_sent_alert, viewGroup, false)
        val btn = dialogView.findViewById<Button>(R.id.close_btn_alert)
        btn.setOnClickListener {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun checkStatus() {
    }

    companion object {
        var yesplug = false
    }
}
