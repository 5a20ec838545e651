/*
 * Fills a RecyclerView with a fixed number of restaurant rows, all showing the same sample image,
 * name, review count, user name and star count. The holder resolves each row's views once, when
 * the row is inflated, so binding only assigns content.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class ManageRestarunatAdapter(var context: Context) :
    RecyclerView.Adapter<ManageRestarunatAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.manage_restaurants_row_items, parent, false)
        return ViewHolder(view)
    }

    /**
     * The position is ignored, so every row, new or recycled, ends up with identical content.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.parentImageView.setImageResource(R.drawable.sample)
        holder.restaName.setText("ACME Restaurant")
        // The review figure is a single literal string, not a number with a count computed from
        // data.
        holder.manageRestaReviewNo.setText("5 (25)")
        holder.manageRestaUserName.setText("Alex Sample")
        // numStars sets how many stars the bar draws, not the rating value shown.
        holder.manageRestaRatingBar.numStars=5



    }

    /**
     * The fixed value means the list always has seven rows, with no data behind them.
     */
    override fun getItemCount(): Int {

        return 7
    }

    /**
     * The views are found once per inflated row and kept for reuse when RecyclerView recycles that
     * row. Being inner, the holder keeps a reference to its adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentImageView: ImageView
        var restaName: TextView
        var manageRestaReviewNo: TextView
        var manageRestaUserName: TextView

        var manageRestaRatingBar: RatingBar

        init {
            parentImageView = itemView.findViewById(R.id.manageRestaParentImage)
            restaName = itemView.findViewById(R.id.restaName)
            manageRestaReviewNo = itemView.findViewById(R.id.manageRestaReviewNo)
            manageRestaUserName = itemView.findViewById(R.id.manageRestaUserName)
            manageRestaRatingBar = itemView.findViewById(R.id.manageRestaRatingBar)

        }
    }
}
