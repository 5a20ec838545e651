/*
 * Requests the service-interest records of one RIF id and shows them in a four-column grid, or a
 * "No Record Found" label when nothing usable comes back. The id goes from the constructor into
 * the arguments bundle, and onViewCreated reads it back, binds the views and calls getdata. The
 * async callback stores the body in serviceinterestlist and picks the empty state. It then sets
 * the adapter and hides the progress bar.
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
import com.cynenex.app.modal.ServiceinterestResponse
import com.cynenex.app.rioactivity.rioadapter.JobtypeFilterAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifWorkExperienceFragment(var rifId1:String? = null) : BaseFragment(R.layout.rif_work_experience_fagment_layout) {
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
   var work_experience_recycler:RecyclerView? = null
   var progressbar:ProgressBar? = null
   var  Nodatatv :TextView? = null
    var serviceinterestlist: List<ServiceinterestResponse>?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rifId1 = requireArguments().getString("rifId1")
        work_experience_recycler= view.findViewById(R.id.work_experience_recycler)
        progressbar=view.findViewById(R.id.progressbar)
        Nodatatv =view.findViewById(R.id.No_data)
       getdata()
    }

    fun getdata() {

        // Builds a nested body, so id "12" becomes {rifObj={rifId=12}}. The inner map is filled
        // after it is nested, which still works because both names refer to one map.
        val map= HashMap<String,Any>()
        val rifComplianceObj=HashMap<String,String?>()
        map["rifObj"]=rifComplianceObj

        rifComplianceObj["rifId"]=rifId1

        
        Log.v("hashmap",map.toString())

        BaseUrl.getApiService().fetchserviceinterest(map).enqueue(object : Callback<List<ServiceinterestResponse>> {
            override fun onResponse(call: Call<List<ServiceinterestResponse>>, response: Response<List<ServiceinterestResponse>>) {
                serviceinterestlist = response.body()
                // A null body and an empty list both count as no data.
                if (null == serviceinterestlist || serviceinterestlist!!.size == 0) {
                    Nodatatv?.visibility = View.VISIBLE
                    Nodatatv?.text = "No Record Found"
                    work_experience_recycler!!.visibility=View.GONE

                }
                else{
                    // A non-empty list can still mean no data through its first item's
                    // responseMessage. A null message compares as not equal, so the grid stays
                    // visible.
                    val message = response.body()?.get(0)?.responseMessage
                    if (message.equals("No Record Found")) {
                        Nodatatv?.visibility = View.VISIBLE
                        Nodatatv?.text = "No Record Found"
                        work_experience_recycler!!.visibility=View.GONE

                    }
                }


                // Runs for every response, the empty cases included, so the adapter may get a null
                // or empty list.
                work_experience_recycler?.layoutManager = GridLayoutManager(activity,4)
                work_experience_recycler?.adapter = JobtypeFilterAdapter(activity,serviceinterestlist)
                progressbar?.visibility=View.GONE


            }
            // Failure only hides the spinner; no label or adapter is set.
            override fun onFailure(call: Call<List<ServiceinterestResponse>>, t: Throwable) {
                Log.v("checkdtaa","error is"+t)
                progressbar?.visibility=View.GONE

            }
        })


    }

}
