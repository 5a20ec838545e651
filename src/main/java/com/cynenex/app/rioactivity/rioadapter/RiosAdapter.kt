/*
 * Shows community entries from a list of RioCommunityModelItem, each with a business name, a photo
 * and an average rating. Tapping the photo opens RioProfileViewActivity. addItem can swap the
 * whole list, and it then redraws every row. The photo URL is built the same way for display and
 * for the activity extra, from BaseUrl.BASE_URL and the item's rioId.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.model.rioModel.RioCommunityModelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity

class RiosAdapter(mCon: Context, var item: ArrayList<RioCommunityModelItem>) :
    RecyclerView.Adapter<RiosAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rios_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the list reference rather than appending to it; notifyDataSetChanged then rebinds
     * all rows.
     */
    fun addItem(data: ArrayList<RioCommunityModelItem>) {
        item = data
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rio_comunity_name?.text = item.get(position).businessName
        // The path uses the rioId as both folder and file name: for rioId 42 it is BASE_URL +
        // "api/cynenexAssets/RIO/42/42.jpg".
        Picasso.get()
            .load(BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item.get(position).rioId + "/" + item.get(position).rioId + ".jpg")
            .into(holder.rio_community_img)
        holder.rio_community_progress?.rating = item.get(position).averageRating.toFloat()

        // The listener captures the position from this bind. It passes rioId as a String, and
        // favouriteFlag is always false.
        holder.rio_community_img?.setOnClickListener {
            val url = BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item.get(position).rioId + "/" + item.get(position).rioId + ".jpg"
            val intent =
                Intent(it.context, RioProfileViewActivity::class.java).putExtra("imageurl", url)
                    .putExtra("rioId", item.get(position).rioId.toString())
                    .putExtra("favouriteFlag", false)
            it.context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        return item.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rio_community_img: ImageView? = itemView.findViewById(R.id.rio_community_img)
        var rio_comunity_name: TextView? = itemView.findViewById(R.id.rio_comunity_name)
        var rio_community_progress: RatingBar? = itemView.findViewById(R.id.rio_community_progress)

    }
}
