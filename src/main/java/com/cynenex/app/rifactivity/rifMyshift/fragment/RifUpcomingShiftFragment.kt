/*
 * Fetches the upcoming shifts for the current rifId and binds them to RifupcomingShiftAdapter in a
 * two-column grid, or shows a no-data text instead. onViewCreated hides both the list and the text
 * and keeps references to them in fields for the network callback. Every onResume posts a fresh
 * upcomingrif request. The callback then chooses an empty state for an empty list or a "No Record
 * Found" first row, and otherwise shows the grid and hides the text.
 */
package com.cynenex.app.rifactivity.rifMyshift.fragment

import android.content.Context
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
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rifactivity.rifadapter.RifupcomingShiftAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifUpcomingShiftFragment : BaseFragment(R.layout.rif_my_active_shft_fragment) {
    /**
     * Last response body received; overwritten on every response and exposed unchanged by its
     * getter and setter.
     */
    private var Upcomingarraylist: watchlistmodel? = null

    private var progressbar: ProgressBar? = null

    private var Nodatatv: TextView? = null

    fun getUpcomingarraylist(): watchlistmodel? {
        return Upcomingarraylist
    }

    fun setUpcomingarraylist(upcomingarraylist: watchlistmodel?) {
        Upcomingarraylist = upcomingarraylist
    }

    fun getProgressbar(): ProgressBar? {
        return progressbar
    }

    fun setProgressbar(progressbar: ProgressBar?) {
        this.progressbar = progressbar
    }

    fun getNodatatv(): TextView? {
        return Nodatatv
    }

    fun setNodatatv(nodatatv: TextView?) {
        Nodatatv = nodatatv
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until onResponse reaches the data branch, which is the only place it is made
        // visible.
        val recyclerView: RecyclerView = view.findViewById(com.cynenex.R.id.active_shift_recycler_view)
        recyclerView.setVisibility(View.GONE)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        Nodatatv!!.setVisibility(View.GONE)

        // Clears the item held by UpcomingShiftDetailsActivity by passing null, on every view
        // creation.
        UpcomingShiftDetailsActivity.setItem(null)
    }

    /**
     * Same request shape as the other shift lists, but with lookupValue UPCOMING. For example, the
     * outer map holds t0001_OfferStatusObj mapped to {lookupCode=OFFER_STATUS,
     * lookupValue=UPCOMING} and t0041RifObj mapped to {rifId=…}.
     */
    private fun fetchupcomingdata() {
        val hashMap3: HashMap<String, Any> = HashMap()
        val hashMap9: HashMap<String, Any> = HashMap()
        val hashMap4: HashMap<String, Any> = HashMap()
        hashMap3.put("t0001_OfferStatusObj", hashMap4)
        hashMap3.put("t0041RifObj", hashMap9)
        hashMap9.put("rifId", Appcontroller.instance.rifId)
        hashMap4.put("lookupCode", "OFFER_STATUS")
        hashMap4.put("lookupValue", "UPCOMING")
        Log.v("activelog", hashMap3.toString())
        BaseUrl.getApiService().upcomingrif(hashMap3).enqueue(object :
            Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {
                // The progress bar is hidden before the view check, so it goes away even when the
                // rest of the response is ignored.
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }

                // The qualified this@ form reads the fragment's view, not a member of the
                // anonymous Callback. A null view means the fragment has no UI any more, and
                // requireView would throw.
                if (this@RifUpcomingShiftFragment.view == null) {
                    return
                }
                Upcomingarraylist = response.body()
                // An empty list gets an empty adapter first, then the list is hidden and the text
                // shown. A null body falls to the else branch, where the safe calls give a null
                // message.
                if (Upcomingarraylist != null && Upcomingarraylist!!.size == 0) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView?.setAdapter(RifupcomingShiftAdapter(activity, arrayListOf()))

                    val recyclerView11 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView11!!.setVisibility(View.GONE)
                    if (Nodatatv != null) {
                        Nodatatv!!.setVisibility(View.VISIBLE)
                    }
                } else {
                    val returnMessage = response.body()?.get(0)?.responseMessage

                    // Only the first row's responseMessage is checked. A match shows the text and
                    // installs an empty adapter, while the list's visibility is left as it was.
                    if (returnMessage.equals("No Record Found")) {
                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.VISIBLE)
                        }
                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView?.setAdapter(RifupcomingShiftAdapter(activity, arrayListOf()))
                    } else {
                        // The two-column grid is set up only when real rows arrive, immediately
                        // before the adapter that uses it.
                        var gridLayoutManager: RecyclerView.LayoutManager =
                            GridLayoutManager(activity as Context?, 2)

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView?.setLayoutManager(gridLayoutManager)
                        val recyclerView1 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView1?.setAdapter(
                            RifupcomingShiftAdapter(activity, Upcomingarraylist)
                        )


                        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView2?.setVisibility(View.VISIBLE)


                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.GONE)
                        }


                    }
                }
            }

            // Failure only hides the progress bar; nothing is logged and the previous list or text
            // stays on screen.
            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Requesting in onResume rather than once in onViewCreated refreshes the list each time the
     * fragment becomes active.
     */
    override fun onResume() {
        super.onResume()
        fetchupcomingdata()
    }
}
