/*
 * Shows two horizontal lists fetched when the screen opens, one requested with the viewer's
 * location coordinate and a filter tag and one by popularity, and swaps them for a two-column grid
 * of search results while a query of at least three characters is present. Typing is debounced
 * through a Handler, so the search request is sent only once its delayed message fires. Each
 * horizontal list keeps its own counter and a boolean gate: a fling on that list passes the gate,
 * closes it and requests another page, and the response opens it again unless an entry with rifId
 * 0 arrives. All calls go through Retrofit's enqueue, so results arrive later on callbacks that
 * replace or extend the shared list fields and adapters.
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
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.mainModel.NearestLocationRif
import com.cynenex.app.model.mainModel.RIFNearestCommunityModel
import com.cynenex.app.rioactivity.rioadapter.RifsAdapter

import kotlinx.android.synthetic.main.rif_community_list_layout.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifListViewActivity : BaseActivity() {
    /**
     * Adapters are created only inside response callbacks, so they stay null until the first
     * successful reply, which is why later uses go through ?.
     */
    var verticalAdapterList: VerticalRifListAdapter? = null
    var nearestAdapter: RifsAdapter? = null
    var mostPopularAdapter: RifsAdapter? = null

    var pageIndex = 0
    var pageSize = 10
    var rifList = ArrayList<NearestLocationRif>()
    var nearestList = ArrayList<NearestLocationRif>()
    /**
     * Gate for the nearest list: true lets the next fling request a page, the scroll listener sets
     * it false before sending, and nearestLoadMore's callbacks set it back to true unless a rifId
     * 0 entry keeps it false.
     */
    var isnearLoading = true

    /**
     * Sent as pageIndex by mostLoadMore and incremented before each request, so the first
     * load-more sends 1.
     */
    var mostIndex = 0
    var mostPopularList = ArrayList<NearestLocationRif>()
    var ismostloading = true

    var nearestIndex = 0

    /**
     * Message.what code that marks a pending debounced search, so removeMessages can cancel only
     * that message.
     */
    private val TRIGGER_SEARCH = 104
    private var searchReportsHandler: Handler? = null
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600
    var mLinearLayoutManager: GridLayoutManager? = null
    /**
     * The grid's fling handler advances pageIndex only while this is true; performSearch sets it
     * false and its failure callback sets it true.
     */
    var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_community_list_layout)

        rio_search_list.hint="Search RIF"

        mLinearLayoutManager = GridLayoutManager(applicationContext, 2)
        list_of_user_list.layoutManager = mLinearLayoutManager

        rio_list_back_img.setOnClickListener {
            onBackPressed()
        }

        // The no-argument Handler binds to the Looper of the thread running onCreate, the main
        // thread, so handleMessage may touch views.
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    var searchData = rio_search_list.text.toString()
                    // Length is checked again because the text may have shrunk during the delay:
                    // typing "abc" posts a message, a backspace to "ab" neither cancels nor
                    // reposts it, and this check then skips the search.
                    if (searchData.length >= 3) {
                        statrting_rio_nearest_constraint?.visibility = View.GONE
                        list_of_user_list.visibility = View.VISIBLE
                        searchData = rio_search_list.text.toString()
                        performSearch(searchData.trim())
                    }

                }
            }
        }

        // Starting state shows the horizontal sections; the grid is made visible only when a
        // search fires.
        statrting_rio_nearest_constraint?.visibility = View.VISIBLE
        nearest_recycler_rif.layoutManager = LinearLayoutManager(
            applicationContext,
            RecyclerView.HORIZONTAL,
            false
        )
        most_popular_recycler?.layoutManager = LinearLayoutManager(
            applicationContext,
            RecyclerView.HORIZONTAL,
            false
        )

        // Both first-page requests start together, and their callbacks may finish in either order.
        getNearestRif()
        getMostPopularRif()

        list_of_user_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
