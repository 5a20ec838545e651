/*
 * Shows a borderless dialog whose whole content is one spinning ProgressBar, with a transparent
 * window background so only the spinner is visible.
 */
package com.cynenex.app.videoViewPackage.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/** The app's busy indicator: a borderless dialog holding one spinning ProgressBar. */
class CustomProgressDialog(context: Context?) : Dialog(context!!) {

    var progressBar: ProgressBar? = null

    init {
        // Must come before setContentView, since window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressBar = ProgressBar(context)
        setContentView(progressBar!!)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
