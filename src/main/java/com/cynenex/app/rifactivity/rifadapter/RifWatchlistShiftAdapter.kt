/*
 * Adapter that shows watchlist shift offers as rows in a RecyclerView, one row per item in the
 * given list. Each bind fills in the title, business name, job-type image, rating, distance and
 * place, date and pay from the item. Distance is measured from the item's coordinates to the
 * signed-in profile that Appcontroller holds, so that profile must be loaded before any row binds.
 * Tapping a row opens WatchlistShiftDetailsActivity for that offer.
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
import com.cynenex.app.rifactivity.rifMyshift.WatchlistShiftDetailsActivity
import com.cynenex.app.utils.Utils

class RifWatchlistShiftAdapter(
    var context: Activity?,
     var upcomingrifarrayist: ArrayList<watchlistmodelItem>
) : RecyclerView.Adapter<RifWatchlistShiftAdapter.ViewHolder>() {



    /**
     * Each row is inflated without attaching to the parent, as RecyclerView expects, and wrapped
     * in a ViewHolder that keeps no view references.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RifWatchlistShiftAdapter.ViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.watchlist_shift_profile_row_items, parent, false)
        return ViewHolder(layoutView)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RifWatchlistShiftAdapter.ViewHolder, position: Int) {
        // Views are looked up by id on every bind because ViewHolder caches none of them.
        val v= holder.itemView
        val elem= upcomingrifarrayist[position]

        v.findViewById<TextView>(R.id.watch_shift_title_name)?.text=elem.title
        v.findViewById<TextView>(R.id.adapter_shift_restaurant_name)?.text=elem.t0100RioObj?.businessName
        // Each item must carry a job type with a non-null jobId, because the !! throws otherwise;
        // Picasso then loads the image into the row asynchronously.
        Picasso.get()
            .load(Appcontroller.getInstance().getJobTypeImage(elem.t0044JobTypeObj?.jobId!!))
                .into(v.findViewById<ImageView>(R.id.watch_shift_job_img))

        // With averageRating 4.5 and reviewCount 12 this shows "4.5(12)".
        v.findViewById<TextView>(R.id.watch_list_average_text).text = elem.t0100RioObj.averageRating.toString() + "(" + elem.t0100RioObj.reviewCount + ")"


        // coordinates are stored as two numbers separated by '/'
        val l1 = elem.locCoord?.split("/")

        // The !! throws if Appcontroller has no profile object yet, so rows can only bind after
        // the profile is set.
        val profile = Appcontroller.getInstance().rifProfileObj!!

        val l2 = profile.locCoord?.split("/")

        // Both values must split into two numbers; otherwise no distance is computed and the
        // address text is cleared.
        if (l1 != null && l2 != null && l1.size == 2 && l2.size == 2 && (l1 + l2).all { it.toDoubleOrNull() != null }) {

            // The item's two numbers go first, then the profile's, each in the order they appear
            // in the string.
            val milesMeasure = Appcontroller.getInstance().getDistanceCalculation(
                l1[0].toDouble(),
                l1[1].toDouble(),
                l2[0].toDouble(),
                l2[1]
                    .toDouble()
            )

            // With a distance of 3.2, state "TX" and city "Austin" this shows "3.2Mil,TX,Austin".
            v.findViewById<TextView>(R.id.addressView).text = milesMeasure.toString() + "Mil," + elem.state + "," + elem.city
        } else {
            v.findViewById<TextView>(R.id.addressView).text = ""
        }


            // The shift start string and its time zone are both handed to Utils.getPostedDate,
            // which produces the shown text.
            v.findViewById<TextView>(R.id.dateView).text=Utils.getPostedDate(
                elem.shiftFromString,elem.timeZone)



            // Both branches show totalValue with two decimals in the default locale, so 12.5
            // becomes "$ 12.50" with a dot separator.
            if (elem.paymentMethodType.equals("Hourly")) {
                val paygh = elem.totalValue
                v.findViewById<TextView>(R.id.rate_hour_view)?.text =  "$ "+String.format("%.2f", paygh)
            }
            else
            {
                val paygh = elem.totalValue
                v.findViewById<TextView>(R.id.rate_hour_view)?.text = "$ "+String.format("%.2f", paygh)

            }

        // The details screen receives the offer id as a string under "offerId".
        v.setOnClickListener {
            val intent = Intent(
                it.context,
                WatchlistShiftDetailsActivity::class.java
            )

                .putExtra("offerId",elem.offerId.toString())
                .putExtra("yesMyShift", true)
            // The activity starts from the clicked view's context rather than the context field.
            it.context.startActivity(intent)

        }
    }

    override fun getItemCount(): Int {
        // The row count is the list size, so every position passed to onBindViewHolder indexes the
        // list directly.
        return upcomingrifarrayist.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
