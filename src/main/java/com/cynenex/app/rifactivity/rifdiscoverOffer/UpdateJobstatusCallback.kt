/*
 * Handles the reply to a job status update sent from RifOfferViewActivity, and the status string
 * it was built with chooses the follow-up. The progress indicator is stopped on every path. A
 * successful reply carrying the exact save message leads on: RECALLED closes the screen, APPLIED
 * opens the applied dialog, and any other status reloads the invitation status.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View
import android.widget.Toast
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateJobstatusCallback(private val activity: RifOfferViewActivity, private val status: String) : Callback<RIFAppliedModel> {

    override fun onResponse(call: Call<RIFAppliedModel>, response: Response<RIFAppliedModel>) {
        NotiUtils.stopProgress()
        if (response.isSuccessful) {
            // The match is exact and case sensitive, so any other wording, even of a success,
            // takes the dialog path below.
            if (response.body()!!.responseMessage == "Record saved successfully") {
                if (status == "RECALLED")
                    activity.finish()
                else {
                    if (status == "APPLIED")
                        activity.customCreateAppliedDialog()
                    else
                        activity.getInvitationStatus()
                }
            } else {
                // The server's message becomes the dialog title. OK closes the screen. An
                // unsuccessful HTTP reply shows its code and message.
                CustomAlertUtils.showCustomDialog(activity,
                        R.drawable.tick, response.body()!!.responseMessage, "",
                        activity.getString(R.string.ok), null, true,
                        View.OnClickListener {
                            CustomAlertUtils.mdialog!!.dismiss()
                            activity.finish()
                        },
                        View.OnClickListener { })
            }
        } else {
            Toast.makeText(activity, response.code().toString() + " " + response.message(), Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
        NotiUtils.stopProgress()
        // If t.message is null, the toast shows the text null.
        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_LONG).show()
    }
}
