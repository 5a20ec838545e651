/*
 * A fragment that shows archived messages in a vertical list, using the layout passed to
 * BaseFragment.
 */
package com.cynenex.app.rioactivity.message.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.rioactivity.message.Adapter.ArchivedMessageAdapter

import unnamed.BaseFragment

class ArchiveMessageFragment : BaseFragment(R.layout.fragment_archive_messages) {

    var message_recyclerview: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The list is wired up only after the view exists, since the RecyclerView is found in it. The
     * adapter is built with no arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message_recyclerview = view.findViewById(R.id.message_archeive_recycler)
        message_recyclerview?.layoutManager = LinearLayoutManager(activity)

        val adapter = ArchivedMessageAdapter()
        message_recyclerview?.adapter = adapter
    }
}
