/*
 * Handles another click target of an accepted add-me row, with the same steps as the first
 * handler. It passes the notification id to the parent listener, then branches on the app-wide
 * type. A "RIO" user sees the RIF sender through RifProfileView's static rifID field. A "RIF" user
 * sees the RIO sender through RioProfileViewActivity with URL, id and flag extras.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class AcceptedAddMeRequestAdapterBindData3(
    private val adapter: RIoNotificationAdapter.AcceptedAddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // This is called before any navigation, and even when the type is neither "RIO" nor "RIF".
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO") {
            // The static field must be set before the activity starts, because RifProfileView is
            // given no extras; a null fromT0041RifObj throws NullPointerException.
            RifProfileView.rifID = data.fromT0041RifObj!!.rifId
            adapter.parent.mCon.startActivity(
                Intent(
                    adapter.parent.mCon,
                    RifProfileView::class.java
                )
            )
        } else if (Appcontroller.instance.type == "RIF") {
            // For rioId 5 this yields BASE_URL + "api/cynenexAssets/RIO/5/5.jpg".
            var Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId
                    .toString() + "/" + data.fromT0100RioObj!!.rioId
                    .toString() + ".jpg"
            val intent = Intent(
                adapter.parent.mCon,
                RioProfileViewActivity::class.java
            )

            // The three extras are the image URL, the RIO id and a favourite flag that this
            // handler always sets to false.
            intent.putExtra("imageurl", Url)
            intent.putExtra("rioId", data.fromT0100RioObj!!.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.parent.mCon.startActivity(intent)

        }
    }
}
