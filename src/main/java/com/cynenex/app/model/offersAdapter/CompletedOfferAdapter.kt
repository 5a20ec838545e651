/*
 * Shows completed offers as RecyclerView rows, filling each one from the OfferListItem at its
 * position with date, title, location, a from-to time range and the pay amount. Date and times are
 * formatted by Utils using the item's time zone, and the job type image comes through Glide from
 * Appcontroller. Tapping a row passes its item to the OfferFragmentListener, and updateList
 * replaces the backing list and redraws all rows.
 */
package com.cynenex.app.model.offersAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.offersFragment.OfferFragmentListener
import com.cynenex.app.utils.Utils

class CompletedOfferAdapter(var mCon: Context?, var listener: OfferFragmentListener,
                            var list: ArrayList<OfferListItem>) : RecyclerView.Adapter<CompletedOfferAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_completed_offers_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.shiftDate?.text =
            Utils.getPostedDate(data.shiftFromString, data.timeZone)

        holder.titleText?.text = data.title
        holder.address?.text = data.locationCoor
        // Start and end times are formatted separately with the same time zone and joined by a
        // spaced dash, so the row reads start then end.
        holder.timeText?.text =
            Utils.getPostedTime(data.shiftFromString, data.timeZone) + " - " +
                    Utils.getPostedTime(data.shiftToString, data.timeZone)

        // Pay text is written only when paymentValue is non-null. Its string form is compared with
        // "Hourly", and both branches show totalValue to two decimals, so 40 becomes "$ 40.00".
        if (data.paymentValue != null) {
            if (data.paymentValue.toString() == "Hourly") {
                holder.textPayHr?.let {
                    it.text = "$ " + (String.format("%.2f", data.totalValue))
                }
            } else {
                holder.textPayHr?.let { it.text = "$ " + (String.format("%.2f", data.totalValue)) }
            }
        }
        if (data.t0044JobTypeObj != null)
            Glide.with(mCon!!).load(Appcontroller.instance.getJobTypeImage(data.t0044JobTypeObj!!.jobId))
                .into(holder.rio_offer_img!!)
        else
            holder.rio_offer_img?.let { Glide.with(it).clear(it) }
        holder.itemView.setOnClickListener { listener.clickedItem(list[position]) }
    }

    override fun getItemCount(): Int{
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var address: TextView? = itemView.findViewById(R.id.textView248)
        var shiftDate: TextView? = itemView.findViewById(R.id.textView244)
        var titleText: TextView? = itemView.findViewById(R.id.textView243)
        var textPayHr: TextView? = itemView.findViewById(R.id.textView249)
        var timeText: TextView? = itemView.findViewById(R.id.textView246)
        var rio_offer_img: ImageView? = itemView.findViewById(R.id.rio_offer_img)
    }

    /**
     * Takes the given list as it is and triggers a full rebind through notifyDataSetChanged.
     */
    fun updateList(list: ArrayList<OfferListItem>){
        this.list = list
        notifyDataSetChanged()
    }

}
