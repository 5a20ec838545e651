/*
 * Shows the current foodie's liked videos in a four-column grid and lets the user delete one. When
 * the view is created, it posts a request built from the stored foodie id and fills the grid from
 * the reply. LikesAdapter reports delete taps back through this fragment's listener method.
 * Deletion takes two calls in sequence: the video file is removed first, and the table row is
 * removed by photo id only when that reply's message is "Success". Every callback stops the
 * progress indicator and does nothing more once the fragment is detached.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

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
import com.cynenex.app.foodie.Interface.ClickOnDeleteFoodieLikedVideo
import com.cynenex.app.globalAdapter.LikesAdapter
import com.cynenex.app.model.DeleteRioVideoModel
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.model.foodieModel.FoodieLikedVideoModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class FoodieLikesFragment :
    BaseFragment(R.layout.foodie_likes),
    ClickOnDeleteFoodieLikedVideo {

    /**
     * Assigned to this fragment in onViewCreated and handed to every LikesAdapter built here, so
     * it must be set before getFoodieLikedVideos runs.
     */
    lateinit var onDeleteVideo: ClickOnDeleteFoodieLikedVideo
    var like_video_recycler_view: RecyclerView? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onDeleteVideo = this
        like_video_recycler_view = view.findViewById(R.id.like_videos_recycler_view)
        like_video_recycler_view?.layoutManager =
            GridLayoutManager(activity, 4)
        // Runs on every view creation, so the list is fetched again whenever the view is rebuilt.
        getFoodieLikedVideos()
    }

    private fun getFoodieLikedVideos() {
        // Both callbacks below stop this indicator.
        NotiUtils.showProgress(
            requireContext(),
            "Getting Video List"
        )

        val jsonObject = JsonObject()

        // The body carries type FOODIE, rio and rif ids sent as the text "null", and the foodie id
        // from Appcontroller.
        jsonObject.addProperty("type", "FOODIE")

        val rio: JsonObject = JsonObject()
        rio.addProperty("rioId", "null")
        jsonObject.add("t0100Rio", rio)

        val rif: JsonObject = JsonObject()
        rif.addProperty("rifId", "null")
        jsonObject.add("t0041Rif", rif)

        val foodie: JsonObject = JsonObject()
        foodie.addProperty("foodieId", Appcontroller.getInstance().getFoodieId())
        jsonObject.add("t0700Foodie", foodie)

        BaseUrl.getApiService().getFoodieLikedVideos(jsonObject)
            .enqueue(object : Callback<FoodieLikedVideoModel?> {
                override fun onResponse(
                    call: Call<FoodieLikedVideoModel?>,
                    response: Response<FoodieLikedVideoModel?>
                ) {
                    val responseFoodieLikeVideoModal =
                        response.body()

                    // Stopped before the isAdded check so the indicator is dismissed even if the
                    // user has already left the screen.
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Log.e(
                        "=======",
                        "========= :$responseFoodieLikeVideoModal"
                    )
                    // An unsuccessful response or a null body changes nothing on screen. Only the
                    // first element is checked. If the list is empty or its first item has no
                    // t0120Photos, a toast appears and the current adapter stays. If the first
                    // item has no videoPath, the grid is emptied. For example, five items whose
                    // first has a videoPath are all shown, whatever the other four hold.
                    if (response.isSuccessful) {
                        if (responseFoodieLikeVideoModal != null) {
                            if (responseFoodieLikeVideoModal.isNotEmpty() && responseFoodieLikeVideoModal.get(0).t0120Photos != null) {
                                if (responseFoodieLikeVideoModal.get(0).t0120Photos.videoPath != null) {
                                    if (like_video_recycler_view != null) {
                                        like_video_recycler_view!!.adapter =
                                            LikesAdapter(
                                                activity,
                                                responseFoodieLikeVideoModal, onDeleteVideo
                                            )
                                    }
                                } else {

                                    // An empty adapter clears any videos shown from an earlier
                                    // load.
                                    if (like_video_recycler_view != null) {
                                        like_video_recycler_view!!.adapter =
                                            LikesAdapter(
                                                activity,
                                                ArrayList(),
                                            onDeleteVideo
                                            )
                                    }
                                    Toast.makeText(
                                        requireContext(),
                                        "No Record Found",
                                        Toast.LENGTH_SHORT
                                    ).show()

                                }
                            } else {
                                Toast.makeText(
                                    requireContext(), "No Records Found ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

                // Network or parsing errors end here and show the throwable's localized message.
                override fun onFailure(
                    call: Call<FoodieLikedVideoModel?>,
                    t: Throwable
                ) {
                    NotiUtils.stopProgress()
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(), "Error is : " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Called by LikesAdapter when a delete is tapped. pkId is the foodie id, not the photo id.
     * photo_Id is only passed on to the second step.
     */
    override fun onDeleteFoodieVideoClick(videoName: String, photo_Id: Int) {
        NotiUtils.showProgress(
            requireContext(),
            "Deleting Video"
        )
        val foodieId = Appcontroller.getInstance().getFoodieId()

        val jsonObject = JsonObject()
        jsonObject.addProperty("moduleName", "FOODIE_VIDEOS")
        jsonObject.addProperty("pkId", foodieId)
        jsonObject.addProperty("fileName", videoName)

        BaseUrl.getApiService().deleteRioVideo(jsonObject).enqueue(object : Callback<DeleteRioVideoModel> {
            override fun onResponse(
                call: Call<DeleteRioVideoModel>,
                response: Response<DeleteRioVideoModel>) {
                // When the fragment is detached, only progress is stopped, so the table row is not
                // deleted even if the file was.
                if (!isAdded) { NotiUtils.stopProgress(); return }
                val message = response.body()?.getResponseMessage()
                // Exact string match. A null body gives a null message, and any other text also
                // takes the failure branch.
                if (message == "Success") {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    // Runs only after the file delete has been reported as successful.
                    finallyDeleteVideo(photo_Id)
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(requireContext(), "Bad resquest", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteRioVideoModel>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows progress again, because the first callback stopped it just before calling here.
     */
    private fun finallyDeleteVideo(photo_Id: Int) {
        NotiUtils.showProgress(
            requireContext(),
            "Deleting Video"
        )

        val jsonObject = JsonObject()
        // Only the photo id is sent. The row to delete is chosen by that id alone.
        jsonObject.addProperty("photo_Id", photo_Id)

        BaseUrl.getApiService().deleteFoodieDelete(jsonObject)
            .enqueue(object : Callback<DeleteTableModel?> {
                override fun onResponse(
                    call: Call<DeleteTableModel?>,
                    response: Response<DeleteTableModel?>
                ) {
                    // A detached fragment skips the toast but still stops progress.
                    if (!isAdded) { NotiUtils.stopProgress(); return }
                    val message = response.body()?.getResponseMessage()
                    // Exact match on the reply text. Any other message, or a null body, shows "Bad
                    // Request".
                    if (message == "Record deleted successfully") {
                        NotiUtils.stopProgress()

                        // Only a toast is shown, and the grid's adapter is left as it was.
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    } else {
                        NotiUtils.stopProgress()

                        Toast.makeText(
                            requireContext(), "Bad Request",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Progress is stopped before the isAdded check, so it never stays visible after a
                // failed request.
                override fun onFailure(call: Call<DeleteTableModel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    if (!isAdded) return

                    Toast.makeText(
                        requireContext(), t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

}
