/*
 * Shows the video view layout with a player fragment placed in its container, and closes the
 * screen when the back image or the system back key is pressed. Nothing is saved or passed to the
 * fragment; it is built from its class with null arguments.
 */
package com.cynenex.app.videoViewPackage.ui.home

import android.os.Bundle
import android.widget.ImageView
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import unnamed.VideoPlayerFragment

class VideoHomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_view_activity)

        val fragmentManager = supportFragmentManager

                // The transaction is added to the back stack, but onBackPressed below never pops
                // it. Back always ends the whole activity.
                fragmentManager.beginTransaction()
                    .replace(R.id.rio_video_home, VideoPlayerFragment::class.java, null)
                    .setReorderingAllowed(true)
                    .addToBackStack("name")
                    .commit()

                val backImg:ImageView = findViewById(R.id.video_view_back_img)

                backImg.setOnClickListener {
                    finish()
                }

            }

    /**
     * Does not call super, so the fragment back stack is skipped entirely.
     */
    override fun onBackPressed() {
        finish()
    }


    }
