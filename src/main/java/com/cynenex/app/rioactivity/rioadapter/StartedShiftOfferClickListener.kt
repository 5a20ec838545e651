/*
 * Handles a tap on the offer in a "started shift" notification. It reports the notification id to
 * the adapter's listener, then opens a details screen chosen by account type. "RIO" accounts open
 * UpcommingOfferDetials and "RIF" accounts open UpcomingShiftDetailsActivity. Both receive the
 * notification's refid under the "offerId" extra, so refid serves as the offer key for either
 * side.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rioactivity.myoffers.UpcommingOfferDetials

internal class StartedShiftOfferClickListener (private val adapter: RIoNotificationAdapter,
                                 private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)
        if (Appcontroller.getInstance().type.equals("RIO")) {

            adapter.mCon.startActivity(
                Intent(
                    adapter.mCon,
                    UpcommingOfferDetials::class.java
                )
                    .putExtra("offerId", item.refid)
            )

        } else if (Appcontroller.getInstance().type.equals("RIF")) {
            adapter.mCon.startActivity(
                Intent(
                    adapter.mCon,
                    UpcomingShiftDetailsActivity::class.java
                )
                    .putExtra("offerId", item.refid)
            )

        }
    }
}
