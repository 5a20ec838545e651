/*
 * Fetches the work-experience entries for one id and lists them vertically, or shows "No Record
 * Found" when nothing comes back. As in the photo fragment, the id is kept in the arguments bundle
 * so it survives re-creation, and onViewCreated restores it before binding views and starting the
 * request. The request nests the id inside an inner map. The response callback decides between the
 * list and the no-data message, always attaches the adapter, and hides the progress bar. The
 * failure callback only logs the error and hides the bar.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Wrokexperianceresponse
import com.cynenex.app.rioactivity.rioadapter.RifResumeAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class RifResumeFragment(var rifId1: String? = null) :
    BaseFragment(R.layout.rif_resume_fagment_layout) {
    /**
     * The id is saved into arguments so that onViewCreated can read it back after the fragment is
     * recreated with the default constructor.
     */
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
    var work_experience_recycler: RecyclerView? = null
    var progressbar: ProgressBar? = null
    var experiancelist: List<Wrokexperianceresponse>? = null
    var Nodatatv: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rifId1 = requireArguments().getString("rifId1")
        work_experience_recycler = view.findViewById(R.id.work_experience_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        getdata()
    }

    fun getdata() {
        val hashdata: HashMap<String, Any> = HashMap()
        // The id goes one level down in the request body; an id of 42 gives
        // {t0041_Rif={rifId=42}}. A null id is kept as null, not turned into text.
        val t0041_Rif: HashMap<String, Any?> = HashMap()
        t0041_Rif["rifId"] = rifId1
        hashdata["t0041_Rif"] = t0041_Rif
        Log.v("hashmap", hashdata.toString())
        BaseUrl.apiService.fetchexperiancedata(hashdata)
            .enqueue(object : Callback<List<Wrokexperianceresponse>> {
                override fun onResponse(
                    call: Call<List<Wrokexperianceresponse>>,
                    response: Response<List<Wrokexperianceresponse>>
                ) {
                    // A missing body is treated as an empty list, which takes the first no-data
                    // branch.
                    experiancelist = response?.body() ?: ArrayList()
                    // There are two no-data cases: a missing or empty list, or a list whose first element
                    // has responseMessage "No Record Found".
                    if (experiancelist.isNullOrEmpty()) {
                        Nodatatv?.visibility = View.VISIBLE
                        Nodatatv?.text = "No Record Found"
                        work_experience_recycler!!.visibility = View.GONE
                    } else {
                        // This branch runs only when the body is non-null and not empty, so get(0)
                        // is in range.
                        var item = response?.body()
                        var item1 = item?.get(0)
                        val type = item1?.responseMessage
                        // Only the first element is checked. The == true turns a null message into
                        // false, so the list is then shown.
                        if ((type)?.equals("No Record Found") == true) {
                            Nodatatv?.visibility = View.VISIBLE
                            Nodatatv?.text = "No Record Found"
                            work_experience_recycler!!.visibility = View.GONE
                        }
                    }

                    work_experience_recycler?.layoutManager = LinearLayoutManager(activity)
                    // The adapter also gets the list in the marker case, so the entry holding "No
                    // Record Found" is still passed on, with the list view hidden.
                    work_experience_recycler?.adapter = RifResumeAdapter(activity, experiancelist)
                    progressbar?.visibility = View.GONE


                }

                override fun onFailure(call: Call<List<Wrokexperianceresponse>>, t: Throwable) {
                    Log.v("checkdtaa", "error is" + t)
                    // On failure no no-data text is shown; the list stays empty and only the
                    // spinner is hidden.
                    progressbar?.visibility = View.GONE
                }
            })

    }
}
