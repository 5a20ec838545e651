/*
 * Adapter that shows completed shift offers as RecyclerView rows, taking its data from a nullable
 * list of watchlistmodelItem. Each bind fills in the title, business name, job-type image, rating,
 * distance and place, date and pay. Distance is measured between two coordinates on the item
 * itself: the item's own value and the one on its t0041RifObj. Tapping a row opens
 * RifCompletedShiftDetailsActivity for that offer.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.annotation.SuppressLint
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
import com.cynenex.app.rifactivity.RifCompletedShiftDetailsActivity
import com.cynenex.app.utils.Utils

class RifcompletedShiftAdapter(


     var context: Activity?,
     var upcomingrifarrayist: ArrayList<watchlistmodelItem>?
)
    : RecyclerView.Adapter<RifcompletedShiftAdapter.ViewHolder>() {


    /**
     * Rows use the shift_profile_row_items layout and are inflated without attaching to the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RifcompletedShiftAdapter.ViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.shift_profile_row_items, parent, false)
        return ViewHolder(layoutView)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RifcompletedShiftAdapter.ViewHolder, position: Int) {
        val v= holder.itemView
        // elem is null if the list itself is null.
        val elem= upcomingrifarrayist?.get(position)

        v.findViewById<TextView>(R.id.active_shift_job_text)?.text= elem?.title
        v.findViewById<TextView>(R.id.adapter_shift_restaurant_name)?.text=elem?.t0100RioObj?.businessName
        // The trailing !! throws when elem, its job type or the jobId is null, so the compiler
        // treats elem as non-null on every later line.
        Picasso.get()
            .load(Appcontroller.getInstance().getJobTypeImage(elem?.t0044JobTypeObj?.jobId!!))
                .into(v.findViewById<ImageView>(R.id.shift_job_type_img))


        // With averageRating 4.5 and reviewCount 12 this shows "4.5(12)".
        v.findViewById<TextView>(R.id.active_shift_review_rating_text).setText(elem.t0100RioObj.averageRating.toString() + "(" + elem.t0100RioObj.reviewCount + ")")

        // coordinates are stored as two numbers separated by '/'
        val l1 = elem.locCoord?.split("/")

        // The second coordinate comes from the item's own t0041RifObj, not from the global
        // profile, so no loaded profile is needed here.
        val profile = elem.t0041RifObj?.locCoord

        val l2 = profile?.split("/")


        // Both values must split into exactly two numbers, or the address text is cleared.
        if (l1 != null && l2 != null && l1.size == 2 && l2.size == 2 && (l1 + l2).all { it.toDoubleOrNull() != null }) {

            val milesMeasure = Appcontroller.getInstance().getDistanceCalculation(
                l1[0].toDouble(),
                l1[1].toDouble(),
                l2[0].toDouble(),
                l2[1]
                    .toDouble()
            )

            // With a distance of 3.2, state "TX" and city "Austin" this shows "3.2Mil,TX,Austin".
            v.findViewById<TextView>(R.id.active_shift_address_text).setText(milesMeasure.toString() + "Mil," + elem.state + "," + elem.city)
        } else {
            v.findViewById<TextView>(R.id.active_shift_address_text).setText("")
        }


            // The shift start string and its time zone are passed to Utils.getPostedDate for the
            // date text.
            v.findViewById<TextView>(R.id.my_shift_date_text).setText(Utils.getPostedDate( elem.shiftFromString,elem.timeZone))



            val payg = elem.paymentMethodType

           // Either branch shows totalValue with two decimals in the default locale, so 12.5
           // becomes "$ 12.50".
           if(payg.equals("Hourly"))
            {
                val paygh = elem.totalValue
                v.findViewById<TextView>(R.id.rate_hour_view)?.text =  "$ "+String.format("%.2f", paygh)
            }
            else
            {
                val paygh = elem.totalValue
                v.findViewById<TextView>(R.id.rate_hour_view)?.text =  "$ "+String.format("%.2f", paygh)

            }


        v.setOnClickListener {
            val intent = Intent(
                it.context,
                RifCompletedShiftDetailsActivity::class.java
            )

                .putExtra("offerId", elem.offerId)
                .putExtra("yesMyShift", true)
            it.context.startActivity(intent)

        }
    }

    override fun getItemCount(): Int {
        // The !! throws if the list is null, so a non-null list must be set before RecyclerView
        // asks for the count.
        return upcomingrifarrayist!!.size
    }

    /**
     * The holder caches no views, so each bind looks every view up with findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
