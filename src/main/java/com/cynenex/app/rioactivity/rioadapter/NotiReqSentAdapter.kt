/*
 * Binds notification items into rows that say someone accepted the user's Add Me request, each
 * with the other party's photo, name, date and a message button. onCreateViewHolder inflates the
 * row layout, and the nested ViewHolder finds its views once. onBindViewHolder fills those views
 * from list by position. Appcontroller's type string picks the side: "RIO" reads fromT0041RifObj
 * and "RIF" reads fromT0100RioObj. The message button builds a MessageActivity intent from that
 * same choice plus the user's own id, read from Preference. Row taps go to the NotiListener, and
 * updateList replaces the data and redraws.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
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
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.utils.Utils

import java.util.ArrayList

public class NotiReqSentAdapter(
    var mCon: Context,
    var list: ArrayList<NotificationMainModelItem>,
    var listener: NotiListener
) :
    RecyclerView.Adapter<NotiReqSentAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.noti_accepted_add_me_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // The date comes from the item's created_dttm, formatted by Utils.getDaysTime.
        holder.noti_date_text.text =  Utils.getDaysTime(list.get(position).created_dttm)

        // The message is fixed for every row and is written into the view named job_offer_text.
        holder.job_offer_text.text = "Accepted your Add Me request"


        // For type "RIO" the other party is fromT0041RifObj, and the row picture comes from
        // getRIFImg with its rifId.
        if (Appcontroller.instance!!.type == "RIO") {
            Picasso.get().load(
                Appcontroller.instance!!.getRIFImg(list.get(position)!!.fromT0041RifObj!!.rifId)
            )
                .placeholder(R.drawable.noimage)
                .into(holder.imgProfile)


                     // Shows the first and last name joined by one space.
                     holder.noti_username.text = list.get(position).fromT0041RifObj!!.fname + " "+list.get(position)!!.fromT0041RifObj!!.lname

        } else if (Appcontroller.instance!!.type == "RIF") {

                // For type "RIF" the other party is fromT0100RioObj, shown by business name with a
                // picture from getRIOImg.
                holder.noti_username.text =
                    list.get(position)!!.fromT0100RioObj!!.businessName

            Picasso.get()
                .load(Appcontroller.instance!!.getRIOImg(list.get(position)!!.fromT0100RioObj!!.rioId))
                .placeholder(R.drawable.noimage)
                .into(holder.imgProfile);


        }


        // Both branches put the same extra keys (hisRID, myRID, userid, name and image), so
        // MessageActivity receives one shape of intent from either side.
        holder.textMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Appcontroller.instance!!.type == "RIO") {
                    // Builds the image path directly from BASE_URL, the RIF folder and the rifId
                    // used twice. For example, rifId 42 gives BASE_URL +
                    // "api/cynenexAssets/RIF/42/42.jpg". This path does not use the getRIFImg call
                    // that loads the row picture.
                    val image =
                        BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + list.get(
                            position
                        )!!.fromT0041RifObj.rifId + "/" + list.get(
                            position
                        )!!.fromT0041RifObj.rifId + ".jpg"

                    // The user's own id comes from preference key "rio_id", with "0" as the
                    // default. Integer.parseInt on it, or on the other party's id string, throws
                    // NumberFormatException if the text is not a whole number.
                    val myRID = Preference.getPreferenceValue(mCon, "rio_id", "0")
                    mCon.startActivity(
                        Intent(mCon, MessageActivity::class.java)
                            .putExtra("hisRID", Integer.parseInt(list.get(position).fromT0041RifObj.rifId.toString()))
                            .putExtra("myRID", Integer.parseInt(myRID))
                            .putExtra(
                                "userid",
                                (list.get(position)!!.fromT0041RifObj.rifId)
                            )
                            .putExtra(
                                "name",
                                list.get(position)!!.fromT0041RifObj.fname + " " + list.get(
                                    position
                                )!!.fromT0041RifObj.lname
                            )
                            .putExtra("image", image)
                    )
                } else if (Appcontroller.instance!!.type == "RIF") {

                    // Same path pattern as the RIO branch, but with the RIO folder and the rioId,
                    // e.g. BASE_URL + "api/cynenexAssets/RIO/7/7.jpg".
                    val image =
                        BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + list.get(
                            position
                        )!!.fromT0100RioObj.rioId + "/" + list.get(
                            position
                        )!!.fromT0100RioObj.rioId + ".jpg"

                    // In this branch the own id is read from "rif_id", while the other party is
                    // identified by rioId and named by businessName.
                    val myRID = Preference.getPreferenceValue(mCon, "rif_id", "0")
                    mCon.startActivity(
                        Intent(mCon, MessageActivity::class.java)
                            .putExtra(
                                "hisRID",
                                Integer.parseInt(list.get(position)!!.fromT0100RioObj.rioId.toString())
                            )
                            .putExtra("myRID", Integer.parseInt(myRID))
                            .putExtra(
                                "userid",
                                list.get(position)!!.fromT0100RioObj.rioId
                            )
                            .putExtra(
                                "name",
                                list.get(position)!!.fromT0100RioObj.businessName
                            )
                            .putExtra(
                                "image",
                               image
                            )
                    )
                }
            }
        })



        // A tap elsewhere on the row passes only the notificationId to onSavedTransaction.
        holder.itemView.setOnClickListener {
            listener!!.onSavedTransaction(list.get(position)!!.notificationId)

        }


    }

    override fun getItemCount() = list.size


    //Update
    fun updateList(list: ArrayList<NotificationMainModelItem>) {
        // Keeps the given list itself rather than a copy, then redraws every row, since no
        // per-item changes are worked out.
        this.list = list
        notifyDataSetChanged()
    }


    /**
     * A nested class rather than an inner one, so it holds only its views and no reference to the
     * adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var imgProfile: ImageView
        lateinit var noti_username: TextView
        lateinit var noti_date_text: TextView
        lateinit var textMessage: TextView
        lateinit var job_offer_text: TextView

        init {
            imgProfile = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_username = itemView.findViewById(R.id.noti_username)
            noti_date_text = itemView.findViewById(R.id.noti_date_text)
            // textMessage is the view with id not_message_text, which onBindViewHolder wires up as
            // the button that opens MessageActivity.
            textMessage = itemView.findViewById(R.id.not_message_text)
            job_offer_text = itemView.findViewById(R.id.job_offer_text)
        }
    }

}
