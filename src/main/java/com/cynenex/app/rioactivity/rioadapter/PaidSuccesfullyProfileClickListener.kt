/*
 * Handles a tap on the profile in a "paid successfully" notification. It reports the notification
 * id through onSavedTransaction, then opens a profile chosen by account type. "RIO" accounts open
 * the RIF profile by setting the static RifProfileView.rifID. "RIF" accounts open
 * RioProfileViewActivity with the image URL, rioId and favouriteFlag false as extras. Other
 * account types only report the notification.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

internal class PaidSuccesfullyProfileClickListener (private val adapter: RIoNotificationAdapter,
                                       private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSavedTransaction(item.notificationId)
        // The account type is read again on each click, so a type change takes effect on the next
        // tap.
        if (Appcontroller.getInstance().type.equals("RIO")) {

            RifProfileView.rifID = item.fromT0041RifObj.rifId
            adapter.mCon.startActivity(Intent(adapter.mCon, RifProfileView::class.java))

        } else if (Appcontroller.getInstance().type.equals("RIF")) {
            // The folder and file name are both the rioId, e.g. 3 gives
            // "api/cynenexAssets/RIO/3/3.jpg".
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
