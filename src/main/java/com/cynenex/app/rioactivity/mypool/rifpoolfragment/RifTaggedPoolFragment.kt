/*
 * Shows tagged pool members in a two-column grid. The list comes either from the caller's list or
 * from the pool-members endpoint, queried for the current rioId with searchName "TAGGED" and 30
 * items per page. onResume chooses the source. getAllPoolMembers loads page indexPage into a fresh
 * adapter, and loadMoreData adds later pages to the current adapter when the scroll listener sees
 * the list settle. The flags isLoading and isFetching control paging: one says another page may
 * exist, the other marks a request still in flight.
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
 * itemData is shown only when yesFilter is true; otherwise it is ignored and the grid is filled
 * from the server.
 */
class RifTaggedPoolFragment(
    var itemData: ArrayList<MyPoolModelItem> = ArrayList(),
    var yesFilter: Boolean = false
) : BaseFragment(R.layout.rif_all_pool_fragment_layout) {
    var rif_pool_recycler: RecyclerView? = null
    var adapter: RIFPoolAdapter? = null
    var progressbar: ProgressBar? = null
    var Nodatatv: TextView? = null
    var alltaglist: MyPoolModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rif_pool_recycler = view.findViewById(R.id.rif_pool_recycler)
        progressbar = view.findViewById(R.id.progressbar)
        Nodatatv = view.findViewById(R.id.No_data)

        // Initialize the layout manager for the RecyclerView (e.g., GridLayoutManager)
        rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)


        // An empty adapter is installed so the grid has one before the first response arrives;
        // getAllPoolMembers then replaces it.
        adapter = RIFPoolAdapter(activity, arrayListOf())
        rif_pool_recycler?.adapter = adapter


        // Add a scroll listener to load further pages while scrolling
        rif_pool_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the scroll state changes
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.d("scroll", "idle")
                        // The RecyclerView is not scrolling
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // The user is dragging the RecyclerView
                        Log.d("scroll", "dragging")
                    }

                    // Paging is checked only in the settling state, so a slow drag that stops
                    // without a fling never requests another page.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        // The RecyclerView is settling into a final position (e.g., after fling)
                        // Check if more data needs to be loaded
                        if (isLoading && !isFetching) {
                            // The page number is raised before the request, so after page 0 is
                            // shown the first qualifying settle asks for pageIndex 1, the next for
                            // 2, and so on.
                            indexPage++
                            loadMoreData()
                        }

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This method is called continuously while scrolling
                Log.d("scroll", "scrolling")
            }
        })

    }

    /**
     * Zero-based page number sent as pageIndex; onResume resets it to 0 when reloading from the
     * server.
     */
    var indexPage: Int = 0
    /**
     * True while another page may still be requested; it is cleared on the no-records message, a
     * null poolList or a failed call.
     */
    var isLoading = true
    /**
     * Set while a loadMoreData request is pending, so repeated settle events cannot send the same
     * page twice.
     */
    private var isFetching = false
    fun loadMoreData() {
        isLoading = true
        isFetching = true
        val data = JsonObject()
        data.addProperty("rioId", Appcontroller.getInstance().rioId)
        data.addProperty("pageSize", 30)
        data.addProperty("pageIndex", indexPage)
        data.addProperty("searchName", "TAGGED")

        val service = BaseUrl.getApiService()
        service.getAllPoolMembers(data).enqueue(object : Callback<MyPoolModel> {

            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                // The in-flight flag is cleared before the body is examined, so the next settle
                // can request again whatever the response held.
                isFetching = false
                // A null body leaves isLoading as it was, so a later settle still advances to the
                // following page.
                if (response.body() != null) {

                    // A response carrying exactly this message ends paging for this fragment until
                    // onResume resets the flags.
                    if (response.body()!!.responseMessage.equals("No records Found")) {
                        isLoading = false
                        activity?.let {
                            Toast.makeText(it, "No records Found", Toast.LENGTH_SHORT).show()
                        }
                        adapter!!.addItem(ArrayList())
                    } else {
                        if (response.body()!!.poolList != null) {
                            isLoading = true
                            // The page goes through addItem on the existing adapter instead of
                            // replacing it, which keeps the rows already loaded.
                            adapter!!.addItem(response.body()!!.poolList)

                        } else {
                            isLoading = false
                        }


                    }

                }
            }

            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
                // A failed call stops paging, so scrolling sends no further requests until the
                // next onResume.
                isLoading = false
                isFetching = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // In filtered mode no request is made and indexPage and the paging flags are left
        // untouched.
        if (yesFilter) {
            rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
            rif_pool_recycler?.adapter = RIFPoolAdapter(activity, itemData)
        } else {
            // Every resume without the filter restarts from page 0, discarding any pages appended
            // earlier.
            indexPage = 0
            isLoading = true
            getAllPoolMembers()
        }
    }

    /**
     * Always installs a new adapter, so only page indexPage is shown afterwards. The no-records
     * message, a null poolList and a null body each end in an empty grid. It never changes
     * isLoading or isFetching.
     */
    fun getAllPoolMembers() {
        val data = JsonObject()
        data.addProperty("rioId", Appcontroller.getInstance().rioId)
        data.addProperty("pageSize", 30)
        data.addProperty("pageIndex", indexPage)
        data.addProperty("searchName", "TAGGED")

        val service = BaseUrl.getApiService()
        service.getAllPoolMembers(data).enqueue(object : Callback<MyPoolModel> {

            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                NotiUtils.stopProgress()
                if (response.body() != null) {

                    if (response.body()!!.responseMessage.equals("No records Found")) {
                        activity?.let {
                            Toast.makeText(it, "No records Found", Toast.LENGTH_SHORT).show()
                        }
                        adapter = RIFPoolAdapter(activity, arrayListOf())
                        rif_pool_recycler?.adapter = adapter
                    } else {
                        if (response.body()!!.poolList != null) {
                            rif_pool_recycler?.layoutManager =
                                GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, response.body()!!.poolList)
                            rif_pool_recycler?.adapter = adapter
                        } else {

                            rif_pool_recycler?.layoutManager =
                                GridLayoutManager(activity, 2)
                            adapter = RIFPoolAdapter(activity, arrayListOf())
                            rif_pool_recycler?.adapter = adapter
                        }


                    }

                } else {
                    rif_pool_recycler?.layoutManager = GridLayoutManager(activity, 2)
                    adapter = RIFPoolAdapter(activity, arrayListOf())
                    rif_pool_recycler?.adapter = adapter
                }
            }

            // On failure the current adapter and its rows stay on screen unchanged.
            override fun onFailure(call: Call<MyPoolModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Utils.stopProgress()
            }
        })

    }

}
