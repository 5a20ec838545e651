/*
 * Shows a fixed list of eight restaurant rows with a red heart only on the first row.
 * onCreateViewHolder inflates each row, and onBindViewHolder sets nothing but the heart icon. A
 * tap anywhere on a row goes to the PoolClick callback, which gets no position or item data.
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

class RioMyRestaurantsAdapter(mCon: Context, var mPoolClick: PoolClick) :
    RecyclerView.Adapter<RioMyRestaurantsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rio_my_restaurant_adapter, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first entry is marked as a favourite
        if (position != 0) {
            // Resets the image on every other row so that a recycled holder that last showed
            // position 0 doesn't keep the heart.
            holder.fav_image.setImageResource(0)
        } else {
            holder.fav_image.setImageResource(R.drawable.heart_red)

        }

    }

    override fun getItemCount(): Int {
        return 8
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapter_filter_text: TextView? = null
        var fav_image: ImageView

        init {
            fav_image = itemView.findViewById(com.cynenex.R.id.fav_image)
            itemView.setOnClickListener {
                mPoolClick.onPoolClick()
            }
        }
    }
}
