/*
 * Shows a list of strings as filter chips in a RecyclerView, one row per entry. onBindViewHolder
 * reads the entry at its position, and a marker in the string decides the row's look: a tinted
 * tick and selected background, or the layout's own icon and an inactive background. Underscores
 * show as spaces. Each ViewHolder keeps the icon's layout drawable and tint so that recycled rows
 * can be reset.
 */
package com.cynenex.app.rioactivity.discoverrif.adapter

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R

@Suppress("NAME_SHADOWING")
class workadapter(val mCon: Context?, var shiftlistarraylist1: ArrayList<String>) : RecyclerView.Adapter<workadapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.restaurant_type_filter_adapter,
            parent,
            false
        );
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // mCon must be non-null whenever a row binds, because both branches dereference it with
        // !!.
        val getshiftTiming = shiftlistarraylist1[position]
        // Selected entries carry an "@selected" marker that is stripped before display
        if (getshiftTiming.contains("@selected")) {
            holder.sign_image.setImageResource(R.drawable.tick)
            holder.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.colorPrimaryDark))
            holder.constartint_lay.setBackgroundResource(R.drawable.filter_text_select)
            var getshiftTiming1 = shiftlistarraylist1[position]
            getshiftTiming1 = getshiftTiming1.replace("@selected", "")
            // For example, "Night_shift@selected" shows as "Night shift" with the tick.
            val getshiftTiming2 = getshiftTiming1.replace("_", " ")
            holder.restaurant_type_textview.text = getshiftTiming2

        } else {
            // Restores the icon and tint saved when the holder was created; without this, a
            // recycled row that was selected would keep the tick.
            holder.sign_image.setImageDrawable(holder.default_sign)
            holder.sign_image.setColorFilter(holder.default_tint)
            holder.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.colorPrimaryDark))
            holder.constartint_lay.setBackgroundResource(R.drawable.filter_text_in_active)
            val getshiftTiming2 = shiftlistarraylist1[position]
            val getshiftTiming3 = getshiftTiming2.replace("_", " ")
            holder.restaurant_type_textview.text = getshiftTiming3

        }

    }


    override fun getItemCount(): Int {
        // The count reads the list directly, so callers that change the list must notify the
        // adapter.
        return shiftlistarraylist1.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var sign_image: ImageView
        var restaurant_type_textview: TextView
        var constartint_lay: ConstraintLayout
        var default_sign: Drawable?
        var default_tint: ColorFilter?

        init {
            sign_image = itemView.findViewById(com.cynenex.R.id.sign_image)
            // Read before any bind changes the icon, so these hold the layout's own drawable and
            // tint.
            default_sign = sign_image.drawable
            default_tint = sign_image.colorFilter
            restaurant_type_textview = itemView.findViewById(com.cynenex.R.id.restaurant_type_textview);
            constartint_lay = itemView.findViewById(com.cynenex.R.id.constartint_lay);
        }
    }
}
