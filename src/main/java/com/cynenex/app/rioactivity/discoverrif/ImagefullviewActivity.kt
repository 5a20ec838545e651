/*
 * Shows one image full screen: onCreate reads the "Imageurl" extra and Picasso loads that URL, as
 * is, into fullimageView.
 */
package com.cynenex.app.rioactivity.discoverrif

import android.os.Bundle
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.cynenex.app.BaseActivity
import com.cynenex.app.R

class ImagefullviewActivity : BaseActivity() {

    var imageurl: String? = null
    var fullimageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_imagefullview)
        imageurl = intent.getStringExtra("Imageurl")
        fullimageView = findViewById(R.id.fullimageView)
        Picasso.get().load(imageurl).into(fullimageView)

    }
}
