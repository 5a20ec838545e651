/*
 * Handles a click by passing the row's notification id to the parent adapter listener's
 * onSavedTransaction, and does nothing if no listener is set.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View
import com.cynenex.app.model.notiModel.NotificationMainModelItem

class EndedShiftAdapterBindData3(
    private val adapter: RIoNotificationAdapter.EndedShiftAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
    }
}
