/*
 * Renders a list of title strings as tappable rows and highlights the row whose index equals
 * selectedPosition. A tap stores the tapped index, reports it through
 * inter.onItemSelectedPosition, and then rebinds every row so the highlight moves. The selection
 * lives only in selectedPosition, which the caller seeds at construction. A starting value that
 * matches no index, such as -1, leaves every row unhighlighted until the first tap.
 */
package com.cynenex.app.rioactivity.faq.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.rioactivity.faq.FaqInterFace

class FaqTitleAdapter(val mCon: Context?, var list: ArrayList<String>,var selectedPosition: Int,var inter:FaqInterFace) :
    RecyclerView.Adapter<FaqTitleAdapter.ViewHolder>() {
    var isvisible = false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.faq_title_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tv =
            holder.itemView.findViewById<TextView>(R.id.faq_title_adapter_text)

        tv.text = list[position]



        // Both branches set the background and the text colour because row views are recycled, so
        // a view that was highlighted earlier has to be reset when it shows an unselected title.
        if (selectedPosition == position) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.faq_adapter_constraint)
                .setBackgroundResource(R.drawable.button_design)
            holder.itemView.findViewById<TextView>(R.id.faq_title_adapter_text).setTextColor(
                Color.WHITE)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.faq_adapter_constraint).setBackgroundResource(R.drawable.constraint_unselect_design)
            holder.itemView.findViewById<TextView>(R.id.faq_title_adapter_text).setTextColor(
                Color.BLACK)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The index is stored before the callback and the refresh, so the rebind triggered
                // below already sees the new selection.
                selectedPosition = position
                inter.onItemSelectedPosition(position)
                // A full refresh is used because the previously highlighted row, wherever it is,
                // must also be rebound to lose its highlight.
                notifyDataSetChanged()

            }
        })



    }

    override fun getItemCount(): Int {
        return list.size
    }
}
