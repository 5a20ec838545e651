/*
 * Click listener whose onClick ignores the view and does nothing when invoked.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.view.View

object NoShowPayAlertClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
