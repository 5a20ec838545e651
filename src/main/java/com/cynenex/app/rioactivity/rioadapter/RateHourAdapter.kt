/*
 * Shows a fixed three-row summary of one shift: the hourly rate, the shift date and the shift
 * time. Each row is inflated from shift_row_items and has a value text and a label text. The
 * values are read from the constructor properties at bind time, so changing a property shows only
 * after the rows are bound again.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RateHourAdapter
    (var combinetime: String, var paymentValue: String?, var shiftFromDateFormated: String?) :
    RecyclerView.Adapter<RateHourAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.shift_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position alone picks both the value and the label. For example, paymentValue "15" at
        // position 0 shows "$15" over "Per Hour".
        if (position == 0) {
            // A null paymentValue leaves the rate row blank.
            holder.rate_textview.setText(paymentValue?.let { "$" + it } ?: "")
            holder.hour_Textview.setText("Per Hour")
        } else if (position == 1) {
            // A null date or time string passed to setText leaves the value text empty.
            holder.rate_textview.setText(shiftFromDateFormated)
            holder.hour_Textview.setText("Shift Date")
        } else if (position == 2) {
            holder.rate_textview.setText(combinetime)
            holder.hour_Textview.setText("Shift Time")
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at 3, so positions 0 to 2 are the only ones bound.
        return 3
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rate_textview: TextView
        var hour_Textview: TextView

        init {
            rate_textview = itemView.findViewById(R.id.rate_textview)
            hour_Textview = itemView.findViewById(R.id.hour_Textview)
        }
    }

}
