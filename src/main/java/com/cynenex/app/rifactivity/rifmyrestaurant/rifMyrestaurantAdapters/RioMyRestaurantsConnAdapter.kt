/*
 * Fills a RecyclerView with restaurant rows from a fixed list, using the same row layout. Each row
 * shows an image, a name, an offer count, a star rating and a rating text. No favourite state is
 * kept locally: the heart icon comes from favouriteFlag and is then hidden, and its click handler
 * reports the opposite of the loaded flag. Tapping the image opens the profile screen with the
 * same extras as the other adapter.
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
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.resmodel.All
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rifactivity.rifmyrestaurant.RestaurantListener

class RioMyRestaurantsConnAdapter (var mCon: Context?, var mPoolClick: RestaurantListener, var data: List<All>, var index: Int) : RecyclerView.Adapter<RioMyRestaurantsConnAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rio_my_restaurant_adapter, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This local val shadows the constructor property, so below here data means the row's
        // item, not the list.
        val data = data[position]

        Picasso.get().load(Appcontroller.getInstance()!!.getRIOImg(data.rioId)).into(holder.itemView.findViewById<ImageView>(R.id.shift_job_type_img))
        // The click lambda captures this value, so a row loaded as favourite always reports false.
        var isCont = data.favouriteFlag
        if(isCont){
            holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.heart_red)
        }
        else{
            holder.itemView.findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.heart)
        }
        // The heart is hidden in every row of this list, right after its icon is set.
        holder.itemView.findViewById<ImageView>(R.id.fav_image).visibility = View.GONE

        holder.itemView.findViewById<TextView>(R.id.business_name).text = data.businessName
        holder.itemView.findViewById<TextView>(R.id.offers_count).text =
            data.availableOffersCount.toString()+" offers"
        // Only this adapter sets the star rating bar, using the same average that is shown as text
        // below.
        holder.itemView.findViewById<RatingBar>(R.id.restaurant_ratingBar).rating = data.averageRating.toFloat()
        holder.itemView.findViewById<TextView>(R.id.rating_view_count).text = "${data.averageRating.toFloat()}(${data.reviewCount})"
        holder.itemView.findViewById<ImageView>(R.id.fav_image).setOnClickListener {
            Log.d("status", " rioId : ${data.rioId}")
            // Sends the requested new state, the negation of the loaded flag. The other adapter
            // sends the loaded flag as it is.
            mPoolClick.clickedFavourite(data.rioId,!isCont)

        }
        // Builds the same intent as the other adapter: the image URL from BASE_URL and rioId, the
        // rioId as a String, and the loaded favouriteFlag.
        holder.itemView.findViewById<ImageView>(R.id.shift_job_type_img).setOnClickListener{
            var img_url =BaseUrl.BASE_URL + "api/appAssets/RIO/"+data.rioId+"/"+data.rioId+".jpg"
            val intent = Intent(it.context, RioProfileViewActivity::class.java)
            intent.putExtra("imageurl",  img_url)
            intent.putExtra("rioId", data.rioId.toString())
            intent.putExtra("favouriteFlag", data.favouriteFlag)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
