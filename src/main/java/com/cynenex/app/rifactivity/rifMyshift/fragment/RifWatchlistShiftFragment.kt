/*
 * Shows the watchlist for the current rifId in a two-column grid of RifWatchlistShiftAdapter
 * items, or a no-data text when the list is empty. Unlike the upcoming and completed lists, the
 * request carries only the rifId object and goes through watchlistdata, with no offer-status
 * lookup. onViewCreated hides the list and the text and caches the views. onResume issues the
 * request, and the callback chooses between the empty state and the grid.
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
import com.cynenex.app.rifactivity.rifadapter.RifWatchlistShiftAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifWatchlistShiftFragment : BaseFragment(R.layout.rif_my_active_shft_fragment) {
    /**
     * Response body from the latest watchlist call, replaced by each response and readable through
     * getWatcharraylist.
     */
    private var watcharraylist: watchlistmodel? = null

    private var progressbar: ProgressBar? = null

    private var Nodatatv: TextView? = null

    fun getWatcharraylist(): watchlistmodel? {
        return watcharraylist
    }

    fun setWatcharraylist(watcharraylist: watchlistmodel?) {
        this.watcharraylist = watcharraylist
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept hidden from view creation until a response with real rows arrives.
        val recyclerView: RecyclerView = view.findViewById(com.cynenex.R.id.active_shift_recycler_view)
        recyclerView.setVisibility(View.GONE)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        // No details activity is reset here, unlike in the upcoming and completed lists.
        Nodatatv!!.setVisibility(View.GONE)
    }

    /**
     * The body is a single nested map, t0041RifObj mapped to {rifId=…}, and it is logged before
     * sending.
     */
    private fun fetchupcomingdata() {
        val hashMap3: HashMap<String, Any> = HashMap()
        val hashMap9: HashMap<String, Any> = HashMap()
        hashMap3.put("t0041RifObj", hashMap9)
        hashMap9.put("rifId", Appcontroller.instance.rifId)
        Log.v("activelog", hashMap3.toString())
        BaseUrl.getApiService().watchlistdata(hashMap3).enqueue(object :
            Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }

                // Returns before any requireView call once the view is gone, because requireView
                // throws when there is none; the progress bar has already been hidden by then.
                if (view == null) {
                    return
                }

                watcharraylist = response.body()
                // A null body counts as empty here, so by the else branch watcharraylist is known
                // to be non-null and non-empty. That is why the !! further down cannot fail.
                if (watcharraylist == null || watcharraylist!!.size == 0) {
                    val recyclerView11 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView11!!.setVisibility(View.GONE)
                    if (Nodatatv != null) {
                        Nodatatv!!.setVisibility(View.VISIBLE)
                    }
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                    recyclerView?.setAdapter(RifWatchlistShiftAdapter(activity, arrayListOf()))
                } else {

                    // This list reads returnMessage, not responseMessage, to detect the "No Record
                    // Found" placeholder row. Only a non-empty list reaches get(0).
                    val returnMessage = response.body()?.get(0)?.returnMessage

                    // Kotlin's null-safe String equals makes a missing returnMessage fall through
                    // to the data branch.
                    if (returnMessage.equals("No Record Found")) {
                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.VISIBLE)
                        }
                        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView2?.setAdapter(RifWatchlistShiftAdapter(activity, arrayListOf()))

                    } else {
                        // Grid of two columns, set only on the data path and before the adapter is
                        // attached.
                        var gridLayoutManager: RecyclerView.LayoutManager =
                            GridLayoutManager(activity as Context?, 2)

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView?.setLayoutManager(gridLayoutManager)
                        val recyclerView1 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView1?.setAdapter(
                            RifWatchlistShiftAdapter(activity, watcharraylist!!)
                        )


                        val recyclerView11 = requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        recyclerView11?.setVisibility(View.VISIBLE)


                        if (Nodatatv != null) {
                            Nodatatv!!.setVisibility(View.GONE)
                        }


                    }
                }
            }

            // Logs the throwable and hides the progress bar, leaving the previous list or text
            // visible.
            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                Log.v("checkdtaa", "error is$t")

                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each resume requests the watchlist again, so changes made elsewhere appear when the fragment
     * becomes active.
     */
    override fun onResume() {
        super.onResume()
        fetchupcomingdata()
    }
}
