/*
 * Shows a list of filter labels, one string per row, from `filterArray`, which is empty by
 * default.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RifFilterAdapter(mCon: Context?, var filterArray: ArrayList<String> = arrayListOf()) : RecyclerView.Adapter<RifFilterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rif_search_fileter_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The text view is looked up on each bind because the holder caches no view references. Each
    // row shows the string at its position unchanged.
    holder.itemView.findViewById<TextView>(R.id.filter_item_adapter_text).text = filterArray[position]
    }

    override fun getItemCount(): Int {
        return filterArray.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!){

    }
}
