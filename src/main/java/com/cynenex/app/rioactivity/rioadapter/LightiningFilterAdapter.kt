/*
 * Shows a list of strings in a RecyclerView with one row per entry of filterArray. Rows are
 * inflated from the filter layout, and their text is set when bound.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

import java.util.ArrayList

class LightiningFilterAdapter(
    mCon: Context?,
    var filterArray: ArrayList<String?> = ArrayList()
) : RecyclerView.Adapter<LightiningFilterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lightning_search_fileter_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * The text view is looked up on every bind instead of being cached in the holder. A null entry
     * in filterArray leaves the row's text empty.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val FilterName = holder.itemView.findViewById<TextView>(R.id.filter_item_adapter_text)
        FilterName.text = filterArray[position]
    }

    /**
     * The count is read from filterArray at the moment RecyclerView asks for it, so a newly
     * assigned or changed list only shows up once RecyclerView queries the adapter again.
     */
    override fun getItemCount(): Int {
        return filterArray.size
    }

    /**
     * The `!!` throws a NullPointerException if it is given a null view.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
