/*
 * Shows every pool member of the signed-in RIO in a two-column grid, fetched 30 per page from
 * getAllPoolMembers. Unless yesFilter is set, onResume resets to page 0 and fetches the first
 * page, which installs a new adapter. With yesFilter set, it shows the list passed in at
 * construction. Further pages are appended by loadMoreData, triggered when a fling settles.
 * isLoading stops paging after an end marker, an empty list or a failure, and isFetching blocks a
 * second page request while one is in flight. The first-page request also sends searchName "ALL",
 * which the paging request omits.
 */
package com.cynenex.app.rioactivity.mypool.rifpoolfragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.mainModel.MyPoolModel
import com.cynenex.app.model.mainModel.MyPoolModelItem
import com.cynenex.app.rioactivity.mypool.adapter.RIFPoolAdapter
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RifAllPoolFragment(var itemData: ArrayList<MyPoolModelItem> = ArrayList(), var yesFilter: Boolean = false) :
    BaseFragment(R.layout.rif_all_pool_fragment_layout) {

    var rif_pool_recycler: RecyclerView? = null
    var adapter: RIFPoolAdapter? = null
    var progressbar: ProgressBar? = null
    var Nodatatv: TextView? = null
    var alltaglist: MyPoolModel? = null
    /**
     * True while more pages may exist; onResume sets it back to true when no filter is active.
     */
    var isLoading: Boolean = true
    /**
     * Zero-based value sent as pageIndex; incremented just before each loadMoreData call.
     */
    var indexPage: Int = 0
    /**
     * Guards against overlapping page requests; only loadMoreData sets and clears it.
     */
    private var isFetching: Boolean = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        rif_pool_recycler = view.findViewById(R.id.rif_pool_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
        // The grid starts with an empty adapter until onResume supplies filtered data or the first
        // page.
        adapter = RIFPoolAdapter(activity, arrayListOf())
        rif_pool_recycler?.adapter = adapter


        rif_pool_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.d("scroll", "idle")
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Log.d("scroll", "dragging")
                    }

                    // Paging runs on the settling state, after a fling, not on reaching the last
                    // row; e.g. from indexPage 0 the first fling requests page 1 unless a request
                    // is still out.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        if (isLoading && !isFetching) {
                            indexPage++
                            loadMoreData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })
    }

    fun loadMoreData() {
        isLoading = true
        // It is set before enqueue, so settling events are ignored until the reply or failure
        // callback clears it.
        isFetching = true
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.addProperty("pageSize", 30)
        jsonObject.addProperty("pageIndex", (indexPage))
        BaseUrl.getApiService().getAllPoolMembers(jsonObject).enqueue(object :
            Callback<MyPoolModel?> {
            override fun onResponse(
                call: Call<MyPoolModel?>, response: Response<MyPoolModel?>
            ) {
                NotiUtils.stopProgress()
                isFetching = false
                if (response.body() != null) {
                    // An exact "No records Found" message marks the end of data; the empty addItem
                    // only triggers a redraw.
                    if (response.body()!!.responseMessage.equals("No records Found")) {
                        isLoading = false
                        activity?.let {
                            Toast.makeText(it, "No records Found", Toast.LENGTH_SHORT).show()
                        }
                        adapter!!.addItem(arrayListOf())
                    } else {
                        if (response.body()!!.poolList != null) {
                            isLoading = true
                            // Appends to whichever adapter is current, so this page follows the
                            // rows that getAllPoolMembers installed.
                            adapter!!.addItem(response.body()!!.poolList)
                        } else {
                            // A body without poolList also ends paging.
                            isLoading = false

                        }
                    }
                }
            }

            override fun onFailure(call: Call<MyPoolModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
                // After a failure, paging stays off until onResume resets it.
                isLoading = false
                isFetching = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The filtered branch shows the constructor's list without a network request and leaves
        // indexPage and isLoading unchanged.
        if (yesFilter) {
            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
            rif_pool_recycler?.adapter = RIFPoolAdapter(activity, itemData)
        } else {
            // Resetting the page and re-enabling paging makes each unfiltered resume start again
            // from the first page.
            indexPage = 0
            isLoading = true
            getAllPoolMembers()

        }
    }

    fun getAllPoolMembers() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.addProperty("pageSize", 30)
        jsonObject.addProperty("pageIndex", (indexPage))
        jsonObject.addProperty("searchName", "ALL")

        BaseUrl.getApiService().getAllPoolMembers(jsonObject).enqueue(object :
            Callback<MyPoolModel?> {
            override fun onResponse(
                call: Call<MyPoolModel?>, response: Response<MyPoolModel?>
            ) {
                NotiUtils.stopProgress()
                // Each outcome installs a fresh adapter, so the first page replaces rather than
                // extends what was shown.
                if (response.body() != null) {
                    if (response.body()!!.responseMessage.equals("No records Found")) {
                        activity?.let {
                            Toast.makeText(it, "No records Found", Toast.LENGTH_SHORT).show()
                        }
                        adapter = RIFPoolAdapter(activity, arrayListOf())
                        rif_pool_recycler?.adapter = adapter
                    } else {
                        if (response.body()!!.poolList != null) {
                            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, response.body()!!.poolList)
                            rif_pool_recycler?.adapter = adapter
                        } else {
                            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, arrayListOf())
                            rif_pool_recycler?.adapter = adapter
                        }
                    }
                } else {
                    // A response without a body shows an empty grid.
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity, arrayListOf())
                    rif_pool_recycler?.adapter = adapter

                }
            }

            // On failure the grid keeps whatever it showed before.
            override fun onFailure(call: Call<MyPoolModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
            }
        })


    }
}
