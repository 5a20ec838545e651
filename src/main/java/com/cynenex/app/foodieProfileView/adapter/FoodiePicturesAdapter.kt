/*
 * Shows a foodie's photos, loading each from a URL made of Appcontroller's imagePathLoder,
 * "FOODIE/", the current foodieId, "/IMAGES/" and the stored file name. A tap on any row rebuilds
 * that URL for every photo and passes the list and the tapped position to ImageViewerActivity
 * through its static fields before starting it. The delete icon is hidden on every bind.
 */
package com.cynenex.app.foodieProfileView.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.imageViewer.ImageViewerActivity

import java.util.ArrayList

class FoodiePicturesAdapter(var mCon: Context?, var photoList: List<String>?) : RecyclerView.Adapter<FoodiePicturesAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var picture_adpter_img: ImageView? = itemView.findViewById(R.id.picture_adpter_img)
        var delete_picture: ImageView? = itemView.findViewById(R.id.delete_picture)


        init {

            itemView.setOnClickListener {
                val namesList = ArrayList<String>()
                // photoList must be non-null here and in getItemCount, or the `!!` throws
                // NullPointerException.
                for (element in photoList!!) {
                    namesList.add(
                        Appcontroller.instance.imagePathLoder + "FOODIE/" + Appcontroller.instance.foodieId + "/IMAGES/" + element)
                }
                ImageViewerActivity.list = namesList
                // adapterPosition is the holder's current index, so tapping the third row opens
                // the viewer at 2.
                ImageViewerActivity.selectedPostion = adapterPosition
                mCon!!.startActivity(Intent(mCon, ImageViewerActivity::class.java))
            }
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.foodie_view_photo_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The shared row layout has a delete icon, which is hidden here so this list never offers
        // deletion.
        holder.delete_picture?.visibility = View.GONE
        Log.e("========","Foodie Id : " + Appcontroller.instance.foodieId)
        Log.e("=====","Image name : " + photoList?.get(position))
        // The URL is built the same way as in the click handler, so the row and the viewer show
        // the same file; for example, "a.jpg" gives imagePathLoder +
        // "FOODIE/<foodieId>/IMAGES/a.jpg".
        Glide.with(mCon!!).load(Appcontroller.instance.imagePathLoder + "FOODIE/" + Appcontroller.instance.foodieId + "/IMAGES/" + photoList?.get(position)).into(holder.picture_adpter_img!!)
    }

    override fun getItemCount(): Int {
        return photoList!!.size
    }

}
