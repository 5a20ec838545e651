/*
 * Binds a list of All items into rio_my_restaurant_adapter cards, each showing image, name, offer
 * count and rating, with the heart always drawn as a favourite. The adapter never changes data
 * itself. Paging and favourite changes go through the RestaurantListener, which must supply new
 * data for the list to change. Binding the last row asks the listener for more, and tapping the
 * image opens RioProfileViewActivity.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant.rifMyrestaurantAdapters

import com.cynenex.app.Web_service.BaseUrl
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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

class RioMyFavouritRestaurantsAdapter(mCon: Context?, var mPoolClick: RestaurantListener, var data: List<All>, var index: Int) :
    RecyclerView.Adapter<RioMyFavouritRestaurantsAdapter.ViewHolder>() {

    // create a new view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rio_my_restaurant_adapter, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = data[position]
        // This runs on every bind of the last row, not only the first, so the listener may get
        // repeated calls for the same list.
        if (position == data.size - 1) {
            mPoolClick.loadMoreData(index, data)
        }
        holder.itemView.apply {
            Picasso.get().load(Appcontroller.getInstance().getRIOImg(item.rioId)).into(findViewById<ImageView>(R.id.shift_job_type_img))
            // Red is set regardless of favouriteFlag.
            findViewById<ImageView>(R.id.fav_image).setImageResource(R.drawable.heart_red)
            findViewById<TextView>(R.id.business_name).text = item.businessName
            findViewById<TextView>(R.id.offers_count).text = "${item.availableOffersCount} offers"
            findViewById<RatingBar>(R.id.restaurant_ratingBar).rating = item.averageRating.toFloat()
            // For example, averageRating 4 and reviewCount 12 show "4.0(12)".
            findViewById<TextView>(R.id.rating_view_count).text = "${item.averageRating.toFloat()}(${item.reviewCount})"

            findViewById<ImageView>(R.id.fav_image).setOnClickListener {
                // The item is not updated here, so the heart only changes after the listener
                // provides new data.
                mPoolClick.clickedFavourite(item.rioId, !item.favouriteFlag)
            }

            findViewById<ImageView>(R.id.shift_job_type_img).setOnClickListener {
                // For example, rioId 7 gives BASE_URL + "api/appAssets/RIO/7/7.jpg".
                val imgurl = BaseUrl.BASE_URL + "api/appAssets/RIO/${item.rioId}/${item.rioId}" + ".jpg"
                // rioId is passed as a String extra, while favouriteFlag keeps its own type.
                it.context.startActivity(Intent(it.context, RioProfileViewActivity::class.java).putExtra("imageurl", imgurl).putExtra("rioId", item.rioId.toString()).putExtra("favouriteFlag", item.favouriteFlag))
            }
        }
    }

    override fun getItemCount() = data.size

}
