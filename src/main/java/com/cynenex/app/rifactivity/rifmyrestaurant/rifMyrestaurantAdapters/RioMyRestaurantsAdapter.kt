/*
 * Fills a RecyclerView of restaurant rows with an image, a distance plus city and state, an offer
 * count, a rating and a favourite heart. Favourite taps are tracked locally in selectedList and
 * removeList, which are laid over each item's favouriteFlag so the heart shows the pending change
 * at once. Each tap redraws every row and passes the rioId and the item's favouriteFlag to the
 * listener. Tapping the image opens the profile screen. addItem appends rows to the list the
 * adapter was built with.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant.rifMyrestaurantAdapters

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.resmodel.All
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rifactivity.rifmyrestaurant.RestaurantListener

class RioMyRestaurantsAdapter (var mCon: Context?, var mPoolClick: RestaurantListener, var list: ArrayList<All>, var index: Int) : RecyclerView.Adapter<RioMyRestaurantsAdapter.ViewHolder>() {
    /**
     * Holds the rioIds tapped to favourite that were not favourite when loaded. It is read by
     * onBindViewHolder and changed only by the heart's click handler.
     */
    var selectedList : ArrayList<String>? = ArrayList()
    /**
     * Holds the rioIds tapped to unfavourite. When the heart icon is chosen, this list outranks
     * both favouriteFlag and selectedList.
     */
    var removeList : ArrayList<String>? = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rio_my_restaurant_adapter, parent, false))
    }

    /**
     * Adds to the same list object passed to the constructor, so the caller's list grows too. It
     * then rebinds every row.
     */
    fun addItem(data: ArrayList<All>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]

        Picasso.get().load(Appcontroller.getInstance()!!.getRIOImg(data.rioId)).into(
            holder.itemView.findViewById<ImageView>(
                R.id.shift_job_type_img
            )
        )
        // Views are recycled, so this text is cleared first. Without it, a row with no usable
        // coordinates would keep the previous row's distance text.
        holder.itemView.findViewById<TextView>(R.id.restaurant_address_adapter_text).text = ""
        if(data.locCoord != null){
            // Both this row's and the profile's locCoord must split on "/" into exactly two
            // numbers, for example "12.9/77.5". In any other case the address text stays empty.
            var modString: List<String> = data.locCoord!!.split("/")
            var myCoord: List<String>? = Appcontroller.getInstance()!!.rifProfileObj?.locCoord?.split("/")
            if (myCoord != null) {

                if(modString.size==2 && myCoord.size==2 && (modString + myCoord).all { it.toDoubleOrNull() != null }) {
                    holder.itemView.findViewById<TextView>(
                        R.id.restaurant_address_adapter_text
                    ).text = "${Appcontroller.getInstance()!!.getDistanceCalculation(
                        modString[0].toDouble(),
                        modString[1].toDouble(),
                        myCoord[0].toDouble(),
                        myCoord[1].toDouble()
                    )}Mil, ${data.city} ${data.state}"


                }
            }

        }
        // The heart is red if favouriteFlag is set or the id is in selectedList, but membership in
        // removeList overrides both and shows the empty icon.
        if(!data.favouriteFlag){
            if(selectedList!!.contains(data.rioId))
                holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.heart_red)
            else
                holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.favorite_icon)
        }
        else{
            holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.heart_red)
        }
        if(removeList!!.contains(data.rioId)){
            holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.favorite_icon)
        }

        holder.itemView.findViewById<TextView>(R.id.business_name).text = data.businessName
        holder.itemView.findViewById<TextView>(R.id.offers_count).text =
            data.availableOffersCount.toString()+" offers"
        holder.itemView.findViewById<TextView>(R.id.rating_view_count).text = "${data.averageRating.toFloat()}(${data.reviewCount})"
        // Tracing a row loaded with favouriteFlag false: the first tap puts the id in selectedList
        // (red), the second moves it to removeList (empty), and the third moves it back to
        // selectedList. A row loaded as favourite starts by going to removeList.
        holder.itemView.findViewById<ImageView>(R.id.fav_image).setOnClickListener {
            // Not yet marked: mark it; otherwise undo the mark
            if((!data.favouriteFlag && !selectedList!!.contains(data.rioId)) || removeList!!.contains(data.rioId)){
                if(!selectedList!!.contains(data.rioId)){
                    selectedList!!.add(data.rioId)
                }
                if(removeList!!.contains(data.rioId)){
                    removeList!!.remove(data.rioId)
                }
            }
            else{
                if(selectedList!!.contains(data.rioId)){
                    selectedList!!.remove(data.rioId)
                }
                // No contains check is needed here, because this branch runs only when the id is
                // not already in removeList.
                removeList!!.add(data.rioId)
            }
            notifyDataSetChanged()
            Log.d("status", " rioId : ${data.rioId}")
            // The listener gets the flag as loaded, not the toggled state, so a row's repeated
            // taps always report the same value.
            mPoolClick.clickedFavourite(data.rioId,data.favouriteFlag)
        }
        holder.itemView.findViewById<ImageView>(R.id.shift_job_type_img).setOnClickListener{
            // The profile screen gets the rioId as a String and the loaded favouriteFlag, so it
            // does not see local selections.
            var img_url =BaseUrl.BASE_URL + "api/appAssets/RIO/"+data.rioId+"/"+data.rioId+".jpg"
            val intent = Intent(it.context, RioProfileViewActivity::class.java)
            intent.putExtra("imageurl",  img_url)
            intent.putExtra("rioId", data.rioId.toString())
            intent.putExtra("favouriteFlag", data.favouriteFlag)
            it.context.startActivity(intent)
        }
    }

    /**
     * The count includes rows appended by addItem.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
