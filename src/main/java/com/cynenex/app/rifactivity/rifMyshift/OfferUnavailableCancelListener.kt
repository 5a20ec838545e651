/*
 * Click handler for the cancel button of the offer-unavailable dialog, and it does nothing.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View

object OfferUnavailableCancelListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
