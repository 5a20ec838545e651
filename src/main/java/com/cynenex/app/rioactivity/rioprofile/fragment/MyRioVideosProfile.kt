/*
 * Shows the current rio's videos in a three-column grid and lets the user add or delete them. Each
 * onResume fetches the list for the rioId held by Appcontroller and sets a fresh
 * MyRioVideoAdapter, passing this fragment as both click listeners. Adding opens
 * VideoUploadActivity, and returning from it resumes the fragment, which reloads the list.
 * Deleting takes two chained requests: deleteRioVideo removes the file, and only after a "Success"
 * message does onDeleteClick remove the table record by id, then fetch the list again. NotiUtils
 * shows a progress dialog during the fetch and the file-delete step.
 */
package com.cynenex.app.rioactivity.rioprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.DeleteRioVideoModel
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.model.mainModel.RifVideoModel
import com.cynenex.app.rioactivity.rioadapter.MyRioVideoAdapter
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddVideo
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class MyRioVideosProfile : BaseFragment(R.layout.my_rio_videos_fragment), ClickOnAddVideo {
    var videoList: ArrayList<String>? = null
    var videoPath: String? = null
    var moduleType: String? = null
    var pkId: Int? = null
    var recyclerView: RecyclerView? = null
    /**
     * Set in onViewCreated, which runs before onResume, so getVideosList never reads them
     * uninitialised.
     */
    lateinit var onAddVideoClick: ClickOnAddVideo
    lateinit var onDeleteVideoClick: ClickOnAddVideo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners refer to this fragment, so the adapter's add and delete taps arrive at
        // onAddVideoClick and onDeleteVideoClick below.
        onAddVideoClick = this
        onDeleteVideoClick = onAddVideoClick
        recyclerView = view.findViewById(R.id.myRioVideoRecyclerView)
        recyclerView?.layoutManager = GridLayoutManager(activity, 3)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once in onViewCreated refreshes the grid every time the
        // fragment comes back to the foreground.
        getVideosList()
    }

    /**
     * Posts a body shaped like {"t0100RioId": {"rioId": id}} and replaces the adapter with
     * whatever comes back.
     */
    private fun getVideosList() {
        NotiUtils.showProgress(requireContext(), "Getting Video List")
        videoList = ArrayList()
        val jsonObject = JsonObject()
        val rioId = JsonObject()
        rioId.addProperty("rioId", Appcontroller.getInstance()?.rioId)
        jsonObject.add("t0100RioId", rioId)

        BaseUrl.getApiService().getVideosList(jsonObject).enqueue(object : Callback<RifVideoModel?> {
            override fun onResponse(call: Call<RifVideoModel?>, response: Response<RifVideoModel?>) {
                val responseData = response.body()
                // Progress is stopped before the status check, so a non-2xx response also
                // dismisses it; that case keeps the previous adapter and shows no message.
                NotiUtils.stopProgress()
                if (response.isSuccessful) {
                    if (responseData != null) {
                        // Only the first item is checked: if it has a null videoPath, the whole
                        // list is treated as empty and "No Record Found" is shown.
                        if (responseData.isNotEmpty() && responseData[0].videoPath != null) {
                            recyclerView?.adapter =
                                MyRioVideoAdapter(activity, onAddVideoClick, onDeleteVideoClick, responseData)
                            Log.e("===", "Exact Video videoList is :$videoList")
                        } else {
                            // An empty adapter replaces the old one, so a grid emptied by the last
                            // delete stops showing the removed tiles.
                            recyclerView?.adapter = MyRioVideoAdapter(
                                activity,
                                onAddVideoClick,
                                onDeleteVideoClick,
                                ArrayList()
                            )
                            // context can be null if the fragment was detached before the response
                            // arrived, and then the toast is skipped.
                            context?.let { Toast.makeText(it, "No Record Found", Toast.LENGTH_SHORT).show() }
                        }
                    } else {
                        // A successful response with a null body also clears the grid, but without
                        // a toast.
                        recyclerView?.adapter = MyRioVideoAdapter(
                            activity,
                            onAddVideoClick,
                            onDeleteVideoClick,
                            ArrayList()
                        )
                    }
                }
            }

            override fun onFailure(call: Call<RifVideoModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                context?.let { Toast.makeText(it, "Error is : " + t.localizedMessage, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    override fun onAddVideoClick() {
        startActivity(Intent(requireActivity(), VideoUploadActivity::class.java))
    }

    /**
     * Step one deletes the stored file; videoId is held back for step two, the table delete in
     * onDeleteClick.
     */
    override fun onDeleteVideoClick(videoName: String, videoId: String) {
        NotiUtils.showProgress(requireContext(), "Deleting Video")
        // This local is the rio id, not the video id, and it shadows the unused pkId field.
        val pkId: String = Appcontroller.getInstance()!!.rioId.toString()
        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "RIO_VIDEOS")
        jsonObject.addProperty("pkId", pkId)
        jsonObject.addProperty("fileName", videoName)
        BaseUrl.getApiService().deleteRioVideo(jsonObject).enqueue(object : Callback<DeleteRioVideoModel?> {
            override fun onResponse(
                call: Call<DeleteRioVideoModel?>,
                response: Response<DeleteRioVideoModel?>
            ) {
                val responseBody = response.body()
                val responseMessage = responseBody?.responseMessage
                // Requires an exact "Success"; any other message, or a null body, is shown in a
                // toast instead.
                if (responseMessage == "Success") {
                    // The table delete is asynchronous, so the progress dialog closes while that
                    // request is still pending.
                    onDeleteClick(videoId)
                    NotiUtils.stopProgress()
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireContext(), responseMessage, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteRioVideoModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Step two removes the video's record, sending its id under "photo_Id"; only an exact "Record
     * deleted successfully" triggers a reload, which shows its own progress.
     */
    fun onDeleteClick(photoId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("photo_Id", photoId)
        BaseUrl.getApiService().deleteVideoTable(jsonObject).enqueue(object : Callback<DeleteTableModel?> {
            override fun onResponse(call: Call<DeleteTableModel?>, response: Response<DeleteTableModel?>) {
                val responseBody = response.body()
                if (responseBody?.responseMessage == "Record deleted successfully") {
                    Toast.makeText(requireContext(), "Video Deleted Successfully", Toast.LENGTH_SHORT).show()
                    getVideosList()
                } else {
                    Toast.makeText(requireContext(), "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteTableModel?>, t: Throwable) {
                Toast.makeText(requireContext(), "Exception is :" + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
