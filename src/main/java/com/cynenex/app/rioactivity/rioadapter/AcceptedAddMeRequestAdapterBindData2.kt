/*
 * Handles a click on an accepted add-me notification by opening MessageActivity with the other
 * party. It first passes the notification id to the parent listener's onSavedTransaction. It then
 * picks the other party by the app-wide type. A "RIO" user chats with the RIF sender and reads
 * their own id from the "rio_id" preference. A "RIF" user chats with the RIO sender using
 * "rif_id". Both branches send the same five extras, including an image URL built from the other
 * party's id.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Intent
import android.view.View
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.message.MessageActivity

class AcceptedAddMeRequestAdapterBindData2(
    private val adapter: RIoNotificationAdapter.AcceptedAddMeRequestAdapter,
    private val data: NotificationMainModelItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.parent.listener?.onSavedTransaction(data.notificationId)
        if (Appcontroller.instance.type == "RIO"){
            // Example: rifId 7 gives BASE_URL + "api/cynenexAssets/RIF/7/7.jpg".
            val Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + data.fromT0041RifObj!!.rifId
                    .toString() + "/" + data.fromT0041RifObj!!.rifId
                    .toString() + ".jpg"

            // The stored value falls back to "0" when unset, so myRID becomes 0; a stored value
            // that is not a number makes toInt throw NumberFormatException.
            val id = Preference.getPreferenceValue(adapter.parent.mCon, "rio_id", "0")
            adapter.parent.mCon.startActivity(
                Intent(adapter.parent.mCon,MessageActivity::class.java)
                    .putExtra("hisRID", (data.fromT0041RifObj!!.rifId.toString()).toInt())
                    .putExtra("myRID",id!!.toInt())
                    .putExtra("userid", data.fromT0041RifObj!!.rifId)
                    .putExtra("name", (data.fromT0041RifObj!!.fname + " " + data.fromT0041RifObj!!.lname))
                    .putExtra("image", Url)
            )
        } else if (Appcontroller.instance.type == "RIF"){
            // The pattern matches the RIO branch but uses the RIO folder, e.g. rioId 4 gives
            // BASE_URL + "api/cynenexAssets/RIO/4/4.jpg".
            var Url =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + data.fromT0100RioObj!!.rioId
                    .toString() + "/" + data.fromT0100RioObj!!.rioId
                    .toString() + ".jpg"
            // Each account type reads its own stored id under its own key, with the same "0"
            // fallback and the same toInt step below.
            val id = Preference.getPreferenceValue(adapter.parent.mCon, "rif_id", "0")
            adapter.parent.mCon.startActivity(
                Intent(adapter.parent.mCon,MessageActivity::class.java)
                    .putExtra("hisRID", (data.fromT0100RioObj!!.rioId.toString()).toInt())
                    .putExtra("myRID",id!!.toInt())
                    .putExtra("userid", data.fromT0100RioObj!!.rioId)
                    .putExtra("name", data.fromT0100RioObj!!.businessName)
                    .putExtra("image", Url)
            )
        }
    }
}
