package com.cynenex.app.videoUpload

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioadapter.VideoTabAdapter

/**
 * Posts a video: tab 0 a profile video (MyVideoFragment), tab 1 a challenge entry
 * (ChallengeVideoFragment), both given by VideoTabAdapter. The fragments ask for the camera and
 * storage permissions on this activity and register in galleryPermissionInterface just before, so
 * the answer is handed back to the fragment that asked.
 */
class VideoUploadActivity : BaseActivity() {
    private lateinit var video_back_img: ImageView
    private lateinit var video_upload_title: TextView
    private lateinit var video_tab_layout: TabLayout
    private lateinit var video_view_pager: ViewPager2

    companion object {
        /**
         * The fragment waiting for the answer of its permission request, or null.
         */
        var galleryPermissionInterface: GalleryPermissionInterface? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_upload_activity_layout)
        video_back_img = findViewById(R.id.video_back_img)
        video_upload_title = findViewById(R.id.video_upload_title)
        video_tab_layout = findViewById(R.id.video_tab_layout)
        video_view_pager = findViewById(R.id.video_view_pager)

        video_upload_title.setText(R.string.video_upload_title)
        video_tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary))
        video_tab_layout.setTabTextColors(
            ContextCompat.getColor(this, R.color.textColor),
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        video_back_img.setOnClickListener { onBackPressed() }

        val titles = arrayOf(
            getString(R.string.video_upload_tab_my_video),
            getString(R.string.video_upload_tab_challenge)
        )
        video_view_pager.adapter = VideoTabAdapter(this)
        TabLayoutMediator(video_tab_layout, video_view_pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * All asked permissions granted: onPermissionResult, which opens the picker; otherwise
     * onPermissionFailed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val listener = galleryPermissionInterface ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.onPermissionResult()
        } else {
            listener.onPermissionFailed()
        }
    }

    override fun onDestroy() {
        galleryPermissionInterface = null
        super.onDestroy()
    }
}
