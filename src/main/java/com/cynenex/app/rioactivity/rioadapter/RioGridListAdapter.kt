/*
 * Fills a RecyclerView with eight fixed job cards, each with a role title, a picture, a
 * requirement line and a venue name. onCreateViewHolder inflates a card and caches its four views,
 * and onBindViewHolder picks the content by position. Every card's click calls onProfileClick on
 * the RifClick given at construction.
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
 * mRifClick is read at click time, so replacing it redirects clicks on cards already shown.
 */
class RioGridListAdapter(mCon: Context?, var mRifClick: RifClick

) : RecyclerView.Adapter<RioGridListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the card to the
        // parent, while the card still gets the parent's layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_grid_list_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each branch sets all four views, so a holder reused from another position is fully
     * overwritten. A position with no branch would keep the old content.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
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
        }else if (position == 4) {
            holder.restaurant_Name.setText("Bartender")
            holder.first_imageView.setImageResource(R.drawable.bartenders)
            holder.requirement_textview.setText("Bartenders Need for events")
            holder.restaurant_name_view.setText("Loresm Bar")
        } else if (position == 5) {
            holder.restaurant_Name.setText("Prep Cook")
            holder.first_imageView.setImageResource(R.drawable.prep_cook)
            holder.requirement_textview.setText("Prep cook Needed for restaurant")
            holder.restaurant_name_view.setText("GRAMERCY TAVERN")
        } else if (position == 6) {
            holder.restaurant_Name.setText("Hostess")
            holder.first_imageView.setImageResource(R.drawable.hostess)
            holder.requirement_textview.setText("Hostess for a restaurant")
            holder.restaurant_name_view.setText("ACME RESTAURANT")
        }else if (position == 7) {
            holder.restaurant_Name.setText("Waiter/Waitress")
            holder.first_imageView.setImageResource(R.drawable.waiter)
            holder.requirement_textview.setText("Waiter Need for an event")
            holder.restaurant_name_view.setText("ACME CATERERS")
        }
    }

    override fun getItemCount(): Int {
        // Eight cards, positions 0 to 7. Raising this without adding branches would leave the new
        // cards with recycled or layout-default content.
        return 8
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

            // The listener is attached once per holder and passes no position, so every card
            // triggers the same callback whatever it shows.
            itemView.setOnClickListener { v: View? ->
                mRifClick.onProfileClick()
            }
        }
    }

}
