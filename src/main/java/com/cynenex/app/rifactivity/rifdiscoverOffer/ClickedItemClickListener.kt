/*
 * Singleton click listener that ignores every tap on its view.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.view.View

object ClickedItemClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No-op
    }
}
