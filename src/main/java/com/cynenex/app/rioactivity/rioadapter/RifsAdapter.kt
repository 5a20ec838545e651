/*
 * Shows a community list of NearestLocationRif entries, each with a server photo, full name,
 * address and a rating bar. addItem replaces the list and redraws everything. Tapping a row stores
 * the rifId in the shared RifProfileView.rifID field, then starts RifProfileView with an Intent
 * that carries no extras. mContext is filled in onCreateViewHolder. Click listeners are only
 * attached when a row is bound, which happens after a holder is created, so mContext is set before
 * any click uses it.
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
import com.cynenex.app.model.mainModel.NearestLocationRif
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class RifsAdapter(
    private var rifdiscoverlist1: ArrayList<NearestLocationRif>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * lateinit: reading it before any onCreateViewHolder call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * Holds no view references, so each bind repeats its findViewById lookups.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rif_community_adapter, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return rifdiscoverlist1.size
    }

    fun addItem(item: ArrayList<NearestLocationRif>) {
        // The list is swapped whole, and notifyDataSetChanged redraws all rows.
        rifdiscoverlist1 = item
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same path scheme as the grid: rifId 7 gives BASE_URL +
        // "api/cynenexAssets/RIF/7/7.jpg".
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + rifdiscoverlist1[position].rifId + "/" + rifdiscoverlist1[position].rifId + ".jpg")
            .into(holder.itemView.findViewById<View>(R.id.rif_profile_image_adapter) as ImageView)
        val username =
            holder.itemView.findViewById<View>(R.id.rif_comunity_adapter_name_text) as TextView
        username.text = rifdiscoverlist1[position].fname.toString() + " " + rifdiscoverlist1[position].lname
        val address =
            holder.itemView.findViewById<View>(R.id.rif_comunity_adapter_location_text) as TextView
        address.text = rifdiscoverlist1[position].address
        val rating =
            holder.itemView.findViewById<View>(R.id.rif_comunity_adapter_rating) as RatingBar
        // RatingBar takes a Float, so averageRating is converted; for example, 4.5 becomes 4.5f.
        rating.rating = rifdiscoverlist1[position].averageRating.toFloat()
        holder.itemView.setOnClickListener {
            // The id is handed over only through this shared field, so it must be set before
            // startActivity.
            RifProfileView.rifID = rifdiscoverlist1[position].rifId.toString()
            mContext.startActivity(
                Intent(
                    mContext,
                    RifProfileView::class.java
                )
            )
        }
    }
}
