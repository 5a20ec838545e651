/*
 * Shows e-verify poster names as text rows and hands a tap on a row's cancel icon to
 * ClickOnAddEverifyPoster along with that row's name. The list is only read here; changing what is
 * displayed means calling update with a new list, which redraws all rows.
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
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddEverifyPoster

import java.util.ArrayList

class MyRifEVerifyPosterAdapter(
    var mCon: Context?,
    var onDeleteEverifyPoster: ClickOnAddEverifyPoster,
    var e_VerifyPosterNameList: ArrayList<String>?
) :
    RecyclerView.Adapter<MyRifEVerifyPosterAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var e_verifyPosterDocTextview: TextView = itemView.findViewById(R.id.e_verifyPosterDocTextview)
        var delete_picture: ImageView = itemView.findViewById(R.id.cancelPosterImageview)
        var docImageview: ImageView = itemView.findViewById(R.id.docImageview)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.e_verifyPosterDocTextview.text = e_VerifyPosterNameList?.get(position)
        // Each bind replaces the listener, so a reused view always reports its current row's name.
        holder.delete_picture.setOnClickListener {
            // The name is read from the list again at tap time, using the position captured at
            // bind.
            onDeleteEverifyPoster.clickOnDeleteEVerifyPoster(e_VerifyPosterNameList?.get(position))
        }
    }

    fun update(mlist: ArrayList<String>) {
        // The list is kept by reference, so edits the caller makes to it show up after the next
        // refresh.
        this.e_VerifyPosterNameList = mlist
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.my_rif_everify_poster_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must not be null when the count is requested, and an empty list shows nothing.
        return e_VerifyPosterNameList?.size!!
    }


}
