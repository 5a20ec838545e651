/*
 * Shows a list of foodies, each row with the full name and a profile picture that Picasso loads
 * from a URL built from the foodie id. Tapping a row opens FoodieProfileViewActivity. The id is
 * passed through a static field on that activity, so the field is set before the activity starts.
 * addItem swaps in a new list and redraws every row.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.model.SignupModel.FoodieViewModelItem

/**
 * item is read both by onBindViewHolder and by the click listener, so after addItem both use the
 * new list.
 */
class FoodieAdapter(var mCon: Context?, var item: ArrayList<FoodieViewModelItem>) : RecyclerView.Adapter<FoodieAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rif_name_text_adapter: TextView? = itemView.findViewById(R.id.rif_name_text_adapter)
        var rif_profile_img_view: ImageView? = itemView.findViewById(R.id.rif_profile_img_view)
        var rif_job_type_adapt_img: ImageView? = itemView.findViewById(R.id.rif_job_type_adapt_img)

        init {
            itemView.setOnClickListener {
                // NO_POSITION comes back while a row is being removed or is not yet laid out;
                // returning here keeps item from being indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The id goes through a static field, not an Intent extra, so it has to be
                // assigned before startActivity below.
                FoodieProfileViewActivity.foodieId = item[adapterPosition].foodieId.toString()
                mCon?.startActivity(Intent(mCon, FoodieProfileViewActivity::class.java))
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the constructor context with the RecyclerView's own, so clicks can still start
        // the activity when null was passed in.
        mCon = parent.context

        var view = LayoutInflater.from(parent.context).inflate(R.layout.rifs_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws all rows without diffing.
     */
    fun addItem(data: ArrayList<FoodieViewModelItem>) {

        item = data
        notifyDataSetChanged()

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.rif_name_text_adapter?.text = (item.get(position).fName) + " " + (item.get(position).lName)

        // The id appears twice, as folder and as file name; for example, id 42 gives BASE_URL +
        // "api/cynenexAssets/FOODIE/42/42.jpg".
        Picasso.get().load(BaseUrl.BASE_URL + "api/cynenexAssets/FOODIE/" + item.get(position).foodieId + "/" + (item.get(position).foodieId) + ".jpg").into(holder.rif_profile_img_view)

    }

    override fun getItemCount(): Int {
        return item.size
    }
}
