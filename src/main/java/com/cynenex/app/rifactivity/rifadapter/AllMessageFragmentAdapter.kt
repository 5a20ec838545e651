/*
 * Shows a shrinking set of identical message rows in a RecyclerView. getItemCount reports
 * rowCount, and removeItem lowers it, so each call removes one row from the list.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R

/**
 * Starts with eight rows of archive_messages_row_items. Nothing is bound, so each row keeps its
 * inflated layout.
 */
class AllMessageFragmentAdapter : RecyclerView.Adapter<AllMessageFragmentAdapter.ViewHolder>() {

    /**
     * Starts at 8, and only removeItem changes it.
     */
    private var rowCount = 8

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.archive_messages_row_items,
                parent, false

            )
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return rowCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {




    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    /**
     * Any position lowers the count by one, and the position only tells RecyclerView which row to
     * animate out. For example, removing position 3 leaves 7 rows.
     */
    fun removeItem(position: Int) {
        rowCount--
        notifyItemRemoved(position)

    }


}
