/*
 * Handles a click on an ended-shift row by opening the other party's profile, chosen by the
 * app-wide type. "RIO" sets RifProfileView's static rifID and starts that screen. "RIF" starts
 * RioProfileViewActivity with URL, id and flag extras. Only the RIF branch calls
 * onSavedTransaction, and it does so after startActivity.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class EndedShiftAdapterBindData2(
    private val adapter: RIoNotificationAdapter.EndedShiftAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The listener call is placed only in the RIF branch, so a "RIO" click opens the profile
        // without it.
        if (Appcontroller.instance.type == "RIO") {
            // The static field must be set before the screen starts; a null fromT0041RifObj throws
            // here.
            RifProfileView.rifID = data.fromT0041RifObj!!.rifId
            adapter.parent.mCon.startActivity(Intent(adapter.parent.mCon, RifProfileView::class.java))
        }
        else if (Appcontroller.instance.type == "RIF") {
                // Example: rioId 12 gives BASE_URL + "api/cynenexAssets/RIO/12/12.jpg".
                var Url =
                    BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId.toString() + "/" + data.fromT0100RioObj!!.rioId.toString() + ".jpg"
                val intent = Intent(
                    adapter.parent.mCon,
                    RioProfileViewActivity::class.java
                )
            intent.putExtra("imageurl", Url)
            intent.putExtra("rioId", data.fromT0100RioObj!!.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.parent.mCon.startActivity(intent)
            // startActivity only queues the new screen, so calling the listener after it still
            // runs in this click.
            adapter.parent.listener?.onSavedTransaction(data.notificationId)

            }
        }
    }
