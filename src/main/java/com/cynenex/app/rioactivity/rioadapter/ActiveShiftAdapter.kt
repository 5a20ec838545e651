/*
 * Gives a RecyclerView exactly two rows, each inflated from shift_profile_row_items. Binding does
 * nothing, so both rows show that layout unchanged, whatever the context passed in.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class ActiveShiftAdapter(var context: Activity?) :
    RecyclerView.Adapter<ActiveShiftAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.shift_profile_row_items, parent, false)
        return ViewHolder(view)

    }

    /**
     * The count is a constant and is not tied to any data, so the list always shows exactly two
     * identical rows.
     */
    override fun getItemCount(): Int {
        return 2

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    /**
     * Looks up active_shift_cardview once, when the holder is created, so it is not looked up
     * again on each bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var active_shift_cardview: CardView = itemView.findViewById(R.id.active_shift_cardview)

    }
}
