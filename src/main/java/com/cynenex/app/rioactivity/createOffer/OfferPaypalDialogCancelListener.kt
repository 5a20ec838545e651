/*
 * Cancel handler for the PayPal prompt, which does nothing when clicked.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

object OfferPaypalDialogCancelListener : View.OnClickListener {
    override fun onClick(v: View?) {
        //empty listener
    }
}
