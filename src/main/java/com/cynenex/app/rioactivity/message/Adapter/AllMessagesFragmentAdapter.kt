/*
 * Binds a list of chats to rows grouped under sticky date headers. Each row shows a profile image,
 * a name, the time, the message text and an online or offline icon. The "type" preference decides
 * which side of each Chat is shown: "RIO" uses the t0041Rif fields, and any other value uses the
 * t0100Rio fields. The chosen id also picks the Firebase node Users/<userId_2>/MyUsers/<id>, whose
 * "status" child drives the icon while the row is bound. Swipe helpers remove an item and can
 * reinsert it, and update swaps in a whole new list.
 */
package com.cynenex.app.rioactivity.message.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.rioactivity.message.MessageClick
import com.cynenex.app.rioactivity.message.modals.Chat
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * mList is the caller's ArrayList itself, not a copy, so every removal or insertion here also
 * changes the caller's list.
 */
class AllMessagesFragmentAdapter(
    var context: Context?,
    var messageClick: MessageClick,
    var mList: ArrayList<Chat>
) : RecyclerView.Adapter<AllMessagesFragmentAdapter.ViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rif_archive_messages_row_items, parent, false)
        return ViewHolder(v)
    }

    /**
     * Returns the removed chat so the caller can undo the removal with addItemOnSwipe. An
     * out-of-range position is caught, the list is left unchanged and null is returned.
     */
    fun removeItemOnSwipe(position: Int): Chat? {
        var item: Chat? = null
        try {
            item = mList[position]
            mList.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
        }
        return item

    }

    /**
     * A null item fails the `!!` and a position past the list size fails add; both exceptions are
     * swallowed and nothing is inserted.
     */
    fun addItemOnSwipe(item: Chat?, position: Int) {
        try {
            mList.add(position, item!!)
            notifyItemInserted(position)
        } catch (e: Exception) {
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image : RoundedImageView? = itemView.findViewById<View>(com.cynenex.R.id.noti_profile_img) as RoundedImageView
        var name: TextView? = itemView.findViewById(R.id.textView149)
        var timeText: TextView? = itemView.findViewById(R.id.message_time)
        var imageOnline: ImageView? = itemView.findViewById(R.id.userOnlineImageView)
        var message: TextView? = itemView.findViewById(R.id.textView150)
        /**
         * Holds the Firebase subscription made by the last bind. Rebinding detaches it first;
         * otherwise a recycled holder would keep getting status for an earlier row and change its
         * icon.
         */
        var statusRef: DatabaseReference? = null
        var statusListener: ValueEventListener? = null



    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: Chat = mList[position]
        val theme = Preference.getPreferenceValue(context!!, "type", "0")
        val ref: DatabaseReference
        if (theme == "RIO") {
            // Builds the image path from the id twice, e.g. rifId 42 gives imagePathLoder +
            // "RIF/42/42.jpg".
            Glide.with(context!!).load(
                Appcontroller.getInstance().imagePathLoder + "RIF/" + model.t0041Rif.rifId + "/" + model.t0041Rif.rifId + ".jpg"
            ).into(holder.image!!)
            holder.name!!.text = mList[position].t0041Rif.fname + " " + mList[position].t0041Rif.lname
            ref = FirebaseDatabase.getInstance().getReference("Users")
                .child(Appcontroller.getInstance().userId_2.toString()).child("MyUsers")
                .child(mList[position].t0041Rif.rifId.toString())
        } else {
            Glide.with(context!!).load(
                Appcontroller.getInstance().imagePathLoder + "RIO/" + model.t0100Rio.rioId + "/" + model.t0100Rio.rioId + ".jpg"
            ).into(holder.image!!)
            holder.name!!.text = mList[position].t0100Rio.businessName
            ref = FirebaseDatabase.getInstance().getReference("Users")
                .child(Appcontroller.getInstance().userId_2.toString()).child("MyUsers")
                .child(mList[position].t0100Rio.rioId.toString())
        }
        // createdDttm must be an epoch-millisecond number; see convertTime.
        holder.timeText!!.text =
            convertTime(model.createdDttm.toString())

        holder.message!!.text = model.chatText

        // Shows the other user's online/offline status from Firebase
        holder.statusListener?.let { holder.statusRef?.removeEventListener(it) }
        holder.statusRef = ref
        // addValueEventListener returns the listener it was given, which is stored so the next
        // bind can remove it. The callback fires once with the current value and again on each
        // change.
        holder.statusListener = ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Only the exact string "online" shows the online icon. A missing user node, a
                // missing status (whose null value becomes the string "null"), an empty string or
                // any other value all show offline.
                if (snapshot.exists()) {
                    val dataSnapshot2 = snapshot.child("status")
                    val status = dataSnapshot2.value.toString()
                    if (status.isNotEmpty() && status != "null") {
                        if (status == "online") {
                            holder.imageOnline!!.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.ic_online
                                )
                            )
                        } else {
                            holder.imageOnline!!.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.ic_offline
                                )
                            )
                        }
                    } else {
                        holder.imageOnline!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                context!!,
                                R.drawable.ic_offline
                            )
                        )
                    }
                } else {
                    holder.imageOnline!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.ic_offline
                        )
                    )
                }
            }

            // On a failed read the icon keeps whatever it showed before.
            override fun onCancelled(error: DatabaseError) {}
        })

        // Passes the item at the row's current position.
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            // The position is read at click time so rows shifted by swipes report their current
            // chat. NO_POSITION, seen while a row is being removed, is ignored.
            if (pos != RecyclerView.NO_POSITION) messageClick.onMessageClick(mList.get(pos))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Expects a decimal millisecond string; a non-numeric value makes toLong throw. Formats in the
     * device's default locale and time zone as a 12-hour time with no leading zero, such as "9:05
     * PM".
     */
    fun convertTime(time: String): String {
        val sdf = SimpleDateFormat("h:mm a")
        return sdf.format(Date(time.toLong()))
    }

    // Items with the same date string share a header
    override fun getHeaderId(position: Int): Long {
        // A negative hash is negated so the id is never negative, e.g. -123 becomes 123. This
        // means two dates whose hashes differ only in sign share a header.
        return if (mList[position]!= null) {
            if (mList[position].strdate .hashCode() < 0) {
                -mList[position].strdate .hashCode().toLong()
            } else {
                mList[position].strdate .hashCode().toLong()
            }
        } else {
            position.toLong()
        }
    }

    /**
     * The id is the position, so it changes whenever items are removed or inserted before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_message_header_item, parent, false)
        // The header holder keeps no fields; its text view is looked up on each bind.
        return object : RecyclerView.ViewHolder(view) {

        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The header shows the strdate of the row position the library passes for that group.
        val headerTextView: TextView = holder!!.itemView.findViewById(R.id.txt_header_date)
        if (mList[position]!= null) {
            headerTextView.text = mList[position].strdate .toString() + ""
        }
    }

    /**
     * Replaces the list reference and redraws every row; later swipe calls then change ccc.
     */
    fun update(ccc: ArrayList<Chat>) {
        mList = ccc;
        notifyDataSetChanged()
    }


    /**
     * Unlike removeItemOnSwipe, nothing is caught here, so an invalid position throws
     * IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

}
