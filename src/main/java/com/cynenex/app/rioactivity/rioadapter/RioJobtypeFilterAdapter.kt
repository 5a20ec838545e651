/*
 * Shows eight job-type rows in a RecyclerView, each with a name and an image. onBindViewHolder
 * ignores the position, so all eight rows show the same text and the hostess picture.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

class RioJobtypeFilterAdapter(mCon: Context?) : RecyclerView.Adapter<RioJobtypeFilterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_job_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Eight rows, and this adapter attaches no click listener to any of them.
     */
    override fun getItemCount(): Int {
        return 8;
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var jobName: TextView
        var jobImage: ImageView
        init {

            // The views are looked up once when the holder is built, so each bind only sets values
            // on cached views.
            jobName = itemView.findViewById(R.id.jobName)
            jobImage = itemView.findViewById(R.id.jobImage)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.jobName.text="Hostess"
        holder.jobImage.setImageResource(R.drawable.hostess)
    }

}
