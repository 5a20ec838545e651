/*
 * Click handler for a shift-update dialog button, with an empty body that takes no action.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View

object ShiftUpdateCancelListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
