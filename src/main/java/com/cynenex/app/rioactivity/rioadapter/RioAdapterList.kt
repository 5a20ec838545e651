/*
 * Shows a fixed list of four job rows in a RecyclerView, each with a role title, a picture, a
 * short requirement line and a venue name. RecyclerView reads getItemCount for the row count,
 * calls onCreateViewHolder to inflate a row and cache its views in a ViewHolder, then calls
 * onBindViewHolder to fill that row by position. Clicking any row calls the RifClick passed in at
 * construction, and no position is sent with it.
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
import com.cynenex.app.rioactivity.discoverrif.RifClick

/**
 * mRifClick is a var that the click lambda reads when the click happens, so assigning a new
 * RifClick redirects clicks on rows already on screen.
 */
class RioAdapterList(mCon: Context?, var mRifClick: RifClick
) : RecyclerView.Adapter<RioAdapterList.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_adapter_list_adapter, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        // Positions run 0 to 3, and this count must match the branches in onBindViewHolder. A
        // position with no branch would leave a reused holder showing the previous row's content.
        return 4;
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // Fixed sample entries, chosen by position
        if (position == 0) {
            holder.restaurant_Name.setText("Waiter/Waitress")
            holder.first_imageView.setImageResource(R.drawable.waiter)
            holder.requirement_textview.setText("Waiter Need for an event")
            holder.restaurant_name_view.setText("ACME CATERERS")
        } else if (position == 1) {
            holder.restaurant_Name.setText("Bartender")
            holder.first_imageView.setImageResource(R.drawable.bartenders)
            holder.requirement_textview.setText("Bartenders Need for events")
            holder.restaurant_name_view.setText("Loresm Bar")
        } else if (position == 2) {
            holder.restaurant_Name.setText("Prep Cook")
            holder.first_imageView.setImageResource(R.drawable.prep_cook)
            holder.requirement_textview.setText("Prep cook Needed for restaurant")
            holder.restaurant_name_view.setText("GRAMERCY TAVERN")
        } else if (position == 3) {
            holder.restaurant_Name.setText("Hostess")
            holder.first_imageView.setImageResource(R.drawable.hostess)
            holder.requirement_textview.setText("Hostess for a restaurant")
            holder.restaurant_name_view.setText("ACME RESTAURANT")
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var restaurant_Name: TextView
        var first_imageView: ImageView
        var requirement_textview: TextView
        var restaurant_name_view: TextView

        init {
            restaurant_Name = itemView.findViewById(R.id.restaurant_Name)
            first_imageView = itemView.findViewById(R.id.first_imageView)
            requirement_textview = itemView.findViewById(R.id.requirement_textview)
            restaurant_name_view = itemView.findViewById(R.id.restaurant_name_view)
            // The listener is set once per holder rather than on each bind, so a recycled holder
            // keeps it whatever row it later shows.
            itemView.setOnClickListener { v: View? ->
                mRifClick.onProfileClick()
            }

        }
    }
}
