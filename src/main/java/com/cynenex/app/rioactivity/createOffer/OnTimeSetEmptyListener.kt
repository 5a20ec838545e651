/*
 * A click listener that deliberately performs no action when clicked.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

object OnTimeSetEmptyListener : View.OnClickListener {

    override fun onClick(v: View?) {
        //empty listener
    }
}
