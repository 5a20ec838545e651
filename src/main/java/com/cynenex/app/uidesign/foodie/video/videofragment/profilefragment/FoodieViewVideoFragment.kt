/*
 * Shows one foodie's videos in a three-column grid that can only be viewed. onViewCreated installs
 * an adapter over an empty list so the grid can bind at once. getFoodieVideosList then posts the
 * id and, when a reply with videos arrives, swaps in a new FoodieVideoAdapter built on the
 * returned model. The NotiUtils progress is shown before the request and stopped first in both
 * callbacks, ahead of the isAdded check, so it is dismissed even when the page has left its
 * activity.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.foodieProfileView.adapter.FoodieVideoAdapter
import com.cynenex.app.modal.GetFoodieVideoModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * foodieId comes from the constructor and is posted as-is, wrapped under "t0700FoodieId". A page the
 * system rebuilds takes FoodieProfileViewActivity.foodieId, which its sibling pages read.
 */
class FoodieViewVideoFragment(var foodieId: String?) : BaseFragment(R.layout.foodie_view_videos) {
    constructor() : this(FoodieProfileViewActivity.foodieId)

    var foodie_recycler_view: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        foodie_recycler_view = view.findViewById(R.id.foodie_video_recycler_view);
        foodie_recycler_view?.layoutManager = GridLayoutManager(activity, 3);
        foodie_recycler_view?.adapter = FoodieVideoAdapter(activity, ArrayList())

        getFoodieVideosList()
    }

    private fun getFoodieVideosList() {
        NotiUtils.showProgress(requireContext(), "Getting Video List")
        val mainObject = JsonObject()
        val foodieObject = JsonObject()
        foodieObject.addProperty("foodieId", foodieId)
        mainObject.add("t0700FoodieId", foodieObject)

        val call: Call<GetFoodieVideoModel> = BaseUrl.getApiService().getFoodieVideosList(mainObject)
        call.enqueue(object : Callback<GetFoodieVideoModel> {
            override fun onResponse(call: Call<GetFoodieVideoModel?>, response: Response<GetFoodieVideoModel?>) {
                val model = response.body()
                Log.e("=======", "========= :" + model)
                NotiUtils.stopProgress()
                // A callback can arrive after the fragment is detached, and requireContext() would
                // throw then, so the toast branches are skipped.
                if (!isAdded) return
                // A response with a non-successful status does nothing beyond stopping the
                // progress: no message is shown and the empty grid stays.
                if (response.isSuccessful) {
                    if (model != null) {
                        // Only the first entry's videoPath is checked. A non-empty list whose
                        // first item has no path counts as no records, so the empty adapter from
                        // onViewCreated stays in place.
                        if (model.isNotEmpty() && model.get(0).videoPath != null) {
                            foodie_recycler_view?.adapter = FoodieVideoAdapter(activity, model)
                        } else {
                            Toast.makeText(requireContext(), "No Record Found", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(requireContext(), "No Record Found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<GetFoodieVideoModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireContext(), "Error is : ${t.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        })

    }
}
