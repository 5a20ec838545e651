/*
 * Handles a tap on the rate action of a feedback notification. It reports the notification id to
 * the adapter's listener and, only for an "RIF" account, opens RateRestaurantActivity to rate the
 * RIO that sent the notification.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.rifMyshift.RateRestaurantActivity

internal class FeedbackGivenRateClickListener (private val adapter: RIoNotificationAdapter,
                                      private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)

        if (Appcontroller.getInstance().type.equals("RIF")) {
            val profileImageUrl =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + item.fromT0100RioObj.rioId + "/" + item.fromT0100RioObj.rioId + ".jpg"

            val intent = Intent(adapter.mCon, RateRestaurantActivity::class.java)
            // The rating screen receives its input through static fields instead of intent extras,
            // so both are assigned before startActivity. The offer id is the notification's refid
            // turned into a string.
            RateRestaurantActivity.fromT0100RioObj = item.fromT0100RioObj
            RateRestaurantActivity.offerId = item.refid.toString()

            adapter.mCon.startActivity(intent)


        }
    }
}
