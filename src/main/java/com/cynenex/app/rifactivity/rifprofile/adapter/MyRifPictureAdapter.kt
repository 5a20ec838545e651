/*
 * Shows a user's pictures in a grid where row 0 is an add-picture tile and each later row is one
 * stored image. Glide loads each image name in imageList from a URL under
 * Appcontroller.instance.imagePathLoder, using the path RIF/userId/IMAGES/. Tapping the tile calls
 * clickOnAddPictures on onAddPicture. Tapping an image's delete icon passes that image name to
 * clickOnDeletePicture on onDeletePicture. Both callbacks use the ClickOnAddPicture interface, so
 * the caller owns adding and removing names.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddPicture

class MyRifPictureAdapter(
    var mCon: Context?,
    var onAddPicture: ClickOnAddPicture,
    var onDeletePicture: ClickOnAddPicture,
    var imageList: ArrayList<String>?,
    var userId: String
) : RecyclerView.Adapter<MyRifPictureAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var picture_adpter_img: ImageView = itemView.findViewById(R.id.picture_adpter_img)
        var add_photo_constraint: ConstraintLayout = itemView.findViewById(R.id.add_photo_constraint)
        var picture_constraint_background_img: ConstraintLayout =
            itemView.findViewById(R.id.picture_constraint_background_img)
        var addPicture_textview: TextView = itemView.findViewById(R.id.addPicture_textview)
        var delete_picture: ImageView = itemView.findViewById(R.id.delete_picture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.my_rif_picture_row_items, parent, false)
        return ViewHolder(itemView)
    }

    // The first row is the "add picture" tile, so the count is one more than the images
    override fun getItemCount(): Int {
        // The non-null assertion throws if imageList is null. With three names, the adapter
        // reports four rows.
        return imageList?.size!! + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The tile and the picture share one row layout, so each branch sets both visibilities.
        // Otherwise a recycled holder would keep the other mode's visibility.
        if (position == 0) {
            holder.add_photo_constraint.visibility = View.VISIBLE
            holder.picture_constraint_background_img.visibility = View.GONE
            holder.add_photo_constraint.setOnClickListener {
                onAddPicture.clickOnAddPictures()
            }
        } else {
            holder.add_photo_constraint.visibility = View.GONE
            holder.picture_constraint_background_img.visibility = View.VISIBLE
            // The index shifts by one to skip the tile, so adapter position 1 maps to
            // imageList[0]. For userId u and name a.jpg, the URL is imagePathLoder +
            // RIF/u/IMAGES/a.jpg.
            val pos = position - 1
            Glide.with(mCon!!).load(
                Appcontroller.instance.imagePathLoder + "RIF/" + userId + "/IMAGES/" + imageList?.get(
                    pos
                )
            ).into(holder.picture_adpter_img)

            holder.delete_picture.setOnClickListener {
                onDeletePicture.clickOnDeletePicture(imageList?.get(pos)!!)
            }
        }
    }

}
