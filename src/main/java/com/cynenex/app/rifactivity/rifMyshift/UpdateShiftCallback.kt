/*
 * Handles the answer to an offer-status update sent from the upcoming shift details screen. A
 * "logoutRif" message shows an account-suspended dialog whose OK logs out. "Success" either closes
 * the screen or, when finishOnSuccess is false, goes on to the no-show server update with the
 * offer's plug fee. Any other message is shown in a dialog that only dismisses. A missing body, an
 * HTTP error or a failure ends in a toast.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import android.widget.Toast
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.UpdateOfferStatusModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateShiftCallback(
    private val upcomingShiftDetailsActivity: UpcomingShiftDetailsActivity,
    private val finishOnSuccess: Boolean
) : Callback<UpdateOfferStatusModel> {
    /**
     * Gives ShiftUpdateLogoutListener access to the screen; that listener is handed this callback,
     * not the activity.
     */
    val activity: UpcomingShiftDetailsActivity get() = upcomingShiftDetailsActivity

    override fun onResponse(
        call: Call<UpdateOfferStatusModel>,
        response: Response<UpdateOfferStatusModel>
    ) {
        // Progress is stopped before any branch runs, so it also ends on the error-toast paths.
        Utils.stopProgress()
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Messages are compared exactly. "logoutRif" is checked before "Success", and both
                // are checked before the generic dialog.
                if (response.body()!!.responseMessage == "logoutRif") {
                    CustomAlertUtils.showCustomDialog(
                        upcomingShiftDetailsActivity,
                        R.drawable.tick,
                        "Account  suspended",
                        "You done most of the job No Show, Your account suspended ",
                        upcomingShiftDetailsActivity.getString(R.string.ok),
                        null,
                        false,
                        // Logout runs only from the positive button, after the dialog is
                        // dismissed (ShiftUpdateLogoutListener: the screen's logout()).
                        ShiftUpdateLogoutListener(this),
                        View.OnClickListener {
                            run {
                                CustomAlertUtils.mdialog!!.dismiss()
                            }
                        }
                    )
                } else {
                    if (response.body()!!.responseMessage == "Success") {
                        if (finishOnSuccess) {
                            upcomingShiftDetailsActivity.finish()
                        } else {
                            // item is read from UpcomingShiftDetailsActivity's static member, not
                            // from this instance, and must be non-null. Its rio's plugFee is
                            // passed to noShowUpdateServer.
                            upcomingShiftDetailsActivity.noShowUpdateServer(UpcomingShiftDetailsActivity.item!!.t0100RioObj.plugFee)
                        }
                    } else {
                        // The server's own message becomes the dialog body; both buttons only
                        // dismiss.
                        CustomAlertUtils.showCustomDialog(
                            upcomingShiftDetailsActivity,
                            R.drawable.tick,
                            "",
                            response.body()!!.responseMessage,
                            upcomingShiftDetailsActivity.getString(R.string.ok),
                            null,
                            true,
                            View.OnClickListener {
                                run {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                }
                            },
                            View.OnClickListener {
                                run {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                }
                            }
                        )
                    }
                }
            } else {
                // A 2xx answer without a body shows the same "got error" toast as an HTTP error.
                Toast.makeText(upcomingShiftDetailsActivity, "got error", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(upcomingShiftDetailsActivity, "got error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(
        call: Call<UpdateOfferStatusModel>,
        t: Throwable
    ) {
        // A network failure stops progress and shows the throwable's message.
        Utils.stopProgress()
        Toast.makeText(upcomingShiftDetailsActivity, t.message, Toast.LENGTH_LONG).show()
    }

}
