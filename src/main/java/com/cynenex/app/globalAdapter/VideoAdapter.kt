/*
 * Shows a foodie's uploaded videos in a RecyclerView, with adapter position 0 given over to an
 * "add video" tile and each later position p showing videoList[p - 1]. Every row inflates the same
 * layout and switches between the add tile and a video thumbnail. Tapping the add tile calls
 * onAddFoodieVideoClick, and tapping the delete icon passes the file name and photo_Id to
 * onDeleteFoodieVideoClick. Tapping a thumbnail builds a VideoModel list, puts it in static fields
 * on VideoPlayerFragment and then opens VideoHomeActivity without intent extras.
 */
package com.cynenex.app.globalAdapter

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
import com.cynenex.app.foodie.Interface.ClickOnAddFoodieVideo
import com.cynenex.app.modal.GetFoodieVideoModelItem
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import unnamed.VideoPlayerFragment

/**
 * Both callbacks share the ClickOnAddFoodieVideo type, but this adapter calls only
 * onAddFoodieVideoClick on onAddVideoClick and only onDeleteFoodieVideoClick on onDeleteVide.
 */
class VideoAdapter(
    var mCon: Context?,
    var onAddVideoClick: ClickOnAddFoodieVideo,
    var onDeleteVide: ClickOnAddFoodieVideo,
    var videoList: ArrayList<GetFoodieVideoModelItem>
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.foodie_videos_row, parent, false)
        return ViewHolder(view)
    }

    // The first row is the "add video" tile, so there is one row more than videos
    override fun getItemCount(): Int {
        return videoList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each branch sets both visibilities because holders are recycled: a holder last bound to
        // a video can come back at position 0 and must hide its thumbnail.
        if (position == 0){
            holder.add_videos_constraint_layout.visibility = View.VISIBLE
            holder.video_constraint_background_img.visibility = View.GONE
        }else {

                holder.add_videos_constraint_layout.visibility = View.GONE
                holder.video_constraint_background_img.visibility = View.VISIBLE

            // For example, adapter position 3 shows videoList[2].
            val addVideoPosition = position - 1

            // serverPath and videoPath are joined with no separator added, so any slash between
            // them must come from one of the two values.
            val videoUrl = (Appcontroller.getInstance().serverPath+ videoList[addVideoPosition].videoPath)
            Log.e("=====","Video Path is :" + videoUrl)

            holder.video_count_adapter_text.text = " ${videoList[addVideoPosition].noOfViews} "

            val options = RequestOptions()
            // When mCon is null, no image is loaded and the view keeps whatever it showed before;
            // the thumbnail request loads the same URL.
            mCon?.let {
                Glide.with(it).load(videoUrl)
                    .apply(options).thumbnail(Glide.with(it).load(videoUrl))
                    .into(holder.video_view_adpter)
            }

            // The listener is replaced on every bind and uses the addVideoPosition from that bind.
            holder.deleteVideo.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    var videoPath = videoList[addVideoPosition].videoPath
                    Log.e("=====","======= Video Path is :" + videoPath)
                    // Only the last segment goes to the callback, so "a/b/clip.mp4" gives
                    // "clip.mp4", and a path with no slash is passed whole.
                    var path = videoPath.split("/")
                    var vdPath = path[path.size - 1]
                    Log.e("=====","======= path Path is :" + path[path.size - 1])
                    var photoId = videoList[addVideoPosition].photo_Id
                    onDeleteVide.onDeleteFoodieVideoClick(vdPath,photoId)
                }
            })

        }
    }



    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video_constraint_background_img: ConstraintLayout =
            itemView.findViewById<ConstraintLayout>(R.id.video_constraint_background_img)!!
        var add_videos_constraint_layout: ConstraintLayout =
            itemView.findViewById(R.id.add_videos_constraint_layout)
        var video_count_adapter_text: TextView =
            itemView.findViewById(R.id.video_count_adapter_text)
        var deleteVideo: ImageView =
            itemView.findViewById(R.id.deleteVideo)
        var video_view_adpter: ImageView =
            itemView.findViewById(R.id.video_view_adpter)
        init {

            add_videos_constraint_layout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // The tile is visible only at position 0, and this check ignores taps when the
                    // holder is at any other position, including NO_POSITION (-1).
                    if (adapterPosition == 0){
                        onAddVideoClick.onAddFoodieVideoClick()
                    }
                }
            })

            video_view_adpter.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // The list holds every video in videoList order, so index adapterPosition - 1
                    // points at the tapped video within it.
                    val video = ArrayList<VideoModel>()

                    for (item in videoList){
                        Log.e("profile image rif","" + BaseUrl.BASE_URL + "api/cynenexAssets/FOODIE/" +
                                Appcontroller.getInstance().getFoodieId() + "/" +
                                Appcontroller.getInstance().getFoodieId() + ".jpg")
                        // The profile image URL uses the foodie id as both folder and file name,
                        // and the video URL is built from BASE_URL plus "api/cynenexAssets/", not
                        // from the serverPath used for the thumbnail.
                        video.add(VideoModel(item.title,
                    BaseUrl.BASE_URL + "api/cynenexAssets/FOODIE/" + Appcontroller.getInstance().getFoodieId()
                        + "/" + Appcontroller.getInstance().getFoodieId() + ".jpg",
                    item.noOfLikes.toString(),
                    item.foodieObj.fName
                    + "  " + item.foodieObj.lName,
                            item.description,
                            item.tags,
                    BaseUrl.BASE_URL + "api/cynenexAssets/" + item.videoPath,
                    item.photo_Id.toString(),
                    "FOODIE",
                    Appcontroller.getInstance().getFoodieId()
                            ))
                    }

                    // These static fields are set before startActivity because the Intent carries
                    // no data of its own.
                    VideoPlayerFragment.videoModel = video
                    VideoPlayerFragment.yesProfileVideoPlay = true
                    VideoPlayerFragment.selectedVideoIndex = adapterPosition - 1
                    mCon?.startActivity(Intent(mCon, VideoHomeActivity::class.java))

                }
            })

        }
    }
}
