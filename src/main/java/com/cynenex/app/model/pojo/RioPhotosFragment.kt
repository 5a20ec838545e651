/*
 * Shows the images for one rio id as a three-column grid. The id is stored in the fragment
 * arguments when the fragment is built and read back in onViewCreated. onViewCreated binds the
 * views and then calls getdata, which posts the module name and id through BaseUrl.apiService. In
 * the Retrofit callback it either shows the empty-state text or fills the grid, and it hides the
 * progress bar on both success and failure.
 */
package com.cynenex.app.model.pojo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rifactivity.rifadapter.PictureViewAdapterrio

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RioPhotosFragment(var rioid:String? = null):BaseFragment(R.layout.rif_photo_fagment_layout) {
    /**
     * Storing the id in arguments lets it be read back when the system recreates the fragment
     * through the default constructor, where rioid would start as null.
     */
    init { arguments = Bundle().apply { putString("rioid", rioid) } }
    var photos_recycler_view: RecyclerView? = null
    var photolist : List<String>?=null
    lateinit var Nodatatv:TextView
    lateinit var progressbar: ProgressBar
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rioid = requireArguments().getString("rioid")


        photos_recycler_view = view.findViewById(R.id.photos_recycler_view)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        getdata()
    }

    fun getdata() {

        val map = HashMap<String, Any>()
        map["moduleName"] = "RIO_IMAGES"
        map["pkId"] = rioid.toString()
        Log.v("hashmap",map.toString())
        val apiService = BaseUrl.apiService
        apiService.fetchphoto(map)
            .enqueue(object : Callback<List<String>> {
                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    Log.v("checkdtaa","error is"+t)
                    progressbar.visibility = View.GONE
                }

                override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                    // A null body is treated as an empty list, so the empty-state branch below
                    // handles it too.
                    photolist = response.body() ?: ArrayList()

                    if (photolist!!.size==0){
                        Nodatatv.visibility = View.VISIBLE
                        Nodatatv.setText("No Record Found")
                        photos_recycler_view!!.visibility = View.GONE
                    }

                    // The adapter is set even when the list is empty, so the grid always ends up
                    // with a new adapter for this response.
                    photos_recycler_view?.layoutManager = GridLayoutManager(activity, 3)
                    photos_recycler_view?.adapter =
                        PictureViewAdapterrio(activity, photolist, rioid.toString())
                    progressbar.visibility = View.GONE
                }
            })
    }
}
