/*
 * Shows job types from MyRIfServiceInterestModel as selectable tiles and toggles each one's jobId
 * in the shared Appcontroller.instance.rifActiveJobList. On each bind, Picasso loads an icon by
 * jobId, and the name and background are styled by whether that jobId is in the shared list. A tap
 * adds or removes the jobId and then redraws every row. Selection state lives only in that shared
 * list, which must be non-null before any bind or tap. reloadData lets callers redraw after they
 * change the list elsewhere.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.MyRIfServiceInterestModel
import com.cynenex.app.rifactivity.rifprofile.interface_.ClickOnAddServiceInterest

class MyRifServiceInterestAdapter(
    var mCon: Context?,
    var onAddServiceInterest: ClickOnAddServiceInterest,
    var jobTypeList: MyRIfServiceInterestModel
) : RecyclerView.Adapter<MyRifServiceInterestAdapter.ViewHolder>() {

    private var isagainselected: Boolean? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gallery_photo_img: ImageView = itemView.findViewById(R.id.serviceImageRif)
        var jobName: TextView = itemView.findViewById(R.id.serviceTextviewRif)

        var addService_constraintRif: ConstraintLayout? = itemView.findViewById(R.id.addService_constraintRif)

        init {
            // onBindViewHolder sets its own click listener on itemView, which replaces this empty
            // one.
            itemView.setOnClickListener()
            {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.my_rif_service_row_items, parent, false)
        return ViewHolder(itemView)
    }

    fun reloadData() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return jobTypeList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The icon URL comes from jobId: jobId 7 gives BASE_URL +
        // "api/cynenexAssets/JOB_TYPE/7.png".
        val imageUrl =
            BaseUrl.BASE_URL + "api/cynenexAssets/JOB_TYPE/${jobTypeList[position].jobId}" + ".png"

        Picasso.get().load(imageUrl).into(holder.gallery_photo_img)

        // Both branches set the text color and the background, so a recycled tile never keeps the
        // previous row's selected styling.
        if (Appcontroller.instance.rifActiveJobList!!.contains(jobTypeList[position].jobId)) {
            holder.jobName.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.addService_constraintRif?.setBackgroundResource(R.drawable.jobtypeselect)

        } else {
            holder.jobName.setTextColor(ContextCompat.getColor(mCon!!, R.color.black))
            holder.addService_constraintRif?.setBackgroundResource(R.drawable.jobtypedefaultselect)

        }
        holder.jobName.text = jobTypeList[position].jobType

        // Toggle the job in the shared active list and redraw
        holder.itemView.setOnClickListener {

            // A tap on a selected job removes its jobId, and a tap on an unselected job adds it,
            // so two taps restore the original state.
            if (Appcontroller.instance.rifActiveJobList!!.contains(jobTypeList[position].jobId)) {
                Appcontroller.instance.rifActiveJobList!!.remove(jobTypeList[position].jobId)
            } else {
                Appcontroller.instance.rifActiveJobList!!.add(jobTypeList[position].jobId)
            }
            // The styling is computed from the shared list during bind, so the new selection
            // appears only after this refresh rebinds the tiles.
            notifyDataSetChanged()

        }

    }

}
