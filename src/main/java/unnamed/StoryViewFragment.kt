/*
 * Plays one video story in a looping ExoPlayer and shows its title, author, hashtags, description
 * and like count, all taken from the VideoModel kept in the fragment arguments. onViewCreated
 * reads the model and calls setData. setData builds the player on first use through getPlayer,
 * then calls prepareMedia, which starts playback, adds the listener that posts a view record, and
 * for logged-in users asks the server whether this video is already liked. That answer and each
 * heart tap set likeidstatus and likeId, which decide whether the next tap sends a LIKE or an
 * UNLIKE. Pause and resume follow onPause and onResume, the player is released in onDestroy, and
 * onDestroyView clears mContext so that network responses arriving later skip their UI work.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.R
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.uidesign.Login
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import com.cynenex.app.videoViewPackage.ui.story.VideoInterface
import com.cynenex.app.videoViewPackage.ui.story.pojo.videofetchmodel
import com.cynenex.app.videoViewPackage.ui.story.pojo.videolikemodel

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoryViewFragment : BaseFragment(R.layout.fragment_story_view) {
    var playInterface: VideoInterface? =null
    private var simplePlayer: SimpleExoPlayer? = null
    /**
     * Built in prepareVideoPlayer next to the player, and stays null when Appcontroller returns no
     * cache.
     */
    private var cacheDataSourceFactory: CacheDataSourceFactory? = null
    /**
     * Cache shared through Appcontroller, so media read through cacheDataSourceFactory is kept in
     * that shared cache.
     */
    private val simpleCache = Appcontroller.getSimpleCache()
    private var storiesDataModel: VideoModel? = null
    private var storyUrl: String? = null
    /**
     * Cleared after the first onTracksChanged, so updateCount runs at most once per fragment
     * instance, however often tracks change later.
     */
    var first_view_upload: Boolean = true
    var video_player_profile_pic: ImageView?=null
    /**
     * Request body for the like endpoint, reused on every heart tap along with the nested maps
     * below. Keys a LIKE puts in (type, created_dttm, the user and role maps) therefore stay in
     * the map when a later UNLIKE is sent.
     */
    private val parentobject = HashMap<String, Any?>()
    private val t0120Photos = HashMap<String, Any?>()
    private val t0100Rio = HashMap<String, Any?>()
    private val t0041Rif = HashMap<String, Any?>()
    private val t0700Foodie = HashMap<String, Any?>()
    private val t0040UserCreatedBy = HashMap<String, Any?>()
    var video_heart_img: ImageView?=null
    /**
     * "LIKE" means the next heart tap sends a like, and "UNLIKE" means it sends an unlike carrying
     * likeId. Readfavouritesdata, Savefavouritesdata and its failure callback set it.
     */
    private var likeidstatus: String ="LIKE"
    var video_player_total_like: TextView? =null
    /**
     * Server id of the current user's like on this video, taken from the read response or from a
     * successful LIKE response, and sent back with UNLIKE.
     */
    var likeId: Long =0
    /**
     * Set in onViewCreated and cleared in onDestroyView. The network callbacks test it for null to
     * tell whether the view still exists.
     */
    var mContext: Context? = null
    /**
     * Local like total, seeded from the model in setData and moved up or down by each like
     * response.
     */
    var videoTotalLikes: Long =0
    var play_false: Boolean =false// true while playback is paused by the user
    private var notallowclick: Boolean=false


    /**
     * Added to the player in prepareMedia. The view is counted only once the player has loaded
     * track information, not when the fragment is created.
     */
    private val playerCallback = object : Player.EventListener {
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            super.onTracksChanged(trackGroups, trackSelections)
            Log.e("", "onPlayerStateChanged playbackState: $trackSelections")

            if (first_view_upload) {
                updateCount()
                first_view_upload = false
            }
        }


        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.e("", "onPlayerStateChanged playbackState: $playbackState")

            if (playbackState == Player.STATE_READY) {
                simplePlayer!!.duration

                Log.e("TAG", "")
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
        }
    }
    companion object {
        /**
         * The model is kept in the arguments, so a fragment the system recreates through the
         * no-arg constructor reads it back in onViewCreated too.
         */
        fun newInstance(videoModel: VideoModel): StoryViewFragment {
            val fragment = StoryViewFragment()
            fragment.arguments = Bundle().apply { putSerializable("videoModel", videoModel) }

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to a nullable type gives null when the argument is missing.
        storiesDataModel = arguments?.getSerializable("videoModel") as VideoModel?
        video_player_profile_pic=view.findViewById(R.id.video_player_profile_pic);
        video_heart_img=view.findViewById(R.id.video_heart_img);
        video_player_total_like=view.findViewById(R.id.video_player_total_like);
        // Only a marker that the view is alive; the callbacks use it for nothing else.
        mContext = requireActivity()

        object : CountDownTimer(3000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                Log.e("","Not yet implemented")
            }

            override fun onFinish() {

                Log.e("","Not yet implemented")
            }

        }.start()
    ///heart layout data
        video_heart_img?.setOnClickListener {
            // A userId_2 of "0" is treated as not logged in, so the tap opens Login instead of
            // sending a like.
            if (Appcontroller.getInstance().userId_2.equals("0")) {
                startActivity(Intent(requireActivity(), Login::class.java))
            } else {
                Savefavouritesdata()
            }
        }

        // Needs storiesDataModel and the three view fields above, so it has to come after they are
        // assigned.
        setData()

    }

    /**
     * Connects the player to the view, starts the media and fills every label from
     * storiesDataModel.
     */
    private fun setData(){
        // Creates the player on the first call. Later calls return the same instance.
        val player = getPlayer()
        val playerView: PlayerView = requireView().findViewById(R.id.player_view_story)//PlayerView
        playerView.player = player
        storyUrl = storiesDataModel?.videoURl
        // With no URL the player is attached but never prepared. Readfavouritesdata is only
        // reached through prepareMedia, so the like state is not read either.
        if (storyUrl != null) {
            prepareMedia(storyUrl!!)
        }

        val playerView1: PlayerView = requireView().findViewById(R.id.player_view_story)//PlayerView
        // RESIZE_MODE_FILL stretches the video to the whole view and ignores its aspect ratio.
        playerView1.resizeMode=AspectRatioFrameLayout.RESIZE_MODE_FILL

        requireView().findViewById<TextView>(R.id.video_player_profile_name).text =
            storiesDataModel?.userName
        requireView().findViewById<TextView>(R.id.video_player_title_text).text =
            storiesDataModel?.videoTitle
        if (video_player_total_like != null) {
            video_player_total_like!!.setText(
                storiesDataModel?.videoTotalLikes
            )
        }
        requireView().findViewById<TextView>(R.id.foodiedescriptionTextView2).text =storiesDataModel?.description
        requireView().findViewById<TextView>(R.id.video_hash_tag_name_text).text =
            storiesDataModel?.hashTag
        Picasso.get().load(storiesDataModel?.videoProfileImageUrl)
            .placeholder(R.drawable.noimage).into(video_player_profile_pic)
        // Seeds the counter that like responses then add to or subtract from.
        videoTotalLikes = storiesDataModel?.videoTotalLikes!!.toLong()
        requireView().findViewById<ImageView>(R.id.pause_video_exoplayer).visibility=View.GONE
        // Each tap flips play_false, shows the pause icon only while paused and sets playWhenReady
        // to match. Tapping twice ends in the same state as before.
        requireView().findViewById<FrameLayout>(R.id.play_fragment_video).setOnClickListener { v ->
            if (play_false == true) {
                play_false =false
                requireView().findViewById<ImageView>(R.id.pause_video_exoplayer).visibility= View.GONE

                player?.playWhenReady = true
            } else {
                play_false =true
                requireView().findViewById<ImageView>(R.id.pause_video_exoplayer).visibility= View.VISIBLE

                player?.playWhenReady = false
            }
        }
        // Opens the author's profile according to userType. RIF and FOODIE pass the id through a
        // static setter, RIO passes it as an intent extra, and any other type makes the tap do
        // nothing.
        video_player_profile_pic?.setOnClickListener {
            val type: String? = storiesDataModel?.userType
            val typeID: String? = storiesDataModel?.userTypeID
            if (type!!.equals("RIF")) {
                RifProfileView.setRifID(typeID!!)
                startActivity(Intent(requireActivity(),RifProfileView::class.java))
            }else if (type.equals("RIO")) {
                val intent = Intent(it.context, RioProfileViewActivity::class.java)
                intent .putExtra("imageurl", Appcontroller.getInstance().getRIOImg(typeID!!))
                intent.putExtra("rioId", typeID!!)
                intent.putExtra("favouriteFlag", false)
                startActivity(intent)
            } else if (type.equals("FOODIE")) {
                FoodieProfileViewActivity.setFoodieId(typeID!!)
                startActivity(Intent(requireActivity(), FoodieProfileViewActivity::class.java))
            }

        }
    }

    /**
     * Playback stops before super.onPause, and play_false is set so that onResume starts it again.
     */
    override fun onPause() {
        pauseVideo()
         super.onPause()
        play_false = true
    }

    override fun onResume() {
        super.onResume()
        // onPause always sets play_false, so this resumes even a video the user paused. play_false
        // is cleared, so the next tap on the frame takes the pause branch.
        if (play_false == true) {
            play_false =false
            requireView().findViewById<ImageView>(R.id.pause_video_exoplayer).visibility= View.GONE

            simplePlayer?.playWhenReady = true
        }
    }

    /**
     * The player is released only here, not in onDestroyView, so it outlives the view while the
     * fragment itself still exists.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * newSimpleInstance uses ExoPlayer's default renderers and track selector. The cache factory
     * reads over HTTP with a user agent built from the "exo" application name.
     */
    private fun prepareVideoPlayer() {
        simplePlayer = ExoPlayerFactory.newSimpleInstance(requireActivity() )
        cacheDataSourceFactory =
            simpleCache?.let {
                CacheDataSourceFactory(
                    it,
                    DefaultHttpDataSourceFactory(Util.getUserAgent(requireActivity(), "exo"))
                )
            }

    }

    private fun getPlayer(): SimpleExoPlayer? {
        if (simplePlayer == null) {
            prepareVideoPlayer()
        }
        return simplePlayer
    }

    /**
     * Builds a progressive source over the cache-backed HTTP factory, so data already in
     * simpleCache is read from there instead of the network.
     */
    private fun prepareMedia(linkUrl: String) {
        val uri = Uri.parse(linkUrl)


        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory!!).createMediaSource(uri)

        // Both true flags reset the position and the player state, so playback starts from the
        // beginning of the new source.
        simplePlayer?.prepare(mediaSource, true, true)
        // REPEAT_MODE_ONE loops the single video without end, and playWhenReady starts it as soon
        // as enough is buffered.
        simplePlayer?.repeatMode = Player.REPEAT_MODE_ONE
        simplePlayer?.playWhenReady = true
        simplePlayer?.addListener(playerCallback)


        // load the current like state for logged-in users
        if (!Appcontroller.getInstance().userId_2.equals("0")) {
        Readfavouritesdata()
        }

    }

    /**
     * Turns artwork on and sets the drawable that PlayerView uses when the media has no artwork of
     * its own.
     */
    private fun setArtwork(drawable: Drawable?, playerView: PlayerView) {
        playerView.useArtwork = true
        playerView.defaultArtwork = drawable
    }

    private fun playVideo() {
        simplePlayer?.playWhenReady = true
    }

    /**
     * With a player present, this seeks to the start of the current window and plays again without
     * preparing the source again.
     */
    private fun restartVideo() {
        if (simplePlayer == null) {
            storyUrl?.let { prepareMedia(it) }
        } else {
            simplePlayer?.seekToDefaultPosition()
            simplePlayer?.playWhenReady = true
        }
    }

    private fun pauseVideo() {
        simplePlayer?.playWhenReady = false
    }

    /**
     * stop(true) drops the media source and resets the player before release frees its resources.
     */
    private fun releasePlayer() {

        simplePlayer?.stop(true)
        simplePlayer?.release()

    }


    private fun startPlayer() {
        simplePlayer?.playWhenReady = true
        simplePlayer?.playbackState
    }

    /*update view service*/

    private fun updateCount() {
        val object1 = JsonObject()
        object1.addProperty("viewId", 0)
        object1.addProperty("type", Appcontroller.getInstance().getType())
        object1.addProperty("created_dttm",Appcontroller.getInstance().getCurrentTimestamp())
        // All three role objects are added with a null id first, so the body always has the keys
        // t0100Rio, t0041Rif and t0700Foodie.
        var jsonObject = JsonObject()
        jsonObject.add("rioId", null)
        object1.add("t0100Rio", jsonObject)
        var jsonObject0 = JsonObject()
        jsonObject0.add("rifId", null)
        object1.add("t0041Rif", jsonObject0)
        var jsonObject00 = JsonObject()
        jsonObject00.add("foodieId", null)
        object1.add("t0700Foodie", jsonObject00)

        // Example: for type "RIF" the body ends with t0041Rif {rifId: id}, while t0100Rio and
        // t0700Foodie keep null ids. The RIO branch fills the object that is already attached; the
        // other branches replace theirs with a new one, which gives the same JSON.
        if (Appcontroller.getInstance().getType()!!.equals("RIO")) {
            jsonObject.addProperty("rioId", Appcontroller.getInstance().getRioId())
            object1.add("t0100Rio", jsonObject)
        } else if (Appcontroller.getInstance().getType()!!.equals("RIF")) {
            val jsonObject02 = JsonObject()
            jsonObject02.addProperty("rifId", Appcontroller.getInstance().getRifId())
            object1.add("t0041Rif", jsonObject02)
        } else if (Appcontroller.getInstance().getType()!!.equals("FOODIE")) {
            val jsonObject002 = JsonObject()
            jsonObject002.addProperty("foodieId", Appcontroller.getInstance().foodieId)
            object1.add("t0700Foodie", jsonObject002)
        } else {
            // Any type other than RIO, RIF or FOODIE replaces the earlier type value with
            // "GUEST_USER", and all role ids stay null.
            object1.addProperty("type", "GUEST_USER")
        }
        val jsonObject000 = JsonObject()
        jsonObject000.addProperty(
            "photo_Id", storiesDataModel!!.photoId
        )
        object1.add("t0120Photos", jsonObject000)
        val jsonObject0001 = JsonObject()
        jsonObject0001.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        object1.add("t0040UserCreatedBy", jsonObject0001)
        val call =BaseUrl.getApiService().updateViewCount(object1)
        call!!.enqueue(object : Callback<DeleteTableModel?> {
            override fun onResponse(
                call: Call<DeleteTableModel?>,
                response: Response<DeleteTableModel?>
            ) {
                // A response that arrives after onDestroyView is ignored.
                if (mContext != null) {
                    if (response.isSuccessful) {
                        val viewCountResponse: DeleteTableModel? = response.body()
                        viewCountResponse?.responseMessage.equals("Record saved successfully")
                    }
                }
            }
            override fun onFailure(call: Call<DeleteTableModel?>, t: Throwable) {
                Log.v("checkdtaa", "error is$t")
            }
        })
    }

    // like / unlike the current video

    private fun Savefavouritesdata() {
        notallowclick = true

        // A new like is sent with likeId "0". Only the role map that matches the viewer's type is
        // attached, with the id taken from Appcontroller.
        if (likeidstatus.equals("LIKE")) {
            parentobject["likeId"] = "0"
            parentobject["type"] = Appcontroller.getInstance().getType()!!
            parentobject["moduleName"] = "LIKE"
            parentobject["t0040UserCreatedBy"] = t0040UserCreatedBy
            parentobject["created_dttm"] = Appcontroller.getInstance().getSimpleDate()
            parentobject["t0120Photos"] = t0120Photos
            t0040UserCreatedBy["user_Id"] = Appcontroller.getInstance().userId_2
            t0120Photos["photo_Id"] =
                storiesDataModel?.photoId
            if (Appcontroller.getInstance().getType()!!.equals("RIO")) {
                t0100Rio["rioId"] = Appcontroller.getInstance().getRioId()
                parentobject["t0100Rio"] = t0100Rio
            } else if (Appcontroller.getInstance().getType()!!.equals("RIF")) {
                t0041Rif["rifId"] = Appcontroller.getInstance().getRifId()
                parentobject["t0041Rif"] = t0041Rif
            } else if (Appcontroller.getInstance().getType()!!.equals("FOODIE")) {
                t0700Foodie["foodieId"] = Appcontroller.getInstance().getFoodieId()
                parentobject["t0700Foodie"] = t0700Foodie
            }
            Log.v("hashmap", parentobject.toString())
            // The status flips when the request is built, before any response arrives. A failed
            // request flips it back.
            likeidstatus = "UNLIKE"
        } else {
            // An unlike sends the stored likeId. Because parentobject is reused, an UNLIKE after a
            // LIKE in the same fragment still carries that LIKE's type, date and role fields.
            parentobject["likeId"] = likeId
            parentobject["moduleName"] = "UNLIKE"
            parentobject["t0120Photos"] = t0120Photos
            t0120Photos["photo_Id"] =
                storiesDataModel?.photoId
            Log.v("hashmap", parentobject.toString())
            likeidstatus = "LIKE"
        }

            // LIKE and UNLIKE go to the same endpoint and differ only in moduleName and likeId.
            val call= BaseUrl.getApiService().favvideos(parentobject)
            call!!.enqueue(object : Callback<videolikemodel?> {
                override fun onResponse(
                    call: Call<videolikemodel?>,
                    response: Response<videolikemodel?>
                ) {

                    if (response.isSuccessful && mContext != null) {
                        val likeResponse: videolikemodel? = response.body()
                        // Only this exact message counts as a like. Any other message, or a null
                        // body, takes the unlike branch: the white heart is shown and the count is
                        // lowered.
                        if (likeResponse?.responseMessage.equals("LIKE saved successfully")
                        ) {
                            Toast.makeText(requireActivity(), "You liked this video", Toast.LENGTH_SHORT)
                                .show()
                            // Kept so that the next tap, now in the "UNLIKE" state, can name this
                            // like.
                            likeId=response.body()!!.likeId
                            videoTotalLikes = videoTotalLikes + 1
                            video_heart_img?.setImageResource(R.drawable.heart_red)
                            video_player_total_like?.setText(videoTotalLikes.toString())
                        } else {
                            Toast.makeText(requireContext(), "You disliked this video", Toast.LENGTH_SHORT).show()
                            video_heart_img?.setImageResource(R.drawable.white_heart)
                            videoTotalLikes = maxOf(videoTotalLikes - 1, 0L)

                            // The count is kept at zero or above, so the label never shows a
                            // negative value.
                            video_player_total_like?.setText(videoTotalLikes.toString())
                        }

                    }
                }

                override fun onFailure(call: Call<videolikemodel?>, t: Throwable) {
                    Log.v("checkdtaa", "error is$t")
                    likeidstatus = if (likeidstatus.equals("LIKE")) "UNLIKE" else "LIKE"
                }
            })

    }

    // reads whether the current user already liked this video
    private fun Readfavouritesdata() {

        val jsonObject = JsonObject()
        jsonObject.addProperty("type", Appcontroller.getInstance().getType())
        var jsonObjectrio = JsonObject()
        jsonObjectrio.add("rioId", null)
        jsonObject.add("t0100Rio",jsonObjectrio)

        var jsonObjectrif = JsonObject()
        jsonObjectrif.add("rifId", null)
        jsonObject.add("t0041Rif",jsonObjectrif)

        var jsonObjectfoodie = JsonObject()
        jsonObjectfoodie.add("foodieId", null)
        jsonObject.add("t0700Foodie",jsonObjectfoodie)
        // As in updateCount, only the role matching the viewer's type gets a real id.
        if (Appcontroller.getInstance().type!!.equals("RIO")) {
            jsonObjectrio.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject.add("t0100Rio",jsonObjectrio)
        }
        else if(Appcontroller.getInstance().type!!.equals("RIF"))
        {
            val jsonObjectrif = JsonObject()
            jsonObjectrif.addProperty("rifId",Appcontroller.getInstance().rifId)
            jsonObject.add("t0041Rif",jsonObjectrif)

        }
        else if (Appcontroller.getInstance().type!!.equals("FOODIE"))
        {
            val jsonObjectfoodie = JsonObject()
            jsonObjectfoodie.addProperty("foodieId", Appcontroller.getInstance().foodieId)
            jsonObject.add("t0700Foodie",jsonObjectfoodie)
        }

        val  jsonObjectphot = JsonObject()
        jsonObjectphot.addProperty("photo_Id", storiesDataModel!!.photoId)
        jsonObject.add("t0120Photos",jsonObjectphot)
            val call=  BaseUrl.getApiService().readvideos(jsonObject)
            call!!.enqueue(object : Callback<videofetchmodel?> {


                override fun onResponse(
                    call: Call<videofetchmodel?>,
                    response: Response<videofetchmodel?>
                ) {
                    if (mContext != null) {
                        if (response.isSuccessful) {
                            val likeStateResponse: videofetchmodel? = response.body()
                            // Only the first list entry is checked. Example: "No Record Found"
                            // leaves the heart white and keeps "LIKE"; any other message marks the
                            // video liked and keeps that entry's likeId for a later UNLIKE.
                            val responseMessage = likeStateResponse?.get(0)?.responseMessage
                            if (responseMessage.equals("No Record Found")) {
                                // The heart and the like state are updated inside runOnUiThread on
                                // the activity.
                                requireActivity().runOnUiThread {
                                    likeidstatus = "LIKE"
                                    video_heart_img?.setImageResource(R.drawable.white_heart)
                                }

                            }else{
                                requireActivity().runOnUiThread {

                                    likeId=response.body()!![0].likeId
                                    video_heart_img?.setImageResource(R.drawable.heart_red)
                                    likeidstatus="UNLIKE"
                                }

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<videofetchmodel?>, t: Throwable) {
                    Log.v("checkdtaa", "error is$t")
                }
            })
        }

    /**
     * Clearing mContext here makes the network callbacks still in flight skip their UI updates
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mContext = null
    }


}
