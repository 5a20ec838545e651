/*
 * Fetches and shows a RIF's videos in a three-column grid. onViewCreated binds the recycler, the
 * empty-state text and the progress bar, then getdata posts a request with moduleType MY_VIDEO and
 * the bundled rifId. The callback treats a null or empty list, or a first item whose response
 * message is "No Record Found", as no data: it shows the message and hides the grid. In every
 * response case it sets a GridLayoutManager and a VideosViewAdapter and hides the progress bar; a
 * failure logs and hides the progress bar only.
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
import com.cynenex.app.modal.Videoupdatedresponse
import com.cynenex.app.rioactivity.rioadapter.VideosViewAdapter

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifVideosFragment(var rifId1: String? = null) : BaseFragment(R.layout.rif_videos_fagment_layout) {
    /**
     * Stores the constructor id in the arguments so onViewCreated can read it back from the
     * bundle.
     */
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
    var videos_recycler_view: RecyclerView?=null
    var Nodatatv:TextView ?=null
    var videolist: MutableList<Videoupdatedresponse>?=null
    var progressbar:ProgressBar?=null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rifId1 = requireArguments().getString("rifId1")
        videos_recycler_view=view.findViewById(R.id.video_recyler_view)
        Nodatatv=view.findViewById(R.id.No_data)
        progressbar=view.findViewById(R.id.progressbar)
        getdata()
    }
    fun getdata(){
        val map = HashMap<String, Any>()
        val d = HashMap<String, Any?>()
        map.put("moduleType", "MY_VIDEO")
        map.put("t0041RifId", d)
        // d is filled after it is put into map, and that works because map holds the reference, so
        // the sent body is {moduleType=MY_VIDEO, t0041RifId={rifId=...}}.
        d.put("rifId", rifId1)
        Log.v("hashmap", map.toString())
        BaseUrl.getApiService()
            .fetchvideo(map).enqueue(object :
            Callback<List<Videoupdatedresponse>> {
            override fun onResponse(call: Call<List<Videoupdatedresponse>>, response: Response<List<Videoupdatedresponse>>) {
                // body() is null for non-2xx responses; a null list is treated as empty.
                videolist = response.body() as MutableList<Videoupdatedresponse>?
                if (videolist.isNullOrEmpty()) {
                    Nodatatv?.visibility = View.VISIBLE
                    Nodatatv?.setText("No Record Found")
                    videos_recycler_view!!.visibility = View.GONE
                } else {
                    // A non-empty list can still signal no data: when its first element carries
                    // the "No Record Found" message, the grid is hidden just as for an empty list.
                    if (response?.body()?.get(0)?.getResponseMessage().equals("No Record Found")){
                        Nodatatv?.visibility = View.VISIBLE
                        Nodatatv?.setText("No Record Found")
                        videos_recycler_view!!.visibility = View.GONE
                    }


                }
                // Set even when there is no data, with an empty list standing in for null, so the
                // adapter always exists after a response.
                videos_recycler_view?.layoutManager= GridLayoutManager(activity, 3)
                videos_recycler_view?.adapter=VideosViewAdapter(activity,videolist ?: mutableListOf())
                progressbar?.visibility=View.GONE

            }

            override fun onFailure(call: Call<List<Videoupdatedresponse>>, t: Throwable) {
                Log.v("checkdtaa", "error is" + t)
                // Hides the spinner on failure too, so it never stays visible after the call ends.
                progressbar?.visibility=View.GONE
            }
        })

    }
}
