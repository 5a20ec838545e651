/*
 * Shows discovered restaurants as grid cards, with a trailing null entry drawn as a black spinner
 * row. It records favourite taps locally and reports each one to a RifClick callback.
 * getItemViewType picks the layout per entry, and onBindViewHolder fills each card from its model.
 * The favourite icon is the model's favouriteFlag overridden by selectedList and then by
 * removieList. Each tap updates those lists, rebinds every row, then calls onSaveFavourite, so
 * redraws never depend on the server.
 */
package com.cynenex.app.rifactivity.rifadapter

import com.cynenex.app.Web_service.BaseUrl
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.pojo.dicoverriomodelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifClick

class DiscoverRestaurantGridListAdapter(
    var rifdiscoverlist: ArrayList<dicoverriomodelItem>,
    var mRifClick: RifClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type returned for real restaurant entries; VIEW_TYPE_LOADING is returned for null
     * entries.
     */
    var VIEW_TYPE_ITEM: Int = 0
    var VIEW_TYPE_LOADING: Int = 1
    /**
     * Ids, as strings, turned red by taps in this adapter; on bind this overrides a false
     * favouriteFlag.
     */
    var selectedList = ArrayList<String>()
    /**
     * Ids shown grey after a tap on a favourited entry; it is checked after selectedList, so it
     * wins when an id is in both.
     */
    var removieList = ArrayList<String>()
    /**
     * Set on the first onCreateViewHolder call; reading it before any holder is created throws,
     * because it is lateinit.
     */
    lateinit var mcontext: Context

    fun removeLoadingView() {
        // Drops the last entry, taken to be the loading row; on an empty list it does nothing.
        // With 5 entries, removeAt(4) leaves size 4, so notifyItemRemoved(4) names the removed
        // position.
        if (this.rifdiscoverlist.size != 0) {
            this.rifdiscoverlist.removeAt(this.rifdiscoverlist.size - 1)
            notifyItemRemoved(this.rifdiscoverlist.size)
            //Remove loading item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Captured here because the loading branch below inflates through it.
        mcontext = parent.context
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val inflater = LayoutInflater.from(parent.context)
            //inflate your layout and pass it to view holder
            val v = inflater.inflate(R.layout.discover_restaurant_grid_list_adapter, parent, false)
            viewHolder = ItemViewHolder(v)
        } else {
            //inflate your layout and pass it to view holder
            val v = LayoutInflater.from(mcontext).inflate(R.layout.loaderitem, parent, false)
            // On API 29 and later the spinner is tinted with a BlendModeColorFilter; older
            // versions use the PorterDuff overload. Both set the tint to black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                v.findViewById<ProgressBar>(R.id.progressbarloader).indeterminateDrawable
                    .colorFilter =
                    BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
            } else {
                v.findViewById<ProgressBar>(R.id.progressbarloader).indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
            }
            viewHolder = LoadingViewHolder(v)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return rifdiscoverlist.size
    }

    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (rifdiscoverlist[position] == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only item rows are bound; the loading row has no data to show.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            val discoverModel = rifdiscoverlist[position]
            // The data flag sets the base icon, and the tag mirrors it (1 red, 0 grey) before the
            // local lists adjust it.
            if (discoverModel!!.favouriteFlag) {
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview)
                    .setImageResource(R.drawable.heart_red)
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview).setTag(1)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview)
                    .setImageResource(R.drawable.favorite_icon)
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview).setTag(0)
            }
            // Both overrides run on every bind, because recycled holders keep the previous row's
            // icon.
            if (selectedList.contains(discoverModel.rioId.toString())) {
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview)
                    .setImageResource(R.drawable.heart_red)
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview).setTag(1)
            }
            if (removieList.contains(discoverModel.rioId.toString())) {
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview)
                    .setImageResource(R.drawable.favorite_icon)
                holder.itemView.findViewById<ImageView>(R.id.fav_imageview).setTag(0)
            }

            // For averageRating 4.5 and reviewCount 12 this shows "4.5(12)".
            holder.itemView.findViewById<TextView>(R.id.dicover_restaurant_rating_text).text =
                (discoverModel.averageRating.toString() + "(" + discoverModel.reviewCount + ")")
            holder.itemView.findViewById<TextView>(R.id.restaurant_name_textview).text =
                discoverModel.businessName
            holder.itemView.findViewById<TextView>(R.id.offer_textview).text =
                (discoverModel.availableOffersCount.toString() + " Offers")
            holder.itemView.findViewById<ImageView>(R.id.fav_imageview).visibility = View.VISIBLE
            //location
            holder.itemView.findViewById<TextView>(R.id.dicover_restaurant_address_text).text = ""
            discoverModel.locCoord?.let {
                val list = it.split("/")
                var rifProfileObj = Appcontroller.getInstance()?.rifProfileObj?.locCoord?.split("/")
                if (rifProfileObj != null && list.size == 2 && rifProfileObj.size == 2 && (list + rifProfileObj).all { part -> part.toDoubleOrNull() != null }) {
                    holder.itemView.findViewById<TextView>(R.id.dicover_restaurant_address_text).text = Appcontroller.getInstance().getDistanceCalculation(list[0].toDouble(), list[1].toDouble(), rifProfileObj[0].toDouble(), rifProfileObj[1].toDouble()).toString() + "Mil, " + discoverModel.city + " " + discoverModel.state
                }
            }
            //image
            val rioid = discoverModel.rioId.toString()
            // For rioId 42 the path ends in "RIO/42/42.jpg"; the placeholder shows until Picasso
            // finishes loading.
            val imageurl = BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + rioid + "/" + rioid + ".jpg"
            val picaso: RequestCreator = Picasso.get()
                .load(imageurl)
                .placeholder(R.drawable.noimage)
            picaso.into(holder.itemView.findViewById<ImageView>(R.id.reataurant_imageview))
            holder.itemView.findViewById<ImageView>(R.id.reataurant_imageview)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(v.context, RioProfileViewActivity::class.java)
                        // The profile screen gets the same image URL, the id as a string, the
                        // computed favourite state and showflag true.
                        intent.putExtra("imageurl", imageurl)
                        intent.putExtra("rioId", discoverModel.rioId.toString())
                        // The extra is true if the data flag is set or the id was tapped into
                        // selectedList, and the id is not in removieList.
                        if ((discoverModel.favouriteFlag || selectedList.contains(discoverModel.rioId)) && !removieList.contains(discoverModel.rioId.toString())) {
                            intent.putExtra("favouriteFlag", true)
                        } else {
                            intent.putExtra("favouriteFlag", false)
                        }
                        intent.putExtra("showflag", true)
                        v.context.startActivity(intent)
                    }
                })
            holder.itemView.findViewById<ImageView>(R.id.fav_imageview)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val favouriteFlag: Boolean
                        val tag = holder.itemView.findViewById<ImageView>(R.id.fav_imageview).tag
                        // Unfavourited in the data: taps toggle the id in and out of selectedList,
                        // giving true, then false. Favourited in the data: the first tap adds the
                        // id to both lists, and removieList wins on bind, so the icon turns grey
                        // and false is sent. The next tap removes it from removieList only, so
                        // selectedList turns it red again and true is sent.
                        if (!discoverModel!!.favouriteFlag) {
                            if (!selectedList.contains(discoverModel.rioId.toString())) {
                                selectedList.add(discoverModel.rioId.toString())
                                favouriteFlag = true
                            } else {
                                selectedList.remove(discoverModel.rioId.toString())
                                favouriteFlag = false
                            }
                        } else {
                            if (removieList.contains(discoverModel.rioId.toString())) {
                                removieList.remove(discoverModel.rioId.toString())
                                favouriteFlag = true
                            } else {
                                selectedList.add(discoverModel.rioId.toString())
                                removieList.add(discoverModel.rioId.toString())
                                favouriteFlag = false
                            }
                        }
                        // Rebinds every row so the icon reflects the updated lists before the
                        // callback reports the new state.
                        notifyDataSetChanged()
                        mRifClick.onSaveFavourite(discoverModel.rioId.toString(), favouriteFlag)
                    }
                })


        }
    }

    /**
     * Looks up each child once, when the holder is built, so every id must exist in the inflated
     * item layout. ratingBar3 uses the app module's R, while the other fields use com.cynenex.R.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dicover_restaurant_rating_text: TextView =
            itemView.findViewById<TextView>(com.cynenex.R.id.dicover_restaurant_rating_text)
        var offer_textview: TextView =
            itemView.findViewById<TextView>(com.cynenex.R.id.offer_textview)

        var fav_imageview: ImageView =
            itemView.findViewById(com.cynenex.R.id.fav_imageview)
        var restaurant_name_textview: TextView =
            itemView.findViewById<TextView>(com.cynenex.R.id.restaurant_name_textview)
        var reataurant_imageview: ImageView =
            itemView.findViewById<ImageView>(com.cynenex.R.id.reataurant_imageview)
        var ratingBar3: RatingBar = itemView.findViewById(R.id.ratingBar3grid)
        var dicover_restaurant_address_text: TextView =
            itemView.findViewById<TextView>(com.cynenex.R.id.dicover_restaurant_address_text)
    }


    /**
     * Needs no fields; onBindViewHolder leaves this row untouched.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A non-null argument replaces the list reference, so later removeLoadingView calls change the
     * caller's list. A null argument keeps the current list but still triggers a full refresh.
     */
    fun addItem(itemData: ArrayList<dicoverriomodelItem>?) {
        itemData?.let { rifdiscoverlist = it }
        notifyDataSetChanged()
    }
}
