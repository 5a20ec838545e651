/*
 * Fills each row of a pickable list from a LightiningOfferModelItem: a profile image loaded by
 * Picasso from a path built on BaseUrl.BASE_URL, the name, the completed-shift count, an optional
 * distance line, a pool icon and the rating. Row taps go to the PickAdapterListener. Selection
 * lives in the shared PickLightingOffers.selectedList as position strings, and the adapter only
 * reads and toggles it. After a toggle it calls listener.notifyList, so the host must refresh the
 * rows to update the check icons.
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
import kotlinx.android.synthetic.main.pic_rif_list_adapter.view.*

class PickRifListADapter(var mCon: Context?, var list:ArrayList<LightiningOfferModelItem>,var listener: PickAdapterListener) :
    RecyclerView.Adapter<PickRifListADapter.ViewHolder>() {

    // Swaps in the given list itself rather than appending to it, so later changes to that list by
    // the caller show up here; every row is then redrawn.
    fun addItem(itemData: ArrayList<LightiningOfferModelItem>) {
        list = itemData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // mCon is replaced by the parent's context each time a holder is created.
        mCon = parent.context
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.pic_rif_list_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView

        // The image path repeats the id, so rifId 7 gives BASE_URL + "api/appAssets/RIF/7/7.jpg".
        val url =
            BaseUrl.BASE_URL + "api/appAssets/RIF/${list[position].rifId}/${list[position].rifId}.jpg"
        Picasso.get()
            .load(url)
            .into(view.discover_rif_adapater_profile_img);

        view.discover_rif_adapater_user_name_text!!.text =
            "${list[position].fname} ${list[position].lname}"

        // The first job label is shown on every row with the same fixed text.
        view.discover_rif_adapater_job_type_one!!.visibility = View.VISIBLE
        view.discover_rif_adapater_job_type_one!!.text = "Jobs"

        view.total_job_text_pool!!.text = "${list[position].totalShiftsCompleted}"

        // The distance shows only when both this item's and the logged-in profile's coordinates
        // split into exactly two parts; otherwise the address text is left empty.
        view.discover_rif_adapater_ri_address!!.text = ""
        if (list[position].locCoord!=null){
            val list1 = list[position].locCoord?.split("/")
            // Coordinates of the logged-in profile, stored as "lat/lng"
            val list2 = Appcontroller.instance?.rioProfileObj?.locCoord?.split("/")
            if (list2 != null && list1!!.size == 2 && list2.size == 2) {
                view.discover_rif_adapater_ri_address!!.text =
                    "${Appcontroller.instance.getDistanceCalculation(
                        list1[0].toDouble(),
                        list1[1].toDouble(),
                        list2[0].toDouble(),
                        list2[1].toDouble()
                    )}Mil, ${list[position].city} ${list[position].state}"
            }
        }

        if (list[position].poolFlag) {
            view.offer_connected_rif.setImageResource(R.drawable.plugin_connected)
        } else {
            view.offer_connected_rif.setImageResource(R.drawable.white_bg)
        }

        view.discover_rif_adapater_rating!!.rating = list[position].averageRating.toFloat()
        view.total_reviews_get_rif_list_adapter!!.text =
            "${list[position].averageRating}(${list[position].reviewCount})"

        // The listener receives the item at the position this row was bound with.
        view.main_layout.setOnClickListener {
           listener.clickedItem(list[position])
        }

        // The selection is keyed by position text, so row 3 is stored as "3"; a tap adds the key
        // if it is absent and removes it if present, and the row is not redrawn here.
        view.selector.setOnClickListener {
            if (PickLightingOffers.selectedList.contains(position.toString())){
                PickLightingOffers.selectedList.remove(position.toString())
            }else{
                PickLightingOffers.selectedList.add(position.toString())
            }

            listener.notifyList()
        }

        // Both icons are set explicitly on every bind because a recycled row would otherwise keep
        // the previous row's icon.
        if (PickLightingOffers.selectedList.contains(position.toString())){
            view.selector.setImageResource(R.drawable.ic_checked_rif_pick)
        }else{
            view.selector.setImageResource(R.drawable.ic_plus)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
