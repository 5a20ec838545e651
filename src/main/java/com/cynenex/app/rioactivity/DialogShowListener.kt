/*
 * On dialog show, expands the filter sheet to full height, then loads its data.
 */
package com.cynenex.app.rioactivity

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DialogShowListener(private val sheet: RioFilterSheet) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The cast throws if the shown dialog is null or not a BottomSheetDialog.
        val dialog = di as BottomSheetDialog
        sheet.setupFullHeight(dialog)
        sheet.getdata()
    }
}
