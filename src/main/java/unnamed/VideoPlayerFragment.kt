/*
 * Shows a vertical pager of short videos in one of two modes, chosen by the shared
 * yesProfileVideoPlay flag. In profile mode a caller fills the companion fields first, and the
 * pager opens that list at selectedVideoIndex. In feed mode getHomeVideo fetches one page of
 * videos, and the prepare function for the tab named in clickedStatus turns that page into
 * VideoModel items. It then builds a new StoriesPagerAdapter and enqueues a WorkManager
 * pre-caching job for the items' URLs. Each page change calls onVideoChanged, which sets the
 * looking, following or connected indicator, from the loaded model or from a follow-status
 * request.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.google.gson.JsonObject
import com.cynenex.R
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.FetchFollowingFollwersModel
import com.cynenex.app.model.followfetchpojo.HomeVideoModel
import com.cynenex.app.videoViewPackage.ui.home.fragment.PlayerInterface
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
import com.cynenex.app.videoViewPackage.ui.story.VideoInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the four tab views and as the VideoInterface that the pager
 * adapter calls back on page changes. The layout is inflated by BaseFragment from home_fragment,
 * so every requireView lookup below assumes the view exists. Calling them before onViewCreated or
 * after the view is destroyed throws.
 */
class VideoPlayerFragment : BaseFragment(R.layout.home_fragment),
    View.OnClickListener, VideoInterface {

    /**
     * Replaced by a new instance whenever a list is rebuilt, so it only ever refers to the adapter
     * for the most recently prepared tab or profile list.
     */
    var storiesPagerAdapter: StoriesPagerAdapter? = null
    var playerInterface: PlayerInterface? = null
    /**
     * Set to this in onViewCreated. The profile-mode adapter is built with videoInterface!!, so
     * that assignment has to come first.
     */
    var videoInterface: VideoInterface? = null
    /**
     * Last successful feed reply. It is replaced as a whole by each reply, never merged, and it
     * stays null until the first reply arrives. The tab prepare functions and onVideoChanged read
     * it, and both do nothing useful while it is null.
     */
    var videoListModel: HomeVideoModel? = null
    /**
     * Holds one of "RIO", "RIF", "FOODIE" or "CH" once a tab is chosen. It stays empty in profile
     * mode unless a tab is clicked, so no tab branch in onVideoChanged runs there.
     */
    var clickedStatus: String = ""
    /**
     * Sent as pageIndex with every feed request. Only profile-mode paging in onVideoChanged raises
     * it, and nothing lowers it. A later feed request therefore asks for the page it was last
     * raised to.
     */
    var pageIndex:Int=0

    companion object {
        /**
         * Application context saved in onViewCreated; startPreCaching only enqueues work while
         * this is non-null.
         */
        var mContext: Context? = null
        /**
         * Shared by every instance of the fragment, because it lives in the companion object. The
         * caller must set it before the view is created, since onViewCreated and onResume both
         * branch on it.
         */
        var yesProfileVideoPlay = false
        /**
         * List shown in profile mode. onViewCreated reads it directly. Replacing it afterwards
         * does not reach an adapter that has already been built.
         */
        var videoModel: ArrayList<VideoModel> = ArrayList()
        /**
         * Starting page for profile mode. It is also passed to every adapter the tab prepare
         * functions build, so a value left over from a profile visit is handed to the feed
         * adapters too.
         */
        var selectedVideoIndex: Int = 0
        /**
         * Kotlin already generates setYesProfileVideoPlay, setVideoModel and setSelectedVideoIndex
         * as the JVM setters of these properties, so functions with the same names would clash.
         * JvmName gives them distinct JVM names (yesProfileVideoPlayTo and the others), and Kotlin
         * callers still use the setX names.
         */
        @JvmName("yesProfileVideoPlayTo") fun setYesProfileVideoPlay(value: Boolean) { yesProfileVideoPlay = value }
        @JvmName("videoModelTo") fun setVideoModel(value: ArrayList<VideoModel>) { videoModel = value }
        @JvmName("selectedVideoIndexTo") fun setSelectedVideoIndex(value: Int) { selectedVideoIndex = value }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity().applicationContext
        // Must run before the profile branch below, which dereferences videoInterface with !! when
        // it builds the adapter.
        videoInterface = this
        // Default tab styling: RIO is drawn active and FOODIE, RIF and the challenge view
        // inactive. This matches the "RIO" that feed mode puts into clickedStatus further down.
        requireView().findViewById<TextView>(R.id.rio_foodie_text)
            .setBackgroundResource(R.drawable.text_inactive)
        requireView().findViewById<TextView>(R.id.rio_rif_text)
            .setBackgroundResource(R.drawable.text_inactive)
        requireView().findViewById<TextView>(R.id.rio_rio_text)
            .setBackgroundResource(R.drawable.text_active_design)
        requireView().findViewById<ConstraintLayout>(R.id.challange_constraint)
            .setBackgroundResource(R.drawable.video_home_title_background)
        requireView().findViewById<TextView>(R.id.rio_foodie_text).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.rio_rif_text).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.rio_rio_text).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.challange_constraint).setOnClickListener(this)
        // Profile mode needs no network call, because the list and start index were supplied
        // through the companion fields.
        if (yesProfileVideoPlay) {

            // Enqueued before the adapter is attached, so caching of the profile URLs starts as
            // soon as the pager is created.
            startPreCaching(videoModel)
            storiesPagerAdapter = StoriesPagerAdapter(
                this,
                videoModel,
                selectedVideoIndex,
                videoInterface!!
            )
            // The adapter gets the same selectedVideoIndex that the next statement uses as the
            // pager's current item. With three videos and selectedVideoIndex 2, the pager opens on
            // the last one. The index has to fall inside videoModel.
            requireView().findViewById<ViewPager2>(R.id.view_pager_stories).adapter =
                storiesPagerAdapter
            requireView().findViewById<ViewPager2>(R.id.view_pager_stories).currentItem =
                selectedVideoIndex
            // Hides the tab strip, the challenge tab and main_constraint, since profile playback
            // shows a single list with no tab switching.
            setInvisible()
        } else {

            // Feed mode starts on the RIO tab. clickedStatus must match, because the feed response
            // builds the selected tab's list and onVideoChanged then indexes that list.
            clickedStatus = "RIO"
            setVisisbility()
            getHomeVideo()

        }
        // Runs after either branch, so its result for main_constraint wins over the one set by
        // setInvisible or setVisisbility. A logged-in user sees main_constraint even in profile
        // mode until onResume hides it again.
        if (AppPreference(requireActivity()).isLoggedIn) {
            requireView().findViewById<ConstraintLayout>(R.id.main_constraint).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.main_constraint).visibility =
                View.GONE
        }

    }

    /**
     * In feed mode this sends another feed request each time the fragment resumes, including the
     * first time, right after onViewCreated. Whichever reply is handled last sets videoListModel
     * and the adapter. Profile mode only re-hides the feed controls.
     */
    override fun onResume() {
        super.onResume()
        if (yesProfileVideoPlay) {
            setInvisible()
        } else {
            setVisisbility()
            getHomeVideo()
        }
    }

    private fun startPreCaching(dataList: ArrayList<VideoModel>) {
        // One slot per item, filled in list order. An empty list gives an empty array, and a
        // worker is still enqueued for it.
        val urlList: Array<String?> = arrayOfNulls(dataList.size)
        val status: List<Int> =
            dataList.mapIndexed { i, stories ->
                urlList[i] = dataList[i].videoURl
                Log.e("", "")
            }
        // isAdded is checked first because requireActivity throws once the fragment is detached.
        // mContext is the application context stored in onViewCreated.
        if (isAdded) {
            // Enqueues on the main thread. When this is already the main thread, as for calls from
            // the lifecycle methods and Retrofit callbacks, it runs at once.
            requireActivity().runOnUiThread {
                if (mContext != null) {
                    // WorkManager limits the total size of input Data, and build throws if it is
                    // exceeded, so a very long list of URLs cannot be passed this way.
                    val data = Data.Builder()
                        .putStringArray("KEY_STORY_DATA", urlList)
                        .build()

                    // Every call makes a new one-time request, so each tab switch or feed reply
                    // enqueues another caching job for the whole list, not only for new items.
                    val preCachingRequest: WorkRequest =
                        OneTimeWorkRequest.Builder(PreCachingService::class.java)
                            .setInputData(data)
                            .build()
                    WorkManager.getInstance(mContext!!)
                        .enqueue(preCachingRequest as OneTimeWorkRequest)
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Called when the pager moves to another video. position is used as an index into the list
     * that clickedStatus names, filtered as its prepare function filters the pager's list. Here
     * poolFlag wins over followFLag: connected, else following, else looking. An unknown
     * clickedStatus leaves the indicator as it was. In feed mode nothing happens until a feed
     * response has set videoListModel; profile mode asks for the follow status without it.
     */
    override fun onVideoChanged(position: Int, userType: String, profileId: String) {

        // Feed mode waits for videoListModel. Profile mode goes on even while it is null, because
        // the follow-status lookup further down needs only userType and profileId.
        if (videoListModel != null || yesProfileVideoPlay) {
            if (clickedStatus.equals("CH")) {
                // Kept in step with prepareChellangeVideo, which adds only items that have one of
                // the three owner objects. The position must be below the filtered size, or the
                // indexing throws.
                val video = videoListModel!!.challengeVideo.filter { it.rioObj != null || it.rifObj != null || it.foodieObj != null }[position]
                if (video.poolFlag) {
                    applyPlugin()
                } else {
                    if (video.followFLag) {
                        applyFollowing()
                    } else {
                        applyLooking()
                    }
                }
            } else if (clickedStatus.equals("RIO")) {
                // Example: with five rioVideo entries where entries 1 and 3 carry a challengeObj,
                // the filtered list is entries 0, 2 and 4. Pager position 2 then reads entry 4,
                // the same item that prepareRioVideoPlay placed at that position.
                val video = videoListModel!!.rioVideo.filter { it.challengeObj == null }[position]
                if (video.poolFlag) {
                    applyPlugin()
                } else {
                    if (video.followFLag) {
                        applyFollowing()
                    } else {
                        applyLooking()
                    }
                }
            } else if (clickedStatus.equals("RIF")) {
                // Same alignment as the RIO branch, matching the challengeObj filter in
                // prepareRifVideoPlay.
                val video = videoListModel!!.rifVideo.filter { it.challengeObj == null }[position]
                if (video.poolFlag) {
                    applyPlugin()
                } else {
                    if (video.followFLag) {
                        applyFollowing()
                    } else {
                        applyLooking()
                    }
                }
            } else if (clickedStatus.equals("FOODIE")) {
                // Same alignment as the RIO branch, matching the challengeObj filter in
                // prepareFoodieVideo.
                val video = videoListModel!!.foodieVideo.filter { it.challengeObj == null }[position]
                if (video.poolFlag) {
                    applyPlugin()
                } else {
                    if (video.followFLag) {
                        applyFollowing()
                    } else {
                        applyLooking()
                    }
                }
            }
            // Profile mode only. Paging fires when position is four short of the end of a list.
            // The lists are tested in the order challenge, foodie, RIF, RIO, and only the first
            // match counts. For example, with 30 challenge videos, reaching position 26 raises
            // pageIndex to 1 and asks for the next page of 30. The response replaces
            // videoListModel and the adapter rather than adding to them. Without a videoListModel
            // no list matches.
            if (yesProfileVideoPlay) {
                if (position == videoListModel?.challengeVideo?.size?.minus(4)) {
                    pageIndex += 1
                    getHomeVideo()
                } else if (position == videoListModel?.foodieVideo?.size?.minus(4)) {
                    pageIndex += 1
                    getHomeVideo()
                } else if (position == videoListModel?.rifVideo?.size?.minus(4)) {
                    pageIndex += 1
                    getHomeVideo()
                }else if (position == videoListModel?.rioVideo?.size?.minus(4)) {
                    pageIndex += 1
                    getHomeVideo()
                }
                // userType is the type of the profile behind the video, and
                // Appcontroller.instance.type is the viewer's own type. Each request puts the
                // viewer's own ID in its own type's field, profileId in the profile type's field,
                // and 0 in the third. Example: a RIF viewer on a RIO video with profileId "12"
                // sends rioId "12", rifId set to the viewer's own rifId, and foodieId 0. A viewer
                // and profile of the same type match no branch, so no request is sent and the
                // indicator stays as it was.
                if (userType.equals("RIO")) {
                    if (Appcontroller.instance.type.equals("RIF")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "RIO")
                        // profileId is added as a JSON string, while the zero placeholders in the
                        // same object are JSON numbers.
                        jsonObject.addProperty("rioId", profileId)
                        jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
                        jsonObject.addProperty("foodieId", 0)
                        checkFollowStatus(jsonObject)
                    } else if (Appcontroller.instance.type.equals("FOODIE")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "RIO")
                        jsonObject.addProperty("rioId", profileId)
                        jsonObject.addProperty("rifId", 0)
                        jsonObject.addProperty("foodieId", Appcontroller.instance.foodieId)
                        checkFollowStatus(jsonObject)
                    }
                } else if (userType.equals("RIF")) {
                    if (Appcontroller.instance.type.equals("RIO")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "RIF")
                        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
                        jsonObject.addProperty("rifId", profileId)
                        jsonObject.addProperty("foodieId", 0)
                        checkFollowStatus(jsonObject)
                    } else if (Appcontroller.instance.type.equals("FOODIE")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "RIF")
                        jsonObject.addProperty("rioId", 0)
                        jsonObject.addProperty("rifId", profileId)
                        jsonObject.addProperty("foodieId", Appcontroller.instance.foodieId)
                        checkFollowStatus(jsonObject)
                    }
                } else if (userType.equals("FOODIE")) {
                    // Unlike the RIO and RIF branches, these two use !!, so a null type throws
                    // here rather than matching nothing.
                    if (Appcontroller.instance.type!!.equals("RIO")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "FOODIE")
                        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
                        jsonObject.addProperty("rifId", 0)
                        jsonObject.addProperty("foodieId", profileId)
                        checkFollowStatus(jsonObject)
                    } else if (Appcontroller.instance.type!!.equals("RIF")) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("moduleName", Appcontroller.instance.type)
                        jsonObject.addProperty("searchName", "FOODIE")
                        jsonObject.addProperty("rioId", 0)
                        jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
                        jsonObject.addProperty("foodieId", profileId)
                        checkFollowStatus(jsonObject)
                    }
                }
            }
        }


    }

    /**
     * Marks "looking" as the state. Of the three labels, the selected one is bold at 14sp and the
     * others are normal at 12sp; all stay white. Exactly one of the three marker views is left
     * visible. The isAdded check drops calls from network replies that arrive after the fragment
     * is detached, where requireView or requireContext would throw.
     */
    fun applyLooking() {
        if (isAdded) {
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTypeface(null, Typeface.BOLD);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);


            requireView().findViewById<TextView>(R.id.video_looking_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_following_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_connectiong_interface).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            // Only the looking marker stays visible. applyFollowing and applyPlugin each show
            // their own marker and hide the other two.
            requireView().findViewById<View>(R.id.view_look).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_following).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_connected).visibility = View.GONE
        }
    }

    /**
     * Same scheme as applyLooking, with the following label and marker selected.
     */
    fun applyFollowing() {
        if (isAdded) {
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTypeface(null, Typeface.NORMAL);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTypeface(null, Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTypeface(null, Typeface.NORMAL)

            requireView().findViewById<TextView>(R.id.video_following_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_looking_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_connectiong_interface).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

            requireView().findViewById<View>(R.id.view_look).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_following).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_connected).visibility = View.GONE
        }
    }

    /**
     * Same scheme as applyLooking, with the connection label and marker selected. It is used
     * whenever poolFlag is set.
     */
    fun applyPlugin() {
        if (isAdded) {
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTypeface(null, Typeface.NORMAL);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTypeface(null, Typeface.BOLD)

            requireView().findViewById<TextView>(R.id.video_connectiong_interface).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_following_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_looking_text).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.video_looking_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            requireView().findViewById<TextView>(R.id.video_following_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            requireView().findViewById<TextView>(R.id.video_connectiong_interface)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            requireView().findViewById<View>(R.id.view_look).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_following).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_connected).visibility = View.VISIBLE
        }
    }

    /*For Video Looking Following and Connected*/
    private fun checkFollowStatus(jsonObject: JsonObject) {
        // Asynchronous. The indicator changes only when the reply arrives, so a quick swipe can
        // leave it showing an earlier video's state if replies come back out of order.
        BaseUrl.getApiService().fetchFollowStatus(jsonObject).enqueue(object :
            Callback<FetchFollowingFollwersModel> {
            override fun onResponse(
                call: Call<FetchFollowingFollwersModel>,
                response: Response<FetchFollowingFollwersModel>
            ) {
                // A missing body or a code other than 200 leaves the indicator unchanged. Here
                // code is compared with the number 200, while the feed reply in getHomeVideo
                // compares with the string "200".
                if (response.body() != null) {
                    if (response.body()!!.code == 200) {
                        // In this reply followFlag is checked before poolFlag, so a reply with
                        // both set shows following. This is the reverse of the order
                        // onVideoChanged uses with the loaded model.
                        if (response.body()!!.followFlag) {
                            applyFollowing()
                        } else {
                            if (response.body()!!.poolFlag) {
                                applyPlugin();

                            } else {
                                applyLooking()
                            }
                        }
                    }

                }
            }

            // A failed request only logs and leaves the indicator as it was.
            override fun onFailure(call: Call<FetchFollowingFollwersModel>, t: Throwable) {
                Log.v(
                    "clickview--------------", "notsaved"
                )
            }
        })
    }

    /*For all page Video data*/

    private fun getHomeVideo() {
        // The body carries exactly one ID field, chosen by the viewer's type. An unrecognised type
        // sends only the paging fields, and a null type throws at the !!.
        val jsonObject = JsonObject()
        if (Appcontroller.instance.type!!.equals("RIO")) {
            jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        } else if (Appcontroller.instance.type!!.equals("RIF")) {
            jsonObject.addProperty("rifId", Appcontroller.instance.rifId)
        } else if (Appcontroller.instance.type!!.equals("FOODIE")) {
            jsonObject.addProperty("foodieId", Appcontroller.instance.foodieId)
        }
        jsonObject.addProperty("pageIndex", pageIndex)
        // Fixed page size. The profile paging check in onVideoChanged fires at four items before
        // the end of whatever list length the reply returned.
        jsonObject.addProperty("pageSize", 30)
        BaseUrl.getApiService().getListVideoModule(jsonObject)
            .enqueue(object : Callback<HomeVideoModel> {
                override fun onResponse(
                    call: Call<HomeVideoModel>,
                    response: Response<HomeVideoModel>
                ) {
                    // isAdded guards requireActivity, since the reply can arrive after the
                    // fragment is detached. Success needs an HTTP 2xx and code "200". The whole
                    // model is then replaced and the selected tab's list rebuilt (RIO when none).
                    // Any other reply shows a toast and keeps the old model.
                    if (isAdded) {
                        val result = response.body()
                        if (response.isSuccessful && result?.code == "200") {
                            videoListModel = result
                            when (clickedStatus) {
                                "RIF" -> prepareRifVideoPlay()
                                "FOODIE" -> prepareFoodieVideo()
                                "CH" -> prepareChellangeVideo()
                                else -> prepareRioVideoPlay()
                            }

                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "No Record Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Network or parsing failures keep the current videoListModel and adapter. The
                // toast is skipped when the fragment is detached, since requireActivity would
                // throw.
                override fun onFailure(call: Call<HomeVideoModel>, t: Throwable) {
                    if (isAdded) {
                        Toast.makeText(
                            requireActivity(),
                            "Error is " + t.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Builds the pager list for the RIO tab from the current videoListModel and does nothing while
     * it is null. Each call builds a new adapter, so the pager restarts on the new list. The
     * selected tab's prepare function is called after each feed reply and after each tab click.
     */
    fun prepareRioVideoPlay() {
       var arrayList: ArrayList<VideoModel> = ArrayList();
        if (videoListModel != null) {
            for (i in 0 until videoListModel!!.rioVideo.size) {
                // Example: rioId 42 gives BASE_URL followed by "api/assets/RIO/42/42.jpg".
                val coverImage =
                    BaseUrl.BASE_URL + "api/assets/" + "RIO/" + videoListModel!!.rioVideo[i].rioObj.rioId + "/" + videoListModel!!.rioVideo[i].rioObj.rioId + ".jpg";
                // photo_Path is appended to BASE_URL and "api/assets/" as it comes, with no
                // separator added.
                val profileImage = BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.rioVideo[i].photo_Path;
                // A string template turns a null businessName into the text "null".
                val profileName = "${videoListModel!!.rioVideo[i].rioObj.businessName}";
                // Null title, description or tags become empty strings, so VideoModel always
                // receives non-null text for them.
                val videoTitle = videoListModel!!.rioVideo[i].title ?: "";
                val description = videoListModel!!.rioVideo[i].description ?: "";
                val tags = videoListModel!!.rioVideo[i].addTags ?: "";
                val isLikeStatus = videoListModel!!.rioVideo[i].noOfLikes;
                val noOfLike = "${videoListModel!!.rioVideo[i].noOfLikes}";
                // Videos that belong to a challenge are left out here. They appear on the
                // challenge tab, and onVideoChanged applies the same filter to find the item at a
                // pager position.
                if(videoListModel!!.rioVideo[i].challengeObj==null) {
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            description,
                            tags,
                            profileImage,
                            "${videoListModel!!.rioVideo[i].photo_Id}",
                            "RIO",
                            "${videoListModel!!.rioVideo[i].rioObj.rioId}"
                        )
                    );
                }
            }
            // Started before the adapter is attached, so caching of this tab's URLs begins as soon
            // as the list exists.
            startPreCaching(arrayList);
            storiesPagerAdapter = StoriesPagerAdapter(this, arrayList, selectedVideoIndex, this)
            if (requireView().findViewById<ViewPager2>(R.id.view_pager_stories) != null)
                requireView().findViewById<ViewPager2>(R.id.view_pager_stories).adapter =
                    storiesPagerAdapter
        }

    }

    /**
     * Same steps as prepareRioVideoPlay, applied to rifVideo, with cover images under "RIF/" and
     * owner IDs taken from rifObj.
     */
    fun prepareRifVideoPlay() {
        val arrayList: ArrayList<VideoModel> = ArrayList();
        if (videoListModel != null) {
            for (i in 0 until videoListModel!!.rifVideo.size) {
                val coverImage =
                    BaseUrl.BASE_URL + "api/assets/" + "RIF/" + videoListModel!!.rifVideo[i].rifObj.rifId + "/"+ videoListModel!!.rifVideo[i].rifObj.rifId + ".jpg";
                val profileImage =BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.rifVideo[i].photo_Path;
                // First and last name are joined with two spaces. Example: "Ann" and "Lee" give
                // "Ann  Lee", and a null part shows as "null".
                val profileName = "${videoListModel!!.rifVideo[i].rifObj.fname}" + "  " + "${videoListModel!!.rifVideo[i].rifObj.lname}";
                val videoTitle = videoListModel!!.rifVideo[i].title ?: "";
                val description = videoListModel!!.rifVideo[i].description ?: "";
                val tags = videoListModel!!.rifVideo[i].addTags ?: "";
                val isLikeStatus = videoListModel!!.rifVideo[i].noOfLikes;
                val noOfLike = "${videoListModel!!.rifVideo[i].noOfLikes}";
                // Challenge videos are skipped so the positions line up with the RIF branch of
                // onVideoChanged.
                if (videoListModel!!.rifVideo[i].challengeObj == null) {
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            description,
                            tags,
                            profileImage,
                            "${videoListModel!!.rifVideo[i].photo_Id}",
                            "RIF",
                            "${videoListModel!!.rifVideo[i].rifObj.rifId}"
                        )
                    );
                }
            }
            startPreCaching(arrayList);
            storiesPagerAdapter = StoriesPagerAdapter(this, arrayList, selectedVideoIndex, this)
            if (requireView().findViewById<ViewPager2>(R.id.view_pager_stories) != null)
                requireView().findViewById<ViewPager2>(R.id.view_pager_stories).adapter =
                    storiesPagerAdapter
        }

    }

    /**
     * Same steps as prepareRioVideoPlay, applied to foodieVideo. Cover images are under "FOODIE/",
     * and the name comes from fName and lName joined with two spaces.
     */
    fun prepareFoodieVideo() {
        val arrayList: ArrayList<VideoModel> = ArrayList();
        if (videoListModel != null) {
            for (i in 0 until videoListModel!!.foodieVideo.size) {
                val coverImage =
                    BaseUrl.BASE_URL + "api/assets/" + "FOODIE/" + videoListModel!!.foodieVideo[i].foodieObj.foodieId + "/" + videoListModel!!.foodieVideo[i].foodieObj.foodieId + ".jpg";
                val profileImage = BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.foodieVideo[i].photo_Path;
                val profileName = "${videoListModel!!.foodieVideo[i].foodieObj.fName}" + "  " + "${videoListModel!!.foodieVideo[i].foodieObj.lName}";
                val videoTitle = videoListModel!!.foodieVideo[i].title ?: "";
                val description = videoListModel!!.foodieVideo[i].description ?: "";
                val tags = videoListModel!!.foodieVideo[i].addTags ?: "";
                val isLikeStatus = videoListModel!!.foodieVideo[i].noOfLikes;
                val noOfLike = "${videoListModel!!.foodieVideo[i].noOfLikes}";
                // Challenge videos are skipped so the positions line up with the FOODIE branch of
                // onVideoChanged.
                if (videoListModel!!.foodieVideo[i].challengeObj == null) {
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            description,
                            tags,
                            profileImage,
                            "${videoListModel!!.foodieVideo[i].photo_Id}",
                            "FOODIE",
                            "${videoListModel!!.foodieVideo[i].foodieObj.foodieId}"
                        )
                    );
                }
            }
            startPreCaching(arrayList);
            storiesPagerAdapter = StoriesPagerAdapter(this, arrayList, selectedVideoIndex, this)
            if (requireView().findViewById<ViewPager2>(R.id.view_pager_stories) != null)
                requireView().findViewById<ViewPager2>(R.id.view_pager_stories).adapter =
                    storiesPagerAdapter
        }

    }

    /**
     * Builds the challenge tab from challengeVideo. Each item takes its owner from the first
     * non-null of rioObj, rifObj and foodieObj, in that order, and that owner sets the cover
     * folder, the name format and the type string passed on. Items with none of the three are
     * dropped, which matches the CH filter in onVideoChanged.
     */
    fun prepareChellangeVideo() {
        val arrayList: ArrayList<VideoModel> = ArrayList();
        if (videoListModel != null) {
            for (i in 0 until videoListModel!!.challengeVideo.size) {
                // An item with both rioObj and rifObj set is shown as a RIO video, because this
                // check comes first.
                if (videoListModel!!.challengeVideo[i].rioObj != null) {
                    val coverImage =
                        BaseUrl.BASE_URL + "api/assets/" + "RIO/" + videoListModel!!.challengeVideo[i].rioObj.rioId + "/"+ videoListModel!!.challengeVideo[i].rioObj.rioId + ".jpg";
                    val profileImage = BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.challengeVideo[i].photo_Path;
                    val profileName = "${videoListModel!!.challengeVideo[i].rioObj.businessName}";
                    val videoTitle = videoListModel!!.challengeVideo[i].title ?: "";
                    val description = videoListModel!!.challengeVideo[i].description ?: "";
                    val tags = videoListModel!!.challengeVideo[i].addTags ?: "";
                    val isLikeStatus = videoListModel!!.challengeVideo[i].noOfLikes;
                    val noOfLike = "${videoListModel!!.challengeVideo[i].noOfLikes}";
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            description,
                            tags,
                            profileImage,
                            "${videoListModel!!.challengeVideo[i].photo_Id}",
                            "RIO",
                            "${videoListModel!!.challengeVideo[i].rioObj.rioId}"
                        )
                    );
                } else if (videoListModel!!.challengeVideo[i].rifObj != null) {
                    // Reached only when rioObj is null. The name is built from fname and lname as
                    // on the RIF tab.
                    val coverImage =
                        BaseUrl.BASE_URL + "api/assets/" + "RIF/" + videoListModel!!.challengeVideo[i].rifObj.rifId + "/" + videoListModel!!.challengeVideo[i].rifObj.rifId + ".jpg";
                    val profileImage = BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.challengeVideo[i].photo_Path;
                    val profileName = "${videoListModel!!.challengeVideo[i].rifObj.fname}" + "  " + "${videoListModel!!.challengeVideo[i].rifObj.lname}";
                    val videoTitle = videoListModel!!.challengeVideo[i].title ?: "";
                    val description = videoListModel!!.challengeVideo[i].description ?: "";
                    val tags = videoListModel!!.challengeVideo[i].addTags ?: "";
                    val isLikeStatus = videoListModel!!.challengeVideo[i].noOfLikes;
                    val noOfLike = "${videoListModel!!.challengeVideo[i].noOfLikes}";
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            description,
                            tags,
                            profileImage,
                            "${videoListModel!!.challengeVideo[i].photo_Id}",
                            "RIF",
                            "${videoListModel!!.challengeVideo[i].rifObj.rifId}"
                        )
                    );
                } else if (videoListModel!!.challengeVideo[i].foodieObj != null) {
                    // Reached only when both rioObj and rifObj are null.
                    val coverImage =
                        BaseUrl.BASE_URL + "api/assets/" + "FOODIE/" + videoListModel!!.challengeVideo[i].foodieObj.foodieId + "/" + videoListModel!!.challengeVideo[i].foodieObj.foodieId + ".jpg";
                    val profileImage = BaseUrl.BASE_URL + "api/assets/" + videoListModel!!.challengeVideo[i].photo_Path;
                    val profileName = "${videoListModel!!.challengeVideo[i].foodieObj.fName}" + "  " + "${videoListModel!!.challengeVideo[i].foodieObj.lName}";
                    // The description, when present, takes the title's place here
                    var videoTitle = videoListModel!!.challengeVideo[i].title ?: "";
                    if (videoListModel!!.challengeVideo[i].description != null)
                        videoTitle = videoListModel!!.challengeVideo[i].description;
                    val tags = videoListModel!!.challengeVideo[i].addTags ?: "";
                    val isLikeStatus = videoListModel!!.challengeVideo[i].noOfLikes;
                    val noOfLike = "${videoListModel!!.challengeVideo[i].noOfLikes}";
                    // The description argument is passed empty. Example: title "A" and description
                    // "B" give the title "B" and an empty description, and a null description
                    // keeps "A".
                    arrayList.add(
                        VideoModel(
                            videoTitle,
                            coverImage,
                            noOfLike,
                            profileName,
                            "",
                            tags,
                            profileImage,
                            "${videoListModel!!.challengeVideo[i].photo_Id}",
                            "FOODIE",
                            "${videoListModel!!.challengeVideo[i].foodieObj.foodieId}"
                        )
                    );
                }
            }
            startPreCaching(arrayList);
            storiesPagerAdapter = StoriesPagerAdapter(this, arrayList, selectedVideoIndex, this)
            if (requireView().findViewById<ViewPager2>(R.id.view_pager_stories) != null)
                requireView().findViewById<ViewPager2>(R.id.view_pager_stories).adapter =
                    storiesPagerAdapter
        }

    }

    /**
     * Each tab sets clickedStatus before rebuilding, so later page changes and feed replies use
     * the newly selected list. Tabs are rebuilt from the videoListModel already loaded, with no
     * new request. If no reply has arrived yet, only the styling changes.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.rio_foodie_text -> {
                // The list and the styling change together. Exactly one of the four tab views gets
                // text_active_design, and the challenge view falls back to its own title
                // background, not to text_inactive.
                clickedStatus = "FOODIE"
                prepareFoodieVideo()

                requireView().findViewById<TextView>(R.id.rio_foodie_text)
                    .setBackgroundResource(R.drawable.text_active_design)
                requireView().findViewById<TextView>(R.id.rio_rif_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rio_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<ConstraintLayout>(R.id.challange_constraint)
                    .setBackgroundResource(R.drawable.video_home_title_background)
            }
            R.id.rio_rif_text -> {
                clickedStatus = "RIF"
                prepareRifVideoPlay()

                requireView().findViewById<TextView>(R.id.rio_foodie_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rif_text)
                    .setBackgroundResource(R.drawable.text_active_design)
                requireView().findViewById<TextView>(R.id.rio_rio_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<ConstraintLayout>(R.id.challange_constraint)
                    .setBackgroundResource(R.drawable.video_home_title_background)
            }
            R.id.rio_rio_text -> {
                clickedStatus = "RIO"
                prepareRioVideoPlay()

                requireView().findViewById<TextView>(R.id.rio_foodie_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rif_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rio_text)
                    .setBackgroundResource(R.drawable.text_active_design)
                requireView().findViewById<ConstraintLayout>(R.id.challange_constraint)
                    .setBackgroundResource(R.drawable.video_home_title_background)
            }
            // The challenge container acts as the fourth tab. Its active state replaces its usual
            // title background with text_active_design.
            R.id.challange_constraint -> {
                clickedStatus = "CH"
                prepareChellangeVideo()

                requireView().findViewById<TextView>(R.id.rio_foodie_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rif_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<TextView>(R.id.rio_rio_text)
                    .setBackgroundResource(R.drawable.text_inactive)
                requireView().findViewById<ConstraintLayout>(R.id.challange_constraint)
                    .setBackgroundResource(R.drawable.text_active_design)
            }
        }
    }

    /**
     * Shows the tab strip, the challenge tab and main_constraint for feed mode. setInvisible hides
     * the same three views.
     */
    fun setVisisbility() {
        requireView().findViewById<ConstraintLayout>(R.id.main_video_option_constraint).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.challange_constraint).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.main_constraint).visibility =
            View.VISIBLE
    }

    /**
     * Hides the same three views that setVisisbility shows, using GONE so that they also give up
     * their layout space during profile playback.
     */
    fun setInvisible() {
        requireView().findViewById<ConstraintLayout>(R.id.main_video_option_constraint).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.challange_constraint).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.main_constraint).visibility =
            View.GONE
    }

}
