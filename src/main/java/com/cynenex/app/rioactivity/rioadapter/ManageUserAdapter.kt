/*
 * Fills a RecyclerView with a fixed number of user rows, each bound to the same sample picture,
 * email, number, full and short names, star count, label and trailing icon. The ViewHolder finds
 * its eight child views once at creation. onBindViewHolder then only writes content into them, and
 * getItemCount alone decides how many rows exist.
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

class ManageUserAdapter(var context: Context) :
    RecyclerView.Adapter<ManageUserAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.manage_user_row_items, parent, false)
        return ViewHolder(view)
    }

    /**
     * The position is not used, so every row gets identical values whichever index RecyclerView
     * binds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        holder.parentImageView.setImageResource(R.drawable.sample)
        holder.emailTextView.setText("alex.sample@mail.example")
        holder.mutextview25.setText("2585")
        holder.muUserFullName.setText("Alex Sample")
        holder.muShortName.setText("Alex")

        // This sets the number of stars drawn on the bar; the rating itself is left as the layout
        // defines it.
        holder.muRatingBar.numStars = 5
        holder.muRealName.setText("Real Name")
        // The trailing image always shows the assign_user drawable.
        holder.muImageViewlast.setImageResource(R.drawable.assign_user)


    }

    /**
     * The constant means exactly seven rows are shown.
     */
    override fun getItemCount(): Int {

        return 7
    }

    /**
     * The views are resolved once per inflated row and reused for every later bind of that row.
     * Being inner, the holder keeps a reference to the adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentImageView: ImageView
        var emailTextView: TextView
        var mutextview25: TextView
        var muUserFullName: TextView
        var muShortName: TextView
        var muRatingBar: RatingBar
        var muRealName: TextView
        var muImageViewlast: ImageView

        init {
            parentImageView = itemView.findViewById(R.id.parentImageView)
            emailTextView = itemView.findViewById(R.id.emailTextView)
            mutextview25 = itemView.findViewById(R.id.mutextview25)
            muUserFullName = itemView.findViewById(R.id.muUserFullName)
            muShortName = itemView.findViewById(R.id.muShortName)
            muRatingBar = itemView.findViewById(R.id.muRatingBar)
            muRealName = itemView.findViewById(R.id.muRealName)
            muImageViewlast = itemView.findViewById(R.id.muImageViewlast)
        }
    }
}
