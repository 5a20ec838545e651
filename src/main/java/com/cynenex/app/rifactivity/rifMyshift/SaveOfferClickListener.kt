/*
 * Saves the current offer to the user's watch list when clicked. It builds a nested JSON body from
 * the shared item and from the rifId, userId_2 and creation time held by Appcontroller. Then it
 * posts the body asynchronously, and SaveWatchListCallback handles the reply.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rifactivity.rifMyshift.RifAppliedOfferActivity.Companion.item

class SaveOfferClickListener(private val activity: RifAppliedOfferActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val mainJsonOfferId = JsonObject()
        val jsonOfferId = JsonObject()
        val jsonrifId = JsonObject()
        val jsonUserId = JsonObject()
        // With item?. a null item is sent as a JSON null offerId instead of throwing.
        jsonOfferId.addProperty("offerId", item?.offerId)
        jsonrifId.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonUserId.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        // Resulting shape:
        // {"t0200Offer":{"offerId":…},"t0041Rif":{"rifId":…},"created_dttm":…,"t0040UserCreatedBy":{"user_Id":…}}.
        mainJsonOfferId.add("t0200Offer", jsonOfferId)
        mainJsonOfferId.add("t0041Rif", jsonrifId)
        mainJsonOfferId.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        mainJsonOfferId.add("t0040UserCreatedBy", jsonUserId)
        val saveWatchList = BaseUrl.apiService.saveWatchList(mainJsonOfferId)
        // enqueue returns at once, and the callback runs on the main thread once the request
        // completes.
        saveWatchList.enqueue(SaveWatchListCallback(activity))
    }
}
