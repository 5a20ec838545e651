/*
 * Shows the user's non-archived chats under sticky date headers and lets a row be swiped left to
 * archive it. onViewCreated builds an empty adapter, the header decoration and the swipe handler,
 * and onResume and refresh then call fetchChat. fetchChat posts a request shaped by the stored
 * user type, labels each chat's date, sorts newest first and passes the list to the adapter. A
 * swipe goes through archiveApi, which changes the row only after the server replies. Tapping a
 * row opens MessageActivity with the other party's details, and a RESULT_OK return triggers
 * another fetch.
 */
package com.cynenex.app.rioactivity.message.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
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
import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The fragment is its own MessageClick, so row taps reported by the adapter come back to
 * onMessageClick below.
 */
class AllMessageFragment : BaseFragment(R.layout.all_messages_row_items), MessageClick {
    var message_recyclerview1: RecyclerView? = null
    var mAdapter: AllMessagesFragmentAdapter? = null
    lateinit var messageClick: MessageClick
    var constratinAllMessegs: ConstraintLayout? = null
    var p: Paint = Paint()
    /**
     * Replaced by each successful fetchChat response; the archive callback reads its size to
     * choose between showing the list and the no_data text.
     */
    var mlist: java.util.ArrayList<Chat>? = null
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is started; any result other than RESULT_OK leaves the list as it is.
     */
    var launchSomeActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            fetchChat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageClick = this
        message_recyclerview1 = view.findViewById(R.id.all_message_recyclerview1)
        constratinAllMessegs = view.findViewById(R.id.constratinAllMessegs)
        // The adapter starts with no rows; data reaches it only through update in fetchChat.
        mAdapter = AllMessagesFragmentAdapter(
            activity as Context,
            messageClick,
            ArrayList<Chat>()
        )
        if (message_recyclerview1 != null) {
            message_recyclerview1!!.layoutManager = LinearLayoutManager(activity as Context)
        }
        if (message_recyclerview1 != null) {

            // The decoration asks the adapter for header ids and header views, so the adapter must
            // implement the sticky-headers adapter interface of the same library.
            val itemDecoration: RecyclerView.ItemDecoration = StickyRecyclerHeadersDecoration(mAdapter)

            message_recyclerview1!!.addItemDecoration(itemDecoration)
        }
        if (message_recyclerview1 != null) {
            message_recyclerview1!!.adapter = mAdapter
        }
        initSwipe2()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so returning from MessageActivity with RESULT_OK can
        // start a fetch from both here and the launcher callback.
        fetchChat()
    }

    private fun initSwipe2() {
        val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    return false
                }


                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                    // Row is swiped from recycler view
                    // remove it from adapter
                    try {

                        // If the holder is no longer bound, this is RecyclerView.NO_POSITION (-1),
                        // and the mList lookup in archiveApi throws into the catch below.
                        val pos = viewHolder.adapterPosition
                        archiveApi(
                            true,
                            pos
                        )

                    } catch (e: java.lang.Exception) {
                        // Only failures that happen before the request is queued land here, such
                        // as a bad index after the dialog was already shown. Redrawing every row
                        // brings the swiped row back into view.
                        getCustomProgressDialog()!!.dismiss()
                        mAdapter!!.notifyDataSetChanged()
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
                    // Paints the swipecolor background and the "Archive" label in the space the
                    // row uncovers while sliding left. The base call afterwards moves the row
                    // itself.
                    RecyclerViewSwipeDecorator.Builder(
                        c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive
                    )
                        .addSwipeLeftBackgroundColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.swipecolor
                            )
                        )
                        .addSwipeLeftLabel("Archive")
                        .setSwipeLeftLabelColor(Color.BLACK)
                        .create()
                        .decorate()
                    super.onChildDraw(
                        c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive
                    )
                }
            }

        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(message_recyclerview1)
    }

    /**
     * Sends an archive or unarchive request for the chat at pos and changes the adapter only once
     * a reply with a body arrives. Example: swiping row 3 sends mList[3].chatId with archive=true.
     * A body removes row 3. A null body or a network failure calls notifyItemChanged(3), which
     * redraws the row that the swipe left off screen.
     */
    private fun archiveApi(isarchive: Boolean, pos: Int) {
        getCustomProgressDialog()!!.show()
        val params = JsonObject()
        params.addProperty(
            "chatId",
            java.lang.String.valueOf(mAdapter!!.mList[pos].chatId)
        )
        params.addProperty(
            "archivedBy",
            Preference.getPreferenceValue(requireActivity(), "type", "0")
        )
        params.addProperty("archive", isarchive)
        val call: Call<ResponseBody> = BaseUrl.getApiService().archive(
            params
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.body() != null) {
                    // Every call in this fragment passes true, so the reinsert branch is not
                    // reached from here.
                    if (isarchive) {
                        mAdapter!!.removeItemOnSwipe(pos)!!
                    } else {
                        mAdapter!!.addItemOnSwipe(mAdapter!!.mList[pos], pos)
                    }
                    // mlist is the list from the last fetch, so the empty-state toggle depends on
                    // the adapter's removal being reflected there.
                    if (mlist!!.size > 0) {
                        view?.findViewById<TextView>(R.id.no_data)?.visibility =
                            View.GONE
                        message_recyclerview1!!.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<TextView>(R.id.no_data)?.visibility =
                            View.VISIBLE
                        message_recyclerview1!!.visibility = View.GONE
                    }
                } else {
                    mAdapter!!.notifyItemChanged(pos)
                }
                getCustomProgressDialog()!!.dismiss()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mAdapter!!.notifyItemChanged(pos)
                getCustomProgressDialog()!!.dismiss()
            }
        })
    }

    companion object {
        var needtoUpdate: Boolean = false
    }

    /**
     * DateUtils.isToday compares against the current day in the device's default time zone.
     */
    fun isToday(whenInMillis: Long): Boolean {
        val flag = android.text.format.DateUtils.isToday(whenInMillis)
        return flag
    }

    fun isTomorrow(whenInMillis: Long): Boolean {
        var flag = false
        // A time is tomorrow if moving it back one day lands on today. 24*60*60*1000 = 86,400,000
        // ms, which fits in an Int, so the product does not overflow before it widens to Long.
        flag = android.text.format.DateUtils.isToday(whenInMillis - (24 * 60 * 60 * 1000))
        return flag
    }

    fun getScreenWidth(): Int {
        // Resources.getSystem() reports the whole display, not this fragment's window or any
        // app-specific configuration.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun isYesterday(whenInMillis: Long): Boolean {
        var flag = false
        // The mirror of isTomorrow: a time is yesterday if moving it forward 86,400,000 ms lands
        // on today.
        flag = android.text.format.DateUtils.isToday(whenInMillis + (24 * 60 * 60 * 1000))
        return flag
    }

    private fun fetchChat() {
        getCustomProgressDialog()!!.show()
        val params = JsonObject();
        // Only non-archived chats are requested, and only the first page of at most 100. Older
        // chats beyond that are not loaded here.
        params.addProperty("archive", false)
        params.addProperty("pageSize", 100)
        params.addProperty("pageIndex", 0)
        // Only an exact "RIO" takes this branch. Any other stored type, including the default "0",
        // is treated as RIF and sends rif_id under t0041Rif.
        if (Preference.getPreferenceValue(
                requireActivity(),
                "type",
                "0"
            ) == "RIO"
        ) {
            val hisParam = JsonObject();
            hisParam.addProperty(
                "rioId",
                Preference.getPreferenceValue(requireActivity(), "rio_id", "0")
            )
            params.add("t0100Rio", hisParam)
            params.addProperty("moduleName", "RIO_CHAT")
        } else {
            val hisParam = JsonObject();
            hisParam.addProperty(
                "rifId",
                Preference.getPreferenceValue(requireActivity(), "rif_id", "0")
            )
            params.add("t0041Rif", hisParam)
            params.addProperty("moduleName", "RIF_CHAT")

        }

        val call: Call<FetchChattModal> = BaseUrl.getApiService().fetchChat(
            params
        )
        call.enqueue(object : Callback<FetchChattModal> {
            override fun onResponse(
                call: Call<FetchChattModal>,
                response: Response<FetchChattModal>
            ) {

                getCustomProgressDialog()!!.dismiss()
                if (response.body() != null) {

                    mlist = response.body()!!.chatList
                    if (mlist != null) {
                        for (i in 0..mlist!!.size - 1) {
                            // Each chat gets a header label: "Today", "Yesterday", or a date
                            // formatted by convertTime. The labels are per item, so sorting
                            // afterwards keeps them correct.
                            if (isToday(mlist!!.get(i).createdDttm)) {
                                mlist!!.get(i).strdate = "Today"
                            } else if (isYesterday(mlist!!.get(i).createdDttm)) {
                                mlist!!.get(i).strdate = "Yesterday"
                            } else {
                                mlist!!.get(i).strdate =
                                    convertTime(mlist!!.get(i).createdDttm.toString());
                            }

                        }
                        try {
                            if (mlist!!.size > 1) {
                                // The sort puts the newest chats first, so the date groups run
                                // from recent to old. Any exception from sorting is ignored, and
                                // the list is shown in server order.
                                mlist!!.sortByDescending { it.createdDttm }
                            }
                        } catch (e: Exception) {
                        }
                        mAdapter!!.update(mlist!!)
                        if (mlist!!.size > 0) {
                            view?.findViewById<TextView>(R.id.no_data)?.visibility =
                                View.GONE
                            message_recyclerview1!!.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<TextView>(R.id.no_data)?.visibility =
                                View.VISIBLE
                            message_recyclerview1!!.visibility = View.GONE
                        }
                    } else {
                        // A null chatList is treated like an empty one and shows the no_data text.
                        view?.findViewById<TextView>(R.id.no_data)?.visibility =
                            View.VISIBLE
                        message_recyclerview1!!.visibility = View.GONE
                    }


                } else {
                    getCustomProgressDialog()!!.dismiss()
                }
            }

            override fun onFailure(call: Call<FetchChattModal>, t: Throwable) {
                getCustomProgressDialog()!!.dismiss()
            }
        })
    }

    /**
     * Reads the string as epoch milliseconds and formats it in the default locale and time zone as
     * day, short month name and year. A non-numeric string throws NumberFormatException.
     */
    fun convertTime(time: String): String {
        val format = SimpleDateFormat("dd, MMM yyyy")
        val date = Date(time.toLong())
        return format.format(date)
    }

    override fun onMessageClick(item: Chat) {
        // A RIO user always talks to a RIF, so the avatar, name and hisRID come from t0041Rif.
        if (Preference.getPreferenceValue(requireActivity(), "type", "0") == "RIO") {
            val profile =
                BaseUrl.BASE_URL + "api/assets/RIF/" + item.t0041Rif!!.rifId + "/" + item.t0041Rif!!.rifId + ".jpg"
            val myrid = Preference.getPreferenceValue(requireActivity(), "rio_id", "0")
            var userId = ""
            // The counterpart's user id is whichever side is not RIO. If RIO sent the message,
            // that is toUser; otherwise it is fromUser.
            if (item.from.equals("RIO")) {
                userId = item.toUser!!.user_Id.toString()
            } else {
                userId = item.fromUser!!.user_Id.toString()
            }
            var archivedBy = ""
            // A missing archivedBy is sent as the text "null", so the extra is always a String.
            if (item.archivedBy == null) {
                archivedBy = "null"
            } else {
                archivedBy = item.archivedBy.toString()
            }
            launchSomeActivity.launch(
                Intent(requireActivity(), MessageActivity::class.java)
                    .putExtra("hisRID", item.t0041Rif!!.rifId)
                    .putExtra("chatId", item.chatId)
                    .putExtra("archivedBy", archivedBy)
                    .putExtra("myRID", Integer.parseInt(myrid))
                    .putExtra("userid", userId.toString())
                    .putExtra("name", item.t0041Rif!!.fname + " " + item.t0041Rif!!.lname)
                    .putExtra("image", profile)
            )
        } else {

            var userId = ""
            // The roles are reversed for a RIF user: when RIO sent the message, the counterpart is
            // the sender.
            if (item.from.equals("RIO")) {
                userId = item.fromUser!!.user_Id.toString()
            } else {
                userId = item.toUser!!.user_Id.toString()
            }

            var profile = ""
            var archivedBy = ""
            if (item.archivedBy == null) {
                archivedBy = "null"
            } else {
                archivedBy = item.archivedBy.toString()
            }
            // For a RIF user the counterpart is the RIO, so the avatar path uses rioId and the
            // title uses businessName.
            profile =
                BaseUrl.BASE_URL + "api/assets/RIO/" + item.t0100Rio.rioId + "/" + item.t0100Rio.rioId + ".jpg"
            val myrid = Preference.getPreferenceValue(requireActivity(), "rif_id", "0")
            launchSomeActivity.launch(
                Intent(
                    requireActivity(),
                    MessageActivity::class.java
                ).putExtra("chatId", item.chatId)
                    .putExtra("hisRID", item.t0100Rio.rioId)
                    .putExtra("archivedBy", archivedBy)
                    .putExtra("myRID", Integer.parseInt(myrid))
                    .putExtra("userid", userId.toString())
                    .putExtra("name", item.t0100Rio.businessName)
                    .putExtra("image", profile)
            )
        }
    }

    /**
     * Reattaches the swipe handler and reloads the list from the server.
     */
    fun refresh() {
        initSwipe2()
        fetchChat()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment becomes visible, a detach then attach destroys and recreates its view.
        // onViewCreated then builds a fresh adapter, and onResume fetches again.
        if (isVisibleToUser) {
            if (requireFragmentManager() != null) {
                requireFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit()
            }
        }
    }
}
