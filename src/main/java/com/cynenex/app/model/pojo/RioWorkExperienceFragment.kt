/*
 * Loads the active job types tied to one rio id and shows them in a four-column grid under the
 * label "Offered", or shows a "No Record Found" message. The constructor id passes through the
 * fragment arguments to onViewCreated, which binds the views and calls getdata. The callback sets
 * the adapter, and it hides the progress bar whether the call succeeds or fails.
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
import com.cynenex.app.rifactivity.rifadapter.Riojobtypeadapter

import retrofit2.Call
import retrofit2.Response

import unnamed.BaseFragment

class RioWorkExperienceFragment(var rioid:String? = null) : BaseFragment(R.layout.rif_work_experience_fagment_layout) {
    /**
     * Keeping the id in the arguments lets it survive the fragment being recreated without
     * constructor arguments.
     */
    init { arguments = Bundle().apply { putString("rioid", rioid) } }
    var work_experience_recycler: RecyclerView?=null
    var progressbar: ProgressBar? = null
    var Nodatatv:TextView?=null
    var serviceinterestlist:ArrayList<riojobtypemodelItem>?=null
    var Offeredtv:TextView?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rioid = requireArguments().getString("rioid")
        work_experience_recycler=view.findViewById(R.id.work_experience_recycler)
        progressbar=view.findViewById(R.id.progressbar)
        Nodatatv=view.findViewById(R.id.No_data)
        Offeredtv=view.findViewById(R.id.textView207)
        Offeredtv?.text="Offered"
        getdata()
    }
    fun getdata(){
        val param:HashMap<String, Any> = HashMap()
        var map:HashMap<String, Any?> = HashMap()
        param["rioObj"]=map
        map["rioId"]=rioid
        // The request body is {rioObj={rioId=...}, jobActive=true}; rioId is set on the shared map
        // after the map has been added.
        param["jobActive"]=true

        Log.v("hashmap",param.toString())
        val apiDesigns = BaseUrl.apiService.rioserviceinterest(param)
        apiDesigns.enqueue(object :retrofit2.Callback<riojobtypemodel>{
            override fun onResponse(call: Call<riojobtypemodel>, response: Response<riojobtypemodel>) {
                serviceinterestlist=response.body()
                // A null body and an empty list both take this branch.
                if (serviceinterestlist.isNullOrEmpty()){
                    Nodatatv?.visibility=View.VISIBLE
                    Nodatatv?.text="No Record Found"
                    work_experience_recycler!!.visibility=View.GONE
                }else if (response.body()?.get(0)?.responseMessage.equals("No Record Found")){
                    Nodatatv?.visibility=View.VISIBLE
                    Nodatatv?.text="No Record Found"
                    work_experience_recycler!!.visibility=View.GONE
                }
                work_experience_recycler?.layoutManager = GridLayoutManager(activity as Context?,4)
                // The list may still be null here, and it is handed to the adapter as it is.
                work_experience_recycler?.adapter = Riojobtypeadapter(activity as Context?,serviceinterestlist as ArrayList<riojobtypemodelItem?>?)
                progressbar?.visibility=View.GONE
            }

            override fun onFailure(call: Call<riojobtypemodel>, t: Throwable) {
                Log.v("checkdtaa",  "error is" + t)
                progressbar?.visibility=View.GONE

            }

        })
    }
}
