/*
 * Runs a foodie browse-and-search screen with two horizontal strips, nearest and most popular, and
 * a two-column result grid that starts hidden behind a starting panel. onCreate wires three scroll
 * listeners and a search box, then fetches page 0 of each strip. A pause in typing (debounced
 * through a Handler) triggers a search by name, which replaces the grid's adapter. Each strip
 * pages forward through its own index and "may load" flag. Appended rows go into the same list the
 * strip's adapter was built from, and that whole list is then passed to the adapter again.
 */
package com.cynenex.app.community

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SignupModel.FoodieViewModel
import com.cynenex.app.model.SignupModel.FoodieViewModelItem
import com.cynenex.app.rioactivity.rioadapter.FoodieAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoodieListAcitivy : BaseActivity() {

    var pageSize = 10

    /**
     * Advanced only by the grid's scroll listener, and only while isLoading is true.
     */
    var pageIndex: Int = 0

    /**
     * Page numbers of the last strip page requested. They start at 0 to match the initial fetches,
     * so the first load-more asks for page 1.
     */
    var mostIndex: Int = 0
    var nearestIndex: Int = 0
    /**
     * Holds the current search results shown in the grid. getMostPopularRio also overwrites it
     * with the most popular page.
     */
    var rifList: ArrayList<FoodieViewModelItem> = arrayListOf()

    var nearestList: ArrayList<FoodieViewModelItem> = arrayListOf()
    /**
     * True means a nearest load-more may start. It is cleared when a request starts and set again
     * when it ends, but a row with foodieId 0 clears it for good.
     */
    var isnearLoading =true

    var mostPopularList: ArrayList<FoodieViewModelItem> = arrayListOf()
    /**
     * Same gating as isnearLoading, applied to the most popular strip and mostLoadMore.
     */
    var ismostloading =true

    var verticalAdapterList: FoodieAdapter? = null
    var mostPopularAdapter:FoodieAdapter? = null
    var nearestAdapter : FoodieAdapter? =null


    /**
     * The only message code the search Handler acts on, so removeMessages can cancel a pending
     * search without touching other messages.
     */
    private val TRIGGER_SEARCH: Int = 104
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600
    private var searchReportsHandler: Handler? = null
    /**
     * The latest search request, kept so responses from older searches can be recognised and
     * dropped.
     */
    private var searchCall: Call<FoodieViewModel>? = null
    /**
     * Gates pageIndex. performSearch clears it, and only a failed search sets it back to true.
     */
    var isLoading = true
    var mLinearLayoutManager: GridLayoutManager? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.foodie_community_list_layout)

        val edtRlist =findViewById<EditText>(R.id.rio_search_list)
        edtRlist.hint="Search FOODIE"

        mLinearLayoutManager= GridLayoutManager(this, 2)
        val recyclerView = findViewById<RecyclerView>(R.id.list_of_user_list)
        recyclerView.layoutManager = mLinearLayoutManager
        findViewById<ImageView>(R.id.rio_list_back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Runs the search once typing has paused for SERVICE_TRIGGER_DELAY_IN_MS
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // The text is re-read and re-checked here, not passed in the message. A user may
                // delete characters during the delay, and removing characters below 3 does not
                // cancel a pending message.
                if (msg.what == TRIGGER_SEARCH) {
                    val search_key = findViewById<EditText>(R.id.rio_search_list).text.toString()

                    if (search_key.length >= 3) {
                        findViewById<ConstraintLayout>(R.id.statrting_rio_nearest_constraint)?.visibility = View.GONE

                        findViewById<RecyclerView>(R.id.list_of_user_list).visibility = View.VISIBLE

                        // The length check runs before trimming, so "ab " passes and is searched
                        // as "ab".
                        performSearch(findViewById<EditText>(R.id.rio_search_list).text.toString().trim())
                    }
                }
            }
        }


        // The starting panel with both strips shows first. The grid is made visible only when a
        // search runs.
        findViewById<ConstraintLayout>(R.id.statrting_rio_nearest_constraint)?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.nearest_recycler_rif).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.most_popular_recycler)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Both requests run at once, and their responses may arrive in either order.
        getNearestRio()
        getMostPopularRio()



        findViewById<RecyclerView>(R.id.list_of_user_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.d("scroll", "dragging")

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        // A settle bumps pageIndex at most once until isLoading becomes true
                        // again. No request is sent from this listener.
                        if (isLoading) {
                            isLoading = false
                            pageIndex += 1
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> Log.d("scroll", "idle")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })


        findViewById<RecyclerView>(R.id.nearest_recycler_rif).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.d("scroll", "dragging")

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        // Only one nearest request can be in flight. For example, the first settle
                        // sets nearestIndex to 1 and requests page 1, and later settles are
                        // ignored until that response or failure restores isnearLoading.
                        if (isnearLoading) {
                            isnearLoading = false
                            nearestIndex += 1

                            nearestLoadMore()
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> Log.d("scroll", "idle")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })


        findViewById<RecyclerView>(R.id.most_popular_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.d("scroll", "dragging")

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        // Mirrors the nearest strip: the first settle requests page 1, and further
                        // settles wait for ismostloading to return to true.
                        if (ismostloading) {
                            ismostloading = false
                            mostIndex += 1

                            mostLoadMore()
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> Log.d("scroll", "idle")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })


        /// Edit text search Functionality....

        findViewById<EditText>(R.id.rio_search_list)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                try {

                    if (s.length >= 3) {
                        // Restarts the delay on each qualifying keystroke. Typing "pizza" quickly
                        // schedules at "piz", "pizz" and "pizza", but only one search fires, 600
                        // ms after the last key.
                        searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                        searchReportsHandler!!.sendEmptyMessageDelayed(TRIGGER_SEARCH, SERVICE_TRIGGER_DELAY_IN_MS.toLong())
                    }
                    else if (s.length == 0) {

                        // Clearing the box restores the starting view. A text length of 1 or 2
                        // changes neither view, so the last results stay as they were.
                        findViewById<ConstraintLayout>(R.id.statrting_rio_nearest_constraint)?.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.list_of_user_list).visibility = View.GONE

                    }
                } catch (e: Exception) {
                    // Any exception from the handler calls is logged and swallowed, so typing is
                    // never interrupted.
                    Log.e("Exception", "" + e.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


        // Runs after all listeners are set, so the soft keyboard is hidden on arrival.
        hideKeyboard(this)
    }


    /**
     * Loads page 0 of nearest foodies for the viewer's coordinates and builds the nearest strip's
     * adapter. A null body leaves the strip empty, with no message shown.
     */
    fun getNearestRio(){
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", 0)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("filterAppliedFrom","NEAREST_FOODIE")
        jsonObject.addProperty("currentLoccord", Appcontroller.getInstance().getViewerLocCoord())

        BaseUrl.getApiService()?.getNearestFoodie(jsonObject)?.enqueue(object : Callback<FoodieViewModel> {
            override fun onFailure(call: Call<FoodieViewModel>, t: Throwable) {
                Toast.makeText(this@FoodieListAcitivy, " list error", Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: Call<FoodieViewModel>, response: Response<FoodieViewModel>) {
                if (response.body() != null) {
                    findViewById<RecyclerView>(R.id.list_of_user_list)?.layoutManager = GridLayoutManager(this@FoodieListAcitivy, 2)

                    // This list becomes the adapter's backing data, and nearestLoadMore appends to
                    // the same reference.
                    nearestList = response.body()!!.locList!!
                    findViewById<RecyclerView>(R.id.nearest_recycler_rif)?.layoutManager = LinearLayoutManager(this@FoodieListAcitivy, LinearLayoutManager.HORIZONTAL, false)
                    nearestAdapter = FoodieAdapter(this@FoodieListAcitivy, nearestList)
                    findViewById<RecyclerView>(R.id.nearest_recycler_rif)?.adapter = nearestAdapter}
            }
        })
    }


    /**
     * Loads page 0 of the most popular foodies. Unlike the nearest request, it sends no location
     * and no filter.
     */
    fun getMostPopularRio(){
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", 0)
        jsonObject.addProperty("pageSize", 10)

        BaseUrl.getApiService()?.getMostPopularFoodie(jsonObject)?.enqueue(object : Callback<FoodieViewModel> {
            override fun onFailure(call: Call<FoodieViewModel>, t: Throwable) {
                Toast.makeText(this@FoodieListAcitivy, " list error", Toast.LENGTH_SHORT).show()
            }
            override fun onResponse(call: Call<FoodieViewModel>, response: Response<FoodieViewModel>) {
                if (response.body() != null) {
                    findViewById<RecyclerView>(R.id.list_of_user_list)?.layoutManager = GridLayoutManager(this@FoodieListAcitivy.applicationContext, 2)

                    // rifList, mostPopularList and the adapter all take foodieList from the same
                    // response. mostLoadMore later appends to mostPopularList.
                    rifList = response.body()!!.foodieList
                    findViewById<RecyclerView>(R.id.most_popular_recycler)?.layoutManager = LinearLayoutManager(this@FoodieListAcitivy.applicationContext, LinearLayoutManager.HORIZONTAL, false)

                    mostPopularList = response.body()!!.foodieList

                    mostPopularAdapter =  FoodieAdapter(this@FoodieListAcitivy.applicationContext, response.body()!!.foodieList)
                    findViewById<RecyclerView>(R.id.most_popular_recycler)?.adapter = mostPopularAdapter
                }
            }
        })
    }


    /**
     * Requests up to 120 results whose name matches the search text, then shows them in the grid.
     */
    private fun performSearch(searchData: String) {
        isLoading = false
        val jsonObject = JsonObject()
        jsonObject.addProperty("minLimit", 0)
        jsonObject.addProperty("maxLimit", 120)
        jsonObject.addProperty("searchName", searchData)

        // Replacing searchCall here means any earlier search still in flight no longer matches in
        // onResponse.
        searchCall = BaseUrl.getApiService().getFoodieSearch(jsonObject)
        searchCall!!.enqueue(object : Callback<FoodieViewModel> {
            override fun onFailure(call: Call<FoodieViewModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                isLoading = true
            }

            override fun onResponse(call: Call<FoodieViewModel>, response: Response<FoodieViewModel>) {
                // Drops a response that belongs to a search superseded by a newer one, so slow
                // replies cannot overwrite newer results.
                if (call !== searchCall) return
                isLoading = false
                // Starts each search from an empty list, so results are never mixed with a
                // previous search or the most popular page.
                rifList = arrayListOf()
                if (response.body() != null) {
                    if (response.body()!!.foodieList != null) {
                        for (rioNosql in response.body()!!.foodieList) {
                            // Rows with foodieId 0 are skipped and never shown.
                            if(rioNosql.foodieId==0){
                                isLoading = false
                            }
                            else {
                                rifList.add(rioNosql)
                            }
                        }
                    }


                    // A new adapter is built for every search instead of updating the old one.
                    verticalAdapterList = FoodieAdapter(applicationContext, rifList)
                    findViewById<RecyclerView>(R.id.list_of_user_list)?.adapter = verticalAdapterList
                }
            }
        })
    }


     /**
      * Fetches the page numbered nearestIndex and appends its rows to nearestList.
      */
     fun nearestLoadMore(){

         val jsonObject = JsonObject()
         jsonObject.addProperty("pageIndex", nearestIndex)
         jsonObject.addProperty("pageSize", 10)
         jsonObject.addProperty("filterAppliedFrom","NEAREST_FOODIE")
         jsonObject.addProperty("currentLoccord", Appcontroller.getInstance().getViewerLocCoord())

         BaseUrl.getApiService()?.getNearestFoodie(jsonObject)?.enqueue(object : Callback<FoodieViewModel> {
             override fun onFailure(call: Call<FoodieViewModel>, t: Throwable) {
                 Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                 isnearLoading = true
             }

             override fun onResponse(call: Call<FoodieViewModel>, response: Response<FoodieViewModel>) {
                 // The flag is restored before scanning, so a row with foodieId 0 can still clear
                 // it and stop further paging.
                 isnearLoading = true
                 if (response.body() != null) {
                     for (rioNosql in response.body()!!.locList) {
                         if(rioNosql.foodieId==0){
                             isnearLoading = false
                         }else {

                             nearestList.add(rioNosql)}

                     }

                     // Passes the whole accumulated list, not just the new page.
                     nearestAdapter?.addItem( nearestList)
                 }
             }
         })

     }

    /**
     * Fetches the page numbered mostIndex and appends its rows to mostPopularList, following the
     * same flag rules as nearestLoadMore.
     */
    fun mostLoadMore(){

        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", mostIndex)
        jsonObject.addProperty("pageSize", 10)

        BaseUrl.getApiService()?.getMostPopularFoodie(jsonObject)?.enqueue(object : Callback<FoodieViewModel> {
            override fun onFailure(call: Call<FoodieViewModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                ismostloading = true
            }

            override fun onResponse(call: Call<FoodieViewModel>, response: Response<FoodieViewModel>) {
                // Restored first, so that a foodieId 0 row later in the loop can end paging for
                // this strip.
                ismostloading = true
                if (response.body() != null) {
                    for (rioNosql in response.body()!!.foodieList) {
                        if(rioNosql.foodieId==0){
                            ismostloading = false
                        }
                        else {
                            mostPopularList.add(rioNosql)
                        }
                    }
                    mostPopularAdapter?.addItem( mostPopularList)
                }
            }
        })
    }


    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, a throwaway View built on the activity supplies the window token
        // instead.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }

}
