/*
 * Binds each SubRio to a row that shows its business name and an image, which Picasso loads from
 * the value getRIOImg returns for its rioId. The adapter keeps one selected rioId. A tap on a row
 * selects it, or clears the selection if that row was already selected, then reports the result to
 * the RestaurantSwitch callback. It then redraws every row so that only the selected one is
 * highlighted.
 */
package com.cynenex.app.rioactivity.riowsitchrestaurant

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
import com.cynenex.app.model.SwitchRestaurant.SubRio

class SwitchRestaurantAdapter(var data: ArrayList<SubRio>,
                              var inter: RestaurantSwitch
) :
    RecyclerView.Adapter<SwitchRestaurantAdapter.ViewHolder>()
{

    /**
     * Holds the rioId of the highlighted row; onBindViewHolder compares each row's rioId with it.
     */
    var selectedData: String=""
    var context : Context?=null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var switch_resta_photo: ImageView =  itemView.findViewById(R.id.switch_resta_photo)
        var switch_resta_text: TextView =  itemView.findViewById(R.id.switch_resta_text)
        var rest_constraint: ConstraintLayout =  itemView.findViewById(R.id.rest_constraint)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Saved for the colour lookups in onBindViewHolder, which RecyclerView calls only after a
        // holder has been created.
        context = parent.context
        val itemView = layoutInflater.inflate(
            R.layout.switch_restaurant_row_items,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        Appcontroller.getInstance().getRIOImg(data[position].rioId)
        Picasso.get().load(Appcontroller.getInstance().getRIOImg(data[position].rioId)).into(
            holder.switch_resta_photo
        )
        holder.switch_resta_text.text = data[position].businessName
        // Both branches set the text and background colours, because a recycled holder can still
        // carry the colours of an earlier row.
        if(selectedData == data[position].rioId) {
            holder.switch_resta_text.setTextColor( ContextCompat.getColor(context!!, R.color.white));
            holder.rest_constraint.setBackgroundColor( ContextCompat.getColor(context!!, R.color.colorPrimary));
        }else{
            holder.switch_resta_text.setTextColor( ContextCompat.getColor(context!!, R.color.black));
            holder.rest_constraint.setBackgroundColor( ContextCompat.getColor(context!!, R.color.white));
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // A second tap on the selected row deselects it and passes null; a tap on any other
               // row makes that row the selection.
               if(selectedData == data.get(position).rioId){
                   selectedData = ""
                   inter.selectedInterface(null)
               }else{
                   selectedData = data.get(position).rioId
                   inter.selectedInterface(data.get(position))
               }

                // Rebinding every row removes the highlight from the previously selected row as
                // well as drawing it on the new one.
                notifyDataSetChanged()
            }

        })
    }

    override fun getItemCount(): Int {
        return data.size
    }


}
