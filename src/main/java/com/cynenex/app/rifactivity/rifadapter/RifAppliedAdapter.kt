/*
 * Shows a list of applied shift offers in a RecyclerView, one row per watchlistmodelItem, using
 * the rif_applied_offer_adapter layout. Each bind fills the row's views from that item and the
 * shared Appcontroller instance: title, business name, job type image, rating, distance to the
 * user, status, posted date and total value. Tapping a row opens one of two detail screens chosen
 * by the offer's status. The list can start as given in the constructor and is swapped whole
 * through addItemData.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.rifactivity.rifMyshift.RifAppliedOfferActivity
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.utils.Utils

import kotlinx.android.synthetic.main.rif_applied_offer_adapter.view.*

class RifAppliedAdapter(
    var context: Activity?,
    var upcomingrifarrayist: ArrayList<watchlistmodelItem>?
) :
    RecyclerView.Adapter<RifAppliedAdapter.ViewHolder>() {

    fun addItemData(data: watchlistmodel) {
        // Replaces the whole list and redraws every row. watchlistmodel is itself an ArrayList, so
        // data is kept as the list.
        this.upcomingrifarrayist = data
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rif_applied_offer_adapter, parent, false)
        return ViewHolder(view)
    }

    // Binds views through the layout's synthetic properties on itemView, so no references are kept
    // in ViewHolder. Several !! casts mean the item, its t0100RioObj, job id, paymentMethodType
    // and Appcontroller's rifProfileObj must all be non-null here, or binding throws.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            val item: watchlistmodelItem? = upcomingrifarrayist?.get(position)
            watch_shift_title_name?.text = item?.title
            adapter_shift_restaurant_name?.text = item?.t0100RioObj?.businessName
            // Picasso loads whatever image source Appcontroller maps the job id to,
            // asynchronously, into the row's job type ImageView.
            Picasso.get()
                .load(Appcontroller.instance.getJobTypeImage(item?.t0044JobTypeObj?.jobId!!))
                .into(shift_job_type_img)
            // E.g. averageRating 4.5 and reviewCount 12 give "4.5(12)".
            val average =
                item?.t0100RioObj!!.averageRating.toString() + "(" + item?.t0100RioObj!!.reviewCount + ")"
            watch_list_average_text.text = average
            // Coordinates are stored as "lat/lng"
            val location = item?.locCoord
            val arrayListBranch: List<String>? = location?.split("/")
            // The user's own position comes from the shared profile, so every row measures
            // distance from the same point.
            val rifProfileObj = Appcontroller.instance.rifProfileObj!!
            val branch: String? = rifProfileObj.locCoord
            val arrayListUser: List<String>? = branch?.split("/")
            // Distance is worked out only when both strings split into exactly two parts and all
            // four parse as numbers. A missing, malformed or non-numeric value blanks the address
            // instead of throwing.
            if (arrayListBranch != null && arrayListUser != null && arrayListBranch.size == 2 && arrayListUser.size == 2 && (arrayListBranch + arrayListUser).all { it.toDoubleOrNull() != null }) {
                val miles: Int = Appcontroller.instance.getDistanceCalculation(
                    arrayListBranch[0].toDouble(), arrayListBranch[1].toDouble(),
                    arrayListUser[0].toDouble(), arrayListUser[1].toDouble()
                )
                // E.g. distance 3 shows "3Mil," followed by state and city.
                addressView.text = "$miles"+"Mil" + "," + item?.state+ ","+ item?.city
            } else {
                addressView.text = ""
            }

            // Cleared first, then set again below, so a recycled row never keeps the previous
            // item's value.
            rate_hour_view.text = " "
            adapter_shift_restauran_applied.text = item?.offerAppliedStatus
            dateView.text = Utils.getPostedDate(item!!.shiftFromString, item!!.timeZone)

            // Both branches format totalValue to two decimals, e.g. 12.5 gives "$ 12.50".
            if (item?.paymentMethodType?.equals("Hourly") !!) {
                (findViewById(R.id.rate_hour_view) as TextView?)?.text =
                    "$ " + String.format("%.2f", item.totalValue)
            } else {
                (findViewById(R.id.rate_hour_view) as TextView?)?.text =
                    "$ " + String.format("%.2f", item.totalValue)
            }



            // A new listener is set on each bind and captures this row's item, so a recycled view
            // opens the offer it now shows.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only an exact, case-sensitive "APPROVED" opens the upcoming shift details.
                    // Any other status, including null, opens the applied offer screen. Both
                    // screens get offerId and yesMyShift set to true.
                    if (item.offerAppliedStatus.equals("APPROVED")) {

                        val intent = Intent(v.context, UpcomingShiftDetailsActivity::class.java)
                        intent.putExtra("offerId", item.offerId)
                        intent.putExtra("yesMyShift",true)
                        v.context.startActivity(intent)
                    } else {
                        val intent = Intent(v.context, RifAppliedOfferActivity::class.java)
                        intent.putExtra("offerId", item.offerId)
                        intent.putExtra("yesMyShift",true)
                        v.context.startActivity(intent)
                    }

                }
            })
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null before the RecyclerView asks for the count.
        return upcomingrifarrayist!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }
}
