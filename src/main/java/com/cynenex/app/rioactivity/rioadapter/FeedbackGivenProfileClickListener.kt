/*
 * Handles a tap on the profile area of a feedback notification row. It first passes the
 * notification id to the adapter's listener through onSavedTransaction, then picks a profile
 * screen by the app's current account type. An "RIO" account gets the sender's RIF profile, and an
 * "RIF" account gets the sender's RIO profile. Any other type value only reports the notification.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

internal class FeedbackGivenProfileClickListener (private val adapter: RIoNotificationAdapter,
                                         private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)
        // RifProfileView takes its id from a static field rather than an intent extra, so the
        // field has to be written before startActivity.
        if (Appcontroller.getInstance().type.equals("RIO")) {
            RifProfileView.rifID = item.fromT0041RifObj.rifId
            adapter.mCon.startActivity(Intent(adapter.mCon, RifProfileView::class.java))

        } else if (Appcontroller.getInstance().type.equals("RIF")) {
            // The rioId is both the folder and the file name. For example, rioId 7 gives BASE_URL
            // + "api/cynenexAssets/RIO/7/7.jpg".
            val profileImageUrl =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item.fromT0100RioObj.rioId + "/" + item.fromT0100RioObj.rioId + ".jpg"

            val intent = Intent(
                adapter.mCon,
                RioProfileViewActivity::class.java
            )
            // These three extras are the whole input for RioProfileViewActivity here, and
            // favouriteFlag is always false on this path.
            intent.putExtra("imageurl", profileImageUrl)
            intent.putExtra("rioId", item.fromT0100RioObj.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.mCon.startActivity(intent)

        }
    }
}
