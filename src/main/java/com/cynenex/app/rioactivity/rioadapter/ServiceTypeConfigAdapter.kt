/*
 * Shows a list of service photos in which the first cell is an add button and the rest load images
 * with Glide. The owner passes the image names, the user id used in the image path, and a
 * ClickOnAddServicePhoto callback that only the first cell triggers. getItemCount is the list size
 * and position 0 never loads its name, so the list's first entry only reserves the add cell.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddServicePhoto

class ServiceTypeConfigAdapter(
    var context: Context?,
    var onAddServicePhoto: ClickOnAddServicePhoto,
    var imageList: ArrayList<String>,
    var userId: String
) :
    RecyclerView.Adapter<ServiceTypeConfigAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        lateinit var add_photos_card: CardView


        init {

            imageView = itemView.findViewById(R.id.service_type_config_photo)
            add_photos_card = itemView.findViewById(R.id.add_photos_card)


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.service_type_configuration_row_items, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The first cell is the "add photo" button, the rest show uploaded images
        if (position != 0) {
            // context must be non-null here. For user "u1" and name "a.jpg", the path is
            // imagePathLoder + "RIO/u1/IMAGES/a.jpg".
            Glide.with(context!!)
                .load(Appcontroller.instance.imagePathLoder + "RIO" + "/" + userId + "/" + "IMAGES" + "/" + imageList[position])
                .into(holder.imageView)
            // Clears any listener a recycled holder may still carry from position 0, so only the
            // add cell reacts to taps.
            holder.add_photos_card.setOnClickListener(null)
        } else {
            holder.imageView.setImageResource(R.drawable.plus)

            holder.add_photos_card.setOnClickListener {
                if (position != -1) {

                    onAddServicePhoto.onAddServicePhoto()
                }
            }

        }
    }


    override fun getItemCount(): Int {
        return imageList.size
    }


}
