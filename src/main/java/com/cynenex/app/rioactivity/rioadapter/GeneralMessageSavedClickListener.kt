/*
 * Handles a tap on a saved general-message notification row by only reporting its notification id
 * through onSavedTransaction. It starts no screen.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.View

import com.cynenex.app.model.notiModel.NotificationMainModelItem

internal class GeneralMessageSavedClickListener (private val adapter: RIoNotificationAdapter,
                                  private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)

    }
}
