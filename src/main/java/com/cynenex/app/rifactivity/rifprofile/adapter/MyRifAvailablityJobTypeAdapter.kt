/*
 * Lists working-type lookup entries as chips of which at most one is selected. The choice is
 * stored as a string id in Appcontroller's rifJobTypeIdIs, not in the adapter. Binding compares
 * each entry's lookupId, turned into a string, with that value to pick the highlighted or plain
 * style. A tap on a row's constraint layout sets or clears the value and then redraws all rows.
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

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.rifModel.GetRifWorkingTypeModel

class MyRifAvailablityJobTypeAdapter(
    var mCon: Context?,
    var workingTypeList: GetRifWorkingTypeModel
) : RecyclerView.Adapter<MyRifAvailablityJobTypeAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var joTypeImage: ImageView = itemView.findViewById(R.id.jobTypeTick)
        var jobtTypeName: TextView = itemView.findViewById(R.id.jobTypeItemText)
        var workingTypeConstraint: ConstraintLayout? = itemView.findViewById(R.id.workingTypeConstraint)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.my_rif_availbility_job_type_row_items,
                parent,
                false
            )
        return ViewHolder(itemView)
    }

    fun reloadData() {
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tick set here is always replaced by one of the two branches below.
        holder.joTypeImage.setImageResource(R.drawable.tick_validation)
        holder.jobtTypeName.text = workingTypeList[position].lookupValue
        // The comparison is between strings. An entry with lookupId 5 is highlighted only when
        // rifJobTypeIdIs is "5". A null stored value throws because of the !!.
        if (Appcontroller.getInstance().rifJobTypeIdIs!! == workingTypeList[position].lookupId.toString()) {
            holder.jobtTypeName.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.workingTypeConstraint?.setBackgroundResource(R.drawable.filter_text_select)
            holder.joTypeImage.setImageResource(R.drawable.tick_validation)
        } else {
            holder.jobtTypeName.setTextColor(ContextCompat.getColor(mCon!!, R.color.black))
            holder.workingTypeConstraint?.setBackgroundResource(R.drawable.filter_text_in_active)
            holder.joTypeImage.setImageResource(R.drawable.normal_plus)
        }
        // Single selection: tapping the selected type clears it, otherwise selects this one
        holder.workingTypeConstraint?.setOnClickListener {
            // The listener sits on the constraint layout rather than on itemView, so it is never
            // attached when that view is missing. Clearing the selection stores an empty string,
            // and selecting replaces any earlier id.
            if (Appcontroller.getInstance().rifJobTypeIdIs!! == workingTypeList[position].lookupId.toString()) {
                Appcontroller.getInstance().rifJobTypeIdIs = ""
            } else {
                Appcontroller.getInstance().rifJobTypeIdIs = workingTypeList[position].lookupId.toString()
            }
            // Redrawing every row removes the highlight from the row that was selected before,
            // which keeps the single selection visible.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // The count comes straight from workingTypeList, which is non-null by its type.
        return workingTypeList.size
    }
}
