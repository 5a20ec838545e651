/*
 * Responds to a tap on a feedback notification's profile by reporting the notification id to the
 * adapter's listener, then opening a profile screen that depends on the account type. For "RIO"
 * the sender's RIF profile opens through the static RifProfileView.rifID. For "RIF" the RIO
 * profile opens with its image URL, its id and a false favourite flag as intent extras. Other
 * types open nothing.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

internal class FeedbackGivenProfileClickListener2 (private val adapter: RIoNotificationAdapter,
                                     private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)
        if (Appcontroller.getInstance().type.equals("RIO")) {
            // The static id is assigned first because the activity reads it after it is started,
            // not from the intent.
            RifProfileView.rifID = item.fromT0041RifObj.rifId
            adapter.mCon.startActivity(Intent(adapter.mCon, RifProfileView::class.java))

        } else if (Appcontroller.getInstance().type.equals("RIF")) {
            // The image path repeats rioId, e.g. rioId 12 gives "api/cynenexAssets/RIO/12/12.jpg"
            // after BASE_URL.
            val profileImageUrl =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item.fromT0100RioObj.rioId + "/" + item.fromT0100RioObj.rioId + ".jpg"

            val intent = Intent(
                adapter.mCon,
                RioProfileViewActivity::class.java
            )
            intent.putExtra("imageurl", profileImageUrl)
            intent.putExtra("rioId", item.fromT0100RioObj.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.mCon.startActivity(intent)

        }
    }
}
