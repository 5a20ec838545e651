/*
 * Shows a read-only list of service interests, each row with its job type name and an image that
 * Picasso loads with a placeholder. There is no click handling or selection, and the context
 * parameter is not kept. serviceinterestlist is declared nullable but is forced with !!, so it
 * must be non-null whenever the list is counted or bound.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.ServiceinterestResponse

class JobtypeFilterAdapter(mCon: Context?, var serviceinterestlist: List<ServiceinterestResponse?>?) : RecyclerView.Adapter<JobtypeFilterAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.job_type_filter_adapter, parent, false)


        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var itemView = holder.itemView
        var textType = itemView.findViewById<TextView>(R.id.filter_job_type_text)
        // A null element or a null jobObj gives a null title here instead of throwing.
        var mytitle = serviceinterestlist!!.get(position)?.jobObj?.jobType
        textType.setText(mytitle)
        // The image path is appended to BASE_URL. For example, a path of "JOB/3.png" becomes
        // BASE_URL + "api/cynenexAssets/JOB/3.png".
        val imgUrl: String = BaseUrl.BASE_URL + "api/cynenexAssets/" + serviceinterestlist!!.get(position)?.jobImagePath

        // The noimage drawable stays in place until the download finishes.
        Picasso.get().load(imgUrl).placeholder(R.drawable.noimage).into(itemView.findViewById<ImageView>(R.id.filter_job_type_img))

    }


    override fun getItemCount(): Int {
        // Throws if serviceinterestlist is null.
        return serviceinterestlist!!.size
    }
}
