/*
 * Shows a paged, searchable list of the current profile's followers, where the profile kind (RIO,
 * RIF or FOODIE) comes from Appcontroller's type. onResume resets paging and calls
 * getFollowersApi. Typing three or more characters sends a delayed handler message that runs
 * getSearchData, and clearing the box reloads the plain list. Scrolling the NestedScrollView near
 * the end calls setupLoadMore, which adds a placeholder row, advances page and asks the matching
 * source for the next page. page, listedCount and isLoading are shared by all these paths, and
 * clearLoadMore undoes the placeholder. Tapping a follower opens a confirm dialog whose yes button
 * sends a follow or unfollow request and reloads the list on success.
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
import com.cynenex.app.followers.FollowersFragmentAdapter
import com.cynenex.app.modal.Followresponse
import com.cynenex.app.model.FollowersParser
import com.cynenex.app.model.FollowersParser.FollowersList
import com.cynenex.app.model.FollowersParser.FollowingList
import com.cynenex.app.rioactivity.message.OnFollowersClickListener
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Acts as its own OnFollowersClickListener, so taps on adapter rows come back to onFollowersClick
 * and onFollowingsClick below.
 */
class FollowerssFragment : BaseFragment(R.layout.followers_fragment_layout) ,OnFollowersClickListener {
    lateinit var adapter: FollowersFragmentAdapter
    /**
     * init hands this list to the adapter. Later reassignments only replace the fragment's
     * reference; the adapter keeps the list object it was given.
     */
    lateinit var reviewList : ArrayList<FollowersList?>
    /**
     * Zero-based index sent as pageIndex. It is reset to 0 on resume, when the search box is
     * cleared, on each new search and after a successful follow action.
     */
    private var page = 0
    var linearLayoutManager: LinearLayoutManager? = null
    var listView: RecyclerView? = null
    var edtSeachbox: EditText? = null
    /**
     * These four values are recomputed on every scroll event and feed the end-of-list check.
     */
    private var firstVisibleItemAll = 0
    private var visibleItemCountAll = 0
    private var totalItemCountAll = 0
    private var mLastItemVisible = false
    /**
     * True while a load-more request is pending and its null placeholder is the last adapter item.
     * Response handlers use it to choose between appending rows and replacing the list.
     */
    var isLoading = false
    /**
     * Follower count of the active profile; setupLoadMore stops requesting pages once listedCount
     * reaches it.
     */
    private var totalCount  = 0
    /**
     * Running total of rows received since the last reset to zero.
     */
    private var listedCount = 0
    private var searchReportsHandler: Handler? = null
    /**
     * Message id for the delayed search, so removeMessages can cancel only pending searches.
     */
    private val TRIGGER_SEARCH = 104
    /**
     * Debounce delay in milliseconds between the last keystroke and the search request.
     */
    private val SERVICE_TRIGGER_DELAY_IN_MS = 600
    /**
     * Set to this in onViewCreated before init, because init passes it to the adapter and a
     * lateinit read before assignment throws.
     */
    lateinit var onFollowersClickListener: OnFollowersClickListener
    var nestedScrolview : NestedScrollView? = null
    var nodata : TextView? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as registerForActivityResult requires.
     */
    var launchSomeActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The result code is read but not acted upon
            result.resultCode
        }

    /**
     * Order matters: totalCount is read first, init creates the views and adapter, and setUpEvents
     * then attaches listeners to those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments
        onFollowersClickListener = this
        // The profile object matching the type is force-unwrapped. If the type matches none of the
        // three, totalCount stays 0 and setupLoadMore never requests another page.
        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) {
            totalCount = Appcontroller.getInstance().rioProfileObj!!.followersCount
        } else if (Appcontroller.getInstance().type.equals("RIF", ignoreCase = false)) {
            totalCount = Appcontroller.getInstance().rifProfileObj!!.followersCount
        } else if (Appcontroller.getInstance().type.equals("FOODIE", ignoreCase = false)){
            totalCount = Appcontroller.getInstance().foodieProfileObj!!.followersCount
            
        }
        init(view)
        setUpDefaults()
        setUpEvents()
    }

    /**
     * Builds a fresh list and adapter and wires the RecyclerView to a vertical
     * LinearLayoutManager. linearLayoutManager is later read by the scroll listener.
     */
    private fun init(view : View) {
        reviewList = ArrayList()
        adapter = FollowersFragmentAdapter(requireContext(), reviewList,onFollowersClickListener)
        listView = view.findViewById(R.id.all_message_recyclerview1)
        edtSeachbox = view.findViewById(R.id.edtsearch)
        nestedScrolview = view.findViewById(R.id.nestedScrollView)
        nodata = view.findViewById(com.cynenex.R.id.no_data)

        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        listView!!.layoutManager = linearLayoutManager
        listView!!.adapter = adapter
    }

    /**
     * Example: with totalCount 45 and listedCount 20 it requests page+1; once listedCount reaches
     * 45 it does nothing. isLoading is set before the post, so further scroll events are ignored
     * until a response clears it.
     */
    private fun setupLoadMore() {
        try {
            if (totalCount > listedCount) {
                isLoading = true
                // Inside the post, a null entry is appended as a placeholder at the last position.
                // Response handlers and clearLoadMore remove it from that position.
                listView!!.post {
                    adapter.addList(null)
                    adapter.notifyItemInserted(adapter.getItemCount() - 1)
                    page = page+1
                    // The next page comes from the same source the list is showing: the plain
                    // follower list when the trimmed search text is empty, otherwise the search
                    // endpoint with that text.
                    if (edtSeachbox!!.text.toString().trim().length == 0) {
                        getFollowersApi(false,false,page,true)
                    } else {
                        getSearchData(edtSeachbox!!.text.toString().trim())
                    }
                }
            }
        }catch (e : Exception){}
    }

    /**
     * Sends the search text with the module id fields and the current page. Rows are appended when
     * isLoading marks a load-more, otherwise they replace the adapter contents. The no-data view
     * is shown only when page 0 comes back empty.
     */
    fun getSearchData(queryData: String) {
        reviewList = ArrayList()
        val `object` = JsonObject()
        // If the type matches none of these, pkId and moduleName are left out of the request.
        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) {
            `object`.addProperty("pkId", Appcontroller.getInstance().rioId)
            `object`.addProperty("moduleName", "RIO")
        } else if (Appcontroller.getInstance().type.equals("RIF", ignoreCase = false)) {
            `object`.addProperty("pkId", Appcontroller.getInstance().rifId)
            `object`.addProperty("moduleName", "RIF")
        } else if (Appcontroller.getInstance().type.equals("FOODIE", ignoreCase = false)){
            `object`.addProperty("pkId",Appcontroller.getInstance().foodieId)
            `object`.addProperty("moduleName", "FOODIE")
        }
        `object`.addProperty("searchName", queryData)
        `object`.addProperty("category", "FOLLOWERS")
        `object`.addProperty("pageIndex", page)
        `object`.addProperty("pageSize", Constants.PAGE_SIZE.toInt())
        BaseUrl.getApiService().getFollowerSearch(`object`)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // With a null body nothing is parsed or shown, but clearLoadMore still runs
                    // below.
                    if (response.body() != null) {
                        val gson = Gson()
                        val followerData = gson.fromJson(
                            response.body()!!.string(), FollowersParser::class.java
                        )
                        if (response.isSuccessful) {
                            if (null != followerData.followersList) {
                                // listedCount grows by the size of each received page, which is
                                // what setupLoadMore compares with totalCount.
                                listedCount = listedCount + followerData.followersList.size
                                if (followerData.followersList.size > 0) {
                                    // The placeholder is removed from the last index before the
                                    // new rows are appended, so it never ends up in the middle of
                                    // the list.
                                    if (isLoading) {
                                        isLoading = false
                                        adapter.removeProgress(adapter.getItemCount() - 1)
                                        adapter.addList(followerData.followersList)
                                    } else {
                                        adapter.update(followerData.followersList)
                                        adapter.notifyDataSetChanged()
                                    }
                                    nodata!!.visibility = View.GONE
                                    listView!!.visibility = View.VISIBLE
                                } else {
                                    // An empty later page leaves the rows already shown untouched.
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
                    // Runs after every response. If rows were appended, isLoading is already false
                    // and this does nothing; otherwise it removes the placeholder.
                    clearLoadMore()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    clearLoadMore()
                    Toast.makeText(requireActivity(), " list error", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Wires the debounced search box, the handler that runs the search, and the scroll-driven
     * paging.
     */
    private fun setUpEvents() {
        edtSeachbox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Lengths 1 and 2 do nothing. For example, typing "abcd" quickly reschedules
                    // the message on each keystroke from "abc" on, so only one search fires 600 ms
                    // after the last key.
                    if (s!!.length >= 3) {
                        searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                        searchReportsHandler!!.sendEmptyMessageDelayed(
                            TRIGGER_SEARCH,
                            SERVICE_TRIGGER_DELAY_IN_MS.toLong()
                        )
                    } else if (s.length == 0) {
                        page = 0
                        listedCount = 0
                        getFollowersApi(false, true,  page,false)
                    }
                } catch (e: Exception) {
                    // Any exception in this block, including from the handler, is only logged.
                    Log.e("Exception", "" + e.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Created with the no-argument constructor on the thread that runs setUpEvents, so
        // messages are handled on that thread's looper and can touch views.
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    // The length is checked again because the text may have shrunk during the
                    // delay. Unlike setupLoadMore, the text is not trimmed here.
                    if (edtSeachbox!!.text.toString().length >= 3) {
                        // A new search resets paging and clears isLoading, so the first response
                        // replaces the list instead of appending.
                        isLoading = false
                        page = 0
                        listedCount = 0
                        getSearchData(edtSeachbox!!.text.toString())
                    }
                }
            }
        }

        // The RecyclerView sits inside the NestedScrollView, so paging is driven by the outer
        // view's scroll events.
        nestedScrolview!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                visibleItemCountAll = listView!!.getChildCount()
                totalItemCountAll = linearLayoutManager!!.itemCount
                firstVisibleItemAll = linearLayoutManager!!.findFirstVisibleItemPosition()
                // Example: 20 items, first visible at 12 and 7 children gives 12 + 7 = 19 >= 19,
                // so the end counts as reached one item early.
                mLastItemVisible = (totalItemCountAll > 0
                        && firstVisibleItemAll + visibleItemCountAll >= totalItemCountAll - 1)
                Log.d("Loamorecount", "visibleItemCountAll:$visibleItemCountAll")
                Log.d("Loamorecount", "totalItemCount:$totalItemCountAll")
                Log.d("Loamorecount", "firstVisibleItemAll:$firstVisibleItemAll")
                Log.d("Loamorecount", "mLastItemVisible:$mLastItemVisible")
                Log.d("Loamorecount", "isLoading:$isLoading")
                if (mLastItemVisible && !isLoading) {
                    setupLoadMore()
                }
            }
        })
    }

    /**
     * isNeedLoader shows the progress dialog. isLoadmore false replaces the fragment's list
     * reference. pageNo is sent as pageIndex and decides whether an empty result shows the no-data
     * view.
     */
    private fun getFollowersApi(isFromSwipe: Boolean, isNeedLoader: Boolean, pageNo: Int, isLoadmore: Boolean) {

        if (isNeedLoader) { // Show Progress
            NotiUtils.showProgress(activity, "")
        }

        if (!isLoadmore){
            reviewList = ArrayList()
        }

        val `object`  = JsonObject()
        val req = JsonObject()
        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) {
            `object`.addProperty("pkId", Appcontroller.getInstance().rioId)
            `object`.addProperty("moduleName", "RIO")
        } else if (Appcontroller.getInstance().type.equals("RIF", ignoreCase = false)) {
            `object`.addProperty("pkId", Appcontroller.getInstance().rifId)
            `object`.addProperty("moduleName", "RIF")
        } else if (Appcontroller.getInstance().type.equals("FOODIE", ignoreCase = false)){
            `object`.addProperty("pkId",Appcontroller.getInstance().foodieId)
            `object`.addProperty("moduleName", "FOODIE")

        }
        `object`.addProperty("category", "FOLLOWERS")
        `object`.addProperty("pageIndex", pageNo)
        `object`.addProperty("pageSize", Constants.PAGE_SIZE.toInt())
        BaseUrl.getApiService().fetchfollowers(`object`).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The dialog is stopped on every response, including ones that were started
                // without it.
                NotiUtils.stopProgress()
                val gson = Gson()
                // A null body gives a null string, for which Gson returns null. That case falls to
                // the else branch below.
                val followerData = gson.fromJson(
                    response.body()?.string(), FollowersParser::class.java
                )
                if (response.isSuccessful && followerData != null) {
                    if (null != followerData.followersList) {
                        // Same row handling as getSearchData: append after removing the
                        // placeholder when loading more, otherwise replace the list and refresh
                        // it.
                        listedCount = listedCount + followerData.followersList.size
                        if (followerData.followersList.size > 0) {
                            if (isLoading) {
                                isLoading = false
                                adapter.removeProgress(adapter.getItemCount() - 1)
                                adapter.addList(followerData.followersList)
                            } else {
                                adapter.update(followerData.followersList)
                                adapter.notifyDataSetChanged()
                            }
                            nodata!!.visibility = View.GONE
                            listView!!.visibility = View.VISIBLE
                        } else {
                            // Unlike getSearchData, this method clears the placeholder only on the
                            // empty, null and error branches, since the non-empty branch already
                            // removes it.
                            clearLoadMore()
                            if (pageNo == 0) {
                                nodata!!.visibility = View.VISIBLE
                                listView!!.visibility = View.GONE
                            }
                        }
                    } else {
                        clearLoadMore()
                        if (pageNo == 0) {
                            nodata!!.visibility = View.VISIBLE
                            listView!!.visibility = View.GONE
                        }
                    }
                } else {
                    clearLoadMore()
                    if (pageNo == 0) {
                        nodata!!.visibility = View.VISIBLE
                        listView!!.visibility = View.GONE
                    }
                }

            }

            // On a network failure the list is left as it is, with the placeholder removed.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : " + t.message)
                clearLoadMore()
            }
        })
    }

    /**
     * Removes the last adapter item only while isLoading is true and then clears the flag, so
     * repeated calls remove at most one row.
     */
    private fun clearLoadMore() {
        if (isLoading) {
            isLoading = false
            adapter.removeProgress(adapter.getItemCount() - 1)
        }
    }

    /**
     * Every resume reloads from page 0 with the progress dialog, replacing whatever was listed.
     */
    override fun onResume() {
        super.onResume()
        page = 0
        listedCount = 0
        getFollowersApi(false, true, 0,false)
    }

    /**
     * When the fragment becomes visible, detach then attach rebuilds its view, so onViewCreated
     * runs again and the list is reloaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireFragmentManager() != null) {
                // Code block starts executing when the Fragment becomes visible to user
                requireFragmentManager()!!
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit()
            }
        }
    }

    /**
     * Left empty; this screen lists followers only.
     */
    override fun onFollowingsClick(item: FollowingList) {

    }

    /**
     * The dialog text depends on followFlag. The yes button dismisses the dialog and calls
     * doFollowUnFollow, and the no button only dismisses it.
     */
    override fun onFollowersClick(item: FollowersList) {
        var msg  = ""
        if (item!!.followFlag)
            msg = "Do you want to Unfollow this person"
        else
            msg = "Do you want to Follow this person"

        CustomAlertUtils.showCustomDialog(
            requireActivity(), R.drawable.tick, "Follow Action", msg,
            getString(R.string.yes), getString(R.string.no), false,
            { v: View? ->
                CustomAlertUtils.mdialog!!.dismiss()
                doFollowUnFollow(item)
            }
        ) { v: View? ->
            CustomAlertUtils.mdialog!!.dismiss()
        }


    }

    /**
     * Left empty; profile taps have no effect on this screen.
     */
    override fun onProfileClick(item: Int) {

    }

    private fun setUpDefaults() {}

    /**
     * Builds the follow request as nested maps. followId and active are taken from followFlag. The
     * target comes from the first non-null followedBy object, checked Foodie, then Rif, then Rio.
     * The requester and requestedBy come from the current type.
     */
    private fun doFollowUnFollow(parser: FollowersList) {
        NotiUtils.showProgress(requireContext(), "Loading......")
        val hashMap = HashMap<String, Any>()
        val map1 = HashMap<String, Any>()
        val map2 = HashMap<String, Any>()
        val map3 = HashMap<String, Any>()

        // Unfollow sends the stored unFollowId with active false. Follow sends followId 0 with
        // active true.
        if (parser!!.followFlag) {
            hashMap["followId"] = parser.unFollowId
            hashMap["active"] = false

        }else {
            hashMap["active"] = true
            hashMap["followId"] = 0

        }
        hashMap["created_dttm"] = Appcontroller.getInstance().currentTimestamp

        // If all three followedBy objects are null, no target entry is added to the request.
        if (parser.followedByFoodie != null) {
            map1["foodieId"] = parser.followedByFoodie.foodieId
            hashMap["t0700_FoodieObj"] = map1
        } else if (parser.followedByRif != null) {
            map1["rifId"] = parser.followedByRif.rifId
            hashMap["t0041_RifObj"] = map1
        } else if (parser.followedByRio != null) {
            map1["rioId"] = parser.followedByRio.rioId
            hashMap["t0100_RioObj"] = map1
        }

        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) {
            // Requester ids are sent as strings here, while the target ids above keep their
            // original type.
            map2["rioId"] = Appcontroller.getInstance().rioId.toString()
            hashMap["followedByRio"] = map2
            hashMap["requestedBy"] = "RIO"
        } else if (Appcontroller.getInstance().type.equals("FOODIE", ignoreCase = false)) {
            map2["foodieId"] = Appcontroller.getInstance().foodieId.toString()
            hashMap["followedByFoodie"] = map2
            hashMap["requestedBy"] = "FOODIE"
        } else if (Appcontroller.getInstance().type.equals("RIF", ignoreCase = false)) {
            map2["rifId"] = Appcontroller.getInstance().rifId.toString()
            hashMap["followedByRif"] = map2
            hashMap["requestedBy"] = "RIF"
        }

        // map3 is filled after being put into hashMap; the map holds the same object, so user_Id
        // is still part of the request body.
        hashMap["t0040UserCreatedBy"] = map3
        map3["user_Id"] = Appcontroller.getInstance().userId_2
        Log.v("hashmap", hashMap.toString())
        BaseUrl.getApiService().followrif(hashMap) .enqueue(object : Callback<Followresponse> {
            override fun onResponse( call: Call<Followresponse>,  response: Response<Followresponse>            ) {
                val followresponse: Followresponse? = response.body()
                // Only an exact match of this message counts as success. The list is then reloaded
                // from page 0, and that reload's callback stops the progress dialog.
                if (followresponse?.responseMessage?.contentEquals("Record saved successfully") == true) {
                    page = 0
                    listedCount = 0
                    getFollowersApi(false, true,  page,false)


                } else {
                    // On any other message the dialog is stopped here and the list is left
                    // unchanged.
                    Log.v("clickview", "not saved")
                    NotiUtils.stopProgress()
                }
            }
            override fun onFailure( call: Call<Followresponse>,  t: Throwable) {
                Log.v("clickview", "notsaved")
                NotiUtils.stopProgress()
            }
        })

    }

}
