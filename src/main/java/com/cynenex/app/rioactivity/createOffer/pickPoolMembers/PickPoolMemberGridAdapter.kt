/*
 * Binds pool members into grid cells, each showing a Picasso-loaded photo, the name, a
 * distance-and-place line, an approved-status badge, completed shifts, the rating and a selector
 * toggle. Selection is not held in the adapter: tapping the selector edits the activity's
 * companion selectedList and then calls listener.notifyList(). Every bind reads the selector icon
 * back from that same list. Tapping the cell body instead hands the item to listener.clickedItem,
 * and updateList swaps the backing list and redraws every cell.
 */
package com.cynenex.app.rioactivity.createOffer.pickPoolMembers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.mainModel.MyPoolModelItem
import com.cynenex.app.rioactivity.createOffer.pickPoolMembers.PickPoolMembersActivity.Companion.selectedList

/**
 * Holds the item list and the callback target; mCon is overwritten with the parent's context each
 * time a view holder is created.
 */
class PickPoolMemberGridAdapter(
    var mCon: Context?,
    var list: ArrayList<MyPoolModelItem>,
    var listener: PickPoolMembersListener
) :
    RecyclerView.Adapter<PickPoolMemberGridAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mCon = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.pick_rif_grid_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all cells; entries already
     * in selectedList are left untouched here.
     */
    fun updateList(itemData: ArrayList<MyPoolModelItem>) {
        list = itemData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView: View = holder.itemView
        // The photo path repeats rifId: rifId 7 loads BASE_URL + "api/cynenexAssets/RIF/7/7.jpg".
        Picasso.get()
            .load(BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + list[position].rifId + "/" + list[position].rifId + ".jpg")
            .into(itemView.findViewById<ImageView>(R.id.discover_rif_adapater_profile_img))
        val view = itemView.findViewById<TextView>(R.id.discover_rif_adapater_user_name_text)
        view.text = list[position].fname + " " + list[position].lname
        // Cleared first so a recycled cell never keeps a previous member's distance when this
        // member has no usable coordinates.
        itemView.findViewById<TextView>(R.id.discover_rif_adapater_ri_address).text = ""
        if (list[position].locCoord != null) {
            // The member's and the profile's locCoord must each split on "/" into exactly two
            // parts, for example "12.9/77.5" gives 12.9 and 77.5; any other shape, or a missing
            // profile, leaves the line blank.
            val rifDataCheck = list[position].locCoord?.split("/")
            val rioDataCheck = Appcontroller.instance?.rioProfileObj?.locCoord?.split("/")
            if (rioDataCheck != null && rifDataCheck!!.size == 2 && rioDataCheck.size == 2) {
                val view =
                    itemView.findViewById<TextView>(R.id.discover_rif_adapater_ri_address)
                // A distance of 5 for a member in city X, state Y makes the line read "5Mil, X Y".
                view.text = Appcontroller.instance!!.getDistanceCalculation(
                    rifDataCheck[0].toDouble(),
                    rifDataCheck[1].toDouble(),
                    rioDataCheck[0].toDouble(),
                    rioDataCheck[1].toDouble()
                ).toString() + "Mil, " + list[position].city + " " + list[position].state
            }
        }

        // Both branches set an image because the cell may have been recycled from an approved
        // member.
        if (list[position].poolStatus == "APPROVED") {
            itemView.findViewById<ImageView>(R.id.offer_connected_rif_pic_open)
                .setImageResource(R.drawable.plugin_connected)
        } else {
            itemView.findViewById<ImageView>(R.id.offer_connected_rif_pic_open)
                .setImageResource(R.drawable.white_bg)
        }
        itemView.findViewById<TextView>(R.id.total_job_text_pool).text =
            list[position].totalShiftsCompleted
        val view1 =
            itemView.findViewById<TextView>(R.id.total_reviews_get_rif_adapter)
        // An averageRating of 4.5 with a reviewCount of 12 renders as "4.5 (12)".
        view1.text = list[position].averageRating.toString() + " (" + list[position].reviewCount + ")"

        itemView.findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Uses the position captured when this cell was bound, so the callback receives
                // the item that sat there at bind time.
                listener.clickedItem(list[position])
            }
        })

        // Selection is kept in the activity's shared list, keyed by adapter position
        itemView.findViewById<ImageView>(R.id.selector).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // A second tap on the same cell removes the entry that the first tap added.
                if (selectedList.contains(position.toString())) {
                    selectedList.remove(position.toString())
                } else {
                    selectedList.add(position.toString())
                }
                listener.notifyList()
            }
        })

        // Set on every bind so a recycled cell shows this position's selection and not that of the
        // row it last displayed.
        if (selectedList.contains(position.toString())) {
            itemView.findViewById<ImageView>(R.id.selector).setImageResource(R.drawable.ic_checked_rif_pick)
        } else {
            itemView.findViewById<ImageView>(R.id.selector).setImageResource(R.drawable.ic_plus)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
