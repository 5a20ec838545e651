/*
 * Shows three grids of availability options for the current rifId (working type, shift type and
 * time slot) and sends the chosen values back to the server. Each grid is filled from a lookup
 * request that differs only in its lookupCode, and the three requests run at the same time. Each
 * lookup that succeeds builds its adapter and then calls getAllAvailabilityData. That call writes
 * the saved ids into fields on the Appcontroller singleton and asks every adapter built so far to
 * reload. The send button reads those same Appcontroller fields when it is tapped, so the stored
 * ids are what get saved.
 */
package com.cynenex.app.rifactivity.rifprofile.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.FetchRifAvailablityModel
import com.cynenex.app.modal.SaveRifAvailabilityModel
import com.cynenex.app.model.GetRifShiftTypeModel
import com.cynenex.app.model.GetRifTimeSloteModel
import com.cynenex.app.model.rifModel.GetRifWorkingTypeModel
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifAvailablityJobTimeSlotAdapter
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifAvailablityJobTypeAdapter
import com.cynenex.app.rifactivity.rifprofile.adapter.MyRifAvailablityShiftTypeAdapter
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

/**
 * The layout is passed to BaseFragment, so views are looked up in onViewCreated rather than
 * inflated here.
 */
class MyRifAvailablitiyFragment : BaseFragment(R.layout.my_rif_availbility_fragment) {


    /**
     * These three lists stay null until onViewCreated runs, so they are always reached with safe
     * calls.
     */
    var recyclerViewJob: RecyclerView? = null
    var recyclerViewShift: RecyclerView? = null
    var recyclerViewSlot: RecyclerView? = null
    var jobTypeList: ArrayList<String>? = null
    var shiftTypeList: ArrayList<String>? = null
    var timeSlotList: ArrayList<String>? = null
    /**
     * Each adapter stays null until its lookup returns a body, which lets getAllAvailabilityData
     * reload only the grids that already exist.
     */
    var rifWorkingTypeAdapter: MyRifAvailablityJobTypeAdapter? = null
    var rifShiftTypeAdapter: MyRifAvailablityShiftTypeAdapter? = null
    var rifTimeSlotAdapter: MyRifAvailablityJobTimeSlotAdapter? = null
    var workingTypeId: ArrayList<Int>? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jobTypeList = ArrayList()
        shiftTypeList = ArrayList()
        timeSlotList = ArrayList()
        workingTypeId = ArrayList()

        recyclerViewJob = view.findViewById(R.id.recyclerViewJobType)
        recyclerViewShift = view.findViewById(R.id.recyclerViewJobTypeShift)
        recyclerViewSlot = view.findViewById(R.id.recyclerViewJobTypeSlot)
        // The working and shift grids use three columns, while the time slot grid uses two.
        recyclerViewJob?.layoutManager = GridLayoutManager(activity, 3)
        recyclerViewShift?.layoutManager = GridLayoutManager(activity, 3)
        recyclerViewSlot?.layoutManager = GridLayoutManager(activity, 2)

        // The three calls are enqueued together and their responses can arrive in any order. Each
        // successful one triggers a fetch of the saved data, so getAllAvailabilityData can run up
        // to three times.
        getWorkingTypeData()
        getShiftTypeData()
        getTimeSlotData()

        // The handler builds the request from the Appcontroller values at the moment of the tap,
        // not from the adapters directly.
        requireView().findViewById<ImageView>(R.id.sendAvailability).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val jobTypeId = Appcontroller.getInstance().rifJobTypeIdIs
                val shiftTypeId = Appcontroller.getInstance().rifShiftTypeIdIs
                val timeSlotId = Appcontroller.getInstance().rifTimeSloteIdList
                var timeID = ""

