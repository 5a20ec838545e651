/*
 * Loads the offer shown on the watchlist details screen. onResponse stores the first offer of the
 * answer in the activity's item. It then either draws the offer with setUIData or, when the offer
 * has moved to another state and has a RIF assigned, shows a "no longer available" dialog whose OK
 * closes the screen. A null body closes the screen with a toast. A network failure only shows a
 * toast and stops the progress indicator.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View
import android.widget.Toast
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.model.DiscoverOfferModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferListCallback(
    private val watchlistShiftDetailsActivity: WatchlistShiftDetailsActivity,
) :
    Callback<DiscoverOfferModel> {
    override fun onFailure(call: Call<DiscoverOfferModel>, t: Throwable) {
        Toast.makeText(
            watchlistShiftDetailsActivity.applicationContext,
            " list error",
            Toast.LENGTH_SHORT
        ).show()
        NotiUtils.stopProgress()
    }

    override fun onResponse(
        call: Call<DiscoverOfferModel>,
        response: Response<DiscoverOfferModel>
    ) {
        NotiUtils.stopProgress()
        // The null-body check comes first. A non-2xx answer carries no parsed body, so it also
        // lands in the closing branch.
        if (response.body() != null) {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    // An empty list only stops progress: item keeps its earlier value and
                    // setUIData is not called.
                    if (response.body()!!.size != 0) {
                        watchlistShiftDetailsActivity.item = response.body()!![0]
                        // An offer in any other known state that already has a RIF assigned is gone
                        if (watchlistShiftDetailsActivity.item!!.offerAppliedStatus != null && watchlistShiftDetailsActivity.item!!.offerAppliedStatus != "APPLIED" && watchlistShiftDetailsActivity.item!!.offerAppliedStatus != "OPEN" && watchlistShiftDetailsActivity.item!!.offerAppliedStatus != "REQUEST_SENT") {
                            // For example, a status other than APPLIED, OPEN or REQUEST_SENT with
                            // t0041RifObj set gets the dialog. The same status with no RIF object
                            // is drawn normally.
                            if (watchlistShiftDetailsActivity.item!!.t0041RifObj != null) {
                                CustomAlertUtils.showCustomDialog(
                                    watchlistShiftDetailsActivity, R.drawable.tick, "",
                                    "This offer is no longer available",
                                    watchlistShiftDetailsActivity.getString(R.string.ok), null, false,
                                    View.OnClickListener {
                                        // OK dismisses the dialog and then closes the details
                                        // screen.
                                        run {
                                            CustomAlertUtils.mdialog!!.dismiss()
                                            watchlistShiftDetailsActivity.finish()
                                        }
                                    },
                                    View.OnClickListener {
                                        run {
                                            CustomAlertUtils.mdialog!!.dismiss()
                                        }
                                    })
                            } else {
                                // A changed status without an assigned RIF is still shown.
                                watchlistShiftDetailsActivity.setUIData()
                            }
                        } else {
                            watchlistShiftDetailsActivity.setUIData()
                        }
                    }
                }
            }
        } else {
            // A missing body means there is nothing to draw, so the user is told and the screen
            // closes.
            Toast.makeText(
                watchlistShiftDetailsActivity.applicationContext,
                "No offer Information",
                Toast.LENGTH_SHORT
            )
                .show()
            watchlistShiftDetailsActivity.finish()
        }
    }

}
