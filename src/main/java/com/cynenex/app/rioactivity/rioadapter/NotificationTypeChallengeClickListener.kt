/*
 * Opens the challenge video community screen for a challenge notification, after reporting the
 * notification id to the adapter's listener.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.community.ChallengeVideoComunity
import com.cynenex.app.model.notiModel.NotificationMainModelItem

internal class NotificationTypeChallengeClickListener (private val adapter: RIoNotificationAdapter,
                                      private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)
        // The screen is set up through static fields, all written before startActivity: the cached
        // challenge model is cleared, the id comes from refid, the title from highlightText, and
        // the video count is reset to an empty string.
        ChallengeVideoComunity.chellage_model_information = null
        ChallengeVideoComunity.chellage_model_id= item.refid
        ChallengeVideoComunity.noOfVideoes= ""
        ChallengeVideoComunity.chellangeTitle = item.highlightText
        adapter.mCon.startActivity(Intent(adapter.mCon, ChallengeVideoComunity::class.java)
                )

    }
}
