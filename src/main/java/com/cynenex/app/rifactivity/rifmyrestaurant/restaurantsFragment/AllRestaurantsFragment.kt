/*
 * Shows a two-column grid of restaurants loaded 30 at a time with the "ALL" search name, appending
 * each page to the adapter. Every onResume swaps in a fresh, empty adapter, resets paging and
 * requests page 0. After that, each scroll that settles requests the next page while the isLoading
 * gate is open. The gate closes when a request starts and reopens only when a non-null page
 * arrives. Each request captures the adapter it started with, so a response that arrives after a
 * later onResume replaced the adapter is dropped instead of being appended to the new list.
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

class AllRestaurantsFragment(var restaurantListener: RestaurantListener? = null, var index: Int = 0) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    /**
     * Set in onViewCreated; stays null until then, which is why each use below is null-safe.
     */
    var all_restaurants_recycler_view: RecyclerView? = null
    /**
     * Replaced on every onResume, so callbacks compare their captured adapter against this
     * reference to spot stale responses.
     */
    var adapter: RioMyRestaurantsAdapter? = null
    /**
     * Acts as a "may request more" gate rather than an in-flight flag: it is false while a request
     * runs and after an empty, error or failed response.
     */
    var isLoading = true
    /**
     * Zero-based page number sent as pageIndex; with a page size of 30, page 2 asks for items 60
     * to 89.
     */
    var indexPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager =
            GridLayoutManager(activity, 2)
        // Without an explicit listener, the hosting activity must implement RestaurantListener, or
        // the cast fails at runtime.
        adapter = RioMyRestaurantsAdapter(
            activity,
            restaurantListener ?: activity as RestaurantListener,
            ArrayList(),
            index
        )
        all_restaurants_recycler_view?.adapter = adapter
        all_restaurants_recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.d("scroll", "idle");      // The RecyclerView is not currently scrolling.
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Log.d("scroll", "dragging");  // The RecyclerView is currently being dragged by outside input such as user touch input.
                    }
                    // Example: page 0 has arrived and the gate is open, so a fling moves indexPage
                    // to 1 and fetches pageIndex 1. Further flings before the reply do nothing,
                    // because getMyPoolMembers closed the gate.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling");  // The RecyclerView is currently animating to a final position while not under outside control.
                        if (isLoading) {
                            indexPage += 1
                            getMyPoolMembers();
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A new empty adapter on each resume makes a return to this screen reload from page 0
        // instead of appending duplicates to the old list.
        adapter = RioMyRestaurantsAdapter(
            activity,
            restaurantListener ?: activity as RestaurantListener,
            ArrayList(),
            index
        )
        all_restaurants_recycler_view?.adapter = adapter
        // These resets must come before the fetch, because getMyPoolMembers reads indexPage when
        // it builds the request.
        indexPage = 0;
        isLoading = true;
        getMyPoolMembers();
    }


    /**
     * Requests the page at indexPage and appends the result through the adapter captured at call
     * time; the paging gate is closed until the reply decides whether to reopen it.
     */
    fun getMyPoolMembers() {
        // Closing the gate first stops scroll events from starting a second request for the next
        // page while this one is pending.
        isLoading = false;
        var jsonObj = JsonObject()
        jsonObj.addProperty("rifId", Appcontroller.getInstance().rifId);
        jsonObj.addProperty("pageSize", 30)
        jsonObj.addProperty("pageIndex", indexPage)
        jsonObj.addProperty("searchName", "ALL")
        // Captured so the callbacks can tell whether onResume has replaced the adapter since this
        // request was sent.
        val requestAdapter = adapter
        BaseUrl.getApiService().getRifMyrestaurant(jsonObj)
            .enqueue(object : Callback<RifMyRestaurantModel> {
                override fun onResponse(
                    call: Call<RifMyRestaurantModel>,
                    response: Response<RifMyRestaurantModel>
                ) {
                    // Drops the reply if a newer adapter exists or the fragment is detached, since
                    // requireActivity below would throw when the fragment is not added.
                    if (requestAdapter !== adapter || !isAdded) return
                    if (response.body() != null) {
                        // This exact server message marks the end of the data: the gate stays
                        // closed, so no further pages are requested until the next onResume.
                        if (response.body()!!.responseMessage.equals("No records Found")) {
                            isLoading = false;
                            Toast.makeText(
                                requireActivity(),
                                "No records Found",
                                Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            // Only a non-null list reopens the gate; a null list is treated like
                            // the end of the data.
                            if (response.body()!!.restaurantList != null) {
                                isLoading = true;
                                adapter!!.addItem(response.body()!!.restaurantList)
                            } else {
                                isLoading = false;
                            }
                        }

                    } else {
                        isLoading = false;
                        Toast.makeText(
                            requireActivity(),
                            "Error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<RifMyRestaurantModel>, t: Throwable) {
                    // No toast is shown here and no isAdded check is needed; the gate simply stays
                    // closed, so paging stops until the next onResume.
                    if (requestAdapter !== adapter) return
                    isLoading= false;
                }
            })
    }

}
