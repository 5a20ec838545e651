/*
 * Shows the accounts that the active profile follows, loaded page by page from the server, with a
 * delayed name search and a follow or unfollow toggle confirmed through a dialog. onViewCreated
 * reads the expected total from the profile matching the app's current type and builds the list,
 * and onResume fetches page 0. Scrolling near the bottom adds a null progress row, advances the
 * page and calls either the search request or the plain list request. The response callbacks then
 * remove that row and append, or replace the list. The fields page, listedCount and isLoading are
 * shared by the scroll listener, text watcher, delay handler and network callbacks, and every
 * fresh load resets the first two to 0.
 */
package com.cynenex.app.rioactivity.message.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.tiktok.videoViewPackage.utils.Constants
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.followers.FollowingsFragmentAdapter
import com.cynenex.app.modal.Followresponse
import com.cynenex.app.model.FollowersParser
import com.cynenex.app.rioactivity.message.OnFollowersClickListener
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import unnamed.BaseFragment

class FollowingFragment : BaseFragment(R.layout.followers_fragment_layout), OnFollowersClickListener {

    /**
     * Shown in place of the list when page 0 returns nothing or the request is rejected.
     */
    var nodata: TextView? = null
    /**
     * The list handed to the adapter when init builds it.
     */
    lateinit var reviewList: ArrayList<FollowersParser.FollowingList?>
    /**
     * Set to this in onViewCreated and passed to the adapter in init, so it must be assigned
     * before init runs.
     */
    lateinit var onFollowersClickListener: OnFollowersClickListener
    lateinit var adapter: FollowingsFragmentAdapter

    var listView: RecyclerView? = null
    var edtSeachbox: EditText? = null
    /**
     * Expected number of followings, read from the profile object. Load-more stops once
     * listedCount reaches it.
     */
    private var totalCount = 0
    /**
     * Running total of rows received since the last reset. Each callback adds the size of its
     * page, including empty pages.
     */
    private var listedCount = 0
    var nestedScrolview: NestedScrollView? = null
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * True while a load-more request is in flight and a null progress row sits at the end of the
     * adapter. Callbacks read it to choose between appending and replacing, and to decide whether
     * to roll back page.
     */
    var isLoading = false
    /**
     * Scroll metrics recomputed on every scroll event. They are kept as fields only so they can be
     * logged.
     */
    private var mLastItemVisible = false
    private var totalItemCountAll = 0
    private var visibleItemCountAll = 0
    private var firstVisibleItemAll = 0
    /**
     * Zero-based page index sent as pageIndex. It is incremented before each load-more request and
     * decremented if that request fails.
     */
    private var page = 0

    /**
     * Message id used to delay the search. Each keystroke of three or more characters removes any
     * pending message and posts a new one 600 ms out, so the search fires only after typing pauses
     * that long.
     */
    private val TRIGGER_SEARCH = 104
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600
    /**
     * Assigned in setUpEvents right after the text watcher is attached. The watcher dereferences
     * it with !!.
     */
    private var searchReportsHandler: Handler? = null

    /**
     * The order matters here. The listener is set before init, which passes it to the adapter, and
     * init must run before setUpEvents, whose scroll listener uses the layout manager. If the type
     * is none of the three strings, totalCount stays 0 and setupLoadMore never requests another
     * page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        onFollowersClickListener = this

        if (Appcontroller.getInstance().getType().equals("RIO", ignoreCase = false)) {
           totalCount = Appcontroller.getInstance().getRioProfileObj()!!.followingCount
        } else if (Appcontroller.getInstance().getType().equals("RIF", ignoreCase = false)) {
            totalCount = Appcontroller.getInstance().getRifProfileObj()!!.followingCount;
        } else if (Appcontroller.getInstance().getType().equals("FOODIE", ignoreCase = false)) {
            totalCount = Appcontroller.getInstance().getFoodieProfileObj()!!.followingCount
        }
        init(view)
        setUpDefaults()
        setUpEvents()
    }

    /**
     * Builds the adapter over an empty list and attaches a vertical LinearLayoutManager. The
     * scroll listener reads that manager for positions and counts.
     */
    private fun init(view: View) {
        reviewList = ArrayList()
        adapter = FollowingsFragmentAdapter(requireContext(), reviewList, onFollowersClickListener)
        listView = view.findViewById(R.id.all_message_recyclerview1)
        edtSeachbox = view.findViewById(R.id.edtsearch)
        nestedScrolview = view.findViewById(R.id.nestedScrollView)
        nodata = view.findViewById(com.cynenex.R.id.no_data)

        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        listView!!.layoutManager = linearLayoutManager
        listView!!.adapter = adapter



    }


