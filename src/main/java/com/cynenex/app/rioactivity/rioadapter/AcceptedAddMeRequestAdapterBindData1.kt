/*
 * Handles a click on an accepted add-me notification row by passing the notification id to the
 * parent adapter's listener and then opening the sender's profile. The profile chosen depends on
 * the app-wide Appcontroller type. For "RIO", the RifProfileView screen gets its id from a static
 * field. For "RIF", RioProfileViewActivity gets an image URL, the RIO id and a false favourite
 * flag as extras. Any other type does nothing after the listener call.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class AcceptedAddMeRequestAdapterBindData1(
    private val adapter: RIoNotificationAdapter.AcceptedAddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener is nullable, so with none set this is skipped; it runs before the type
        // check, so it happens for every type.
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO") {
            // RifProfileView reads the id from this static field, not from an extra, so it must be
            // set before startActivity; a null fromT0041RifObj throws here.
            RifProfileView.rifID = data.fromT0041RifObj!!.rifId
            adapter.parent.mCon.startActivity(
                Intent(
                    adapter.parent.mCon,
                    RifProfileView::class.java
                )
            )
        } else if (Appcontroller.instance.type == "RIF") {
            // Example: rioId 42 gives BASE_URL + "api/cynenexAssets/RIO/42/42.jpg".
            var Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId
                    .toString() + "/" + data.fromT0100RioObj!!.rioId
                    .toString() + ".jpg"
            val intent = Intent(
                adapter.parent.mCon,
                RioProfileViewActivity::class.java
            )
            // The URL is passed as a ready string, so the profile screen does not rebuild it from
            // rioId.
            intent.putExtra("imageurl", Url)
            intent.putExtra("rioId", data.fromT0100RioObj!!.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.parent.mCon.startActivity(intent)

        }
    }
}
