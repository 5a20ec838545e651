/*
 * A list screen for notifications fetched with the REQUEST_SENT fetch type for the signed-in
 * party, where the user can accept or reject plugin requests. onCreateView wires a RecyclerView to
 * an RIoNotificationAdapter that reports row events back to this fragment, then calls
 * reloadFragment, which posts a query and pushes the returned rows into the adapter. The two
 * rifPluginRequest overloads post an APPROVED or REJECTED pool status. When the server answers
 * "Record saved successfully", they call onSavedTransaction, which updates the notification and
 * then calls reloadFragment, so the list is refetched after every saved action.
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

/**
 * Implements NotiListener itself, so the adapter's row callbacks land in the overrides below.
 */
class NotiRequeSendFragment : BaseFragment(R.layout.all_notification_adapter), NotiListener {
    var all_notifi_recycler: RecyclerView? = null
    var viewModel: NotificationViewModel? = null
    var adapter: RIoNotificationAdapter? = null
    /**
     * Set to this in onCreateView before the adapter is built, because the adapter constructor
     * receives it with a non-null assertion.
     */
    var listener: NotiListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout id that is passed to BaseFragment and returns that view as the
        // fragment's view.
        val view = inflater.inflate(R.layout.all_notification_adapter, container, false)
        listener = this
        all_notifi_recycler = view.findViewById(R.id.all_notifi_recycler)
        all_notifi_recycler?.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
        }
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        // The adapter starts with an empty list; rows only arrive later through updateList in
        // reloadFragment's callback.
        adapter = RIoNotificationAdapter(requireActivity(), ArrayList(), listener!!)
        all_notifi_recycler?.let {
            it.adapter = adapter
        }
        // First fetch; onResume below also fetches whenever the fragment comes back to the
        // foreground.
        reloadFragment()
        return view
    }

    override fun onResume() {
        super.onResume()
        reloadFragment()
    }

    /**
     * Builds a body such as {"fetchType": REQUEST_SENT, "toT0100RioObj": {"rioId": ...},
     * "pageIndex": ..., "pageSize": ...} for type "RIO", or uses "toT0041RifObj" with "rifId" for
     * type "RIF". Any other type sends no recipient object. Only the page given by
     * Constants.PAGE_INDEX and PAGE_SIZE is requested.
     */
    override fun reloadFragment() {
        // The progress indicator shown here is stopped in both onResponse and onFailure, so every
        // path of the call clears it.
        NotiUtils.showProgress(activity, "")
        val paramObject = JsonObject()
        val rio_t0001RioJobTitleObj = JsonObject()
        paramObject.addProperty("fetchType", Constants.REQUEST_SENT)
        // equals is case-sensitive, so only the exact strings "RIO" and "RIF" select a recipient
        // object.
        if (Appcontroller.instance.type.equals("RIO")) {
            rio_t0001RioJobTitleObj.addProperty("rioId", Appcontroller.instance.rioId)
            paramObject.add("toT0100RioObj", rio_t0001RioJobTitleObj)
        } else if (Appcontroller.instance.type.equals("RIF")) {
            rio_t0001RioJobTitleObj.addProperty("rifId", Appcontroller.instance.rifId)
            paramObject.add("toT0041RifObj", rio_t0001RioJobTitleObj)
        }
        paramObject.addProperty("pageIndex", Constants.PAGE_INDEX)
        paramObject.addProperty("pageSize", Constants.PAGE_SIZE)
        BaseUrl.getApiService().getRioNotification(paramObject)
            .enqueue(object : Callback<NotificationMainModel> {
                override fun onResponse(
                    call: Call<NotificationMainModel>,
                    response: Response<NotificationMainModel>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // A body whose first item has a responseMessage is treated as a status
                            // reply rather than rows: "No Record Found" empties the list, any other
                            // message leaves it as it was.
                            if (response.body()!!.firstOrNull()?.responseMessage == null) {
                                if (adapter != null) {
                                    // The body is a NotificationMainModel and is cast to ArrayList
                                    // of NotificationMainModelItem to replace the adapter's rows
                                    // wholesale.
                                    adapter!!.updateList(response.body() as ArrayList<NotificationMainModelItem>)
                                }
                            } else if (response.body()!![0].responseMessage == "No Record Found") {
                                adapter?.updateList(ArrayList())
                            }
                        }
                    } else {
                        // On a non-2xx status, only a body whose first item reads "No Record
                        // Found" clears the list; otherwise the old rows stay.
                        if (response.body() != null) {
                            if (response.body()!![0].responseMessage == "No Record Found") {
                                adapter!!.updateList(ArrayList())
                            }
                        }
                    }
                    NotiUtils.stopProgress()
                }

                // On a network or parse failure the list keeps its previous rows and only the
                // error text is logged.
                override fun onFailure(call: Call<NotificationMainModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Log.d("status", " error : " + t.message)
                }
            })
    }


    /**
     * Marks one notification through updateNotification. When the response has a body, it shows
     * the server's responseMessage and calls reloadFragment so the list reflects the change. With
     * a null body, only the progress indicator is stopped. Both rifPluginRequest overloads call
     * this after a successful save.
     */
    override fun onSavedTransaction(notificationId: String) {
        val paramObject = JsonObject()
        paramObject.addProperty("notificationId", notificationId)
        NotiUtils.showProgress(context, "Loading... Please Wait ")
        BaseUrl.getApiService().updateNotification(paramObject)
            .enqueue(object : Callback<PostItemResponse> {

                override fun onResponse(
                    call: Call<PostItemResponse>,
                    response: Response<PostItemResponse>
                ) {
                    NotiUtils.stopProgress()
                    response.body()?.let {
                        // isAdded guards the toast, because a reply can arrive after the fragment
                        // has detached and its context is gone. The reload below still runs either
                        // way.
                        if (isAdded) Toast.makeText(context, it.responseMessage, Toast.LENGTH_LONG).show()
                        reloadFragment()
                    }
                }

                override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    if (isAdded) Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                }
            })}
    /**
     * The overload for a request from a RIO while the user is a RIF. The RIO side comes from the
     * notification and the RIF side from Appcontroller, and requestedBy is "RIF". For example,
     * yesAccept=true yields t0001PoolStatusObj
     * {"lookupCode":"POOL_STATUS","lookupValue":"APPROVED"}. tagsCheck is false in both branches
     * and poolId is sent as "0".
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj,
        notificationId: String
    ) {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val paramObject = JsonObject()
        paramObject.addProperty("tagsCheck", false)
        val jsonObject1 = JsonObject()
        jsonObject1.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            jsonObject1.addProperty("lookupValue", "APPROVED")
            paramObject.addProperty("tagsCheck", false)
        } else {
            jsonObject1.addProperty("lookupValue", "REJECTED")
            paramObject.addProperty("tagsCheck", false)
        }
        paramObject.add("t0001PoolStatusObj", jsonObject1)
        val jsonObject3 = JsonObject()
        jsonObject3.addProperty("rifId", Appcontroller.instance.rifId)
        // rifProfileObj is asserted non-null, so this throws if the RIF profile has not been
        // loaded into Appcontroller.
        jsonObject3.addProperty("fname", Appcontroller.instance.rifProfileObj!!.fname)
        jsonObject3.addProperty("lname", Appcontroller.instance.rifProfileObj!!.lname)
        paramObject.add("t0041RifObj", jsonObject3)
        val jsonObject2 = JsonObject()
        jsonObject2.addProperty("rioId", fromT0100RioObj.rioId)
        // businessName is asserted non-null and trimmed before sending.
        jsonObject2.addProperty("businessName", fromT0100RioObj.businessName!!.trim())
        paramObject.add("t0100RioObj", jsonObject2)
        val jsonObject = JsonObject()
        jsonObject.addProperty("user_Id", Appcontroller.instance.userId_2)
        paramObject.add("t0040UserCreatedBy", jsonObject)
        paramObject.addProperty("poolId", "0")
        paramObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        paramObject.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + paramObject.toString())
        BaseUrl.getApiService().riorequest(paramObject)
            .enqueue(object : Callback<PluginModel?> {
                override fun onResponse(
                    call: Call<PluginModel?>,
                    response: Response<PluginModel?>
                ) {
                    NotiUtils.stopProgress()
                    if (response.body() != null) {
                        // This message gets its own toast and skips the save path. context ?:
                        // return leaves the callback without a toast if the fragment has detached.
                        if (response.body()!!.responseMessage.equals("Document approval is needed")) {
                            Toast.makeText(
                                context ?: return,
                                "Document approval is needed",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if (response.body()!!.poolId == 0) response.body()!!
                                .poolId
                            // Only this exact message triggers onSavedTransaction; any other
                            // message ends with just the progress indicator stopped.
                            if (response.body()!!.responseMessage.equals("Record saved successfully")) {
                                onSavedTransaction(notificationId)
                            }
                        }
                    }
                }

                // Unlike reloadFragment's failure path, this one tells the user through a toast,
                // shown only when a context is still available.
                override fun onFailure(call: Call<PluginModel?>, t: Throwable) {
                    context?.let { Toast.makeText(it, "Plugin request error", Toast.LENGTH_SHORT).show() }
                    NotiUtils.stopProgress()
                }
            })
    }

    /**
     * The mirror overload for a request from a RIF while the user is a RIO. Here the RIF fields
     * come from the notification and the RIO id and business name from Appcontroller, and
     * requestedBy is "RIO". The status body, tagsCheck, poolId and the response handling match the
     * overload above.
     */
    override fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj,
        notificationId: String
    ) {
        NotiUtils.showProgress(requireActivity(), "Loading......")
        val paramObject = JsonObject()
        paramObject.addProperty("tagsCheck", false)
        val jsonObject1 = JsonObject()
        jsonObject1.addProperty("lookupCode", "POOL_STATUS")
        if (yesAccept) {
            jsonObject1.addProperty("lookupValue", "APPROVED")
            paramObject.addProperty("tagsCheck", false)
        } else {
            jsonObject1.addProperty("lookupValue", "REJECTED")
            paramObject.addProperty("tagsCheck", false)
        }
        paramObject.add("t0001PoolStatusObj", jsonObject1)
        val jsonObject3 = JsonObject()
        jsonObject3.addProperty("rifId", fromT0041RifObj.rifId)
        jsonObject3.addProperty("fname", fromT0041RifObj.fname)
        jsonObject3.addProperty("lname", fromT0041RifObj.lname)
        paramObject.add("t0041RifObj", jsonObject3)
        val jsonObject2 = JsonObject()
        jsonObject2.addProperty("rioId", Appcontroller.instance.rioId)
        jsonObject2.addProperty(
            "businessName",
            (Appcontroller.instance.rioProfileObj?.businessName)!!.trim()
        )
        paramObject.add("t0100RioObj", jsonObject2)
        val jsonObject = JsonObject()
        jsonObject.addProperty("user_Id", Appcontroller.instance.userId_2)
        paramObject.add("t0040UserCreatedBy", jsonObject)
        paramObject.addProperty("poolId", "0")
        paramObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        paramObject.addProperty("requestedBy", "RIO")
        Log.v("hashmap", "getPluginRequest" + paramObject.toString())
        BaseUrl.getApiService().riorequest(paramObject)
            .enqueue(object : Callback<PluginModel?> {
                override fun onResponse(
                    call: Call<PluginModel?>,
                    response: Response<PluginModel?>
                ) {
                    NotiUtils.stopProgress()
                    if (response.body() != null) {
                        if (response.body()!!.responseMessage.equals("Document approval is needed")) {
                            Toast.makeText(
                                context ?: return,
                                "Document approval is needed",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if (response.body()!!.poolId == 0) response.body()!!
                                .poolId
                            // As in the other overload, only "Record saved successfully" marks the
                            // notification and reloads the list.
                            if (response.body()!!.responseMessage.equals("Record saved successfully")) {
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

    companion object {
        var list: ArrayList<NotificationMainModelItem>? = null
    }

    // Row taps of RIoNotificationAdapter, handled by the row handlers of rioadapter.
    override fun onIntenNotification(data: NotificationMainModelItem) {
        // Each row callback passes the recycler view along with the tapped item to NotiTapThrough,
        // which does the work.
        NotiTapThrough.open(all_notifi_recycler, data)
    }

    override fun onClickTakeAction(data: NotificationMainModelItem) {
        NotiTapThrough.takeAction(all_notifi_recycler, data)
    }

    override fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String) {
        // The response string chosen in the row is forwarded unchanged.
        NotiTapThrough.sendResponse(all_notifi_recycler, data, response)
    }
}
