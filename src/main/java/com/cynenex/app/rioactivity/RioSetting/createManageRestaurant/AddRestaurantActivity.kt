/*
 * Shows the add-restaurant screen from add_restaurant_activity and returns to the previous screen
 * when the image_back view is tapped.
 */
package com.cynenex.app.rioactivity.RioSetting.createManageRestaurant

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class AddRestaurantActivity : BaseActivity() {

    var back_screen: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_restaurant_activity)
        // back_screen is nullable, so if the layout has no image_back view the safe call below
        // simply attaches no listener.
        back_screen = findViewById(R.id.image_back)
        back_screen?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }
}
