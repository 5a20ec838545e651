/*
 * Binds discover-offer items into grid cells: a Picasso-loaded job-type image, title, provider
 * name, and rating with review count. A cell's bookmark icon follows watchFlag unless selectedList
 * or removieList holds the offer id, with removieList checked last. A tap on the icon updates
 * those lists, redraws everything and calls clickTag on DiscoverOfferListener. A tap on the image
 * calls clickedItem with the item. Data arrives either replaced through addItem or appended
 * through addListItems.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem
import com.cynenex.app.rifactivity.rifdiscoverOffer.DiscoverOfferListener

class DiscoverOfferGridAdapterList(
    var mCon: Context?,
    var list: ArrayList<DiscoverOfferModelItem>,
    var discoverOfferListener: DiscoverOfferListener
) : RecyclerView.Adapter<DiscoverOfferGridAdapterList.ViewHolder>() {
    /**
     * Offer ids shown as bookmarked whatever watchFlag says. Filled only by the icon click handler
     * below.
     */
    var selectedList: ArrayList<String> = ArrayList()
    /**
     * Offer ids shown as unbookmarked. It wins over selectedList because binding checks it second.
     */
    var removieList: ArrayList<String> = ArrayList()

    /**
     * Appends into the current list object in place. If that object came from the constructor or
     * addItem, the caller's own list grows too.
     */
    fun addListItems(list: ArrayList<DiscoverOfferModelItem>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Swaps the whole list reference when non-null. With null, the old data stays and every cell
     * is redrawn anyway.
     */
    fun addItem(itemData: ArrayList<DiscoverOfferModelItem>?) {
        if (itemData != null) {
            list = itemData
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        mCon = parent.context
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.discover_offer_grid_list_adapter,
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = list.get(position)
        holder.itemView.apply {
            // Items without a job type skip binding; their row's image, title and click listeners
            // are cleared.
            if (d != null && d.t0044JobTypeObj != null) {
                Picasso.get()
                    .load(
                        Appcontroller.getInstance()
                            .getJobTypeImage(d.t0044JobTypeObj!!.jobId)
                    )
                    .into(findViewById<ImageView>(R.id.discover_rif_adapater_profile_img))

                findViewById<TextView>(R.id.offer_title_name_text).text = d.title

                // Clearing the texts keeps a recycled cell from showing the provider and rating of
                // an earlier item.
                if (d.t0100RioObj != null) {
                    findViewById<TextView>(R.id.offer_provider_name).text = d.t0100RioObj?.businessName
                    findViewById<TextView>(R.id.total_reviews_get_rif_list_adapter).text =
                        "${d.t0100RioObj?.averageRating}(${d.t0100RioObj?.reviewCount})"
                } else {
                    findViewById<TextView>(R.id.offer_provider_name).text = ""
                    findViewById<TextView>(R.id.total_reviews_get_rif_list_adapter).text = ""
                }

                if (d.watchFlag) {
                    var img =
                        findViewById<ImageView>(R.id.active_offer_img2)
                    img?.setBackgroundResource(R.drawable.bookmark)
                } else {
                    var img =
                        findViewById<ImageView>(R.id.active_offer_img2)
                    img?.setBackgroundResource(R.drawable.un_bookmar)

                }

                // Ids are matched by equality with the strings the click handler stored. A tap's
                // effect therefore shows on this cell after the redraw.
                if (selectedList.contains(d.offerId)) {
                    var img =
                        findViewById<ImageView>(R.id.active_offer_img2)
                    img?.setBackgroundResource(R.drawable.bookmark)
                }

                if (removieList.contains(d.offerId)) {
                    var img =
                        findViewById<ImageView>(R.id.active_offer_img2)
                    img?.setBackgroundResource(R.drawable.un_bookmar)
                }

                // Set last, so a person's first and last name replace any business name on the
                // provider line.
                if (d.t0041RifObj != null) {
                    findViewById<TextView>(R.id.offer_provider_name).text =
                        "${d.t0041RifObj!!.fname} ${d.t0041RifObj!!.lname}"
                }

                // When watchFlag is false, each tap adds or removes the id in selectedList,
                // flipping the icon. When watchFlag is true, the first tap puts the id in both
                // lists, showing unbookmarked. The next tap drops it from removieList only, so
                // selectedList makes it bookmarked.
                findViewById<ImageView>(R.id.active_offer_img2).setOnClickListener {
                    if (!d.watchFlag!!) {
                        if (selectedList.contains(d.offerId)) {
                            selectedList.remove(d.offerId)
                        } else {
                            selectedList.add(d.offerId!!)
                        }
                    } else {
                        if (removieList.contains(d.offerId)) {
                            removieList.remove(d.offerId)
                        } else {
                            selectedList.add(d.offerId!!)
                            removieList.add(d.offerId!!)
                        }
                    }
                    // Refreshes all cells, since the list changes can alter any cell holding the
                    // same offer id. The flag sent to the listener is the item's unchanged
                    // watchFlag.
                    notifyDataSetChanged()
                    discoverOfferListener.clickTag(d.watchFlag!!, d.offerId.toString())
                }

                findViewById<ImageView>(R.id.discover_rif_adapater_profile_img).setOnClickListener {
                    discoverOfferListener.clickedItem(d)
                }

            } else {
                // Cancels any in-flight image request first, so an older load cannot fill this
                // cell after it is cleared.
                val profileImg = findViewById<ImageView>(R.id.discover_rif_adapater_profile_img)
                Picasso.get().cancelRequest(profileImg)
                profileImg.setImageDrawable(null)
                profileImg.setOnClickListener(null)
                findViewById<TextView>(R.id.offer_title_name_text).text = ""
                findViewById<ImageView>(R.id.active_offer_img2).setOnClickListener(null)
            }

        }
    }

    /**
     * Counts the list currently held, which addItem or addListItems may have replaced or grown.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var discover_adapater_busi_name: TextView = itemView.findViewById(com.cynenex.R.id.offer_title_name_text)
    }

}
