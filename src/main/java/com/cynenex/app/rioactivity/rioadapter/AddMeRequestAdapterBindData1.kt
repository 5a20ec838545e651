/*
 * Handles a click by passing the row's notification id to the parent adapter listener's
 * onSavedTransaction, and skips this when the listener is null.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View
import com.cynenex.app.model.notiModel.NotificationMainModelItem

class AddMeRequestAdapterBindData1(
    private val adapter: RIoNotificationAdapter.AddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
    }
}
