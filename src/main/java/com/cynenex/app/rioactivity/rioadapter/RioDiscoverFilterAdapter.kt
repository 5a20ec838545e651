/*
 * Lists three fixed filter labels in a RecyclerView, each row inflated from a layout with a text
 * label and a cross image. getItemCount gives three rows, and onBindViewHolder writes each row's
 * label by position.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RioDiscoverFilterAdapter(mCon: Context?) : RecyclerView.Adapter<RioDiscoverFilterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_search_fileter_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 3
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cross_image: ImageView
        var filter_textview: TextView

        init {
            // Only the label changes on bind, so cross_image shows whatever the layout gives it,
            // and this adapter sets no click listener on it.
            cross_image = itemView.findViewById(R.id.cross_image)
            filter_textview = itemView.findViewById(R.id.filter_textview)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            // Each label joins a filter name and its value; for example, position 1 shows a
            // distance of 5 miles.
            holder.filter_textview.text = "Type:All"
        } else if (position == 1) {
            holder.filter_textview.text = "Distance:5miles"
        } else if (position == 2) {
            holder.filter_textview.text = "Shift Time:10:00"
        }
    }
}
