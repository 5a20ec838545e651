/*
 * Shows each entry of serviceinterestlist as a job_type_filter_adapter row, with the jobType name
 * and an image loaded by Picasso.
 */
package com.cynenex.app.rifactivity.rifadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.model.pojo.riojobtypemodelItem
import android.view.View

class Riojobtypeadapter(mCon: Context?,
                        var serviceinterestlist:ArrayList<riojobtypemodelItem?>?) : RecyclerView.Adapter<Riojobtypeadapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.job_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            // A null entry or a null jobObj leaves the text null, with no exception.
            findViewById<TextView>(R.id.filter_job_type_text).text =serviceinterestlist!![position]?.jobObj?.jobType

            // The URL is BaseUrl.BASE_URL, then "api/assets/", then jobImagePath, so "jobs/a.png"
            // yields BASE_URL + "api/assets/jobs/a.png".
            Picasso.get().load(StringBuilder(BaseUrl.BASE_URL + "api/assets/").append(serviceinterestlist!![position]?.jobImagePath).toString())
                .into(findViewById<ImageView>(R.id.filter_job_type_img))
        }

    }

    override fun getItemCount(): Int {
        // The list must be non-null here, or this throws.
        return serviceinterestlist!!.size
    }

}
