package com.cynenex.app.rioactivity.rioNotifications

import com.cynenex.app.model.notiModel.FromT0041RifObj
import com.cynenex.app.model.notiModel.FromT0100RioObj
import com.cynenex.app.model.notiModel.NotificationMainModelItem

interface NotiListener {
    fun reloadFragment()

    fun onSavedTransaction(notificationId: String)

    /**
     * Overloaded by object type: the sender object of the notification picks the overload.
     */
    fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj,
        notificationId: String
    )

    fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj,
        notificationId: String
    )

    /**
     * A tap on a row of RIoNotificationAdapter (its body, picture or name).
     */
    fun onIntenNotification(data: NotificationMainModelItem)

    /**
     * A tap on the "click here to confirm" link of an offer row.
     */
    fun onClickTakeAction(data: NotificationMainModelItem)

    /**
     * Accept ("1") or cancel ("0") on an Add Me request row.
     */
    fun onTakeActionSendResponse(data: NotificationMainModelItem, response: String)
}
