/*
 * Lists Foodie search results in a RecyclerView, showing each foodie's full name and a profile
 * image whose URL Appcontroller builds from the foodie id. Rows are inflated from
 * foodie_search_list_adapter and bound by position from the item list. Tapping a row stores that
 * foodie's id in a static field of FoodieProfileViewActivity and then starts the activity. The id
 * has to be written first, because it is not passed in the Intent.
 */
package com.cynenex.app.community.searchAdapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.community.communityModel.Foodie
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity

class FoodieSearchAdapter(var context: Context, var item: List<Foodie>) :
    RecyclerView.Adapter<FoodieSearchAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.foodie_search_list_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // First and last name are joined by one space, so an empty last name leaves a trailing
        // space.
        holder.rif_name_text_adapter?.text = item[position].fName + " " + item[position].lName

        Picasso.get()
            .load(Appcontroller.instance.getFoodieProfileImage(item[position].foodieId.toString()))
            .placeholder(R.drawable.noimage).into(holder.rif_profile_img_view)
    }

    override fun getItemCount(): Int {
        return item.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rif_name_text_adapter: TextView? = itemView.findViewById(R.id.rif_name_text_adapter)
        var rif_profile_img_view: ImageView? = itemView.findViewById(R.id.rif_profile_img_view)
        var rif_job_type_adapt_img: ImageView? = itemView.findViewById(R.id.rif_job_type_adapt_img)

        init {
            itemView.setOnClickListener {
                // The id goes through a static field rather than an Intent extra, so it is set
                // before startActivity.
                FoodieProfileViewActivity.foodieId = item[adapterPosition].foodieId.toString()
                context?.run {
                    startActivity(
                        Intent(context, FoodieProfileViewActivity::class.java)
                    )
                }
            }
        }
    }

}
