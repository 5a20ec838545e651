/*
 * Fetches favourite restaurants from getRifMyrestaurant in pages of 30 and appends each page to a
 * grid adapter. onResume starts over with a new empty adapter at page 0 and asks for the first
 * page. The scroll listener set up in onViewCreated asks for the next page whenever a scroll
 * starts settling while isLoading is true. getMyPoolMembers clears isLoading before it sends, and
 * only a reply carrying a non-null list sets it again, so a scroll cannot start a second request
 * while one is pending.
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
 * Lists the "FAVOURITES" restaurants in a two-column grid. restaurantListener (in a tab the system
 * rebuilt, the screen) and index are passed to every adapter it creates.
 */
class FavouritesFragment (var restaurantListener: RestaurantListener? = null,
                          var index:Int = 5) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    /**
     * Replaced with a new, empty instance on every onResume; the reply handler compares against
     * this field to tell current replies from stale ones.
     */
    var adapter: RioMyRestaurantsAdapter? = null
    var all_restaurants_recycler_view : RecyclerView?=null

    // true while another page may be requested
    var isLoading = true
    /**
     * Sent as pageIndex. It is reset to 0 in onResume and raised by one before each
     * scroll-triggered request, so the first settle after page 0 arrives asks for page 1.
     */
    var indexPage:Int= 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager=GridLayoutManager(activity,2)
        // If no listener was passed in, the activity is cast to RestaurantListener; the cast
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

                    // Every settle (each fling or release with momentum) counts as a request for
                    // more, whatever the scroll position. indexPage is not lowered again if that
                    // page comes back empty or fails.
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
        // Building a fresh adapter here throws away items loaded earlier, so returning to this tab
        // reloads from page 0. Any reply still on its way for the old adapter is then dropped by
        // the identity check in onResume.
        adapter = RioMyRestaurantsAdapter(activity,restaurantListener ?: activity as RestaurantListener, ArrayList(),index)
        all_restaurants_recycler_view?.adapter=adapter
        indexPage=0
        isLoading=true
        getMyPoolMembers()
    }

    fun getMyPoolMembers()
    {
        // Cleared before the call goes out, so further settles do nothing until a successful page
        // sets it back to true.
        isLoading=false
        // Captured now so that the reply can check whether onResume has swapped the adapter in the
        // meantime.
        val requestAdapter = adapter
        val obj = JsonObject()
        obj.addProperty("rifId", Appcontroller.getInstance().rifId)
        obj.addProperty("pageSize",30)
        obj.addProperty("pageIndex",indexPage)
        obj.addProperty("searchName","FAVOURITES")

        BaseUrl.getApiService().getRifMyrestaurant(obj).enqueue(
            object : Callback<RifMyRestaurantModel> {
                override fun onResponse(
                    call: Call<RifMyRestaurantModel>,
                    response: Response<RifMyRestaurantModel>
                ) {
                    // Replies that arrive after the fragment detached or after onResume replaced
                    // the adapter are ignored.
                    if (!isAdded || requestAdapter !== adapter) return
                    if(response?.body()!=null){
                        // Kotlin's equals on a nullable String returns false for null, so a body
                        // with no responseMessage goes to the else branch.
                        if (response.body()?.responseMessage.equals("No records Found")) {
                            isLoading=false
                            Toast.makeText(
                                requireActivity(),
                                "No records Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else {
                            // A non-null list, even an empty one, turns paging back on and is
                            // appended. Only a null list ends paging.
                            if(response.body()!!.restaurantList!=null) {

                                isLoading=true
                                adapter!!.addItem(response.body()!!.restaurantList)
                            }
                            else
                                isLoading=false
                        }
                    }
                    else {
                        // Retrofit gives a null body for an unsuccessful HTTP status, so server
                        // errors end up here and stop paging.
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
                    // A network or conversion failure ends paging, is logged and shows "Error".
                    // Only onResume turns it back on.
                    Log.e("FavouritesFragment", "getRifMyrestaurant failed", t)
                    isLoading=false
                    // requireActivity throws once the fragment is detached, so the toast is shown
                    // only while it is added.
                    if (isAdded) Toast.makeText(requireActivity(), "Error", Toast.LENGTH_SHORT).show()
                }
            })
    }

    fun loadMoreData(){

    }
}
