/*
 * Shows a RecyclerView grid of photos for one RIO id, loading each from a server path with
 * Picasso. Each row's URL joins BaseUrl.BASE_URL, a fixed asset path, rifId1, "IMAGES" and the
 * file name at that position. Tapping a photo opens ImagefullviewActivity with that same URL.
 * photolist must be non-null before the list is drawn, because the count is read with !!.
 */
package com.cynenex.app.rifactivity.rifadapter

import com.cynenex.app.Web_service.BaseUrl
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

import com.cynenex.app.rioactivity.discoverrif.ImagefullviewActivity

class PictureViewAdapterrio(
    mCon: Context?,
    photolist: List<String>?,
    rifId1: String?
) :
    RecyclerView.Adapter<PictureViewAdapterrio.ViewHolder?>() {
    var photolist: List<String>? = null
    var rifId1: String? = null

    init {
        this.photolist = photolist
        this.rifId1 = rifId1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.restaurant_photo_adapter, parent, false)
        holder = ViewHolder(v)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // For example, rifId1 "12" and photo "a.jpg" give BASE_URL +
        // "api/cynenexAssets/RIO/12/IMAGES/a.jpg"; a null rifId1 or list entry is concatenated as
        // the text "null".
        var url=BaseUrl.BASE_URL + "api/cynenexAssets/RIO/"+rifId1+"/"+
                "IMAGES" + "/" + photolist?.get(position)
        // The noimage drawable shows until the download finishes.
        Picasso.get().load(url)
            .placeholder(R.drawable.noimage).into(holder.gallery_photo_img)

        Log.v("imaageurl",url)

        // Passes the full URL under the "Imageurl" extra, so the full view reloads the same file.
        holder.gallery_photo_img.setOnClickListener {
            val i = Intent(it.context, ImagefullviewActivity::class.java)
            i.putExtra("Imageurl", url)
            it.context.startActivity(i)
        }
    }

    override fun getItemCount(): Int {

        // Throws NullPointerException when photolist is null.
        return photolist!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapter_filter_text: TextView? = null
        var gallery_photo_img: ImageView

        init {
            gallery_photo_img = itemView.findViewById(R.id.gallery_photo_img)
            itemView.setOnClickListener { }
        }
    }

}
