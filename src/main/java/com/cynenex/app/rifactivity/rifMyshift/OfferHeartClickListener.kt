/*
 * Adds the offer shown on the watchlist details screen to the watchlist when the heart is tapped.
 * onClick builds a nested JSON body with the offer, RIF and creating-user ids and a timestamp, all
 * read from the activity and Appcontroller. It posts the body through saveWatchList. Only on the
 * exact success message does it reload the watchlist state through getWatchListData.
 */
package com.cynenex.app.rifactivity.rifMyshift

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

class OfferHeartClickListener(
    private val watchlistShiftDetailsActivity: WatchlistShiftDetailsActivity
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val jsonObject = JsonObject()
        val jsonObjectt0200offer = JsonObject()
        // A null item still sends the request; addProperty writes a JSON null for offerId.
        jsonObjectt0200offer.addProperty("offerId", watchlistShiftDetailsActivity.item?.offerId)
        val jsonObjectRIF = JsonObject()
        jsonObjectRIF.addProperty("rifId", Appcontroller.instance.rifId)
        val JSONObjectuser_id = JsonObject()
        JSONObjectuser_id.addProperty("user_Id", Appcontroller.instance.userId_2)
        jsonObject.add("t0200Offer", jsonObjectt0200offer)
        jsonObject.add("t0041Rif", jsonObjectRIF)
        jsonObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        jsonObject.add("t0040UserCreatedBy", JSONObjectuser_id)

        BaseUrl.apiService.saveWatchList(jsonObject)
            .enqueue(object : Callback<RIFAppliedModel> {
                override fun onResponse(
                    call: Call<RIFAppliedModel>,
                    response: Response<RIFAppliedModel>
                ) {
                   if (response.isSuccessful){
                       // Only the literal "Record saved successfully" counts as saved. Any other
                       // message, or a non-2xx status, leaves the screen as it is.
                       if (response.body()!!.responseMessage == "Record saved successfully") {
                           watchlistShiftDetailsActivity.getWatchListData()
                       }
                   }
                }

                // A network failure stops the progress indicator and shows the error message as a
                // toast.
                override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(watchlistShiftDetailsActivity, t.message.toString(), Toast.LENGTH_LONG).show()
                }
            })
    }

}
