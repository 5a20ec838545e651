/*
 * Shows each string in list as a center-cropped image in a RecyclerView row: onBindViewHolder
 * passes rioId, jobId and the string to Appcontroller.instance.getCustomRIOImg and gives the
 * result to Glide. updateList swaps in a new list and redraws every row.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R

class UniformDiscoverOfferAdapter(var mCon: Context?, var jobId: Int, var rioId: String, var list: ArrayList<String>) :
    RecyclerView.Adapter<UniformDiscoverOfferAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniformDiscoverOfferAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.discover_offer_image_view, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: UniformDiscoverOfferAdapter.ViewHolder, position: Int) {

        // Positions at or past list.size leave the row as it was.
        if (position < list.size) {

            // mCon!! throws if the adapter was built with a null context.
            Glide.with(mCon!!)
                .load(
                    Appcontroller.instance.getCustomRIOImg(
                        rioId, jobId, list[position]
                    )
                )
                .apply(RequestOptions.centerCropTransform())
                .into(holder.image_view)

            // The delete icon is made visible on every bound row.
            holder.delete.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(list: ArrayList<String>) {
        // The passed list is kept as given, so later changes to it show up on the next bind.
        this.list = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image_view: ImageView = itemView.findViewById(R.id.image_view)
        var delete: ImageView = itemView.findViewById(R.id.delete)

        init {
            itemView.setOnClickListener { }
        }
    }

}
