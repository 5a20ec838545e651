/*
 * Renders shift types as selectable rows, highlighting the one whose lookupId matches the
 * selection id kept on the Appcontroller singleton. The adapter holds no selection of its own:
 * every bind reads rifShiftTypeIdIs, and every tap writes it and then rebinds all rows. That
 * shared id must be non-null before any row binds or is tapped, because both paths dereference it
 * with !!. reloadData gives callers the same full rebind after they change the list or the
 * selection from outside.
 */
package com.cynenex.app.rifactivity.rifprofile.adapter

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
import com.cynenex.app.model.GetRifShiftTypeModel

class MyRifAvailablityShiftTypeAdapter(
    var mCon: Context?,
    var shiftTypeList: GetRifShiftTypeModel?
) :
    RecyclerView.Adapter<MyRifAvailablityShiftTypeAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var shiftTypeName: TextView = itemView.findViewById(R.id.shiftTypeItemText)
        var joTypeImage: ImageView = itemView.findViewById(R.id.shiftTypeTick)
        var rifShiftConstraintLayout: ConstraintLayout? =
            itemView.findViewById(R.id.rifShiftConstraintLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.my_rif_availbility_shift_type_row_items,
            parent, false
        )
        return ViewHolder(view)
    }

    fun reloadData() {
        notifyDataSetChanged()
    }

    /**
     * The label, the colours and the icon are all set in both branches, so a recycled view never
     * keeps the styling of its previous row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.shiftTypeName.text = shiftTypeList?.get(position)?.lookupValue!!
        // The selection is compared as text, so a lookupId of 3 matches only when rifShiftTypeIdIs
        // holds "3".
        if (Appcontroller.getInstance().rifShiftTypeIdIs!!
                .equals(shiftTypeList?.get(position)!!.lookupId.toString())
        ) {
            holder.shiftTypeName.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.rifShiftConstraintLayout?.setBackgroundResource(R.drawable.filter_text_select)
            holder.joTypeImage.setImageResource(R.drawable.tick_validation)
        } else {
            holder.shiftTypeName.setTextColor(ContextCompat.getColor(mCon!!, R.color.black))
            holder.rifShiftConstraintLayout?.setBackgroundResource(R.drawable.filter_text_in_active)
            holder.joTypeImage.setImageResource(R.drawable.normal_plus)
        }

        // Tapping the selected shift type clears the selection, otherwise selects it
        holder.rifShiftConstraintLayout?.setOnClickListener {
            if (Appcontroller.getInstance().rifShiftTypeIdIs!!
                    .equals(shiftTypeList!![position].lookupId.toString())
            ) {
                Appcontroller.getInstance().rifShiftTypeIdIs = ""
            } else {
                Appcontroller.getInstance().rifShiftTypeIdIs =
                    shiftTypeList!![position].lookupId.toString()
            }
            // A full refresh is needed so that the previously highlighted row also rebinds and
            // drops its selected styling.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, and an empty list shows no rows.
        return shiftTypeList?.size!!
    }
}
