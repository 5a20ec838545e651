/*
 * Binds a list of strings to filter rows inflated from restaurant_type_filter_adapter, one row per
 * entry. Each row is drawn selected or plain depending on whether its entry equals "@selected",
 * and underscores in the shown text become spaces. The list is held by reference in a var and
 * getItemCount reads its size, so changes show once the adapter is notified. Views are looked up
 * once per ViewHolder and reused across binds.
 */
package com.cynenex.app.rioactivity.discoverrif.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

/**
 * mCon must be non-null by bind time, since every bind dereferences it with !!.
 */
class shiftadapter(val mCon: Context?, var shiftlistarraylist: ArrayList<String>) :
    RecyclerView.Adapter<shiftadapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sign_image: ImageView=itemView.findViewById(com.cynenex.R.id.sign_image)
        var restaurant_type_textview: TextView=itemView.findViewById(com.cynenex.R.id.restaurant_type_textview)
        var constartint_lay:ConstraintLayout=itemView.findViewById(com.cynenex.R.id.constartint_lay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.restaurant_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both branches set the icon, tint, text colour and background, so a recycled row keeps no
     * style from its previous entry.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // An entry equal to the "@selected" marker is drawn in the selected style
        if (shiftlistarraylist[position] == "@selected") {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!,R.color.colorPrimaryDark))
            holder.constartint_lay.setBackgroundResource(R.drawable.filter_text_select)
            holder.restaurant_type_textview.text = shiftlistarraylist[position]!!.replace("@selected", "").replace("_"," ")

        } else {
            holder.sign_image.setImageResource(R.drawable.normal_plus)
            holder.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.grey))
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!,R.color.colorPrimaryDark))
            holder.constartint_lay.setBackgroundResource(R.drawable.filter_text_in_active)
            // For example, "Day_Shift" is shown as "Day Shift".
            holder.restaurant_type_textview.text = shiftlistarraylist[position]!!.replace("_"," ")

        }
        // Logs every bound entry at verbose level under the tag "vailabiltycheckres".
        Log.v("vailabiltycheckres",shiftlistarraylist[position])

    }

    override fun getItemCount(): Int {
        return shiftlistarraylist.size
    }
}
