/*
 * Lists transaction notifications in a RecyclerView and lets the user approve or reject pool
 * requests from them. onCreateView builds the adapter with this fragment as its NotiListener and
 * starts the first fetch through reloadFragment, whose request body depends on whether
 * Appcontroller.instance.type is "RIO" or "RIF". The two rifPluginRequest overloads send an
 * APPROVED or REJECTED pool status. When the server answers "Record saved successfully", they call
 * onSavedTransaction, which updates the notification and then calls reloadFragment, so the list is
 * fetched again. Each network call shows the NotiUtils progress indicator first, and each of its
 * callbacks stops it.
 */
package com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag

import android.content.Context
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

class NotiTransactionFragment :BaseFragment(R.layout.all_notification_adapter), NotiListener {

    var all_notifi_recycler: RecyclerView? = null
    var viewModel: NotificationViewModel?=null
    var adapter: RIoNotificationAdapter?=null
    /**
     * Set to this fragment in onCreateView before the adapter is built, so the listener!! passed
     * to the adapter finds a value.
     */
    var listener:NotiListener?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.all_notification_adapter, container, false)
        listener=this

        all_notifi_recycler=rootView.findViewById(R.id.all_notifi_recycler)
        all_notifi_recycler?.layoutManager = LinearLayoutManager(activity)

        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        // The adapter starts empty; rows appear only once a reloadFragment response calls
        // updateList.
        adapter=RIoNotificationAdapter(requireContext(), arrayListOf(),listener!!)
        all_notifi_recycler?.adapter = adapter
        reloadFragment()
        return rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Runs on view creation and again after each successful onSavedTransaction; with paging taken
     * from fixed constants, every call asks for the same page.
     */
    override fun reloadFragment(){

        NotiUtils.showProgress(activity, "")

        // Resulting body for a RIO account: {"fetchType": TRANSACTIONS, "toT0100RioObj": {"rioId":
        // ...}, "pageIndex": ..., "pageSize": ...}.
        val hashMap = JsonObject()
        val jsonObject = JsonObject()

        hashMap.addProperty("fetchType",Constants.TRANSACTIONS)
        // If the type is neither "RIO" nor "RIF", no id object is added and the request carries
        // only fetchType and paging.
        if ( Appcontroller.instance.type=="RIO"){

            jsonObject.addProperty("rioId",  Appcontroller.instance.rioId)
            hashMap.add("toT0100RioObj",jsonObject)
        }
        else if (Appcontroller.instance.type=="RIF"){
            jsonObject.addProperty("rifId",  Appcontroller.instance.rifId)
            hashMap.add("toT0041RifObj",jsonObject)
        }
        hashMap.addProperty("pageIndex",Constants.PAGE_INDEX)
        hashMap.addProperty("pageSize",Constants.PAGE_SIZE)

        BaseUrl.getApiService().getRioNotification(hashMap).enqueue(object :
            Callback<NotificationMainModel> {
            override fun onResponse(call: Call<NotificationMainModel>, response: Response<NotificationMainModel>) {
                NotiUtils.stopProgress()
                // A non-success HTTP status only stops the progress indicator and leaves the shown
                // list as it was.
                if (response.isSuccessful){
                    if (response.body() != null) {
                        // The first item's responseMessage is checked: null means the body holds
                        // real rows, which replace the adapter's list, and the return skips the
                        // "No Record Found" check below.
                        if (response.body()!!.get(0).responseMessage==null)
                        {

                            if (adapter != null) {
                                adapter?.updateList(response.body() as ArrayList<NotificationMainModelItem>)
                            }
                            return
                        }
                    }
                   if (response.body() != null) {
                        // This exact message empties the list so earlier rows disappear; any other
                        // message leaves the list unchanged.
                        if (response.body()!!.get(0).responseMessage=="No Record Found")
                        {
                            adapter!!.updateList(arrayListOf())
                        }
                    }
            }}

            // Network failures are only logged; the current rows stay on screen.
            override fun onFailure(call: Call<NotificationMainModel>, t: Throwable) {
                NotiUtils.stopProgress()

                Log.d("status", " error : " + t.message)
            }
        })
    }

    /**
     * Reached after a pool request is saved. It posts only notificationId to updateNotification,
     * then refetches the list whenever a body comes back.
     */
    override fun onSavedTransaction(notificationId: String) {

        val getHashmap = JsonObject()
        getHashmap.addProperty("notificationId", notificationId)
        NotiUtils.showProgress(context, "Loading... Please Wait ")

        BaseUrl.getApiService().updateNotification(getHashmap).enqueue(object : Callback<PostItemResponse> {
            override fun onResponse(
                call: Call<PostItemResponse>,
                response: Response<PostItemResponse> ) {

                NotiUtils.stopProgress()
                if (response.body() != null)
                {
                    // Callbacks can arrive after the fragment has left its activity, so the toast
                    // is shown only while isAdded holds.
                    if (isAdded) Toast.makeText(context, response.body()!!.responseMessage, Toast.LENGTH_LONG).show()
                    reloadFragment()
                }
            }

            override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : " + t.message)
                if (isAdded) Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Overload for a notification from a RIO. The app's own RIF profile fills t0041RifObj, the
     * sender fills t0100RioObj, and requestedBy is "RIF". Example: yesAccept = true gives
     * t0001PoolStatusObj {"lookupCode": "POOL_STATUS", "lookupValue": "APPROVED"}; false gives
     * "REJECTED".
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj,
        notificationId: String
    ) {

        NotiUtils.showProgress(requireActivity() as Context,"Loading......")

        val Hashmap = JsonObject()
        Hashmap.addProperty("tagsCheck", false)

        val base = JsonObject()
        base.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept){
            base.addProperty("lookupValue", "APPROVED")
            Hashmap.addProperty("tagsCheck", false)
        }else{
            base.addProperty("lookupValue", "REJECTED")
            Hashmap.addProperty("tagsCheck", false)

        }
        Hashmap.add("t0001PoolStatusObj", base)

        val rifObj = JsonObject()
        rifObj.addProperty("rifId",Appcontroller.instance.rifId)
        // rifProfileObj must be non-null, or the !! throws after the progress indicator is shown
        // and before any request is sent.
        rifObj.addProperty("fname", Appcontroller.instance.rifProfileObj!!.fname)
        rifObj.addProperty("lname", Appcontroller.instance.rifProfileObj!!.lname)
        Hashmap.add("t0041RifObj", rifObj)

        val rioObj = JsonObject()
        rioObj.addProperty("rioId",fromT0100RioObj.rioId)
        // The sender's businessName must be non-null; it is trimmed before being sent.
        rioObj.addProperty("businessName", fromT0100RioObj.businessName!!.trim())
        Hashmap.add("t0100RioObj", rioObj)

        val supper = JsonObject()
        supper.addProperty("user_Id", Appcontroller.instance.userId_2)

        Hashmap.add("t0040UserCreatedBy", supper)
        // poolId goes out as the string "0", and created_dttm is taken from
        // Appcontroller.instance.simpleDate.
        Hashmap.addProperty("poolId", "0")

        Hashmap.addProperty("created_dttm", Appcontroller.instance.simpleDate)

        Hashmap.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + Hashmap.toString())

        BaseUrl.getApiService().riorequest(Hashmap).enqueue(object : retrofit2.Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()

                if (response.body() != null)
                {
                    // This answer only shows a toast; the notification is not updated and the list
                    // is not reloaded.
                    if (response.body()!!.responseMessage == "Document approval is needed") {

                        if (isAdded) Toast.makeText(requireActivity() as Context, "Document approval is needed", Toast.LENGTH_SHORT).show()

                    } else {
                        if (response.body()!!.poolId == 0) {

                            response.body()!!.poolId

                        }
                        // Only this exact message chains into onSavedTransaction, which shows its
                        // own progress indicator and finally reloads the list. Any other message
                        // ends after the indicator is stopped.
                        if (response.body()!!.responseMessage == "Record saved successfully") {

                            onSavedTransaction(notificationId)

                        }
                    }
                }
            }

            // The failure toast is guarded by isAdded, like the toasts in onSavedTransaction.
            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity() as Context, "Plugin request error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()

            }
        })

    }

    /**
     * Mirror overload for a notification from a RIF. The sender's fields go out as t0041RifObj
     * through the object named rioObj, the app's own RIO data goes out as t0100RioObj through
     * rifObj, and requestedBy is "RIO".
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj,
        notificationId: String
    )
    {

        NotiUtils.showProgress(requireActivity() as Context,"Loading......")

        val Hashmap = JsonObject()
        Hashmap.addProperty("tagsCheck", false)

        val base = JsonObject()
        base.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept){
            base.addProperty("lookupValue", "APPROVED")
            Hashmap.addProperty("tagsCheck", false)
        }else{
            base.addProperty("lookupValue", "REJECTED")
            Hashmap.addProperty("tagsCheck", false)

        }
        Hashmap.add("t0001PoolStatusObj", base)

        val rioObj = JsonObject()
        rioObj.addProperty("rifId",fromT0041RifObj.rifId)
        rioObj.addProperty("fname", fromT0041RifObj.fname)
        rioObj.addProperty("lname", fromT0041RifObj.lname)
        Hashmap.add("t0041RifObj", rioObj)

        val rifObj = JsonObject()
        rifObj.addProperty("rioId",Appcontroller.instance.rioId)
        // Throws if rioProfileObj or its businessName is null, so a RIO profile must be loaded
        // before this runs.
        rifObj.addProperty("businessName", Appcontroller.instance.rioProfileObj?.businessName!!.trim())

        Hashmap.add("t0100RioObj", rifObj)

        val supper = JsonObject()
        supper.addProperty("user_Id", Appcontroller.instance.userId_2)

        Hashmap.add("t0040UserCreatedBy", supper)
        Hashmap.addProperty("poolId", "0")

        Hashmap.addProperty("created_dttm", Appcontroller.instance.simpleDate)

        Hashmap.addProperty("requestedBy", "RIO")
        Log.v("hashmap", "getPluginRequest" + Hashmap.toString())

        BaseUrl.getApiService().riorequest(Hashmap).enqueue(object : retrofit2.Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()

                if (response.body() != null)
                {
                    if (response.body()!!.responseMessage == "Document approval is needed") {

                        if (isAdded) Toast.makeText(requireActivity() as Context, "Document approval is needed", Toast.LENGTH_SHORT).show()

                    } else {
                        if (response.body()!!.poolId == 0) {

                            response.body()!!.poolId

                        }
                        // As in the other overload, the notification is updated and the list
                        // reloaded only on this exact message.
                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            onSavedTransaction(notificationId)
                        }
                    }
                }
            }

            // No body or network failure means no update; the list keeps showing the request as
            // before.
            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity() as Context, "Plugin request error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()

            }
        })

    }

    // Row taps of RIoNotificationAdapter, handled by the row handlers of rioadapter.
    override fun onIntenNotification(data: NotificationMainModelItem) {
        NotiTapThrough.open(all_notifi_recycler, data)
    }

    /**
     * The recycler view is passed along with the tapped item, so NotiTapThrough gets both.
     */
    override fun onClickTakeAction(data: NotificationMainModelItem) {
        NotiTapThrough.takeAction(all_notifi_recycler, data)
    }

    /**
     * The response string chosen in the row is forwarded unchanged together with the item.
     */
    override fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String) {
        NotiTapThrough.sendResponse(all_notifi_recycler, data, response)
    }
}
