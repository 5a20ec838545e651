/*
 * A RecyclerView adapter that draws one card per LightiningOfferModelItem, with a photo, name,
 * address or distance, pool icon, job count and rating. Which cards are picked is stored outside
 * the adapter, in the static PickLightingOffers.selectedList, as position strings. Tapping a
 * card's selector toggles its entry there and asks the listener to refresh. Tapping the card body
 * passes the item to clickedItem. addItem swaps in a new list and redraws every row.
 */
package com.cynenex.app.rioactivity.createOffer.adapters

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.listModel.LightiningOfferModelItem
import com.cynenex.app.rioactivity.createOffer.litghining.PickAdapterListener
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import kotlinx.android.synthetic.main.pick_rif_grid_adapter.view.*

class PickRifGridAdapter(
    var mCon: Context?,
    var list: ArrayList<LightiningOfferModelItem>,
    var listener: PickAdapterListener
) :
    RecyclerView.Adapter<PickRifGridAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickRifGridAdapter.ViewHolder {
        // mCon is replaced on each call with the parent's context.
        mCon = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pick_rif_grid_adapter, parent, false)
        return ViewHolder(view)
    }

    // This replaces the list reference rather than appending, so the caller's ArrayList becomes
    // the adapter's backing list.
    fun addItem(itemData: ArrayList<LightiningOfferModelItem>) {
        this.list = itemData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            // The image URL is built from rifId alone; rifId 42 gives BASE_URL +
            // "api/assets/RIF/42/42.jpg".
            Picasso.get().load(
                BaseUrl.BASE_URL + "api/assets/RIF/" + list[position].rifId + "/" + list[position].rifId + ".jpg"
            ).into(discover_rif_adapater_profile_img)
            holder.itemView.discover_rif_adapater_user_name_text.text =
                list[position].fname + " " +
                        list[position].lname
            holder.itemView.discover_rif_adapater_ri_address.text = list[position].address

            // Show the distance to the RIO's own location when both coordinates are known
            if (list[position].locCoord != null) {
                // locCoord is split on "/", so "12.9/77.6" becomes ["12.9","77.6"]. The RIO's own
                // coordinates come from the Appcontroller profile in the same format.
                val one = list[position].locCoord?.split("/")
                var rioLoc: List<String>? = null
                if (Appcontroller.getInstance()?.getRioProfileObj() != null) {
                    if (Appcontroller.getInstance()?.getRioProfileObj()?.locCoord != null) {
                        rioLoc = Appcontroller.getInstance()!!.getRioProfileObj()!!.locCoord?.split("/")
                    }
                }
                if (rioLoc != null) {
                    // The address is replaced only when both coordinate strings split into exactly
                    // two parts. The new text reads the distance, then "Mil, ", then city and
                    // state; otherwise the plain address set above stays.
                    if (one?.size == 2 && rioLoc.size == 2) {
                        holder.itemView.discover_rif_adapater_ri_address.text = Appcontroller.getInstance()!!
                            .getDistanceCalculation(
                                one[0].toDouble(),
                                one[1].toDouble(),
                                rioLoc[0].toDouble(),
                                rioLoc[1].toDouble()
                            ).toString() + "Mil"+ ", "+list[position].city+" "+ list[position].state
                    }
                }
            }
            // poolFlag chooses between the connected icon and a plain white background.
            if (list[position].poolFlag) this.offer_connected_rif_pic_open.setImageResource(R.drawable.plugin_connected)
            else this.offer_connected_rif_pic_open.setImageResource(R.drawable.white_bg)
            holder.itemView.discover_rif_adapater_job_type_one.text = "Jobs"
            holder.itemView.total_job_text_pool.text = list[position].totalShiftsCompleted.toString()
            holder.itemView.discover_rif_adapater_rating.rating = list[position].averageRating.toFloat()
            // An averageRating of 4.5 with 12 reviews shows as "4.5 (12)".
            val text = list[position].averageRating.toString() + " (${list[position].reviewCount})"
            total_reviews_get_rif_adapter.text = text
        }
        holder.itemView.main_layout.setOnClickListener {
            listener.clickedItem(list[position])
        }
        // Selection is keyed by the row's position as a string, so position 3 is stored as "3". A
        // tap adds or removes that key, then notifyList lets the listener redraw.
        holder.itemView.selector.setOnClickListener {
            if (PickLightingOffers.selectedList.contains(position.toString())) PickLightingOffers.selectedList.remove(
                position.toString()
            )
            else PickLightingOffers.selectedList.add(position.toString())
            listener.notifyList()
        }
        // The selector icon is set on every bind from selectedList, so recycled views show the
        // current selection state.
        if (PickLightingOffers.selectedList.contains(position.toString()))
            holder.itemView.selector.setImageResource(R.drawable.ic_checked_rif_pick)
        else holder.itemView.selector.setImageResource(R.drawable.ic_plus)

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
