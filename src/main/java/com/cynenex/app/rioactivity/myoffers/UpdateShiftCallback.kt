/*
 * Handles the Retrofit reply to a shift update sent from UpcommingOfferDetials. The progress
 * indicator is stopped first on every path. A responseMessage reading Success closes the activity.
 * Any other message is shown in a dialog whose ok button also closes it. An unsuccessful reply, an
 * empty body or a network failure only shows a toast.
 */
package com.cynenex.app.rioactivity.myoffers

import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import com.cynenex.app.R
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateShiftCallback(private val activity: UpcommingOfferDetials) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        Utils.stopProgress()
        if (response.isSuccessful) {
            if (response.body() != null) {
                var x = response.body()!!.get("responseMessage").toString()
                // toString on a Gson JsonElement gives JSON text, so a string keeps its quotes,
                // and stripping them lets the value compare equal to Success.
                x = x.replace("\"", "")
                if (x == "Success") {
                    activity.finish()
                } else {
                        CustomAlertUtils.showCustomDialog(activity,
                                R.drawable.tick,
                                "",
                                x,
                                activity.getString(R.string.ok), null, true, View.OnClickListener {

                            CustomAlertUtils.mdialog!!.dismiss()
                            activity.finish()
                        }, View.OnClickListener {


                        })
                    }
            } else
                Toast.makeText(activity, "got error", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, "got error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.stopProgress()
        Toast.makeText(activity, t.message, Toast.LENGTH_LONG).show()
    }
}