                // Join the selected time slot ids into a comma separated list
                if (timeSlotId != null) {
                    // For the ids [4, 7, 9], a comma follows every id except the one at lastIndex,
                    // which gives "4,7,9". An empty list makes lastIndex -1, the loop never runs,
                    // and timeID stays "". A null list also leaves it "".
                    val lastIndex = timeSlotId.size - 1
                    for ((index, tempTimeSloteId) in timeSlotId.withIndex()) {
                        if (index == lastIndex) {
                            timeID += tempTimeSloteId
                        } else {
                            timeID += "$tempTimeSloteId,"
                        }
                        Log.e("=======", "=====Time Slot is :$timeID")
                    }
                }
                Utils.showProgress(context, "Loading......")
                // This local value shadows the workingTypeId field, so the field is not touched.
                // The request body has this shape: {"rifId":…,
                // "t0001WorkingTypeObj":{"lookupId":jobTypeId},
                // "t0001ShiftTimeObj":{"lookupId":shiftTypeId}, "timeSlot":"4,7,9"}.
                val workingTypeId = JsonObject()
                workingTypeId.addProperty("rifId", Appcontroller.getInstance().rifId)
                val t0001WorkingTypeObj = JsonObject()
                t0001WorkingTypeObj.addProperty("lookupId", jobTypeId)
                val t0001ShiftTimeObj = JsonObject()
                t0001ShiftTimeObj.addProperty("lookupId", shiftTypeId)
                workingTypeId.add("t0001WorkingTypeObj", t0001WorkingTypeObj)
                workingTypeId.add("t0001ShiftTimeObj", t0001ShiftTimeObj)
                workingTypeId.addProperty("timeSlot", timeID)
                Log.e("=========", "  Service Availability :$workingTypeId")
                BaseUrl.getApiService().saveRifAvailability(workingTypeId).enqueue(object : Callback<SaveRifAvailabilityModel?> {
                    override fun onResponse(call: Call<SaveRifAvailabilityModel?>, response: Response<SaveRifAvailabilityModel?>) {
                        val saveRifAvailability = response.body()
                        val successResponse = saveRifAvailability?.responseMessage
                        // Success is judged only by an exact match on this message text. Any other
                        // message, a null body or a non-2xx response all lead to "Bad Request".
                        // Both branches stop the progress dialog started on the tap.
                        if (successResponse == "Record saved successfully") {
                            Utils.stopProgress()
                            Toast.makeText(context, successResponse, Toast.LENGTH_SHORT).show()
                        } else {
                            Utils.stopProgress()
                            Toast.makeText(context, "Bad Request", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // This runs on network or conversion errors, and it stops the progress dialog
                    // so the dialog is not left open.
                    override fun onFailure(call: Call<SaveRifAvailabilityModel?>, t: Throwable) {
                        Utils.stopProgress()
                        Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                })
            }

        })


    }

