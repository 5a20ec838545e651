/*
 * Shows tag filter chips whose look depends on whether the tag is in the app-wide
 * Appcontroller.instance.tagTypeFilter collection. A tap adds the tag to that collection or
 * removes it, then redraws every row so all chips match the shared filter. The filter state is not
 * stored in the adapter, so other screens that read tagTypeFilter see the change right away.
 */
package com.cynenex.app.rioactivity.createOffer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.modal.Filtersetting.TagListObj
import kotlinx.android.synthetic.main.pool_type_filter_adapter.view.*

class TagTypeAdapter(val mCon: Context?, var tagtypelist: List<TagListObj>) : RecyclerView.Adapter<TagTypeAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagTypeAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.pool_type_filter_adapter, parent, false)
        return TagTypeAdapter.ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val str = tagtypelist[position]
        // The plus icon is set first and then overwritten by one of the two branches below.
        view!!.sign_image!!.setImageResource(R.drawable.plus1)
        view.restaurant_type_textview!!.text = str.tagName
        // Membership uses TagListObj equality, so a different but equal object counts as selected.
        if(Appcontroller.instance.tagTypeFilter!!.contains(tagtypelist[position])){
            // mCon must be non-null here, or the !! throws when a row is bound.
            view.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            view.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.buttonColor))
            view.sign_image.setImageResource(R.drawable.tick)
            view.constartint_lay.setBackgroundResource(R.drawable.constraint_lay_bg)
        }
        else{
            view.sign_image.setColorFilter(ContextCompat.getColor(mCon!!, R.color.textColor))
            view.restaurant_type_textview.setTextColor(ContextCompat.getColor(mCon!!, R.color.textColor))
            view.sign_image.setImageResource(R.drawable.plus1)
            view.constartint_lay.setBackgroundResource(R.drawable.text_rounded)
        }
        // A full notifyDataSetChanged is used so that every chip is restyled from the shared
        // filter.
        view.setOnClickListener {
            if(Appcontroller.instance.tagTypeFilter!!.contains(tagtypelist[position]))
                Appcontroller.instance.tagTypeFilter!!.remove(tagtypelist[position])
            else
                Appcontroller.instance.tagTypeFilter!!.add(tagtypelist[position])
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return  tagtypelist.size
    }
}
