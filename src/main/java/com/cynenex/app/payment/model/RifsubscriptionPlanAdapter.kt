/*
 * Shows a list of Subscription plans in a RecyclerView, one rif_plan_adapter row per plan, with
 * its description, price to two decimals, validity and newline-joined features. Each row's text
 * colors and background follow the plan's isSelected flag. Tapping a row passes that plan to the
 * PlanClickedListener. Calling update swaps in a fresh copy of the list and redraws every row.
 */
package com.cynenex.app.payment.model

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.Subscription
import com.cynenex.app.payment.PlanClickedListener

class RifsubscriptionPlanAdapter(
    var mCon: Context?,
    var list: ArrayList<Subscription>,
    var onplanClickedListener: PlanClickedListener
) : RecyclerView.Adapter<RifsubscriptionPlanAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var subscribtion_package_validity_date_text: TextView = itemView.findViewById(R.id.subscribtion_package_validity_date_text)
        var timeTextView: TextView = itemView.findViewById(R.id.timeTextView)
        var priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        var plan_constrainLayout:ConstraintLayout = itemView.findViewById(R.id.plan_constrainLayout)
        var textView81:TextView = itemView.findViewById(R.id.textView81)
        var textView83:TextView = itemView.findViewById(R.id.textView83)

    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        var itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.rif_plan_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.timeTextView.text = list[position].description
        // Formats with the default locale, so an amount of 9.5 gives "9.50" and, below, "$9.50/";
        // some locales print a comma instead of the dot.
        val formff = String.format("%.2f", list[position].amount)
        holder.priceTextView.text = "$$formff/"
        // The number is shown as is with a " Days" suffix, so 30 becomes "30 Days".
        holder.subscribtion_package_validity_date_text.text="${list[position].validityMonth} Days"
        // Each feature gets a leading newline, so ["A","B"] yields "\nA\nB". A null features list
        // leaves the text empty.
        var features:String =""
        list[position].featuresList?.forEach {
            features+="\n$it"
        }
        holder.textView83.text = features
        // Both branches set every styled view because holders are recycled. Without the else
        // branch, a reused row would keep the selected look.
        if(list[position].isSelected){
            holder.textView83.setTextColor(Color.parseColor("#ffffff"))
            holder.textView81.setTextColor(Color.parseColor("#ffffff"))
            holder.timeTextView.setTextColor(Color.parseColor("#ffffff"))
            holder.priceTextView.setTextColor(Color.parseColor("#ffffff"))
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.blue_bg)
        }else{
            holder.timeTextView.setTextColor(Color.parseColor("#e65353"))
            holder.plan_constrainLayout.setBackgroundResource(R.drawable.white_bg)
            // Throws if the adapter was built with a null context, but only on unselected rows.
            holder.priceTextView.setTextColor(ContextCompat.getColor(mCon!!, R.color.colorLightPrimary))
            holder.textView83.setTextColor(Color.parseColor("#6a6a6a"))
            holder.textView81.setTextColor(Color.parseColor("#6a6a6a"))
        }
        // The lambda captures the bind-time position, so it reports whichever plan sits at that
        // index in the current list.
        holder.plan_constrainLayout.setOnClickListener({
            onplanClickedListener.onPlanClicked(list[position])
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the caller's elements into a new ArrayList, so later changes to the caller's list do
     * not reach the adapter until update is called again.
     */
    fun update(lisst: ArrayList<Subscription>) {
        list = ArrayList()
        list.addAll(lisst)
        notifyDataSetChanged()
    }

}
