/*
 * Shows open offers as RecyclerView rows inflated from rio_open_offers_adapter, one row per
 * OfferListItem. The ViewHolder resolves its child views once, and onBindViewHolder fills them
 * with the application count, title, location text, pay, and the shift's date, start time and time
 * range, formatted through Utils in the item's time zone. The job type image is loaded
 * center-cropped through Glide. Taps go to the OfferFragmentListener, and updateList replaces the
 * list and rebinds every row.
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
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.offersFragment.OfferFragmentListener
import com.cynenex.app.utils.Utils

/**
 * mCon is dereferenced with !! on every bind, whether or not the item has a job type, so it must
 * be non-null while rows are bound.
 */
class OpenOffersAdapter(var mCon: Context?, var listener: OfferFragmentListener,
                         var list: ArrayList<OfferListItem>) :
    RecyclerView.Adapter<OpenOffersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OpenOffersAdapter.ViewHolder {
        val mView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.rio_open_offers_adapter,
                parent,
                false
            )
        return ViewHolder(mView)
    }

    override fun onBindViewHolder(
        holder: OpenOffersAdapter.ViewHolder,
        position: Int
    ) {
        val data = list[position]
        holder.reqCount?.text=data.countOfApplications.toString()
        // Formatted unconditionally: shiftFrom and shiftTo are not checked before their strings
        // are passed to Utils.
        holder.shiftDate?.text =Utils.getPostedDate(  data.shiftFromString,data.timeZone)
        val dateTxt = Utils.getPostedDate(  data.shiftFromString,data.timeZone)
        // The range is the start and end times joined by " - ", both converted with the item's
        // time zone.
        holder.shiftTime?.text = Utils.getPostedTime(  data.shiftFromString,data.timeZone)+" - "+ Utils.getPostedTime(  data.shiftToString,data.timeZone)

        if(data.paymentMethodType=="Hourly"){
            // Two decimal places, so a totalValue of 8.0 shows as $ 8.00.
            holder.textPayHr?.text ="$ "+String.format("%.2f", data.totalValue)

        }else{
            holder.textPayHr?.text ="$ "+String.format("%.2f", data.totalValue)

        }
        // This view repeats only the start time of the range shown above.
        holder.timeText?.text =Utils.getPostedTime(  data.shiftFromString,data.timeZone)
        holder.titleText?.text=data.title
        Log.d("status","title : "+data.title)
        holder.address?.text =data.locationCoor
        if (data.t0044JobTypeObj!=null){
            // centerCropTransform scales the image to fill the view and crops whatever overflows.
            Glide.with(mCon!!).load(Appcontroller.instance.getJobTypeImage(data.t0044JobTypeObj?.jobId!!)).apply(
                RequestOptions.centerCropTransform()).into(holder.rio_offer_img!!)
        } else {
            // Clearing both the request and the drawable keeps a recycled row from showing a
            // previous offer's image.
            Glide.with(mCon!!).clear(holder.rio_offer_img!!)
            holder.rio_offer_img?.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            // The position is captured at bind time and is read from the current list when the row
            // is tapped.
            listener.clickedItem(list[position])
        }

    }

    fun updateList(list: ArrayList<OfferListItem>){
        this.list=list
        // Every row is rebound, since no finer change information is given.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }
    inner class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(
        itemView
    ) {
        var shiftTime: TextView? = null
        var shiftDate: TextView? = null
        var adapter_filter_text: TextView? = null
        var reqCount: TextView? = null
        var paymentType: TextView? = null
        var textPayHr: TextView? = null
        var titleText: TextView? = null
        var timeText: TextView? = null
        var address: TextView? = null
        var rio_offer_img: ImageView? = null

        /**
         * Views are resolved once per holder and reused on every bind.
         */
        init {
            shiftTime=  itemView.findViewById(R.id.textView246)
            shiftDate= itemView.findViewById(R.id.textView244)
            reqCount=itemView.findViewById(R.id.req_count)
            paymentType= itemView.findViewById(R.id.textView247)
            textPayHr= itemView.findViewById(R.id.textView249)
            titleText= itemView.findViewById(R.id.textView243)
            timeText= itemView.findViewById(R.id.textView245)
            rio_offer_img= itemView.findViewById(R.id.rio_offer_img)
            address=itemView.findViewById(R.id.textView248)


        }

    }

    }
