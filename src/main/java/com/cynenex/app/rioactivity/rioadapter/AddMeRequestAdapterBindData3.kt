/*
 * Handles a click on an add-me request row by passing the notification id to the parent listener,
 * then calling rifPluginRequest with the requester's object and the notification id. A "RIO" user
 * passes the RIF sender object, and a "RIF" user passes the RIO sender object. Each branch first
 * checks that its sender object is not null, so a missing object or another type causes no request
 * call.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.notiModel.NotificationMainModelItem

class AddMeRequestAdapterBindData3(
    private val adapter: RIoNotificationAdapter.AddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    /**
     * Same flow as the second add-me handler, but it passes true.
     */
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        // The boolean true is the only difference from the second handler; both pass the
        // notification id as the last argument.
        if (Appcontroller.instance.type == "RIO") {
            if (data.fromT0041RifObj != null) {
                adapter.parent.listener?.rifPluginRequest(
                    true,
                    data.fromT0041RifObj!!,
                    data.notificationId
                )
            }
        } else {
            if (Appcontroller.instance.type == "RIF") {
                if (data.fromT0100RioObj != null) {
                    adapter.parent.listener?.rifPluginRequest(
                        true,
                        data.fromT0100RioObj!!,
                        data.notificationId
                    )
                }
            }
        }
    }
}
