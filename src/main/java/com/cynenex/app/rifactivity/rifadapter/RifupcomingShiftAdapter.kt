/*
 * Binds each watchlistmodelItem to a shift_profile_row_items row, filling in the title, business
 * name, job-type image, rating, distance and place, shift date and a two-decimal value. Tapping a
 * row stores the item in UpcomingShiftDetailsActivity's static item field, then starts that screen
 * with offerId and a yesMyShift flag. The list is read by position on every bind, so it must be
 * non-null whenever getItemCount or onBindViewHolder runs.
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
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.utils.Utils

class RifupcomingShiftAdapter(var context: Activity?, var upcomingrifarrayist: ArrayList<watchlistmodelItem>?) :
    RecyclerView.Adapter<RifupcomingShiftAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.shift_profile_row_items, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            var item=upcomingrifarrayist?.get(position)
            findViewById<TextView>(R.id.active_shift_job_text)?.text = item?.title
            findViewById<TextView>(R.id.adapter_shift_restaurant_name)?.text = item?.t0100RioObj?.businessName
            // jobId must be present and parse as an Int, or binding throws; the Int picks the
            // image through Appcontroller.getJobTypeImage, and Picasso loads it.
            Picasso.get().load(Appcontroller.instance.getJobTypeImage(item?.t0044JobTypeObj?.jobId!!.toInt()))
                .into(findViewById<ImageView>(R.id.shift_job_type_img))
            // The average comes first and the count follows in parentheses, so 4.5 and 12 show
            // "4.5(12)".
            findViewById<TextView>(R.id.active_shift_review_rating_text).text = "${item.t0100RioObj!!.averageRating}(${item.t0100RioObj!!.reviewCount})"
            // Each coordinate is a string of two parts split on "/", for example "12.5/77.6"; the
            // item's pair gives the first two distance arguments and the t0041RifObj pair gives
            // the last two.
            var locc=item.locCoord?.split("/")
            var loccc=item.t0041RifObj?.locCoord?.split("/")
            // Distance is shown only when both coordinates split into two numbers; otherwise
            // this row's address text is cleared.
            if (locc!!.size==2 && loccc!!.size==2 && (locc + loccc).all { it.toDoubleOrNull() != null }){findViewById<TextView>(R.id.active_shift_address_text).text="${Appcontroller.instance.getDistanceCalculation(locc[0].toDouble(),locc[1].toDouble(),loccc[0].toDouble(),loccc[1].toDouble())} Mil,${item.city},${item.state}"}
            else{findViewById<TextView>(R.id.active_shift_address_text).text=""}
            findViewById<TextView>(R.id.rate_hour_view).text=" "
            // Utils.getPostedDate turns shiftFromString into the displayed date, using the item's
            // own timeZone.
            findViewById<TextView>(R.id.my_shift_date_text).text = Utils.getPostedDate(item.shiftFromString, item.timeZone)
            if (item.paymentMethodType?.equals("Hourly")!!){
                // "%.2f" always prints two decimals, so a totalValue of 12.5 shows "$ 12.50".
                findViewById<TextView>(R.id.rate_hour_view)?.text = "$ " +String.format("%.2f",item.totalValue)
            }else{
                findViewById<TextView>(R.id.rate_hour_view)?.text = "$ " +String.format("%.2f",item.totalValue)
            }
setOnClickListener {
    var intent= Intent(it.context,UpcomingShiftDetailsActivity::class.java)
        .putExtra("offerId",item.offerId).putExtra("yesMyShift",true)
    // The item is set before startActivity, so the details screen can read it on start; only
    // offerId and the flag travel in the intent.
    UpcomingShiftDetailsActivity.item=item
    it.context.startActivity(intent)
}


        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, or this throws.
        return upcomingrifarrayist!!.size
    }


}
