/*
 * Shows the given image in a cropper inside a Material bottom sheet and reports the result to an
 * ImageCroperInterface. onCreateDialog builds the view, loads the image asynchronously and wires
 * the close button. Tapping it sends either the cropped bitmap or a cancellation, then dismisses
 * the sheet. When the dialog is shown, and again in onStart, the sheet is forced to full window
 * height and the expanded state.
 */
package com.cynenex.app.rioactivity.rioprofile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenex.app.R
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * Each tap on the close button calls exactly one of onImageCropped or onCancelled on
 * cropinterface.
 */
class ImageCropSheet(var imageUri: Uri, var cropinterface: ImageCroperInterface) :
    BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateDialog and dereferenced with !! in onStart, which the fragment lifecycle runs
     * after the dialog is created.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var ctx: Context? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.image_upload_sheet_layout, null)
        ctx = context
        dialog.setContentView(contentView)


        val cropImageView = contentView.findViewById<CropImageView>(R.id.cropImageView)

        cropImageView.setImageUriAsync(imageUri)

        // After setContentView, the content view's parent is the sheet container that carries the
        // behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View)

        val closeBtn = contentView!!.findViewById<Button>(R.id.close_btn_sheet)
        closeBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The cropper can return null, for example when the async load has not finished,
                // and that case is reported as a cancellation.
                val bitmap: Bitmap?=cropImageView.croppedImage

                if (bitmap == null){
                    cropinterface.onCancelled()
                    dismiss()
                }else{
                    cropinterface.onImageCropped(bitmap)
                    dismiss()
                }

            }

        })


        // The show listener is used because the sheet container and its layout params exist once
        // the dialog window is up.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener{
            override fun onShow(p0: DialogInterface?) {
                val d = p0 as BottomSheetDialog?
              setupFullHeight(d!!)

            }
        })

        return dialog

    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material library's id for the sheet's FrameLayout container.
        val bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        // On a display reporting 2340 heightPixels, the sheet height becomes 2340, filling the
        // window.
        val windowHeight = windowHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private val windowHeight: Int
        private get() {
            // Calculate window height for fullscreen use
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The host context must be an Activity, or the cast throws.
            return displayMetrics.heightPixels
        }

    override fun onStart() {
        super.onStart()
        // Expands the sheet again on each start, so it never opens collapsed at peek height.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(p0: View?) {
        // Does nothing; the close button uses its own anonymous listener instead.
        Log.e("","")
    }
}
