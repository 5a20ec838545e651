/*
 * Lists a foodie's videos, showing a view count and a Glide-loaded image for each row. Tapping a
 * row's image converts the whole videoList into VideoModel objects with absolute URLs under
 * BaseUrl.BASE_URL + "api/assets/". It stores them, the tapped index and a profile flag in static
 * fields of VideoPlayerFragment, and only then starts VideoHomeActivity; nothing is put in the
 * Intent. The row image is loaded from Appcontroller's serverPath instead of BaseUrl. The delete
 * icon is hidden on each bind.
 */
package com.cynenex.app.foodieProfileView.adapter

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
import com.cynenex.app.modal.GetFoodieVideoModelItem
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel

import java.util.ArrayList

import unnamed.VideoPlayerFragment

class FoodieVideoAdapter(var mCon: Context?, var videoList:ArrayList<GetFoodieVideoModelItem>) :  RecyclerView.Adapter<FoodieVideoAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video_count_adapter_text = itemView.findViewById(R.id.video_count_adapter_text) as TextView
        var video_view_adpter = itemView.findViewById(R.id.video_view_adpter) as ImageView
        var deleteVideo= itemView.findViewById(R.id.deleteVideo) as ImageView
        var video_constraint_background_img = itemView.findViewById(R.id.video_constraint_background_img) as ConstraintLayout

        init {

            video_view_adpter.setOnClickListener {
                val videoModelList = ArrayList<VideoModel>()
                for (element in videoList) {
                   // The profile picture URL reuses the foodie id as folder and file name; id 7
                   // gives BASE_URL + "api/assets/FOODIE/7/7.jpg".
                   val photoName=BaseUrl.BASE_URL + "api/assets/FOODIE/"+
                           element.foodieObj.foodieId+"/"+element.foodieObj.foodieId+".jpg"

                 val videoPath=  BaseUrl.BASE_URL + "api/assets/"+element.videoPath
                // First and last name are joined with two spaces.
                val userDetails=element.foodieObj.fName+"  "+element.foodieObj.lName
                    Log.e("profile image rif",photoName)
                    // In order, the values passed are the title, the picture URL, the like count
                    // as text, the name, the description, the tags, the video URL, photo_Id as
                    // text, the literal "FOODIE" and the foodie id as text.
                    videoModelList.add(
                        VideoModel(
                            element.title,
                            photoName, element.noOfLikes.toString(),
                            userDetails, element.description, element.tags,
                            videoPath,
                            element.photo_Id.toString(), "FOODIE", element.foodieObj.foodieId.toString()
                        )
                    )
                }

                // These shared fields are assigned before the activity starts, because the Intent
                // carries no extras.
                VideoPlayerFragment.videoModel=videoModelList
                VideoPlayerFragment.yesProfileVideoPlay=true
                VideoPlayerFragment.selectedVideoIndex=adapterPosition
                // If mCon is null, the list and fields are still set but no activity starts.
                mCon?.startActivity(Intent(mCon, VideoHomeActivity::class.java))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.foodie_videos_row_one, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.deleteVideo.visibility=View.GONE
        holder.video_constraint_background_img.visibility = View.VISIBLE
        // serverPath is prefixed to the stored relative videoPath.
        val videoPath= Appcontroller.instance.serverPath+ videoList.get(position).videoPath
        Log.e("=====", "Video Path is :$videoPath")
        // The count is padded with one space on each side, for example " 12 ".
        holder.video_count_adapter_text.text= " " + videoList.get(position).noOfViews.toString()+" "
        val requestOptions = RequestOptions()
        mCon?.let {
            Glide.with(it)
                    .load(videoPath)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(it).load(videoPath))
                    .into(holder.video_view_adpter)
        }

        holder.deleteVideo.setOnClickListener {
            val videoPath=videoList.get(position).videoPath
            Log.e("=====", "======= Video Path is :$videoPath")
            // The file name is the last "/" segment; "videos/abc.mp4" gives "abc.mp4".
            val videoPathArray= videoPath.split("/")
            val videoFileName=videoPathArray[videoPathArray.size-1]
            Log.e("=====", "======= path Path is :"+videoPathArray.get(videoPathArray.size-1))
            val videoId= videoList.get(position).photo_Id
        }
    }
    override fun getItemCount(): Int {
        return videoList.size
    }
}
