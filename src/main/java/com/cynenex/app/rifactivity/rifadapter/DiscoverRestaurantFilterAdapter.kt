/*
 * Shows a fixed row of three filter chips whose labels, for type, rating and distance, are
 * hard-coded by position in onBindViewHolder. The item count is always 3, so no other position is
 * bound, and the cross icon is looked up but given no behaviour here.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class DiscoverRestaurantFilterAdapter(mCon: Context): RecyclerView.Adapter<DiscoverRestaurantFilterAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cross_image: ImageView = itemView.findViewById(R.id.cross_image)
        var filter_textview: TextView = itemView.findViewById(R.id.filter_textview)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.discover_restaurant_fileter_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Positions 0 to 2 map to the three labels, and getItemCount keeps the position within that
     * range.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(position == 0){
            holder.filter_textview.text = "Type:All"
        }else if(position ==1){
            holder.filter_textview.text = "Rating: 4.5"
        }else if(position == 2){
            holder.filter_textview.text = "Distance: 5miles"
        }
    }

    override fun getItemCount(): Int {
        return 3

    }
}
