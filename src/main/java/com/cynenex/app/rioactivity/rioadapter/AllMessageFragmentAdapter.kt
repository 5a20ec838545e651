/*
 * Shows placeholder archive-message rows, with the count held in rowCount rather than in any data
 * list. removeItem shrinks that count and tells RecyclerView which row went away so it can animate
 * out.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class AllMessageFragmentAdapter(mCon: Context?): RecyclerView.Adapter<AllMessageFragmentAdapter.ViewHolder>() {
    private var rowCount = 8

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rif_archive_messages_row_items, parent, false)
        return ViewHolder(v)
    }

    /**
     * The decrement must come before notifyItemRemoved so that getItemCount already reports the
     * smaller size when RecyclerView checks it. For example, removing one row from 8 leaves 7.
     */
    fun removeItem(position:Int){
        rowCount--
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
    // This starts at eight rows, and binding leaves them untouched, so every row shows
    // rif_archive_messages_row_items as inflated.
    return rowCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    }

}
