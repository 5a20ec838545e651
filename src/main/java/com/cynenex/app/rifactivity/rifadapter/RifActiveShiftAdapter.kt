/*
 * Binds watchlistmodelItem entries into shift_profile_row_items rows for a RecyclerView. Each bind
 * reads the item at its position, then fills title, business name, job-type image, rating,
 * distance and location, date and pay, and sets a click that opens the shift details. Several
 * fields are dereferenced with !!, so an item missing t0100RioObj, t0041RifObj, either locCoord or
 * the job id throws NullPointerException during binding. The ViewHolder keeps no view references,
 * so every bind looks its views up with findViewById.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity
import com.cynenex.app.utils.Utils

class RifActiveShiftAdapter(
    var context: Activity?,
    var upcomingrifarrayist: ArrayList<watchlistmodelItem>?
) :
    RecyclerView.Adapter<RifActiveShiftAdapter.ViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.shift_profile_row_items, parent, false)
        holder = ViewHolder(v)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemview = holder.itemView
        val models: watchlistmodelItem? = upcomingrifarrayist?.get(position)
        itemview.findViewById<TextView>(R.id.active_shift_job_text)?.setText(models?.title)
        itemview.findViewById<TextView>(R.id.adapter_shift_restaurant_name)?.setText(models?.t0100RioObj?.businessName)
        // The image URL comes from Appcontroller.getJobTypeImage for the item's job id, which must
        // be non-null.
        Picasso.get().load(Appcontroller.instance.getJobTypeImage(models!!.t0044JobTypeObj?.jobId!!))
            .into(itemview.findViewById<ImageView>(R.id.shift_job_type_img))
        // Shows average rating then review count in brackets, for example 4.5 and 12 give
        // "4.5(12)".
        itemview.findViewById<TextView>(R.id.active_shift_review_rating_text).setText(
            models.t0100RioObj!!.averageRating.toString() + "(" + models.t0100RioObj!!.reviewCount.toString() + ")"
        )
        // Coordinates are stored as "lat/lng", e.g. "40.7/-74.0". Distance is set only when both
        // split into exactly two numbers; otherwise the address text is cleared.
        val latlarray: List<String> = models.locCoord!!.split("/")
        // The second point comes from the nested t0041RifObj, while the first comes from the item
        // itself.
        val latlarray1: List<String> = models.t0041RifObj!!.locCoord!!.split("/")
        if (latlarray.size == 2 && latlarray1.size == 2 && (latlarray + latlarray1).all { it.toDoubleOrNull() != null }) {
            // Text is the value from Appcontroller.getDistanceCalculation followed by "Mil," then
            // state and city, for example "3.2Mil,NY,Brooklyn".
            itemview.findViewById<TextView>(R.id.active_shift_address_text).setText(
                Appcontroller.instance.getDistanceCalculation(
                    latlarray[0].toDouble(),
                    latlarray[1].toDouble(),
                    latlarray1[0].toDouble(),
                    latlarray1[1].toDouble()
                ).toString() + "Mil," + models.state + "," + models.city
            )
        } else {
            itemview.findViewById<TextView>(R.id.active_shift_address_text).setText("")
        }
        // Date text comes from Utils.getPostedDate using the shift start string and the item's
        // time zone.
        itemview.findViewById<TextView>(R.id.my_shift_date_text)
            .setText(Utils.getPostedDate(models!!.shiftFromString, models.timeZone))
        // Both branches write the same text: totalValue to two decimals after "$ ", so 12.5 shows
        // as "$ 12.50".
        val type: Boolean = models.paymentMethodType.equals("Hourly")
        if (type) {
            (itemview.findViewById<View>(R.id.rate_hour_view) as TextView?)?.text =
                "$ " + String.format("%.2f", models.totalValue)
        } else {
            (itemview.findViewById<View>(R.id.rate_hour_view) as TextView?)?.text =
                "$ " + String.format("%.2f", models.totalValue)
        }
        // Opens RifActiveShiftDetailsActivity with the item's offerId and yesMyShift set to true.
        itemview.setOnClickListener {
            it.context.startActivity(
                Intent(
                    it.context,
                    RifActiveShiftDetailsActivity::class.java
                ).putExtra("offerId", models.offerId).putExtra("yesMyShift", true)
            )
        }
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when the list is null.
        return upcomingrifarrayist!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
