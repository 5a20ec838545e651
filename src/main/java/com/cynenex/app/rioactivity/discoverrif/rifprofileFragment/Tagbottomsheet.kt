/*
 * Shows the tag_bottomsheet layout as a Material bottom sheet whose card opens
 * DiscoverRifActivity. onCreateDialog sets the content, makes this fragment the card's click
 * listener and keeps the sheet's behavior in bottomSheetBehavior. onStart later uses that field to
 * expand the sheet, so it depends on onCreateDialog having run first. When the dialog is shown,
 * setupFullHeight sizes the sheet container to its content and expands it again.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenex.app.R
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity

import java.util.Objects

class Tagbottomsheet : BottomSheetDialogFragment(), View.OnClickListener {
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var job_type_recycler_filter: RecyclerView? = null
    var filter_restaurant_type_recycler: RecyclerView? = null
    var goImageBtn: ImageView? = null
    var discover_rif_card: CardView? = null



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        val contentView: View = View.inflate(this.context, R.layout.tag_bottomsheet, null)

        bottomSheetDialog.setContentView(contentView)
        discover_rif_card = contentView.findViewById(R.id.discover_rif_card)
        discover_rif_card?.setOnClickListener(this)
        // After setContentView, the content's parent is the dialog's sheet container.
        // BottomSheetBehavior.from needs that view, not the content itself.
        val parent: Any = contentView.parent
        Objects.requireNonNull(parent, "null cannot be cast to non-null type android.view.View")
        bottomSheetBehavior = BottomSheetBehavior.from(parent as View)
        bottomSheetDialog.setOnShowListener(
            DialogInterface.OnShowListener { dialog ->
                Objects.requireNonNull(
                    dialog,
                    "null cannot be cast to non-null type com.google.android.material.bottomsheet.BottomSheetDialog"
                )
                setupFullHeight(dialog as BottomSheetDialog?)
            })
        return bottomSheetDialog
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog?) {
        // design_bottom_sheet is the Material library's id for the sheet container; the cast
        // assumes it is a FrameLayout.
        val bottomSheet =
            bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
        if (layoutParams != null) {
            // Wrap content lets the sheet be as tall as its layout instead of a fixed height; null
            // params are left unchanged.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }


        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStart() {
        super.onStart()
        // Sets the expanded state on each start, so the sheet opens fully instead of at its peek
        // height.
        bottomSheetBehavior!!.state =
            BottomSheetBehavior.STATE_EXPANDED //set default  state to Expanded

    }

    override fun onClick(view: View) {
        // Starts DiscoverRifActivity from the host activity; the sheet itself is not dismissed
        // here.
        if (view.id == R.id.discover_rif_card) {
            startActivity(Intent(activity, DiscoverRifActivity::class.java))
        }
    }
}
