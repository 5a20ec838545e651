/*
 * Shows the existing restaurants in a two-column grid and offers two ways out: the floating button
 * opens AddRestaurantActivity on top of this screen, and the image_back view goes back. Everything
 * is wired once in onCreate. The views are held in nullable fields and reached through safe calls,
 * so a missing view id leaves that part unwired rather than failing.
 */
package com.cynenex.app.rioactivity.RioSetting.createManageRestaurant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioadapter.ManageRestarunatAdapter

class CreateManageRestaurant : BaseActivity() {

    var manage_restuarant_recyler: RecyclerView? = null
    var add_restaurant_float: FloatingActionButton? = null
    var back_screen: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_manage_restaurant_layout)
        manage_restuarant_recyler = findViewById(R.id.manage_restuarant_recyler)
        // The 2 is the column count, so items are laid out two per row.
        manage_restuarant_recyler?.layoutManager = GridLayoutManager(applicationContext, 2)
        // The activity hands the adapter only the application context and no data, so whatever the
        // grid shows is decided inside ManageRestarunatAdapter.
        manage_restuarant_recyler?.adapter =
            ManageRestarunatAdapter(applicationContext)
        add_restaurant_float = findViewById(R.id.add_restaurant_float)
        add_restaurant_float?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The add screen is stacked above this one, so its back action returns here.
                startActivity(
                    Intent(
                        applicationContext,
                        AddRestaurantActivity::class.java
                    )
                )
            }
        })
        back_screen = findViewById(R.id.image_back)
        back_screen?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })


    }

}
