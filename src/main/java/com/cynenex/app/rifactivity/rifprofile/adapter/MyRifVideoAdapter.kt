/*
 * Shows the profile owner's videos in a RecyclerView, with an extra "add video" tile in front of
 * them. Row 0 is that tile, and each later row shows videoLsit[row - 1] as a Glide-loaded
 * thumbnail with a view count. Add and delete taps go to the ClickOnAddMyVideo callback. Tapping a
 * thumbnail turns the whole list into VideoModel entries and sets static fields on
 * VideoPlayerFragment. It does this before starting VideoHomeActivity, so those fields are already
 * filled when the activity launches.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.model.RifVideoListModelItem
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddMyVideo
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import unnamed.VideoPlayerFragment

class MyRifVideoAdapter(var context: Context, var clickOnAddMyVideo: ClickOnAddMyVideo, var videoLsit: List<RifVideoListModelItem>) : RecyclerView.Adapter<MyRifVideoAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRifVideoAdapter.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.my_rio_video_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyRifVideoAdapter.ViewHolder, position: Int) {
        // Position 0 is the "add video" tile; videos start at position 1.
        if (position == 0) {
            holder.add_videos_constraint_layout.visibility = View.VISIBLE
            holder.video_constraint_background_img.visibility = View.GONE

        } else {
            holder.add_videos_constraint_layout.visibility = View.GONE
            holder.video_constraint_background_img.visibility = View.VISIBLE
            // Moves back by one to skip the add tile, so row 3 binds videoLsit[2].
            var videoPosition = position - 1
            // The thumbnail URL is built from Appcontroller's serverPath, while the player URL
            // built on a thumbnail tap uses BaseUrl.BASE_URL plus "api/cynenexAssets/".
            var videoPath = Appcontroller.getInstance().serverPath + videoLsit[videoPosition].videoPath
            Log.e("=====", "Video Path is :" + videoPath)
            holder.video_count_adapter_text.setText(" " + videoLsit[videoPosition].noOfViews + " ")
            val options = RequestOptions()
            context?.let {
                // The same URL is loaded both as the main Glide request and as its thumbnail
                // request.
                Glide.with(it).load(videoPath).apply(options).thumbnail(Glide.with(it).load(videoPath)).into(holder.video_view_adpter)
            }

            holder.deleteVideo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Log.e("=====", "======= Video Path is :" + videoLsit[videoPosition].videoPath)
                    var path = videoLsit[videoPosition].videoPath
                    // Only the last path segment is passed on, together with photo_Id as a string.
                    // For example, "a/b/clip.mp4" gives "clip.mp4". A path with no "/" is passed
                    // whole, because split then returns a single element.
                    val myArray = path.split("/")
                    Log.e("=====", "======= path Path is :" + myArray[myArray.size - 1])
                    clickOnAddMyVideo.clickOnDeleteVideo(myArray[myArray.size - 1], videoLsit[videoPosition].photo_Id.toString())
                }
            })
        }

    }

    override fun getItemCount(): Int {
        // One row more than the list for the add tile, so an empty list still shows one row.
        return videoLsit.size + 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video_view_adpter: ImageView
        var deleteVideo: ImageView
        var video_constraint_background_img: ConstraintLayout
        var video_count_adapter_text: TextView
        var add_videos_constraint_layout: ConstraintLayout

        init {
            video_constraint_background_img = itemView.findViewById(R.id.video_constraint_background_img)
            add_videos_constraint_layout = itemView.findViewById(R.id.add_videos_constraint_layout)
            video_count_adapter_text = itemView.findViewById(R.id.video_count_adapter_text)
            deleteVideo = itemView.findViewById(R.id.deleteVideo)
            video_view_adpter = itemView.findViewById(R.id.video_view_adpter)

            add_videos_constraint_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The callback is skipped when the holder has no adapter position, such as
                    // during layout changes.
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        clickOnAddMyVideo.clickOnAddMyVideo()
                }
            })
            video_view_adpter.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    var mVideoList = ArrayList<VideoModel>()
                    // Builds one model per video in list order, so index i in mVideoList matches
                    // videoLsit[i]. The profile image URL and the user name are the same for every
                    // entry. The rifProfileObj!! lookups throw if no profile object is set.
                    for (videoObj in videoLsit) {
                        var videoRifProfileimagePath = BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + Appcontroller.getInstance().getRifId() + "/" + Appcontroller.getInstance().getRifId() + ".jpg"
                        var videoPath = BaseUrl.BASE_URL + "api/cynenexAssets/" + videoObj.videoPath
                        var rifuserName = Appcontroller.getInstance().rifProfileObj!!.fname + "  " + Appcontroller.getInstance().rifProfileObj!!.lname
                        Log.e("profile image rif", videoRifProfileimagePath)
                        mVideoList.add(VideoModel(videoObj.title, videoRifProfileimagePath, videoObj.noOfLikes.toString(), rifuserName, videoObj.description, videoObj.tags, videoPath, videoObj.photo_Id.toString(), "RIF", Appcontroller.getInstance().getRifId().toString()))

                    }
                    VideoPlayerFragment.videoModel = mVideoList
                    VideoPlayerFragment.yesProfileVideoPlay = true
                    // Turns the tapped row into an index in mVideoList by subtracting the add-tile
                    // offset, so row 1 selects index 0.
                    VideoPlayerFragment.selectedVideoIndex = adapterPosition - 1
                    context?.startActivity(Intent(context, VideoHomeActivity::class.java))
                }
            })

        }
    }
}
