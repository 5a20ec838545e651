/*
 * Shows a photo grid that starts with an "add photo" tile, followed by one tile per entry in list.
 * Entries are short names; Appcontroller.getFoodieImage turns each into a full image path using
 * the current foodieId. Taps are passed to PhotosAdapterListener: the add tile calls clickedAdd, a
 * photo calls openView with every full path and its own index, and the delete icon calls
 * clickedRemove with the raw name. updateList swaps the list and redraws every row.
 */
package com.cynenex.app.globalAdapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.foodie.PhotosAdapterListener

import java.util.ArrayList

/**
 * list holds image names, not URLs; full paths are built on bind and on tap.
 */
class PicturesAdapter(var list: ArrayList<String>, var listener: PhotosAdapterListener) : RecyclerView.Adapter<PicturesAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_photo_img: ImageView
        /**
         * Nullable and used with ?. because the layout may not contain the delete icon.
         */
        var delete_img_view: ImageView?
        var adapter_filter_text: TextView? = null

        init {
            gallery_photo_img = itemView.findViewById(R.id.gallery_photo_img)
            delete_img_view = itemView.findViewById(R.id.delete_img_view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.foodie_photo_adapter,
                parent,
                false)
        return ViewHolder(v)
    }

    /**
     * A full notifyDataSetChanged also rebinds every click handler, so their captured positions
     * match the new list.
     */
    fun updateList(list: ArrayList<String>) {
        this.list = list
        notifyDataSetChanged()
    }


    // Position 0 is the "add photo" tile; photos start at position 1
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position != 0) {
            // The tile offset means adapter position 3 shows list[2].
            val path = Appcontroller.getInstance().getFoodieImage(
                Appcontroller.getInstance().foodieId,
                list[position - 1]
            )
            Log.d("status", " path : $path")
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .priority(Priority.HIGH)
                .format(DecodeFormat.PREFER_RGB_565)
            // Reset to visible because a recycled holder may have been the add tile, which hides
            // it.
            holder.delete_img_view?.setVisibility(View.VISIBLE)
            Glide.with(holder.gallery_photo_img.context)
                .applyDefaultRequestOptions(requestOptions)
                .load(path)
                .into(holder.gallery_photo_img)
            // Each bind replaces the previous listener, including the add tile's clickedAdd one.
            holder.gallery_photo_img.setOnClickListener {
                val upDated = ArrayList<String>()
                for (data in list) {
                    upDated.add(
                        Appcontroller.getInstance().getFoodieImage(
                            Appcontroller.getInstance().foodieId,
                            data
                        )
                    )
                }
                // upDated keeps list order, so position - 1 points at the tapped photo. Position 1
                // opens index 0.
                listener.openView(upDated, position - 1)
            }
            holder.delete_img_view?.setOnClickListener {
                // Removal passes the name at the position captured at bind time, not a full path.
                val url = list[position - 1]
                listener.clickedRemove(url)
            }
        } else {
            // Clearing cancels any pending photo load that could otherwise replace the plus icon
            // on a reused view.
            Glide.with(holder.gallery_photo_img.context).clear(holder.gallery_photo_img)
            holder.gallery_photo_img.setImageResource(R.drawable.plus)
            holder.delete_img_view?.setVisibility(View.GONE)
            holder.gallery_photo_img.setOnClickListener {
                listener.clickedAdd()
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the add tile, so an empty list still shows one tile.
        return list.size + 1
    }
}
