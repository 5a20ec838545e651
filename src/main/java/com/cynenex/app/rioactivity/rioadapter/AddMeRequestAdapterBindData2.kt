/*
 * Handles a click on an add-me request row by passing the notification id to the parent listener,
 * then calling rifPluginRequest with false and the requester's object. A "RIO" user passes the RIF
 * sender object, and a "RIF" user passes the RIO sender object. A null sender object or any other
 * type skips the request call.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.notiModel.NotificationMainModelItem

class AddMeRequestAdapterBindData2(
    private val adapter: RIoNotificationAdapter.AddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO") {
            // This null check makes the !! below unable to throw, so a notification without a RIF
            // sender only gets the listener call.
            if (data.fromT0041RifObj != null) {
                adapter.parent.listener?.rifPluginRequest(
                    false,
                    data.fromT0041RifObj!!,
                    data.notificationId
                )
            }
        } else {
            if (Appcontroller.instance.type == "RIF") {
                // The same guard applies on the RIF side, so a missing RIO object is skipped, not
                // thrown.
                if (data.fromT0100RioObj != null) {
                    adapter.parent.listener?.rifPluginRequest(
                        false,
                        data.fromT0100RioObj!!,
                        data.notificationId
                    )
                }
            }
        }
    }
}
