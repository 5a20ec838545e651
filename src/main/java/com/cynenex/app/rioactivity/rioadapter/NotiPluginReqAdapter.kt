/*
 * Binds a list of notification items into rows, each showing an Add Me request with the sender's
 * photo, name and date, plus cancel and accept controls. onCreateViewHolder inflates a row, and
 * ViewHolder looks up its child views once. onBindViewHolder then fills those views from list at
 * the given position. The app-wide type string in Appcontroller decides which sender object is
 * read: fromT0041RifObj for "RIO" and fromT0100RioObj for "RIF". Button taps go out to the
 * NotiListener given at construction, and updateList swaps the backing list and redraws every row.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.content.Intent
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
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.utils.Utils

import java.util.ArrayList

class NotiPluginReqAdapter(
    var mCon: Context,
    var list:ArrayList<NotificationMainModelItem>,
    var listener: NotiListener
) :
    RecyclerView.Adapter<NotiPluginReqAdapter.ViewHolder>() {

    /**
     * Looks up the row's child views once, when the holder is created, so rebinding a recycled row
     * does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var imgProfile: ImageView
        lateinit var noti_user_name_text: TextView
        lateinit var noti_user_highligh_text: TextView
        lateinit var noti_date_text: TextView
        lateinit var cancel_text: TextView
        lateinit var accept_text: TextView

        init {
            imgProfile = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_user_name_text = itemView.findViewById(R.id.noti_user_name_text)
            noti_user_highligh_text = itemView.findViewById(R.id.noti_user_highligh_text)
            noti_date_text = itemView.findViewById(R.id.noti_date_text)
            cancel_text = itemView.findViewById(R.id.cancel_text)
            accept_text = itemView.findViewById(R.id.accept_text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.noti_add_me_request_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // This label is the same for every row; only the name, picture and date change per item.
        holder.noti_user_highligh_text.text = "sent Add Me request"
        // The date line is the item's created_dttm, formatted by Utils.getDaysTime.
        holder.noti_date_text.text =   Utils.getDaysTime(list.get(position).created_dttm)


        // For type "RIO" the sender is fromT0041RifObj, and the picture URL comes from getRIFImg
        // with its rifId; noimage shows while the picture loads.
        if (Appcontroller.instance!!.type == "RIO") {
            Picasso.get().load(
                Appcontroller.instance!!.getRIFImg(list.get(position)!!.fromT0041RifObj!!.rifId)
            )
                .placeholder(R.drawable.noimage)
                .into(holder.imgProfile)


            // The name is first and last name joined by one space, so fname "A" and lname "B" give
            // "A B".
            holder.noti_user_name_text.text =
                list.get(position)!!.fromT0041RifObj!!.fname + " " + list.get(
                    position
                )!!.fromT0041RifObj!!.lname
        } else if (Appcontroller.instance!!.type == "RIF") {

            // For type "RIF" the sender is fromT0100RioObj, shown by its business name and a rioId
            // picture. If type matches neither value, these views are not set during this bind.
            holder.noti_user_name_text.text =
                list.get(position)!!.fromT0100RioObj!!.businessName

            Picasso.get()
                .load(Appcontroller.instance!!.getRIOImg(list.get(position)!!.fromT0100RioObj!!.rioId))
                .placeholder(R.drawable.noimage)
                .into(holder.imgProfile);
        }


        // Cancel calls rifPluginRequest with false and the same sender object and notificationId
        // that accept uses, so the listener tells the two apart only by that flag.
        holder.cancel_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Appcontroller.instance!!.type == "RIO") {
                    listener!!.rifPluginRequest(
                        false,
                        list.get(position)!!.fromT0041RifObj,
                        list.get(position)!!.notificationId
                    )
                } else if (Appcontroller.instance!!.type == "RIF") {
                    listener!!.rifPluginRequest(
                        false,
                        list.get(position)!!.fromT0100RioObj,
                        list.get(position)!!.notificationId
                    )
                }
            }
        })


        // Accept calls rifPluginRequest with true, picking the sender object by type in the same
        // way as cancel.
        holder.accept_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Appcontroller.instance!!.type == "RIO") {
                    listener!!.rifPluginRequest(
                        true,
                        list.get(position)!!.fromT0041RifObj,
                        list.get(position)!!.notificationId
                    )
                } else if (Appcontroller.instance!!.type == "RIF") {
                    listener!!.rifPluginRequest(
                        true,
                        list.get(position)!!.fromT0100RioObj,
                        list.get(position)!!.notificationId
                    )
                }
            }
        })


        // The profile screen opens only for type "RIO". The target id is handed over through the
        // static RifProfileView.rifID field, which is set just before startActivity, and not
        // through an Intent extra.
        holder.imgProfile.setOnClickListener(View.OnClickListener {
            if (Appcontroller.instance!!.type.equals("RIO")) {
                RifProfileView.rifID= list.get(position)!!.fromT0041RifObj!!.rifId.toString()
                mCon.startActivity(
                    Intent(mCon, RifProfileView::class.java)
                )
            }
        })


        // A tap anywhere else on the row passes only the notificationId to onSavedTransaction.
        holder.itemView.setOnClickListener {
            listener!!.onSavedTransaction(list.get(position)!!.notificationId)

            }

    }

    override fun getItemCount() = list.size


    //Update
    fun updateList(list: ArrayList<NotificationMainModelItem>) {
        // Keeps the given list itself rather than a copy. notifyDataSetChanged redraws all rows,
        // since no per-item changes are worked out.
        this.list = list
        notifyDataSetChanged()
    }

}
