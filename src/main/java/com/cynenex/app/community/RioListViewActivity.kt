/*
 * Shows two horizontal lists loaded from the server and a two-column grid of search results that
 * takes their place while the query has three or more characters. One list is requested with the
 * "NEAREST_RIO" filter and the viewer's location coordinate, and the other comes from
 * getMostPopularRio. Typing is debounced through a Handler, so only the last edit within 600 ms
 * calls performSearch. Clearing the text shows the starting layout again, resets both page
 * counters and loading flags, and reloads page 0 of both lists. Each horizontal list pages on
 * scroll, guarded by a flag that its load-more callback reopens and that a returned item with
 * rioId 0 closes.
 */
package com.cynenex.app.community

import android.annotation.SuppressLint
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
import com.cynenex.app.model.mainModel.RioNearestCommunityModel
import com.cynenex.app.model.rioModel.RioCommunityModel
import com.cynenex.app.model.rioModel.RioCommunityModelItem
import com.cynenex.app.rioactivity.rioadapter.RiosAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RioListViewActivity : BaseActivity() {

    /**
     * Rebuilt from rifList on every search response that has a body, and shown in the
     * list_of_user_list grid.
     */
    var verticalAdapterList: VertiCalRioAdapter? = null
    /**
     * Created in getNearestRio over nearestList; nearestLoadMore later hands it the grown list
     * through addItem.
     */
    var nearestAdapter: RiosAdapter? = null
    /**
     * Created from the first getMostPopularRio response body; mostLoadMore later hands it
     * mostPopularList through addItem.
     */
    var mostPopularAdapter: RiosAdapter? = null

    /**
     * Two-column grid for the search results, set in onCreate; both initial-load callbacks install
     * a fresh two-column GridLayoutManager on the same view.
     */
    var mLinearLayoutManager: GridLayoutManager? = null

    var pageIndex = 0  // for Searching
    var pageSize = 10 // for Searching
    /**
     * Holds the search results. performSearch replaces it with an empty model on each response and
     * adds only items whose rioId is not 0. getMostPopularRio also assigns the response body to
     * it.
     */
    var rifList = RioCommunityModel()

    /**
     * Replaced by an empty list when getNearestRio starts and by the response's locList when that
     * call succeeds; nearestLoadMore appends each later page to it.
     */
    var nearestList = ArrayList<RioCommunityModelItem>()
    /**
     * Page number for the nearest list. Page 0 comes from getNearestRio, and each fling that
     * settles while isnearLoading is true asks for the next page, so the first one requests page
     * 1. It is reset to 0 when the search text is cleared.
     */
    var nearestIndex = 0
    /**
     * Allows one load-more at a time. It is cleared before the request and set true in both
     * callbacks. A page that contains a rioId 0 item clears it again, which stops paging until the
     * search text is emptied.
     */
    var isnearLoading = true


    /**
     * Starts as the first popular page and grows as mostLoadMore appends later pages; mostIndex
     * and ismostloading follow the same rules as the nearest fields.
     */
    var mostPopularList = RioCommunityModel()
    var mostIndex = 0
    var ismostloading = true

    // Timer and Loading for Search RifList
    private val TRIGGER_SEARCH = 104
    /**
     * Debounce window between the last qualifying keystroke and the search request.
     */
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600
    /**
     * Must be assigned before the TextWatcher is attached, because afterTextChanged dereferences
     * it with !!.
     */
    private var searchReportsHandler: Handler? = null
    /**
     * Cleared by performSearch and by the grid's first settle; only a failed search request sets
     * it back to true.
     */
    var isLoading = true

    /**
     * The handler is created before the text listener that posts to it. Both initial loads start
     * before any scroll listener can request further pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_list_activity_layout)
        // Hint
        val searchTxt = findViewById<EditText>(R.id.rio_search_list)
        searchTxt.hint = "Search RIO"


        // The search grid shows its results in two columns.
        mLinearLayoutManager = GridLayoutManager(applicationContext, 2)
        val listViewRio =
            findViewById<View>(R.id.list_of_user_list) as RecyclerView
        listViewRio.layoutManager = mLinearLayoutManager

        findViewById<ImageView>(R.id.rio_list_back_img).setOnClickListener {
            onBackPressed()
        }

        // A Handler built without a Looper binds to the looper of the calling thread, which here
        // is the main thread running onCreate, so handleMessage can touch views.
        searchReportsHandler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    // The text is read again when the message fires rather than captured when it
                    // was posted. For example, if "abc" is typed and then cut to "ab" within 600
                    // ms, the pending message still fires but this check blocks the search.
                    if ((findViewById<View>(R.id.rio_search_list) as EditText).text.toString().length >= 3) {
                        val startingLayout =
                            findViewById<View>(R.id.statrting_rio_nearest_constraint) as ConstraintLayout?
                        startingLayout?.visibility = View.GONE
                        findViewById<View>(R.id.list_of_user_list).visibility = View.VISIBLE
                        // The length check above counts untrimmed text, so a query of "ab " passes
                        // it and searches for "ab".
                        performSearch(
                            (findViewById<View>(R.id.rio_search_list) as EditText).text.toString()
                                .trim())
                    }
                }
            }
        }


        // The starting layout holding the two horizontal lists is visible until a search runs.
        val startingLayout =
            findViewById<View>(R.id.statrting_rio_nearest_constraint) as ConstraintLayout?
        startingLayout?.visibility = View.VISIBLE

        // Nearest Rio Recycler
        val nearestRiobler =
            findViewById<View>(R.id.nearest_recycler_rif) as RecyclerView
        // Both horizontal lists scroll sideways; their callbacks set the same layout type again on
        // each successful initial load.
        nearestRiobler.layoutManager = LinearLayoutManager(applicationContext,  RecyclerView.HORIZONTAL, false)

        // MostPopularRecycler
        val mostRiobler =
            findViewById<View>(R.id.most_popular_recycler) as RecyclerView?

        mostRiobler?.layoutManager = LinearLayoutManager(applicationContext,  RecyclerView.HORIZONTAL, false)

        // init methods
        getNearestRio()
        // The two initial loads run independently, and each callback installs only its own
        // adapter, so they may finish in either order.
        getMostPopularRio()


        // For the search grid, a settle while isLoading is true only clears the flag and
        // increments pageIndex.
        findViewById<RecyclerView>(R.id.list_of_user_list).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        if (isLoading) {
                            isLoading = false
                            pageIndex++
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }
            }
        )

        // A fling that starts settling on the nearest list loads the next page. Dragging and idle
        // states only log.
        findViewById<RecyclerView>(R.id.nearest_recycler_rif).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Log.d("scroll", "idle")
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            Log.d("scroll", "settling")
                            // The flag is cleared before the request, so further settles send
                            // nothing until a callback reopens it.
                            if (isnearLoading) {
                                isnearLoading = false
                                nearestIndex++
                                nearestLoadMore()
                            }
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            Log.d("scroll", "dragging")
                        }
                    }

                    override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        Log.d("scroll", "scrolling")
                    }
                }
        )

        // Same paging pattern as the nearest list, driven by mostIndex and ismostloading.
        findViewById<RecyclerView>(R.id.most_popular_recycler).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Log.d("scroll", "idle")
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            Log.d("scroll", "settling")
                            if (ismostloading) {
                                ismostloading = false
                                mostIndex++
                                mostLoadMore()
                            }
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            Log.d("scroll", "dragging")
                        }
                    }

                    override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        Log.d("scroll", "scrolling")
                    }
                }
        )
        // Decides between searching and restoring the starting lists on every text change.
        findViewById<EditText>(R.id.rio_search_list)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                try {
                    if (s.length >= 3) {
                        // Cancelling the pending message before posting a new one means typing
                        // "abcd" quickly produces a single search, 600 ms after the "d".
                        searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                        searchReportsHandler!!.sendEmptyMessageDelayed(
                            TRIGGER_SEARCH,
                            SERVICE_TRIGGER_DELAY_IN_MS.toLong()
                        )
                    } else if (s.isEmpty()) {
                        // Empty text returns to the starting lists. Lengths of 1 or 2 match
                        // neither branch, so the grid stays as it is and any pending message is
                        // rejected by the handler's length check.
                        val startingLayout =
                            findViewById<View>(R.id.statrting_rio_nearest_constraint) as ConstraintLayout?
                        startingLayout?.visibility = View.VISIBLE
                        findViewById<View>(R.id.list_of_user_list).visibility = View.GONE
                        // Both counters and flags are reset so the reloaded lists start again at
                        // page 0 and can page once more, even after a rioId 0 item stopped them.
                        nearestIndex = 0
                        isnearLoading = true
                        mostIndex = 0
                        ismostloading = true
                     getNearestRio()
                        getMostPopularRio()
                    }
                } catch (e: Exception) {
                    // Any exception from the view lookups or handler calls is logged instead of
                    // being thrown out of the listener.
                    Log.e("Exception", "" + e.toString())
                }
            }
        })

        // Runs once at the end of setup, using whatever view has focus at that point.
        hideKeyboard(this)
    }

    /**
     * Requests page 0 with a page size of 10. Only a body whose code string equals "200" replaces
     * nearestList and installs a new adapter. A failure shows a toast and leaves the flags alone.
     */
    fun getNearestRio() {
        // Starts from an empty list so nothing from a previous load carries over; the list is
        // replaced again by locList on success.
        nearestList = ArrayList<RioCommunityModelItem>()
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", 0)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("filterAppliedFrom", "NEAREST_RIO")
        // The viewer's own location, as in nearestLoadMore.
        jsonObject.addProperty("currentLoccord", Appcontroller.getInstance().getViewerLocCoord())
        BaseUrl.getApiService()?.getNearestRio(jsonObject)
            ?.enqueue(object : Callback<RioNearestCommunityModel> {
                override fun onFailure(call: Call<RioNearestCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        " Something went  wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(
                    call: Call<RioNearestCommunityModel>,
                    response: Response<RioNearestCommunityModel>
                ) {
                    // Retrofit gives a null body for non-2xx HTTP replies, so those replies are
                    // skipped here along with empty bodies.
                    if (response.body() != null) {
                            // The code carried in the body is compared as a string, separately
                            // from the HTTP status.
                            if (response.body()!!.code.equals("200")){
                                findViewById<RecyclerView>(R.id.list_of_user_list)?.layoutManager = GridLayoutManager(applicationContext, 2)
                                nearestList = response.body()!!.locList!!
                                findViewById<RecyclerView>(R.id.nearest_recycler_rif)?.layoutManager = LinearLayoutManager(applicationContext,  RecyclerView.HORIZONTAL, false)
                                nearestAdapter = RiosAdapter(applicationContext, nearestList)
                                findViewById<RecyclerView>(R.id.nearest_recycler_rif)?.adapter = nearestAdapter
                            }

                    }
                }
            })
    }

    /**
     * Requests page 0 with a page size of 10. There is no code check: the whole body is used as
     * the list.
     */
    fun getMostPopularRio() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", 0)
        jsonObject.addProperty("pageSize", 10)
        BaseUrl.getApiService()?.getMostPopularRio(jsonObject)
            ?.enqueue(object : Callback<RioCommunityModel> {
                override fun onFailure(call: Call<RioCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        " Some thing went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(
                    call: Call<RioCommunityModel>,
                    response: Response<RioCommunityModel>
                ) {
                    if (response.body() != null) {
                        findViewById<RecyclerView>(R.id.list_of_user_list)?.layoutManager = GridLayoutManager(applicationContext, 2)
                        // rifList and mostPopularList are both set from this response's body, so
                        // mostLoadMore appends into what rifList holds until a search response
                        // replaces rifList.
                        rifList = response.body()!!
                        findViewById<RecyclerView>(R.id.most_popular_recycler)?.layoutManager = LinearLayoutManager(applicationContext,  RecyclerView.HORIZONTAL, false)
                        mostPopularList = response.body()!!
                        mostPopularAdapter = RiosAdapter(applicationContext, response.body()!!)
                        findViewById<RecyclerView>(R.id.most_popular_recycler)?.adapter = mostPopularAdapter
                    }
                }
            })
    }
    /**
     * Sends fixed limits of 0 and 120 with the trimmed name, then builds a new result list and
     * adapter for each response that has a body. A null body keeps the earlier results on screen.
     */
    private fun performSearch(searchData: String) {
        isLoading = false
        val jsonObject = JsonObject()
        jsonObject.addProperty("minLimit", 0)
        jsonObject.addProperty("maxLimit", 120)
        jsonObject.addProperty("searchName", searchData)
        BaseUrl.getApiService()
            .getRioSearch(jsonObject)
            .enqueue(object : Callback<RioCommunityModel> {
                override fun onFailure(call: Call<RioCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        " Some thing went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                    isLoading = true
                }

                override fun onResponse(
                    call: Call<RioCommunityModel>,
                    response: Response<RioCommunityModel>
                ) {
                    isLoading = false
                    rifList = RioCommunityModel()
                    if (response.body() != null) {
                        for (item in response.body()!!){
                            // Items with rioId 0 are dropped, so a body with ids [5, 0, 7] shows
                            // [5, 7].
                            if (item.rioId == 0){
                                isLoading = false
                            } else {
                                rifList.add(item)
                            }
                        }

                        verticalAdapterList = VertiCalRioAdapter(applicationContext, rifList)
                        findViewById<RecyclerView>(R.id.list_of_user_list)?.adapter = verticalAdapterList
                    }
                }
            })
    }

    /**
     * Sends the page currently held in nearestIndex to getRioList, with the same filter and
     * location as getNearestRio, and appends the results to nearestList.
     */
    fun nearestLoadMore() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", nearestIndex)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("filterAppliedFrom", "NEAREST_RIO")
        jsonObject.addProperty("currentLoccord", Appcontroller.getInstance().getViewerLocCoord())

        BaseUrl.getApiService()?.getRioList(jsonObject)
            ?.enqueue(object : Callback<RioNearestCommunityModel> {
                override fun onFailure(call: Call<RioNearestCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        " Some thing went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                    isnearLoading = true
                }

                override fun onResponse(
                    call: Call<RioNearestCommunityModel>,
                    response: Response<RioNearestCommunityModel>
                ) {
                    // The flag is reopened first, and any rioId 0 item closes it again. For
                    // example, a page with ids [12, 0] adds 12 and leaves isnearLoading false, so
                    // later flings send no request.
                    isnearLoading = true
                    if (response.body() != null) {
                        if (response.body()!!.code.equals("200")){
                            for (item in response.body()!!.locList!!){
                                if (item.rioId == 0){
                                    isnearLoading = false
                                } else {
                                    nearestList.add(item)
                                }
                            }

                            // Hands the adapter the whole accumulated list, not just this page.
                            nearestAdapter?.addItem(nearestList)

                        }

                    }
                }
            })
    }

    /**
     * Requests the page held in mostIndex; unlike nearestLoadMore, it does not check a code in the
     * body.
     */
    fun mostLoadMore() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", mostIndex)
        jsonObject.addProperty("pageSize", 10)
        BaseUrl.getApiService()?.getMostPopularRio(jsonObject)
            ?.enqueue(object : Callback<RioCommunityModel> {
                override fun onFailure(call: Call<RioCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        " Some thing went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                    ismostloading = true
                }

                override fun onResponse(
                    call: Call<RioCommunityModel>,
                    response: Response<RioCommunityModel>
                ) {
                    // Same reopen-then-close rule as nearestLoadMore: a rioId 0 item leaves
                    // ismostloading false.
                    ismostloading = true
                    if (response.body() != null) {
                        for (item in response.body()!!){
                            if (item.rioId == 0){
                                ismostloading = false
                            } else {
                              mostPopularList.add(item)
                            }
                        }

                        // Passes all of mostPopularList, including the items from earlier pages.
                        mostPopularAdapter?.addItem(mostPopularList)
                    }
                }
            })
    }

    /**
     * Works for any activity, and hides the soft keyboard for the window of the focused view or of
     * a fallback view.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // A flags value of 0 requests no extra hide options.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
