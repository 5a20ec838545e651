/*
 * Lists a user's active services behind a leading "add service" tile in a RecyclerView.
 * getItemCount reports the list size plus one, and onBindViewHolder uses position minus one to
 * index jobNameList. Row 0 shows the plus drawable with its name hidden; every other row clears
 * that background, shows job_name and loads its picture from Appcontroller's serverPath followed
 * by image_id. Only a tap on row 0 reaches the ClickOnAddService callback.
 */
package com.cynenex.app.rioactivity.rioadapter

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
import com.cynenex.app.model.UpdateProfileModel.ActiveServiceData
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddService

class MyRioServiceProfileAdapter(var mCon: Context?, var onAddService: ClickOnAddService, var jobNameList:ArrayList<ActiveServiceData>) : RecyclerView.Adapter<MyRioServiceProfileAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_photo_img: ImageView
        lateinit var addService_constraint: ConstraintLayout
        var itemName: TextView

        init {
            gallery_photo_img = itemView.findViewById(R.id.serviceImage)
            itemName = itemView.findViewById(R.id.serviceTextview)
            addService_constraint = itemView.findViewById(R.id.addService_constraint)

            // Attached to every holder, but adapterPosition is read at click time, so only the
            // holder currently at position 0 calls onAddVideoService.
            addService_constraint.setOnClickListener {
                if (adapterPosition == 0) {
                    onAddService.onAddVideoService()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.services_row_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the "add service" item, so list entries are shifted by one
        val index = position -1
        if (position == 0){
            holder.addService_constraint.setBackgroundResource(R.drawable.plus)
            holder.itemName.visibility = View.GONE
        }else{
            // Clears the plus drawable a recycled holder may still carry from having been bound at
            // position 0.
            holder.addService_constraint.setBackgroundResource(0)
            holder.itemName.visibility = View.VISIBLE
            holder.itemName.text =   jobNameList.get(index).job_name
            // Position 2, for example, shows jobNameList[1]; mCon!! throws if the adapter was
            // given a null context.
            Glide.with(mCon!!).load(Appcontroller.getInstance().serverPath+ jobNameList.get(index).image_id).into(holder.gallery_photo_img)
        }

    }

    override fun getItemCount(): Int {
        // One extra row for the add tile, so an empty jobNameList still yields a single row.
        return jobNameList.size+1
    }
}
