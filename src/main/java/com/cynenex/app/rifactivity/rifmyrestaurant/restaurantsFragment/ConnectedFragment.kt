/*
 * Shows a two-column grid of only the connected restaurants, paged 30 at a time with the
 * "CONNECTED" search name. The adapter receives index 1 by default. As with the all-restaurants
 * list, onResume installs an empty adapter, resets indexPage to 0 and loads the first page. A
 * settling scroll fetches the next page only while isLoading is true. Replies are appended only if
 * the adapter that sent the request is still installed and the fragment is still added.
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
 * The index is forwarded to the adapter; it defaults to 1 here, while the all-restaurants grid
 * defaults to 0.
 */
class ConnectedFragment(var restaurantListener: RestaurantListener? = null, var index: Int = 1) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    var all_restaurants_recycler_view: RecyclerView? = null
    /**
     * Rebuilt on every onResume, so its identity marks which request generation is current.
     */
    var adapter: RioMyRestaurantsAdapter? = null
    /**
     * True only when another page may be requested; it becomes false once a request is sent, and
     * stays false after an end, error or failure.
     */
    var isLoading = true
    /**
     * Page sent as pageIndex; it grows by one per accepted scroll and goes back to 0 on resume.
     */
    var indexPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager = GridLayoutManager(activity, 2)
        // Uses the given listener, or else casts the activity, which must then implement
        // RestaurantListener.
        adapter = RioMyRestaurantsAdapter(
            activity,
            restaurantListener ?: activity as RestaurantListener,
            ArrayList(),
            index
        )
        all_restaurants_recycler_view?.adapter = adapter
        all_restaurants_recycler_view?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.d(
                            "scroll",
                            "idle"
                        );      // The RecyclerView is not currently scrolling.
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Log.d(
                            "scroll",
                            "dragging"
                        );  // The RecyclerView is currently being dragged by outside input such as user touch input.
                    }
                    // The settling state is the only one that triggers loading, so a slow drag
                    // that ends without a fling does not fetch the next page.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d(
                            "scroll",
                            "settling"
                        );  // The RecyclerView is currently animating to a final position while not under outside control.
                        // With the gate open after page 3, a fling sets indexPage to 4 and
                        // requests it; the gate then blocks repeats until the reply arrives.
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
        // Starting from an empty adapter on each resume avoids stacking a second copy of the pages
        // loaded during the earlier visit.
        adapter = RioMyRestaurantsAdapter(
            activity,
            restaurantListener ?: activity as RestaurantListener,
            ArrayList(),
            index
        )
        all_restaurants_recycler_view?.adapter = adapter
        // Reset before the fetch, because getMyPoolMembers sends the current indexPage.
        indexPage = 0;
        isLoading = true;
        getMyPoolMembers();
    }


    /**
     * Sends one page request for connected restaurants and appends the result to the adapter that
     * was installed when the call started.
     */
    fun getMyPoolMembers() {
        // Closes the gate immediately, so overlapping scroll events cannot queue duplicate page
        // requests.
        isLoading = false;
        // Callbacks compare this against the current adapter, so replies to a request made before
        // the last onResume are ignored.
        val requestAdapter = adapter
        var jsonObj = JsonObject();
        jsonObj.addProperty("rifId", Appcontroller.getInstance().rifId);
        jsonObj.addProperty("pageSize", 30)
        jsonObj.addProperty("pageIndex", indexPage)
        jsonObj.addProperty("searchName", "CONNECTED");
        BaseUrl.getApiService().getRifMyrestaurant(jsonObj)
            .enqueue(object : Callback<RifMyRestaurantModel> {
                override fun onResponse(
                    call: Call<RifMyRestaurantModel>,
                    response: Response<RifMyRestaurantModel>
                ) {
                    // Also skips replies once the fragment is detached, because the toasts below
                    // call requireActivity.
                    if (requestAdapter !== adapter || !isAdded) return
                    if (response.body() != null) {
                        // The end of the list is detected by this exact message text, and it
                        // leaves the gate closed.
                        if (response.body()!!.responseMessage.equals("No records Found")) {
                            isLoading = false;
                            Toast.makeText(
                                requireActivity(),
                                "No records Found",
                                Toast.LENGTH_SHORT
                            ).show();
                        } else {

                            // A page with items reopens the gate so the next fling can load
                            // indexPage + 1; a null list ends paging.
                            if (response.body()!!.restaurantList != null) {
                                isLoading = true;
                                adapter!!.addItem(response.body()!!.restaurantList)
                            } else {
                                isLoading = false;
                            }
                        }
                    } else {
                        // A response without a body is treated as an error: paging stops and a
                        // short toast is shown.
                        isLoading=false;
                        Toast.makeText(
                            requireActivity(),
                            "Error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<RifMyRestaurantModel>, t: Throwable) {
                    // Failures from a replaced adapter are ignored; otherwise the gate closes
                    // silently until the next onResume restarts from page 0.
                    if (requestAdapter !== adapter) return
                    isLoading = false;
                }
            })
    }

}
