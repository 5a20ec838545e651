/*
 * Pages through followed restaurants from getRifMyrestaurant, 30 at a time, and adds each page to
 * a two-column grid. onResume resets everything: it installs an empty adapter, goes back to page 0
 * and loads that page. After that, each scroll that begins settling loads the next page, but only
 * while isLoading is true. isLoading goes false before each request and true again only when a
 * reply with a list arrives for the adapter that made the request.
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
 * Lists the "FOLLOWING" restaurants in a two-column grid. restaurantListener (in a tab the system
 * rebuilt, the screen) and index are passed to each adapter built here.
 */
class FollowingFragment (var restaurantListener: RestaurantListener? = null,
                         var index:Int = 4) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    /**
     * Swapped for a new empty one in every onResume; replies are applied only if this field still
     * holds the adapter captured when they were sent.
     */
    var adapter: RioMyRestaurantsAdapter? = null
    var all_restaurants_recycler_view : RecyclerView?=null

    // true while another page may be requested
    var isLoading = true
    /**
     * Page number sent as pageIndex: 0 after onResume, then 1, 2 and so on, one step for each
     * settle while isLoading is true.
     */
    var indexPage:Int= 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager=GridLayoutManager(activity,2)
        // A null restaurantListener falls back to casting the activity, which throws when the
        // activity is not a RestaurantListener.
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

                    // Settling happens on every fling, so this condition alone decides whether a
                    // new page is asked for. The page number goes up even if the reply later turns
                    // out empty or fails.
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
        // The old items are discarded and loading restarts from page 0 each time the tab becomes
        // visible again.
        adapter = RioMyRestaurantsAdapter(activity,restaurantListener ?: activity as RestaurantListener, ArrayList(),index)
        all_restaurants_recycler_view?.adapter=adapter
        indexPage=0
        isLoading=true
        getMyPoolMembers()
    }

    fun getMyPoolMembers()
    {
        // Paging is blocked from here until a good reply arrives, so scrolling does not send
        // overlapping requests.
        isLoading=false
        val obj = JsonObject()
        obj.addProperty("rifId", Appcontroller.getInstance().rifId)
        obj.addProperty("pageSize",30)
        obj.addProperty("pageIndex",indexPage)
        obj.addProperty("searchName","FOLLOWING")
        // Taken after the request body is built; the reply compares it with adapter to skip
        // results meant for a list that onResume has already replaced.
        val requestAdapter = adapter

        BaseUrl.getApiService().getRifMyrestaurant(obj).enqueue(
            object : Callback<RifMyRestaurantModel> {
                override fun onResponse(
                    call: Call<RifMyRestaurantModel>,
                    response: Response<RifMyRestaurantModel>
                ) {
                    if (!isAdded || adapter !== requestAdapter) return
                    if(response?.body()!=null){
                        // A null responseMessage is not equal to the text, so such replies are
                        // handled as data.
                        if (response.body()?.responseMessage.equals("No records Found")) {
                            isLoading=false
                            Toast.makeText(
                                requireActivity(),
                                "No records Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else {
                            // An empty but non-null list still sets isLoading to true, so the next
                            // settle asks for another page.
                            if(response.body()!!.restaurantList!=null) {

                                isLoading=true
                                adapter!!.addItem(response.body()!!.restaurantList)
                            }
                            else
                                isLoading=false
                        }
                    }
                    else {
                        // A null body, which Retrofit gives for a non-2xx status, stops paging and
                        // shows "Error".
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
                    // Failures show nothing and are not checked against the current adapter, so
                    // any failed request stops paging until the next onResume.
                    isLoading=false
                }
            })
    }

    fun loadMoreData(){

    }
}
