/*
 * Fragment that lists plugin-request notifications for the signed-in RIO or RIF account and lets
 * the user approve or reject each one. reloadFragment posts a paged query built from the account
 * type and loads the result into the RIoNotificationAdapter; it runs when the view is created and
 * again on every resume. The fragment passes itself to the adapter as its NotiListener, so row
 * callbacks come back here. An approve or reject posts a pool-status request, and a "Record saved
 * successfully" reply leads to onSavedTransaction, which marks the notification and reloads the
 * list. A NotiUtils progress indicator is shown before each call and stopped in both callbacks.
 */
package com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.tiktok.videoViewPackage.utils.Constants
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PostItemResponse
import com.cynenex.app.model.mainModel.PluginModel
import com.cynenex.app.model.notiModel.FromT0041RifObj
import com.cynenex.app.model.notiModel.FromT0100RioObj
import com.cynenex.app.model.notiModel.NotificationMainModel
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.rioactivity.rioNotifications.NotiTapThrough
import com.cynenex.app.rioactivity.rioNotifications.NotificationViewModel
import com.cynenex.app.rioactivity.rioadapter.RIoNotificationAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class NotifiPluginReqFragment : BaseFragment(R.layout.all_notification_adapter), NotiListener {
    companion object {
        var list: ArrayList<NotificationMainModelItem>? = null
    }
    var viewModel: NotificationViewModel? = null
    var all_notifi_recycler: RecyclerView? = null
     var adapter: RIoNotificationAdapter? = null
    var listener: NotiListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.all_notification_adapter, container, false)
        // The fragment is its own listener, so every approve, reject, tap and take-action from the
        // adapter's rows is handled by the overrides below.
        listener = this
        all_notifi_recycler = view.findViewById(R.id.all_notifi_recycler)
        all_notifi_recycler?.layoutManager = LinearLayoutManager(activity)
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)

        // The adapter starts with an empty list. The rows appear only after reloadFragment's
        // response calls updateList.
        adapter = RIoNotificationAdapter(requireActivity(), java.util.ArrayList(), listener!!)
        all_notifi_recycler?.adapter = adapter

        // onResume calls reloadFragment as well, so the list is fetched here at creation and again
        // each time the fragment comes back to the foreground.
        reloadFragment()
        return view
    }

    override fun onResume() {
        super.onResume()
        reloadFragment()
    }

    /**
     * Builds the query body from the account type. For type "RIO" the body is {"fetchType":
     * PLUGIN_REQUEST, "toT0100RioObj": {"rioId": <rioId>}, "pageIndex": PAGE_INDEX, "pageSize":
     * PAGE_SIZE}. For "RIF" it uses "toT0041RifObj" with "rifId". For any other type, no target
     * object is added.
     */
    override fun reloadFragment() {
        NotiUtils.showProgress(activity, "")
        val json = JsonObject()
        val js = JsonObject()
        json.addProperty("fetchType", Constants.PLUGIN_REQUEST)
        if (Appcontroller.instance.type == "RIO") {
            js.addProperty("rioId", Appcontroller.instance.rioId)
            json.add("toT0100RioObj", js)
        } else if (Appcontroller.instance.type == "RIF") {
            js.addProperty("rifId", Appcontroller.instance.rifId)
            json.add("toT0041RifObj", js)
        }
        // Only the single page given by the Constants values is requested. No further pages are
        // fetched here.
        json.addProperty("pageIndex", Constants.PAGE_INDEX)
        json.addProperty("pageSize", Constants.PAGE_SIZE)
        val call: Call<NotificationMainModel> = BaseUrl.getApiService().getRioNotification(json)
        // enqueue is asynchronous, and Retrofit on Android delivers these callbacks on the main
        // thread, so the adapter can be updated directly.
        call.enqueue(object : Callback<NotificationMainModel> {
            override fun onResponse(
                call: Call<NotificationMainModel>,
                response: Response<NotificationMainModel>
            ) {
                NotiUtils.stopProgress()
                if (response.isSuccessful) {
                    // The server reports the outcome in the first item's responseMessage. A null
                    // message means the body holds real notification rows, while "No Record Found"
                    // means the list should be emptied.
                    if (response.body() != null && response.body()!![0].getResponseMessage() == null) {
                        if (adapter != null) {
                            // The response model is cast to a list of items and replaces the
                            // adapter's current rows.
                            adapter!!.updateList(response.body() as ArrayList<NotificationMainModelItem>)
                        }
                    } else if (response.body() != null && response.body()!![0].getResponseMessage()
                            .equals("No Record Found")
                    ) {
                        // Clears the rows, so a request that was just handled disappears when the
                        // server has nothing left to return.
                        adapter!!.updateList(java.util.ArrayList<NotificationMainModelItem>())
                    }
                }
            }
            // On a network failure the previous rows stay on screen and the error is only logged.
            override fun onFailure(call: Call<NotificationMainModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : " + t.message)
            }
        })
    }
    /**
     * Sends the notificationId to updateNotification after an approve or reject has been saved.
     * Any non-null reply shows the server's message and reloads the list.
     */
    override fun onSavedTransaction(notificationId: String) {
        val data = JsonObject()
        data.addProperty("notificationId", notificationId)
        NotiUtils.showProgress(context, "Loading... Please Wait ")
        BaseUrl.getApiService().updateNotification(data)
            .enqueue(object : Callback<PostItemResponse> {
                override fun onResponse(
                    call: Call<PostItemResponse>,
                    response: Response<PostItemResponse>
                ) {
                    NotiUtils.stopProgress()
                    if (response.body() != null) {
                        // isAdded guards the toast, because the reply can arrive after the
                        // fragment has been detached and has no context.
                        if (isAdded) Toast.makeText(
                            context,
                            response.body()!!.responseMessage,
                            Toast.LENGTH_LONG
                        ).show()
                        reloadFragment()
                    }
                }

                // On failure the list is not reloaded, so the row keeps its previous state.
                override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    if (isAdded) Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()

                }
            })
    }

    //accept or reject plugin request as RIF
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj,
        notificationId: String
    ) {
        // In this overload the current user answers as the RIF. The RIF fields come from the app's
        // own profile, and the RIO fields come from the notification's sender. For yesAccept =
        // true the body carries t0001PoolStatusObj {"lookupCode": "POOL_STATUS", "lookupValue":
        // "APPROVED"} and "requestedBy": "RIO".
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val requestBody = JsonObject()

        requestBody.addProperty("tagsCheck", false)
        val poolStatusObj = JsonObject()
        poolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            poolStatusObj.addProperty("lookupValue", "APPROVED")
            requestBody.addProperty("tagsCheck", false)
        } else {
            poolStatusObj.addProperty("lookupValue", "REJECTED")
            requestBody.addProperty("tagsCheck", false)
        }
        requestBody.add("t0001PoolStatusObj", poolStatusObj)

        val fromT0041RifObj = JsonObject()
        fromT0041RifObj.addProperty("rifId", Appcontroller.instance.rifId)
        // rifProfileObj must already be loaded, because the !! throws if it is null.
        fromT0041RifObj.addProperty("fname", Appcontroller.instance.rifProfileObj!!.fname)
        fromT0041RifObj.addProperty("lname", Appcontroller.instance.rifProfileObj!!.lname)
        requestBody.add("t0041RifObj", fromT0041RifObj)

        val toT0100RioObj = JsonObject()
        toT0100RioObj.addProperty("rioId", fromT0100RioObj.rioId)
        // businessName is trimmed before sending and must be non-null in the notification's RIO
        // object.
        toT0100RioObj.addProperty("businessName", fromT0100RioObj.businessName!!.trim())
        requestBody.add("t0100RioObj", toT0100RioObj)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        requestBody.add("t0040UserCreatedBy", t0040UserCreatedBy)

        // poolId is sent as the string "0" when a pool record is created from an accepted or
        // rejected request.
        requestBody.addProperty("poolId", "0")
        requestBody.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        requestBody.addProperty("requestedBy", "RIO")
        Log.v("hashmap", "getPluginRequest" + requestBody.toString())
        // The user sees an outcome only for two message texts. "Document approval is needed" shows
        // a toast and leaves the notification unchanged. "Record saved successfully" goes on to
        // onSavedTransaction, which marks the notification and refreshes the list. Any other
        // message changes nothing on screen.
        BaseUrl.getApiService().riorequest(requestBody).enqueue(object : Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    if (response.body()!!.responseMessage.equals("Document approval is needed")) {
                        if (isAdded) Toast.makeText(
                            requireActivity(),
                            "Document approval is needed",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (response.body()!!.poolId != 0 || response.body()!!.poolId != null) {
                        response.body()!!.poolId
                        if (response.body()!!.responseMessage.equals("Record saved successfully")) {
                            onSavedTransaction(notificationId)
                        }
                    }
                }
            }

            // A failed request shows a generic toast. The notification is not marked, so the user
            // can try again.
            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(), "Plugin request error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()
            }
        })
    }


    //accept or reject plugin request as RIO
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj,
        notificationId: String
    ) {
        // This overload has the same name but takes a FromT0041RifObj, and here the current user
        // answers as the RIO. The RIF fields come from the notification, the RIO fields come from
        // the app's own profile, and requestedBy is "RIF". The body otherwise has the same shape
        // as the overload above.
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val requestBody = JsonObject()

        requestBody.addProperty("tagsCheck", false)
        val poolStatusObj = JsonObject()
        poolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            poolStatusObj.addProperty("lookupValue", "APPROVED")
            requestBody.addProperty("tagsCheck", false)
        } else {
            poolStatusObj.addProperty("lookupValue", "REJECTED")
            requestBody.addProperty("tagsCheck", false)
        }
        requestBody.add("t0001PoolStatusObj", poolStatusObj)

        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", fromT0041RifObj.rifId)
        t0041RifObj.addProperty("fname",fromT0041RifObj.fname)
        t0041RifObj.addProperty("lname", fromT0041RifObj.lname)
        requestBody.add("t0041RifObj", t0041RifObj)

        val toT0100RioObj = JsonObject()
        toT0100RioObj.addProperty("rioId", Appcontroller.instance.rioId)
        // rioProfileObj and its businessName must be non-null, because the !! throws before the
        // request is sent.
        toT0100RioObj.addProperty("businessName",Appcontroller.instance.rioProfileObj?.businessName!!.trim())
        requestBody.add("t0100RioObj", toT0100RioObj)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        requestBody.add("t0040UserCreatedBy", t0040UserCreatedBy)

        requestBody.addProperty("poolId", "0")
        requestBody.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        requestBody.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + requestBody.toString())
        // The reply is handled in the same way as in the other overload: a document-approval
        // toast, or onSavedTransaction on "Record saved successfully".
        BaseUrl.getApiService().riorequest(requestBody).enqueue(object : Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    if (response.body()!!.responseMessage.equals("Document approval is needed")) {
                        if (isAdded) Toast.makeText(
                            requireActivity(),
                            "Document approval is needed",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (response.body()!!.poolId != 0 || response.body()!!.poolId != null) {
                        response.body()!!.poolId
                        if (response.body()!!.responseMessage.equals("Record saved successfully")) {
                            onSavedTransaction(notificationId)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(), "Plugin request error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()
            }
        })
    }

    // Row taps of RIoNotificationAdapter, handled by the row handlers of rioadapter.
    override fun onIntenNotification(data: NotificationMainModelItem) {
        // Passes the tapped item together with this fragment's RecyclerView to NotiTapThrough. The
        // fragment itself does nothing more with a plain row tap.
        NotiTapThrough.open(all_notifi_recycler, data)
    }

    /**
     * The take-action click is also passed straight to NotiTapThrough with the same RecyclerView.
     */
    override fun onClickTakeAction(data: NotificationMainModelItem) {
        NotiTapThrough.takeAction(all_notifi_recycler, data)
    }

    override fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String) {
        // The response string chosen in the row goes unchanged to NotiTapThrough.sendResponse.
        // This fragment does not reload the list afterwards.
        NotiTapThrough.sendResponse(all_notifi_recycler, data, response)
    }
}
