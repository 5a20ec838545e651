/*
 * Lists the applied offers for the current rifId in a two-column grid, loaded page by page through
 * BaseUrl.apiService.fetchApplied. onResume resets pageIndex to 0 and calls fetchupcomingdata,
 * which builds a new RifAppliedAdapter from the first page. A scroll listener calls loadMore
 * whenever a fling starts settling, and loadMore appends the next page to watcharraylist and
 * passes it to the adapter. isLoading is the shared gate: it is set false while a request is out,
 * and every callback sets it true again. loadMore reads adapter and watcharraylist with !!, so it
 * depends on fetchupcomingdata having bound a first page.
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
import com.cynenex.app.rifactivity.rifMyshift.RifAppliedOfferActivity
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rifactivity.rifadapter.RifAppliedAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifAppliedOfferFragment : BaseFragment(R.layout.rif_my_active_shft_fragment) {
    /**
     * List of all rows loaded so far; loadMore appends into this same list.
     */
    var watcharraylist: watchlistmodel? = null
    var nodatatv: TextView? = null
    /**
     * Created by fetchupcomingdata; loadMore uses it with !!.
     */
    var adapter: RifAppliedAdapter? = null
    /**
     * Page number sent to the server; the scroll listener increments it before loadMore, and a
     * loadMore failure decrements it.
     */
    var pageIndex = 0
    var progressbar: ProgressBar? = null

    /**
     * Sent as a String in the body, whereas pageIndex goes as an Int.
     */
    var pageSize = "4"

    /**
     * True when no request is out and another page may be requested.
     */
    var isLoading = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvActiveshift = view.findViewById<View>(com.cynenex.R.id.active_shift_recycler_view) as RecyclerView
        if (rvActiveshift != null) {
            val layoutManager = GridLayoutManager(activity, 2)
            rvActiveshift.layoutManager = layoutManager
        }
        rvActiveshift.visibility = View.GONE
        progressbar = view.findViewById(R.id.progressbar)
        nodatatv = view.findViewById(R.id.No_data)
        nodatatv!!.visibility = View.GONE
        // Clears the static item of both details activities each time the view is created.
        UpcomingShiftDetailsActivity.item = null
        RifAppliedOfferActivity.item = null

        //pagination
        rvActiveshift.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(rvActiveshift: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(rvActiveshift, dx, dy)
                Log.d("scroll", "scrolling")


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only SETTLING, the fling after the finger lifts, triggers paging; IDLE and
                // DRAGGING only log.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")

                    val visibleItemCount = recyclerView.layoutManager!!.childCount
                    val totalItemCount = recyclerView.layoutManager!!.itemCount


                    // Example: a fling while isLoading is true sets it false, moves pageIndex from
                    // 0 to 1 and requests page 1. Later flings are ignored until a callback sets
                    // isLoading true again. Paging follows flings alone, not how far down the list
                    // has scrolled.
                    if (isLoading) {
                        // Load more based on scrolling
                        isLoading = false
                        pageIndex++

                        loadMore()

                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    Log.d("scroll", "dragging")

                }
            }
        })
    }

    private fun fetchupcomingdata() {
        // Body: t0041RifObj holds rifId, with pageIndex and pageSize at the top level. params5 is
        // filled after it is stored, which still works because params holds the same map.
        val params = HashMap<String, Any>()
        val params5: MutableMap<String?, Any?> = HashMap()

        isLoading = false
        params["t0041RifObj"] = params5
        params5["rifId"] = Appcontroller.getInstance()!!.rifId
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        Log.v("activelog", params.toString())
        val call = BaseUrl.apiService.fetchApplied(params)
        call.enqueue(object : Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {

                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
                // The gate reopens before the attachment check, so a reply for a detached fragment
                // still lets later flings page.
                isLoading = true
                if (!isAdded || view == null) return
                watcharraylist = response.body()
                // A null body gives a null size, which is not 0, so it takes the else branch.
                // There get(0) is skipped by ?. and equals returns false, so the adapter is built
                // with watcharraylist still null.
                if (watcharraylist?.size == 0) {
                    // This empty adapter is not attached to the grid; the grid is only hidden.
                    adapter = RifAppliedAdapter(
                        activity as Activity,
                        ArrayList()
                    )
                    requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view).visibility = View.GONE
                    if (nodatatv != null) {
                        nodatatv!!.visibility = View.VISIBLE
                    }
                } else {
                    val responseMessage=response.body()?.get(0)?.responseMessage
                    if (responseMessage.equals("No Record Found")){
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.VISIBLE
                        }
                        adapter = RifAppliedAdapter(
                            activity as Activity,
                           ArrayList()
                        )
                    }else {
                        // The first page replaces both the adapter and the list that later pages
                        // append to.
                        adapter =
                            RifAppliedAdapter(activity as Activity, watcharraylist)
                        val rvActiveshift =
                            requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        if (rvActiveshift != null) {
                            rvActiveshift.adapter = adapter

                        }

                        val rvActiveshift1 =
                            requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        if (rvActiveshift1 != null) {
                            rvActiveshift1.visibility = View.VISIBLE
                        }
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.GONE
                        }
                    }
                }
            }

            // Failure hides the progress bar, shows the no-data text and reopens the gate; pageIndex keeps its value.
            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                isLoading = true
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
                if (nodatatv != null) {
                    nodatatv!!.visibility = View.VISIBLE
                }

            }
        })
    }

    /**
     * Requests pageIndex as already advanced by the scroll listener and appends the reply to the
     * list bound by fetchupcomingdata.
     */
    fun loadMore() {
        val params = HashMap<String, Any>()
        val params5: MutableMap<String?, Any?> = HashMap()
        params["t0041RifObj"] = params5
        params5["rifId"] = Appcontroller.getInstance()!!.rifId
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        isLoading = false

        Log.v("activelog", params.toString())
        val call = BaseUrl.apiService.fetchApplied(params)


        call.enqueue(object : Callback<watchlistmodel?> {
            override fun onResponse(
                call: Call<watchlistmodel?>,
                response: Response<watchlistmodel?>
            ) {
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
                isLoading = true
                if (!isAdded || view == null) return
                // An empty page leaves the list unchanged; the no-data text appears only if
                // nothing was loaded before either.
                if (response.body()?.size == 0) {
                    isLoading = true
                    if (watcharraylist?.size == 0) {
                        requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view).visibility = View.GONE
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.VISIBLE
                        }
                    }
                } else {
                    val responseMessage=response.body()?.get(0)?.responseMessage
                    if (responseMessage.equals("No Record Found")){
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.VISIBLE
                        }
                        isLoading = true
                    }else {
                        // Rows go into the list the adapter was built from, and addItemData then
                        // receives that whole list, not only the new rows.
                        for (ri in response.body()!!) {
                            watcharraylist!!.add(ri)
                        }
                        adapter!!.addItemData(watcharraylist!!)

                        val rvActiveshift1 =
                            requireView().findViewById<RecyclerView>(R.id.active_shift_recycler_view)
                        if (rvActiveshift1 != null) {
                            rvActiveshift1.visibility = View.VISIBLE
                        }
                        if (nodatatv != null) {
                            nodatatv!!.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onFailure(call: Call<watchlistmodel?>, t: Throwable) {
                Log.v("checkdtaa", "error is$t")
                // Undoes the scroll listener's increment so the next fling asks for the same page.
                // Example: page 2 fails, pageIndex drops to 1, and the next fling requests 2
                // again.
                pageIndex--
                if (progressbar != null) {
                    progressbar!!.visibility = View.GONE
                }
                isLoading = true
            }
        })
    }


    /**
     * Each resume restarts at page 0 and rebuilds the list, dropping pages that earlier flings
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 0
        fetchupcomingdata()
    }
}
