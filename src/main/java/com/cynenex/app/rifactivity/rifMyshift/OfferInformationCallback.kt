/*
 * Handles the reply to an offer-details request for RifAppliedOfferActivity and uses the first
 * record's offer status to decide whether to stay on that screen or open another one. The first
 * record goes into the shared companion field item, which the click listeners in this package read
 * later, so it must be set before they run. An expired offer gets a dialog that closes the
 * activity. In my-shift mode, or for the ALL status, the activity fills its UI and loads
 * watch-list and plug-in data. The other statuses open a detail screen and finish this one.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity
import com.cynenex.app.rifactivity.RifCompletedShiftDetailsActivity
import com.cynenex.app.rifactivity.rifMyshift.RifAppliedOfferActivity.Companion.item
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the activity so results can be written back into it and new screens can be started from
 * it.
 */
class OfferInformationCallback(private val activity: RifAppliedOfferActivity) :
    Callback<watchlistmodel> {
    override fun onResponse(call: Call<watchlistmodel>, response: Response<watchlistmodel>) {
        // Retrofit gives a body only for successful responses, so an error status falls through to
        // the toast branch below.
        if (response.body() != null) {
            val o = response.body()!!
            // A null responseMessage on the first record marks a real offer record; when a message
            // is set, the response is ignored.
            if (o[0].responseMessage == null) {
                val o1 = response.body()!!
                if (o1[0].offerId != null) {
                    // Stored in the companion field so PluginRequestClickListener and
                    // SaveOfferClickListener can read this offer later without another request.
                    item = response.body()!![0]
                    // EXPIRED is checked before yesMyShift, so an expired offer is never shown,
                    // even in my-shift mode.
                    if (item!!.t0001_OfferStatusObj.lookupValue == "EXPIRED") {
                        CustomAlertUtils.showCustomDialog(
                            activity, R.drawable.tick,
                            "", "This Offer is no longer available",
                            activity.getString(R.string.ok),
                            null,
                            true, object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Closes the shared dialog held by CustomAlertUtils, then the
                                    // activity.
                                    CustomAlertUtils.mdialog!!.dismiss()
                                    activity.finish()
                                }
                            }, object : View.OnClickListener {
                                override fun onClick(v: View) {
                                }
                            })
                    } else if (activity.yesMyShift) {
                        // setUIData fills the page from the item set just above, then the
                        // watch-list and plug-in lookups follow.
                        activity.setUIData()
                        activity.getWatchListData()
                        activity.checkPlugInStatus()
                    } else {
                        // Each known status maps to its own detail screen, which receives only the
                        // offer id as the extra "offerId".
                        if (item!!.t0001_OfferStatusObj.lookupValue == "UPCOMING") {
                            activity.startActivity(
                                Intent(
                                    activity.applicationContext,
                                    UpcomingShiftDetailsActivity::class.java
                                )
                                    .putExtra("offerId", item!!.offerId)
                            )
                            // finish removes this screen from the back stack, so Back from the
                            // detail screen does not return here.
                            activity.finish()
                        } else if (item!!.t0001_OfferStatusObj.lookupValue == "ACTIVE") {
                            activity.startActivity(
                                Intent(
                                    activity.applicationContext,
                                    RifActiveShiftDetailsActivity::class.java
                                )
                                    .putExtra("offerId", item!!.offerId)
                            )
                            activity.finish()
                        } else if (item!!.t0001_OfferStatusObj.lookupValue == "COMPLETED") {
                            activity.startActivity(
                                Intent(
                                    activity.applicationContext,
                                    RifCompletedShiftDetailsActivity::class.java
                                )
                                    .putExtra("offerId", item!!.offerId)
                            )
                            activity.finish()
                        } else if (item!!.t0001_OfferStatusObj.lookupValue == "WATCHLIST") {
                            activity.startActivity(
                                Intent(
                                    activity.applicationContext,
                                    WatchlistShiftDetailsActivity::class.java
                                )
                                    .putExtra("offerId", item!!.offerId)
                            )
                            activity.finish()
                        } else if (item!!.t0001_OfferStatusObj.lookupValue == "ALL") {
                            // ALL keeps the offer on this screen, the same way my-shift mode does.
                            activity.setUIData()
                            activity.getWatchListData()
                            activity.checkPlugInStatus()
                        } else {
                            // Any other status, including a null lookupValue, opens the tab screen
                            // in RifMyShiftActivity.
                            activity.startActivity(
                                Intent(
                                    activity.applicationContext,
                                    RifMyShiftActivity::class.java
                                )
                                    .putExtra("offerId", item!!.offerId)
                            )
                            activity.finish()
                        }
                    }
                }
            }
        } else {
            // Stops the progress indicator and logs the HTTP code, such as 404 or 500, before
            // telling the user.
            Utils.stopProgress()
            Log.d("status", " error code : " + response.code())
            Toast.makeText(activity, "Unable to load offer details", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Network or parsing failures stop the progress indicator and only log; no message is shown,
     * unlike the null-body case.
     */
    override fun onFailure(call: Call<watchlistmodel>, t: Throwable) {
        Utils.stopProgress()
        Log.d("status", " error : " + t.message)
    }
}
