/*
 * Shows a list of tag items as rows and highlights each row whose tag id is in activeTag. Taps on
 * a row go back through the TagInterface. The delete icon asks for that tag to be deleted. Tapping
 * the name either removes the id from activeTag and reports "0", or reports the tapped id with the
 * list unchanged. The owner pushes a new selection through addAssociatedData, which replaces
 * activeTag and redraws every row.
 */
package com.cynenex.app.rioactivity.tagpackage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.TagModel.TagListModelItem
import com.cynenex.app.rioactivity.tagpackage.TagInterface
import kotlinx.android.synthetic.main.tag_list_adapter.view.*

class TagListAdapter(
    var mContext: Context,
    var data: ArrayList<TagListModelItem>,
    var activeTag: ArrayList<String>,
    var tagInteface: TagInterface
) : RecyclerView.Adapter<TagListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.tag_list_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        itemView.tag_list_name.text = data[position].tagName

        // The ids in activeTag are strings, so tagsId goes through toString before the lookup.
        if (activeTag.contains(data[position].tagsId.toString())) {
            itemView.tag_llist_constraint.setBackgroundResource(R.drawable.filter_text_select)
            itemView.tag_list_name.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorPrimaryDark
                )
            )

        } else {
            itemView.tag_llist_constraint.setBackgroundResource(R.drawable.filter_text_in_active)
            itemView.tag_list_name.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        }

        holder.tag_list_delete_img.setOnClickListener {

            // The third argument is always passed as an empty string from here.
            tagInteface.deleteTag(
                data!![position].tagName.toString(),
                data!![position].tagsId.toString(),
                ""
            )
        }

        itemView.tag_list_name.setOnClickListener({
            // Deselecting removes the id from the shared activeTag list before reporting "0".
            // Selecting adds nothing locally and sends the list as it is.
            if (activeTag.contains(data[position].tagsId.toString())) {
                activeTag.remove(data[position].tagsId.toString())
                tagInteface.assignAssosiateTag("0", activeTag)
            } else {
                tagInteface.assignAssosiateTag(data[position].tagsId.toString(), activeTag)
            }
        })
    }

    fun addAssociatedData(associateData: ArrayList<String>) {
        // The caller's list is stored by reference, not copied, so later deselections in this
        // adapter change that same list.
        activeTag = associateData
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tag_list_delete_img: ImageView = itemView.findViewById<ImageView>(R.id.tag_list_delete_img)

    }
}
