/*
 * Shows the current rif's work experience entries in a list and lets the user add, edit or delete
 * them. onViewCreated sets up the RecyclerView and the add button, and onResume then fetches the
 * entries from the API. Each fetch installs a fresh MyRifWorkExperinceAdapter, which reports edit
 * and delete taps back to this fragment. Adding and editing both open AddWorkExperinceActivity,
 * and the entry to edit is passed through that activity's static item field. A successful delete
 * triggers a reload, so the rows always come from the latest server response.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.GetRifWorkExperinceModel
import com.cynenex.app.modal.GetRifWorkExperinceModelItem
import com.cynenex.app.model.DeleteRifWorkExperinceModel
import com.cynenex.app.rifactivity.rifprofile.AddWorkExperinceActivity
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifWorkExperinceAdapter
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnWorkExperince
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class MyRifWorkExperinceFragment : BaseFragment(R.layout.rif_work_experince_fragment), ClickOnWorkExperince {
    private var recyclerView: RecyclerView?=null
    var jobNameList: ArrayList<String>?=null
    var restaruantNameList :ArrayList<String>?=null
    var startDateList :ArrayList<Long>?=null
    var endDateList :ArrayList<Long>?=null
    var experinceYearsList :ArrayList<String>?=null
    var workExperinceIdList :ArrayList<Int>?=null
    var onDelteClick : ClickOnWorkExperince?=null
    companion object{
        //getter ,,,setter
        private var recyclerView: RecyclerView?=null
        var jobNameList: ArrayList<String>?=null
        var restaruantNameList :ArrayList<String>?=null
        var startDateList :ArrayList<Long>?=null
        var endDateList :ArrayList<Long>?=null
        var experinceYearsList :ArrayList<String>?=null
        var workExperinceIdList :ArrayList<Int>?=null
        var onDelteClick : ClickOnWorkExperince?=null

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        jobNameList = ArrayList()
        restaruantNameList = ArrayList()
        startDateList = ArrayList()
        endDateList = ArrayList()
        experinceYearsList = ArrayList()
        workExperinceIdList = ArrayList()
        // The adapter receives this fragment as its click handler, so taps on a row end up in
        // clickOnDelete or clickOnEdit below.
        onDelteClick = this

        recyclerView= view.findViewById(R.id.work_experience_recycler)
        recyclerView?.layoutManager= LinearLayoutManager(activity)

        // Clearing the shared item means the add button does not hand the activity an entry left
        // over from an earlier edit.
        AddWorkExperinceActivity.item=null

        val floatingAdd = requireView().findViewById<FloatingActionButton>(R.id.floating)
        floatingAdd.setOnClickListener {
            startActivity(Intent(requireActivity(),AddWorkExperinceActivity::class.java))
        }
    }
    /**
     * Posts a body shaped as {"t0041_Rif": {"rifId": <current rif id>}}. The progress dialog
     * opened here is closed on every callback path.
     */
    private fun gettingWorkExperinceData(){
        Utils.showProgress(requireActivity(),"Loading.....")

        var getworkjsonObject = JsonObject()

        var RifIdJason:JsonObject = JsonObject()
        RifIdJason.addProperty("rifId",Appcontroller.getInstance().rifId)

        getworkjsonObject.add("t0041_Rif",RifIdJason)

         BaseUrl.getApiService().getRifWorkExperince(getworkjsonObject).enqueue(object :
         Callback<GetRifWorkExperinceModel> {
             override fun onResponse(
                 call: Call<GetRifWorkExperinceModel>,
                 response: Response<GetRifWorkExperinceModel>
             ) {
                 // A response can arrive after the fragment has detached, and requireActivity
                 // would then throw, so it only closes the dialog and returns.
                 if (!isAdded) { Utils.stopProgress(); return }
                 var modelResponse = response.body()
                 if(response.isSuccessful) {
                     // Only the first item decides whether there are records: it must have a
                     // non-null job type name. An empty list gives null from getOrNull(0) and
                     // falls to the else branch, which swaps in an empty adapter to clear old rows
                     // and shows "No Record Found".
                     var techJobsModel = modelResponse?.getOrNull(0)
                     var jobTypeA = techJobsModel?.t0044JobTypeObj
                     if (jobTypeA?.jobType != null) {

                         Utils.stopProgress()
                         // The adapter gets the whole response list, not just the first item that
                         // was checked.
                         recyclerView?.adapter =MyRifWorkExperinceAdapter(
                             requireActivity(),onDelteClick,response.body()!!)
                     }else{
                         Utils.stopProgress()
                         recyclerView?.adapter =MyRifWorkExperinceAdapter(
                             requireActivity(),onDelteClick,ArrayList())
                         Toast.makeText(
                             requireActivity(), "No Record Found",
                             Toast.LENGTH_SHORT
                         ).show()
                     }

                 } else {
                     // A non-2xx response keeps whatever adapter is already showing and only shows
                     // the toast.
                     Utils.stopProgress()
                     Toast.makeText(
                         requireActivity(), "No Record Found",
                         Toast.LENGTH_SHORT
                     ).show()
                 }
             }


             override fun onFailure(call: Call<GetRifWorkExperinceModel>, t: Throwable) {
                 Utils.stopProgress()
                 // stopProgress runs before the isAdded check, so the dialog is closed even when
                 // the fragment is gone.
                 if (!isAdded) return
                 Toast.makeText(
                     requireActivity(), "Exception is " + t.localizedMessage,
                     Toast.LENGTH_SHORT
                 ).show()
             }
         })
    }

    /**
     * Sends {"workExperienceId": id} to the delete endpoint, with the same progress-dialog
     * handling as the fetch.
     */
    override fun clickOnDelete(workExperinceId: Int?) {


        var deleteObj : JsonObject = JsonObject()
        deleteObj.addProperty("workExperienceId",workExperinceId)

        Utils.showProgress(requireActivity(),"Loading.....")

       BaseUrl.getApiService().deleteRifWorkExperince(deleteObj).enqueue(object : Callback<DeleteRifWorkExperinceModel>{
            override fun onResponse(
                call: Call<DeleteRifWorkExperinceModel>,
                response: Response<DeleteRifWorkExperinceModel>
            ) {
                if (!isAdded) { Utils.stopProgress(); return }
                val deleteJobObject = response.body()
                // Success is recognised only by this exact message text. With a null body the
                // nullable equals gives false, so the toast below shows "null".
                if (deleteJobObject?.responseMessage.equals("Record deleted successfully"))
                {
                   Utils.stopProgress()
                    // The adapter holds the old response list, so a fresh fetch is what removes
                    // the deleted row.
                    gettingWorkExperinceData()
                } else {
                    Utils.stopProgress()
                    Toast.makeText(requireActivity(), "${deleteJobObject?.responseMessage}", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DeleteRifWorkExperinceModel>, t: Throwable) {
                Utils.stopProgress()
                if (!isAdded) return
                Toast.makeText(requireActivity(), "Exception is :${t.localizedMessage}", Toast.LENGTH_SHORT).show()

            }

        })

    }
    override fun clickOnEdit(item: GetRifWorkExperinceModelItem) {
        // The activity reads the entry from this static field, because it is not put into the
        // Intent.
        AddWorkExperinceActivity.item = item
        startActivity(Intent(requireActivity(),AddWorkExperinceActivity::class.java))
    }
    /**
     * Runs on first display and again on return from AddWorkExperinceActivity, so added or edited
     * entries show up. Resetting item stops a later add from reusing the last edited entry.
     */
    override fun onResume() {
        super.onResume()
        AddWorkExperinceActivity.item =null
        gettingWorkExperinceData()
    }
}
