/*
 * Shows a user's uploaded images in a RecyclerView, preceded by one extra "add" tile at position
 * 0. getItemCount reports the list size plus one, and both binding and click handling subtract one
 * from the adapter position to index imageList. Tapping the add tile calls onPhotoClick, tapping
 * an image opens ImagefullviewActivity with its full URL, and the delete icon passes the file name
 * to onDeleteClick. Every image URL is built as Appcontroller's imagePathLoder, then "RIO/",
 * userId, "/IMAGES/" and the file name.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.discoverrif.ImagefullviewActivity
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddPhoto

class MyRioPhotoAdapter(var context: Context?, var onPhotoClick: ClickOnAddPhoto, var onDeleteClick: ClickOnAddPhoto, var imageList: ArrayList<String>, var userId: String?,) :
    RecyclerView.Adapter<MyRioPhotoAdapter.ViewHolder>() {
    /**
     * Declared inner so its click listeners can read userId, imageList and the callbacks; views
     * are looked up and listeners attached once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var addPhoto_textview: TextView? = null
        var photo_constraint: ConstraintLayout? = null
        var itemPhoto: ImageView? = null
        lateinit var photos_adpter_img: ImageView
        var delete_photo: ImageView
        var viewIcon: ImageView
        var noOfView: TextView

        var video_constraint_background_img: ConstraintLayout

        var add_videos_constraint_layout: ConstraintLayout

        init {
            video_constraint_background_img =
                itemView.findViewById(R.id.video_constraint_background_img)
            add_videos_constraint_layout =
                itemView.findViewById(R.id.add_videos_constraint_layout)
            itemPhoto = itemView.findViewById(R.id.PhotoImageView)
            photos_adpter_img = itemView.findViewById(R.id.photos_adpter_img)
            delete_photo = itemView.findViewById(R.id.delete_photo)
            viewIcon = itemView.findViewById(R.id.viewIcon)
            noOfView = itemView.findViewById(R.id.noOfView)

            add_videos_constraint_layout.setOnClickListener {
                // Ignores taps while the holder has no bound position, for example during a
                // removal animation.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onPhotoClick.onPhotoClick()
                }
            }
            video_constraint_background_img.setOnClickListener {
                // The first row is the "add photo" item, so images start at adapter position 1
                val url = Appcontroller.getInstance().imagePathLoder + "RIO/" + userId + "/IMAGES/" + imageList[adapterPosition - 1]
                // The activity is started from the clicked view's own context, so this path does
                // not use the adapter's nullable context field.
                val intent = Intent(it.context, ImagefullviewActivity::class.java)
                intent.putExtra("Imageurl", url)
                it.context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_rio_photo_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //For Dismiss view
        holder.viewIcon.visibility = View.GONE
        holder.noOfView.visibility = View.GONE

        // Holders are recycled between the add tile and image rows, so each branch sets both
        // visibilities explicitly; otherwise a reused holder could show both layouts.
        if (position == 0) {
            holder.add_videos_constraint_layout.visibility = View.VISIBLE
            holder.video_constraint_background_img.visibility = View.GONE
        } else {
            holder.add_videos_constraint_layout.visibility = View.GONE
            holder.video_constraint_background_img.visibility = View.VISIBLE

            var imageUri = Appcontroller.getInstance().imagePathLoder
            val imageModel = imageList[position - 1]
            // Position 3, for example, loads imageList[2]; context!! throws if the adapter was
            // built with a null context.
            Glide.with(context!!).load(imageUri+"RIO/"+userId+"/IMAGES/"+imageList[position - 1]).into(holder.photos_adpter_img)
            // Reassigned on every bind so a recycled holder deletes the name for the position it
            // is now bound to; the lambda captures that bind-time position.
            holder.delete_photo.setOnClickListener {
                onDeleteClick.onDeleteClick(imageList[position - 1])
            }
        }
    }


    override fun getItemCount(): Int {
        // One extra row for the add tile, so an empty imageList still shows a single row.
        return imageList.size + 1
    }
}
