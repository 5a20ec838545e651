/*
 * Lists review comments, each with its date shown as month and year. The adapter only reads
 * `commentslist`; views are found once per holder and filled on bind.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.ReviewResponse.Review

import java.text.SimpleDateFormat
import java.util.Date

class ReviewsAdapter(mCon: Context?, var commentslist: ArrayList<Review>) : RecyclerView.Adapter<ReviewsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reviews_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.commentstv?.text = commentslist[position].comments
        // The "MMMM yyyy" pattern gives the full month name and a four-digit year, such as "March
        // 2021" under an English default locale. The date is passed straight to `java.util.Date`'s
        // constructor.
        val sdf = SimpleDateFormat("MMMM yyyy")
        val currentDate = sdf.format(Date(commentslist[position].date))
        holder.date?.text = currentDate
    }

    override fun getItemCount(): Int {
        return commentslist.size
    }

    /**
     * Both text views are looked up once when the holder is built and are then reused on every
     * bind. They are nullable, so bind writes through safe calls.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var commentstv: TextView? = this.itemView.findViewById(R.id.textView232)
        var date : TextView? = this.itemView.findViewById(R.id.textView233)
   }
}
