/*
 * Fills a RecyclerView with three plan cards whose labels, prices, colours and backgrounds are
 * fixed per position. onCreateViewHolder inflates rio_plan_adapter. The ViewHolder looks up its
 * views once and keeps the text colours they had when inflated. onBindViewHolder paints each card
 * by position and uses those kept colours so that a recycled holder can return to the layout's
 * look after position 0 has turned its text white.
 */
package com.cynenex.app.rioactivity.RIOSingup.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RioPlanAdapter(mCon: Context) : RecyclerView.Adapter<RioPlanAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timeTextView: TextView = itemView.findViewById(R.id.timeTextView)
        var priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        var plan_constrainLayout: ConstraintLayout = itemView.findViewById(R.id.plan_constrainLayout)
        var textView81: TextView = itemView.findViewById(R.id.textView81)
        var textView83: TextView = itemView.findViewById(R.id.textView83)
        /**
         * Captured in the constructor, before any bind changes the views, so these hold the
         * layout's own ColorStateLists; positions 1 and 2 depend on that to undo the white text
         * when they reuse a holder.
         */
        val priceDefaultColors = priceTextView.textColors
        val textView81DefaultColors = textView81.textColors
        val textView83DefaultColors = textView83.textColors

        init {
            itemView.setOnClickListener {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rio_plan_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows come from position, not data. Position 0 sets white text on blue_bg. Positions 1
        // and 2 set timeTextView's colour and restore the layout's own colours for textView81,
        // textView83 and priceTextView.
        if (position==0){
            holder.textView83.setTextColor(Color.parseColor("#ffffff"));
            holder.textView81.setTextColor(Color.parseColor("#ffffff"));
            holder.timeTextView.setTextColor(Color.parseColor("#ffffff"));
            holder.timeTextView.text="On the go"
            holder.priceTextView.setTextColor(Color.parseColor("#ffffff"));

            holder.priceTextView.text="$0"
            // Every branch sets the background, time text and time colour, so a reused holder
            // never keeps these from the row it showed before.
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.blue_bg);
        }else if (position==1){
            holder.timeTextView.text="6 Months"
            holder.priceTextView.setTextColor(holder.priceDefaultColors)
            holder.textView81.setTextColor(holder.textView81DefaultColors)
            holder.textView83.setTextColor(holder.textView83DefaultColors)
            // timeTextView gets an explicit colour here rather than a restored default, since no
            // default is kept for it.
            holder.timeTextView.setTextColor(Color.parseColor("#e65353"));
            holder.priceTextView.text="$200"
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.white_bg);

        }else if (position==2){
            holder.timeTextView.text="1 Year"
            holder.priceTextView.setTextColor(holder.priceDefaultColors)
            holder.textView81.setTextColor(holder.textView81DefaultColors)
            holder.textView83.setTextColor(holder.textView83DefaultColors)
            holder.timeTextView.setTextColor(Color.parseColor("#e65353"));
            holder.priceTextView.text="$300"
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.white_bg);

        }
    }

    /**
     * This count must match the three positions handled in onBindViewHolder; a fourth position
     * would match no branch and keep whatever a reused holder last showed.
     */
    override fun getItemCount(): Int {
        // Fixed set of three plans
        return 3
    }
}
