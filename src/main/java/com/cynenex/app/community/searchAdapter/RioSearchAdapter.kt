/*
 * Lists Rio records in a RecyclerView, showing each business name, photo and average rating, and
 * opens RioProfileViewActivity when a photo is tapped. ViewHolder looks up its three child views
 * once, when it is created. onBindViewHolder then fills them from item at the bound position.
 * Picasso loads each image from a path built from BASE_URL and the rioId, and shows a placeholder
 * until the load finishes.
 */
package com.cynenex.app.community.searchAdapter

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
import com.cynenex.app.community.communityModel.Rio
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity

class RioSearchAdapter(
    mCon: Context,
    var item: List<Rio>
) :
    RecyclerView.Adapter<RioSearchAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.vertical_rios_adapter, parent, false)
        return ViewHolder(v)
    }

    /**
     * The view references are nullable, and binding uses safe calls, so a view the layout lacks is
     * simply skipped.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rio_comunity_name: TextView? = null
        var rio_community_img: ImageView? = null
        var rio_community_progress: RatingBar? = null

        init {

            this.rio_community_img =
                itemView.findViewById(R.id.rio_community_img)
            this.rio_comunity_name =
                itemView.findViewById(R.id.rio_comunity_name)
            this.rio_community_progress =
                itemView.findViewById(
                    R.id.rio_community_progress
                )
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.rio_comunity_name?.text =
            item[position].businessName

        // The folder and the file are both named after the rioId; for example, rioId 42 gives
        // BASE_URL + "api/cynenexAssets/RIO/42/42.jpg".
        val storePath =
            BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item[position].rioId + "/" + item[position].rioId + ".jpg"
        Picasso.get()
            .load(storePath)
            .placeholder(R.drawable.noimage)
            .into(holder.rio_community_img)

        holder.rio_community_progress?.rating =
            item[position].averageRating.toFloat()

        // Only the image is clickable. The listener rebuilds the same image path and passes it,
        // the id as a string and a false favouriteFlag to the profile screen.
        holder.rio_community_img?.setOnClickListener { view ->

            val storePath =
                BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + item[position].rioId + "/" + item[position].rioId + ".jpg"
            val intent =
                Intent(view.context, RioProfileViewActivity::class.java)
            intent.putExtra("imageurl", storePath)
            intent.putExtra("rioId", item[position].rioId.toString())
            intent.putExtra("favouriteFlag", false)
            view.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return item.size
    }
}
