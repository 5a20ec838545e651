/*
 * Shows a paged list of followed profiles in a RecyclerView, where each non-null entry is a
 * foodie, RIO or RIF record and each null entry stands for a load-more spinner row. Callers append
 * a page with addList, where passing null adds a spinner. They remove the spinner with
 * removeProgress, or replace the whole list with update or updateList. getItemViewType sorts
 * entries into the two row kinds, and onCreateViewHolder inflates the matching layout. Binding a
 * card fills in the avatar, the name and the profile navigation, and sends follow-button taps to
 * the OnFollowersClickListener.
 */
package com.cynenex.app.followers

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.model.FollowersParser
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.message.OnFollowersClickListener

class FollowingsFragmentAdapter(
    var context: Context,
    var reviewList: ArrayList<FollowersParser.FollowingList?>,
    var onFollowersClickListener: OnFollowersClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType, where 0 marks a null placeholder and 1 marks a
     * profile card.
     */
    var VIEW_PROGREES: Int = 0
    var VIEW_CARD_VIEW: Int = 1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only VIEW_CARD_VIEW gets a card, so any other type code, including VIEW_PROGREES, gets
        // the progress layout.
        return if (viewType == VIEW_CARD_VIEW) {

            ReviewViewHolder(
                context, LayoutInflater.from(parent.context).inflate(
                    R.layout.followers_item, parent, false
                )
            )
        } else {
            ProgressViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_more_progress, parent, false)
            )

        }
    }

    /**
     * The count includes null placeholders, so a spinner occupies a real adapter position.
     */
    override fun getItemCount(): Int {
        return reviewList.size
    }

    /**
     * The position must be the spinner's index, usually size - 1 after addList(null). removeAt
     * throws if the index is out of range, and notifyItemRemoved refreshes only that one row.
     */
    fun removeProgress(position: Int) {
        reviewList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * A null argument keeps the current list but still rebinds every row. A non-null argument
     * makes the adapter hold the caller's own ArrayList, so any later edits by the caller appear
     * on the next notify.
     */
    fun update(notificationDetailList: ArrayList<FollowersParser.FollowingList?>?) {
        if (notificationDetailList != null) {
            reviewList = notificationDetailList
        }
        notifyDataSetChanged()
    }

    /**
     * With null, one null entry is appended as a spinner row, so a 10-item list becomes 11 with
     * position 10 showing progress. With a page, the items go after the existing entries, so a
     * spinner still in the list stays in the middle unless it is removed first.
     */
    fun addList(notificationDetailList: ArrayList<FollowersParser.FollowingList?>?) {
        if (notificationDetailList == null) {
            reviewList.add(null)
        } else {
            reviewList.addAll(notificationDetailList)
        }
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        // null entries are load-more placeholders
        return if (reviewList[position] == null) VIEW_PROGREES else VIEW_CARD_VIEW
    }

    /**
     * Like update, but it always replaces the list, because the argument cannot be null.
     */
    fun updateList(newReviewList: ArrayList<FollowersParser.FollowingList?>) {
        reviewList = newReviewList
        notifyDataSetChanged()
    }

    /**
     * Only card holders are bound. The !! depends on getItemViewType having sent every null entry
     * to a ProgressViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FollowingsFragmentAdapter.ReviewViewHolder) {
            holder.bindView(
                reviewList[position]!!, onFollowersClickListener
            )
        }
    }

    class ReviewViewHolder(var context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The branch is picked by the first non-null profile object, checked in the order foodie,
         * then RIO, then RIF. Because views are recycled, each branch resets the avatar, name and
         * listeners. If all three objects are null, those views keep whatever an earlier row left
         * in them.
         */
        fun bindView(
            succes: FollowersParser.FollowingList,
            onFollowersClickListener: OnFollowersClickListener
        ) {
            itemView.findViewById<Button>(R.id.btn_follow).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    Toast.makeText(context,"Under Constructon",Toast.LENGTH_SHORT).show()
                }
            })

            //if foodie profile
            if (succes.t0700_FoodieObj != null) {
                // Picasso loads the avatar URL built by Appcontroller from the foodie id and shows
                // noimage while loading.
                Picasso.get()

                    .load(
                        Appcontroller.getInstance().getFoodieProfileImage(
                            succes.t0700_FoodieObj!!.foodieId.toString()
                        )
                    )

                    .placeholder(R.drawable.noimage)
                    .into(itemView.findViewById(R.id.noti_profile_img) as RoundedImageView)



                itemView.findViewById<TextView>(R.id.noti_feed_name).text =
                    succes.t0700_FoodieObj!!.fname + " " + succes.t0700_FoodieObj!!.lname

                //click on name opens the profile
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setOnClickListener(object : View.OnClickListener {
                        // A tap on the name replays a tap on the avatar, so each branch keeps its
                        // navigation code only in the avatar listener.
                        override fun onClick(v: View?) {
                            itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                                .performClick()

                        }
                    })

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The foodie id reaches the profile screen through a static setter
                            // called before the start, not through an Intent extra.
                            FoodieProfileViewActivity.setFoodieId(succes.t0700_FoodieObj!!.foodieId.toString())
                            context.startActivity(
                                Intent(
                                    context,
                                    FoodieProfileViewActivity::class.java
                                )
                            )
                        }
                    })
            } else if (succes.t0100_RioObj != null) {
                Picasso.get()
                    .load(Appcontroller.getInstance().getRIOImg(succes.t0100_RioObj!!.rioId))
                    .placeholder(R.drawable.noimage)
                    .into(itemView.findViewById(R.id.noti_profile_img) as RoundedImageView)
                itemView.findViewById<TextView>(R.id.noti_feed_name).text =
                    succes.t0100_RioObj!!.businessName

                //click on name opens the profile
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                                .performClick()

                        }
                    })

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // This branch builds the Intent from the clicked view's context, while
                            // the foodie and RIF branches use the holder's context.
                            val intent = Intent(v!!.context, RioProfileViewActivity::class.java)
                            intent.putExtra(
                                "imageurl",

                                Appcontroller.getInstance().getRIOImg(succes.t0100_RioObj!!.rioId)
                            )
                            // A String, as RioProfileViewActivity reads it.
                            intent.putExtra("rioId", succes.t0100_RioObj!!.rioId.toString())
                            // Both flags are passed as false every time the profile is opened from
                            // this list.
                            intent.putExtra("favouriteFlag", false)
                            intent.putExtra("showflag", false)
                            v.context.startActivity(intent)
                        }

                    })


            } else if (succes.t0041_RifObj != null) {
                Picasso.get()
                    .load(Appcontroller.getInstance().getRIFImg(succes.t0041_RifObj!!.rifId))
                    .placeholder(R.drawable.noimage)
                    .into(itemView.findViewById(R.id.noti_profile_img) as RoundedImageView)
                itemView.findViewById<TextView>(R.id.noti_feed_name).text =
                    succes.t0041_RifObj!!.fname + " " + succes.t0041_RifObj!!.lname

                //click on name opens the profile
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                                .performClick()

                        }
                    })

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            // Like the foodie branch, the RIF id is handed over through a static
                            // setter, and it must be set before startActivity.
                            RifProfileView.setRifID(succes.t0041_RifObj!!.rifId.toString())
                            context.startActivity(
                                Intent(
                                    context,
                                    RifProfileView::class.java
                                )
                            )

                        }
                    })
            }

            // Both branches set the label and the background colour, so a recycled button never
            // shows the previous row's follow state.
            if (succes.followFlag) {
                itemView.findViewById<Button>(R.id.btn_follow).text= "UNFOLLOW"
                itemView.findViewById<Button>(R.id.btn_follow).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blueImg
                    )
                )
            } else {
                itemView.findViewById<Button>(R.id.btn_follow).text = "FOLLOW"
                itemView.findViewById<Button>(R.id.btn_follow)
                    .setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary))
            }


            // The whole record is handed to the listener. The adapter never flips followFlag
            // itself, so the label changes only after the caller updates the item and notifies the
            // adapter.
            itemView.findViewById<Button>(R.id.btn_follow).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    onFollowersClickListener.onFollowingsClick(succes)
                }
            })
        }
    }

    /**
     * Holder for the load-more row. Its bindView makes the progress bar visible.
     */
    class ProgressViewHolder(val holderView: View) :
        RecyclerView.ViewHolder(holderView) {
        fun bindView() {
            holderView.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        }
    }

}
