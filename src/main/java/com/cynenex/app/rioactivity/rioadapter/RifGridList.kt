/*
 * Fills a RecyclerView grid with one card per DiscoverRifModelItem, showing a server photo, full
 * name, distance with city and state, a connection icon, completed shifts and rating with review
 * count. addItem swaps in a new list and redraws every card. Tapping a card writes the item's
 * rifId into the shared RifProfileView.rifID field and then starts RifProfileView. The Intent
 * carries no extras, so the id reaches that screen only through the shared field.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.mainModel.DiscoverRifModelItem
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

class RifGridList(
    var mCon: Context?,
    var list: ArrayList<DiscoverRifModelItem>
) : RecyclerView.Adapter<RifGridList.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Replaced with the RecyclerView's context, so card clicks can start activities even when
         * the constructor was given null.
         */
        mCon = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rif_grid_list_adapter, parent, false)
        return ViewHolder(view)
    }

    fun addItem(itemData: ArrayList<DiscoverRifModelItem>) {
        // The list is replaced as a whole. notifyDataSetChanged redraws every card because no
        // per-item change is reported.
        list = itemData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Builds the photo path from the id twice: rifId 42 gives BASE_URL +
        // "api/cynenexAssets/RIF/42/42.jpg".
        Picasso.get().load(
            BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + list[position].rifId + "/" + list[position].rifId + ".jpg"
        )
            .into(holder.itemView.findViewById<View>(R.id.discover_rif_adapater_profile_img) as ImageView)
        val username =
            holder.itemView.findViewById<View>(R.id.discover_rif_adapater_user_name_text) as TextView
        username.text = list[position].fname.toString() + " " + list[position].lname
        // locCoord is read as "lat/lon". A distance is shown only when this item and the current
        // profile each split into exactly two parts, and each part must parse as a Double.
        // Otherwise the address view is left empty.
        (holder.itemView.findViewById<View>(R.id.discover_rif_adapater_ri_address) as TextView).text = ""
        if (list[position].locCoord != null) {
            val rifLoc = list[position].locCoord?.split("/")
            val arrayof =
                Appcontroller.instance?.rioProfileObj?.locCoord?.split("/")
            if (arrayof != null && rifLoc?.size == 2 && arrayof.size == 2 && (rifLoc + arrayof).all { it.toDoubleOrNull() != null }) {
                // Passes this item's two values first and the current profile's two values second.
                val distance =
                    Appcontroller.instance!!.getDistanceCalculation(
                        rifLoc[0].toDouble(),
                        rifLoc[1].toDouble(),
                        arrayof[0].toDouble(),
                        arrayof[1].toDouble()
                    )
                val address =
                    holder.itemView.findViewById<View>(R.id.discover_rif_adapater_ri_address) as TextView
                // Output looks like "3.2Mil, Austin TX", with the distance value placed directly
                // before "Mil".
                address.text =
                    distance.toString() + "Mil, " + list[position].city + " " + list[position].state
            }
        }

        // Both branches set an image, so a recycled card never keeps the connected icon from a
        // pooled item.
        if (list[position].poolFlag) {
            (holder.itemView.findViewById<View>(R.id.rif_grid_connected_img) as ImageView).setImageResource(
                R.drawable.plugin_connected
            )
        } else {
            // The safe call skips the update when the layout has no such view.
            holder.itemView.findViewById<ImageView?>(R.id.rif_grid_connected_img)
                ?.setImageResource(R.drawable.white_bg)
        }
        val jobscompleted =
            holder.itemView.findViewById<View>(R.id.jobs_completed_rif_grid_text) as TextView
        jobscompleted.text = list[position].totalShiftsCompleted.toString()
        val review =
            holder.itemView.findViewById<View>(R.id.total_reviews_get_rif_adapter) as TextView
        review.text =
            list[position].averageRating.toString() + " (" + list[position].reviewCount + ")"

        // Rebinding replaces the listener, so only the latest binding's listener is kept.
        holder.itemView.setOnClickListener {
            // Must be set before startActivity, since the Intent passes nothing else.
            RifProfileView.rifID = list[position].rifId.toString()
            if (mCon != null) mCon!!.startActivity(
                Intent(
                    mCon,
                    RifProfileView::class.java
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
