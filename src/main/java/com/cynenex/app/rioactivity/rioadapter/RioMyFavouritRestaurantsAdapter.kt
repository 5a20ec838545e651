/*
 * Shows eight rows, each inflated from a layout with a favourite image, which onBindViewHolder
 * sets to the red heart at every position. Clicking a row calls onPoolClick on the PoolClick given
 * at construction, and no position is passed.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.rioactivity.myoffers.PoolClick

/**
 * mPoolClick is read when a click happens, so replacing it redirects clicks on rows already shown.
 */
class RioMyFavouritRestaurantsAdapter(mCon: Context?, var mPoolClick: PoolClick

) : RecyclerView.Adapter<RioMyFavouritRestaurantsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rio_my_restaurant_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 8;
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var adapter_filter_text: TextView? = null
        // The id comes from the com.cynenex module's R class, not com.cynenex.app's
        var fav_image: ImageView = itemView.findViewById(com.cynenex.R.id.fav_image)

        init {
            itemView.setOnClickListener { v: View? ->
                mPoolClick.onPoolClick()
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The same image is set at every position, so the rows differ only in where they sit.
        holder.fav_image.setImageResource(R.drawable.heart_red)
    }

}
