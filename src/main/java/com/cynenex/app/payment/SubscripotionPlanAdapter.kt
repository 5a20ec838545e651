/*
 * Renders subscription plans as cards, styles each card by its isSelected flag and reports taps
 * through PlanClickedListener. The adapter never sets isSelected itself. A changed selection shows
 * only after update is called with new data, which replaces the list and redraws every row.
 */
package com.cynenex.app.payment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.Subscription

class SubscripotionPlanAdapter(var mCon: Context?, var list: ArrayList<Subscription>, var onplanClickedListener: PlanClickedListener) : RecyclerView.Adapter<SubscripotionPlanAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rio_plan_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.timeTextView.text = list[position].description
        // Two decimals in the default locale, between a dollar sign and a trailing slash: an
        // amount of 9.5 becomes "$9.50/".
        holder.priceTextView.text = "$" + String.format("%.2f", list[position].amount) + "/"
        // Shows validityMonth with a leading space and " Days" after it, so 30 gives " 30 Days".
        holder.subscribtion_package_validity_date_text.text = " " + list[position].validityMonth + " Days"
        var text: String = ""
        // A null featuresList gives empty text. Otherwise each feature is prefixed by a newline,
        // so ["A", "B"] becomes "\nA\nB", starting with a blank line.
        if (list[position].featuresList != null) {
            for (item in list[position].featuresList!!) {
                text = text + "\n" + item
            }
        }
        holder.textView83.text = text
        // Both branches set all five styled properties, because recycled holders keep the colors
        // and background of whatever row they showed before.
        if (list[position].isSelected) {
            holder.textView83.setTextColor(Color.parseColor("#ffffff"))
            holder.textView81.setTextColor(Color.parseColor("#ffffff"))
            holder.timeTextView.setTextColor(Color.parseColor("#ffffff"))
            holder.priceTextView.setTextColor(Color.parseColor("#ffffff"))
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.blue_bg)
        } else {
            holder.timeTextView.setTextColor(Color.parseColor("#e65353"))
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.white_bg)
            holder.priceTextView.setTextColor(ContextCompat.getColor(mCon!!, R.color.colorLightPrimary))
            holder.textView83.setTextColor(Color.parseColor("#6a6a6a"))
            holder.textView81.setTextColor(Color.parseColor("#6a6a6a"))
        }
        holder.plan_constrainLayout.setOnClickListener {
            // Reports the row's Subscription as it was at this bind. The listener decides what a
            // tap does to selection.
            onplanClickedListener.onPlanClicked(list[position])
        }
    }

    fun update(lisst: ArrayList<Subscription>) {
        // Copies the given items into a fresh list, so later changes to the caller's list do not
        // reach the adapter, then redraws every row.
        list = ArrayList()
        list.addAll(lisst)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var subscribtion_package_validity_date_text: TextView = itemView.findViewById(R.id.subscribtion_package_validity_date_text)
        var timeTextView: TextView = itemView.findViewById(R.id.timeTextView)
        var priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        var plan_constrainLayout: ConstraintLayout = itemView.findViewById(R.id.plan_constrainLayout)
        var textView81: TextView = itemView.findViewById(R.id.textView81)
        var textView83: TextView = itemView.findViewById(R.id.textView83)

    }
}
