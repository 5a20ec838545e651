/*
 * Fills a RecyclerView with 8 rows inflated from archive_messages_row_items, keeping no state and
 * binding no data.
 */
package com.cynenex.app.rifactivity.rifadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R

class ArchiveMessageAdapter : RecyclerView.Adapter<ArchiveMessageAdapter.ViewHolder>() {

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
        // The count is fixed, so rows cannot be added or removed, unlike the rowCount in
        // AllMessageFragmentAdapter.
        return 8
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }


}
