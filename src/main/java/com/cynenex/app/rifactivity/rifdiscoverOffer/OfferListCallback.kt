/*
 * Handles the Retrofit reply for an offer lookup from RifOfferViewActivity; both outcomes stop the
 * progress indicator. A successful non-empty reply stores its first element as the activity's
 * item, and setUIData then draws it. An offer whose applied status is set but is not APPLIED, OPEN
 * or REQUEST_SENT, and that also has a t0041RifObj, gets an unavailable dialog instead. A null
 * body shows a toast and closes the screen, while a network failure only shows a toast.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View
import android.widget.Toast
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.model.DiscoverOfferModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferListCallback(private val activity: RifOfferViewActivity) : Callback<DiscoverOfferModel> {

    override fun onFailure(call: Call<DiscoverOfferModel>, t: Throwable) {
        Toast.makeText(activity.applicationContext, " list error", Toast.LENGTH_SHORT).show()
        NotiUtils.stopProgress()
    }

    override fun onResponse(call: Call<DiscoverOfferModel>, response: Response<DiscoverOfferModel>) {
        NotiUtils.stopProgress()
        if (response.body() != null) {
            // A non-null body that is empty or comes with an unsuccessful code falls through both
            // branches, so the screen stays open with no data.
            if (response.isSuccessful && response.body() != null && response.body()!!.size != 0) {
                activity.item = response.body()!![0]
                // Offers in any other status that are already tied to a RIF can no longer be taken
                if (activity.item!!.offerAppliedStatus != null && activity.item!!.offerAppliedStatus != "APPLIED" && activity.item!!.offerAppliedStatus != "OPEN" && activity.item!!.offerAppliedStatus != "REQUEST_SENT") {
                    // A status outside the three allowed ones but with a null t0041RifObj still
                    // reaches setUIData.
                    if (activity.item!!.t0041RifObj != null) {
                        CustomAlertUtils.showCustomDialog(activity,
                                R.drawable.tick, "", "This offer is no longer available",
                                activity.getString(R.string.ok), null, false,
                                View.OnClickListener {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                    activity.finish()
                                },
                                View.OnClickListener {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                })
                        // Returning here keeps setUIData from drawing an offer that can no longer
                        // be taken.
                        return
                    }
                }
                activity.setUIData()
            }
        } else {
            Toast.makeText(activity.applicationContext, "No offer Information", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
