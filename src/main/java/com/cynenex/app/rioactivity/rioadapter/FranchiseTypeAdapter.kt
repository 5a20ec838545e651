/*
 * Shows franchise types as a multi-select list whose selection lives in a shared list from
 * Appcontroller, not in the adapter. Each bind checks whether its row is in that shared list. A
 * selected row gets the button colour, a tick and a highlighted background. An unselected row gets
 * the text colour, a plus sign and a rounded background. A tap adds or removes the row's item in
 * the shared list and redraws every row, so other code reading the same filter sees the change.
 */
package com.cynenex.app.rioactivity.rioadapter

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
import com.cynenex.app.modal.Filtersetting.FranchiseTypeArrayObj

class FranchiseTypeAdapter(val mCon: Context?, var franchisetypelist: List<FranchiseTypeArrayObj>) : RecyclerView.Adapter<FranchiseTypeAdapter.ViewHolder>() {
    /**
     * Holds no view references; onBindViewHolder looks up its views with findViewById on every
     * bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.restaurant_type_filter_adapter, parent, false)


        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var itemView = holder.itemView
        var mytitle = franchisetypelist?.get(position)
        var textType = itemView.findViewById<TextView>(R.id.restaurant_type_textview)
        itemView.findViewById<ImageView>(R.id.sign_image).setImageResource(R.drawable.plus1)
        textType.setText(mytitle?.name)

        // The !! requires Appcontroller to have its franchise type filter list set up before any
        // row binds; otherwise binding throws.
        var frachiseTypeAray = Appcontroller.getInstance().getFrachiseTypeFilter()!!

        // contains compares with equals, so an equal FranchiseTypeArrayObj from another fetch
        // still counts as selected.
        if (frachiseTypeAray.contains(franchisetypelist.get(position))) {
            // ContextCompat needs a context here, so the adapter has to be built with a non-null
            // mCon.
            itemView.findViewById<TextView>(R.id.restaurant_type_textview).setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            itemView.findViewById<ImageView>(R.id.sign_image).setImageResource(R.drawable.tick)
            itemView.findViewById<ImageView>(R.id.sign_image).setColorFilter(ContextCompat.getColor(mCon, R.color.buttonColor));
            // Each branch sets the colour, icon and background, so a recycled view never keeps the
            // look of the row it showed before.
            itemView.findViewById<ConstraintLayout>(R.id.constartint_lay).setBackgroundResource(R.drawable.constraint_lay_bg)

        } else {
            itemView.findViewById<TextView>(R.id.restaurant_type_textview).setTextColor(ContextCompat.getColor(mCon!!, R.color.textColor))
            itemView.findViewById<ImageView>(R.id.sign_image).setColorFilter(ContextCompat.getColor(mCon, R.color.textColor));
            itemView.findViewById<ImageView>(R.id.sign_image).setImageResource(R.drawable.plus1)
            itemView.findViewById<ConstraintLayout>(R.id.constartint_lay).setBackgroundResource(R.drawable.text_rounded)
        }


        itemView.setOnClickListener {


            // Fetched again at tap time, so the toggle acts on whatever shared list Appcontroller
            // holds at that moment.
            var frachiseTypeFilter = Appcontroller.getInstance().getFrachiseTypeFilter()!!

            if (frachiseTypeFilter.contains(franchisetypelist.get(position))) {
                frachiseTypeFilter.remove(franchisetypelist.get(position))
            } else {
                frachiseTypeFilter.add(franchisetypelist.get(position))
            }
            // Only the shared list changed, so every row is redrawn and onBindViewHolder reads the
            // membership again.
            notifyDataSetChanged()

        }

    }


    override fun getItemCount(): Int {
        return franchisetypelist.size
    }
}
