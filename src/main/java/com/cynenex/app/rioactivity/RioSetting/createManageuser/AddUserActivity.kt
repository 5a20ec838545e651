/*
 * Shows the add-user form from add_user_activity_layout with a back arrow that closes it.
 */
package com.cynenex.app.rioactivity.RioSetting.createManageuser

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class AddUserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_user_activity_layout)
        // The result of findViewById is used without a null check, so the layout must contain
        // image_back.
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Calls BaseActivity's onBackPressed directly through the labelled super
                // reference.
                super@AddUserActivity.onBackPressed()
            }
        })
    }
}
