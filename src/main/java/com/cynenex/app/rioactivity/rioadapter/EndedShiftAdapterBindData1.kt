/*
 * Handles a click on an ended-shift row by opening ActiveOfferDetialsActivity with the
 * notification's refid as "offerId". Unlike the other handlers here, it never calls
 * onSavedTransaction, so opening details leaves the listener uninformed.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.myoffers.ActiveOfferDetialsActivity

class EndedShiftAdapterBindData1(
    private val adapter: RIoNotificationAdapter.EndedShiftAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.mCon.startActivity(
            Intent(
                adapter.parent.mCon,
                ActiveOfferDetialsActivity::class.java
            )
                .putExtra("offerId", data.refid)
        )
    }
}
