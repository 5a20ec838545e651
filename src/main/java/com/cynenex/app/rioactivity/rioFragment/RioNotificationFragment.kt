/*
 * Shows a tabbed notification screen for a logged-in user and handles the actions that its
 * notification pages report back through NotiListener. Once the view exists, a stored user id of
 * "0" opens Login; otherwise init fills five tab titles, sets a RioNotifiAdapter on the ViewPager2
 * and lets TabLayoutMediator label each tab by position. Both rifPluginRequest overloads build a
 * JSON pool-status body and send it with riorequest. A "Record saved successfully" reply leads to
 * onSavedTransaction, which updates the notification and then refreshes the adapter list. Tap and
 * action callbacks find the message page's RecyclerView and hand it to NotiTapThrough.
 */
package com.cynenex.app.rioactivity.rioFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PostItemResponse
import com.cynenex.app.model.mainModel.PluginModel
import com.cynenex.app.model.notiModel.FromT0041RifObj
import com.cynenex.app.model.notiModel.FromT0100RioObj
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.rioactivity.rioNotifications.NotiTapThrough
import com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag.NotiMessageFragment
import com.cynenex.app.rioactivity.rioNotifications.NotificationViewModel
import com.cynenex.app.rioactivity.rioadapter.RioNotifiAdapter
import com.cynenex.app.uidesign.Login
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseFragment

