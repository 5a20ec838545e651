/*
 * Shows another foodie's pictures read-only in a three-column grid. When the view is created, it
 * posts the module "FOODIE_IMAGES" with pkId taken from FoodieProfileViewActivity.foodieId, not
 * from the constructor's foodieId. No adapter is set until the response arrives. A non-null body
 * then installs a new FoodiePicturesAdapter over it, a null body shows "No Record Found", and a
 * failure shows the error message.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.foodieProfileView.adapter.FoodiePicturesAdapter
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class FoodieViewPhotosFragment(var foodieId: String) : BaseFragment(R.layout.foodie_view_pictures) {
    /**
     * Android recreates fragments through the no-argument constructor, and that path sets foodieId
     * to an empty string.
     */
    constructor() : this("")

    var photos_recycler_view: RecyclerView? = null
    var photoList: List<String>? = null
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list stays empty until a successful response replaces it.
        photoList = ArrayList()
        photos_recycler_view = view.findViewById<View>(R.id.photos_recycler_view) as RecyclerView?
        photos_recycler_view?.setLayoutManager(GridLayoutManager(activity, 3))
        getFoddieViewPhotos()
    }

    private fun getFoddieViewPhotos() {
        val params = JsonObject()
        params.addProperty("moduleName", "FOODIE_IMAGES")
        params.addProperty("pkId", FoodieProfileViewActivity.foodieId)
        BaseUrl.getApiService().fetchFoodieViewPhotos(params)
            .enqueue(object : Callback<List<String>> {
                override fun onResponse(
                    call: Call<List<String>>?,
                    response: Response<List<String>>
                ) {
                    val list = response.body()
                    if (list != null) {
                        // Null entries in the body are passed to the adapter as they are.
                        photoList = list
                        // The field is assigned only in onViewCreated, where the cast allows null
                        // when the layout lacks that id. This check skips the adapter in that
                        // case.
                        if (photos_recycler_view != null) {
                            photos_recycler_view!!.setAdapter(
                                FoodiePicturesAdapter(
                                    activity,
                                    photoList
                                )
                            )
                        }
                    } else {
                        // context is null once the fragment is detached, so the toast is skipped
                        // instead of throwing.
                        context?.let {
                            Toast.makeText(it, "No Record Found", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<List<String>>?, t: Throwable) {
                    context?.let {
                        Toast.makeText(it, t.localizedMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }
}
