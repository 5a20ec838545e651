/*
 * Shows time-slot lookup entries as toggleable chips in a RecyclerView. The selection is kept as a
 * list of ids on the Appcontroller singleton rather than in the adapter. Each bind reads that list
 * to choose the text colour, the background and a tick or plus icon. A tap adds or removes the
 * row's id and then redraws every row, so any other code that reads the same list sees the change.
 * That list must already exist before the first bind, because it is dereferenced with !!.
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
import com.cynenex.app.model.GetRifTimeSloteModel

/**
 * mCon is only used to resolve colours, and it must be non-null by bind time because it is
 * unwrapped with !!.
 */
class MyRifAvailablityJobTimeSlotAdapter(
    var mCon: Context?,
    var timeSlotList: GetRifTimeSloteModel?
) : RecyclerView.Adapter<MyRifAvailablityJobTimeSlotAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var joTypeImage: ImageView = itemView.findViewById(R.id.timeSlotTypeTick)
        var jobtTypeName: TextView = itemView.findViewById(R.id.timeSlotItemText)
        /**
         * This view is nullable, so background changes are skipped when the row layout has no view
         * with this id.
         */
        var rifTimeSlotConstraintLayout: ConstraintLayout? =
            itemView.findViewById(R.id.rifTimeSlotConstraintLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.my_rif_availbility_time_slot_row_items,
                parent,
                false
            )
        return ViewHolder(itemView)
    }

    /**
     * Callers use this after changing timeSlotList, or the shared id list, from outside a tap, so
     * the rows repaint.
     */
    fun reloadData() {
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The label is the entry's lookupValue. A null list, entry or value throws here.
        holder.jobtTypeName.text = timeSlotList?.get(position)?.lookupValue!!
        // A row counts as selected when its lookupId is in the shared list. For example, if the
        // list holds 3 and 7, only the rows whose ids are 3 and 7 get the highlight colour, the
        // select background and the tick.
        if (Appcontroller.getInstance().rifTimeSloteIdList!!.contains(
                timeSlotList?.get(position)!!.lookupId
            )
        ) {
            holder.jobtTypeName.setTextColor(
                ContextCompat.getColor(
                    mCon!!,
                    R.color.buttonColor
                )
            )
            holder.rifTimeSlotConstraintLayout?.setBackgroundResource(R.drawable.filter_text_select)
            holder.joTypeImage.setImageResource(R.drawable.tick_validation)
        } else {
            holder.jobtTypeName.setTextColor(ContextCompat.getColor(mCon!!, R.color.black))
            holder.rifTimeSlotConstraintLayout?.setBackgroundResource(R.drawable.filter_text_in_active)
            holder.joTypeImage.setImageResource(R.drawable.normal_plus)
        }
        // Toggles this slot's id in the shared selection list
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Appcontroller.getInstance().rifTimeSloteIdList!!.contains(timeSlotList!!.get(position).lookupId)) {
                    Appcontroller.getInstance().rifTimeSloteIdList!!.remove(timeSlotList!!.get(position).lookupId)
                } else {
                    Appcontroller.getInstance().rifTimeSloteIdList!!.add(timeSlotList!!.get(position).lookupId)
                }
                // A full refresh makes every visible row recompute its style from the shared list
                // instead of keeping a stale one.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        // A null timeSlotList throws here, so the adapter must receive a list before RecyclerView
        // asks for the count.
        return timeSlotList?.size!!
    }
}