    /**
     * Requests the next page only while fewer rows are listed than expected. For example, with
     * totalCount 45 and listedCount 20 a request is made, and at 45 of 45 nothing happens.
     * isLoading is set before posting, so further scroll events do not queue a second request.
     */
    private fun setupLoadMore() {
        Log.d("Loamorecount", "totalCount:$totalCount listedCount:$listedCount")
        if (totalCount > listedCount) {
            isLoading = true
            // The adapter change and the request are deferred to a later message rather than run
            // inside the scroll callback. The null item is the progress placeholder that
            // clearLoadMore and the callbacks later remove from the last index.
            listView!!.post {
                adapter.addList(null)
                adapter.notifyItemInserted(adapter.itemCount - 1)
                page++
                if (edtSeachbox!!.text.toString().trim().length != 0) {
                    getSearchData(edtSeachbox!!.text.toString().trim())
                } else {
                    getFollowersApi(false, false, page, true)
                }
            }
        }

    }

    /**
     * Sends the active profile's id and module name with the search text, category FOLLOWING and
     * the current page. The raw body is read as a string and parsed with Gson. If the body is
     * null, the callback does nothing.
     */
    fun getSearchData(queryData: String) {
        reviewList = ArrayList()
        val jsonObject = JsonObject()
        if (Appcontroller.getInstance().getType().equals("RIO", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getRioId())
            jsonObject.addProperty("moduleName", "RIO")
        } else if (Appcontroller.getInstance().getType().equals("RIF", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getRifId())
            jsonObject.addProperty("moduleName", "RIF")
        } else if (Appcontroller.getInstance().getType().equals("FOODIE", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getFoodieId())
            jsonObject.addProperty("moduleName", "FOODIE")
        }
        jsonObject.addProperty("searchName", queryData)
        jsonObject.addProperty("category", "FOLLOWING")
        jsonObject.addProperty("pageIndex", page)
        jsonObject.addProperty("pageSize", Constants.PAGE_SIZE)

        val call = BaseUrl.getApiService().getFollowingSearch(jsonObject)
        call.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() != null) {
                    val gson = Gson()
                    val followersParser = gson.fromJson(response.body()!!.string(), FollowersParser::class.java)
                    if (response.isSuccessful) {
                        if (followersParser.followingList != null) {
                            // Counted before the size check, so an empty page adds 0.
                            listedCount += followersParser.followingList.size
                            if (followersParser.followingList.size > 0) {
                                // A pending load-more means the progress row is last. It is
                                // removed first, then the new rows are appended. Without a pending
                                // load-more, the rows go to update and the whole list is redrawn.
                                if (isLoading) {
                                    isLoading = false
                                    adapter.removeProgress(adapter.itemCount - 1)
                                    adapter.addList(followersParser.followingList)
                                } else {
                                    adapter.update(followersParser.followingList)
                                    adapter.notifyDataSetChanged()
                                }

                                nodata!!.visibility = View.GONE
                                listView!!.visibility = View.VISIBLE
                            } else {
                                // An empty page ends any pending load-more. The no-data view
                                // replaces the list only on page 0, so later empty pages leave the
                                // rows already shown.
                                clearLoadMore()
                                if (page == 0) {
                                    nodata!!.visibility = View.VISIBLE
                                    listView!!.visibility = View.GONE
                                }
                            }
                        } else {
                            if (page == 0) {
                                nodata!!.visibility = View.VISIBLE
                                listView!!.visibility = View.GONE
                            }
                        }
                    } else {
                        if (page == 0) {
                            nodata!!.visibility = View.VISIBLE
                            listView!!.visibility = View.GONE
                        }
                    }

                }

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Rolls page back only when the failed request was a load-more, so the next scroll
                // asks for the same page again.
                if (isLoading) page--
                clearLoadMore()
                Toast.makeText(requireActivity(), " list error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Wires the search box, the delay handler and the scroll-based paging.
     */
    private fun setUpEvents() {
        /*** EDIT AUTOSUGGEST */
        if (edtSeachbox != null) {
            edtSeachbox!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        // For example, typing "piz" schedules a search, and typing "pizz" within
                        // 600 ms cancels it and schedules another, so only one request goes out.
                        // One or two characters do nothing.
                        if (s!!.length >= 3) {

                            searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                            searchReportsHandler!!.sendEmptyMessageDelayed(TRIGGER_SEARCH, SERVICE_TRIGGER_DELAY_IN_MS.toLong())
                        } else if (s.length == 0) {

                            // Clearing the box restarts the unfiltered list from page 0 with the
                            // progress dialog shown.
                            page = 0
                            listedCount = 0
                            getFollowersApi(false, true, page, false)
                        }

                    } catch (e: Exception) {

                        Log.e("Exception", "" + e.toString())
                    }

                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        // Runs the search once typing has paused for the trigger delay
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    // Rechecks the length, because the text may have been shortened during the
                    // delay. Resetting isLoading, page and listedCount makes the callback replace
                    // the list instead of appending to it.
                    if (edtSeachbox!!.text.toString().length >= 3) {
                        isLoading = false
                        page = 0
                        listedCount = 0
                        getSearchData(edtSeachbox!!.text.toString())
                    }
                }
            }
        }

        nestedScrolview!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView,
                i: Int,
                i1: Int,
                i2: Int,
                i3: Int
            ) {
                // Counts come from the RecyclerView nested in the scroll view, read fresh on every
                // scroll event.
                visibleItemCountAll = listView!!.childCount
                totalItemCountAll = linearLayoutManager!!.itemCount
                firstVisibleItemAll = linearLayoutManager!!.findFirstVisibleItemPosition()
                // Treats the end as reached when the first visible index plus the visible child
                // count reaches the total minus one. For example, a total of 20, first index 12
                // and 7 children gives 19 >= 19, so this is true. An empty list never triggers it.
                mLastItemVisible = (totalItemCountAll > 0
                        && firstVisibleItemAll + visibleItemCountAll >= totalItemCountAll - 1)
                Log.d("Loamorecount", "visibleItemCountAll:$visibleItemCountAll")
                Log.d("Loamorecount", "totalItemCount:$totalItemCountAll")
                Log.d("Loamorecount", "firstVisibleItemAll:$firstVisibleItemAll")
                Log.d("Loamorecount", "mLastItemVisible:$mLastItemVisible")
                Log.d("Loamorecount", "isLoading:$isLoading")
                // The isLoading check stops repeated scroll events from firing overlapping page
                // requests.
                if (mLastItemVisible && !isLoading) {
                    setupLoadMore()
                }

            }
        })

    }

    var launchSomeActivity: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    )
    { result ->
        val resultCode = result.resultCode
    }

    private fun setUpDefaults() {}

    /**
     * Loads one page of the unfiltered following list. The page parameter shadows the field, so
     * the request uses the value passed in and the failure callback must qualify the field to roll
     * it back. isNeedLoader controls only whether the progress dialog is shown.
     */
    private fun getFollowersApi(
        isFromSwipe: Boolean,
        isNeedLoader: Boolean,
        page: Int,
        isLoadmore: Boolean
    ) {
        if (isNeedLoader) {
            NotiUtils.showProgress(activity, "")
        }
        // A full reload, not a load-more, starts a fresh local list.
        if (!isLoadmore) {
            reviewList = ArrayList()
        }
        val jsonObject = JsonObject()
        val jsonObject1 = JsonObject()
        if (Appcontroller.getInstance().getType().equals("RIO", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getRioId())
            jsonObject.addProperty("moduleName", "RIO")
        } else if (Appcontroller.getInstance().getType().equals("RIF", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getRifId())
            jsonObject.addProperty("moduleName", "RIF")
        } else if (Appcontroller.getInstance().getType().equals("FOODIE", ignoreCase = false)) {
            jsonObject.addProperty("pkId", Appcontroller.getInstance().getFoodieId())
            jsonObject.addProperty("moduleName", "FOODIE")
        }
        jsonObject.addProperty("category", "FOLLOWING")
        jsonObject.addProperty("pageIndex", page)
        jsonObject.addProperty("pageSize", Constants.PAGE_SIZE)

        val call = BaseUrl.getApiService().fetchfollowers(jsonObject)
        call.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The progress dialog is dismissed on every response, whether or not this call
                // showed it.
                NotiUtils.stopProgress()
                val gson = Gson()
                // A null body yields a null parse result. That case, or an unsuccessful response,
                // falls through to the no-data view on page 0.
                val followersParser = gson.fromJson(response.body()?.string(), FollowersParser::class.java)
                if (response.isSuccessful && followersParser != null) {
                    if (followersParser.followingList != null) {
                        listedCount += followersParser.followingList.size
                        if (followersParser.followingList.size > 0) {
                            // Same merge rule as the search: append after removing the progress
                            // row when loading more, otherwise replace and redraw.
                            if (isLoading) {
                                isLoading = false
                                adapter.removeProgress(adapter.itemCount - 1)
                                adapter.addList(followersParser.followingList)
                            } else {
                                adapter.update(followersParser.followingList)
                                adapter.notifyDataSetChanged()
                            }

                            nodata!!.visibility = View.GONE
                            listView!!.visibility = View.VISIBLE
                        } else {
                            clearLoadMore()
                            if (page == 0) {
                                nodata!!.visibility = View.VISIBLE
                                listView!!.visibility = View.GONE
                            }
                        }
                    } else {
                        if (page == 0) {
                            nodata!!.visibility = View.VISIBLE
                            listView!!.visibility = View.GONE
                        }
                    }
                } else {
                    if (page == 0) {
                        nodata!!.visibility = View.VISIBLE
                        listView!!.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : " + t.message)
                // Qualified with the outer instance because the parameter named page hides the
                // field.
                if (isLoading) this@FollowingFragment.page--
                clearLoadMore()
            }
        })

    }

    /**
     * Removes the progress row only if one was added, and assumes it is still the last adapter
     * item.
     */
    private fun clearLoadMore() {
        if (isLoading) {
            isLoading = false
            adapter.removeProgress(adapter.itemCount - 1)
        }
    }

    /**
     * Every resume restarts from page 0 with the dialog shown, so returning from another screen
     * reloads the list with fresh counts.
     */
    override fun onResume() {
        super.onResume()
        page = 0;
        listedCount = 0;
        getFollowersApi(false, true, page, false)
    }

    /**
     * When the fragment becomes visible to the user, it detaches and reattaches itself, which
     * rebuilds its view through onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireFragmentManager() != null) {
                val ft = requireFragmentManager().beginTransaction()
                ft.detach(this).attach(this).commit()
            }
        }
    }

    override fun onFollowersClick(item: FollowersParser.FollowersList) {

        Log.e("", "")
    }

    /**
     * The prompt reflects the row's current state: unfollow if followFlag is set, follow
     * otherwise. Yes dismisses the dialog held in CustomAlertUtils.mdialog and sends the toggle,
     * while No only dismisses it.
     */
    override fun onFollowingsClick(item: FollowersParser.FollowingList) {

        val followtext: String
        if (item.followFlag) {
            followtext = "Do you want to Unfollow this person"
        } else {
            followtext = "Do you want to Follow this person"
        }


        CustomAlertUtils.showCustomDialog(requireActivity(), R.drawable.tick, "Follow Action",
            followtext, getString(R.string.yes), getString(R.string.no), false, View.OnClickListener {
                val `object` = CustomAlertUtils.mdialog
                `object`!!.dismiss()
                doFollowUnFollow(item)
            }, View.OnClickListener {
                val `object` = CustomAlertUtils.mdialog
                `object`!!.dismiss()
            })

    }

    /**
     * Builds a map body describing the follow record and sends it to followrif.
     */
    private fun doFollowUnFollow(item: FollowersParser.FollowingList) {
        NotiUtils.showProgress(requireContext(), "Loading......")

        val dataobj = HashMap<String, Any>()
        val userobj = HashMap<String, Any>()
        val followerObj = HashMap<String, Any>()
        val useridObj = HashMap<String, Any>()

        // Unfollowing reuses the existing followId with active false. Following sends followId 0
        // with active true.
        if (item.followFlag) {
            dataobj.put("followId", item.followId)
            dataobj.put("active", false)
        } else {
            dataobj.put("active", true)
            dataobj.put("followId", 0)
        }
        dataobj.put("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())

        // The followed account is taken from the first non-null of followedByFoodie, followedByRif
        // and followedByRio, in that order. Each goes under its own key with its own id field. If
        // all three are null, no target key is added.
        if (item.followedByFoodie != null) {
            dataobj.put("t0700FoodieObj", userobj.apply {
                put("foodieId", item.followedByFoodie.foodieId)
            })
        } else if (item.followedByRif != null) {
            dataobj.put("t0041_RifObj", userobj.apply {
                put("rifId", item.followedByRif.rifId)
            })
        } else if (item.followedByRio != null) {
            dataobj.put("t0100_RioObj", userobj.apply {
                put("rioId", item.followedByRio.rioId)
            })

        }


        // The requesting side comes from the app's current type, with its id sent as a string plus
        // a matching requestedBy value.
        if (Appcontroller.getInstance().getType().equals("RIO", ignoreCase = false)) {
            dataobj.put(
                "followedByRio",
                followerObj.apply { put("rioId", Appcontroller.getInstance().getRioId().toString()) })
            dataobj.put("requestedBy", "RIO")
        } else if (Appcontroller.getInstance().getType().equals("FOODIE", ignoreCase = false)) {
            dataobj.put("followedByFoodie", followerObj.apply {
                put(
                    "foodieId",
                    Appcontroller.getInstance().getFoodieId().toString()
                )
            })
            dataobj.put("requestedBy", "FOODIE")
        } else if (Appcontroller.getInstance().getType().equals("RIF", ignoreCase = false)) {
            dataobj.put(
                "followedByRif",
                followerObj.apply { put("rifId", Appcontroller.getInstance().getRifId().toString()) })
            dataobj.put("requestedBy", "RIF")
        }

        dataobj.put("t0040UserCreatedBy", useridObj.apply {
            put(
                "user_Id",
                Appcontroller.getInstance().getUserId_2()
            )
        })


        val call = BaseUrl.getApiService().followrif(dataobj)
        call.enqueue(object : retrofit2.Callback<Followresponse> {
            override fun onResponse(
                call: Call<Followresponse>,
                response: retrofit2.Response<Followresponse>
            ) {
                val followresponse = response.body()
                // Only this exact message counts as success. Any other response, or a missing
                // body, leaves the list unchanged and just closes the dialog.
                if (followresponse != null && followresponse.responseMessage != null && followresponse.responseMessage.contentEquals(
                        "Record saved successfully"
                    )
                ) {
                    // On success the list reloads from page 0, so the row shows its new follow
                    // state. The progress dialog stays up until that reload's callback stops it.
                    page = 0;
                    listedCount = 0;

                    getFollowersApi(false, true, page, false)

                } else {
                    Log.v("clickview", "not saved")
                    NotiUtils.stopProgress()
                }


            }

            override fun onFailure(call: Call<Followresponse?>, t: Throwable) {
                Log.v("clickview", "notsaved")
                NotiUtils.stopProgress()
            }

        })
    }

    override fun onProfileClick(item: Int) {

    }
}
