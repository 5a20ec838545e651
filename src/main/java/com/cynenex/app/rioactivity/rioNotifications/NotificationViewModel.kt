/*
 * Calls the notification web service through Retrofit to fetch one page of notifications for a
 * category, mark a notification as saved and send a plugin-request reply. Each method builds its
 * request, enqueues it asynchronously and returns at once. Results reach the screen through
 * LiveData or toasts. The NotiUtils progress indicator is stopped in both callbacks of every call,
 * and the save methods show it first. A fetch returns its own new LiveData, while savePluginReq
 * replaces the shared response field on each call.
 */
package com.cynenex.app.rioactivity.rioNotifications

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.tiktok.videoViewPackage.utils.Constants
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PostItemResponse
import com.cynenex.app.model.notiModel.NotificationInput
import com.cynenex.app.model.notiModel.NotificationMainModel
import com.cynenex.app.model.notiModel.NotificationResList
import com.cynenex.app.model.notiModel.PluginRequestInput
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationViewModel : ViewModel() {
    /**
     * Replaced by each savePluginReq call, so observers of an earlier instance receive no later
     * results.
     */
    var response: MutableLiveData<PostItemResponse> ?= null
    var notificationList: MutableLiveData<NotificationResList> = MutableLiveData()


    fun getRioNotiSpecific(
        context: Context,
        category: String
    ): LiveData<NotificationMainModel> {
        // A new instance per call, so results of one fetch never reach observers of another.
        val listData: MutableLiveData<NotificationMainModel> =
            MutableLiveData<NotificationMainModel>()
        val jsonObject = JsonObject()
        val jsonObjectOne = JsonObject()

        jsonObject.addProperty("fetchType", category);
        // The account type picks the id object: "RIO" sends rioId under toT0100RioObj, "RIF" sends
        // rifId under toT0041RifObj, and any other type sends only fetchType and the paging
        // fields.
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            jsonObjectOne.addProperty("rioId", Appcontroller.getInstance().getRioId());
            jsonObject.add("toT0100RioObj", jsonObjectOne);
        } else if (Appcontroller.getInstance().getType().equals("RIF")) {
            jsonObjectOne.addProperty("rifId", Appcontroller.getInstance().getRifId());
            jsonObject.add("toT0041RifObj", jsonObjectOne);
        }

        // Paging comes from fixed Constants, so each call requests that same page.
        jsonObject.addProperty("pageIndex", Constants.PAGE_INDEX);
        jsonObject.addProperty("pageSize", Constants.PAGE_SIZE);

        val api: Call<NotificationMainModel> = BaseUrl.getApiService().getRioNotification(jsonObject)
        api.enqueue(object : Callback<NotificationMainModel> {
            override fun onResponse(
                call: Call<NotificationMainModel>,
                response: Response<NotificationMainModel>
            ) {
                NotiUtils.stopProgress();
                // Retrofit gives a null body for non-2xx replies, so only a successful reply with
                // content is considered.
                if (response.isSuccessful && response.body()!=null) {
                    // A value is posted only when the first item has a null responseMessage;
                    // otherwise the returned LiveData never gets a value.
                    if (response.body()!![0].responseMessage==null){
                        listData.value = response.body();
                    }
                }

            }
            // The failure is only logged, and the returned LiveData stays without a value.
            override fun onFailure(call: Call<NotificationMainModel>, t: Throwable) {
                NotiUtils.stopProgress();
                Log.d("status", " error : " + t.message)
            }
        })

        return listData
    }

    /**
     * The outcome is reported only by toasts; nothing is returned to the caller.
     */
    fun saveNotification(input: NotificationInput, context: Context) {

    val jsonObject = JsonObject()

        jsonObject.addProperty("", input.notificationId)
        NotiUtils.showProgress(context, "Login... Please Wait " +Appcontroller.getInstance().getRioId())

        val api: Call<PostItemResponse> = BaseUrl.getApiService().updateNotification(jsonObject)
        api.enqueue(object : Callback<PostItemResponse> {
            override fun onResponse(
                call: Call<PostItemResponse>,
                response: Response<PostItemResponse>
            ) {

                // A null body, as on a non-2xx reply, gives the generic "got error" toast instead
                // of the server message.
                if (response.body()!=null){
                    val postResponse: PostItemResponse = response.body()!!;
                    Toast.makeText(context, postResponse.getResponseMessage(), Toast.LENGTH_LONG).show()

                }else{
                    Toast.makeText(context, "got error", Toast.LENGTH_LONG).show()
                }
                // Progress is stopped after the toast on both branches, so the indicator always
                // closes once a reply arrives.
                NotiUtils.stopProgress();

            }

            override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                NotiUtils.stopProgress();
                Log.d("status", " error : " + t.message)
                Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
            }
        })

    }

    fun savePluginReq(
        input: PluginRequestInput,
        mCon: Context
    ): LiveData<PostItemResponse> {

        // A fresh LiveData is created before the request so the callback has somewhere to write.
        response = MutableLiveData<PostItemResponse>()
        Log.d("status"," request , json : "+input.toString())
        NotiUtils.showProgress(mCon,"Login...Please Wait " );
        val postItemCall: Call<PostItemResponse> = BaseUrl.getApiService().savePluginRequest(input)
        postItemCall.enqueue(object : Callback<PostItemResponse> {
            override fun onResponse(call: Call<PostItemResponse>, response: Response<PostItemResponse>) {
                // The result is written through the field, so it lands in the LiveData of the most
                // recent savePluginReq call. A null body is posted as null.
                this@NotificationViewModel.response!!.value = response.body()
                NotiUtils.stopProgress();
            }
            // On failure nothing is posted, so observers only see the progress indicator close.
            override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                NotiUtils.stopProgress();
                Log.d("status"," error : "+t.message);
            }
        })
        return response!!
    }

}
