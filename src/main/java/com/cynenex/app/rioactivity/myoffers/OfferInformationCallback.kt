/*
 * Handles the Retrofit reply carrying an offer's details and decides whether UpcommingOfferDetials
 * may show it. The first list entry, if it has no response message and has an offer id, is stored
 * in the activity's shared companion item. When the activity's yesMyOffer flag is set or the
 * status is UPCOMING or START_SHIFT, the activity's init runs. Otherwise a dialog is shown. A
 * network failure stops the progress indicator and logs the message.
 */
package com.cynenex.app.rioactivity.myoffers

import android.content.Intent
import android.util.Log
import android.view.View
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.rioactivity.myoffers.UpcommingOfferDetials.Companion.item
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferInformationCallback(private val activity: UpcommingOfferDetials) : Callback<OfferList> {

    override fun onResponse(call: Call<OfferList>, response: Response<OfferList>) {
        if (response.body() != null) {
            // Only the first entry is read, and a non-null responseMessage means the reply is
            // ignored.
            if (response.body()?.get(0)?.responseMessage == null) {
                if (response.body()?.get(0)?.offerId != null) {

                    // Set before the status check so that check reads this entry.
                    item = response.body()?.get(0)
                    if (activity.yesMyOffer)
                        activity.init()
                    else if (item!!.t0001_OfferStatusObj.lookupValue == "UPCOMING" || item!!.t0001_OfferStatusObj.lookupValue == "START_SHIFT") {
                        activity.init()
                    } else {

                        CustomAlertUtils.showCustomDialog(activity,
                                R.drawable.tick,
                                "",
                                "No more this offer not available",
                                activity.getString(R.string.ok),
                                activity.getString(R.string.no), false, View.OnClickListener {

                            // The ok button leaves for the offers list and finishes this screen.
                            CustomAlertUtils.mdialog!!.dismiss()
                            activity.startActivity(Intent(activity, RiOMyOfferActivity::class.java))
                            activity.finish()


                        }, View.OnClickListener {
                            // The no button only closes the dialog and stays here.
                            CustomAlertUtils.mdialog!!.dismiss()

                        })
                    }


                }
            }

        }
    }

    override fun onFailure(call: Call<OfferList>, t: Throwable) {
        Utils.stopProgress()
        Log.d("status", " error : " + t.message)
    }
}
