/*
 * Shows every available service interest in a four-column grid and marks the ones this rifId
 * already holds, keeping the marked job ids in the shared Appcontroller.instance.rifActiveJobList.
 * Each onResume replaces that list with an empty one and calls getAllServiceInterest. On success,
 * that call builds a new adapter and only then calls getUserServiceInterest, which fills the
 * shared list and calls reloadData on the adapter. The send button turns each id in the shared
 * list into a JSON record and posts them all as one array. After the exact saved message comes
 * back, it clears the list and runs the same fetch chain again.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SaveRifServiceInterestModel
import com.cynenex.app.model.MyRIfServiceInterestModel
import com.cynenex.app.modal.FetchRifServiceInterestModel
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifServiceInterestAdapter
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddServiceInterest
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

/**
 * Grid fragment that passes itself to the adapter as the ClickOnAddServiceInterest callback.
 */
@Suppress("DEPRECATION")
class MyRifServiceInterest : BaseFragment(R.layout.my_rif_service_availability_fragment), ClickOnAddServiceInterest {
    var servicesGv: RecyclerView? = null
    var rioId: Int? = null
    var myRifServiceProfileAdapter: MyRifServiceInterestAdapter? = null
    var jobIdList: ArrayList<Int>? = null
    var jobNameList: ArrayList<String>? = null
    var selectedJobNameList: ArrayList<String>? = null
    var selectedJobIdList: ArrayList<String>? = null
    var jobIdListRif: ArrayList<Int>? = null
    var jobTypeList: ArrayList<String>? = null
    /**
     * Holds this fragment; it is lateinit, so it must be set before getAllServiceInterest passes
     * it to the adapter.
     */
    lateinit var onAddServiceInterest: ClickOnAddServiceInterest
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned in onViewCreated, which the fragment lifecycle runs before onResume, so the
        // adapter built from onResume always receives an initialised callback.
        onAddServiceInterest = this
        jobIdListRif = ArrayList<Int>()
        jobTypeList = ArrayList<String>()
        servicesGv = view.findViewById(R.id.myServiceRecyclerView)
        servicesGv?.layoutManager = GridLayoutManager(activity, 4)
        // getView() is the view passed in above, so the non-null assertion holds while
        // onViewCreated runs.
        val sendJob: ImageView = getView()!!.findViewById(R.id.sendJob)
        sendJob.setOnClickListener(View.OnClickListener {
            val jsonArray = JsonArray()
            // Builds one record per selected id, with top-level jobId 0 and the real id nested in
            // jobObj; for a list [3, 7] the array gets two records with jobObj.jobId 3 and 7.
            for (jobId in Appcontroller.instance.rifActiveJobList!!) {
                // Progress is shown inside the loop, so an empty list shows no progress and the
                // empty branch below has none to stop.
                Utils.showProgress(requireContext(), "Loading.....")
                val jsonObject = JsonObject()
                jsonObject.addProperty("jobId", 0);
                val rifObj = JsonObject()
                rifObj.addProperty("rifId", Appcontroller.instance.rifId)
                jsonObject.add("rifObj", rifObj)
                val jobObj = JsonObject()
                jobObj.addProperty("jobId", jobId)
                jsonObject.add("jobObj", jobObj)
                val t0040UserCreatedBy = JsonObject()
                t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
                jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)
                jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
                jsonArray.add(jsonObject);
            }
            // An empty array means no job is in the shared list, so the user is told to pick one
            // and nothing is sent.
            if (jsonArray.size() == 0) {
                CustomAlertUtils.showCustomDialog(
                    requireActivity(),
                    R.drawable.tick, "Job Service",
                    "You have to select minimum one Job Service",
                    getString(R.string.ok), null, false,
                    View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }, View.OnClickListener {})
            } else {
                Log.e("=======", "====Service Interest Infomation is :" + jsonArray)
                BaseUrl.apiService.submitRifServiceInterestInformation(jsonArray)
                    .enqueue(object : Callback<SaveRifServiceInterestModel> {
                        override fun onResponse(
                            call: Call<SaveRifServiceInterestModel>,
                            response: Response<SaveRifServiceInterestModel>
                        ) {
                            val saveRifservice = response.body()
                            // Success is decided by the exact response text, not the HTTP status;
                            // a null body or any other message falls to the else branch.
                            if (saveRifservice?.responseMessage == "Record saved successfully") {
                                Utils.stopProgress()
                                // The list is emptied before the refetch because
                                // getUserServiceInterest only appends ids.
                                Appcontroller.instance.rifActiveJobList?.clear()
                                getAllServiceInterest()
                            } else {
                                Utils.stopProgress()
                                Toast.makeText(
                                    context ?: return,
                                    "Bad Request",
                                    Toast.LENGTH_SHORT
                                )
                                    .show();
                            }
                        }

                        override fun onFailure(
                            call: Call<SaveRifServiceInterestModel>,
                            t: Throwable
                        ) {
                            Utils.stopProgress()
                            Toast.makeText(
                                context ?: return,
                                t.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }
        })
    }

    override fun onAddServiceInterest(jobId: Int, jobName: String, boole: Boolean) {
    }

    internal fun getAllServiceInterest() {
        // With no context the method returns before showing progress or sending any request.
        Utils.showProgress(context ?: return, "Loading.....")
        val jsonObject = JsonObject()
        // The request body carries only this fetchType flag and no rifId, so it asks for the full
        // list rather than this rifId's own choices.
        jsonObject.addProperty("fetchType", true)
        val fetchRifAllServiceInterest =
            BaseUrl.apiService.getRifAllServiceInterest(jsonObject)
        // The call is used through a safe call, so a null call sends nothing and leaves the
        // progress dialog shown.
        fetchRifAllServiceInterest?.enqueue(object : Callback<MyRIfServiceInterestModel> {
            override fun onResponse(
                call: Call<MyRIfServiceInterestModel>?,
                response: Response<MyRIfServiceInterestModel>?
            ) {
                val fliterRifServiceProfile = response?.body()
                // A successful response with a null body stops progress but builds no adapter and
                // skips the user fetch.
                if (response!!.isSuccessful) {
                    Utils.stopProgress()
                    fliterRifServiceProfile?.let {
                        // Each fetch replaces any earlier adapter with a new one built from the
                        // latest response.
                        myRifServiceProfileAdapter = MyRifServiceInterestAdapter(
                            activity,
                            onAddServiceInterest,
                            fliterRifServiceProfile
                        )
                        servicesGv?.adapter = myRifServiceProfileAdapter
                        // Called only after the adapter is set, so the reloadData call at the end
                        // of getUserServiceInterest has an adapter to refresh.
                        getUserServiceInterest()
                    }
                } else {
                    Utils.stopProgress()
                }
            }
            override fun onFailure(
                call: Call<MyRIfServiceInterestModel>?,
                t: Throwable
            ) {
                Utils.stopProgress()
                Toast.makeText(context ?: return, "Error is "+t.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }
    /**
     * Posts only the nested rifId and shows no progress dialog of its own.
     */
    internal fun getUserServiceInterest() {
        val jsonObject1 = JsonObject()
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.instance.rifId)
        jsonObject1.add("rifObj", rifObj)
        BaseUrl.apiService.fetchRifUserServiceInterest(jsonObject1).enqueue(object : Callback<FetchRifServiceInterestModel> {
                override fun onResponse(call: Call<FetchRifServiceInterestModel>, response: Response<FetchRifServiceInterestModel>) {
                    val fetchRifUserServiceInterest =
                        response.body()
                    if (response.isSuccessful) {
                        fetchRifUserServiceInterest?.let {
                            // Ids are appended without clearing, so onResume and the send success
                            // path empty the list before this runs.
                            for (jobServciceInfo in fetchRifUserServiceInterest) {
                                if (jobServciceInfo.jobObj != null) {
                                    Appcontroller.instance.rifActiveJobList?.add(
                                        jobServciceInfo.jobObj!!.jobId
                                    )
                                } else {
                                    // The return inside this expression leaves onResponse entirely
                                    // when detached, so the remaining entries are not added and
                                    // reloadData is skipped.
                                    Toast.makeText(
                                        context ?: return,
                                        "No Selected Job Find",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                        // Runs for every successful response, including one with a null body, so
                        // the grid is redrawn from the list as it stands.
                        myRifServiceProfileAdapter?.reloadData()
                    }
                }

                override fun onFailure(
                    call: Call<FetchRifServiceInterestModel>,
                    t: Throwable
                ) {
                    Toast.makeText(context ?: return, t.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            })
    }
    /**
     * Asks the user to confirm one job and, on Ok, submits it as a one-record array in the same
     * shape the send button builds.
     */
    private fun showAlertDialog(jobId: Int, jobName: String) {
        // Initialize a new instance of alert dialog builder object
        val builder = AlertDialog.Builder(requireContext())
        // Set a message for alert dialog
        builder.setMessage("Selected Jobs")
        // Set a title for alert dialog
        builder.setTitle("Do You Want to Active " + jobName)
        // Not cancellable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton("Ok") { dialogInterface, which ->
            Utils.showProgress(requireContext(), "Loading....")
            val jsonArray = JsonArray()
            val jsonObject1 = JsonObject()
            // jobId 0 at the top level, with the chosen id nested in jobObj, matches the records
            // built in onViewCreated.
            jsonObject1.addProperty("jobId", 0)
            val rifId = JsonObject()
            rifId.addProperty("rifId", Appcontroller.instance.rifId)
            jsonObject1.add("rifObj", rifId)
            val jobObj = JsonObject()
            jobObj.addProperty("jobId", jobId)
            jsonObject1.add("jobObj", jobObj)
            val t0040UserCreatedBy = JsonObject()
            t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
            jsonObject1.add("t0040UserCreatedBy", t0040UserCreatedBy)
            jsonObject1.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
            jsonArray.add(jsonObject1)
            BaseUrl.apiService.submitRifServiceInterestInformation(jsonArray)
                .enqueue(object : Callback<SaveRifServiceInterestModel> {
                    override fun onResponse(
                        call: Call<SaveRifServiceInterestModel>,
                        response: Response<SaveRifServiceInterestModel>
                    ) {
                        val saveRifServiceInterest = response.body()
                        val responseMsg: String? =
                            saveRifServiceInterest?.responseMessage
                        // Three outcomes are told apart by message text: the exact saved text
                        // refreshes the selection, the exact failure text is shown as is, and
                        // anything else, including a null body, shows Bad Request.
                        if (responseMsg == "Record saved successfully") {
                            Utils.stopProgress()
                            Toast.makeText(
                                requireContext(),
                                responseMsg,
                                Toast.LENGTH_SHORT
                            ).show();
                            // Refreshes only the selected ids and reuses the existing adapter,
                            // unlike the send path, which also refetches the full list.
                            getUserServiceInterest()
                        } else if (responseMsg == "Record save failed !") {
                            Utils.stopProgress()
                            Toast.makeText(
                                requireContext(),
                                responseMsg,
                                Toast.LENGTH_SHORT
                            )
                                .show();
                        } else {
                            Utils.stopProgress()
                            Toast.makeText(
                                requireContext(),
                                "Bad Request",
                                Toast.LENGTH_SHORT
                            )
                                .show();
                        }
                    }

                    override fun onFailure(
                        call: Call<SaveRifServiceInterestModel>,
                        t: Throwable
                    ) {
                        Utils.stopProgress()
                        Toast.makeText(
                            requireContext(),
                            t.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
        builder.setNegativeButton("Cancel") { dialogInterface, which ->
            Toast.makeText(requireContext(), "Hello Cancel", Toast.LENGTH_SHORT).show()
            // The cancel call closes the dialog without sending anything.
            dialogInterface?.cancel();
        }
        // Display the alert dialog on app interface
        builder.show()
    }

    override fun onResume() {
        super.onResume()
        // A fresh empty list replaces the shared one on every resume, so the selection is rebuilt
        // from the server each time the fragment returns to the foreground.
        Appcontroller.instance.rifActiveJobList = ArrayList();
        getAllServiceInterest()
    }
}
