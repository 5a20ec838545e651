/*
 * Entry screen offering sign-up and login. Sign-up leads to the terms agreement screen before
 * registration, while login opens Login directly. Both handlers ignore their View argument.
 */
package com.cynenex.app.uidesign

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class Launch : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launch_activity)
    }
    fun singUpClick(view: View) {
        startActivity(Intent(this.applicationContext, AgreeTermsConditionActivity::class.java))
    }
    fun loginClick(view: View) {
        startActivity(Intent(this.applicationContext, Login::class.java))

    }

}
