/*
 * Shows notifications in a RecyclerView, one noti_payment_adapter row per
 * NotificationMainModelItem. onCreateViewHolder inflates a row, and its ViewHolder looks up the
 * child views once. onBindViewHolder then fills in the highlight text, the body text, a relative
 * date and a profile picture whose source depends on the app-wide user type. Tapping a row hands
 * that item's notificationId to the NotiListener. updateList swaps in a new list and redraws every
 * row.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.utils.Utils

class NotiTransAdapter(
    var mCon: Context?,
    var list: ArrayList<NotificationMainModelItem>,
    var listener: NotiListener
) :
    RecyclerView.Adapter<NotiTransAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.noti_payment_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.payment_amount_notification_text!!.text = list[position].highlightText
        holder.payment_sub_notification_text!!.text = list[position].text
        holder.notification_date_text!!.text = Utils.getDaysTime(list[position].created_dttm)
        // A "RIO" user sees the sender's RIF picture and a "RIF" user sees the RIO picture; for
        // any other type no image load is started. Picasso shows the noimage placeholder only
        // while a load is pending.
        if (Appcontroller.instance.type == "RIO") {
            Picasso.get()
                .load(Appcontroller.instance.getRIFImg(list[position].fromT0041RifObj.rifId))
                .placeholder(R.drawable.noimage)
                .into(holder.payment_profile_img_notification)
        } else if (Appcontroller.instance.type == "RIF") {
            Picasso.get()
                .load(Appcontroller.instance.getRIOImg(list[position].fromT0100RioObj.rioId))
                .placeholder(R.drawable.noimage)
                .into(holder.payment_profile_img_notification)
        }

        // Each bind installs a fresh listener, so a click uses the position from this row's latest
        // bind.
        holder.itemView.setOnClickListener(View.OnClickListener {
            listener.onSavedTransaction(list[position].notificationId)
        })

    }

    /**
     * The passed list is kept by reference rather than copied, and notifyDataSetChanged rebinds
     * every visible row.
     */
    fun updateList(list: ArrayList<NotificationMainModelItem>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var payment_amount_notification_text: TextView?
        var payment_sub_notification_text: TextView?
        var notification_date_text: TextView?

        var payment_profile_img_notification: ImageView?

        var payment_tran_name: TextView?

        init {
            payment_amount_notification_text =
                itemView!!.findViewById(R.id.payment_amount_notification_text)
            payment_sub_notification_text =
                itemView!!.findViewById(R.id.payment_sub_notification_text)
            notification_date_text = itemView!!.findViewById(R.id.notification_date_text)
            payment_profile_img_notification =
                itemView!!.findViewById(R.id.payment_profile_img_notification)


            // This id is resolved from com.cynenex.R, not from the app's own R class used for the
            // other views.
            payment_tran_name = itemView!!.findViewById(com.cynenex.R.id.payment_tran_name)
        }
    }

}
