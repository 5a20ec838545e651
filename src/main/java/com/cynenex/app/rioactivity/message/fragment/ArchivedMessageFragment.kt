/*
 * Shows the user's archived chats in a list and lets a left swipe unarchive one. When the view is
 * created it wires the RecyclerView to AllMessagesFragmentAdapter, a sticky-header decoration and
 * an ItemTouchHelper. Each onResume, and each OK result from the chat screen, calls fetchChat,
 * which labels every chat with a day string and hands the list to the adapter. A swipe calls
 * archiveApi, and a successful response removes that row and switches between the list and the
 * no-data text. Tapping a row opens MessageActivity with the peer's ids, name and image, chosen by
 * whether the stored "type" preference is "RIO".
 */
package com.cynenex.app.rioactivity.message.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rioactivity.message.Adapter.AllMessagesFragmentAdapter
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.message.MessageClick
import com.cynenex.app.rioactivity.message.modals.Chat
import com.cynenex.app.rioactivity.message.modals.FetchChattModal
import com.cynenex.app.utils.RecyclerViewSwipeDecorator
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * Implements MessageClick so the adapter can pass row taps back to onMessageClick.
 */
class ArchivedMessageFragment : BaseFragment(R.layout.all_messages_row_items),
    MessageClick {
    /**
     * Set to this fragment in onViewCreated before the adapter is built. Being lateinit, reading
     * it earlier throws.
     */
    lateinit var messageClick: MessageClick
    var mAdapter: AllMessagesFragmentAdapter? = null
    var message_recyclerview1: RecyclerView? = null
    var constratinAllMessegs: ConstraintLayout? = null
    /**
     * Holds the list from the last fetchChat response. archiveApi reads its size after a swipe, so
     * it stays null until a fetch has returned a body.
     */
    var mlist: ArrayList<Chat>? = null
    var p = Paint()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageClick = this
        message_recyclerview1 = view.findViewById(R.id.all_message_recyclerview1)
        constratinAllMessegs = view.findViewById(R.id.constratinAllMessegs);


        // The adapter starts with an empty list and is filled later through update in fetchChat.
        mAdapter = AllMessagesFragmentAdapter(activity, messageClick, ArrayList())
        if (message_recyclerview1 != null) {
            message_recyclerview1!!.layoutManager = LinearLayoutManager(activity)
        }
        if (message_recyclerview1 != null) {
            // The header decoration takes the same adapter, so that adapter also supplies the
            // sticky date headers.
            message_recyclerview1!!.addItemDecoration(
                StickyRecyclerHeadersDecoration(
                    mAdapter
                )
            )
        }
        if (message_recyclerview1 != null) {
            message_recyclerview1!!.adapter = mAdapter
        }
        // Attaches to message_recyclerview1, so it must run after the findViewById above.
        initSwipe2()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so chats unarchived or changed elsewhere show up when the user
        // returns.
        fetchChat()

    }

    private fun initSwipe2() {
        val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false means rows never move by drag.
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    try {
                        val position = viewHolder.adapterPosition
                        // Passing false asks the server to unarchive. The position is the row's
                        // adapter position at the moment of the swipe.
                        archiveApi(false, position)


                    } catch (e: Exception) {
                        // If archiveApi throws before the request is queued, for example on a bad
                        // position, this closes the dialog and redraws the list. The redraw brings
                        // the swiped row back.
                        customProgressDialog?.dismiss()
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {

                    // Paints the background colour and the "UnArchive" label in the space the row
                    // uncovers while it slides left.
                    RecyclerViewSwipeDecorator.Builder(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                        .addSwipeLeftBackgroundColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.swipecolor
                            )
                        ) .addSwipeLeftLabel("UnArchive")
                        .setSwipeLeftLabelColor(Color.BLACK)
                        .create()
                        .decorate()

                    // The default drawing then moves the row itself by dX. The decorator call
                    // above paints underneath it.
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }
        val itemTouchhelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchhelper.attachToRecyclerView(message_recyclerview1)

    }

    /**
     * The flag is sent as "archive". A swipe produces a body like
     * {"chatId":"12","archivedBy":<stored type>,"archive":false}. "archivedBy" falls back to "0"
     * when no type is stored.
     */
    private fun archiveApi(boolean: Boolean, position: Int) {
        val progressDialog = customProgressDialog
        progressDialog!!.show()
        val map = JsonObject()
        // The chat id is read from the adapter's own list at the swiped position, before any
        // network work.
        map.addProperty("chatId", mAdapter!!.mList[position].chatId.toString())
        map.addProperty("archivedBy",
            Preference.getPreferenceValue(requireActivity(), "type", "0")
        )
        map.addProperty("archive", boolean)
        val call: Call<ResponseBody> = BaseUrl.apiService.archive(map)
        call!!.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() != null) {
                    // With false, which is what the swipe passes, the row is removed. With true,
                    // the item already at that position is added again at the same index.
                    if (!boolean) {
                        mAdapter!!.removeItemOnSwipe(position)!!
                    } else {
                        mAdapter!!.addItemOnSwipe(mAdapter!!.mList[position], position)
                    }

                    // Visibility is decided from mlist, the list of the last fetch, not from the
                    // adapter's list.
                    if(mlist!!.size>0){
                        view?.findViewById<TextView>(R.id.no_data)?.visibility=View.GONE
                        message_recyclerview1!!.visibility=View.VISIBLE
                    }else{
                        view?.findViewById<TextView>(R.id.no_data)?.visibility=View.VISIBLE
                        message_recyclerview1!!.visibility=View.GONE
                    }
                } else {
                    // A response with no body redraws the row, so the swiped item slides back into
                    // place.
                    mAdapter!!.notifyItemChanged(position)
                }
                customProgressDialog!!.dismiss()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A network failure likewise restores the swiped row and closes the dialog.
                mAdapter!!.notifyItemChanged(position)
                customProgressDialog!!.dismiss()
            }
        })
    }

    fun isToday(whenInMillis: Long): Boolean {
        return DateUtils.isToday(whenInMillis)
    }
    /**
     * Subtracts one day (86,400,000 ms) and tests for today. A time of 09:00 tomorrow minus 24 h
     * is 09:00 today, so it returns true.
     */
    fun isTomorrow(whenInMillis: Long): Boolean {
        return DateUtils.isToday(whenInMillis - 24*60*60*1000)
    }
    /**
     * Reads the system's display metrics, so the value is the full display width in pixels, not
     * this window's width.
     */
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels
    /**
     * Adds one day and tests for today. A time of 18:00 yesterday plus 24 h is 18:00 today, so it
     * returns true.
     */
    fun isYesterday(whenInMillis: Long): Boolean {
        return DateUtils.isToday(whenInMillis + 24*60*60*1000)
    }
    /**
     * Registered as a property initialiser, so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    public var launchSomeActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            fetchChat()
        }
    }

    /**
     * Builds the request from the user's role, queues it, and on a body relabels the chats and
     * refreshes the adapter and the empty state.
     */
    private fun fetchChat() {
        val progressDialog = customProgressDialog
        progressDialog!!.show()
        val map = JsonObject()
        // Asks only for archived chats: the first page, with up to 100 entries.
        map.addProperty("archive", true)
        map.addProperty("pageSize", 100)
        map.addProperty("pageIndex", 0)
        // The comparison is case-sensitive. Only "RIO" takes this branch. Any other value,
        // including the default "0", goes to the RIF branch.
        if (Preference.getPreferenceValue(requireActivity(), "type", "0")
                .equals("RIO", ignoreCase = false)
        ) {
            val map1 = JsonObject()
            map1.addProperty(
                "rioId",
                Preference.getPreferenceValue(requireActivity(), "rio_id", "0")
            )
            map.add("t0100Rio", map1)
            map.addProperty("moduleName", "RIO_CHAT")
        } else {
            val map1 = JsonObject()
            map1.addProperty(
                "rifId",
                Preference.getPreferenceValue(requireActivity(), "rif_id", "0")
            )
            map.add("t0041Rif", map1)
            map.addProperty("moduleName", "RIF_CHAT")
        }
        val call: Call<FetchChattModal> = BaseUrl.apiService.fetchChat(map)
        call!!.enqueue(object : Callback<FetchChattModal> {
            override fun onResponse(call: Call<FetchChattModal>, response: Response<FetchChattModal>) {
                // The dialog is dismissed before the view check, so it also closes when the view
                // is already gone.
                customProgressDialog!!.dismiss()
                // The response can arrive after the view is destroyed. Returning here keeps
                // requireView below from throwing.
                if (view == null) return
                if (response.body() != null) {
                    mlist = response.body()!!.chatList
                    if (mlist != null) {
                        for (i in mlist!!.indices) {
                            // Labels are checked in order: "Today", then "Yesterday", and
                            // otherwise the "dd, MMM yyyy" form from convertTime.
                            if (isToday(mlist!![i].createdDttm)) {
                                mlist!![i].strdate = "Today"
                            }else if(isYesterday(mlist!![i].createdDttm)) {
                                mlist!![i].strdate = "Yesterday"
                            }
                            else {
                                mlist!![i].strdate =
                                    convertTime(mlist!![i].createdDttm.toString())

                            }
                        }


                        if (mlist!!.size > 0) {
                            requireView().findViewById<TextView>(R.id.no_data).visibility =
                                View.GONE
                            message_recyclerview1!!.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.no_data).visibility =
                                View.VISIBLE
                            message_recyclerview1!!.visibility = View.GONE
                        }

                        // The adapter gets the list only after every entry has its strdate label.
                        mAdapter!!.update(mlist!!)
                    } else {
                        requireView().findViewById<TextView>(R.id.no_data).visibility = View.VISIBLE
                        message_recyclerview1!!.visibility=View.GONE
                    }
                    try {
                        if (mlist!!.size > 1) {
                            // The sort runs after update has already been called, and any
                            // exception from it is swallowed.
                            mlist!!.sortByDescending { it.createdDttm }


                        }
                    } catch (e: Exception) {
                    }
                } else {
                    customProgressDialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<FetchChattModal>, t: Throwable) {
                customProgressDialog!!.dismiss()
            }
        })
    }

    /**
     * Reads the string as epoch milliseconds. Non-numeric text throws NumberFormatException.
     * Formatting uses the device's default locale and time zone.
     */
    fun convertTime(time: String): String {
        val date = Date(time.toLong())
        val format = SimpleDateFormat("dd, MMM yyyy")
        return format.format(date)
    }

    companion object {
        /**
         * A companion field, so a single value is shared by every instance of this fragment.
         */
        var needtoUpdate=false
    }

    override fun onMessageClick(item: Chat) {

        // A RIO user talks to a RIF, so this branch takes the peer's id, name and image from
        // t0041Rif.
        if (Preference.getPreferenceValue(
                requireActivity(),
                "type",
                "0"
            ).equals("RIO", ignoreCase = false)
        ) {
            // The image URL uses the RIF id twice, once as the folder and once as the file name
            // before ".jpg".
            var selfImage =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + item.t0041Rif.rifId + "/" + item.t0041Rif.rifId + ".jpg"
            val myRID = Preference.getPreferenceValue(requireActivity(), "rio_id", "0")
            // When the chat's "from" is "RIO" the current user sent it, so the peer is toUser.
            // Otherwise the peer is fromUser.
            val id = if (item.from == "RIO") {
                item.toUser.user_Id.toString()
            } else {
                item.fromUser.user_Id.toString()
            }
            // Launched through launchSomeActivity, so an OK result from MessageActivity reloads
            // this list.
            launchSomeActivity.launch(
                Intent(
                    requireActivity(),
                    MessageActivity::class.java
                )
                    .putExtra("chatId", item.chatId)
                    .putExtra("hisRID", item.t0041Rif.rifId)
                    .putExtra("myRID", myRID!!.toInt())
                    .putExtra("userid", "" + id)
                    .putExtra("archivedBy", if(item.archivedBy==null)"null" else item.archivedBy)
                    .putExtra("name", item.t0041Rif.fname + " " + item.t0041Rif.lname)
                    .putExtra("image", selfImage)
            )
        } else {
            // This mirrors the RIO branch: for a RIF user, the peer is fromUser when "from" is
            // "RIO".
            val id = if (item.from == "RIO") {
                item.fromUser.user_Id.toString()
            } else {
                item.toUser.user_Id.toString()
            }
            var otherImage =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item.t0100Rio.rioId + "/" + item.t0100Rio.rioId + ".jpg"
            // Passed on as an Int below, so a stored id that is not numeric throws
            // NumberFormatException.
            val myRID = Preference.getPreferenceValue(requireActivity(), "rif_id", "0")
            launchSomeActivity.launch(
                Intent(
                    requireActivity(),
                    MessageActivity::class.java
                )
                    .putExtra("chatId", item.chatId)
                    .putExtra("hisRID", item.t0100Rio.rioId)
                    .putExtra("myRID", myRID!!.toInt())
                    .putExtra("userid", "" + id)
                    .putExtra("archivedBy", if(item.archivedBy==null)"null" else item.archivedBy)
                    .putExtra("name", item.t0100Rio.businessName)
                    .putExtra("image", otherImage)
            )
        }
    }

    /**
     * Each call builds and attaches another ItemTouchHelper, then reloads the chats.
     */
    fun refresh() {
        initSwipe2()
        fetchChat()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Re-attach the fragment so its view is rebuilt when it becomes visible
        if (isVisibleToUser) {
            if (null != requireFragmentManager()) {
                val ft = requireFragmentManager().beginTransaction()
                // Detaching and reattaching in one transaction tears down and rebuilds the view,
                // so onViewCreated runs again with a new adapter and swipe helper.
                ft.detach(this).attach(this).commit()
            }
        }
    }


}
