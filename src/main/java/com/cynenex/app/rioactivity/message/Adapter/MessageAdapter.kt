/*
 * Shows a chat conversation in a RecyclerView, one row per ChatBean in mChat. getItemViewType
 * compares each sender with the stored "user_id" preference: a match gets the right-hand layout,
 * anything else the left-hand one. onCreateViewHolder inflates that layout, and onBindViewHolder
 * fills in the text, a formatted time and a delivery tick. The tick is decided against a different
 * id, Appcontroller's userId_2, so the row's side and its tick are chosen separately. The list is
 * read by position on every call, so it must be non-null and hold no null entries.
 */
package com.cynenex.app.rioactivity.message.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.model.messageModel.ChatBean

import java.text.SimpleDateFormat
import java.util.Date

class MessageAdapter(
    private val mContext: Context,
    private val mChat: ArrayList<ChatBean?>?,
    private var myRID: String?
) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    companion object {
        const val MSG_TYPE_LEFT = 0
        const val MSG_TYPE_RIGHT = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageAdapter.ViewHolder {
        // Any view type other than MSG_TYPE_RIGHT falls back to the left layout.
        return if (viewType == MSG_TYPE_RIGHT) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.message_right_item, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.message_left_item, parent, false)
            ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: MessageAdapter.ViewHolder, position: Int) {
        val chat = mChat!![position]
        holder.show_message.text = chat!!.message

        //For Time
        if (chat.time != null) {
            // Trim leading and trailing whitespace/control characters
            var star = 0
            // Walks inward from both ends past characters at or below the space code. For "  12 ",
            // star stops at 2 and end at 3, which gives "12". If every character is whitespace,
            // star passes end and the result is empty.
            var end = chat.time.length - 1
            var start = true
            while (star <= end) {
                val value = chat.time[if (start) star else end].toInt()
                if (start) {
                    if (value <= ' '.toInt()) {
                        star++
                    } else {
                        start = false
                    }
                } else {
                    if (value <= ' '.toInt()) {
                        end--
                    } else {
                        break

                    }
                }
            }
            var strTAlign = chat.time.subSequence(star, end + 1).toString()
            // An empty time leaves time_tv unchanged, so a recycled row keeps the time it showed
            // for its previous message.
            if (strTAlign != "") {
                holder.time_tv.text = holder.convertTime(
                    strTAlign
                )
            }
        }

        // Only messages whose sender matches userId_2 get a tick. Seen state 2 shows the full
        // tick, 1 shows the gray tick, and any other value shows the single tick.
        if (chat.sender.equals(Appcontroller.getInstance().userId_2)) {
            //if message is seen then set the full tick
            if (chat.isIsseen == 2) {
                holder.txt_seen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tick))
            } else if (chat.isIsseen == 1) {  //if message is delivered but not seen then set tick as gray
                holder.txt_seen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tick_gray))
            } else {   //just message is send but it is not seen
                holder.txt_seen.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.ic_single_tick))
            }
            holder.txt_seen.visibility = View.VISIBLE
        } else {
            holder.txt_seen.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mChat!!.size
    }

    override fun getItemViewType(position: Int): Int {
        Log.d(
            "getItemType",
            "pos:" + position + ")sender:" + mChat!![position]!!.sender + " rec:" + mChat!![position]!!.receiver +
                " myRID:" + Appcontroller.getInstance().userId_2
        )
        // With no stored id the default "0" is used, so only a sender equal to "0" goes right.
        return if (mChat!![position]!!.sender.equals(
                Preference.getPreferenceValue(mContext, "user_id", "0")
            )
        ) MSG_TYPE_RIGHT else MSG_TYPE_LEFT
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var show_message: TextView
        var time_tv: TextView
        var txt_seen: ImageView

        init {
            // The same three ids are looked up whichever layout was inflated.
            show_message = itemView.findViewById(R.id.text_message)
            txt_seen = itemView.findViewById(R.id.iv_text_tick_right)
            time_tv = itemView.findViewById(R.id.tv_text_time_right)
        }

        /**
         * Reads the string as epoch milliseconds, so non-numeric text throws
         * NumberFormatException. Formats it in the default locale and time zone.
         */
        fun convertTime(time: String): String {
            val formatter = SimpleDateFormat("h:mm a")
            return formatter.format(Date(time.toLong()))
        }
    }
}
