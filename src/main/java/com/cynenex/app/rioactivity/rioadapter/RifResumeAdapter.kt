/*
 * Lists work experience entries, each showing the job type, restaurant type, description, years of
 * experience and a month-year date range. ViewHolder looks up its five TextViews once when it is
 * created, and onBindViewHolder only fills them. Entries come from the nullable list
 * experiancelist, which getItemCount requires to be non-null.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.modal.Wrokexperianceresponse
import java.text.SimpleDateFormat
import java.util.Date

class RifResumeAdapter(mCon: Context?, experiancelist: List<Wrokexperianceresponse>?) :
    RecyclerView.Adapter<RifResumeAdapter.ViewHolder>() {
    /**
     * Held as nullable, but getItemCount asserts non-null, so a null list throws as soon as the
     * RecyclerView asks for a count.
     */
    var experiancelist: List<Wrokexperianceresponse>? = experiancelist
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.rif_work_experience_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = experiancelist?.get(position)
        // Safe calls pass null text when a nested object is missing, which leaves that TextView
        // empty.
        holder.hostname?.text = data?.t0044JobTypeObj?.jobType
        holder.resturantname?.text = data?.t0045RestaurantTypeObj?.restaurantType
        holder.description_textView?.text = data?.description
        holder.years?.text = data?.yearsOfExp
        // The pattern gives the full month name and four-digit year in the default locale, such as
        // "March 2019".
        val simpleDateFormat = SimpleDateFormat("MMMM yyyy")
        // Date(long) reads startDate as milliseconds since the epoch. endDate is read the same way
        // on the next line.
        val startDate: String = simpleDateFormat.format(data?.let { Date(it.startDate) })
        val endDate: String = simpleDateFormat.format(data?.let { Date(it.endDate) })
        // Joined with a bare hyphen, so the result looks like "March 2019-June 2021".
        val dateString = "$startDate-$endDate"
        holder.daterange!!.text = dateString
    }

    override fun getItemCount(): Int {
        return experiancelist!!.size
    }

    /**
     * Finds the views once per holder rather than on every bind.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var hostname: TextView? = this.itemView.findViewById(R.id.hostname)
        var resturantname: TextView? = this.itemView.findViewById(R.id.resturantname)
        var description_textView: TextView? = this.itemView.findViewById(R.id.description_textView)
        var daterange: TextView? = this.itemView.findViewById(R.id.daterange)
        var years: TextView? = this.itemView.findViewById(R.id.years)
    }
}
