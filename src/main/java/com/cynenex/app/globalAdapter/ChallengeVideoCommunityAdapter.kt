/*
 * Binds a list of community challenge videos to RecyclerView rows and opens a full-screen player
 * when a row is tapped. Each row shows the video URL as an image, the description, a posted-time
 * text, the like count, and the poster's name and avatar. The poster is chosen by loginType, which
 * is FOODIE, RIF or RIO. A tap turns the whole list into VideoModel entries in the same order. It
 * stores them with the tapped index in VideoPlayerFragment's shared fields, then starts
 * VideoHomeActivity, which reads them.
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

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.model.mainModel.VideoChallangeListModelItem
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel

import unnamed.VideoPlayerFragment

class ChallengeVideoCommunityAdapter(var mCon: Context?, var item: ArrayList<VideoChallangeListModelItem>) : RecyclerView.Adapter<ChallengeVideoCommunityAdapter.ViewHolder>() {



  /**
   * Looks up the row's views once per holder, so binding only sets their content.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var challenge_img_adapter = itemView.findViewById<ImageView>(R.id.challenge_img_adapter)
    var posted_profile_img_challange_video = itemView.findViewById<ImageView>(R.id.posted_profile_img_challange_video)
    var challange_title_adapter_text = itemView.findViewById<TextView>(R.id.challange_title_adapter_text)
    var challange_description_adapter_text = itemView.findViewById<TextView>(R.id.challange_description_adapter_text)
    var challanged_posted_date_text = itemView.findViewById<TextView>(R.id.challanged_posted_date_text)
    var challange_like_adapter_text = itemView.findViewById<TextView>(R.id.challange_like_adapter_text)
    init {
      itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {

          // The whole list is rebuilt on every tap, so the player gets every video and not just
          // the tapped one.
          val videoList = ArrayList<VideoModel>()

          for (data in item!!) {

            var p = ""
            var a = ""
            var name = ""
            var loginType = ""
            var loginId = ""

            // All assets sit under BASE_URL + "api/cynenexAssets/", so a videoPath of "v/1.mp4"
            // becomes BASE_URL + "api/cynenexAssets/v/1.mp4".
            p = BaseUrl.BASE_URL + "api/cynenexAssets/"+ data.videoPath
            // Avatars follow TYPE/id/id.jpg, so foodieId 7 gives ".../FOODIE/7/7.jpg". Any other
            // loginType leaves the avatar, name, type and id as empty strings.
            if (data.loginType == "FOODIE") {
              a = BaseUrl.BASE_URL + "api/cynenexAssets/FOODIE/" + data.foodieObj.foodieId + "/" + data.foodieObj.foodieId + ".jpg"
              name = data.foodieObj.fName + " " + data.foodieObj.lName
              loginId = data.foodieObj.foodieId.toString()
              loginType = "FOODIE"
            }else if (data.loginType== "RIF"){
              a = BaseUrl.BASE_URL + "api/cynenexAssets/RIF/"+data.rifObj.rifId+"/"+data.rifObj.rifId+".jpg"
              name = data.rifObj.fName + " " + data.rifObj.lName
              loginId = data.rifObj.rifId.toString()
              loginType = "RIF"

            }else if (data.loginType=="RIO"){
              a = BaseUrl.BASE_URL + "api/cynenexAssets/RIO/"+data.rioObj.rioId+"/"+data.rioObj.rioId+".jpg"
              name = data.rioObj.businessName
              loginId = data.rioObj.rioId.toString()
              loginType = "RIO"

            }

            // The argument order must match VideoModel's constructor. The like count and photo_Id
            // are passed as strings.
            videoList.add(VideoModel(data.title, a, data.noOfLikes.toString(), name, data.description, data.tags, p, data.photo_Id.toString(), loginType,loginId))

          }

          // These shared fields must be set before startActivity, because the opened screen reads
          // them rather than Intent extras.
          VideoPlayerFragment.videoModel = videoList
          VideoPlayerFragment.yesProfileVideoPlay = true
          // adapterPosition lines up with videoList because the list was built from item in the
          // same order with no entries skipped.
          VideoPlayerFragment.selectedVideoIndex = adapterPosition
          mCon?.startActivity(Intent(mCon, VideoHomeActivity::class.java))
        }
      })
    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Passing false lets RecyclerView attach the row itself while still using the parent's layout
    // parameters.
    var view = LayoutInflater.from(parent.context).inflate(R.layout.chellanage_community_video_list_adapter,parent,false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    holder.challange_description_adapter_text?.setText(item!![position].description)
    holder.challanged_posted_date_text?.setText(Utils.getDaysTime(item!![position].created_dttm))
    holder.challange_like_adapter_text?.setText(item!![position].noOfLikes.toString()+" Likes")


    var options: RequestOptions = RequestOptions()
    Log.e("video path  ",BaseUrl.BASE_URL + "api/cynenexAssets/"+item!![position].videoPath)
    // Glide needs a Context, so a null mCon leaves the preview image unloaded.
    mCon?.let {
      Glide.with(it)
        .load(BaseUrl.BASE_URL + "api/cynenexAssets/"+item!![position].videoPath)
       .apply(options)
        .thumbnail(Glide.with(it).load(BaseUrl.BASE_URL + "api/cynenexAssets/"+item!![position].videoPath))
        .into(holder.challenge_img_adapter!!)
    }

    var  key =""
    var  a =""

    // The same loginType dispatch as the click handler, here only for the displayed name and
    // avatar. An unmatched type leaves both empty.
    if(item?.get(position)?.loginType!=null){
      if (item!![position].loginType=="FOODIE"){
        a = BaseUrl.BASE_URL + "api/cynenexAssets/FOODIE/" + item!![position].foodieObj.foodieId + "/" + item!![position].foodieObj.foodieId + ".jpg"
        key = item!![position].foodieObj.fName + " " + item!![position].foodieObj.lName
      }else if (item!![position].loginType== "RIF"){
        a = BaseUrl.BASE_URL + "api/cynenexAssets/RIF/"+item!![position].rifObj.rifId+"/"+item!![position].rifObj.rifId+".jpg"
        key = item!![position].rifObj.fName + " " + item!![position].rifObj.lName
      }else if (item!![position].loginType=="RIO"){
        a = BaseUrl.BASE_URL + "api/cynenexAssets/RIO/"+item!![position].rioObj.rioId+"/"+item!![position].rioObj.rioId+".jpg"
        key = item!![position].rioObj.businessName

      }
    }
    // The title text view shows the poster's name, not the challenge title.
    holder.challange_title_adapter_text?.setText(key)

     // Picasso rejects an empty path; a null path shows the placeholder
     Picasso.get()
       .load(if (a.isEmpty()) null else a)
       .placeholder(R.drawable.noimage)
      .into(holder.posted_profile_img_challange_video!!)

  }

  override fun getItemCount(): Int {



    // Every row position maps one-to-one onto an entry of item.
    return item!!.size
  }

}
