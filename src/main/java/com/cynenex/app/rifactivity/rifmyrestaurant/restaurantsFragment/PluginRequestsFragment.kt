/*
 * Shows a two-column grid of restaurants fetched page by page from getRifMyrestaurant, filtered by
 * the current rifId and the searchName "REQ_REC". onResume starts over with a fresh empty adapter
 * and requests page 0. Each later scroll that settles requests the next page while isLoading is
 * true. isLoading is cleared as soon as a request is sent and is set again only when a non-null
 * restaurantList arrives. Callbacks compare the adapter captured at send time with the current
 * one, so replies that arrive after a resume are dropped.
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

class PluginRequestsFragment(var restaurantListener: RestaurantListener? = null, var index: Int = 2) :
    BaseFragment(R.layout.rif_all_restaurant_fragment) {

    var all_restaurants_recycler_view: RecyclerView? = null
    var adapter: RioMyRestaurantsAdapter? = null


    var indexPage = 0
    var isLoading = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        all_restaurants_recycler_view = view.findViewById(R.id.all_restaurants_recycler_view)
        all_restaurants_recycler_view?.layoutManager = GridLayoutManager(activity, 2)
        // If no listener was passed in, the host activity must implement RestaurantListener, or
        // this cast throws ClassCastException.
        adapter = RioMyRestaurantsAdapter(activity, restaurantListener ?: activity as RestaurantListener, ArrayList(), index)
        all_restaurants_recycler_view?.adapter = adapter

        all_restaurants_recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll", "dragging")
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")
                    // Load the next page while a previous request is not pending
                    if (isLoading) {
                        // The page number goes up before the request is sent: after onResume loads
                        // page 0, the first settle asks for pageIndex 1 with pageSize 30.
                        indexPage++
                        getMyPoolMembers()
                    }


                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })


    }

    override fun onResume() {
        super.onResume()
        // A new adapter on every resume empties the grid. Its new identity also makes any reply
        // still pending for the old adapter fail the check in the callbacks.
        adapter = RioMyRestaurantsAdapter(activity, restaurantListener ?: activity as RestaurantListener, ArrayList(), index)
        all_restaurants_recycler_view?.adapter = adapter
        indexPage = 0
        isLoading = true
        getMyPoolMembers()
    }

    fun loadMoreData() {

    }


    fun getMyPoolMembers() {
        // Cleared before sending, so further settles are ignored until this reply is handled.
        isLoading = false
        val data = JsonObject()
        data.addProperty("rifId", Appcontroller.getInstance().rifId)
        data.addProperty("pageSize", 30)
        data.addProperty("pageIndex", indexPage)
        data.addProperty("searchName", "REQ_REC")
        // Captured so the callbacks can tell whether the fragment has been reset since this
        // request was sent.
        val requestAdapter = adapter
        BaseUrl.getApiService().getRifMyrestaurant(data)
            .enqueue(object : Callback<RifMyRestaurantModel?> {
                override fun onResponse(call: Call<RifMyRestaurantModel?>, response: Response<RifMyRestaurantModel?>) {
                    // The isAdded check is needed because requireActivity below throws if the
                    // fragment is no longer attached.
                    if (requestAdapter !== adapter || !isAdded) return
                    val model = response.body()
                    if (model != null) {
                        // This is an exact, case-sensitive match on the server message. A match
                        // stops paging until the next resume.
                        if (model.responseMessage.equals("No records Found")) {
                            isLoading = false
                            Toast.makeText(requireActivity(), "No records Found", Toast.LENGTH_SHORT).show()
                        } else {
                            if (response.body()!!.restaurantList != null) {
                                // Any non-null list re-enables paging, even an empty one.
                                isLoading = true
                                adapter!!.addItem(response.body()!!.restaurantList!!)
                            } else {
                                isLoading = false
                            }
                        }
                    } else {
                        isLoading = false
                        Toast.makeText(requireActivity(), "Error", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<RifMyRestaurantModel?>, t: Throwable) {
                    // A current failure leaves isLoading false, so no more pages load until
                    // onResume resets it.
                    if (requestAdapter !== adapter) return
                    isLoading = false

                }
            })
    }
}
