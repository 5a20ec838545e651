/*
 * Shows restaurant types as a list of toggle chips whose selected state lives in the app-wide
 * `Appcontroller.instance.restaurantTypeFilter` collection rather than in the adapter. Each bind
 * reads that shared collection to pick colours, icon and background. A tap adds or removes the
 * row's item there and then redraws every row. Other screens reading the same collection see the
 * choice without any callback from this adapter.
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
import com.cynenex.app.modal.Filtersetting.RestaurantTypeArrayObj

import kotlinx.android.synthetic.main.restaurant_type_filter_adapter.view.*

class RestaurantTypeAdapter(val mCon: Context?, var resturanttypelist: List<RestaurantTypeArrayObj>) : RecyclerView.Adapter<RestaurantTypeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.restaurant_type_filter_adapter, parent, false)
        return ViewHolder(view)
    }

    // Every visual property is set in both branches, so a recycled row never keeps the tick or
    // highlight of the item it showed before.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView) {
            sign_image.setImageResource(R.drawable.plus1)
            restaurant_type_textview.text = resturanttypelist[position].restaurantType

            // Membership uses the collection's `contains`, so selection depends on how
            // `RestaurantTypeArrayObj` compares for equality, not on list position.
            if(Appcontroller.instance.restaurantTypeFilter!!.contains(resturanttypelist[position])){
                sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.buttonColor))
                restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
                sign_image.setImageResource(R.drawable.tick)
                constartint_lay.setBackgroundResource(R.drawable.constraint_lay_bg)
            }else{
                sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.textColor))
                restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon, R.color.textColor))
                sign_image.setImageResource(R.drawable.plus1)
                constartint_lay.setBackgroundResource(R.drawable.text_rounded)
            }

            // The tap toggles the item in the shared filter (present means remove, absent means
            // add), then `notifyDataSetChanged` rebinds all rows so this row's colours and icon
            // follow the new state.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if(Appcontroller.instance.restaurantTypeFilter!!.contains(resturanttypelist[position])){
                        Appcontroller.instance.restaurantTypeFilter!!.remove(resturanttypelist[position])
                    }else{
                        Appcontroller.instance.restaurantTypeFilter!!.add(resturanttypelist[position])
                    }
                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return resturanttypelist.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
