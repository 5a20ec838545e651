/*
 * Renders cuisine types as toggle chips. Whether a chip is selected lives in the app-wide
 * Appcontroller cuisineTypeFilter collection, not in the adapter. On each bind the code checks
 * whether the item is in that collection and picks the tick icon, button colour and
 * constraint_lay_bg, or else the plus icon, text colour and text_rounded. A tap adds the item to
 * the shared collection or removes it, then rebinds every row. cuisineTypeFilter must be non-null
 * before any row binds, because the forced unwraps throw otherwise.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.modal.Filtersetting.CuisionTypeArrayObj

import kotlinx.android.synthetic.main.restaurant_type_filter_adapter.view.*

class Cusinetypeadapter(private  val mCon: Context?, var Cuisiontypelist: List<CuisionTypeArrayObj> ) : RecyclerView.Adapter<Cusinetypeadapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.restaurant_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {

            val currentItem = Cuisiontypelist[position]
            sign_image.setImageResource(R.drawable.plus1)
            restaurant_type_textview.text = currentItem.name

            // Membership uses the element's equals, so whether a chip shows as selected depends on
            // how CuisionTypeArrayObj defines equality.
            if (Appcontroller.getInstance().cuisineTypeFilter!!.contains(Cuisiontypelist[position])) {
                // mCon is force-unwrapped, so an adapter built with a null context crashes on its
                // first bind.
                restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
                sign_image.setImageResource(R.drawable.tick)
                sign_image.setColorFilter(ContextCompat.getColor(mCon, R.color.buttonColor))
                constartint_lay.setBackgroundResource(R.drawable.constraint_lay_bg)
            } else {
                restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.textColor))
                sign_image.setColorFilter(ContextCompat.getColor(mCon, R.color.textColor))
                sign_image.setImageResource(R.drawable.plus1)
                constartint_lay.setBackgroundResource(R.drawable.text_rounded)
            }


            // Each bind sets a fresh listener that replaces the old one and captures this bind's
            // position.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (Appcontroller.getInstance().cuisineTypeFilter!!.contains(Cuisiontypelist[position])) {
                        Appcontroller.getInstance().cuisineTypeFilter!!.remove(Cuisiontypelist[position])
                    } else {
                        Appcontroller.getInstance().cuisineTypeFilter!!.add(Cuisiontypelist[position])
                    }
                    // Every row is rebound rather than only the tapped one, which keeps all chips
                    // consistent with the shared filter.
                    notifyDataSetChanged()
                }
            })

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = Cuisiontypelist.size

}
