/*
 * Shows rio_challange_layout and nothing more: onCreate sets no listeners and loads no data.
 */
package com.cynenex.app.rioactivity

import android.annotation.SuppressLint
import android.os.Bundle

import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class RioChellangeActivity : BaseActivity() {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_challange_layout)
    }
}
