/*
 * Handles a click on an accepted-offer row by passing the notification id to the parent listener,
 * then opening the other party's profile. The profile depends on the app-wide type. "RIO" sets
 * RifProfileView's static rifID and starts that screen without extras. "RIF" starts
 * RioProfileViewActivity with a built image URL, the RIO id and a false favourite flag. Other
 * types do nothing after the listener call.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class AcceptedOfferAdapterBindData2(
    private val adapter: RIoNotificationAdapter.AcceptedOfferAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO") {
            // The screen reads this static field, so the assignment must come before
            // startActivity; the !! throws if the notification has no RIF object.
            RifProfileView.rifID = data.fromT0041RifObj!!.rifId
            adapter.parent.mCon.startActivity(
                Intent(
                    adapter.parent.mCon,
                    RifProfileView::class.java
                )
            );
        } else if (Appcontroller.instance.type == "RIF") {
            // Example: rioId 9 gives BASE_URL + "api/cynenexAssets/RIO/9/9.jpg".
            var Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId
                    .toString() + "/" + data.fromT0100RioObj!!.rioId
                    .toString() + ".jpg"
            val intent = Intent(
                adapter.parent.mCon,
                RioProfileViewActivity::class.java
            )
            // The URL, the id and the flag go in as separate extras, so the activity reads all
            // three from the intent.
            intent.putExtra("imageurl", Url)
            intent.putExtra("rioId", data.fromT0100RioObj!!.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.parent.mCon.startActivity(intent)

        }

    }
}
