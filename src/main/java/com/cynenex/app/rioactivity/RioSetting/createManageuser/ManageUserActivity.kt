/*
 * Lists users in a two-column grid, goes back on image_back and opens AddUserActivity from the
 * floating button. All wiring happens once in onCreate. The three views are kept in nullable
 * fields and touched only through safe calls. The order of wiring does not matter, since none of
 * the listeners depends on another.
 */
package com.cynenex.app.rioactivity.RioSetting.createManageuser

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioadapter.ManageUserAdapter

class ManageUserActivity : BaseActivity() {

    var manageUser_recyclerview: RecyclerView? = null
    var add_user_float: FloatingActionButton? = null
    var image_back: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.manage_user_activity_layout)
        manageUser_recyclerview = findViewById(R.id.manageUser_recyclerview)

        // super@ManageUserActivity below calls BaseActivity's onBackPressed directly.
        image_back = findViewById(R.id.image_back)
        image_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                super@ManageUserActivity.onBackPressed()
            }
        })

        // Two columns per row, matching the restaurant management grid.
        manageUser_recyclerview?.layoutManager = GridLayoutManager(applicationContext, 2)
        // The adapter gets only the application context; the activity supplies no user list of its
        // own.
        manageUser_recyclerview?.adapter = ManageUserAdapter(applicationContext)

        add_user_float = findViewById(R.id.add_user_float)
        add_user_float?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // AddUserActivity's own back arrow returns to this screen.
                startActivity(Intent(applicationContext, AddUserActivity::class.java))
            }

        })

    }
}
