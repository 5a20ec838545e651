/*
 * Shows a row of images in a RecyclerView. Each string in list is combined with rioId and jobId by
 * Appcontroller.instance.getCustomRIOImg, and Glide loads the result, center-cropped, into the
 * item's ImageView.
 */
package com.cynenex.app.offerUniform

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

class ViewUniformAdapter(var mCon: Context?, var jobId: Int, var rioId: String, var list: ArrayList<String>) : RecyclerView.Adapter<ViewUniformAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_image_view_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // mCon must be non-null at bind time, or the !! throws. The ImageView is looked up again
        // on every bind because ViewHolder keeps no reference to it.
        Glide.with(mCon!!).load(Appcontroller.instance.getCustomRIOImg(rioId, jobId,
                list[position]))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.itemView.findViewById<ImageView>(R.id.uniform_image_view))
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
