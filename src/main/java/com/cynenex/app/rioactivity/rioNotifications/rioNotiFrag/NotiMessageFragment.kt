/*
 * Lists message notifications, using the same layout and adapter as the all-notifications list.
 * The NotiListener passed to the constructor goes straight to RIoNotificationAdapter, so the
 * caller handles row actions, not this fragment. Rows come from
 * NotificationViewModel.getRioNotiSpecific with Constants.MESSAGE, observed once the view exists.
 */
package com.cynenex.app.rioactivity.rioNotifications.rioNotiFrag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.tiktok.videoViewPackage.utils.Constants
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.rioactivity.rioNotifications.NotificationViewModel
import com.cynenex.app.rioactivity.rioadapter.RIoNotificationAdapter

import unnamed.BaseFragment

class NotiMessageFragment(var listener: NotiListener ): BaseFragment(R.layout.all_notification_adapter) {


    var all_notifi_recycler: RecyclerView? = null
    var viewModel: NotificationViewModel? = null
    var adapter: RIoNotificationAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.all_notification_adapter, container, false)

        all_notifi_recycler = view.findViewById(R.id.all_notifi_recycler)
        all_notifi_recycler?.layoutManager = LinearLayoutManager(activity)

        viewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        // The adapter is created here, before onViewCreated starts observing, so the observer
        // finds it in place.
        adapter = RIoNotificationAdapter(requireActivity(), ArrayList(), listener)
        all_notifi_recycler?.adapter = adapter

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime. A null result is
        // ignored and leaves the rows unchanged.
        viewModel!!.getRioNotiSpecific(requireContext(), Constants.MESSAGE).observe(viewLifecycleOwner, Observer {
            if (it!=null) {
                if (adapter != null) {
                    adapter?.updateList(it)
                }

            }
        })
    }




}
