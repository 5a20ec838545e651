/*
 * Shows offers as cards with a date line, a title and a job-type image, and shows a spinner row
 * where the list holds null. getItemViewType picks the row kind from each entry, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only offer rows. addItem
 * swaps in a new list and redraws everything.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.utils.Utils

class Availableofferadapter(rifdiscoverlist: ArrayList<OfferListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var VIEW_TYPE_ITEM = 0
    var VIEW_TYPE_LOADING = 1
    /**
     * Set from the parent on each onCreateViewHolder call, so it must not be read before the first
     * holder exists.
     */
    lateinit var mcontext: Context
    /**
     * Held by reference and not copied, so getItemCount and onBindViewHolder read whatever the
     * list currently holds.
     */
    private var rifdiscoverlist: ArrayList<OfferListItem> = rifdiscoverlist

    init {
        this.rifdiscoverlist = rifdiscoverlist
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        mcontext = parent.context
        if (viewType == VIEW_TYPE_ITEM) {
            val v1 = LayoutInflater.from(parent.context)
                .inflate(R.layout.availability_offer, parent, false)
            vh = ItemViewHolder(v1)
        } else {
            val view: View = LayoutInflater.from(mcontext).inflate(R.layout.loaderitem, parent, false)
            // API 29 and above tint the spinner black with BlendMode.SRC_ATOP, because
            // BlendModeColorFilter needs API 29. Older versions use the PorterDuff MULTIPLY filter
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<ProgressBar>(R.id.progressbarloader)
                    .getIndeterminateDrawable().setColorFilter(
                        BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP))
            } else {
                view.findViewById<ProgressBar>(R.id.progressbarloader).indeterminateDrawable.setColorFilter(
                    Color.BLACK,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            vh = LoadingViewHolder(view)
        }
        return vh
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var offer_textview: TextView = itemView.findViewById(com.cynenex.R.id.offer_textview)
        var fav_imageview: ImageView = itemView.findViewById(com.cynenex.R.id.fav_imageview)
        var restaurant_name_textview: TextView = itemView.findViewById(com.cynenex.R.id.restaurant_name_textview)
        var reataurant_imageview: ImageView = itemView.findViewById(com.cynenex.R.id.reataurant_imageview)
        var restaurant_name_new: TextView = itemView.findViewById(com.cynenex.R.id.restaurant_name_new)
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    override fun getItemCount(): Int {
        return rifdiscoverlist.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry marks a loading slot. For example, [offer, offer, null] gives two offer
        // rows and then a spinner.
        return if (rifdiscoverlist[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Loader rows need no binding.
        if (holder.itemViewType == VIEW_TYPE_ITEM) {
            val restaurantListModel = rifdiscoverlist[position]

            holder.itemView.findViewById<ImageView>(R.id.fav_imageview).visibility = View.GONE
            // The first text line is the shift start, formatted by Utils.getPostedDate in the
            // offer's own time zone.
            holder.itemView.findViewById<TextView>(R.id.restaurant_name_textview).text = Utils.getPostedDate(
                restaurantListModel!!.shiftFromString,
                restaurantListModel.timeZone
            )
            // Throws NullPointerException if the offer has no title.
            holder.itemView.findViewById<TextView>(R.id.restaurant_name_new).text =
                restaurantListModel.title!!
            holder.itemView.findViewById<TextView>(R.id.offer_textview).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.fav_imageview).visibility = View.GONE
            // The image source comes from Appcontroller.getJobTypeImage, keyed by the job type's
            // jobId. Picasso shows the noimage drawable until the load finishes.
            Picasso.get().load(
                Appcontroller.getInstance()
                    .getJobTypeImage(restaurantListModel.getT0044JobTypeObj().jobId)
            )
                .placeholder(R.drawable.noimage).into(holder.itemView.findViewById<ImageView>(R.id.reataurant_imageview))
            holder.itemView.findViewById<ConstraintLayout>(R.id.itemlayoutrio).setOnClickListener {



            }
        }
    }

    /**
     * Replaces the whole list rather than appending to it. A null argument keeps the current list
     * but still triggers a full redraw.
     */
    fun addItem(itemData: ArrayList<OfferListItem>?) {
        if (itemData!=null) {
            rifdiscoverlist = itemData
        }
        notifyDataSetChanged()
    }

}
