/*
 * Binds discover-offer items into list rows, showing a Picasso-loaded job-type image, the title,
 * and a provider name with rating and review count. Each row's bookmark icon starts from the
 * item's watchFlag, then two id lists on the adapter override it. Tapping the icon edits those
 * lists, redraws all rows and reports to DiscoverOfferListener. Tapping the image passes the whole
 * item to the listener.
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

class DiscoverOfferAdapterList(
    var mCon: Context?,
    var list: ArrayList<DiscoverOfferModelItem>,
    var discoverOfferListener: DiscoverOfferListener
) : RecyclerView.Adapter<DiscoverOfferAdapterList.ViewHolder>() {
    /**
     * Offer ids forced to the bookmarked drawable during binding. addItem never clears this list,
     * so it outlives a list swap.
     */
    var selectedList: ArrayList<String> = ArrayList()
    /**
     * Offer ids forced to the unbookmarked drawable. Binding checks this list after selectedList,
     * so an id in both shows unbookmarked.
     */
    var removieList: ArrayList<String> = ArrayList()
    /**
     * Keeps the given list by reference, so later edits by the caller appear on the next refresh.
     * A null argument keeps the current list but still redraws.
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
            R.layout.discover_offer_list_adapter,
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = list.get(position)
        holder.itemView.apply {
            // Nothing below runs for an item without a job type; that row's views are cleared
            // instead.
            if (d != null && d.t0044JobTypeObj != null) {
                Picasso.get()
                    .load(
                        Appcontroller.getInstance()
                            .getJobTypeImage(d.t0044JobTypeObj!!.jobId)
                    )
                    .into(findViewById<ImageView>(R.id.discover_rif_adapater_profile_img))
                findViewById<TextView>(R.id.offer_title_name_text).text = d?.title
                if (d?.t0100RioObj != null) {
                    findViewById<TextView>(R.id.offer_provider_name).text = d?.t0100RioObj?.businessName
                    // Prints rating then count, e.g. 4.5 and 12 give "4.5(12)". A null field
                    // prints as "null".
                    findViewById<TextView>(R.id.total_reviews_get_rif_list_adapter).text =
                        "${d?.t0100RioObj?.averageRating}(${d?.t0100RioObj?.reviewCount})"
                }
                // The watchFlag icon is set for every item with a job type.
                if (d.watchFlag) {
                    findViewById<ImageView>(R.id.active_offer_img).setBackgroundResource(R.drawable.bookmark)
                } else {
                    findViewById<ImageView>(R.id.active_offer_img)
                        .setBackgroundResource(R.drawable.un_bookmar)
                }

                // Runs after the business name is set, so when both objects exist the first and
                // last name take the provider line.
                if (d?.t0041RifObj != null) {
                    findViewById<TextView>(R.id.offer_provider_name).text =
                        "${d.t0041RifObj!!.fname} ${d.t0041RifObj!!.lname}"
                }

                // The local lists override watchFlag until they are changed again.
                if (selectedList.contains(d?.offerId.toString())) {
                    findViewById<ImageView>(R.id.active_offer_img).setBackgroundResource(R.drawable.bookmark)
                }

                if (removieList.contains(d?.offerId.toString())) {
                    findViewById<ImageView>(R.id.active_offer_img).setBackgroundResource(R.drawable.un_bookmar)
                }

                // For an unwatched item, taps toggle its id in selectedList: bookmarked, then back
                // to the flag's icon. For a watched item, the first tap adds the id to both lists
                // and shows unbookmarked. The second tap removes it only from removieList, and the
                // id left in selectedList shows bookmarked.
                findViewById<ImageView>(R.id.active_offer_img).setOnClickListener {
                    if (!d.watchFlag!!) {
                        if (selectedList.contains(d?.offerId)) {
                            selectedList.remove(d?.offerId)
                        } else {
                            selectedList.add(d?.offerId!!)
                        }
                    } else {
                        if (removieList.contains(d?.offerId)) {
                            removieList.remove(d?.offerId)
                        } else {
                            selectedList.add(d?.offerId!!)
                            removieList.add(d?.offerId!!)
                        }
                    }
                    // Redraws every row. The listener then gets d.watchFlag, which taps never
                    // change, not the icon now shown.
                    notifyDataSetChanged()
                    discoverOfferListener.clickTag(d.watchFlag!!, d?.offerId.toString())
                }

                findViewById<ImageView>(R.id.discover_rif_adapater_profile_img).setOnClickListener {
                    discoverOfferListener.clickedItem(d!!)
                }

            } else {
                // Cancels a pending Picasso load so an image requested for an earlier item bound
                // to this recycled view cannot land here.
                val img = findViewById<ImageView>(R.id.discover_rif_adapater_profile_img)
                Picasso.get().cancelRequest(img)
                img.setImageDrawable(null)
                img.setOnClickListener(null)
                findViewById<TextView>(R.id.offer_title_name_text).text = ""
                findViewById<TextView>(R.id.offer_provider_name).text = ""
                findViewById<TextView>(R.id.total_reviews_get_rif_list_adapter).text = ""
                findViewById<ImageView>(R.id.active_offer_img).setBackgroundResource(0)
                findViewById<ImageView>(R.id.active_offer_img).setOnClickListener(null)
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var discover_adapater_busi_name: TextView = itemView.findViewById(com.cynenex.R.id.offer_title_name_text)
    }

}
