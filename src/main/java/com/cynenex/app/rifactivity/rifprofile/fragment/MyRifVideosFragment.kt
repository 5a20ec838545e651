/*
 * Shows the current rif's videos in a three-column grid, reloads them on every resume, and lets
 * the user add or delete videos. getVideoList posts the rifId nested under "t0041RifId". If the
 * first item has a videoPath, the grid gets a new MyRifVideoAdapter; otherwise the grid is hidden
 * and the add-video card is shown. Deleting runs two requests in order: clickOnDeleteVideo removes
 * the file, and only on "Success" does onDeleteClick remove the table row and reload the list. The
 * fragment passes itself to the adapter as the ClickOnAddMyVideo callback, so add and delete taps
 * on grid items come back here.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.DeleteRioVideoModel
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.model.rifModel.model.RifVideoListModelItem
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifVideoAdapter
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddMyVideo
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class MyRifVideosFragment : BaseFragment(R.layout.my_rif_videos_fragment), ClickOnAddMyVideo {
    /**
     * Holds the last response body, which is null when the body is null; the adapter gets this
     * same list reference.
     */
    var videoLsit: List<RifVideoListModelItem>? = null
    var videoPathList: ArrayList<String>? = null
    var recyclerView: RecyclerView? = null
    /**
     * Assigned in onViewCreated and handed to every adapter, so reading it before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var clickOnAddMyVideo: ClickOnAddMyVideo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickOnAddMyVideo = this

        videoPathList = ArrayList<String>()
        videoLsit = ArrayList()
        recyclerView = view.findViewById<RecyclerView>(R.id.myRioVideoRecyclerView)
        // The card starts hidden and only appears after a load finds no video, or after a first
        // load fails.
        requireView().findViewById<CardView>(R.id.add_video_cardview).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.add_video_cardview)
            .setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            com.cynenex.app.videoUpload.VideoUploadActivity::class.java
                        )
                    )

                }
            })

        recyclerView?.layoutManager = GridLayoutManager(getActivity(), 3)

    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onViewCreated means a video added in
        // VideoUploadActivity shows up when the user comes back.
        getVideoList()
    }

    private fun getVideoList() {
        Utils.showProgress(requireActivity(), "Loading....")
        val jsonObject = JsonObject()
        val objectRif = JsonObject()
        // The rifId is read from the Appcontroller singleton on each call, so the list always
        // follows the current rif.
        objectRif.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObject.add("t0041RifId", objectRif)
        BaseUrl.getApiService().getVideoList(jsonObject).enqueue(object :
            Callback<List<RifVideoListModelItem>> {
            override fun onResponse(
                call: Call<List<RifVideoListModelItem>>,
                response: Response<List<RifVideoListModelItem>>
            ) {
                // A response that arrives after the fragment is detached is dropped, so
                // requireView and requireActivity are not reached.
                if (isAdded && requireActivity() != null) {
                    Utils.stopProgress()
                    videoLsit = response.body()
                    // An empty list is treated like a list without a video
                    if (videoLsit?.getOrNull(0)?.videoPath != null) {
                        requireView().findViewById<CardView>(R.id.add_video_cardview).visibility =
                            View.GONE
                        recyclerView?.visibility = View.VISIBLE
                        Log.e("=====", " Video List Rif :" + videoLsit)
                        // A fresh adapter replaces the old one on each load. The non-null
                        // assertion holds because the check above needed a non-null first item.
                        recyclerView?.adapter = MyRifVideoAdapter(
                            requireActivity(),
                            clickOnAddMyVideo, videoLsit!!
                        )
                    } else {
                        Utils.stopProgress()
                        requireView().findViewById<CardView>(R.id.add_video_cardview).visibility =
                            View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        Toast.makeText(requireActivity(), "No Record found", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            // The list and the card keep their previous state, unless nothing has loaded yet.
            override fun onFailure(call: Call<List<RifVideoListModelItem>>, t: Throwable) {
                Utils.stopProgress()
                if (isAdded) {
                    if (recyclerView?.adapter == null) {
                        view?.findViewById<CardView>(R.id.add_video_cardview)?.visibility =
                            View.VISIBLE
                    }
                    Toast.makeText(requireActivity(), t.localizedMessage, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
    }

    /**
     * Opens the upload screen, the same one the add-video card opens.
     */
    override fun clickOnAddMyVideo() {
        startActivity(
            Intent(
                requireActivity(),
                VideoUploadActivity::class.java
            )
        )
    }

    /**
     * videoName names the file on the server and photoID the table row. The file request sends the
     * rifId as pkId under module "RIF_VIDEOS".
     */
    override fun clickOnDeleteVideo(videoName: String, photoID: String) {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val rifId = Appcontroller.getInstance().rifId
        val jsonObject = JsonObject()

        jsonObject.addProperty("moduleName", "RIF_VIDEOS")
        jsonObject.addProperty("pkId", rifId)
        jsonObject.addProperty("fileName", videoName)

        BaseUrl.getApiService().deleteRioVideo(jsonObject)
            .enqueue(object : Callback<DeleteRioVideoModel?> {
                override fun onResponse(
                    call: Call<DeleteRioVideoModel?>,
                    response: Response<DeleteRioVideoModel?>
                ) {
                    // With a null body the comparison is false, so the else branch runs and shows
                    // the null message.
                    if (response.body()?.responseMessage.equals("Success")) {
                        // The table row is only removed after the file delete succeeded. This
                        // progress indicator is stopped while the table request is still pending.
                        onDeleteClick(photoID)
                        NotiUtils.stopProgress()
                    } else {
                        NotiUtils.stopProgress()
                        if (isAdded) Toast.makeText(
                            requireActivity(),
                            response.body()?.responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<DeleteRioVideoModel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    if (isAdded) Toast.makeText(requireActivity(), t.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })

    }

    /**
     * Second delete step. Only the exact message "Record deleted successfully" triggers a reload;
     * any other message is shown to the user as it is.
     */
    fun onDeleteClick(photoId: String) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("photo_Id", photoId)

        BaseUrl.getApiService().deleteVideoTable(jsonObject)
            .enqueue(object : Callback<DeleteTableModel?> {
                override fun onResponse(
                    call: Call<DeleteTableModel?>,
                    response: Response<DeleteTableModel?>
                ) {
                    // Checked before any requireActivity call, because this callback can run after
                    // the fragment is detached.
                    if (!isAdded) return
                    if (response.body()?.responseMessage.equals("Record deleted successfully")) {
                        Toast.makeText(
                            requireActivity(),
                            "Video deleted successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The reload shows its own progress and either rebuilds the grid or, once
                        // the last video is gone, shows the add-video card.
                        getVideoList()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            response.body()?.responseMessage,
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }

                override fun onFailure(call: Call<DeleteTableModel?>, t: Throwable) {
                    if (isAdded) Toast.makeText(
                        requireActivity(),
                        "Exception is :" + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }
}
