/*
 * Shows availability for one rio id by chaining two network calls. When the view is created it
 * binds three label and RecyclerView pairs, then asks the availability endpoint for the rioid and
 * keeps the shift and working lookup ids from the reply. That reply then starts a lookup of all
 * SHIFT_TYPE entries. The entries whose id matches the stored shift id are shown as strings in a
 * two-column grid. The shift lookup must run after the first reply, because its filter reads the
 * id that reply stores.
 */
package com.cynenex.app.model.pojo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Availibilityresponse
import com.cynenex.app.model.availabiltycheckres
import com.cynenex.app.rioactivity.discoverrif.adapter.shiftadapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class RioAvailabilityFragment(var rioid:Long? = null) : BaseFragment(R.layout.rif_availability_fagment_layout){




    var  shifttv : TextView? = null
    var  shiftrv : RecyclerView? = null
    var  worktv : TextView? = null
    var  workrv : RecyclerView? = null
    var  timeslottv : TextView? = null
    var  timeslotrv : RecyclerView? = null
    var shiftlistarraylist : kotlin.collections.ArrayList<String>? = null
    var shiftlist : List<availabiltycheckres>? = null


    /**
     * Shift lookup id from the availability reply; it stays null until that reply arrives, or if
     * the reply has no body or no shift object.
     */
    var shiftlookupi :Int? = null

    /**
     * Working-type lookup id from the same reply; it is stored but not read by the shown
     * filtering.
     */
    var worklookupid :Int?= null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        shifttv = view.findViewById(R.id.shiftTextView)
        worktv = view.findViewById(R.id.work_textview)
        timeslottv = view.findViewById(R.id.Timeslot_textview)
        shiftrv = view.findViewById(R.id.shift_Rv)
        workrv = view.findViewById(R.id.works_rv)
        timeslotrv = view.findViewById(R.id.timeslot_rv)



        // The views must already be bound here, because the chained callback later writes into
        // shiftrv.
        fetchRifAvailability()
    }


    fun fetchRifAvailability() {
        val map: HashMap<String, Any> = HashMap()
        // A null rioid becomes the string "null", so the request is still sent.
        map["rifId"] = rioid.toString()
        Log.v("hashmap", map.toString())
        BaseUrl.apiService.fetchavailablity(map).enqueue(object : Callback<Availibilityresponse> {
            override fun onResponse(call: Call<Availibilityresponse>, response: Response<Availibilityresponse>) {

                // body() is null for a non-2xx reply, which leaves both ids null; fetchRifshift
                // still runs.
                shiftlookupi = response.body()?.t0001ShiftTimeObj?.lookupId
                worklookupid = response.body()?.t0001WorkingTypeObj?.lookupId

                // It is started from inside this callback so the shift filter sees the lookup id
                // just stored.
                fetchRifshift()
            }

            override fun onFailure(call: Call<Availibilityresponse>, t: Throwable) {
            }
        })
    }


    fun fetchRifshift() {

       var lookcodeId = "SHIFT_TYPE";
        val map: HashMap<String, Any> = HashMap()
        map["lookupCode"] = lookcodeId

        Log.v("hashmap", map.toString())
        BaseUrl.apiService.fetchavailablitycheck(map).enqueue(object : Callback<List<availabiltycheckres>> {
            override fun onResponse(call: Call<List<availabiltycheckres>>, response: Response<List<availabiltycheckres>>) {

                // A missing body becomes an empty list, so the loop below runs zero times.
                shiftlist = response.body() ?: ArrayList()
                shiftlistarraylist = kotlin.collections.ArrayList()

                // For example, entries with ids 1, 2 and 3 and a shiftlookupi of 2 keep only entry
                // 2's value. A null shiftlookupi matches nothing, so the result is empty.
                for (e in 0 until  shiftlist!!.size){
                        if (shiftlist!!.get(e).lookupId == shiftlookupi) {
                            shiftlistarraylist!!.add(shiftlist!!.get(e).lookupValue)
                        }
                    // The layout manager and adapter are reset on every pass, so the adapter from
                    // the last pass holds the whole filtered list. With an empty list, no adapter
                    // is attached.
                    shiftrv?.layoutManager = GridLayoutManager(activity, 2)
                    shiftrv?.adapter =  shiftadapter(activity,shiftlistarraylist!!)



                }
            }
            override fun onFailure(call: Call<List<availabiltycheckres>>, t: Throwable) {
            }
        })
    }


    /**
     * Sends the rioid under the lookupCode key to the availability endpoint; the reply is not
     * read.
     */
    fun fetchRifwork() {
        val map: HashMap<String, Any> = HashMap()
        map["lookupCode"] = rioid.toString()

        Log.v("hashmap", map.toString())
        BaseUrl.apiService.fetchavailablity(map).enqueue(object : Callback<Availibilityresponse> {
            override fun onResponse(call: Call<Availibilityresponse>, response: Response<Availibilityresponse>) {

            }
            override fun onFailure(call: Call<Availibilityresponse>, t: Throwable) {
            }
        })
    }

    /**
     * Makes the same request as fetchRifwork, and its reply is also not read.
     */
    fun fetchRiftimeslot() {
        val map: HashMap<String, Any> = HashMap()
        map["lookupCode"] = rioid.toString()

        Log.v("hashmap", map.toString())
        BaseUrl.apiService.fetchavailablity(map).enqueue(object : Callback<Availibilityresponse> {
            override fun onResponse(call: Call<Availibilityresponse>, response: Response<Availibilityresponse>) {

            }
            override fun onFailure(call: Call<Availibilityresponse>, t: Throwable) {
            }
        })
    }


}
