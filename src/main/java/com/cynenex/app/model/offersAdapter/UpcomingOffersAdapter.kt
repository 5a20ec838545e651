/*
 * Shows offer items as rows of a RecyclerView, each inflated from the same layout.
 * onBindViewHolder reads the item at the bound position and fills the title, posted time, a
 * distance/state/city line, a total value formatted as money, and two images loaded through Glide.
 * It then sends row clicks to the listener. updateList swaps the backing list and redraws every
 * row, so later binds read from the new list.
 */
package com.cynenex.app.model.offersAdapter

import android.content.Context
import android.util.Log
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

class UpcomingOffersAdapter(
    var mCon: Context?,
    var listener: OfferFragmentListener,
    var list: ArrayList<OfferListItem>

) : RecyclerView.Adapter<UpcomingOffersAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingOffersAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rio_active_offers_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holders are recycled, so each else branch below blanks the address text or clears the image;
     * without that, a row would keep the previous item's text or image.
     */
    override fun onBindViewHolder(holder: UpcomingOffersAdapter.ViewHolder, position: Int) {
        val item = list[position]
        holder.titleText?.text = item.title
        holder.dateText?.text = Utils.getPostedTime(item.shiftFromString, item.timeZone)
        Log.d("status", "title : ${item.title}")
        // Each string must split on "/" into exactly two numeric parts. For example, "12.5/80.1"
        // gives ["12.5","80.1"], while "12.5" gives one part, which sends the row to the
        // blank-address branch.
        val arr = item.locCoord?.split("/")
        val arr1 = item.t0041RifObj?.locCoord?.split("/")
        // Coordinates are "lat/lng"; show the distance to the RIF, then state and city
        if (arr?.size == 2 && arr1?.size == 2 && (arr + arr1).all { it.toDoubleOrNull() != null }) {
            holder.address!!.text = "${
                Appcontroller.getInstance().getDistanceCalculation(
                    arr[0].toDouble(), arr[1].toDouble(),
                    arr1[0].toDouble(), arr1[1].toDouble()
                )
            }Mil,${item.state},${item.city}"
        } else {
            holder.address!!.text = ""
        }

        if (item.t0044JobTypeObj != null) {
            // If the job type object is present, its jobId must be non-null, or the !! throws
            // during binding.
            Glide.with(mCon!!)
                .load(Appcontroller.getInstance().getJobTypeImage(item.t0044JobTypeObj?.jobId!!))
                .into(holder.rio_offer_img!!)
        } else {
            Glide.with(mCon!!).clear(holder.rio_offer_img!!)
        }
        if (item.t0041RifObj != null) {
            Glide.with(mCon!!)
                .load(Appcontroller.getInstance().getRIFImg(item.t0041RifObj?.rifId!!))
                .into(holder.gallery_photo_img!!)
        } else {
            Glide.with(mCon!!).clear(holder.gallery_photo_img!!)
        }
        if (item.paymentMethodType == "Hourly Payment") {
            holder.textPayHr?.let {
                // %.2f rounds to two decimals, so 12.5 becomes "$ 12.50"; the decimal separator
                // follows the default locale.
                it.text = "$ " + String.format("%.2f", item.totalValue)
            }
        } else {
            holder.textPayHr?.let {
                it.text = "$ " + String.format("%.2f", item.totalValue)
            }
        }

        holder.itemView.setOnClickListener {
            // Passes the item at this bound position to the listener.
            listener.clickedItem(list[position])
        }
    }

    fun updateList(list: ArrayList<OfferListItem>) {
        // Keeps the reference it is given rather than copying it; notifyDataSetChanged then
        // rebinds all visible rows.
        this.list = list
        notifyDataSetChanged()
    }


    /**
     * Looks up each view once, when the row is inflated. A field is null if the layout lacks that
     * id, and adapter_filter_text is never assigned.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleText: TextView? = itemView.findViewById(R.id.textView243)
        var dateText: TextView? = itemView.findViewById(R.id.textView245)
        var adapter_filter_text: TextView? = null
        var address: TextView? = itemView.findViewById(R.id.textView248)
        var paymentType: TextView? = itemView.findViewById(R.id.textView247)
        var textPayHr: TextView? = itemView.findViewById(R.id.textView249)
        var rio_offer_img: ImageView? = itemView.findViewById(R.id.rio_offer_img)
        var gallery_photo_img: RoundedImageView? = itemView.findViewById(R.id.active_offers_profile_img)

    }
}
