/*
 * Fetches the videos for one rio id from the web service and shows them in a three-column grid, or
 * shows a "No Record Found" message when there are none. The id passed to the constructor is
 * copied into the fragment arguments and read back in onViewCreated, which then calls getdata. The
 * enqueued callback fills the grid, and it hides the progress bar on both success and failure.
 */
package com.cynenex.app.model.pojo

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.RioVideoModel
import com.cynenex.app.model.rifModel.RioVideoModelItem
import com.cynenex.app.rifactivity.rifadapter.VideosViewAdapterrio

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RioVideosFragment(var rioid:String? = null) : BaseFragment(R.layout.rif_videos_fagment_layout) {
    /**
     * Storing the id in the arguments bundle lets a fragment rebuilt through the no-argument
     * default constructor still read it back in onViewCreated.
     */
    init { arguments = Bundle().apply { putString("rioid", rioid) } }
    var videos_recycler_view: RecyclerView?=null
    var progressbar: ProgressBar? = null

    var Nodatatv: TextView?=null
    var videolist: ArrayList<RioVideoModelItem>?= ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rioid = requireArguments().getString("rioid")
        videos_recycler_view=view.findViewById(R.id.video_recyler_view)
        Nodatatv=view.findViewById(R.id.No_data)
        progressbar=view.findViewById(R.id.progressbar)
        getdata()
    }
    fun getdata(){
        val param:HashMap<String, Any> = HashMap()
        var map:HashMap<String, Any?> = HashMap()
        param["moduleType"]="MY_VIDEO"
        // The nested map goes in before rioId is set, but it is the same map object, so the
        // request still carries {moduleType=MY_VIDEO, t0100RioId={rioId=...}}.
        param["t0100RioId"]=map
        map["rioId"]=rioid

        Log.v("hashmap",param.toString())
        val apiDesigns = BaseUrl.apiService.fetchRioVideos(param)
        apiDesigns.enqueue(object : Callback<RioVideoModel> {
            override fun onResponse(
                call: Call<RioVideoModel>,
                response: Response<RioVideoModel>
            ) {
                // A null body becomes an empty list, so the empty-list branch below covers it too.
                videolist = response.body() ?: ArrayList()
                if (videolist!!.size == 0) {
                    Nodatatv?.visibility = View.VISIBLE
                    Nodatatv?.text = "No Record Found"
                    videos_recycler_view!!.visibility = View.GONE
                } else if (response.body()?.get(0)?.responseMessage
                        .equals("No Record Found")
                ) {
                    Nodatatv?.visibility = View.VISIBLE
                    Nodatatv?.text = "No Record Found"
                    videos_recycler_view!!.visibility = View.GONE

                }
                // The layout manager and adapter are attached in every case, even after the
                // no-data message is shown.
                videos_recycler_view?.layoutManager = GridLayoutManager(activity as Context?,3)


                videos_recycler_view?.adapter = VideosViewAdapterrio(activity as Context?,videolist!!)
                progressbar?.visibility = View.GONE
            }

            override fun onFailure(call: Call<RioVideoModel>, t: Throwable) {
                Log.v("checkdtaa", "error is" + t)
                progressbar?.visibility = View.GONE

            }
        })
    }
}
