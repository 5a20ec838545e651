/*
 * Shows exactly three fixed rows of shift facts, each pairing a value with a label in the
 * shift_row_items layout. Row 0 is the hourly pay, row 1 the shift date and row 2 the shift time.
 * The constructor values are kept in mutable properties that are read at bind time, so a change
 * shows only once rows are bound again.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RifRateHourAdapter(combinetime: String, paymentValue: String?, shiftFromDateFormated: String?) :
    RecyclerView.Adapter<RifRateHourAdapter.ViewHolder>() {
    var paymentValue = paymentValue
    var shiftFromDateFormated = shiftFromDateFormated
    var combinetime = combinetime
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shift_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            // A null pay shows an empty value, otherwise a "$" prefix is added, e.g. "15" gives
            // "$15".
            holder.rate_textview.text = paymentValue?.let { "$" + it } ?: ""
            holder.hour_Textview.text = "Per Hour"
        }
        if (position == 1) {
            holder.rate_textview.text = shiftFromDateFormated
            holder.hour_Textview.text = "Shift Date"
        }
        if (position == 2) {
            holder.rate_textview.text = combinetime
            holder.hour_Textview.text = "Shift Time"
        }
    }

    override fun getItemCount(): Int {
        // Fixed at three to match the positions 0 to 2 handled in onBindViewHolder.
        return 3
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both ids must exist in shift_row_items, or inflation of the holder fails.
         */
        var rate_textview: TextView = itemView.findViewById(R.id.rate_textview)
        var hour_Textview: TextView = itemView.findViewById(R.id.hour_Textview)


    }
}
