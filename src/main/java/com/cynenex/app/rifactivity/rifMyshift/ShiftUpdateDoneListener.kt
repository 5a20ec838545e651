/*
 * Click handler whose body is empty, so a click on it has no effect.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.view.View

object ShiftUpdateDoneListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
