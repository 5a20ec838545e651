/*
 * Binds a list of discovered restaurants into RecyclerView rows showing the offer count, rating,
 * name, a Picasso-loaded image, the distance and a favourite heart. Favourite taps are kept
 * locally in two id lists, selectedList and removieList, which override each item's favouriteFlag
 * on every bind. Each tap is reported to RifClick.onSaveFavourite with the resulting state.
 * Tapping the image opens RioProfileViewActivity with the id, the image URL and the effective
 * favourite state. addItem swaps in a new list, and removeLoadingView drops the last entry.
 */
package com.cynenex.app.rifactivity.rifadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.pojo.dicoverriomodelItem
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifClick

import kotlinx.android.synthetic.main.discover_restaurant_adapter_list_adapter.view.*
import kotlinx.android.synthetic.main.progress_loading.view.*

class DiscoverRestaurantAdapterList(
    private var rifdiscoverlist: ArrayList<dicoverriomodelItem>,
    var mRifClick: RifClick,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View type compared in onCreateViewHolder; with the adapter's default view type of 0, this
    // selects the restaurant row layout.
    var VIEW_TYPE_ITEM: Int  = 0

    // Set from the parent in onCreateViewHolder, so it is initialised only once a holder has been
    // created.
    lateinit var mcontext: Context

    // Ids, as strings, that the user marked favourite in this session; on bind they force the red
    // heart.
    var selectedList: ArrayList<String> = ArrayList()

    // Ids whose server-side favourite the user removed in this session; they are checked after
    // selectedList on bind, so a removal wins.
    var removieList: ArrayList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        mcontext = parent.context
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.discover_restaurant_adapter_list_adapter, parent, false)
            holder = ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.progress_loading, parent, false)
            // BlendModeColorFilter needs API 29 (Q); older versions tint the spinner with the
            // PorterDuff overload instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.progressbarlinear.indeterminateDrawable.colorFilter =
                    BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
            } else {
                view.progressbarlinear.indeterminateDrawable.setColorFilter(
                    Color.BLACK,
                    android.graphics.PorterDuff.Mode.MULTIPLY
                )
            }
            holder = LoadingViewHolder(view)
        }
        return holder
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    // Drops the last list entry and notifies its old index, which after removal equals the new
    // size; does nothing on an empty list.
    fun removeLoadingView() {
        //Remove loading item
        if (rifdiscoverlist.size != 0) {
            rifdiscoverlist.removeAt(rifdiscoverlist.size - 1)
            notifyItemRemoved(rifdiscoverlist.size)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var discover_restaurant_rating_text: TextView? = itemView.findViewById(com.cynenex.R.id.discover_restaurant_rating_text)
        var offer_textview: TextView = itemView.findViewById(com.cynenex.R.id.offer_textview)
        var fav_imageview: ImageView = itemView.findViewById(com.cynenex.R.id.fav_imageview)
        var restaurant_name_textview: TextView = itemView.findViewById(com.cynenex.R.id.restaurant_name_textview)
        var reataurant_imageview: ImageView = itemView.findViewById(com.cynenex.R.id.reataurant_imageview)
        var ratingBar3: RatingBar = itemView.findViewById(R.id.ratingBar3lin)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val discoverModel = rifdiscoverlist[position]
        // For example, a count of 3 shows "3 Offers".
        holder.itemView.offer_textview.text = discoverModel.availableOffersCount.toString() + " " +"Offers"

        if (discoverModel.favouriteFlag) {
            holder.itemView.fav_imageview.setImageResource(R.drawable.heart_red)
        } else {
            holder.itemView.fav_imageview.setImageResource(R.drawable.favorite_icon)
        }

        // Session choices are applied after the server flag so that they override it.
        if(selectedList.contains(discoverModel.rioId.toString())){
            holder.itemView.fav_imageview.setImageResource(R.drawable.heart_red)

        }

        if(removieList.contains(discoverModel.rioId.toString())){
            holder.itemView.fav_imageview.setImageResource(R.drawable.favorite_icon)

        }

        // For example, a rating of 4.5 with 12 reviews shows "4.5(12)".
        holder.itemView.discover_restaurant_rating_text.text = discoverModel.averageRating.toString()+"(" + discoverModel.reviewCount.toString()+ ")"

        holder.itemView.restaurant_name_textview.text = discoverModel.businessName

        val rioId = discoverModel.rioId
        // For example, rioId 42 gives BASE_URL + "api/appAssets/RIO/42/42.jpg"; the same URL is
        // passed to the profile screen.
        val imageurl = BaseUrl.BASE_URL + "api/appAssets/RIO/" + rioId+ "/" + rioId + ".jpg"

        Picasso.get().load(imageurl).placeholder(R.drawable.noimage)
            .into(holder.itemView.reataurant_imageview)

        // Cleared first because a recycled row may still show the previous item's distance.
        holder.itemView.restaurant_address_textview.text = ""
        if (discoverModel.locCoord != null) {
            val discoverloc = discoverModel.locCoord?.split("/")
            val rifoloc: List<String>? = Appcontroller.instance?.rifProfileObj?.locCoord?.split("/")
            if (rifoloc != null && discoverloc != null && discoverloc.size == 2 && rifoloc.size == 2 && (discoverloc + rifoloc).all { it.toDoubleOrNull() != null }) {
                holder.itemView.restaurant_address_textview.text =
                    Appcontroller.instance!!.getDistanceCalculation(discoverloc[0].toDouble(),discoverloc[1].toDouble(), rifoloc[0].toDouble(), rifoloc[1].toDouble())
                        .toString() + "Mil, " + discoverModel.city + " " + discoverModel.state
            }
        }

        holder.itemView.reataurant_imageview.setOnClickListener {view ->
            val intent: Intent? = Intent(view.context, RioProfileViewActivity::class.java)
            intent!!.putExtra("imageurl", imageurl)
            intent!!.putExtra("rioId", discoverModel.rioId.toString())
            // The favourite state sent to the profile screen is false whenever removieList holds
            // the id.
            if ((discoverModel.favouriteFlag || selectedList.contains(discoverModel.rioId)) && !removieList.contains(discoverModel.rioId.toString())) {
                intent!!.putExtra("favouriteFlag", true)
            } else {
                intent!!.putExtra("favouriteFlag", false)

            }
            intent!!.putExtra("showflag",true)
            view.context.startActivity(intent)
        }

        holder.itemView.fav_imageview.setOnClickListener {
            // key tells whether the restaurant ends up saved as favourite
            var key = false
            // For a server favourite, the first tap adds the id to removieList (key false, outline
            // heart) and a second tap takes it out again (key true); for other items, the first
            // tap adds the id to selectedList (key true) and a second tap removes it (key false).
            if(discoverModel.favouriteFlag){
                if(removieList.contains(discoverModel.rioId.toString())){
                    key = true
                    removieList.remove(discoverModel.rioId.toString())
                }else{
                    removieList.add(discoverModel.rioId.toString())
                    selectedList.add(discoverModel.rioId.toString())
                }
            }else{
                if(selectedList.contains(discoverModel.rioId.toString())){
                    selectedList.remove(discoverModel.rioId.toString())
                }else{
                    selectedList.add(discoverModel.rioId.toString())
                    key = true
                }
            }
            // A full refresh lets the bind rules above redraw every heart from the updated lists.
            notifyDataSetChanged()
            mRifClick.onSaveFavourite(discoverModel.rioId.toString(),key)

        }

    }

    override fun getItemCount(): Int {
        return rifdiscoverlist!!.size
    }

    // A null argument keeps the current list but still refreshes the view.
    fun addItem(itemData: ArrayList<dicoverriomodelItem>?) {
        if (itemData != null) {
            rifdiscoverlist = itemData
        }
        notifyDataSetChanged()
    }

}
