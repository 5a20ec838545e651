/*
 * Shows the user's uploaded videos behind one extra leading "add" row, so adapter position 0 is
 * the add button and position n maps to videoList[n - 1] throughout. Video rows show a Glide
 * thumbnail, a view count and a delete icon that sends the file name and photo_Id to onDeleteVide.
 * Tapping a thumbnail builds a playlist from the whole videoList, writes it and the chosen index
 * into VideoPlayerFragment's class-level fields, and only then starts VideoHomeActivity, which is
 * given no extras.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.annotation.SuppressLint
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
import com.cynenex.app.model.mainModel.RifVideoModelItem
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddVideo
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel

import unnamed.VideoPlayerFragment

/**
 * Both callbacks share the ClickOnAddVideo type: onAddVideoClick is used only for
 * onAddVideoClick() and onDeleteVide only for onDeleteVideoClick(). mCon may be null here;
 * onCreateViewHolder replaces it.
 */
class MyRioVideoAdapter(

    var mCon: Context?,
    var onAddVideoClick: ClickOnAddVideo,
    var onDeleteVide: ClickOnAddVideo,
    var videoList: ArrayList<RifVideoModelItem>
) :
    RecyclerView.Adapter<MyRioVideoAdapter.ViewHolder>() {




    /**
     * Inner so its listeners can reach videoList, the callbacks and mCon; the listeners are set
     * once per holder and read adapterPosition at click time, not at bind time.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video_constraint_background_img: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.video_constraint_background_img)!!  // background video , and count of views
        var add_videos_constraint_layout: ConstraintLayout = itemView.findViewById(R.id.add_videos_constraint_layout)  // add videos background
        var video_count_adapter_text: TextView = itemView.findViewById(R.id.video_count_adapter_text)
        var deleteVideo: ImageView = itemView.findViewById(R.id.deleteVideo)
        var video_view_adpter: ImageView = itemView.findViewById(R.id.video_view_adpter)





        init {
            add_videos_constraint_layout.setOnClickListener {
                // NO_POSITION means the holder is being removed or its position is not yet known,
                // so the click is dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onAddVideoClick.onAddVideoClick()  // on Add Video  Button Click
                 }
            }
            // Every tap rebuilds the playlist from all videos so the player can move between them.
            video_view_adpter.setOnClickListener {
                val list: ArrayList<VideoModel> = ArrayList()
                for (p0 in videoList) {
                    // The same profile image path is built for every entry, from the current
                    // user's rioId.
                    var profileImage: String =
                        Appcontroller.instance.imagePathLoder + "/RIO/" + Appcontroller.instance.rioId + "/" + Appcontroller.instance.rioId + ".jpg"
                    var videoUrl: String =
                        Appcontroller.instance.imagePathLoder + p0.videoPath.toString()
                    var name: String =
                        Appcontroller.instance.firstName + "  " + Appcontroller.instance.lastName;


                    Log.e("profile image rif", profileImage)


                    val video = VideoModel(
                        p0.title ?: "",
                        profileImage,
                        p0.noOfLikes.toString(),
                        name,
                        p0.description ?: "",
                        p0.tags ?: "",
                        videoUrl,
                        p0.photo_Id.toString(),
                        "RIO",
                        Appcontroller.instance.rioId.toString()
                    )
                    list.add(video)
                }
                // These must be set before the activity starts at the end of this handler, because
                // the player reads them instead of Intent extras.
                VideoPlayerFragment.videoModel = list
                VideoPlayerFragment.yesProfileVideoPlay = true
                // Converts the row back to a list index, e.g. adapterPosition 3 selects
                // videoList[2].
                VideoPlayerFragment.selectedVideoIndex = adapterPosition - 1

                mCon?.startActivity(Intent(mCon, VideoHomeActivity::class.java))


            }
        }

    }  // end of RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Overwrites the constructor context so Glide and startActivity have a non-null context
        // once any row exists.
        mCon = parent.context
        var v =
            LayoutInflater.from(parent.context).inflate(R.layout.my_rio_video_row_items, parent, false)
        return ViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Recycled holders may have shown either layout before, so both branches set both
        // visibilities.
        if (position == 0) {
            holder.add_videos_constraint_layout.visibility = View.VISIBLE
            holder.video_constraint_background_img.visibility = View.GONE   // add video background
        } else {
            holder.add_videos_constraint_layout.visibility = View.GONE
            holder.video_constraint_background_img.visibility = View.VISIBLE  //video back and video count.

            /*
               position - 1 because the first row is the extra "add videos" row.
            * */
            val updatedPosition = position - 1

            // Thumbnails use serverPath as the prefix, while the playlist in ViewHolder uses
            // imagePathLoder.
            var videoPath = Appcontroller.instance.serverPath + videoList[updatedPosition].videoPath
            Log.e("=====", "Video Path is :" + videoPath)

            holder.video_count_adapter_text.text =
                " " + videoList[updatedPosition].noOfViews + " "

            val requestOptions: RequestOptions = RequestOptions()
            mCon?.let {
                // Glide loads a still from the video URL, and the thumbnail request uses that same
                // URL.
                Glide.with(it).load(videoPath)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(it).load(videoPath))
                    .into(holder.video_view_adpter)
            }




          // Reassigned on every bind so the lambda captures this row's updatedPosition.
          holder.deleteVideo.setOnClickListener{
              var path: String =videoList[updatedPosition].videoPath
              Log.e("=====", "======= Video Path is :" + path )

              // Only the last path segment is sent, e.g. "videos/12/clip.mp4" splits into three
              // parts and gives "clip.mp4"; a path without "/" is sent whole.
              var all =path.split("/")
              Log.e("=====", "======= path Path is :" + all[all.size-1] )

              onDeleteVide.onDeleteVideoClick(all[all.size-1], videoList[updatedPosition].photo_Id.toString())

          }





        }
    }

    override fun getItemCount(): Int {
        /*
        * one extra row (Add videos) comes first, that is why the item count is one more than the list size.
        * */
        return this.videoList.size + 1
    }

}
