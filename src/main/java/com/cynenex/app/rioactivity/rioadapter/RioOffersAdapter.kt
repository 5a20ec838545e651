/*
 * Shows five identical offer rows from the rio_offers_adapter layout. Binding sets nothing, so
 * each row keeps the layout's own content, and a tap on any row goes to the PoolClick callback
 * without saying which row was tapped.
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

class RioOffersAdapter(mCon: Context, var mPoolClick: PoolClick) :
    RecyclerView.Adapter<RioOffersAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.rio_offers_adapter, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return 5
    }

    /**
     * Nothing is bound per position, so recycled rows need no reset.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapter_filter_text: TextView? = null
        var gallery_photo_img: ImageView? = null

        init {
            // The listener is set once per holder when it is created, not on each bind.
            itemView.setOnClickListener {
                mPoolClick.onPoolClick()
            }

        }
    }
}
