/*
 * Shows pool members for the "UNTAGGED" search name in a two-column grid, taking them either from
 * a list passed to the constructor or from paged server requests. onResume picks the source: with
 * yesFilter set it shows itemData, otherwise it resets indexPage to 0 and getAllPoolMembers loads
 * page 0 into a fresh adapter. After that, a fling that leaves the list settling raises indexPage,
 * and loadMoreData appends that page to whatever adapter is then in the field. The scroll listener
 * and both callbacks share isLoading and isFetching, which decide whether another page is
 * requested.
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
 * itemData is read only when yesFilter is true; with the defaults the fragment fetches from the
 * server on every resume.
 */
class RifUntagedFragment(
    var itemData: ArrayList<MyPoolModelItem> = ArrayList(),
    var yesFilter: Boolean = false

) : BaseFragment(R.layout.rif_all_pool_fragment_layout){
    var rif_pool_recycler : RecyclerView? = null
    var adapter : RIFPoolAdapter?=null
    var progressbar : ProgressBar? = null
    var Nodatatv : TextView? = null
    var alltaglist: MyPoolModel? = null
    var indexPage : Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rif_pool_recycler = view.findViewById(R.id.rif_pool_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)
        rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
        // An empty adapter is installed up front so loadMoreData's adapter!! has a target before
        // any page arrives; getAllPoolMembers later replaces it.
        adapter = RIFPoolAdapter(activity,ArrayList())
        rif_pool_recycler?.adapter = adapter

            // Paging reacts to the settling state that a fling produces, not to how near the list
            // end is, so a drag that stops without flinging requests nothing.
            rif_pool_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        // Fetch the next page while more data may be available
                        if (isLoading && !isFetching) {
                            // The page number rises before the request: after page 0, the first
                            // qualifying fling asks for pageIndex 1 and the next for 2.
                            indexPage++
                            loadMoreData()
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }
            })

    }
    /**
     * True while more pages may exist; cleared on "No records Found", on a missing poolList or on
     * failure, which halts scroll paging until onResume sets it again.
     */
    var isLoading = true
    /**
     * True while a loadMoreData request is in flight, so repeated settling events during one fetch
     * send no duplicate requests.
     */
    private var isFetching = false
    /**
     * Appends through addItem instead of swapping adapters, so earlier pages stay visible.
     */
    fun loadMoreData() {
        isLoading = true
        isFetching = true
        val `object` = JsonObject()
        `object`.addProperty("rioId", Appcontroller.getInstance().getRioId())
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("searchName", "UNTAGGED")
     BaseUrl.getApiService().getAllPoolMembers(`object`).enqueue(object : Callback<MyPoolModel>{
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                // Cleared on any response, including a null body; a null body also leaves
                // isLoading true, so the next fling requests the following page index.
                isFetching = false
                if (response.body() != null) {
                    if (response.body()?.responseMessage.equals("No records Found")) {
                        isLoading = false
                        if (isAdded) Toast.makeText(requireActivity(), "No records Found", Toast.LENGTH_SHORT).show()
                        adapter!!.addItem(ArrayList())
                    } else {
                        if (response.body()!!.poolList != null) {
                            isLoading = true
                            adapter!!.addItem(response.body()!!.poolList)
                        } else {
                            isLoading  = false
                        }
                    }
                }
            }

            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
                isLoading  = false
                isFetching = false
            }
        })
    }

    /**
     * Runs on every return to the foreground, so without a filter the list reloads from page 0 and
     * pages appended earlier are dropped.
     */
    override fun onResume() {
        super.onResume()
        if (yesFilter){
            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
            rif_pool_recycler?.adapter = RIFPoolAdapter(activity,itemData)
        }else {
            indexPage = 0
            isLoading = true
            getAllPoolMembers()

        }
    }
    /**
     * Replaces the adapter instead of appending, so the grid shows only the page at indexPage;
     * isFetching is not touched here.
     */
    fun getAllPoolMembers(){
        val `object` = JsonObject()
        `object`.addProperty("rioId", Appcontroller.getInstance().getRioId())
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("searchName", "UNTAGGED")
     BaseUrl.getApiService().getAllPoolMembers(`object`).enqueue(object : Callback<MyPoolModel>{
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                if (response.body()!=null){
                  // On the first page, "No records Found" empties the grid and stops paging.
                  if (response.body()?.responseMessage.equals("No records Found")){
                      isLoading = false
                      adapter = RIFPoolAdapter(activity,ArrayList())
                      rif_pool_recycler?.adapter = adapter
                      if (isAdded) Toast.makeText(requireActivity(), "No records Found", Toast.LENGTH_SHORT).show()
                  }else{
                if (response.body()!!.poolList!=null){
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity,response.body()!!.poolList)
                    rif_pool_recycler?.adapter = adapter
                }else{
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity,ArrayList())
                    rif_pool_recycler?.adapter = adapter
                }

                  }
                }else{
                    // A null body gives an empty grid but leaves isLoading as it was, so a later
                    // fling still tries the next page.
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity,ArrayList())
                    rif_pool_recycler?.adapter = adapter
                }
            }

            // Unlike loadMoreData's failure path, this keeps the current adapter and leaves
            // isLoading unchanged.
            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
            }
        })


    }

}
