/*
 * Shows a two-column grid of pool members for the "REQ_SENT" search, loaded 30 at a time from the
 * pool-members API. When yesFilter is false, onResume resets to page 0 and calls
 * getAllPoolMembers, which swaps in a fresh adapter holding the first page. Later, a scroll that
 * settles calls loadMoreData, which appends the next page to the current adapter. Two flags share
 * the paging state: isLoading says more pages may exist, and isFetching blocks a second
 * loadMoreData while one is in flight.
 */
package com.cynenex.app.rioactivity.mypool.rifpoolfragment

import android.content.Context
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * When yesFilter is true, onResume shows itemData as given and sends no request. Otherwise
 * itemData is not read.
 */
class RifSentReqPoolFragment(
    var itemData: ArrayList<MyPoolModelItem> = ArrayList(),
    var yesFilter: Boolean = false
) : BaseFragment(R.layout.rif_all_pool_fragment_layout) {

    var rif_pool_recycler: RecyclerView? = null
    var alltaglist: MyPoolModel? = null
    var progressbar: ProgressBar? = null
    var Nodatatv: TextView? = null
     /**
      * Zero-based page number sent as pageIndex. onResume resets it to 0, and the scroll listener
      * raises it by one before each loadMoreData.
      */
     var indexPage : kotlin.Int =0
    /**
     * loadMoreData appends to whatever adapter this holds, so it must point at the adapter that
     * getAllPoolMembers installed most recently.
     */
    var adapter : RIFPoolAdapter?=null
    /**
     * Becomes false on "No records Found", on a null poolList or on a failed append. That stops
     * further settle-triggered fetches until onResume sets it back to true.
     */
    var isLoading = true
    /**
     * Set only around loadMoreData requests, so at most one append is in flight at a time.
     */
    private var isFetching = false



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rif_pool_recycler = view.findViewById(R.id.rif_pool_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
        // An empty adapter is installed up front so adapter is non-null if loadMoreData runs
        // before the first page arrives.
        adapter=RIFPoolAdapter(activity, java.util.ArrayList<MyPoolModelItem>())
        rif_pool_recycler?.adapter = adapter

        rif_pool_recycler?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView,newState: Int) {
                super.onScrollStateChanged(recyclerView,newState)

                // Only the settling state can start a fetch. Idle, dragging and every onScrolled
                // call just log.
                when(newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.d("scroll","idle")
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Log.d("scroll","dragging")
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll","settling")


                        // Fetch the next page while more results are expected
                        if (isLoading && !isFetching){
                            // The index is advanced before the request, so a settle after page 0
                            // asks for page 1. Any settle while isLoading is true and no page is
                            // in flight requests one more page.
                            indexPage++
                            loadMoreData()
                        }

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView,dx: Int,dy: Int) {
                super.onScrolled(recyclerView,dx,dy)
                Log.d("scroll","scrolling")
            }
        })

    }


    fun loadMoreData() {
        isLoading=true
        isFetching = true
        // Same request body as getAllPoolMembers. Only the current indexPage differs, so one
        // settle after the first page asks for pageIndex 1.
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.addProperty("pageSize", 30)
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("searchName", "REQ_SENT")


        BaseUrl.getApiService().getAllPoolMembers(jsonObject).enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(call: Call<MyPoolModel>, response: Response<MyPoolModel>) {
                NotiUtils.stopProgress()
                // Cleared before the body is checked, so a null body still frees the next fetch.
                // isLoading stays true in that case.
                isFetching = false

                if (response.body() != null) {
                    // The end of the list is recognised only by this exact message text.
                    if (response.body()!!.responseMessage.equals("No records Found")) {

                        isLoading=false

                        if (isAdded) Toast.makeText(requireActivity(), "No records Found", Toast.LENGTH_SHORT).show()

                    } else {
                        if (response.body()!!.poolList != null) {
                            isLoading=true

                                // Appending keeps the rows from earlier pages in place, unlike
                                // getAllPoolMembers, which replaces the adapter.
                                adapter!!.addItem(response.body()!!.poolList)

                        }else{
                            isLoading=false

                        }


                    }
                }
            }

            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
                // A failed append stops paging until onResume resets the flags.
                isLoading=false
                isFetching = false

            }
        })

    }
    /**
     * Runs on every resume, so in unfiltered mode the grid reloads from page 0 and any appended
     * pages are dropped. In filtered mode the new adapter is not stored in adapter.
     */
    override fun onResume() {
        super.onResume()
        if (yesFilter){
            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
            rif_pool_recycler?.adapter = RIFPoolAdapter(activity, itemData)
        }else{
            indexPage=0
            isLoading=true
            getAllPoolMembers()

        }
    }
    /**
     * Each response with or without a body replaces the layout manager and adapter rather than
     * appending. A failure leaves the grid as it was.
     */
    fun getAllPoolMembers() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObject.addProperty("pageSize", 30)
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("searchName", "REQ_SENT")


        BaseUrl.getApiService().getAllPoolMembers(jsonObject).enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(call: Call<MyPoolModel>, response: Response<MyPoolModel>) {
                NotiUtils.stopProgress()

                if (response.body() != null) {
                    if (response.body()!!.responseMessage.equals("No records Found")) {

                        if (isAdded) Toast.makeText(requireActivity(), "No records Found", Toast.LENGTH_SHORT).show()
                        // The grid is emptied, so rows from an earlier load do not stay shown.
                        adapter = RIFPoolAdapter(activity, java.util.ArrayList<MyPoolModelItem>())
                        rif_pool_recycler?.adapter = adapter

                    } else {
                        // A non-null list becomes the new adapter's contents directly. A null list
                        // falls through to an empty grid.
                        if (response.body()!!.poolList != null) {
                            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                            adapter=RIFPoolAdapter(activity, response.body()!!.poolList)
                            rif_pool_recycler?.adapter = adapter

                        }else{
                            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, java.util.ArrayList<MyPoolModelItem>())
                            rif_pool_recycler?.adapter = adapter

                        }


                    }
                }else{
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity, java.util.ArrayList<MyPoolModelItem>())
                    rif_pool_recycler?.adapter = adapter

                }
            }

            // Unlike loadMoreData, a failure here changes neither isLoading nor indexPage.
            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()

            }
        })

    }
}