    /**
     * Fetches the saved availability for the current rifId and copies it into the Appcontroller
     * fields the adapters reload from. It is only called from the three lookup callbacks, after
     * their adapter has been set.
     */
    private fun getAllAvailabilityData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        BaseUrl.getApiService().fetchRifAllTypeAvailabilityInformation(jsonObject).enqueue(object : Callback<FetchRifAvailablityModel?> {
            override fun onResponse(call: Call<FetchRifAvailablityModel?>, response: Response<FetchRifAvailablityModel?>) {
                val fetchRifAvailablityModel = response.body()

                // A non-2xx response or a null body is silently ignored: nothing is stored,
                // nothing is reloaded and no message is shown.
                if (response.isSuccessful && fetchRifAvailablityModel != null) {

                    if (fetchRifAvailablityModel.t0001WorkingTypeObj != null) {
                        // The lookupId is stored in its string form, which is the same value the
                        // send handler later places under "lookupId".
                        Appcontroller.getInstance().rifJobTypeIdIs = fetchRifAvailablityModel.t0001WorkingTypeObj.lookupId.toString()
                    }
                    if (fetchRifAvailablityModel.t0001ShiftTimeObj != null) {
                        Appcontroller.getInstance().rifShiftTypeIdIs = fetchRifAvailablityModel.t0001ShiftTimeObj.lookupId.toString()
                    }
                    // The saved time slot ids replace the list. If that list is null, nothing is
                    // recorded.
                    if (fetchRifAvailablityModel.t0001TimeSlotList != null) {
                        // When the Appcontroller list itself is null, both the clear and the adds
                        // are skipped, so the saved slots are not kept anywhere.
                        Appcontroller.getInstance().rifTimeSloteIdList?.clear()
                        for (t0001ServiceAvailabilityTimeSlot in fetchRifAvailablityModel.t0001TimeSlotList!!) {
                            val lookUpID = t0001ServiceAvailabilityTimeSlot.lookupId
                            Appcontroller.getInstance().rifTimeSloteIdList?.add(lookUpID)
                        }
                    }
                    // These are safe calls, so a grid whose lookup has not returned yet is
                    // skipped. That grid picks up the stored ids when its own lookup triggers this
                    // fetch again.
                    rifWorkingTypeAdapter?.reloadData()
                    rifShiftTypeAdapter?.reloadData()
                    rifTimeSlotAdapter?.reloadData()
                }
            }

            // A failure leaves the previously stored ids unchanged and only shows the error text.
            override fun onFailure(call: Call<FetchRifAvailablityModel?>, t: Throwable) {
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Requests the WORKING_TYPE lookup and hands the whole response model to the job type adapter.
     * The saved selections are fetched only after the adapter exists, so the reload has a grid to
     * update.
     */
    private fun getWorkingTypeData() {

        Utils.showProgress(context, "Loading.....")

        val jsonObject = JsonObject()
        jsonObject.addProperty("lookupCode", "WORKING_TYPE")
        BaseUrl.getApiService().getRifWorkingTypeAvailabilityInformation(jsonObject).enqueue(object : Callback<GetRifWorkingTypeModel?> {
            override fun onResponse(call: Call<GetRifWorkingTypeModel?>, response: Response<GetRifWorkingTypeModel?>) {
                val workingTypeModel = response.body()
                if (response.isSuccessful) {
                    Utils.stopProgress()
                    // A 2xx response with a null body stops the progress dialog without building a
                    // grid or showing any message.
                    if (workingTypeModel != null) {
                        rifWorkingTypeAdapter = MyRifAvailablityJobTypeAdapter(context, workingTypeModel)
                        recyclerViewJob?.adapter = rifWorkingTypeAdapter
                        getAllAvailabilityData()
                    }
                } else {
                    Utils.stopProgress()
                    Toast.makeText(context, "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            // This toast prefixes the error with "Exception is :  ", while the other two lookups
            // use a slightly different prefix.
            override fun onFailure(call: Call<GetRifWorkingTypeModel?>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(context, "Exception is :  " + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Works like getWorkingTypeData, but sends SHIFT_TYPE and fills the shift grid. Its success
     * and failure handling is the same.
     */
    private fun getShiftTypeData() {

        Utils.showProgress(context, "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("lookupCode", "SHIFT_TYPE")
        BaseUrl.getApiService().getRifShiftTypeAvailabilityInformation(jsonObject).enqueue(object : Callback<GetRifShiftTypeModel?> {
            override fun onResponse(call: Call<GetRifShiftTypeModel?>, response: Response<GetRifShiftTypeModel?>) {
                val shiftTypeModel = response.body()
                if (response.isSuccessful) {
                    Utils.stopProgress()
                    // As with the working type lookup, a null body leaves recyclerViewShift
                    // without an adapter, and the saved-data fetch is not triggered from here.
                    if (shiftTypeModel != null) {
                        rifShiftTypeAdapter = MyRifAvailablityShiftTypeAdapter(context, shiftTypeModel)
                        recyclerViewShift?.adapter = rifShiftTypeAdapter
                        getAllAvailabilityData()
                    }
                } else {
                    Utils.stopProgress()
                    Toast.makeText(context, "Bad Request", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<GetRifShiftTypeModel?>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(context, "Exception is " + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Works like the other two lookups with TIME_SLOT. The only difference is that a non-2xx
     * response shows "Server Error" instead of "Bad Request".
     */
    private fun getTimeSlotData() {

        Utils.showProgress(context, "Loading....")
        val jsonObject = JsonObject()
        jsonObject.addProperty("lookupCode", "TIME_SLOT")
        BaseUrl.getApiService().getRifTimeSlotAvailabilityInformation(jsonObject).enqueue(object : Callback<GetRifTimeSloteModel?> {
            override fun onResponse(call: Call<GetRifTimeSloteModel?>, response: Response<GetRifTimeSloteModel?>) {
                val timeSlotModel = response.body()
                if (response.isSuccessful) {
                    Utils.stopProgress()
                    // The time slot adapter gets the full model. Once it is set,
                    // getAllAvailabilityData can refill the stored slot ids and reload this grid.
                    if (timeSlotModel != null) {
                        rifTimeSlotAdapter = MyRifAvailablityJobTimeSlotAdapter(context, timeSlotModel)
                        recyclerViewSlot?.adapter = rifTimeSlotAdapter
                        getAllAvailabilityData()
                    }
                } else {
                    Utils.stopProgress()
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show()
                }
            }

            // This stops the progress dialog this method started, so a failed slot lookup does not
            // leave the loading indicator open.
            override fun onFailure(call: Call<GetRifTimeSloteModel?>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(context, "Exception is " + t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })

    }
}
