/*
 * Shows pool members from the received-request query ("REQ_REC") in a two-column grid, loaded in
 * pages of 30 from the pool-members API. onResume either shows the list passed in, when the filter
 * flag is set, or resets to page 0 and rebuilds the adapter from the first page through
 * getAllPoolMembers. After that, each fling of the list calls loadMoreData, which asks for the
 * next page and appends it to the current adapter. The isLoading and isFetching flags are shared
 * by the scroll listener and both callbacks, and they decide whether another page is requested.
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

/**
 * itemData is shown only when yesFilter is true, and in that case onResume makes no request.
 */
class RifReceivedRequestPoolFragment(
    var itemData: ArrayList<MyPoolModelItem> = ArrayList(),
    var yesFilter: Boolean = false
) : BaseFragment(R.layout.rif_all_pool_fragment_layout) {
    var rif_pool_recycler: RecyclerView? = null
    var progressbar: ProgressBar? = null
    var Nodatatv: TextView? = null
    var adapter: RIFPoolAdapter? = null
    /**
     * True while more pages may exist. A "No records Found" reply, a null poolList or a failed
     * call clears it, and onResume sets it again.
     */
    var isLoading = true
    /**
     * True while a loadMoreData call is in flight, so a second fling cannot start another request;
     * getAllPoolMembers never sets it.
     */
    private var isFetching = false
    /**
     * Sent as pageIndex. onResume resets it to 0 and each accepted fling raises it by one, so the
     * first fling after a reset asks for pageIndex 1.
     */
    var indexPage = 0
    var alltaglist: MyPoolModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rif_pool_recycler = view.findViewById(R.id.rif_pool_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)

        rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
        // Starts with an empty adapter so the grid has one before the first response arrives;
        // getAllPoolMembers later replaces it.
        adapter = RIFPoolAdapter(activity, ArrayList())
        rif_pool_recycler?.adapter = adapter
        rif_pool_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The values match RecyclerView's scroll states: 0 is idle, 1 is dragging and 2 is
                // settling. Only settling, which follows a fling, triggers paging.
                if (newState == 0) {
                    Log.d("scroll", "idle")
                } else if (newState == 2) {
                    Log.d("scroll", "settling")
                    // indexPage is raised before the call because loadMoreData reads it when it
                    // builds the request.
                    if (isLoading && !isFetching) {
                        // Fetch the next page while more pages may be available
                        indexPage++
                        loadMoreData()
                    }

                } else if (newState == 1) {
                    Log.d("scroll", "dragging")
                }
            }
        })


    }

    /**
     * Sets isFetching before the call and clears it in both callbacks, so the next page is only
     * requested after this one has answered.
     */
    fun loadMoreData() {
        isLoading = true
        isFetching = true
        val `object` = JsonObject()
        `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("searchName", "REQ_REC")
        BaseUrl.getApiService().getAllPoolMembers(`object`).enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                isFetching = false
                // A null body changes neither the list nor isLoading.
                if (response.body() != null) {
                    // This exact server message is the end-of-list signal, and it stops further
                    // paging.
                    if (response.body()!!.responseMessage.equals(
                            "No records Found"
                        )
                    ) {
                        isLoading = false
                        // isAdded guards requireActivity, which throws once the fragment is
                        // detached from its activity.
                        if (isAdded) Toast.makeText(
                            requireActivity(),
                            "No records Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if (response.body()!!.poolList != null) {
                            isLoading = true
                            // Appends to the adapter currently held in the field, so rows build up
                            // after the first page set by getAllPoolMembers.
                            adapter!!.addItem(response.body()!!.poolList)
                        }
                        else
                        {
                            isLoading = false
                        }
                    }
                }
            }

            // A failed page stops paging until onResume sets isLoading again.
            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()

                Utils.stopProgress()
                isLoading = false
                isFetching = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (yesFilter) {
            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
            rif_pool_recycler?.adapter = RIFPoolAdapter(activity, itemData)


        } else {
            // Returning to the screen restarts from the first page, so rows appended by earlier
            // flings are replaced.
            indexPage = 0
            isLoading = true
            getAllPoolMembers()
        }
    }


    /**
     * Loads the page at indexPage and always replaces the adapter instead of appending. A "No
     * records Found" reply, a null poolList or a null body each end in an empty grid, while a
     * failure leaves the current grid as it is.
     */
    fun getAllPoolMembers() {
        val `object` = JsonObject()
        `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("searchName", "REQ_REC")

        BaseUrl.getApiService().getAllPoolMembers(`object`).enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    if (response.body()!!.responseMessage.equals(
                            "No records Found"
                        )
                    ) {
                        if (isAdded) Toast.makeText(
                            requireActivity(),
                            "No records Found",
                            Toast.LENGTH_SHORT
                        ).show()
                        adapter = RIFPoolAdapter(activity, ArrayList<MyPoolModelItem>())
                        rif_pool_recycler?.adapter = adapter
                    } else {
                        if (response.body()!!.poolList != null) {
                            rif_pool_recycler?.layoutManager =
                                GridLayoutManager(activity, 2)
                            adapter =
                                RIFPoolAdapter(activity, response.body()!!.poolList)
                            rif_pool_recycler?.adapter = adapter
                        } else {
                            rif_pool_recycler?.layoutManager =
                                GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, ArrayList<MyPoolModelItem>())
                            rif_pool_recycler?.adapter = adapter
                        }
                    }
                } else {
                    rif_pool_recycler?.layoutManager =
                        GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity, ArrayList<MyPoolModelItem>())
                    rif_pool_recycler?.adapter = adapter

                }
            }

            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()

                Utils.stopProgress()
            }
        })
    }


}
