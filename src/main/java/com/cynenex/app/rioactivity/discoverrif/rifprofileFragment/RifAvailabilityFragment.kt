/*
 * Loads a Rif's availability through a chain of four Retrofit calls, each started from the
 * previous call's onResponse: the Rif's own selections, then the shift type, working type and time
 * slot lookup lists. The first call stores the selected shift and working lookup ids and the
 * selected time slot list in fields. Later callbacks read those fields to filter each lookup list
 * into display strings. Each filtered list that is not empty fills a grid RecyclerView and makes
 * its heading visible. A failed call ends the chain, because only onResponse starts the next step.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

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
import com.cynenex.app.modal.Availibilityresponse
import com.cynenex.app.modal.T0001TimeSlotList
import com.cynenex.app.model.availabiltycheckres
import com.cynenex.app.model.availabiltycheckworkres
import com.cynenex.app.model.availabiltytimecheckres
import com.cynenex.app.rioactivity.discoverrif.adapter.shiftadapter
import com.cynenex.app.rioactivity.discoverrif.adapter.workadapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifAvailabilityFragment(var rifId1:String? = null):BaseFragment(R.layout.rif_availability_fagment_layout) {
    /**
     * Copies the constructor's id into the arguments bundle, and onViewCreated reads the id back
     * from there rather than from the constructor field.
     */
    init { arguments = Bundle().apply { putString("rifId1", rifId1) } }
    var shiftrv: RecyclerView? = null
    var workrv: RecyclerView? = null
    var timeslotrv: RecyclerView? = null

    var  shiftlist: List<availabiltycheckres?>?=null
    var  shiftlistarraylist: java.util.ArrayList<String>?=null
    var  worklistarraylist: java.util.ArrayList<String>?=null
    var  worklist: List<availabiltycheckworkres?>?=null
    var  timelist: List<availabiltytimecheckres?>?=null
    var  timelistarraylist: java.util.ArrayList<String>?=null

    /**
     * Starts as an empty list rather than null. The time slot step's null branch therefore runs
     * only after the first response replaces it with null.
     */
    var timelistarraylistdata : List<T0001TimeSlotList?>?= ArrayList()

    var progressBar: ProgressBar? = null
    /**
     * The shift step compares each lookup item against this id, and the work step does the same
     * with worklookupid. Both stay null until the first call answers, and stay null if its body
     * lacks the matching object.
     */
    var shiftlookupi:Int?=null
    var worklookupid:Int?=null


    var shifttv: TextView? = null
    var worktv: TextView? = null
    var timeslottv: TextView? = null
    var shitview: View? = null
    var workview: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rifId1 = requireArguments().getString("rifId1")
        shifttv = view.findViewById(R.id.shiftTextView)
        worktv = view.findViewById(R.id.work_textview)
        timeslottv = view.findViewById(R.id.Timeslot_textview)
        progressBar = view.findViewById(R.id.progressBar)

        shiftrv = view.findViewById(R.id.shift_Rv)
        workrv = view.findViewById(R.id.works_rv)
        timeslotrv = view.findViewById(R.id.timeslot_rv)

        shitview=view.findViewById(R.id.view12)
        workview=view.findViewById(R.id.view13)


        // Every view lookup above must finish before this call, since the callbacks later change
        // those views' visibility.
        fetchRifAvailability()
    }

    fun fetchRifAvailability() {
        val hashmap=HashMap<String, Any>()
        // A null id is sent as the text "null", because Kotlin's toString on a null reference
        // returns that string.
        hashmap["rifId"] =rifId1.toString()
        Log.v("hashmap",hashmap.toString())
        BaseUrl.getApiService().fetchavailablitycheck1(hashmap).enqueue(object :
            Callback<Availibilityresponse> {
            override fun onResponse(
                call: Call<Availibilityresponse>,
                response: Response<Availibilityresponse>
            ) {
                // Retrofit also calls onResponse for HTTP error codes, where body() is null. All
                // three fields then become null, and the chain still goes on to the shift step.
                shiftlookupi =response.body()?.t0001ShiftTimeObj?.lookupId
                worklookupid =response.body()?.t0001WorkingTypeObj?.lookupId
                timelistarraylistdata =  response.body()?.t0001TimeSlotList
                fetchRifshift()
            }

            override fun onFailure(call: Call<Availibilityresponse>, t: Throwable) {
                if (progressBar!=null) {
                    progressBar!!.visibility = View.GONE
                }
            }

        })
    }
    fun fetchRifshift() {
        val hashmap=HashMap<String, Any>()
        hashmap["lookupCode"] ="SHIFT_TYPE"
        Log.v("hashmap",hashmap.toString())
        BaseUrl.getApiService().fetchavailablitycheck(hashmap).enqueue(object :
            Callback<List<availabiltycheckres>> {
            override fun onResponse(
                call: Call<List<availabiltycheckres>>,
                response: Response<List<availabiltycheckres>>
            ) {
                // The availability step's failure and the shift step hide the progress bar. The
                // work and time slot steps leave it as it is.
                if (progressBar!=null) {
                    progressBar!!.visibility = View.GONE
                }

                // A null body is treated as an empty list, so the loop is skipped and no shift
                // views are shown.
                shiftlist=response.body() ?: ArrayList()
                shiftlistarraylist = ArrayList()
                for (i in shiftlist!!.indices) {
                    // Keeps each item whose lookupId equals the selected id. For example, with
                    // shiftlookupi 3 and items with ids 1, 3 and 5, only the value of id 3 is
                    // kept.
                    if (shiftlist!![i]!!.lookupId==shiftlookupi){
                    shiftlistarraylist!!.add(shiftlist!![i]!!.lookupValue)
                    }
                    // This block sits inside the loop, so it runs again on every later item once
                    // one match exists. The last adapter built holds all the matches.
                    if (shiftlistarraylist!!.size>0){
                        shiftrv!!.visibility=View.VISIBLE
                        shifttv!!.visibility=View.VISIBLE
                        shitview!!.visibility=View.VISIBLE
                        if (shiftrv!=null){
                            shiftrv!!.layoutManager =
                                GridLayoutManager(activity as Context?, 3)
                        }
                        if (shiftrv!=null){
                            shiftrv!!.adapter =
                                shiftadapter(activity as Context?, shiftlistarraylist!!)
                        }
                    }

                    }
                // Runs whether or not any shift matched, so the work step always follows a
                // successful shift response.
                fetchRifwork()

            }

            override fun onFailure(call: Call<List<availabiltycheckres>>, t: Throwable) {
                if (progressBar!=null) {
                    progressBar!!.visibility = View.GONE
                }
            }

        })
    }

    fun fetchRifwork() {
        val hashmap=HashMap<String, Any>()
        hashmap["lookupCode"] ="WORKING_TYPE"
        Log.v("hashmap",hashmap.toString())
        BaseUrl.getApiService().availabiltycheckworkres(hashmap).enqueue(object :
            Callback<List<availabiltycheckworkres>> {
            override fun onResponse(
                call: Call<List<availabiltycheckworkres>>,
                response: Response<List<availabiltycheckworkres>>
            ) {
                // The filtering here works as in the shift step, but against worklookupid.
                worklist=response.body() ?: ArrayList()
                worklistarraylist = ArrayList()
                for (i in worklist!!.indices) {
                    if (worklist!![i]!!.lookupId==worklookupid){
                        worklistarraylist!!.add(worklist!![i]!!.lookupValue)
                    }
                    if (worklistarraylist!!.size>0){
                        workview!!.visibility=View.VISIBLE
                        worktv!!.visibility=View.VISIBLE
                        workrv!!.visibility=View.VISIBLE
                        if (workrv!=null){
                            workrv!!.layoutManager =
                                GridLayoutManager(activity as Context?, 3)
                        }
                        if (workrv!=null){
                            workrv!!.adapter =
                                workadapter(activity as Context?, worklistarraylist!!)
                        }
                    }

                }
                // Starts the last step. The progress bar is not touched here, so it keeps whatever
                // state the shift step left it in.
                fetchRiftimeslot()
            }

            override fun onFailure(call: Call<List<availabiltycheckworkres>>, t: Throwable) {
            }

        })
    }

    fun fetchRiftimeslot() {
        val hashmap=HashMap<String, Any>()
        hashmap["lookupCode"] ="TIME_SLOT"
        Log.v("hashmap",hashmap.toString())
        BaseUrl.getApiService().availabiltytimecheckres(hashmap).enqueue(object :
            Callback<List<availabiltytimecheckres>> {
            override fun onResponse(
                call: Call<List<availabiltytimecheckres>>,
                response: Response<List<availabiltytimecheckres>>
            ) {
                timelist=response.body() ?: ArrayList()
                timelistarraylist = ArrayList()
                // When no selected time slots came back, every time slot from the lookup list is
                // shown unfiltered. Otherwise only the selected ones are shown.
                if (timelistarraylistdata==null){
                for (i in timelist!!.indices) {
                        timelistarraylist!!.add(timelist!![i]!!.lookupValue)
                }
                    if (timelistarraylist!!.size>0){
                        timeslottv!!.visibility=View.VISIBLE
                        timeslotrv!!.visibility=View.VISIBLE
                        if (timeslotrv!=null){
                            timeslotrv!!.layoutManager =
                                GridLayoutManager(activity as Context?, 2)
                        }
                        if (timeslotrv!=null){
                            timeslotrv!!.adapter =
                                workadapter(activity as Context?, timelistarraylist!!)

                        }
                    }
                }
                else{
                    // Keeps each lookup value whose id appears in the selected list. For example,
                    // with selected ids [1, 4] and lookup ids 1, 2 and 4, two values are kept. An
                    // empty selected list keeps nothing, so the section stays hidden.
                    for (i in timelist!!.indices) {
                        for (j in timelistarraylistdata!!.indices) {
                            if (  timelist!![i]!!.lookupId==timelistarraylistdata!![j]!!.lookupId) {
                                timelistarraylist!!.add(timelist!![i]!!.lookupValue)
                            }

                        }
                    }
                    if (timelistarraylist!!.size>0){
                        timeslottv!!.visibility=View.VISIBLE
                        timeslotrv!!.visibility=View.VISIBLE

                        // A value is added once for each selected entry that shares its id, so
                        // selected ids [1, 1] would add the same value twice. distinct keeps the
                        // first copy of each value, in its original order.
                        val duplicate=timelistarraylist!!.distinct()

                        // The list is cleared and refilled in place rather than replaced, so the
                        // adapter built below gets this same ArrayList instance.
                        timelistarraylist!!.clear()

                        timelistarraylist!!.addAll(duplicate)
                        if (timeslotrv!=null){
                            timeslotrv!!.layoutManager =
                                GridLayoutManager(activity as Context?, 2)
                        }
                        if (timeslotrv!=null){
                            timeslotrv!!.adapter =
                                workadapter(activity as Context?, timelistarraylist!!)

                        }
                    }

                }

            }

            override fun onFailure(call: Call<List<availabiltytimecheckres>>, t: Throwable) {
                TODO("Not yet implemented")
            }

        })
    }
}
