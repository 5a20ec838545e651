/*
 * Shows job types as a multi-select filter whose selection is kept in Appcontroller's shared rif
 * filter job list. Each bind draws the row from its membership in that list. It then handles a
 * pending preselection: if PickPoolMembersActivity or PickLightingOffers holds a jobIdString that
 * matches this row, the shared filter is replaced by this one job, the pending id is cleared and a
 * redraw is posted. A tap toggles membership, redraws all rows and reports to the RifClick
 * callback.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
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
import com.cynenex.app.model.rioModel.Filtersetting.JobTypeArrayObj
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.createOffer.pickPoolMembers.PickPoolMembersActivity
import com.cynenex.app.rioactivity.discoverrif.RifClick

/**
 * rifclik receives onProfileClick after every tap toggle, once the rows have been told to redraw.
 */
class JobtypeFilternewAdapter(val mCon: Context?, var jobtypelist: List<JobTypeArrayObj>, var rifclik: RifClick) : RecyclerView.Adapter<JobtypeFilternewAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.job_type_filter_adapter, parent, false)


        return ViewHolder(view)
    }

    /**
     * Lets the host redraw the rows after it changes the shared filter list outside this adapter.
     */
    fun relaoad() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var itemView = holder.itemView

        val data = jobtypelist.get(position)
        itemView.findViewById<TextView>(R.id.filter_job_type_text).text = data.jobType
        // The image file is named after the id; for example, jobId 7 gives BASE_URL +
        // "api/cynenexAssets/JOB_TYPE/7.png".
        val imgUrl: String = BaseUrl.BASE_URL + "api/cynenexAssets/JOB_TYPE/" + data.jobId + ".png"
        Picasso.get().load(imgUrl).into(itemView.findViewById<ImageView>(R.id.filter_job_type_img))

        // The !! requires the shared rif filter job list to exist before binding; contains below
        // compares with equals.
        var rifJobaray = Appcontroller.getInstance().getRifFilterJob()!!



        if (rifJobaray.contains(jobtypelist.get(position))) {
            itemView.findViewById<TextView>(R.id.filter_job_type_text).setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            itemView.findViewById<ConstraintLayout>(R.id.filter_job_constraint).setBackgroundResource(R.drawable.jobtypeselect)

        } else {

            itemView.findViewById<TextView>(R.id.filter_job_type_text).setTextColor(ContextCompat.getColor(mCon!!, R.color.black))
            itemView.findViewById<ConstraintLayout>(R.id.filter_job_constraint).setBackgroundResource(R.drawable.jobtypedefaultselect)


        }


        // Compares the pending string id with the jobId as text; for example, jobIdString "7"
        // matches the row whose jobId is 7. This overrides the colours drawn just above.
        if (PickPoolMembersActivity.jobIdString == jobtypelist.get(position).jobId.toString()) {

            itemView.findViewById<TextView>(R.id.filter_job_type_text).setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            itemView.findViewById<ConstraintLayout>(R.id.filter_job_constraint).setBackgroundResource(R.drawable.jobtypeselect)
            // Installs a new list with only this job, dropping any jobs the user had already
            // picked.
            Appcontroller.getInstance().setRifFilterJob(ArrayList<JobTypeArrayObj>().apply {
                add(jobtypelist.get(position))
            })
            // Posted so it runs after the current pass; RecyclerView rejects notifyDataSetChanged
            // while it is binding or laying out.
            itemView.post { notifyDataSetChanged() }

            // Clearing the pending id makes the preselection happen once; otherwise every later
            // bind of this row would reset the filter again.
            PickPoolMembersActivity.jobIdString = ""
            PickPoolMembersActivity.jobNameString = ""


        }

        // Same preselection for ids left by PickLightingOffers; if both sources hold an id, the
        // one handled last decides the single selected job.
        if (PickLightingOffers.jobIdString == jobtypelist.get(position).jobId.toString()) {

            itemView.findViewById<TextView>(R.id.filter_job_type_text).setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            itemView.findViewById<ConstraintLayout>(R.id.filter_job_constraint).setBackgroundResource(R.drawable.jobtypeselect)
            Appcontroller.getInstance().setRifFilterJob(ArrayList<JobTypeArrayObj>().apply {
                add(jobtypelist.get(position))
            })
            itemView.post { notifyDataSetChanged() }

            PickLightingOffers.jobIdString = ""
            PickLightingOffers.jobNameString = ""

        }


        itemView.setOnClickListener {

            // Fetched again at tap time, because a preselection may have replaced the shared list
            // since this row was bound.
            var rifJobFilter = Appcontroller.getInstance().getRifFilterJob()!!
            if (rifJobFilter.contains(jobtypelist.get(position))) {
                rifJobFilter.remove(jobtypelist.get(position))
            } else {
                rifJobFilter.add(jobtypelist.get(position))
            }

            notifyDataSetChanged()
            // Called after the toggle, so the host sees the updated shared filter when it reacts.
            rifclik.onProfileClick()

        }


    }


    override fun getItemCount(): Int {
        return jobtypelist.size
    }
}
