/*
 * Shows the offers with status STARTED for the current rifId in a two-column grid. onViewCreated
 * hides the grid and the no-data text and clears RifActiveShiftDetailsActivity.item. Each onResume
 * then calls activecomingdata, which sends the request through BaseUrl.apiService.upcomingrif and
 * handles the reply in a Retrofit callback. The callback hides the progress bar, stops if the
 * fragment has lost its view, and then picks one of three outcomes: an empty or missing list, a
 * first row whose responseMessage is "No Record Found", or rows to bind.
 */
package com.cynenex.app.rifactivity.rifMyshift.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity
import com.cynenex.app.rifactivity.rifadapter.RifActiveShiftAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class ActiveShiftFragment : BaseFragment(R.layout.rif_my_active_shft_fragment) {
    /**
     * Last reply body; the binding branch builds the adapter from it.
     */
    var activearraylist: watchlistmodel? = null
    var progressbar: ProgressBar? = null
    var nodatatv: TextView? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvActiveshift = view.findViewById<View>(com.cynenex.R.id.active_shift_recycler_view) as RecyclerView
        rvActiveshift.visibility=View.GONE
        progressbar = view.findViewById(R.id.progressbar)
        nodatatv = view.findViewById(R.id.No_data)
        nodatatv!!.visibility = View.GONE
        RifActiveShiftDetailsActivity.item=null
    }

    private fun activecomingdata() {
        // The body is nested maps: t0001_OfferStatusObj holds the OFFER_STATUS/STARTED lookup pair
        // and t0041RifObj holds rifId. Filling params and params5 after they are stored still
        // reaches the request, because dataparams holds the same map objects.
        val dataparams = HashMap<String, Any>()
        val params5: MutableMap<String?, Any?> = HashMap()
        val params = HashMap<String, Any>()
        dataparams["t0001_OfferStatusObj"] = params
        dataparams["t0041RifObj"] = params5
        // getInstance()!! throws NullPointerException if Appcontroller has no instance.
        params5["rifId"] = Appcontroller.getInstance()!!.rifId
        params["lookupCode"] = "OFFER_STATUS"
        params["lookupValue"] = "STARTED"

        val call = BaseUrl.apiService.upcomingrif(dataparams)
        call.enqueue(object : Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {

                // Hidden before the attachment check, so the bar also stops when the reply arrives
                // after the view is gone.
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
                // The reply can arrive after the view is destroyed, and requireView below would
                // then throw IllegalStateException.
                if (!isAdded || view == null) {
                    return
                }
                Log.v("checkdtaa", "response")
                activearraylist = response.body()


                // A missing or empty list takes this branch; the grid is hidden and given an
                // empty adapter.
                if (activearraylist == null || activearraylist?.size == 0) {
                    requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view).visibility = View.GONE
                    if (nodatatv != null) {
                        nodatatv!!.visibility = View.VISIBLE
                    }
                    val rvActiveShift = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    if (rvActiveShift != null) {
                        rvActiveShift.adapter = RifActiveShiftAdapter(
                            activity as Activity,
                            ArrayList()
                        )
                    }

                } else {

                    // Only the first row's responseMessage is checked; equals on a null String?
                    // returns false here, so a null message falls through to binding.
                    val responseMessage=response.body()?.get(0)?.responseMessage

                    if (responseMessage.equals("No Record Found")){
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.VISIBLE
                        }
                        val rvActiveShift = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        if (rvActiveShift != null) {
                            rvActiveShift.adapter = RifActiveShiftAdapter(
                                activity as Activity,
                                ArrayList()
                            )
                        }

                    }else {

                        // The layout manager is set only in this branch; the empty-adapter
                        // branches leave the grid's existing one.
                        val rvActiveShift =
                            requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        if (rvActiveShift != null) {
                            // two-column grid
                            rvActiveShift.layoutManager = GridLayoutManager(activity, 2)
                        }

                        val rvActiveShift1 =
                            requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        // The !! holds, since the null case was taken by the outer if.
                        if (rvActiveShift1 != null) {
                            rvActiveShift1.adapter =
                                RifActiveShiftAdapter(activity as Activity, activearraylist!!)
                        }
                        // Only this branch makes the grid visible; the other branches never show
                        // it.
                        requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)?.visibility = View.VISIBLE
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.GONE
                        }
                    }

                }
            }

            // A failure leaves the grid and the no-data text as they were.
            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Runs on every resume, so coming back to this screen fetches the list again.
     */
    override fun onResume() {
        super.onResume()
        activecomingdata()
    }
}
