/*
 * Supplies a RecyclerView with rows inflated from the watchlist shift row layout; each holder
 * finds its card view once, when it is created.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class WatchlistShiftAdapter(var context: Activity?) :
    RecyclerView.Adapter<WatchlistShiftAdapter.ViewHolder>() {
    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while parent still
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.watchlist_shift_profile_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is fixed at four and no list is read, so four rows are always shown.
        return 4
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var watchlist_shift_cardview: CardView = itemView.findViewById(R.id.watchlist_shift_cardview)
    }

}
