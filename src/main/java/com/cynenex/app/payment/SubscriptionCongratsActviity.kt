/*
 * Congratulations screen whose picture and profile button depend on Appcontroller.instance.type.
 * For "RIO" and "RIF" it shows a matching image, and the button opens the matching profile update
 * screen with isFromSignup set. Skip always opens RioHomeActivity. Every move away calls
 * finishAffinity. With any other type the default image stays and the profile button does nothing.
 */
package com.cynenex.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity

class SubscriptionCongratsActviity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.free_lance_congratulation_layout)

        if (Appcontroller.instance.type == "RIO") {
            val congraturlation_profile_img: ImageView = findViewById(R.id.congraturlation_profile_img)
            congraturlation_profile_img.setImageResource(R.drawable.congratsbgrio)
        } else if (Appcontroller.instance.type == "RIF") {
            val congraturlation_profile_img: ImageView = findViewById(R.id.congraturlation_profile_img)
            congraturlation_profile_img.setImageResource(R.drawable.congratsbg)
        }

        val congratulation_update_profile_btn: Button = findViewById(R.id.congratulation_update_profile_btn)
        congratulation_update_profile_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Calling finishAffinity after startActivity closes this activity and those below
                // it in the task, so the new screen becomes the root of the back stack.
                if (Appcontroller.instance.type == "RIO") {
                    startActivity(Intent(this@SubscriptionCongratsActviity, RioProfileUpdateActivity::class.java).putExtra("isFromSignup", true))
                    finishAffinity()
                } else if (Appcontroller.instance.type == "RIF") {
                    startActivity(Intent(this@SubscriptionCongratsActviity, RifProfileUpdateActivity::class.java).putExtra("isFromSignup", true))
                    finishAffinity()
                }
            }
        })

        val imageView62: ImageView = findViewById(R.id.imageView62)
        // Calls the overridden onBackPressed below, whose body is empty, so this tap keeps the
        // user on the screen.
        imageView62.setOnClickListener { v: View? -> onBackPressed() }

        val skip_text: TextView = findViewById(R.id.skip_text)

        skip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Goes to RioHomeActivity whatever the type, with the same isFromSignup extra as
                // the profile button.
                startActivity(Intent(this@SubscriptionCongratsActviity, RioHomeActivity::class.java).putExtra("isFromSignup", true))
                finishAffinity()
            }

        })

    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
