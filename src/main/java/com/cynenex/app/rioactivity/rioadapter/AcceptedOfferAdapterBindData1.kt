/*
 * Handles a click by passing the row's notification id to the parent adapter listener's
 * onSavedTransaction, and does nothing when no listener is set.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View
import com.cynenex.app.model.notiModel.NotificationMainModelItem

class AcceptedOfferAdapterBindData1(
    private val adapter: RIoNotificationAdapter.AcceptedOfferAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
    }
}
