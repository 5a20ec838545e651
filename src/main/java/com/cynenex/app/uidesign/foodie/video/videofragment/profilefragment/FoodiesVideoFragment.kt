/*
 * Lists the current foodie's own videos in a four-column grid and lets the user add or delete
 * them. The fragment passes itself as both click listeners to VideoAdapter, so taps come back to
 * onAddFoodieVideoClick, which opens VideoUploadActivity, and to onDeleteFoodieVideoClick.
 * Deletion runs as two chained requests: deleteRioVideo sends the module name, the foodie id and
 * the file name. Only on a "Success" message does finallyDeleteVideo send the photo id, after
 * which the list is fetched again. Every foodie id comes from Appcontroller's foodieId rather than
 * from an argument.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodie.Interface.ClickOnAddFoodieVideo
import com.cynenex.app.globalAdapter.VideoAdapter
import com.cynenex.app.modal.GetFoodieVideoModel
import com.cynenex.app.model.DeleteRioVideoModel
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class FoodiesVideoFragment : BaseFragment(R.layout.foodie_videos), ClickOnAddFoodieVideo {

    var foodie_recycler_view: RecyclerView? = null
    /**
     * Both fields point at this fragment once onViewCreated runs. They are lateinit, so reading
     * either one before then throws.
     */
    lateinit var onAddFoodieVideoClick: ClickOnAddFoodieVideo
    lateinit var onDeleteFoodieVideoClick: ClickOnAddFoodieVideo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onAddFoodieVideoClick = this
        onDeleteFoodieVideoClick = this


        foodie_recycler_view = view.findViewById(R.id.foodie_video_recycler_view);
        foodie_recycler_view?.layoutManager = GridLayoutManager(activity, 4);
        foodie_recycler_view?.adapter = VideoAdapter(
            activity,
            onAddFoodieVideoClick,
            onDeleteFoodieVideoClick,
            ArrayList()
        )
        getFoodieVideosList()
    }

    private fun getFoodieVideosList() {
        NotiUtils.showProgress(requireContext(), "Getting Video List")
        val mainObject = JsonObject()
        val foodieObject = JsonObject()
        foodieObject.addProperty("foodieId", Appcontroller.getInstance().foodieId)
        mainObject.add("t0700FoodieId", foodieObject)

        val call: Call<GetFoodieVideoModel> = BaseUrl.getApiService().getFoodieVideosList(mainObject)
        call.enqueue(object : Callback<GetFoodieVideoModel> {
            override fun onResponse(call: Call<GetFoodieVideoModel?>, response: Response<GetFoodieVideoModel?>) {
                    val model = response.body()
                    NotiUtils.stopProgress()
                    // A callback can outlive the fragment's attachment, and returning here keeps
                    // requireContext() from throwing. The progress is stopped before this check so
                    // it never stays up.
                    if (!isAdded) return
                    // A non-successful HTTP status leaves the current adapter as it was, so after
                    // a delete the grid can still show the old list.
                    if (response.isSuccessful) {
                        if (model != null) {
                            // Only the first item's videoPath decides. An empty list or a first
                            // entry with no path resets the grid to an empty adapter, still built
                            // with both listeners so clicks keep reaching this fragment.
                            if (model.isNotEmpty() && model.get(0).videoPath != null) {
                                foodie_recycler_view?.adapter = VideoAdapter(
                                    activity,
                                    onAddFoodieVideoClick,
                                    onDeleteFoodieVideoClick,
                                    model
                                )
                            } else {

                                foodie_recycler_view?.adapter = VideoAdapter(
                                    activity,
                                    onAddFoodieVideoClick,
                                    onDeleteFoodieVideoClick,
                                    ArrayList()
                                )
                                Toast.makeText(requireContext(), "No Record Found", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // A null body also clears the grid, but unlike the empty-list branch
                            // it shows no toast.
                            foodie_recycler_view?.adapter = VideoAdapter(
                                activity,
                                onAddFoodieVideoClick,
                                onDeleteFoodieVideoClick,
                                ArrayList()
                            )
                        }
                    }
                }
            override fun onFailure(call: Call<GetFoodieVideoModel?>, t: Throwable) {

                NotiUtils.stopProgress()
                if (!isAdded) return

                // On a transport failure the grid is cleared too, so items from an earlier load
                // are not left on screen.
                foodie_recycler_view?.adapter = VideoAdapter(
                    activity,
                    onAddFoodieVideoClick,
                    onDeleteFoodieVideoClick,
                    ArrayList()
                )

                Toast.makeText(requireContext(), "Error is : ${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })

    }

    override fun onAddFoodieVideoClick() {
        startActivity(Intent(requireActivity(), VideoUploadActivity::class.java))
    }

    /**
     * photoId is held for the second request; only videoName and the foodie id go into the first.
     */
    override fun onDeleteFoodieVideoClick(videoName: String, photoId: Int) {

        NotiUtils.showProgress(requireContext(), "Deleting Video")
        val foodieId: String? = Appcontroller.getInstance().foodieId
        val postParam = JsonObject()
        postParam.addProperty("moduleName", "FOODIE_VIDEOS")
        postParam.addProperty("pkId", foodieId)
        postParam.addProperty("fileName", videoName)

        val call = BaseUrl.getApiService().deleteRioVideo(postParam)
        call.enqueue(object : Callback<DeleteRioVideoModel> {
            override fun onResponse(call: Call<DeleteRioVideoModel?>, response: Response<DeleteRioVideoModel?>) {
                val model = response.body()
                val result = model?.getResponseMessage()
                // equals on a nullable String is Kotlin's extension, so a null body or message
                // compares false and falls into the error branch instead of throwing.
                if (result.equals("Success")) {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireContext(), result, Toast.LENGTH_SHORT).show()
                    // The second request runs only after the first reports "Success"; any other
                    // reply leaves the record request unsent.
                    finallyDeleteVideo(photoId)
                } else {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(requireContext(), "Bad resquest", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteRioVideoModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun finallyDeleteVideo(photoId: Int) {

        // A fresh progress is shown for the second request, because the first one was stopped just
        // before this call.
        NotiUtils.showProgress(requireContext(), "Deleting Video")
        val postParam = JsonObject()
        postParam.addProperty("photo_Id", photoId)
        val call = BaseUrl.getApiService().deleteFoodieDelete(postParam)
        call.enqueue(object : Callback<DeleteTableModel> {
            override fun onResponse(call: Call<DeleteTableModel?>, response: Response<DeleteTableModel?>) {
                val model = response.body()
                val reponseMessage = model?.getResponseMessage()
                // The exact server wording is compared, so any other message, including a null
                // body, counts as failure.
                if (reponseMessage.equals("Record deleted successfully")) {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    // The list is reloaded from the server, which rebuilds the adapter, rather
                    // than the item being removed locally.
                    getFoodieVideosList()
                    Toast.makeText(requireContext(), reponseMessage, Toast.LENGTH_SHORT).show()
                } else {
                    NotiUtils.stopProgress()
                    if (!isAdded) return

                    Toast.makeText(requireContext(), "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteTableModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
