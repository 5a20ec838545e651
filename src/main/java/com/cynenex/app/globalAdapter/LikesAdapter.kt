/*
 * Shows the user's liked videos as a list of thumbnails and opens a full-screen player when one is
 * tapped. Binding loads each row's image with Glide from the app's server path joined to the
 * item's video path. A tap walks the whole videoList and builds a VideoModel for each entry that
 * has an RIO, RIF or foodie owner object, tagging it with that owner type. It then remembers where
 * the tapped row landed in that list. The list and start index go to static setters on
 * VideoPlayerFragment before VideoHomeActivity is started, so those setters must run first.
 */
package com.cynenex.app.globalAdapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.foodie.Interface.ClickOnDeleteFoodieLikedVideo
import com.cynenex.app.model.foodieModel.FoodieLikedVideoModelItem
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel

import java.util.ArrayList

import unnamed.VideoPlayerFragment

/**
 * mCon is nullable: with no context, rows get no image load and taps build the playlist but start
 * no activity.
 */
class LikesAdapter(var mCon: Context?, var videoList: ArrayList<FoodieLikedVideoModelItem>, var onClikcDeleteLikeVideo: ClickOnDeleteFoodieLikedVideo) :
    RecyclerView.Adapter<LikesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.foodie_liked_video_adapter,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    /**
     * The thumbnail URL is serverPath followed by the item's videoPath, with no separator added
     * between them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.video_constraint_background_img.setVisibility(View.VISIBLE)
        val serverVideo =
            Appcontroller.getInstance().serverPath + videoList[position].t0120Photos
                .videoPath
        Log.e("=====", "Video Path is :$serverVideo")
        val myOptions = RequestOptions()
        // Without a context no load is started, so a recycled row keeps whatever image it showed
        // before.
        if (mCon != null) {
            // The main request and its thumbnail request both load the same URL with empty
            // options.
            Glide.with(mCon!!).load(serverVideo).apply(myOptions)
                .thumbnail(Glide.with(mCon!!).load(serverVideo)).into(holder.video_view_adpter)
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * Inner class, so the click handler reads the adapter's current videoList and mCon when the
     * tap happens.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video_view_adpter: ImageView
        var video_constraint_background_img: ConstraintLayout

        init {
            video_constraint_background_img =
                itemView.findViewById(R.id.video_constraint_background_img)
            video_view_adpter = itemView.findViewById(R.id.video_view_adpter)
            // Builds the playlist from all liked videos and opens the player at the tapped one
            video_view_adpter.setOnClickListener {
                // Entries with none of the three owner objects are skipped, so playlist positions
                // can differ from adapter positions.
                val videoModelArrayList = ArrayList<VideoModel>()
                var selectedIndex = 0
                for ((i, modl) in videoList.withIndex()) {
                    // The index is recorded before the tapped row is added. With four rows where
                    // row 1 has no owner, tapping row 3 gives selectedIndex 2. If the tapped row
                    // has no owner, the index is the slot the next added entry takes, which equals
                    // the playlist size if none follows. If adapterPosition is -1, no row matches
                    // and the index stays 0.
                    if (i == adapterPosition) selectedIndex = videoModelArrayList.size
                    // Owner types are checked in the order RIO, RIF, foodie, and the first
                    // non-null one decides the branch. An item with several owners is listed once.
                    if (modl.t0120Photos.getRioObj() != null) {
                        var rifImage: String? = null
                        var rifImage1: String? = null
                        var rifCardHolderName: String? = null
                        var videoTitle: String? = null
                        var videoDesctiption: String? = null
                        var videoTags: String? = null
                        var noOfLike: String? = null
                        // The profile image path repeats the owner id as folder and file name. For
                        // example, rioId 42 gives serverPath + "RIO/42/42.jpg".
                        rifImage =
                            (Appcontroller.getInstance().serverPath +
                                    "RIO" + "/" + modl.t0120Photos.getRioObj().rioId.toString() + "/" + modl.t0120Photos.getRioObj()
                                .rioId.toString() + ".jpg")
                        rifImage1 =
                            Appcontroller.getInstance().serverPath + modl.t0120Photos.videoPath
                        // For RIO owners the display name is the business name, not a person's
                        // name.
                        rifCardHolderName = modl.t0120Photos.getRioObj().businessName.toString()
                        // A null title, description or tags becomes an empty string, so VideoModel
                        // never receives null for these three.
                        videoTitle =
                            if (modl.t0120Photos.title != null) modl.t0120Photos.title else ""
                        videoDesctiption =
                            if (modl.t0120Photos.description != null) modl.t0120Photos.description else ""
                        videoTags = if (modl.t0120Photos.tags != null) modl.t0120Photos.tags else ""
                        noOfLike = modl.t0120Photos.noOfLikes.toString()

                        // VideoModel argument order: title, profile image URL, like count, owner
                        // name, description, tags, video URL, photo id, owner type tag, owner id.
                        videoModelArrayList.add(
                            VideoModel(
                                videoTitle,
                                rifImage,
                                noOfLike,
                                rifCardHolderName,
                                videoDesctiption,
                                videoTags,
                                rifImage1,
                                modl.t0120Photos.photo_Id.toString(),
                                "RIO",
                                modl.t0120Photos.getRioObj().rioId.toString()
                            )
                        )
                    } else if (modl.t0120Photos.getRifObj() != null) {
                        // Same steps as the RIO branch, but with the "RIF" folder, the rifId and
                        // the owner's first and last name.
                        var rifImage: String? = null
                        var rifImage1: String? = null
                        var rifCardHolderName: String? = null
                        var videoTitle: String? = null
                        var videoDesctiption: String? = null
                        var videoTags: String? = null
                        var noOfLike: String? = null
                        rifImage =
                            (Appcontroller.getInstance().serverPath +
                                    "RIF" + "/" + modl.t0120Photos.getRifObj().rifId.toString() + "/" + modl.t0120Photos.getRifObj()
                                .rifId.toString() + ".jpg")
                        rifImage1 =
                            Appcontroller.getInstance().serverPath + modl.t0120Photos.videoPath
                        // First and last name are joined with two spaces here, while the foodie
                        // branch uses one.
                        rifCardHolderName =
                            modl.t0120Photos.getRifObj().fName + "  " + modl.t0120Photos.getRifObj().lName
                        videoTitle =
                            if (modl.t0120Photos.title != null) modl.t0120Photos.title else ""
                        videoDesctiption =
                            if (modl.t0120Photos.description != null) modl.t0120Photos.description else ""
                        videoTags = if (modl.t0120Photos.tags != null) modl.t0120Photos.tags else ""
                        noOfLike = modl.t0120Photos.noOfLikes.toString()

                        videoModelArrayList.add(
                            VideoModel(
                                videoTitle,
                                rifImage,
                                noOfLike,
                                rifCardHolderName,
                                videoDesctiption,
                                videoTags,
                                rifImage1,
                                modl.t0120Photos.photo_Id.toString(),
                                "RIF",
                                modl.t0120Photos.getRifObj().rifId.toString()
                            )
                        )
                    } else if (modl.t0120Photos.foodieObj != null) {
                        // Same steps again for foodie owners, using the "FOODIE" folder and
                        // foodieId.
                        var rifImage: String? = null
                        var rifImage1: String? = null
                        var rifCardHolderName: String? = null
                        var videoTitle: String? = null
                        var videoDesctiption: String? = null
                        var videoTags: String? = null
                        var noOfLike: String? = null
                        rifImage =
                            (Appcontroller.getInstance().serverPath +
                                    "FOODIE" + "/" + modl.t0120Photos.foodieObj.foodieId.toString() + "/" + modl.t0120Photos.foodieObj
                                .foodieId.toString() + ".jpg")
                        rifImage1 =
                            Appcontroller.getInstance().serverPath + modl.t0120Photos.videoPath
                        rifCardHolderName =
                            modl.t0120Photos.foodieObj.fName + " " + modl.t0120Photos.foodieObj.lName
                        videoTitle =
                            if (modl.t0120Photos.title != null) modl.t0120Photos.title else ""
                        videoDesctiption =
                            if (modl.t0120Photos.description != null) modl.t0120Photos.description else ""
                        videoTags = if (modl.t0120Photos.tags != null) modl.t0120Photos.tags else ""
                        noOfLike = modl.t0120Photos.noOfLikes.toString()

                        videoModelArrayList.add(
                            VideoModel(
                                videoTitle,
                                rifImage,
                                noOfLike,
                                rifCardHolderName,
                                videoDesctiption,
                                videoTags,
                                rifImage1,
                                modl.t0120Photos.photo_Id.toString(),
                                "FOODIE",
                                modl.t0120Photos.foodieObj.foodieId.toString()
                            )
                        )
                    }
                }
                // These values are handed over through static setters rather than Intent extras,
                // so they must be set before the activity starts.
                VideoPlayerFragment.setVideoModel(videoModelArrayList)
                VideoPlayerFragment.setYesProfileVideoPlay(true)
                // The start index is the tapped row's place in the playlist, found from its
                // adapter position when the click happens rather than when the view was bound.
                VideoPlayerFragment.setSelectedVideoIndex(selectedIndex)
                // The Intent carries no extras; the player gets its data only from the setters
                // above.
                if (mCon != null) {
                    mCon!!.startActivity(Intent(mCon, VideoHomeActivity::class.java))
                }
            }
        }
    }
}
