/*
 * Loads the restaurants whose requests were sent ("REQ_SENT") from getRifMyrestaurant, 30 per
 * page, and appends them to a grid adapter. onResume resets the adapter, the page number and
 * isLoading, then fetches page 0. The scroll listener fetches the next page each time a scroll
 * starts settling, as long as isLoading is true. Both the success and the failure callbacks return
 * early when onResume has replaced the adapter since the request was sent.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.resmodel.RifMyRestaurantModel
import com.cynenex.app.rifactivity.rifmyrestaurant.RestaurantListener
import com.cynenex.app.rifactivity.rifmyrestaurant.rifMyrestaurantAdapters.RioMyRestaurantsAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Lists restaurants for "REQ_SENT" in a two-column grid. restaurantListener (in a tab the system
 * rebuilt, the screen) and index go into each adapter made here.
 */
class PluginRequestSentFragment (var restaurantListener: RestaurantListener? = null,
                                 var index:Int = 3) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    /**
     * A new empty instance is made in each onResume. Both callbacks compare this field with their
     * captured copy before they touch any state.
     */
    var adapter: RioMyRestaurantsAdapter? = null
    var all_restaurants_recycler_view : RecyclerView?=null

    // true while another page may be requested
    var isLoading = true
    /**
     * Value of pageIndex in the request: set to 0 by onResume, then raised by one for each
     * scroll-triggered fetch, whatever that fetch returns.
     */
    var indexPage:Int= 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager=GridLayoutManager(activity,2)
        // Without a passed-in listener the activity is cast to RestaurantListener, and the cast
        // throws if the activity does not implement it.
        adapter = RioMyRestaurantsAdapter(activity,restaurantListener ?: activity as RestaurantListener, ArrayList(),index)
        all_restaurants_recycler_view?.adapter=adapter

        all_restaurants_recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll","idle")
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll","dragging")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll","settling")

                    // Fires on every settle rather than near the end of the list, so isLoading is
                    // the only guard against extra requests.
                    if(isLoading) {
                        indexPage++
                        getMyPoolMembers()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll","scrolling")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Returning to the tab drops the loaded items and reloads from the first page.
        adapter = RioMyRestaurantsAdapter(activity,restaurantListener ?: activity as RestaurantListener, ArrayList(),index)
        all_restaurants_recycler_view?.adapter=adapter
        indexPage=0
        isLoading=true
        getMyPoolMembers()
    }

    fun getMyPoolMembers()
    {
        // Cleared first, so settles that happen while this request is pending start no new
        // request.
        isLoading=false
        val obj = JsonObject()
        obj.addProperty("rifId", Appcontroller.getInstance().rifId)
        obj.addProperty("pageSize",30)
        obj.addProperty("pageIndex",indexPage)
        obj.addProperty("searchName","REQ_SENT")

        // Identity snapshot of the adapter, used by both callbacks to ignore results from before
        // the last onResume.
        val requestAdapter = adapter
        BaseUrl.getApiService().getRifMyrestaurant(obj).enqueue(
            object : Callback<RifMyRestaurantModel> {
                override fun onResponse(
                    call: Call<RifMyRestaurantModel>,
                    response: Response<RifMyRestaurantModel>
                ) {
                    // Drops the reply when the adapter has changed or the fragment has been
                    // detached; without the isAdded check, requireActivity below would throw.
                    if (requestAdapter !== adapter || !isAdded) return
                    if(response?.body()!=null){
                        // equals on a null responseMessage returns false, so that case falls
                        // through to the list check.
                        if (response.body()?.responseMessage.equals("No records Found")) {
                            isLoading=false
                            Toast.makeText(
                                requireActivity(),
                                "No records Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else {
                            // Any non-null list, including an empty one, re-enables paging and is
                            // appended to the current adapter.
                            if(response.body()!!.restaurantList!=null) {

                                isLoading=true
                                adapter!!.addItem(response.body()!!.restaurantList)
                            }
                            else
                                isLoading=false
                        }
                    }
                    else {
                        // A missing body, such as Retrofit returns for an error status, ends
                        // paging and shows "Error".
                        isLoading=false
                        Toast.makeText(
                            requireActivity(),
                            "Error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(
                    call: Call<RifMyRestaurantModel>,
                    t: Throwable
                ) {
                    // A failure of a stale request is ignored, so it cannot switch off paging for
                    // the list that onResume started afterwards.
                    if (requestAdapter !== adapter) return
                    isLoading=false
                }
            })
    }

    fun loadMoreData(){

    }
}
