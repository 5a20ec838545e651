/*
 * Shows eight archive rows inflated from archive_messages_row_items. The holder keeps no views and
 * onBindViewHolder sets nothing, so every row shows only the layout's own content.
 */
package com.cynenex.app.rioactivity.message.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class ArchivedMessageAdapter: RecyclerView.Adapter<ArchivedMessageAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.archive_messages_row_items, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

    }

    override fun getItemCount(): Int {
        // Fixed at eight rows; no list backs this adapter.
        return 8
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

}
