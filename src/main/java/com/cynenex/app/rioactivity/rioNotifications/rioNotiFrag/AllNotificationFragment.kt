/*
 * Shows every notification for the signed-in account in a list and lets the user answer plugin
 * requests from it. Each resume calls reloadFragment, which posts a paged fetch keyed by the
 * account type held in Appcontroller and hands the returned items to RIoNotificationAdapter. The
 * adapter calls back into this fragment as its NotiListener: accept or reject taps go to one of
 * the two rifPluginRequest overloads, which post a pool status to riorequest. A matching success
 * message then leads to onSavedTransaction, which updates the notification and reloads the list. A
 * NotiUtils progress dialog is shown before fetches and plugin requests and stopped in each
 * callback.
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

class AllNotificationFragment : BaseFragment(R.layout.all_notification_adapter), NotiListener {

    var viewModel: NotificationViewModel? = null
    var adapter: RIoNotificationAdapter? = null
    var all_notifi_recycler: RecyclerView? = null
    /**
     * Set to this fragment in onCreateView and given to the adapter, so row actions from the list
     * call back into this class.
     */
    var listener: NotiListener? = null

    companion object{
        var list: ArrayList<NotificationMainModelItem> ?= null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.all_notification_adapter, container, false)

        all_notifi_recycler = view.findViewById(R.id.all_notifi_recycler)
        all_notifi_recycler?.layoutManager = LinearLayoutManager(activity)


        listener = this
        viewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        // The adapter starts empty; rows appear only after reloadFragment's callback passes a list
        // to updateList.
        adapter = RIoNotificationAdapter(requireActivity(), ArrayList(), listener!!)
        all_notifi_recycler?.adapter = adapter

        return view

    }

    /**
     * Fetching in onResume refreshes the list each time the fragment returns to the foreground,
     * not only when it is first created.
     */
    override fun onResume() {
        super.onResume()
        reloadFragment()
    }

    /**
     * Builds the fetch body from the account type: RIO nests rioId under toT0100RioObj, RIF nests
     * rifId under toT0041RifObj, and FOODIE sends moduleName instead of an id. Any other type
     * sends only fetchType and paging. For example, a RIF user with rifId 12 sends fetchType,
     * toT0041RifObj {rifId: 12}, pageIndex and pageSize.
     */
    override fun reloadFragment() {
        NotiUtils.showProgress(activity, "") // Show progress dialog

        val request0 = JsonObject()
        val request1 = JsonObject()
        request0.addProperty("fetchType", Constants.ALL)

        if (Appcontroller.getInstance().type == "RIO") {
            request1.addProperty("rioId", Appcontroller.getInstance().rioId)
            request0.add("toT0100RioObj", request1)
        } else if (Appcontroller.getInstance().type == "RIF") {
            request1.addProperty("rifId", Appcontroller.getInstance().rifId)
            request0.add("toT0041RifObj", request1)
        }else if (Appcontroller.getInstance().type == "FOODIE") {
            request0.addProperty("moduleName", "FOODIE")
        }


        // Only the page set by Constants.PAGE_INDEX and PAGE_SIZE is requested; no further pages
        // are fetched here.
        request0.addProperty("pageIndex", Constants.PAGE_INDEX)
        request0.addProperty("pageSize", Constants.PAGE_SIZE)

        BaseUrl.apiService.getRioNotification(request0)
            .enqueue(object : Callback<NotificationMainModel?> {
                override fun onResponse(
                    call: Call<NotificationMainModel?>,
                    response: Response<NotificationMainModel?>
                ) {
                    NotiUtils.stopProgress() // Stop progress dialog
                    // The first item's responseMessage separates data from status. Null means the
                    // body holds real rows, which replace the adapter list, and "No Record Found"
                    // clears the list. Any other message, or an unsuccessful HTTP status, leaves
                    // the current rows as they were.
                    if (response.isSuccessful) {
                        if(response.body()!=null && response.body()!!.get(0).responseMessage == null){
                            adapter?.updateList(response.body()!!)
                        }else if(response.body()!=null && response.body()!!.get(0).responseMessage == "No Record Found"){
                            adapter!!.updateList(ArrayList())
                        }
                    }
                }

                // A network failure is only logged; the list keeps its previous contents and the
                // user sees no message.
                override fun onFailure(call: Call<NotificationMainModel?>, t: Throwable) {
                    NotiUtils.stopProgress() // Stop progress dialog
                    Log.d("status", " error : ${t.message}")
                }
            })
    }



    /**
     * Sends the notification id to updateNotification and reloads the list when a body comes back,
     * so the change shows. Both plugin request handlers call this after their success message.
     */
    override fun onSavedTransaction(notificationId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("notificationId", notificationId)

        BaseUrl.apiService.updateNotification(jsonObject).enqueue(object : Callback<PostItemResponse>{
            override fun onResponse(call: Call<PostItemResponse>, response: Response<PostItemResponse>) {
                NotiUtils.stopProgress() // Stop progress dialog
                if (response.body()!=null) {
                    reloadFragment()
                }
            }

            override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                NotiUtils.stopProgress() // Stop progress dialog
                Log.d("status", " error : ${t.message}")
                // isAdded guards the toast, because the enqueued callback can arrive after the
                // fragment has been detached.
                if (isAdded) Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Used when the signed-in account is a RIF answering a request from a RIO. The RIF side comes
     * from Appcontroller, the RIO side comes from the notification's FromT0100RioObj, and
     * requestedBy is "RIF".
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj,
        notificationId: String,
    ) {
        NotiUtils.showProgress(requireActivity(), "Loading.....")
        val json = JsonObject()
        val jsonobj1 = JsonObject()
        val lookup = false
        json.addProperty("tagsCheck", lookup)

        val toT0001PoolStatusObj = JsonObject()
        toT0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        // yesAccept picks the POOL_STATUS lookup value, APPROVED or REJECTED; tagsCheck is false
        // in both branches.
        if (yesAccept) {
            toT0001PoolStatusObj.addProperty("lookupValue", "APPROVED")
            json.addProperty("tagsCheck", lookup)
        } else {
            toT0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            json.addProperty("tagsCheck", lookup)
        }

        json.add("t0001PoolStatusObj", toT0001PoolStatusObj)

        jsonobj1.addProperty("rifId", Appcontroller.getInstance().rifId)
        // Appcontroller.rifProfileObj must be set before this runs, or the !! throws.
        jsonobj1.addProperty("fname", Appcontroller.getInstance().rifProfileObj!!.fname)
        jsonobj1.addProperty("lname", Appcontroller.getInstance().rifProfileObj!!.lname)

        json.add("t0041RifObj", jsonobj1)
        val jsonObj2 = JsonObject()
        jsonObj2.addProperty("rioId", fromT0100RioObj.rioId)
        // The notification's businessName must be non-null; it is trimmed before sending.
        jsonObj2.addProperty("businessName", fromT0100RioObj.businessName!!.trim())

        json.add("t0100RioObj", jsonObj2)

        val jsonObj5 = JsonObject()
        jsonObj5.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        json.add("t0040UserCreatedBy", jsonObj5)


        json.addProperty("poolId", "0")
        json.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        json.addProperty("requestedBy", "RIF")


        Log.v("hashmap", "getPluginRequest" + json.toString())

        BaseUrl.apiService.riorequest(json).enqueue(object : Callback<PluginModel?> {
            override fun onResponse(call: Call<PluginModel?>, response: Response<PluginModel?>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    // A "Document approval is needed" reply only shows a toast, and the
                    // notification is left unchanged.
                    if (response.body()!!.responseMessage
                            .equals("Document approval is needed")
                    ) {
                        context?.let { Toast.makeText(it, "Document approval is needed", Toast.LENGTH_SHORT).show() }
                    } else {
                        var poolId = 0
                        if (response.body()!!.poolId == 0) {
                            poolId = response.body()!!.poolId
                        }

                        // Only the exact message "Plugin Request Accepted" marks the notification
                        // through onSavedTransaction; any other message ends with no visible
                        // result.
                        if (response.body()!!
                                .responseMessage.equals("Plugin Request Accepted")
                        ) {
                            onSavedTransaction(notificationId)
                        }
                    }
                }
            }

            // context?.let skips the toast when the fragment is no longer attached.
            override fun onFailure(call: Call<PluginModel?>, t: Throwable) {
                context?.let { Toast.makeText(it, "Plugin request error", Toast.LENGTH_SHORT).show() }
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * Counterpart of the other overload, for a RIO answering a RIF. The RIF side comes from
     * FromT0041RifObj, the RIO side comes from Appcontroller, and requestedBy is "RIO".
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj,
        notificationId: String,
    ) {

        NotiUtils.showProgress(requireActivity(), "Loading.....")
        val json = JsonObject()
        val jsonobj1 = JsonObject()
        val lookup = false
        json.addProperty("tagsCheck", lookup)

        val toT0001PoolStatusObj = JsonObject()
        toT0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            toT0001PoolStatusObj.addProperty("lookupValue", "APPROVED")
            json.addProperty("tagsCheck", lookup)
        } else {
            toT0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            json.addProperty("tagsCheck", lookup)
        }

        json.add("t0001PoolStatusObj", toT0001PoolStatusObj)

        jsonobj1.addProperty("rifId", fromT0041RifObj.rifId)

        jsonobj1.addProperty("fname", fromT0041RifObj.fname)
        jsonobj1.addProperty("lname", fromT0041RifObj.lname)

        json.add("t0041RifObj", jsonobj1)
        val jsonObj2 = JsonObject()
        jsonObj2.addProperty("rioId", Appcontroller.getInstance().rioId)
        // Both rioProfileObj and its businessName must be set; the !! throws otherwise.
        val businessName: String= Appcontroller.getInstance().rioProfileObj?.businessName!!
        jsonObj2.addProperty("businessName", businessName.trim())
        json.add("t0100RioObj", jsonObj2)


        val jsonObj5 = JsonObject()
        jsonObj5.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        json.add("t0040UserCreatedBy", jsonObj5)


        json.addProperty("poolId", "0")
        json.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        json.addProperty("requestedBy", "RIO")


        Log.v("hashmap", "getPluginRequest" + json.toString())

        BaseUrl.apiService.riorequest(json).enqueue(object : Callback<PluginModel?> {
            override fun onResponse(call: Call<PluginModel?>, response: Response<PluginModel?>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    if (response.body()!!.responseMessage
                            .equals("Document approval is needed")
                    ) {
                        context?.let { Toast.makeText(it, "Document approval is needed", Toast.LENGTH_SHORT).show() }
                    } else {
                        var poolId = 0
                        if (response.body()!!.poolId == 0) {
                            poolId = response.body()!!.poolId
                        }

                        // This overload treats "Record saved successfully" as success, unlike the
                        // "Plugin Request Accepted" message checked in the RIF path.
                        if (response.body()!!
                                .responseMessage.equals("Record saved successfully")
                        ) {
                            onSavedTransaction(notificationId)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PluginModel?>, t: Throwable) {
                context?.let { Toast.makeText(it, "Plugin request error", Toast.LENGTH_SHORT).show() }
                NotiUtils.stopProgress()
            }
        })
    }

    // Row taps of RIoNotificationAdapter, handled by the row handlers of rioadapter.
    override fun onIntenNotification(data: NotificationMainModelItem) {
        NotiTapThrough.open(all_notifi_recycler, data)
    }

    override fun onClickTakeAction(data: NotificationMainModelItem) {
        NotiTapThrough.takeAction(all_notifi_recycler, data)
    }

    override fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String) {
        NotiTapThrough.sendResponse(all_notifi_recycler, data, response)
    }
}
