/*
 * Lists eleven fixed restaurant types as rows, each with an icon and a label. onBindViewHolder
 * picks the label and icon by position from hardcoded values rather than from data, and
 * getItemCount returns the matching count of 11. No click handling is attached, so the rows are
 * for display only.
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

class RioRestaurantTypeAdapter(mCon: Context) :
    RecyclerView.Adapter<RioRestaurantTypeAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.restaurant_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions 0 to 2 get the tick icon and positions 3 to 10 get the plus1 icon. For
        // example, position 4 shows plus1 with "Sports Bar". Each branch sets both the icon and
        // the text, so a recycled holder never keeps a previous row's values.
        if (position == 0) {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.restaurant_type_textview.text = "Fine Dinning"
        } else if (position == 1) {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.restaurant_type_textview.text = "Casual Dinning"
        } else if (position == 2) {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.restaurant_type_textview.text = "Dinner"
        } else if (position == 3) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "BAR"
        } else if (position == 4) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Sports Bar"
        } else if (position == 5) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Franchise Sit Diwn"
        } else if (position == 6) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Pub"
        } else if (position == 7) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Franchise Quick Service"
        } else if (position == 8) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Banquet Hall"
        } else if (position == 9) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Catering Hall"
        } else if (position == 10) {
            holder.sign_image.setImageResource(R.drawable.plus1)
            holder.restaurant_type_textview.text = "Country Club"
        }

    }

    override fun getItemCount(): Int {
        // This count must stay equal to the number of branches in onBindViewHolder. A larger count
        // would leave extra rows showing whatever the layout or a recycled holder last showed, and
        // a smaller one would hide the last types.
        return 11
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sign_image: ImageView
        var restaurant_type_textview: TextView

        init {
            // Both views are looked up once per holder, so binding only sets their contents.
            sign_image = itemView.findViewById(com.cynenex.R.id.sign_image)
            restaurant_type_textview = itemView.findViewById(com.cynenex.R.id.restaurant_type_textview)
        }
    }
}
