/*
 * Lists the entries of a RioServiceAvailabilityModel as rows with a checkbox. Each checkbox is
 * labelled with the entry's job type and ticked when jobActive is true. A tap on the row's
 * container sends the entry's details to the ClickOnAddServiceName callback: active flag, job id,
 * shift payment, hourly payment, association id and job type. The adapter itself never changes the
 * model or the checkbox state; any update has to come from the callback owner changing the data
 * and rebinding.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.mainModel.RioServiceAvailabilityModel
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddServiceName

class AddServiceTypeConfigAdapter(mCon: Context?, var jobNameList:RioServiceAvailabilityModel, var onClickOnAddServiceName: ClickOnAddServiceName)
    : RecyclerView.Adapter<AddServiceTypeConfigAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v= LayoutInflater.from(parent.context).inflate(R.layout.add_service_type_config_adapter,parent,false)
        return ViewHolder(v)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
     // The safe calls mean a row whose layout lacks these views is silently left blank instead of
     // crashing.
     holder.service_type_check?.text=jobNameList.get(position).jobObj.jobType
     holder.service_type_check?.isChecked=jobNameList.get(position).jobActive

        // The listener captures the bind-time position, so if entries move without a rebind, a tap
        // reports whichever entry is then at that index.
        holder.service_type_main_config?.setOnClickListener {
            // Numeric fields are turned into strings here, so the callback receives text rather
            // than numbers.
            onClickOnAddServiceName.onClickServiceName(jobNameList.get(position).jobActive,
                jobNameList.get(position).jobObj.jobId.toString(),
                jobNameList.get(position).shiftPayment.toString(),
                jobNameList.get(position).hourlyPayment.toString(), jobNameList.get(position).rjAssocId.toString(),jobNameList.get(position).jobObj.jobType

            )
        }

    }






    override fun getItemCount(): Int {
    // One row per model entry; an empty model shows no rows.
    return jobNameList.size
    }
    inner class ViewHolder(itemView : View) :RecyclerView.ViewHolder(itemView)
    {

        var service_type_check: CheckBox? =itemView.findViewById(R.id.service_type_check)
        var service_type_main_config: ConstraintLayout? =itemView.findViewById(R.id.service_type_main_config)
        var hourly_rate_contraint: ConstraintLayout?=null

    }
}