class RioNotificationFragment : BaseFragment(R.layout.rio_notification_fragment), NotiListener {
    /**
     * Stays null until init runs, and on the logged-out path it stays null; reloadFragment checks
     * it, so a reload before init does nothing.
     */
    var notifiAdapter: RioNotifiAdapter? = null
    /**
     * Assigned only in init, so reading it on the logged-out path throws an uninitialized-property
     * error.
     */
    lateinit var rio_notification_tab: TabLayout
    lateinit var view_pager_notification: ViewPager2
    /**
     * Kept from onViewCreated so that init can look up views; init dereferences it with !!, so it
     * must be set before init is called.
     */
    var mView: View? = null
    /**
     * Created only for logged-in users, after init; otherwise it stays null.
     */
    var viewModel: NotificationViewModel? = null
    /**
     * Holds the tab titles, indexed by pager position; init appends without clearing, so each init
     * call on the same instance adds five more entries.
     */
    var stringList: MutableList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.rio_notification_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // The lookup defaults to "0", so a missing user_id and a stored "0" both count as logged
        // out.
        if (Preference.getPreferenceValue(requireActivity(), "user_id", "0") == "0") {
            startActivity(Intent(requireActivity(), Login::class.java))
        } else {
            init()
            // Scoped to this fragment through ViewModelProvider(this), so it lasts as long as this
            // fragment's ViewModelStore.
            viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        }
    }

    fun init() {
        stringList.add("All")
        stringList.add("Transactions")
        stringList.add("Plugin Request")
        stringList.add("Request Sent")
        stringList.add("Message")
        rio_notification_tab = mView!!.findViewById(R.id.rio_notification_tab)
        view_pager_notification = mView!!.findViewById(R.id.view_pager_notification)
        // Passing this fragment as the listener routes the adapter pages' events to the overrides
        // below.
        notifiAdapter = RioNotifiAdapter(
            requireActivity(),
            this
        )
        view_pager_notification.setAdapter(notifiAdapter)
        // Maps a page position to its title, so position 2 shows "Plugin Request"; the adapter
        // must not report more than five pages, or stringList[position] goes out of bounds.
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = stringList[position] }
        // attach() must come after setAdapter, because TabLayoutMediator throws when the
        // ViewPager2 has no adapter at attach time.
        TabLayoutMediator(rio_notification_tab, view_pager_notification, strategy).attach()
    }

    override fun reloadFragment() {
        if (notifiAdapter != null) {
            notifiAdapter!!.notifyList()
        }
    }

    /**
     * Sends {"notificationId": id} to updateNotification with a progress dialog shown until the
     * reply arrives; the rifPluginRequest overloads call it after a successful save.
     */
    override fun onSavedTransaction(notificationId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("notificationId", notificationId)
        NotiUtils.showProgress(context, "Loading... Please Wait ")
        BaseUrl.apiService.updateNotification(jsonObject)
            .enqueue(object : Callback<PostItemResponse?> {
                override fun onResponse(
                    call: Call<PostItemResponse?>,
                    response: Response<PostItemResponse?>
                ) {
                    // A null body, for example from an error status, only hides the progress;
                    // isAdded keeps a late reply from reloading a detached fragment.
                    if (response.body() != null && isAdded) reloadFragment()
                    NotiUtils.stopProgress()
                }

                override fun onFailure(call: Call<PostItemResponse?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    // The toast shows the throwable's message and is skipped when the fragment is
                    // no longer attached.
                    if (isAdded) Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Overload for a notification from a Rio: the RIF side comes from Appcontroller, the Rio from
     * the notification, and requestedBy is "RIF"; rifProfileObj and businessName must be non-null,
     * or the !! throws before any request is sent.
     */
    override fun rifPluginRequest(yesAccept: Boolean, fromT0100RioObj: FromT0100RioObj, notificationId: String,) {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val map = JsonObject()

        map.addProperty("tagsCheck", false)
        val t0001PoolStatusObj = JsonObject()
        t0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        // yesAccept picks the status, so true yields
        // {"lookupCode":"POOL_STATUS","lookupValue":"APPROVED"} and false yields "REJECTED".
        if (yesAccept) {
            t0001PoolStatusObj.addProperty("lookupValue", "APPROVED")
            map.addProperty("tagsCheck", false)
        }
        else {
            t0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            map.addProperty("tagsCheck", false)
        }
        map.add("t0001PoolStatusObj", t0001PoolStatusObj)
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        t0041RifObj.addProperty("fname", Appcontroller.getInstance().rifProfileObj!!.fname)
        t0041RifObj.addProperty("lname", Appcontroller.getInstance().rifProfileObj!!.lname)
        map.add("t0041RifObj", t0041RifObj)
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", fromT0100RioObj.rioId)
        t0100RioObj.addProperty("businessName", fromT0100RioObj.businessName!!.trim())
        map.add("t0100RioObj", t0100RioObj)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        map.add("t0040UserCreatedBy", t0040UserCreatedBy)
        // poolId is sent as the string "0", not as a number.
        map.addProperty("poolId", "0")
        map.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        map.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + map.toString())
        BaseUrl.apiService.riorequest(map).enqueue(object : Callback<PluginModel?> {
            override fun onResponse(call: Call<PluginModel?>, response: Response<PluginModel?>) {
                // Any reply hides the progress first; onSavedTransaction then shows its own
                // progress while the notification update runs.
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    // Matches the server message as an exact string, so any other wording falls
                    // through to the save check.
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        if (isAdded) Toast.makeText(
                            requireActivity(), "Document approval is needed",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if (response.body()!!.poolId == 0) {
                            response.body()!!.poolId
                        }
                        // Only this exact message marks the notification as handled; any other
                        // reply ends here without feedback.
                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            onSavedTransaction(notificationId);
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PluginModel?>, t: Throwable) {
                // A network failure shows a generic toast only while attached, then hides the
                // progress.
                if (isAdded) Toast.makeText(requireActivity(), "Plugin request error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * Overload for a notification from a RIF: the RIF comes from the notification, the Rio side
     * from Appcontroller, and requestedBy is "RIO"; a null rioProfileObj or businessName reaches
     * the !! and throws.
     */
    override fun rifPluginRequest(yesAccept: Boolean, fromT0041RifObj: FromT0041RifObj, notificationId: String) {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val map = JsonObject()
        map.addProperty("tagsCheck", false)
        val t0001PoolStatusObj = JsonObject()
        t0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            t0001PoolStatusObj.addProperty("lookupValue", "APPROVED")
            map.addProperty("tagsCheck", false)
        }
        else {
            t0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            map.addProperty("tagsCheck", false)
        }
        map.add("t0001PoolStatusObj", t0001PoolStatusObj)
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", fromT0041RifObj.rifId)
        t0041RifObj.addProperty("fname", fromT0041RifObj.fname)
        t0041RifObj.addProperty("lname", fromT0041RifObj.lname)

        map.add("t0041RifObj", t0041RifObj)
        val t0100RioObj = JsonObject()
        // The Rio id and business name are the current user's, unlike the other overload, which
        // takes them from the notification.
        t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        t0100RioObj.addProperty(
            "businessName",
            Appcontroller.getInstance().rioProfileObj?.businessName!!.trim()
        )
        map.add("t0100RioObj", t0100RioObj)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        map.add("t0040UserCreatedBy", t0040UserCreatedBy)
        map.addProperty("poolId", "0")
        map.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        map.addProperty("requestedBy", "RIO")
        Log.v("hashmap", "getPluginRequest" + map.toString())
        BaseUrl.apiService.riorequest(map).enqueue(object : Callback<PluginModel?> {
            override fun onResponse(call: Call<PluginModel?>, response: Response<PluginModel?>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    // Uses the same exact-message checks as the other overload, so both paths
                    // react to replies identically.
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        if (isAdded) Toast.makeText(
                            requireActivity(), "Document approval is needed",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if (response.body()!!.poolId == 0) {
                            response.body()!!.poolId
                        }
                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            onSavedTransaction(notificationId);
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PluginModel?>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(), "Plugin request error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * The rows that report here are those of a NotiMessageFragment built with this fragment as its
     * listener; they are pages of the activity's fragment manager (see RioNotifiAdapter).
     */
    private fun messageRecycler(): RecyclerView? =
        activity?.supportFragmentManager?.fragments
            ?.filterIsInstance<NotiMessageFragment>()
            ?.firstOrNull { it.listener === this }
            ?.all_notifi_recycler

    /**
     * messageRecycler returns null when no attached NotiMessageFragment has this instance as its
     * listener; the === check matches this exact fragment object, and the null is passed on as is.
     */
    override fun onIntenNotification(data: NotificationMainModelItem) {
        NotiTapThrough.open(messageRecycler(), data)
    }

    /**
     * Uses the same page lookup as onIntenNotification and hands the result to
     * NotiTapThrough.takeAction.
     */
    override fun onClickTakeAction(data: NotificationMainModelItem) {
        NotiTapThrough.takeAction(messageRecycler(), data)
    }

    /**
     * Passes the response text from the page on with the notification and the looked-up
     * RecyclerView.
     */
    override fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String) {
        NotiTapThrough.sendResponse(messageRecycler(), data, response)
    }
}
