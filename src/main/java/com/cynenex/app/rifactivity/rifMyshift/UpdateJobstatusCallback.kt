/*
 * Reacts to the answer of a job-status update from the watchlist details screen; status is the
 * value that was sent. On the success message, RECALLED closes the screen, APPLIED opens the
 * applied dialog, and any other status refreshes the invitation status. Any other server message
 * is shown in a dialog whose OK closes the screen. HTTP errors and failures only show a toast.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import android.widget.Toast
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateJobstatusCallback(
    private val watchlistShiftDetailsActivity: WatchlistShiftDetailsActivity,
    private val status: String
) :
    Callback<RIFAppliedModel> {
    override fun onResponse(call: Call<RIFAppliedModel>, response: Response<RIFAppliedModel>) {
        NotiUtils.stopProgress()
        if (response.isSuccessful) {
            // A 2xx answer must carry a body, since it is unwrapped with !!.
            if (response.body()!!.responseMessage == "Record saved successfully") {
                // equals is exact and case-sensitive, so "applied" in lower case would take the
                // last branch.
                if (status.equals("RECALLED")) {
                    watchlistShiftDetailsActivity.finish()
                } else if (status.equals("APPLIED")) {
                    watchlistShiftDetailsActivity.customCreateAppliedDialog()
                } else {
                    watchlistShiftDetailsActivity.getInvitationStatus()
                }
            } else {
                CustomAlertUtils.showCustomDialog(watchlistShiftDetailsActivity, R.drawable.tick,
                    "",
                    response.body()!!.responseMessage,
                    watchlistShiftDetailsActivity.getString(R.string.ok), null, true,
                    View.OnClickListener {
                        CustomAlertUtils.mdialog!!.dismiss()
                        watchlistShiftDetailsActivity.finish()
                    },
                    View.OnClickListener {

                    })
            }
        } else {
            // The toast shows the HTTP code and reason, for example "500 Internal Server Error".
            Toast.makeText(watchlistShiftDetailsActivity, response.code().toString() + " " + response.message(), Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
        NotiUtils.stopProgress()
        Toast.makeText(watchlistShiftDetailsActivity, t.message.toString(), Toast.LENGTH_LONG).show()
    }
}
