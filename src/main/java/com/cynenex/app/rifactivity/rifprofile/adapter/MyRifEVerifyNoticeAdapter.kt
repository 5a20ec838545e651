/*
 * Lists e-verify notice names, one text row each, and forwards a tap on a row's cancel icon to
 * ClickOnAddEverifyNotice with that row's name. The adapter never edits the list itself; update
 * swaps in a new list reference and redraws every row.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddEverifyNotice

import java.util.ArrayList

class MyRifEVerifyNoticeAdapter(
    var mCon: Context?,
    var onDeleteEverifyNotice: ClickOnAddEverifyNotice,
    var e_VerifyNoticeNameList: ArrayList<String>?
) :
    RecyclerView.Adapter<MyRifEVerifyNoticeAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var e_verifyDocTextview: TextView = itemView.findViewById(R.id.e_verifyDocTextview)
        var delete_picture: ImageView = itemView.findViewById(R.id.cancelNoticeImageview)
        var docImageview: ImageView = itemView.findViewById(R.id.docImageview)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.e_verifyDocTextview.text = e_VerifyNoticeNameList?.get(position)
        // The listener is reset on every bind, so a recycled view reports the name of its current
        // row, not an earlier one.
        holder.delete_picture.setOnClickListener {
            // The callback receives the name string rather than the index.
            onDeleteEverifyNotice.clickOnDeleteEVerifyNotice(e_VerifyNoticeNameList?.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.my_rif_everify_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null whenever RecyclerView asks for the count, and an empty list
        // yields no rows.
        return e_VerifyNoticeNameList?.size!!
    }

    fun update(mlist: ArrayList<String>) {
        // The caller's list is stored by reference, so later changes to it appear on the next
        // rebind.
        this.e_VerifyNoticeNameList = mlist
        notifyDataSetChanged()
    }

}
