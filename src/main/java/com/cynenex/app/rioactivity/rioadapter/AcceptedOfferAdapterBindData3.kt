/*
 * Handles a click on an accepted-offer row by opening an offer screen chosen by the notification
 * text, with refid passed as "offerId". It always passes the notification id to the parent
 * listener first. "has sent you a Job Offer" opens RifOfferViewActivity, but only for "RIF" users.
 * "has accepted your job offer" opens OpenOffersActivity, and "You have been approved for the
 * offer" opens UpcomingShiftDetailsActivity, for any type.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RifOfferViewActivity
import com.cynenex.app.rioactivity.myoffers.OpenOffersActivity

class AcceptedOfferAdapterBindData3(
    private val adapter: RIoNotificationAdapter.AcceptedOfferAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        // The notification text decides which offer screen to open
        if (data.text.equals("has sent you a Job Offer")) {
            // A "RIO" user tapping a sent-offer notification gets only the listener call and no
            // screen.
            if (Appcontroller.instance.type == "RIF") {
                val intent = Intent(
                    adapter.parent.mCon,
                    RifOfferViewActivity::class.java
                )
                // refid names the offer, so each of the three screens receives it under the same
                // "offerId" key.
                intent.putExtra("offerId", data.refid)
                adapter.parent.mCon.startActivity(intent)
            }

        } else if (data.text.equals("has accepted your job offer")) {

            val intent = Intent(
                adapter.parent.mCon,
                OpenOffersActivity::class.java
            )
            intent.putExtra("offerId", data.refid)
            adapter.parent.mCon.startActivity(intent)

        } else if (data.text.equals("You have been approved for the offer")) {
            val intent = Intent(
                adapter.parent.mCon,
                UpcomingShiftDetailsActivity::class.java
            )
            intent.putExtra("offerId", data.refid)
            adapter.parent.mCon.startActivity(intent)

        }
    }
}
