/*
 * Adds the offer shown on the discover offer view screen to the watchlist. A tap builds a JSON
 * body with nested offer, RIF and creating-user objects plus the creation time taken from
 * Appcontroller. It sends the body with saveWatchList. When the server answers "Record saved
 * successfully", it refreshes through getWatchListData.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HeartClickListener(private val activity: RifOfferViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val jsonObject = JsonObject()
        val t0200Offer = JsonObject()
        t0200Offer.addProperty("offerId", activity.item?.offerId)
        val t0041Rif = JsonObject()
        t0041Rif.addProperty("rifId", Appcontroller.instance.rifId)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)

        jsonObject.add("t0200Offer", t0200Offer)
        jsonObject.add("t0041Rif", t0041Rif)
        jsonObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)
        val getResponse = BaseUrl.getApiService().saveWatchList(jsonObject)
        getResponse.enqueue(object : Callback<RIFAppliedModel> {
            override fun onResponse(call: Call<RIFAppliedModel>, response: Response<RIFAppliedModel>) {
                // The status check comes first, so the body is unwrapped only on a 2xx answer,
                // where it must be present. Any other message is ignored.
                if (response.isSuccessful && response.body()!!.responseMessage == "Record saved successfully") {
                    activity.getWatchListData()
                }
            }

            // A network failure stops the progress indicator and shows the error text as a toast.
            override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }
}
