/*
 * Screen that offers one learning link two ways: one text view opens it in a browser and another
 * copies it to the clipboard and confirms with a toast. The activity is itself the click listener
 * only for the back image, which calls onBackPressed. The two text views each get their own
 * anonymous listener, and both use the same literal link.
 */
package com.cynenex.app.rioactivity.learingManagementSystem

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cynenex.app.BaseActivity
import com.cynenex.app.R

/**
 * Implements View.OnClickListener so the back image can pass `this` as its listener and be
 * dispatched through the when in onClick below.
 */
class LearingManagementSystemAtctivity : BaseActivity(), View.OnClickListener {
    var img_back_lms: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learing_management_system)
        img_back_lms = findViewById(R.id.img_back_lms)
        img_back_lms?.setOnClickListener(this)


        findViewById<TextView>(R.id.textView338).setOnClickListener(object : View.OnClickListener
        {
            override   fun onClick(view: View)
           {
                // ACTION_VIEW with an http Uri lets the system choose which installed app handles
                // the link.
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://lms.example/learning")
                )
                startActivity(browserIntent)
            }
        })



        findViewById<TextView>(R.id.learning).setOnClickListener(object : View.OnClickListener {
            override  fun onClick(view: View)
            {
                // Below API 11 only the text-based android.text.ClipboardManager exists, so the
                // link is set as plain text; newer devices use ClipData with the label "Learning".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.text = "http://lms.example/learning"
                } else {
                    val clipboard: android.content.ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    var clip = ClipData
                        .newPlainText("Learning", "http://lms.example/learning");
                    clipboard.setPrimaryClip(clip)

                }

                // Shown after either branch, so the confirmation appears on every API level.
                Toast.makeText(this@LearingManagementSystemAtctivity, "Link Copied", Toast.LENGTH_LONG).show();

            }
        })
    }

    /**
     * Only img_back_lms is registered with this listener, so any other id matches no branch and
     * does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back_lms -> onBackPressed()

        }

    }
}
