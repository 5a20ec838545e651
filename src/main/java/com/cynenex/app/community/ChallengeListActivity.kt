/*
 * Shows a paged list of active community challenges and lets the user filter it by name. onCreate
 * sets up the RecyclerView, a scroll listener for paging and a debounced search box, then loads
 * page 0 through getChallengeComunity, which installs a fresh VerticalChallengeAdapter. loadMore
 * appends later pages to the shared list field, and performSearch refills that field with search
 * hits; both pass the list to the existing adapter's addItem. The indexPage and isLoading fields
 * are shared by all three request paths and decide which page is requested and whether scrolling
 * may fetch another.
 */
package com.cynenex.app.community

import android.app.Activity
import android.content.Intent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rioModel.ChallengeModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChallengeListActivity : BaseActivity(), ChallengeInterface {
    /**
     * Holds this activity and is handed to each new adapter, so row taps reach onClickChallenge.
     */
    var challengeInterface: ChallengeInterface? = null
    /**
     * Zero-based page number sent as pageIndex. It is bumped before each loadMore and reset to 0
     * when the search field is cleared.
     */
    var indexPage = 0
    var mLinearLayoutManager: LinearLayoutManager? = null
    var verticalChallengeAdapter: VerticalChallengeAdapter? = null
    var list = ChallengeModel()
    /**
     * Gate for scroll paging: true lets the next fling request a page. It is cleared before a page
     * request and set again when the page arrives. It stays false after a search, or after a reply
     * that holds an item with challengeId 0, until the field is emptied.
     */
    var isLoading = true
    private var searchReportsHandler: Handler? = null
    /**
     * The what code of the delayed search message, also used to cancel a pending one.
     */
    private val TRIGGER_SEARCH = 104
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.challange_list_view)
        challengeInterface = this

        findViewById<ImageView>(R.id.chellenge_back_img).setOnClickListener {
            onBackPressed()
        }
        mLinearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.video_challenges_recyler)!!.layoutManager = mLinearLayoutManager

        findViewById<RecyclerView>(R.id.video_challenges_recyler)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")
                    val visibleItemCount = mLinearLayoutManager!!.childCount
                    val totalItemCount = mLinearLayoutManager!!.itemCount
                    // Paging is driven by the settling state that a fling produces, not by item
                    // positions, and isLoading keeps only one request in flight. Example: the
                    // first fling sets isLoading false and asks for pageIndex 1, and later flings
                    // are ignored until that page returns.
                    if (isLoading) {
                        isLoading = false
                        indexPage += 1
                        loadMore()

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

        getChallengeComunity()

        // Created in onCreate with no looper argument, so it runs on the main thread and may read
        // views directly.
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    // Rechecks the length when the delayed message fires, because the text may
                    // have been shortened during the delay.
                    if (findViewById<EditText>(R.id.challenges_search_edit_text).text.toString().length >= 3) {
                        performSearch(findViewById<EditText>(R.id.challenges_search_edit_text).text.toString().trim())

                    }
                }
            }
        }
        findViewById<EditText>(R.id.challenges_search_edit_text)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {

                    // Debounce: each edit that leaves 3 or more characters drops the pending
                    // message and reposts it. Typing "shoe" quickly therefore sends one search 600
                    // ms after the last key. One or two characters trigger nothing.
                    if (s.length >= 3) {
                        searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                        searchReportsHandler!!.sendEmptyMessageDelayed(
                            TRIGGER_SEARCH,
                            SERVICE_TRIGGER_DELAY_IN_MS.toLong()
                        )

                    } else if (s.length == 0) {
                        // Clearing the field reloads from page 0 and turns scroll paging back on.
                        indexPage = 0
                        isLoading = true
                        getChallengeComunity()

                    }
                } catch (e: Exception) {

                    Log.e("Exception", "" + e.toString())

                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        hideKeyboard(this)
    }


    /**
     * Requests 20 active challenges at indexPage. On success it replaces list and installs a new
     * adapter, so the view shows only that page. A null body leaves the screen unchanged.
     */
    fun getChallengeComunity() {
        val json = JsonObject()
        json.addProperty("fetchType", "active")
        json.addProperty("pageIndex", indexPage)
        json.addProperty("pageSize", 20)
        BaseUrl.apiService?.getCommunity(json)?.enqueue(object : Callback<ChallengeModel> {
            override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onResponse(
                call: Call<ChallengeModel>,
                response: Response<ChallengeModel>
            ) {
                if (response.body() != null) {

                    list = response.body()!!
                    verticalChallengeAdapter = VerticalChallengeAdapter(this@ChallengeListActivity, list, challengeInterface!!)
                    findViewById<RecyclerView>(R.id.video_challenges_recyler)?.adapter = verticalChallengeAdapter

                }
            }
        })


    }

    /**
     * Uses the same request shape as getChallengeComunity for the page in indexPage, but keeps the
     * current adapter.
     */
    fun loadMore() {
        val json = JsonObject()
        json.addProperty("fetchType", "active")
        json.addProperty("pageIndex", indexPage)
        json.addProperty("pageSize", 20)

        BaseUrl.apiService?.getCommunity(json)?.enqueue(object : Callback<ChallengeModel> {
            override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                Toast.makeText(applicationContext, "Restaurant list error", Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onResponse(
                call: Call<ChallengeModel>,
                response: Response<ChallengeModel>
            ) {
                if (response.body() != null) {

                    if (response.body() == null) {
                        return
                    } else {

                        // Reopens paging first. Any item with challengeId 0 then closes it again
                        // and is skipped, while the other items are appended to list. Example: a
                        // reply of three real items re-enables paging, but a reply that holds an
                        // id-0 item stops further scroll loads.
                        isLoading = true
                        response.body()!!.forEach {
                            if (it.challengeId == 0) {
                                isLoading = false
                            } else {
                                list.add(it)
                            }

                        }
                        // Passes the whole accumulated list, not just the new page.
                        verticalChallengeAdapter?.addItem(list)

                    }

                }
            }
        })


    }

    /**
     * The target screen reads its title and challenge id from its companion fields, so those must
     * hold the chosen challenge before this runs.
     */
    override fun onClickChallenge() {

        startActivity(Intent(applicationContext, ChallengeVideoComunity::class.java))
    }

    /**
     * With isLoading set to false, the scroll listener stops calling loadMore while results are
     * shown. list is replaced by a new model that holds only the hits, without items whose
     * challengeId is 0, and is then passed to addItem.
     */
    private fun performSearch(searchData: String) {
        isLoading =false

        val json = JsonObject()
        json.addProperty("searchName", searchData)
        BaseUrl.apiService?.getChallengeSearch(json)?.enqueue(object : Callback<ChallengeModel> {
            override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<ChallengeModel>,
                response: Response<ChallengeModel>
            ) {
                if (response.body() != null) {
                    list = ChallengeModel()
                    if (response.body() == null) {
                        return
                    } else {

                       response.body()!!.forEach {
                            if (it.challengeId == 0) {
                                isLoading = false
                            } else {
                                list.add(it)
                            }

                        }
                        verticalChallengeAdapter?.addItem(list)

                    }

                }


            }
        })


    }

    /**
     * Called at the end of onCreate, so the screen opens without the soft keyboard showing.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
