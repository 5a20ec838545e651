package com.cynenex.app.rioactivity.rioNotifications

import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.Appcontroller
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.rioadapter.AcceptedAddMeRequestAdapterBindData1
import com.cynenex.app.rioactivity.rioadapter.AcceptedOfferAdapterBindData2
import com.cynenex.app.rioactivity.rioadapter.AcceptedOfferAdapterBindData3
import com.cynenex.app.rioactivity.rioadapter.AddMeRequestAdapterBindData2
import com.cynenex.app.rioactivity.rioadapter.AddMeRequestAdapterBindData3
import com.cynenex.app.rioactivity.rioadapter.AddMeRequestAdapterBindData4
import com.cynenex.app.rioactivity.rioadapter.EndedShiftAdapterBindData2
import com.cynenex.app.rioactivity.rioadapter.FeedbackGivenProfileClickListener
import com.cynenex.app.rioactivity.rioadapter.FeedbackGivenRateClickListener
import com.cynenex.app.rioactivity.rioadapter.GeneralMessageSavedClickListener
import com.cynenex.app.rioactivity.rioadapter.NotificationTypeChallengeClickListener
import com.cynenex.app.rioactivity.rioadapter.PaidSuccesfullyProfileClickListener
import com.cynenex.app.rioactivity.rioadapter.RIoNotificationAdapter
import com.cynenex.app.rioactivity.rioadapter.ReceivedMessageSavedClickListener
import com.cynenex.app.rioactivity.rioadapter.StartedShiftOfferClickListener

/**
 * The tap-through of RIoNotificationAdapter rows, for the fragments that are its NotiListener.
 * The adapter reports a tapped row only by its item, so the row's holder is looked up in the
 * recycler that shows it, and the holder's class picks the row handler of rioadapter that runs.
 * Nothing happens when the row is not (or no longer) shown.
 */
object NotiTapThrough {

    private fun holderOf(
        recycler: RecyclerView?,
        data: NotificationMainModelItem
    ): RIoNotificationAdapter.BaseViewHolder? {
        val adapter = recycler?.adapter as? RIoNotificationAdapter ?: return null
        val position = adapter.list.indexOfFirst { it === data }
        if (position < 0) return null
        return recycler.findViewHolderForAdapterPosition(position) as? RIoNotificationAdapter.BaseViewHolder
    }

    /**
     * NotiListener.onIntenNotification: the row itself was tapped.
     */
    fun open(recycler: RecyclerView?, data: NotificationMainModelItem) {
        val holder = holderOf(recycler, data) ?: return
        val adapter = holder.parent
        val view = holder.itemView
        when (holder) {
            is RIoNotificationAdapter.PaidSuccesfullyAdapter ->
                PaidSuccesfullyProfileClickListener(adapter, data).onClick(view)
            is RIoNotificationAdapter.AcceptedOfferAdapter ->
                AcceptedOfferAdapterBindData2(holder, data).onClick(view)
            is RIoNotificationAdapter.AddMeRequestAdapter ->
                AddMeRequestAdapterBindData4(holder, data).onClick(view)
            is RIoNotificationAdapter.AcceptedAddMeRequestAdapter ->
                AcceptedAddMeRequestAdapterBindData1(holder, data).onClick(view)
            is RIoNotificationAdapter.FeedbackGivenAdapter ->
                // A freelancer answers a restaurant's feedback by rating it; others see the profile.
                if (Appcontroller.instance.type == "RIF") {
                    FeedbackGivenRateClickListener(adapter, data).onClick(view)
                } else {
                    FeedbackGivenProfileClickListener(adapter, data).onClick(view)
                }
            is RIoNotificationAdapter.ReceivedMessageAdapter ->
                ReceivedMessageSavedClickListener(adapter, data).onClick(view)
            is RIoNotificationAdapter.StartedShiftAdapter ->
                StartedShiftOfferClickListener(adapter, data).onClick(view)
            is RIoNotificationAdapter.EndedShiftAdapter ->
                EndedShiftAdapterBindData2(holder, data).onClick(view)
            is RIoNotificationAdapter.NotificationTypeAdapter ->
                NotificationTypeChallengeClickListener(adapter, data).onClick(view)
            is RIoNotificationAdapter.GeneralMessageAdapter ->
                GeneralMessageSavedClickListener(adapter, data).onClick(view)
            else -> {}
        }
    }

    /**
     * NotiListener.onClickTakeAction: the confirm link of an offer row opens the offer.
     */
    fun takeAction(recycler: RecyclerView?, data: NotificationMainModelItem) {
        val holder = holderOf(recycler, data)
        if (holder is RIoNotificationAdapter.AcceptedOfferAdapter) {
            AcceptedOfferAdapterBindData3(holder, data).onClick(holder.itemView)
        }
    }

    /**
     * NotiListener.onTakeActionSendResponse: "1" accepts an Add Me request, "0" declines it.
     */
    fun sendResponse(recycler: RecyclerView?, data: NotificationMainModelItem, response: String) {
        val holder = holderOf(recycler, data)
        if (holder is RIoNotificationAdapter.AddMeRequestAdapter) {
            if (response == "1") {
                AddMeRequestAdapterBindData3(holder, data).onClick(holder.itemView)
            } else {
                AddMeRequestAdapterBindData2(holder, data).onClick(holder.itemView)
            }
        }
    }
}
