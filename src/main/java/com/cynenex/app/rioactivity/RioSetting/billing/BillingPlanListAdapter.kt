/*
 * Shows a list of subscription plans in a RecyclerView, one billing_plan_item row per
 * Subscription. The caller hands plans over through updateList, which swaps the backing list and
 * redraws every row. getItemCount and onBindViewHolder both read that same list, so replacing it
 * without going through updateList leaves the rows stale.
 */
package com.cynenex.app.rioactivity.RioSetting.billing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.BillingModel.Subscription

class BillingPlanListAdapter(var context: Context?) :
    RecyclerView.Adapter<BillingPlanListAdapter.ViewHolder>() {
    var subscriptionList = mutableListOf<Subscription>();

    // RecyclerView calls this method whenever it needs a new ViewHolder to display an item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.billing_plan_item, parent, false)
        return ViewHolder(view)
    }

    // This method binds data to the ViewHolder.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subscription : Subscription = subscriptionList.get(position);
        holder.itemView.apply {
            // Picks singular or plural: a validityMonth of 12 shows "12 Months", while 1, 0 or a
            // negative value shows "Month".
            if(subscription.validityMonth > 1){
                findViewById<TextView>(R.id.month_textview).setText("${subscription.validityMonth} Months")
            }else{
                findViewById<TextView>(R.id.month_textview).setText("${subscription.validityMonth} Month")
            }

            // Amounts are shown with two decimals in the device's default locale, so 200 becomes
            // "$200.00"; the plug fee row adds " PER PLUG" after the amount.
            findViewById<TextView>(R.id.doller_200__textview).setText("$" + String.format("%.2f", subscription.amount))
            findViewById<TextView>(R.id.month_plug_textview).setText("$" + String.format("%.2f", subscription.plugFee) + " PER PLUG")
        }

    }
    override fun getItemCount(): Int {
         return  subscriptionList.size;
    }
    // This class holds the views for each item in the RecyclerView.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun updateList(subscriptionList : MutableList<Subscription>){
        /**
         * Keeps the caller's list object itself, so the caller's later edits reach the adapter,
         * but they only show up on screen once the adapter is notified.
         */
        this.subscriptionList = subscriptionList;
        notifyDataSetChanged();
    }

}
