/*
 * Binds notification items to rows with sender name, highlight text, formatted date and avatar.
 * The sender object is chosen by Appcontroller.instance.type: "RIO" users see fromT0041RifObj,
 * "RIF" users see fromT0100RioObj. For any other type the name and avatar are not set, so a
 * recycled row keeps its earlier sender.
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

class NotiMessageAdapter(
    var mCon: Context,
    var list: ArrayList<NotificationMainModelItem>,
    var listener: NotiListener
) :
    RecyclerView.Adapter<NotiMessageAdapter.ViewHolder>() {

    /**
     * Fields are nullable, but onBindViewHolder dereferences them with !!, so a layout missing one
     * of these ids throws at bind time.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var noti_feed_name: TextView? = itemView.findViewById<TextView>(com.cynenex.R.id.noti_feed_name)
        var noti_feed_back_msg: TextView? = itemView.findViewById<TextView>(R.id.noti_feed_back_msg)
        var noti_accepted_date_text: TextView? = itemView.findViewById<TextView>(R.id.noti_accepted_date_text)
        var noti_profile_img: ImageView? = itemView.findViewById<ImageView>(com.cynenex.R.id.noti_profile_img)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        var v = LayoutInflater.from(parent.context)
            .inflate(R.layout.noti_received_message_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.noti_accepted_date_text!!.text = Utils.getFormalDate(model.created_dttm)
        holder.noti_feed_back_msg!!.text = model.highlightText
        // A "RIO" user's notifications come from RIF senders, so the RIF image and first and last
        // name are shown.
        if (Appcontroller.instance.type == "RIO") {
            val url = Appcontroller.instance.getRIFImg(model.fromT0041RifObj.rifId)
            // The noimage placeholder covers the recycled view's previous avatar while the new one
            // loads.
            Picasso.get().load(url).placeholder(R.drawable.noimage).into(holder.noti_profile_img)

            holder.noti_feed_name!!.text = model.fromT0041RifObj.fname + " " + model.fromT0041RifObj.lname

        } else if (Appcontroller.instance.type == "RIF") {
            holder.noti_feed_name!!.text = model.fromT0100RioObj.businessName
            val url = Appcontroller.instance.getRIOImg(model.fromT0100RioObj.rioId)
            Picasso.get().load(url).placeholder(R.drawable.noimage).into(holder.noti_profile_img)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the passed list itself, not a copy, and rebinds every row because no per-item change
     * is computed.
     */
    fun updateList(list: ArrayList<NotificationMainModelItem>) {
        this.list = list
        notifyDataSetChanged()
    }

}
