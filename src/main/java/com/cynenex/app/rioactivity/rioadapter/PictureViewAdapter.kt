/*
 * Shows a RIF's photos in a RecyclerView, building each image URL from the base URL, the RIF id
 * and the photo file name. Images load through Picasso with a placeholder until they arrive.
 * Tapping an image opens ImagefullviewActivity with that same URL.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.rioactivity.discoverrif.ImagefullviewActivity

class PictureViewAdapter(mCon: Context?, var photolist: List<String?>?, rifId: String?) :
    RecyclerView.Adapter<PictureViewAdapter.ViewHolder>() {
    /**
     * Stored id used in every URL; a null id is written into the URL as the text "null" by Kotlin
     * string concatenation.
     */
    var rifId1: String? = rifId
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.restaurant_photo_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, rifId "12" and photo "a.jpg" give BASE_URL +
        // "api/cynenexAssets/RIF/12/IMAGES/a.jpg".
        val imageurl =
            BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + rifId1 + "/IMAGES/" + photolist?.get(position)
        Picasso.get().load(imageurl).placeholder(R.drawable.noimage).into(holder.gallery_photo_img)
        Log.v("imaageurl", imageurl)
        // Passes the URL as the "Imageurl" extra, so the full-screen view loads exactly the image
        // shown in this row.
        holder.gallery_photo_img.setOnClickListener(View.OnClickListener { v ->
            val it = Intent(v.context, ImagefullviewActivity::class.java)
            it.putExtra("Imageurl", imageurl)
            v.context.startActivity(it)
        })
    }

    override fun getItemCount(): Int {
        // photolist must be non-null whenever the RecyclerView asks for the item count.
        return photolist!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_photo_img: ImageView
        var adapter_filter_text: TextView? = null

        init {
            gallery_photo_img = itemView.findViewById<View>(R.id.gallery_photo_img) as ImageView
            // An empty listener makes the row clickable with no action; only a tap on the image
            // opens the full view.
            itemView.setOnClickListener { }
        }
    }

}
