/*
 * Shows a grid of uniform images with a fixed "add" cell in front, so the cell count is always one
 * more than the list of image names. Each name is turned into an image source by
 * Appcontroller.instance.getCustomRIOImg together with rioId and jobId, and Glide loads it. The
 * add and delete taps go to AdapterListener and do not change the list here; the host has to pass
 * a new list to updateList for the grid to change.
 */
package com.cynenex.app.rioactivity.createOffer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cynenex.app.Appcontroller
import com.cynenex.app.R

class UniformAdapter(
    var mCon: Context?,
    var jobId: Int,
    var rioId: String,
    var list: ArrayList<String>,
    var listener: AdapterListener
) : RecyclerView.Adapter<UniformAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_image_view, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The first cell is the "add" button; the images follow it
        if (position == 0) {
            // Only image cells show a delete button.
            holder.delete.visibility = View.GONE

            holder.itemView.setOnClickListener {
                listener.clickedAdd()
            }

            Glide.with(mCon!!)
                .load(
                   R.drawable.plus
                )
                .apply(RequestOptions.centerCropTransform())
                .into(holder.image_view!!)
        } else {
            // Cells are shifted by one, so position 1 shows list[0]; two names give three cells.
            Glide.with(mCon!!)
                .load(Appcontroller.instance.getCustomRIOImg(rioId, jobId, list[position - 1]))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.image_view!!)

            // Clears the add-cell click listener that a recycled holder may still carry.
            holder.itemView.setOnClickListener(null)
            holder.delete.visibility = View.VISIBLE
            holder.delete.setOnClickListener {
                listener.clickedRemove(list[position - 1])
            }
        }
    }

    /**
     * Adds one for the add cell, so an empty list still shows that single cell.
     */
    override fun getItemCount(): Int {
        return list.size + 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image_view: ImageView = itemView.findViewById(R.id.image_view)
        var delete: ImageView = itemView.findViewById(R.id.delete)
    }

    /**
     * Callbacks for the host: clickedRemove receives the image name of the tapped cell, and
     * clickedAdd has no arguments.
     */
    interface AdapterListener {
        fun clickedRemove(name: String)
        fun clickedAdd()
    }

    /**
     * Takes the given list as the new backing list and redraws all cells.
     */
    fun updateList(list: ArrayList<String>) {
        this.list = list
        notifyDataSetChanged()
    }
}
