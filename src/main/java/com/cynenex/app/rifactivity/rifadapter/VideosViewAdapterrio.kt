/*
 * Shows each RioVideoModelItem as a video_view_adapter row, with Glide drawing a frame from the
 * video URL. Tapping a row turns the whole videolist into VideoModel entries and stores them in
 * VideoPlayerFragment's static fields. It also stores the tapped position and the
 * yesProfileVideoPlay flag there, then starts VideoHomeActivity. These fields are set before
 * startActivity, so the player sees the full list and the chosen index when it opens.
 */
package com.cynenex.app.rifactivity.rifadapter

import com.cynenex.app.Web_service.BaseUrl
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
import com.cynenex.app.model.rifModel.RioVideoModelItem
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import unnamed.VideoPlayerFragment

class VideosViewAdapterrio(var mCon: Context?,
                           var videolist: ArrayList<RioVideoModelItem>?) : RecyclerView.Adapter<VideosViewAdapterrio.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.video_view_adapter, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_video_img: ImageView = itemView.findViewById(R.id.gallery_video_img)
        var adapter_filter_text: TextView? = null
        init {
                        // The listener is attached once per holder. It reads adapterPosition at
                        // click time, so the index stays right after the view is recycled for
                        // another row.
                        itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    var urllist=ArrayList<VideoModel>()
                    videolist!!.forEach {
                        // rioId is used for both the folder and the file name, so rioId 7 gives
                        // BASE_URL + "api/assets/RIO/7/7.jpg". Every video with the same rioId
                        // shares that thumbnail.
                        val videoThumbnailUrl =BaseUrl.BASE_URL + "api/assets/RIO/"+it.rioObj.rioId+"/"+it.rioObj.rioId+".jpg"
                        val videoUrl =BaseUrl.BASE_URL + "api/assets/"+it.videoPath
                        val businessName = it.rioObj.businessName+"  "
                        Log.e("profile image rif",videoThumbnailUrl)
                        urllist.add(VideoModel(it.title,videoThumbnailUrl,it.noOfLikes.toString(),businessName,it.description,it.tags,videoUrl,it.photo_Id.toString(),"RIO",it.rioObj.rioId.toString()))
                    }
                    VideoPlayerFragment.videoModel=urllist
                    // urllist is built from videolist in order, one entry per item, so the adapter
                    // position is also the index into urllist.
                    VideoPlayerFragment.selectedVideoIndex=adapterPosition
                    VideoPlayerFragment.yesProfileVideoPlay=true
                    mCon?.startActivity(Intent(mCon,VideoHomeActivity::class.java)) }

            })
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item= videolist?.get(position)
        Log.e("videourl","${StringBuilder().append(BaseUrl.BASE_URL + "api/assets/").append("RIO/").append(item?.videoThumbnails).toString()}")
        val options = RequestOptions()
        Log.e("video path  ",BaseUrl.BASE_URL + "api/assets/"+item?.videoPath)
        // The video file's own URL serves as the image source, built the same way as the playback
        // URL in the click handler.
        val videoUrl = BaseUrl.BASE_URL + "api/assets/"+item?.videoPath
        // With no mCon, nothing is loaded, and a recycled row keeps the image it last showed.
        mCon?.let {
            Glide.with(it)
                .load(videoUrl)
                .apply(options)
                .thumbnail(Glide.with(it).load(videoUrl))
                .into(holder.gallery_video_img)
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, or this throws.
        return videolist!!.size
    }
}
