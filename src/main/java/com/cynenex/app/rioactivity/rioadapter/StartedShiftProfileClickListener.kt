/*
 * Handles a tap on the profile in a "started shift" notification, choosing the screen by account
 * type. "RIO" accounts open RifProfileView after its static rifID is set from the notification's
 * RIF object. "RIF" accounts open RioProfileViewActivity with the RIO's image URL, its rioId and a
 * false favouriteFlag as extras.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

internal class StartedShiftProfileClickListener (private val adapter: RIoNotificationAdapter,
                                  private val item: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(v: View) {

        if (Appcontroller.getInstance().type.equals("RIO")) {


            RifProfileView.rifID = item.fromT0041RifObj.rifId
            adapter.mCon.startActivity(Intent(adapter.mCon, RifProfileView::class.java))

        } else if (Appcontroller.getInstance().type.equals("RIF")) {
            // The rioId fills both the folder and the file name, so rioId 5 gives BASE_URL +
            // "api/cynenexAssets/RIO/5/5.jpg".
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
