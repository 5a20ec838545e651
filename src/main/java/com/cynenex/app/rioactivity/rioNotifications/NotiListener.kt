package com.cynenex.app.rioactivity.rioNotifications

import com.cynenex.app.model.notiModel.FromT0041RifObj
import com.cynenex.app.model.notiModel.FromT0100RioObj

interface NotiListener {
    fun reloadFragment()

    fun onSavedTransaction(notificationId: String)

    /**
     * Overloaded by object type, so a bare null literal is ambiguous here and must be typed.
     */
    fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0041RifObj: FromT0041RifObj?,
        notificationId: String
    )

    fun rifPluginRequest(
        yesAccept: Boolean,
        fromT0100RioObj: FromT0100RioObj?,
        notificationId: String
    )
}
