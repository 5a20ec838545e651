/*
 * Loads the picture list for one id from the web service and shows it in a three-column grid, or
 * shows "No Record Found" when the list is empty. The constructor value is saved into the
 * arguments bundle and read back in onViewCreated, which binds the views and then calls getdata.
 * The Retrofit callback fills the grid's adapter and hides the progress bar on both the success
 * and failure paths.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rioactivity.rioadapter.PictureViewAdapter
import retrofit2.Call
import retrofit2.Response
import unnamed.BaseFragment

class RifPhotosFragment(var rifId1: String? = null) : BaseFragment(R.layout.rif_photo_fagment_layout) {
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
    var photos_recycler_view: RecyclerView? = null
    lateinit var progressbar: ProgressBar
    lateinit var Nodatatv: TextView
    var photolist: List<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rifId1 = requireArguments().getString("rifId1")
        photos_recycler_view = view.findViewById(R.id.photos_recycler_view)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        getdata()
    }

    fun getdata() {
        val hashdata: HashMap<String, Any> = HashMap()
        hashdata["moduleName"] = "RIF_IMAGES"
        // A null rifId1 becomes the text "null" here, not an absent value.
        hashdata["pkId"] = rifId1.toString()
        Log.v("hashmap", hashdata.toString())
        BaseUrl.apiService.fetchphoto(hashdata).enqueue(object : retrofit2.Callback<List<String>> {
            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                // A null body, such as the one from a non-2xx reply, becomes an empty list and so
                // goes to the no-data branch.
                photolist = response.body() ?: ArrayList()
                // The empty case only swaps visibility; the code below still attaches an adapter
                // with the empty list.
                if (photolist!!.size == 0) {
                    Nodatatv.visibility = View.VISIBLE
                    Nodatatv.text = "No Record Found"
                    photos_recycler_view!!.visibility = View.GONE
                }
                photos_recycler_view?.layoutManager = GridLayoutManager(activity, 3);
                photos_recycler_view?.adapter = PictureViewAdapter(activity,photolist,rifId1)
                progressbar.visibility=View.GONE
            }

            override fun onFailure(call: Call<List<String>>, t: Throwable) {
                Log.v("checkdtaa", "error is" + t)
                // Only the spinner is cleared here, so a failed call leaves the screen without the
                // no-data message.
                progressbar.visibility=View.GONE
            }
        })
    }
}
