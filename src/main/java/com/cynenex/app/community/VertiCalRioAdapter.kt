/*
 * Shows RIO entries as vertical rows with the business name, a remote image and the average
 * rating, and opens RioProfileViewActivity when a row's image is tapped. The image URL is built
 * from BaseUrl.BASE_URL and the entry's rioId, and the same URL goes to the profile screen as an
 * extra. addItem swaps in a whole new list and redraws every row.
 */
package com.cynenex.app.community

import com.cynenex.app.Web_service.BaseUrl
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
import com.cynenex.app.R
import com.cynenex.app.model.rioModel.RioCommunityModel
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity

class VertiCalRioAdapter(mCon: Context?, var item: RioCommunityModel) : RecyclerView.Adapter<VertiCalRioAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var rio_comunity_name:TextView? = itemView.findViewById(R.id.rio_comunity_name)
        var rio_community_img: ImageView? = itemView.findViewById(R.id.rio_community_img)
        var rio_community_progress: RatingBar? = itemView.findViewById(R.id.rio_community_progress)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.vertical_rios_adapter, parent, false)
        return ViewHolder(view)
    }

    fun addItem(list : RioCommunityModel){
        this.item = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rio_comunity_name?.setText(item.get(position).businessName)
        // For rioId 42 the image path is api/cynenexAssets/RIO/42/42.jpg under BASE_URL, and the
        // noimage drawable shows while it loads.
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/" +"RIO"+"/"+item.get(position).rioId+"/" +item.get(position).rioId+".jpg").placeholder(R.drawable.noimage).into(holder.rio_community_img)
        holder.rio_community_progress?.rating = item.get(position).averageRating.toFloat()

        // The listener reads the entry at the position from bind time; rioId is passed as a
        // string, and favouriteFlag is always false when the profile is opened from this list.
        holder.rio_community_img?.setOnClickListener{view->
            var imagUrl =  BaseUrl.BASE_URL + "api/cynenexAssets/" +"RIO"+"/"+item.get(position).rioId+"/" +item.get(position).rioId+".jpg"
            val intent = Intent(view.context,RioProfileViewActivity::class.java)
            intent.putExtra("imageurl",imagUrl)
            intent.putExtra("rioId",item.get(position).rioId.toString())
            intent.putExtra("favouriteFlag",false)
            view.context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
      return  item.size
    }
}
