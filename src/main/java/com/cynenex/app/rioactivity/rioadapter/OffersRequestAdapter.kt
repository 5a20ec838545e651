/*
 * Lists requests made against offers, one offers_requested_adapter row per OfferRequests. Each row
 * shows the applicant's name, average rating, review count and photo, all taken from
 * t0041RifAppliedObj. Each row also has approve and reject buttons. Both build an
 * UpdateOfferRequest from the applicant and t0200OfferObj and pass it to the OfferRequestListener,
 * together with an approve flag and the applicant's rifId as text. The listener performs the
 * update, so this class only shows rows and forwards choices. updateList swaps the backing list
 * and redraws all rows.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.ankit.model.response.OfferRequests
import com.cynenex.app.model.offersModel.UpdateOfferRequest
import com.cynenex.app.rioactivity.myoffers.OfferRequestListener
import com.cynenex.app.utils.Utils

class OffersRequestAdapter(
    var mCon: Context?,
    var list: ArrayList<OfferRequests>, var listener: OfferRequestListener
) :
    RecyclerView.Adapter<OffersRequestAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.offers_requested_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]

        // Holders are recycled, so every field is cleared and any earlier Picasso load into the
        // photo is cancelled before binding. Without this, a failure in the try block below could
        // leave the previous row's name, rating or picture showing.
        holder.nameText.text = ""
        holder.averageRatingText.text = ""
        holder.reviewCountText.text = ""
        holder.ratingBar.rating = 0f
        Picasso.get().cancelRequest(holder.gallery_photo_img)
        holder.gallery_photo_img.setImageDrawable(null)

        // Any exception while reading the applicant is logged, and the row stays blank from the
        // reset above. For example, reviewCount 12 shows as "(12)", and averageRating 4.5 sets
        // both the label text and the rating bar.
        try {

            holder.nameText.text = "${model.t0041RifAppliedObj.fname} ${model.t0041RifAppliedObj.lname}"
            holder.averageRatingText.text = "${model.t0041RifAppliedObj.averageRating}"
            holder.reviewCountText.text =  "(${model.t0041RifAppliedObj.reviewCount})"
            holder.ratingBar.rating =  model.t0041RifAppliedObj.averageRating
            Picasso.get().load(Appcontroller.instance.getRIFImg(model?.t0041RifAppliedObj?.rifId!!)).into(holder.gallery_photo_img)

        } catch (e: Exception) {
            Log.d("status", " error : " + e.message)
        }

        holder.offerApproved.setOnClickListener(View.OnClickListener {

            // Approval needs the applicant's availFlag to be set, and an unavailable applicant
            // gets a toast instead. If the offer object is null, the tap does nothing.
            if(model.t0041RifAppliedObj.availFlag){
                if(model.t0200OfferObj!=null){
                    val updateOfferRequest = UpdateOfferRequest(
                        model.t0200OfferObj!!.offerId,
                        Appcontroller.instance.userId_2,
                        model.t0041RifAppliedObj.rifId,
                        Utils.APPROVED, model.offerAppliedId,
                        model.t0200OfferObj!!.title,
                        model.t0041RifAppliedObj.fname,
                        model.t0041RifAppliedObj.lname
                    )
                    listener.updateRequest(
                        updateOfferRequest,
                        true,
                        model.t0041RifAppliedObj.rifId.toString()
                    )
                }
            }else{
                Toast.makeText(mCon,"That person is not available",Toast.LENGTH_LONG).show()
            }

        })

        // Rejecting skips the availability check and sends Utils.REJECT with false as the flag.
        // Otherwise it builds the same request as approval.
        holder.offerReject.setOnClickListener(View.OnClickListener {

            if(model.t0200OfferObj!=null){
                if(model.t0200OfferObj!=null){
                    val updateOfferRequest = UpdateOfferRequest(
                        model.t0200OfferObj!!.offerId,
                        Appcontroller.instance.userId_2,
                        model.t0041RifAppliedObj.rifId,
                        Utils.REJECT, model.offerAppliedId,
                        model.t0200OfferObj!!.title,
                        model.t0041RifAppliedObj.fname,
                        model.t0041RifAppliedObj.lname
                    )
                    listener.updateRequest(
                        updateOfferRequest,
                        false,
                        model.t0041RifAppliedObj.rifId.toString()
                    )
                }
            }
        })
    }


    /**
     * Keeps the passed list itself rather than a copy and rebinds every row.
     */
    fun updateList(list: ArrayList<OfferRequests>) {
        this.list = list
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return list!!.size
    }

    /**
     * The numbered view ids below map to reject (imageView138), approve (imageView139), the rating
     * bar (imageView137), the review count, the average rating, the photo and the name.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        var nameText :TextView
        var averageRatingText :TextView
        var reviewCountText :TextView

        var ratingBar : RatingBar

        var offerApproved :ImageView
        var offerReject :ImageView
        var gallery_photo_img :ImageView

        init {

            offerReject = itemView!!.findViewById(R.id.imageView138)
            offerApproved = itemView!!.findViewById(R.id.imageView139)
            ratingBar = itemView!!.findViewById<RatingBar>(R.id.imageView137)
            reviewCountText = itemView!!.findViewById(R.id.textView329)
            averageRatingText = itemView!!.findViewById(R.id.textView328)
            gallery_photo_img = itemView!!.findViewById(R.id.roundedImageView7)
            nameText = itemView!!.findViewById(R.id.textView327)
        }
    }

}
