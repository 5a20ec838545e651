/*
 * Handles the create-offer click by marking the activity's offer input as a draft, then posting it
 * right away or asking for a PayPal account first.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils

class CreateOfferClickListener(val activity: CreateOfferActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.input!!.t0001_OfferStatusObj.lookupValue = Utils.DRAFT
        // A null or empty payPalAccount shows the dialog instead of posting. rioProfileObj and
        // activity.input must both be non-null, or the `!!` throws.
        if(Appcontroller.getInstance().rioProfileObj!!.payPalAccount != null && Appcontroller.getInstance().rioProfileObj!!.payPalAccount!!.isNotEmpty()){
            activity.postOffer(true)
            return
        }

        CustomAlertUtils.showCustomDialog(
            activity,
            R.drawable.tick,
            "Paypal Account",
            "Further to proceed to Create job offer, We need your Pay Pal Account ",
            activity.getString(R.string.yes),
            null,
            false,
            OfferPaypalDialogYesListener(this),
            OfferPaypalDialogCancelListener
        )
    }
}
