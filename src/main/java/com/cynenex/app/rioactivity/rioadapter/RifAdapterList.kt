/*
 * Shows a list of RIF profile cards with a photo, name, rating and review count, completed shifts,
 * and either an address or a distance. The distance appears only when both this row's and the
 * current RIO profile's coordinates parse. The data comes from `list`, which `addItem` swaps out
 * wholesale. A tap stores the row's id on `RifProfileView` and opens that screen using the context
 * held in `mCon`.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.mainModel.DiscoverRifModelItem
import com.cynenex.app.rioactivity.discoverrif.RifProfileView

import kotlinx.android.synthetic.main.rif_adapter_list_adapter.view.*

class RifAdapterList(
    private var mCon: Context?,
    var list: ArrayList<DiscoverRifModelItem>
) :
    RecyclerView.Adapter<RifAdapterList.ViewHolder>() {

    // `mCon` can be read or replaced from outside, but `onCreateViewHolder` also overwrites it
    // with the parent's context.
    fun getMCon(): Context? = mCon

    fun setMCon(mCon: Context?) {
        this.mCon = mCon
    }

    // Replaces the whole list rather than appending, then redraws every row.
    fun addItem(itemData: ArrayList<DiscoverRifModelItem>) {
        list = itemData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Ensures the context used for `startActivity` on click is the RecyclerView's own, even if
        // the constructor got null.
        mCon = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rif_adapter_list_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView) {

            // The id appears twice in the path, so rifId 7 loads `BASE_URL +
            // "api/cynenexAssets/RIF/7/7.jpg"`.
            Picasso.get()
                .load(BaseUrl.BASE_URL + "api/cynenexAssets/RIF/${list[position].rifId}/${list[position].rifId}.jpg")
                .into(discover_rif_adapater_profile_img)

            discover_rif_adapater_user_name_text.text =
                "${list[position].fname} ${list[position].lname}"
            // The plain address is the default and is replaced below only when a distance can be
            // computed.
            discover_rif_adapater_ri_address.text = list[position].address
            discover_rif_adapater_job_type_one.text = "Jobs"
            discover_rif_adapater_rating.rating = list[position].averageRating.toFloat()
            // Shows the rating followed by the count in brackets, e.g. averageRating 4.5 and
            // reviewCount 12 give "4.5(12)".
            total_reviews_get_rif_list_adapter.text =
                "${list[position].averageRating}(${list[position].reviewCount})"
            jobs_completed_rif_horizontal_text.text = list[position].totalShiftsCompleted

            if (list[position].locCoord != null) {
                var distance: Double
                // coordinates are stored as "lat/lng"
                var rioLong = list[position].locCoord?.split("/")
                val item = Appcontroller.instance
                var rifLong = item?.rioProfileObj?.locCoord?.split("/")

                // Both strings must split into exactly two parts and all four must parse as
                // doubles. For example, "12.5/77.1" passes, while "12.5" or "a/b" leave the plain
                // address shown.
                if (rifLong != null && rioLong != null && rioLong.size == 2 && rifLong.size == 2 && (rioLong + rifLong).all { it.toDoubleOrNull() != null }) {

                    // Arguments are the row's first and second parts, then the profile's. For
                    // "lat/lng" strings the third and fourth hold the profile's latitude and
                    // longitude.
                    distance = item.getDistanceCalculation(
                        rioLong[0].toDouble(),
                        rioLong[1].toDouble(), rifLong[0].toDouble(),
                        rifLong[1].toDouble()
                    ).toDouble()
                    // The computed distance is followed by "Mil", then city and state, replacing
                    // the address text set above.
                    discover_rif_adapater_ri_address.text = "${distance}Mil, ${list[position].city} ${list[position].state}"
                }
            }

            // Both branches set an image so a recycled row does not keep another profile's
            // connected icon.
            if (list[position].poolFlag) {
                rif_hori_connected_img?.setImageResource(R.drawable.plugin_connected)
            } else {
                rif_hori_connected_img?.setImageResource(R.drawable.white_bg)
            }

            // The id goes to `RifProfileView` through its shared `rifID` field, and the Intent
            // carries no extras. The field is written before the activity is started.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    RifProfileView.rifID = list[position].rifId.toString()
                    mCon?.startActivity(Intent(mCon, RifProfileView::class.java))
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
