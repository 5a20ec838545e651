/*
 * Binds FAQ items to expandable rows that show a question, its answer and an optional video
 * thumbnail. onCreateViewHolder inflates generalquestitem, and the ViewHolder caches its five
 * views. onBindViewHolder fills those views and attaches a click toggle. Whether a row is open or
 * closed lives only in the views' visibility, not in the item list.
 */
package com.cynenex.app.rioactivity.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cynenex.app.R
import com.cynenex.app.model.GeneralquestresponsemodelItem

class GenerRequestAdapter(val mCon: Context?, var generalquestarray:ArrayList<GeneralquestresponsemodelItem>) :
    RecyclerView.Adapter<GenerRequestAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var arrow: ImageView = itemView.findViewById(R.id.imageView143)
        var question: TextView = itemView.findViewById(R.id.textView351)
        var answer: TextView = itemView.findViewById(R.id.answertv)
        var itemlayout: ConstraintLayout = itemView.findViewById(R.id.itemlayout)
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnai)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.generalquestitem, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = generalquestarray.get(position)
        holder.question.setText(model.question)
        // A null or empty answer shows "N/A", so an expanded row never shows blank answer text.
        if (model.answer==null|| model.answer==""){
            holder.answer.text="N/A"
        }
        else{
            holder.answer.setText(model.answer)
        }
        // With no video URL the thumbnail is hidden. Otherwise Glide decodes the URL as a bitmap
        // and caches the fetched source data on disk, and mCon must be non-null.
        if (model.videoUrl==null||model.videoUrl==""){
            holder.thumbnail.visibility = View.GONE
        }
        else{
            val thumbnail: String = model.videoUrl!!
            Glide.with(this.mCon!!).asBitmap().load(thumbnail).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.thumbnail)
        }



        holder.itemlayout.setOnClickListener {
            // Toggles on the answer's current visibility. A hidden answer is shown and the arrow
            // turns to 90 degrees; a shown one is hidden and the arrow goes back to 0. The
            // thumbnail follows and appears only when a URL exists.
            if (holder.answer.visibility != View.VISIBLE) {
                holder.arrow.animate().rotation(90F).setDuration(2)
                holder.answer.visibility = View.VISIBLE
                holder.thumbnail.visibility = if (model.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                holder.arrow.animate().rotation(0F).setDuration(2)
                holder.answer.visibility = View.GONE
                holder.thumbnail.visibility=View.GONE
            }

        }
    }

    override fun getItemCount(): Int {
        return generalquestarray.size
    }
}
