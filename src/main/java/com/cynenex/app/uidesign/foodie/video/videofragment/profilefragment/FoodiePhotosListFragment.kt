/*
 * Although named a fragment, this is an Activity (it extends BaseActivity) that shows the foodie's
 * pictures in a horizontal list. onCreate takes the list and index from FoodiePhotosFragment's
 * shared companion fields and builds a PicturesListAdapter over that list. It then fetches the
 * picture names for the current foodieId and the module "FOODIE_IMAGES" and passes them to the
 * adapter. A failed request shows its message in a toast.
 */
package com.cynenex.app.uidesign.foodie.video.videofragment.profilefragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.foodie.foodieAdapter.PicturesListAdapter
import com.cynenex.app.utils.Utils
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoodiePhotosListFragment : BaseActivity() {
    var photos_recycler_view: RecyclerView? = null
    var index = 0
    var adapter: PicturesListAdapter? = null
    var list: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.foodie_photos)

        try {
            // getIntExtra returns 0 when the "index" extra is absent.
            index = intent.getIntExtra("index", 0)
        }catch (e:Exception){

        }

        // The adapter is built over the same static selList instance that FoodiePhotosFragment
        // holds, and index takes the companion's shared value.
        list = FoodiePhotosFragment.selList
        index = FoodiePhotosFragment.index

        adapter = PicturesListAdapter(list)
        photos_recycler_view = findViewById<View>(R.id.photos_recycler_view) as RecyclerView?
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        photos_recycler_view?.layoutManager = linearLayoutManager
        photos_recycler_view?.setAdapter(adapter)
        getPhotosList()
    }


    private fun getPhotosList() {
        Utils.showProgress(this, "Getting Photos")
        var jsonObject = JsonObject()
        jsonObject.addProperty("pkId", Appcontroller.getInstance().foodieId)
        jsonObject.addProperty("moduleName", "FOODIE_IMAGES")

        BaseUrl.getApiService().getFoodiePhotos(jsonObject)
            .enqueue(object : Callback<ArrayList<String>?> {
                override fun onResponse(
                    call: Call<ArrayList<String>?>,
                    response: Response<ArrayList<String>?>
                ) {
                    // A null body, which Retrofit gives for a non-2xx response, leaves the adapter
                    // as it was. Progress is still stopped.
                    val list = response.body()
                    if (list != null) {
                        adapter?.updateList(list)
                    }
                    Utils.stopProgress()
                    Log.d("status", " e:" + list)
                }

                override fun onFailure(call: Call<ArrayList<String>?>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " e:" + t.message)
                    // The activity itself is the toast context, so no attachment check is needed
                    // as it is in the fragment version.
                    Toast.makeText(
                        this@FoodiePhotosListFragment,
                        t.localizedMessage.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }
}
