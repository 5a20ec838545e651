/*
 * Handles the save-to-watch-list reply. The activity reloads its watch-list data only when the
 * server answers with the exact message "Record saved successfully". A failed call stops the
 * progress indicator and shows the error text.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.widget.Toast
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveWatchListCallback(private val activity: RifAppliedOfferActivity) :
    Callback<RIFAppliedModel> {
    override fun onResponse(call: Call<RIFAppliedModel>, response: Response<RIFAppliedModel>) {
        if (response.isSuccessful) {
            val o = response.body()!!
            // This is an exact string comparison, so any other wording leaves the watch list
            // unrefreshed.
            if (o.responseMessage == "Record saved successfully") {
                activity.getWatchListData()
            }
        }
    }

    override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
        NotiUtils.stopProgress()
        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_LONG).show()
    }
}
