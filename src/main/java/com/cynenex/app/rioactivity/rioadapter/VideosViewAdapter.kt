/*
 * Shows video items whose images Glide loads from the server asset path, and opens a player screen
 * when a row is tapped. Binding reads only the item at its own position. A tap rebuilds one
 * VideoModel per item in videolist, stores that list, the tapped index and a flag in static fields
 * of VideoPlayerFragment, then starts VideoHomeActivity.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Videoupdatedresponse
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel

import unnamed.VideoPlayerFragment

/**
 * mCon is used for Glide and for starting the activity; when it is null, no image loads and a tap
 * sets the static fields but starts nothing.
 */
class VideosViewAdapter(var mCon: Context?, var videolist: List<Videoupdatedresponse>?) :
    RecyclerView.Adapter<VideosViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.video_view_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoupdatedresponse = videolist?.get(position)
        Log.e("videourl", BaseUrl.BASE_URL + "api/cynenexAssets/" + videoupdatedresponse?.videoThumbnails)
        val options = RequestOptions()
        Log.e("video path  ", BaseUrl.BASE_URL + "api/cynenexAssets/" + videoupdatedresponse?.videoPath)

        // The image URL uses videoPath rather than videoThumbnails; a videoPath of "v/1.mp4" gives
        // BASE_URL + "api/cynenexAssets/v/1.mp4".
        val imgUrl =
            BaseUrl.BASE_URL + "api/cynenexAssets/" + videoupdatedresponse?.videoPath
        mCon?.let {
            Glide.with(it)
                .load(imgUrl)
                .apply(options)
                .thumbnail(Glide.with(it).load(imgUrl))
                .into(holder.gallery_video_img)
        }
    }

    override fun getItemCount(): Int {
        // Throws if videolist is null, so the adapter must be given a list; an empty list yields
        // zero rows.
        return videolist!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_video_img: ImageView = itemView.findViewById(R.id.gallery_video_img)

        var adapter_filter_text: TextView? = null

        /**
         * The listener is set once per holder, so the index it records comes from adapterPosition
         * at tap time, not from the position of the first bind.
         */
        init {
            itemView.setOnClickListener {
                val videoModelList: ArrayList<VideoModel> = ArrayList()
                for (videoupdatedresponse1 in videolist!!) {
                    // For a rifId of 42 this gives BASE_URL + "api/cynenexAssets/RIF/42/42.jpg",
                    // an image keyed by the owner id rather than by the video.
                    val thumbnailUrl = "${BaseUrl.BASE_URL}api/cynenexAssets/RIF/" +
                            videoupdatedresponse1.rifObj.rifId +
                            "/${videoupdatedresponse1.rifObj.rifId}.jpg"
                    val playerCoverResources = BaseUrl.BASE_URL + "api/cynenexAssets/" + videoupdatedresponse1.videoPath
                    val videoTitle = videoupdatedresponse1.title
                    val videoOwner =
                        videoupdatedresponse1.rifObj.fName + "  " + videoupdatedresponse1.rifObj.lName
                    var desc: String = videoupdatedresponse1.description
                    val tag: String = videoupdatedresponse1.tags
                    val likes_count: String = videoupdatedresponse1.noOfLikes
                    val photoId: String =videoupdatedresponse1.photo_Id.toString()
                    // Every item gets the owner type "RIF", and its owner_id is the same rifId
                    // used in the thumbnail path.
                    val owner_type: String ="RIF"
                    val owner_id : String=videoupdatedresponse1.rifObj.rifId.toString()
                    Log.e("profile image rif",thumbnailUrl)

                    val videoModel =
                        VideoModel(videoTitle, thumbnailUrl, likes_count, videoOwner, desc, tag, playerCoverResources,photoId,owner_type,owner_id)
                    videoModelList.add(videoModel)
                }
                // The tapped index lines up with this list because the list is built in videolist
                // order. All three fields are assigned before the activity starts.
                VideoPlayerFragment.videoModel = videoModelList
                VideoPlayerFragment.selectedVideoIndex = adapterPosition
                VideoPlayerFragment.yesProfileVideoPlay=true
                mCon?.startActivity(
                    Intent(
                        mCon,
                        VideoHomeActivity::class.java
                    )
                )
            }
        }
    }
}