//this method is triggered when the user lifts the finger
                    Log.d("scroll", "settling")

                    // This listener only advances pageIndex and closes the gate; it sends no
                    // request itself.
                    if (isLoading) {
                        isLoading = false
                        pageIndex = pageIndex + 1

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

        nearest_recycler_rif.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
//this method is triggered when the user lifts the finger
                    Log.d("scroll", "settling")

                    // The gate stops a second request while one is in flight: two quick flings
                    // send one request, because isnearLoading stays false until a callback runs.
                    if (isnearLoading) {
                        isnearLoading = false
                        nearestIndex = nearestIndex + 1
                        nearestLoadMore()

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

        most_popular_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
//this method is triggered when the user lifts the finger
                    Log.d("scroll", "settling")

                    // mostIndex is incremented before mostLoadMore runs, so the request carries
                    // the new value.
                    if (ismostloading) {
                        ismostloading = false
                        mostIndex = mostIndex + 1
                        mostLoadMore()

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



        rio_search_list?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    // Worked example: typing "a", "ab", "abc", "abcd" quickly posts nothing for
                    // the first two, posts for "abc", then cancels that and posts again for
                    // "abcd", giving one search 600 ms after the last key.
                    if (s.length >= 3) {
                        searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                        searchReportsHandler!!.sendEmptyMessageDelayed(
                            TRIGGER_SEARCH,
                            SERVICE_TRIGGER_DELAY_IN_MS.toLong()
                        )
                    } else if (s.isEmpty()) {
                        statrting_rio_nearest_constraint?.visibility = View.VISIBLE
                        list_of_user_list.visibility = View.GONE

                    }
                } catch (e: Exception) {
                    Log.e("Exception", "" + e.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Hides the soft keyboard once the layout is set up.
        hideKeyboard(this)
    }


    /**
     * Loads the first page of the nearest list, asking for minLimit 0 and maxLimit 50 with the
     * viewer's coordinate; a null body leaves everything as it was and a failure only shows a
     * toast.
     */
    fun getNearestRif() {
        val con = JsonObject()
        con.addProperty("minLimit", 0)
        con.addProperty("maxLimit", 50)
        con.addProperty("filterAppliedFrom", "NEAREST_RIF")
        con.addProperty(
            "currentLoccord",
            Appcontroller.getInstance().getViewerLocCoord()
        )
        BaseUrl.getApiService().getNearestRIF(con).enqueue(object :
            Callback<RIFNearestCommunityModel> {
            override fun onFailure(call: Call<RIFNearestCommunityModel>, t: Throwable) {
                Toast.makeText(
                    applicationContext, " list error",
                    Toast.LENGTH_SHORT
                ).show()

            }

            override fun onResponse(
                call: Call<RIFNearestCommunityModel>,
                response: Response<RIFNearestCommunityModel>
            ) {
                if (response.body() != null) {
                    var mLinearLayoutManager = GridLayoutManager(applicationContext, 2)
                    list_of_user_list?.layoutManager = mLinearLayoutManager
                    // nearestList becomes the list object from the response, and nearestLoadMore
                    // later appends to this same list.
                    nearestList = response.body()!!.locList
                    nearest_recycler_rif?.layoutManager = LinearLayoutManager(
                        applicationContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    nearestAdapter = RifsAdapter(nearestList)
                    nearest_recycler_rif?.adapter = nearestAdapter
                }
            }
        })


    }

    /**
     * Loads the popular list with minLimit 0 and maxLimit 10; rifList, mostPopularList and the new
     * adapter all get the list returned by response.body(), and mostLoadMore later appends to
     * mostPopularList.
     */
    fun getMostPopularRif() {
        val con = JsonObject()
        con.addProperty("minLimit", 0)
        con.addProperty("maxLimit", 10)
        BaseUrl.getApiService().getMostPopularRif(con).enqueue(object :
            Callback<ArrayList<NearestLocationRif>> {
            override fun onFailure(call: Call<ArrayList<NearestLocationRif>>, t: Throwable) {
                Toast.makeText(
                    applicationContext, " list error",
                    Toast.LENGTH_SHORT
                ).show()

            }

            override fun onResponse(
                call: Call<ArrayList<NearestLocationRif>>,
                response: Response<ArrayList<NearestLocationRif>>
            ) {
                if (response.body() != null) {
                    var mLinearLayoutManager = GridLayoutManager(applicationContext, 2)
                    list_of_user_list?.layoutManager = mLinearLayoutManager
                    rifList = response.body()!!


                    most_popular_recycler?.layoutManager = LinearLayoutManager(
                        applicationContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                     mostPopularList = response.body()!!
                    mostPopularAdapter = RifsAdapter(response.body()!!)
                    most_popular_recycler?.adapter = mostPopularAdapter

                }
            }
        })


    }

    /**
     * Sends the trimmed query for up to 40 matches and shows them in the grid, with a new adapter
     * for each reply.
     */
    private fun performSearch(
        searchData: String
    ) {
        isLoading = false


        val con = JsonObject()
        con.addProperty("minLimit", 0)
        con.addProperty("maxLimit", 40)
        con.addProperty("searchName", searchData)
        BaseUrl.getApiService().getRifSearch(con).enqueue(object :
            Callback<ArrayList<NearestLocationRif>> {
            override fun onFailure(call: Call<ArrayList<NearestLocationRif>>, t: Throwable) {
                Toast.makeText(
                    applicationContext, " list error",
                    Toast.LENGTH_SHORT
                ).show()
                isLoading = true

            }

            override fun onResponse(
                call: Call<ArrayList<NearestLocationRif>>,
                response: Response<ArrayList<NearestLocationRif>>
            ) {
                isLoading = false
                // Drops replies for an outdated query: if "abc" was sent and the field reads
                // "abcd" when the reply arrives, nothing changes, since the newer search will
                // answer.
                if (searchData != rio_search_list.text.toString().trim()) return

                // A fresh list per reply keeps results from an earlier search out of the grid;
                // entries with rifId 0 are left out.
                rifList = ArrayList()
                if (response.body() != null) {
                    for (i in response.body()!!) {
                        if (i.rifId == 0) {
                            isLoading = false
                        } else {
                            rifList.add(i)

                        }
                    }
                    verticalAdapterList = VerticalRifListAdapter(rifList)
                    list_of_user_list?.adapter = verticalAdapterList

                }
            }
        })


    }

    /**
     * Appends a further page of the nearest list and hands the accumulated list to the adapter.
     */
    fun nearestLoadMore() {
        val con = JsonObject()
        // minLimit is a page index in pages of maxLimit items, so the page after the items
        // already loaded is their count divided by 10.
        con.addProperty("minLimit", nearestList.size / 10)
        // With integer division, 50 loaded items give minLimit 5 and 23 items give 2.
        con.addProperty("maxLimit", 10)
        con.addProperty("filterAppliedFrom", "NEAREST_RIF")
        con.addProperty(
            "currentLoccord",
            Appcontroller.getInstance().getViewerLocCoord()
        )

        BaseUrl.getApiService().getNearestRIF(con)
            .enqueue(object : Callback<RIFNearestCommunityModel> {
                override fun onFailure(call: Call<RIFNearestCommunityModel>, t: Throwable) {
                    Toast.makeText(
                        applicationContext, " list error",
                        Toast.LENGTH_SHORT
                    ).show()
                    isnearLoading = true

                }

                override fun onResponse(
                    call: Call<RIFNearestCommunityModel>,
                    response: Response<RIFNearestCommunityModel>
                ) {
                    // The gate is opened before the loop so that a rifId 0 entry in this same page
                    // can close it again; a null body opens it with nothing appended.
                    isnearLoading = true

                    if (response.body() != null) {
                        for (i in response.body()!!.locList) {
                            if (i.rifId == 0) {
                                isnearLoading = false
                            } else {
                                nearestList.add(i)
                            }
                        }

                        // addItem receives the whole accumulated nearestList, earlier entries
                        // included, not only the new page.
                        nearestAdapter?.addItem(nearestList)
                    }
                }
            })
    }

    /**
     * Requests the next popular page using pageIndex and pageSize keys carrying mostIndex and 10,
     * unlike the minLimit and maxLimit keys of the first load.
     */
    fun mostLoadMore() {
        val con = JsonObject()
        con.addProperty("pageIndex", mostIndex)
        con.addProperty("pageSize", 10)
        BaseUrl.getApiService().getMostPopularRif(con)
            .enqueue(object : Callback<ArrayList<NearestLocationRif>> {
                override fun onFailure(call: Call<ArrayList<NearestLocationRif>>, t: Throwable) {
                    Toast.makeText(
                        applicationContext, " list error",
                        Toast.LENGTH_SHORT
                    ).show()
                    ismostloading = true

                }

                override fun onResponse(
                    call: Call<ArrayList<NearestLocationRif>>,
                    response: Response<ArrayList<NearestLocationRif>>
                ) {
                    // Same gate handling as nearestLoadMore: opened on any reply, kept closed by a
                    // rifId 0 entry, opened again on failure.
                    ismostloading = true

                    if (response.body() != null) {
                        for (i in response.body()!!) {
                            if (i.rifId == 0) {
                                ismostloading = false
                            } else {
                                mostPopularList.add(i)
                            }
                        }


                        // As with the nearest list, the whole accumulated mostPopularList goes to
                        // addItem.
                        mostPopularAdapter?.addItem(mostPopularList  )


                    }
                }
            })
    }

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // hideSoftInputFromWindow needs a window token; when nothing has focus a new View stands
        // in, and flag 0 requests no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }
}
