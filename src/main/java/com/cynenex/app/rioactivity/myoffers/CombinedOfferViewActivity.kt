/*
 * Activity whose creation only defers to BaseActivity, setting no layout itself.
 */
package com.cynenex.app.rioactivity.myoffers

import android.os.Bundle

import com.cynenex.app.BaseActivity

class CombinedOfferViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
