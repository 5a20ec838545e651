/*
 * Backs a RecyclerView list of follower entries, where a null entry in reviewList stands for a
 * load-more spinner row. getItemViewType maps null to VIEW_PROGREES and anything else to
 * VIEW_CARD_VIEW, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds only
 * card rows through ReviewViewHolder. The caller grows or replaces reviewList with addList, update
 * or updateList, and drops a spinner row with removeProgress at its index. Tapping a row's name or
 * picture opens the profile screen for whichever party the entry holds, while the follow button
 * hands the entry back through onFollowersClickListener.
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

class FollowersFragmentAdapter(

    var context: Context,
    var reviewList: ArrayList<FollowersParser.FollowersList?>,
    var onFollowersClickListener: OnFollowersClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must differ so spinner rows and card rows get separate layouts.
     */
    var VIEW_PROGREES = 0
    var VIEW_CARD_VIEW = 1

    /**
     * Binds one follower entry into the followers_item layout; the context passed in is the
     * adapter's and is used to start profile activities and to resolve the button colours.
     */
    class ReviewViewHolder(context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var context: Context

        init {
            this.context = context
        }

        /**
         * Fills the picture, name and follow button from one entry. The followedByFoodie,
         * followedByRio and followedByRif fields are checked in that order, and only the first
         * non-null one is shown.
         */
        fun bindView(
            succes: FollowersParser.FollowersList,
            onFollowersClickListener: OnFollowersClickListener
        ) {

            // Placeholder listener; the real one is set at the end of bindView
            itemView.findViewById<Button>(R.id.btn_follow).setOnClickListener {
            }
            if (succes.followedByFoodie != null) {
                Picasso.get()
                    .load(Appcontroller.instance!!.getFoodieProfileImage(succes.followedByFoodie.foodieId.toString()))
                    .placeholder(R.drawable.noimage).into(itemView.findViewById<RoundedImageView>(R.id.noti_profile_img))
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setText(succes.followedByFoodie.fname + " " + succes.followedByFoodie.lname)
                // The name delegates to the picture's click handler, so tapping either one opens
                // the same profile.
                itemView.findViewById<TextView>(R.id.noti_feed_name).setOnClickListener {
                    itemView.findViewById<RoundedImageView>(R.id.noti_profile_img).performClick()
                }

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener {
                        // The foodie id is passed through a static field on
                        // FoodieProfileViewActivity rather than an intent extra, so it must be set
                        // before the activity starts.
                        FoodieProfileViewActivity.foodieId =
                            succes.followedByFoodie.foodieId.toString()
                        context.startActivity(
                            Intent(
                                context,
                                FoodieProfileViewActivity::class.java
                            )
                        )

                    }
            } else if (succes.followedByRio != null) {
                Picasso.get()
                    .load(Appcontroller.instance!!.getRIOImg(succes.followedByRio.rioId))
                    .placeholder(R.drawable.noimage).into(itemView.findViewById<RoundedImageView>(R.id.noti_profile_img))
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setText(succes.followedByRio.businessName)
                itemView.findViewById<TextView>(R.id.noti_feed_name).setOnClickListener {
                    itemView.findViewById<RoundedImageView>(R.id.noti_profile_img).performClick()
                }

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener {
                        // The RIO profile takes its data as intent extras, and both flags are sent
                        // as false.
                        val intent = Intent(it.context, RioProfileViewActivity::class.java)
                        intent.putExtra(
                            "imageurl",
                            Appcontroller.instance!!.getRIOImg(succes.followedByRio.rioId)
                        )
                        // A String, as RioProfileViewActivity reads it.
                        intent.putExtra("rioId", succes.followedByRio.rioId.toString())
                        intent.putExtra("favouriteFlag", false)
                        intent.putExtra("showflag", false)
                        it.context.startActivity(intent)
                    }
            } else if (succes.followedByRif != null) {
                Picasso.get()
                    .load(Appcontroller.instance!!.getRIFImg(succes.followedByRif.rifId))
                    .placeholder(R.drawable.noimage).into(itemView.findViewById<RoundedImageView>(R.id.noti_profile_img))
                itemView.findViewById<TextView>(R.id.noti_feed_name)
                    .setText(succes.followedByRif.fname + " " + succes.followedByRif.lname)
                itemView.findViewById<TextView>(R.id.noti_feed_name).setOnClickListener {
                    itemView.findViewById<RoundedImageView>(R.id.noti_profile_img).performClick()
                }

                itemView.findViewById<RoundedImageView>(R.id.noti_profile_img)
                    .setOnClickListener {
                        // As in the foodie branch, the RIF id travels through a static field that
                        // is set just before the activity starts.
                        RifProfileView.rifID = succes.followedByRif.rifId.toString()
                        context.startActivity(
                            Intent(
                                context,
                                RifProfileView::class.java
                            )
                        )

                    }

            }

            // followFlag chooses the label and the colour: true shows UNFOLLOW on blueImg, and
            // false shows FOLLOW on colorPrimary. Both branches set both properties, so a recycled
            // button does not keep the previous entry's state.
            if (succes.followFlag) {
                itemView.findViewById<Button>(R.id.btn_follow).setText("UNFOLLOW")
                itemView.findViewById<Button>(R.id.btn_follow).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blueImg
                    )
                )
            }else{
                itemView.findViewById<Button>(R.id.btn_follow).setText("FOLLOW")
                itemView.findViewById<Button>(R.id.btn_follow).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            }
            // The button only hands the entry to the listener; this method never changes
            // followFlag itself.
            itemView.findViewById<Button>(R.id.btn_follow).setOnClickListener {
                onFollowersClickListener.onFollowersClick(succes)
            }

        }

    }


    /**
     * Holds the load_more_progress row that is shown for a null entry.
     */
    class ProgressViewHolder(val holderView: View) :
        RecyclerView.ViewHolder(holderView) {

        fun bindView() {
            val pro: ProgressBar =
                holderView.findViewById(R.id.progress)
            pro.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the row at position, such as the null spinner row appended by addList, and notifies
     * only that one removal. The index must be valid, because removeAt throws
     * IndexOutOfBoundsException otherwise.
     */
    fun removeProgress(position: Int) {
        reviewList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Replaces the backing list with the given one by reference, without copying it. A null
     * argument keeps the current list but still triggers a full redraw.
     */
    fun update(notificationDetailList: ArrayList<FollowersParser.FollowersList?>?) {
        if (notificationDetailList != null) {
            reviewList = notificationDetailList
        }
        notifyDataSetChanged()
    }

    /**
     * Appends a page of entries, or on null appends a single null entry that shows as the spinner
     * row. Example: a list of 10 entries followed by addList(null) gives 11 rows, the last of them
     * a spinner, which removeProgress(10) later drops.
     */
    fun addList(notificationDetailList: ArrayList<FollowersParser.FollowersList?>?) {
        if (notificationDetailList == null) {
            reviewList.add(null)
        } else {
            reviewList.addAll(notificationDetailList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reviewList.size
    }

    /**
     * A null entry means a spinner row. For example, reviewList [a, b, null] yields the types 1,
     * 1, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (reviewList[position] == null) VIEW_PROGREES else VIEW_CARD_VIEW

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_CARD_VIEW) {
            ReviewViewHolder(
                context, LayoutInflater.from(parent.context)
                    .inflate(R.layout.followers_item, parent, false)
            )
        } else {
            ProgressViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_more_progress, parent, false)
            )
        }
    }

    /**
     * Does the same replacement as update, but takes a non-null list and has no keep-current case.
     */
    fun updateList(newReviewList: ArrayList<FollowersParser.FollowersList?>) {
        reviewList = newReviewList
        notifyDataSetChanged()
    }

    /**
     * Only card holders are bound, and getItemViewType gives a card holder only to a non-null
     * entry, which is what the !! relies on. Spinner rows get no binding here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder) {
            val item = reviewList[position]
            holder.bindView(item!!, onFollowersClickListener)
        }
    }


}
