/*
 * Binds a list of strings to time-slot rows inflated from restaurant_type_filter_adapter, one row
 * per entry. An entry equal to "@selected" gets white tint and text on no_selected_constraint; any
 * other entry gets buttonColor tint and text on constraint_lay_bg. The list is held by reference
 * and sized in getItemCount, so callers change it and then notify the adapter. Underscores in the
 * shown text become spaces.
 */
package com.cynenex.app.rioactivity.discoverrif.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

/**
 * mCon must be non-null when rows are bound, since each bind dereferences it with !!.
 */
class timeslotadapter(val mCon: Context?, var shiftlistarraylist: ArrayList<String>) :
    RecyclerView.Adapter<timeslotadapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sign_image: ImageView=itemView.findViewById(com.cynenex.R.id.sign_image)
        var restaurant_type_textview: TextView=itemView.findViewById(com.cynenex.R.id.restaurant_type_textview)
        var constartint_lay: ConstraintLayout =itemView.findViewById(com.cynenex.R.id.constartint_lay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.restaurant_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every branch sets all four view properties, so a recycled holder is fully restyled.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An entry equal to the "@selected" marker is drawn in the selected style
        if (shiftlistarraylist[position] == "@selected") {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.white))
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!,R.color.white))
            holder.constartint_lay.setBackgroundResource(R.drawable.no_selected_constraint)
            holder.restaurant_type_textview.text = shiftlistarraylist[position]!!.replace("@selected", "").replace("_"," ")

        } else {

            // Plain rows also get the tick icon, so state shows only through tint, text colour and
            // background.
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!,R.color.buttonColor))
            holder.constartint_lay.setBackgroundResource(R.drawable.constraint_lay_bg)
            // For example, "09:00_AM" is shown as "09:00 AM".
            holder.restaurant_type_textview.text = shiftlistarraylist[position]!!.replace("_"," ")

        }
    }

    override fun getItemCount(): Int {
        return shiftlistarraylist.size
    }
}
