/*
 * Handles a click on an add-me request row by passing the notification id to the parent listener
 * and opening the requester's profile. The profile depends on the app-wide type. "RIO" stores the
 * RIF id in RifProfileView's static rifID and starts that screen with no extras. "RIF" builds an
 * image URL from the RIO id and starts RioProfileViewActivity with the URL, the id and a false
 * favourite flag.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class AddMeRequestAdapterBindData4(
    private val adapter: RIoNotificationAdapter.AddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO") {
            // Unlike the request handlers in this adapter, this one has no null check, so a
            // notification without a RIF object throws NullPointerException here.
            RifProfileView.rifID = data.fromT0041RifObj!!.rifId
            adapter.parent.mCon.startActivity(
                Intent(
                    adapter.parent.mCon,
                    RifProfileView::class.java
                )
            );
        }
        else if (Appcontroller.instance.type == "RIF"){
            // rioId 3 gives BASE_URL + "api/cynenexAssets/RIO/3/3.jpg".
            var Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId
                    .toString() + "/" + data.fromT0100RioObj!!.rioId
                    .toString() + ".jpg"
            val intent = Intent(
                adapter.parent.mCon,
                RioProfileViewActivity::class.java
            )

            // The image URL is built here and passed in, so the profile activity gets it
            // ready-made rather than from rioId.
            intent.putExtra("imageurl", Url)
            intent.putExtra("rioId", data.fromT0100RioObj!!.rioId)
            intent.putExtra("favouriteFlag", false)
            adapter.parent.mCon.startActivity(intent)
        }
    }
}
