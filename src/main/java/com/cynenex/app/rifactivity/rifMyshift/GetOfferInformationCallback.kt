/*
 * Handles the Retrofit reply to an offer lookup made by UpcomingShiftDetailsActivity, and stops
 * the progress indicator first on both success and failure. When the first element of the body has
 * no responseMessage and does have an offerId, it is saved in the shared companion field item. The
 * callback then calls activity.init() directly when yesMyShift is true, or when the offer status
 * is UPCOMING. Otherwise it shows a dialog whose OK button leads to RifMyShiftActivity.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.util.Log
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity.Companion.item
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOfferInformationCallback(val activity: UpcomingShiftDetailsActivity) : Callback<watchlistmodel> {

    override fun onResponse(call: Call<watchlistmodel>, response: Response<watchlistmodel>) {
        Utils.stopProgress()
        if (response.body() !=null) {
            // Index 0 is read without a size check, so an empty body list throws here instead of
            // being skipped.
            if (response.body()!![0].responseMessage == null) {
                if (response.body()!![0].offerId != null) {
                    // OfferUnavailableOkListener, the location callbacks and the countdown timer
                    // all read this shared field later.
                    item = response.body()!![0]

                    if (activity.yesMyShift) {
                        activity.init()
                    } else {
                        if (item!!.t0001_OfferStatusObj.lookupValue.equals("UPCOMING")) {
                            activity.init()
                        } else {
                            CustomAlertUtils.showCustomDialog(activity, R.drawable.tick,
                                    "", "No more this offer not available",
                                    activity.getString(R.string.ok), null,
                                    true, OfferUnavailableOkListener(this),OfferUnavailableCancelListener)
                        }
                    }
                }
            }
        }

    }

    override fun onFailure(call: Call<watchlistmodel>, t: Throwable) {
        Utils.stopProgress()
        Log.d("status", " error : ${t.message}")
    }


}
