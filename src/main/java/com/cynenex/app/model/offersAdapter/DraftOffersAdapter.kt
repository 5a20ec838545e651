/*
 * Binds a list of draft OfferListItem records to RecyclerView rows inflated from
 * rio_draft_offers_adapter. onCreateViewHolder inflates a row and the ViewHolder resolves its
 * child views once; onBindViewHolder then fills them from the item at each position, formatting
 * the shift date and time through Utils in the item's time zone. Row taps are passed to the
 * OfferFragmentListener, and updateList swaps the backing list and triggers a full rebind.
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
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.myoffers.offersFragment.OfferFragmentListener
import com.cynenex.app.utils.Utils

/**
 * mCon must be non-null whenever an item has a job type object, because image loading dereferences
 * it with !!.
 */
class DraftOffersAdapter(var mCon: Context?, var listener: OfferFragmentListener,
                         var list: ArrayList<OfferListItem>) :
    RecyclerView.Adapter<DraftOffersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        val mView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.rio_draft_offers_adapter,
                parent,
                false
            )
        return ViewHolder(mView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val data = list[position]
        // Cleared first so a recycled row never keeps an earlier item's date when this item has no
        // start time.
        holder.shiftDate?.text =""
        if (data.shiftFrom>0){
            holder.shiftDate?.text =
                Utils.getPostedDate(
                    data.shiftFromString,data.timeZone)
        }

        var start=data.shiftFrom
        var end=data.shiftTo
        // A range is formatted only when both ends are set, so shiftFrom 0 shows the placeholder
        // 00:00 - 00:00.
        if (data.shiftFrom>0&&data.shiftTo>0){

            holder.shiftTime?.text = Utils.getPostedTime(
                data.shiftFromString,data.timeZone)+" - "+ Utils.getPostedTime(
                data.shiftToString,data.timeZone)

        }else{
            holder.shiftTime?.text ="00:00 - 00:00"

        }

        Log.d("status",data.offerId+" : "+data.shiftFrom+" , "+data.shiftTo)
        if(data.paymentMethodType=="Hourly"){
            // Formatted to two decimal places, so a totalValue of 12.5 shows as $ 12.50.
            holder.textPayHr?.text ="$ "+String.format("%.2f", data.totalValue)

        }else{
            holder.textPayHr?.text ="$ "+String.format("%.2f", data.totalValue)

        }

        holder.titleText?.text=data.title
        holder.address?.text =data.locationCoor
        if (data.t0044JobTypeObj!=null){
            Glide.with(mCon!!).load(Appcontroller.instance.getJobTypeImage(data.t0044JobTypeObj?.jobId!!)).into(holder.rio_offer_img!!)
        }else{
            // Clearing the Glide request stops a recycled row from showing a previous item's image
            // or receiving a late load.
            holder.rio_offer_img?.let { Glide.with(it).clear(it) }
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time and is looked up in the current list when the
            // row is tapped.
            listener.clickedItem(list[position])
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(list: ArrayList<OfferListItem>){
        this.list=list
        // Every row is rebound because no finer change information is given.
        this.notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(
        itemView
    ) {
        var shiftTime: TextView? = null
        var shiftDate: TextView? = null
        var adapter_filter_text: TextView? = null
        var textPayHr: TextView? = null
        var titleText: TextView? = null
        var address: TextView? = null
        var rio_offer_img: ImageView? = null

        /**
         * Views are resolved once per holder and reused on every bind.
         */
        init {
            shiftTime=  itemView.findViewById(R.id.textView246)
            shiftDate= itemView.findViewById(R.id.textView244)
            textPayHr= itemView.findViewById(R.id.textView249)
            titleText= itemView.findViewById(R.id.textView243)
            rio_offer_img= itemView.findViewById(R.id.rio_offer_img)
            address=itemView.findViewById(R.id.textView248)


        }

    }

}
