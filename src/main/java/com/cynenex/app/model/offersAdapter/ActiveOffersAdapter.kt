/*
 * Shows active offers as RecyclerView rows: onCreateViewHolder inflates the row layout, ViewHolder
 * looks up its views once, and onBindViewHolder fills them from the OfferListItem at that
 * position. Job type and profile images load through Glide from sources supplied by Appcontroller.
 * The location line switches to a computed distance when both the offer and its profile
 * coordinates parse. Tapping a row hands its item to the OfferFragmentListener, and updateList
 * swaps the whole backing list and redraws every row.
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
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.offersFragment.OfferFragmentListener
import com.cynenex.app.utils.Utils

class ActiveOffersAdapter(
    var mCon: Context?, var listener: OfferFragmentListener,
    var list: ArrayList<OfferListItem>
) : RecyclerView.Adapter<ActiveOffersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_active_offers_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.titleText?.text = data.title
        holder.timeText?.text =
            Utils.getPostedTime(data.shiftFromString, data.timeZone)
        // Default location text, replaced below only when both coordinate strings give a usable
        // distance.
        holder.address!!.text = data.locationCoor.trim().toString()

        var s1: List<String>? = null
        var s2: List<String>? = null

        if (data.t0044JobTypeObj != null) {
            Glide.with(mCon!!)
                .load(Appcontroller.instance.getJobTypeImage(data.t0044JobTypeObj!!.jobId))
                .into(holder.rio_offer_img!!)
        } else {
            // Rows are recycled, so clearing stops a reused holder from showing the previous
            // offer's image.
            Glide.with(holder.itemView).clear(holder.rio_offer_img!!)
        }
        if (data.t0041RifObj != null) {
            Glide.with(mCon!!)
                .load(Appcontroller.instance.getRIFImg(data.t0041RifObj!!.rifId))
                .into(holder.active_offers_profile_img!!)
            // Coordinates are split on "/": for example "12.5/77.3" yields two parts, while a
            // value with no slash yields one and keeps the plain location text.
            s1 = data.locCoord?.split("/")

            s2 = data.t0041RifObj?.locCoord?.split("/")

            // Show the distance only when both coordinates are "lat/lng" pairs
            if (s1 != null && s2 != null && s1.size == 2 && s2.size == 2 && (s1 + s2).all { it.toDoubleOrNull() != null }) {
                // Arguments go in the order offer first part, offer second part, profile first
                // part, profile second part, and "Mil," is joined to state and city with no
                // spaces.
                holder.address!!.text = Appcontroller.instance.getDistanceCalculation(
                    s1[0].toDouble(),
                    s1[1].toDouble(),
                    s2[0].toDouble(),
                    s2[1].toDouble()
                ).toString() + "Mil," + data.state + "," + data.city

            }
        } else {
            Glide.with(holder.itemView).clear(holder.active_offers_profile_img!!)
        }
        // "%.2f" rounds to two decimals, so a totalValue of 12.5 shows as "$ 12.50".
        holder.textPayHr!!.text = "$ " + (String.format("%.2f", data.totalValue))

        holder.itemView.setOnClickListener { listener.clickedItem(list[position]) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleText: TextView? = itemView.findViewById(R.id.textView243)
        var timeText: TextView? = itemView.findViewById(R.id.textView245)
        var active_offers_profile_img: ImageView? =
            itemView.findViewById(R.id.active_offers_profile_img)
        var rio_offer_img: ImageView? = itemView.findViewById(R.id.rio_offer_img)
        var textPayHr: TextView? = itemView.findViewById(R.id.textView249)
        var paymentType: TextView? = itemView.findViewById(R.id.textView247)
        var gallery_photo_img: RoundedImageView? = itemView.findViewById(R.id.profile_img)
        var address: TextView? = itemView.findViewById(R.id.textView248)
        var adapter_filter_text: TextView? = null
    }

    /**
     * Keeps the given list reference rather than copying it, and notifyDataSetChanged makes every
     * visible row bind again.
     */
    fun updateList(list: ArrayList<OfferListItem>) {
        this.list = list
        notifyDataSetChanged()
    }

}
