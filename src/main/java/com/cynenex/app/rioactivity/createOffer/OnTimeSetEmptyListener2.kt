/*
 * Another click listener whose onClick does nothing at all.
 */
package com.cynenex.app.rioactivity.createOffer

import android.view.View

object OnTimeSetEmptyListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
       //empty listener
    }
}
