/*
 * Binds pool members into two-state grid cells: each cell shows a profile image fetched by member
 * id, the name, an address or computed distance, review and completed-shift counts, an approval
 * icon and a tag colour, and opens the member's profile on tap. Callers either append a page with
 * addItem or swap the whole list with updateItems, and both redraw every cell through
 * notifyDataSetChanged. The click handler writes static fields on RifPoolActivity and
 * RifProfileView before starting the profile screen.
 */
package com.cynenex.app.rioactivity.mypool.adapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.mainModel.MyPoolModelItem
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.mypool.RifPoolActivity

import kotlinx.android.synthetic.main.rif_grid_list_adapter.view.*

class RIFPoolAdapter(
    var mCon: Context?, var list: ArrayList<MyPoolModelItem>
) : RecyclerView.Adapter<RIFPoolAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The parent's context replaces the one given at construction, so the click handler's
         * startActivity has a context even if the adapter was built with null.
         */
        mCon = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rif_grid_list_adapter, parent, false)
        return ViewHolder(view)
    }
    fun addItem(itemData: ArrayList<MyPoolModelItem>) {
        list.addAll(itemData)
        this.notifyDataSetChanged()
    }
    fun updateItems(itemData: List<MyPoolModelItem>) {
        // Replace the list with a copy of the new items
        list = ArrayList(itemData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        // The rifId is both folder and file name, e.g. rifId 42 loads BASE_URL +
        // api/cynenexAssets/RIF/42/42.jpg.
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + list[position].rifId + "/" + list[position].rifId + ".jpg").into(view.discover_rif_adapater_profile_img)
        view.discover_rif_adapater_user_name_text.text = list[position].fname + " " + list[position].lname
        // The plain address is the fallback; it is overwritten below when both coordinate pairs
        // are usable.
        view.discover_rif_adapater_ri_address.text = list[position].address
        view.total_reviews_get_rif_adapter.text=list[position].reviewCount.toString()
        // locCoord is split on "/" into two parts; the distance text replaces the address only
        // when both this member's and the signed-in profile's coordinates give exactly two parts.
        if (list[position].locCoord != null) {
            val split = list[position].locCoord?.split("/")
            val split2 = Appcontroller.getInstance()?.rioProfileObj?.locCoord?.split("/")
            if (split2 != null && split != null) {
                if (split.size == 2 && split2.size == 2) {
                    // The member's pair goes first and the profile's second, e.g. "10.5/20.1" and
                    // "11.0/20.3"; the result is followed by "Mil", then city and state.
                    view.discover_rif_adapater_ri_address.text = Appcontroller.getInstance().getDistanceCalculation(split[0].toDouble(), split[1].toDouble(), split2[0].toDouble(), split2[1].toDouble()).toString() + "Mil" + ", " + list[position].city + " " + list[position].state
                }
            }

        }
        // Kotlin's equals on a nullable String returns false for null, so a missing status shows
        // the blank drawable.
        if (list[position].poolStatus.equals("APPROVED")) {
            view.rif_grid_connected_img.setImageResource(R.drawable.plugin_connected);
        } else {
            view.rif_grid_connected_img.setImageResource(R.drawable.white_bg);
        }

        // Check Tag Flag
        if (list[position].tagFlag) {
            view.taag_status_view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.green))
        } else {
            view.taag_status_view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.red))
        }

        // Set Jobs Completed
        view.jobs_completed_rif_grid_text.text = list[position].totalShiftsCompleted.toString()

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The member id reaches the profile screen through a static field rather than
                // Intent extras, and the refresh flag is set before the activity starts.
                RifPoolActivity.yesRefersh = true
                RifProfileView.rifID = list[position].rifId.toString()

                mCon?.startActivity(Intent(mCon, RifProfileView::class.java))
            }
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
