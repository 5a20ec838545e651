/*
 * Shows a swipeable pager of full-screen photos with a "position / total" counter, reading its
 * input from static fields instead of the intent. onCreate copies the shared list and hands the
 * copy to a private adapter that loads each URL with Picasso. A page callback keeps the counter in
 * step with the pager. The opener has to fill the companion fields before the activity starts.
 */
package com.cynenex.app.imageViewer

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

/**
 * Full-screen photos: swipes through list (image URLs) starting at selectedPostion. Both are set
 * by the opener before the activity starts.
 */
class ImageViewerActivity : BaseActivity() {

    companion object {
        /**
         * This is shared by every instance of the screen, and this class never clears it.
         */
        var list: ArrayList<String> = ArrayList()
        /**
         * A value outside the list's range is ignored, and the pager stays on the first photo.
         */
        var selectedPostion: Int = 0
    }

    private lateinit var image_viewer_pager: ViewPager2
    private lateinit var image_viewer_count: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_viewer_activity_layout)
        findViewById<ImageView>(R.id.image_viewer_back_img).setOnClickListener { onBackPressed() }
        image_viewer_count = findViewById(R.id.image_viewer_count)
        image_viewer_pager = findViewById(R.id.image_viewer_pager)

        // The adapter and the counter work on this snapshot, so later changes to the shared list
        // cannot put them out of step.
        val photos = ArrayList(list)
        image_viewer_pager.adapter = PhotoAdapter(photos)
        image_viewer_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions start at 0, so on the third page of five the counter reads "3 / 5".
                image_viewer_count.text = "${position + 1} / ${photos.size}"
            }
        })
        if (selectedPostion in photos.indices) {
            // Passing false jumps straight to the page without the swipe animation.
            image_viewer_pager.setCurrentItem(selectedPostion, false)
        }
        // The text is also set directly here, so the counter does not depend on the callback
        // having fired yet. An empty list shows no counter.
        image_viewer_count.text =
            if (photos.isEmpty()) "" else "${image_viewer_pager.currentItem + 1} / ${photos.size}"
    }

    private class PhotoAdapter(val photos: List<String>) :
        RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

        class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val imageView = ImageView(parent.context)
            /**
             * ViewPager2 requires each page to fill the pager, so both dimensions must stay
             * MATCH_PARENT.
             */
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            /**
             * FIT_CENTER shows the whole photo, with empty bands where its shape differs from the
             * screen.
             */
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            return ViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Picasso cancels any earlier load into the recycled view before it starts this one.
            Picasso.get().load(photos[position]).placeholder(R.drawable.noimage)
                .into(holder.imageView)
        }

        override fun getItemCount(): Int = photos.size
    }
}
