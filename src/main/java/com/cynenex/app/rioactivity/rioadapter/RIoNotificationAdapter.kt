/*
 * Shows a mixed list of notifications in a RecyclerView, with a different row layout and holder
 * class for each kind of notification. getItemViewType asks Utils.getTransactionsViewDemo for a
 * type code, onCreateViewHolder maps that code to a layout and a BaseViewHolder subclass, and
 * onBindViewHolder passes the item at that position to the holder's bindData. Most holders read
 * Appcontroller.instance.type to decide whether the other party comes from the item's
 * getFromT0041RifObj or getFromT0100RioObj, and load that party's picture with Picasso. Taps are
 * not handled here; they are passed to the NotiListener given to the constructor. updateList swaps
 * in a new backing list and redraws every row.
 */
package com.cynenex.app.rioactivity.rioadapter

import com.cynenex.app.Web_service.BaseUrl
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tiktok.videoViewPackage.utils.Constants
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.notiModel.NotificationMainModelItem
import com.cynenex.app.rioactivity.rioNotifications.NotiListener
import com.cynenex.app.utils.Utils

/**
 * Holds the notification list and the listener that receives every tap. The list is indexed by
 * position in both getItemViewType and onBindViewHolder, so the two calls see the same item only
 * while the list is changed through updateList or followed by a notify call.
 */
class RIoNotificationAdapter(
    var mCon: Context,
    var list: ArrayList<NotificationMainModelItem>,
    var listener: NotiListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Row for a payment notification. Both the amount line (highlightText) and the profile picture
     * open the notification.
     */
    inner class PaidSuccesfullyAdapter(itemView: View) : BaseViewHolder(itemView) {
        /**
         * These fields are nullable because they come from findViewById. bindData unwraps them
         * with !!, so a layout that lacks one of these ids throws when a row is bound, not when
         * the holder is created.
         */
        var payment_amount_notification_text: TextView?
        var payment_sub_notification_text: TextView?
        var notification_date_text: TextView?
        var payment_profile_img_notification: ImageView?
        var pay_constraint_notif: ConstraintLayout?

        init {
            payment_amount_notification_text =
                itemView.findViewById(R.id.payment_amount_notification_text)
            payment_sub_notification_text =
                itemView.findViewById(R.id.payment_sub_notification_text)
            notification_date_text = itemView.findViewById(R.id.notification_date_text)
            payment_profile_img_notification =
                itemView.findViewById(R.id.payment_profile_img_notification)
            pay_constraint_notif = itemView.findViewById(R.id.pay_constraint_notif)
        }

        /**
         * Every call overwrites the text fields. The picture is written only when the sender
         * object for the current app type is present.
         */
        override fun bindData(data: NotificationMainModelItem) {
            payment_amount_notification_text!!.text = data.highlightText
            payment_sub_notification_text!!.text = data.text
            notification_date_text!!.text = Utils.getDaysTime(data.created_dttm)
            // Only the exact strings "RIO" and "RIF" choose a branch. With any other type, nothing
            // is loaded, so a recycled row keeps the picture it had before.
            if (Appcontroller.instance.type.equals("RIO")) {
                // When the sender object is null, no load starts and the image view keeps its
                // current content. Otherwise Picasso shows R.drawable.noimage until the remote
                // picture arrives.
                if (data.getFromT0041RifObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIFImg(
                            data.getFromT0041RifObj().getRifId()
                        )
                    ).placeholder(R.drawable.noimage).into(payment_profile_img_notification)
                }
            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(
                            data.getFromT0100RioObj().getRioId()
                        )
                    ).placeholder(R.drawable.noimage).into(payment_profile_img_notification)
                }
            }

            // Listeners are set again on every bind, replacing the old ones, so a recycled row
            // reports the item that is bound to it now and not the one it showed before.
            payment_profile_img_notification!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            pay_constraint_notif!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })


        }

    }

    /**
     * Row shared by three view types in onCreateViewHolder: NOTIFICATION_ACCEPT_OFFER,
     * NOTIFICATION_JOB_OFFER and JOB_OFFER_CONFIRMED. It is the only holder that calls
     * onClickTakeAction.
     */
    inner class AcceptedOfferAdapter(itemView: View) : BaseViewHolder(itemView) {
        var accepted_user_name_not: TextView?
        var noti_accepted_date_text: TextView?
        val accepted_noti_profile_img: ImageView
        val status_noti_text: TextView
        val job_offer_text: TextView
        val noti_accepted_constraint: ConstraintLayout
        val pay_constraint_notif: ConstraintLayout
        val click_here_to_confirm: TextView

        init {
            accepted_user_name_not = itemView.findViewById(R.id.accepted_user_name_not)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            accepted_noti_profile_img = itemView.findViewById(R.id.accepted_noti_profile_img)
            status_noti_text = itemView.findViewById(R.id.status_noti_text)
            job_offer_text = itemView.findViewById(R.id.job_offer_text)
            noti_accepted_constraint = itemView.findViewById(R.id.noti_accepted_constraint)
            // Looked up with the same id as noti_accepted_constraint, so both fields refer to the
            // same view. Only noti_accepted_constraint is given a listener in bindData.
            pay_constraint_notif = itemView.findViewById(R.id.noti_accepted_constraint)
            click_here_to_confirm = itemView.findViewById(R.id.click_here_to_confirm)

        }

        /**
         * The date, status (text) and offer line (subtext) are always written. The name and
         * picture are written only when the sender object for the app type exists.
         */
        override fun bindData(data: NotificationMainModelItem) {
            val active = data.active
            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)
            status_noti_text.text = data.text
            job_offer_text.text = data.subtext
            if (Appcontroller.instance.type.equals("RIO")) {
                if (data.getFromT0041RifObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                    ).placeholder(R.drawable.noimage).into(accepted_noti_profile_img)
                    // The display name joins first and last name with one space; for example,
                    // "First" and "Last" give "First Last".
                    accepted_user_name_not!!.text =
                        data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()
                }
            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                    ).placeholder(R.drawable.noimage).into(accepted_noti_profile_img)
                    // In the "RIF" branch the other party is shown by business name, not by a
                    // person's name.
                    accepted_user_name_not!!.text = data.getFromT0100RioObj().getBusinessName()

                }
            }
            noti_accepted_constraint.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            accepted_noti_profile_img.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            // The confirm link is separate from the rest of the row. It sends the item to
            // onClickTakeAction, while the row and picture send it to onIntenNotification.
            click_here_to_confirm.setOnClickListener(View.OnClickListener {
                listener.onClickTakeAction(data)
            })


        }

    }

    /**
     * Row for an incoming Add Me request, with accept and cancel buttons that answer it directly
     * from the list.
     */
    inner class AddMeRequestAdapter(itemView: View) : BaseViewHolder(itemView) {
        var imgProfile: ImageView
        var noti_user_name_text: TextView
        var noti_user_highligh_text: TextView
        var noti_date_text: TextView
        var cancel_text: TextView
        var accept_text: TextView
        var noti_request_list_constraint: ConstraintLayout

        init {
            // The picture view is looked up through com.cynenex.R, not through the imported
            // com.cynenex.app.R used for the other ids.
            imgProfile = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_user_name_text = itemView.findViewById(R.id.noti_user_name_text)
            noti_user_highligh_text = itemView.findViewById(R.id.noti_user_highligh_text)
            noti_date_text = itemView.findViewById(R.id.noti_date_text)
            cancel_text = itemView.findViewById(R.id.cancel_text)
            accept_text = itemView.findViewById(R.id.accept_text)
            noti_request_list_constraint = itemView.findViewById(R.id.noti_request_list_constraint)

        }

        override fun bindData(data: NotificationMainModelItem) {

            // The action line is fixed text; the item's own text fields are not shown in this row.
            noti_user_highligh_text.text = "sent Add Me request"

            noti_date_text.text = Utils.getDaysTime(data.created_dttm)

            // Tapping the row body opens the notification. Only the two buttons send a response.
            noti_request_list_constraint.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

            if (Appcontroller.instance.type.equals("RIO")) {
                if (data.getFromT0041RifObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                    ).placeholder(R.drawable.noimage).into(imgProfile)
                    noti_user_name_text.text =
                        data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()
                }
            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    noti_user_name_text.text = data.getFromT0100RioObj().getBusinessName()
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                    ).placeholder(R.drawable.noimage).into(imgProfile)
                }
            }

            // Both buttons call the same listener method. The string argument, "0" for cancel and
            // "1" for accept, is the only thing that tells the two taps apart.
            cancel_text.setOnClickListener(View.OnClickListener {
                listener.onTakeActionSendResponse(data, "0")
            })
            accept_text.setOnClickListener(View.OnClickListener {
                listener.onTakeActionSendResponse(data, "1")
            })
            imgProfile.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })


        }


    }

    /**
     * Row telling the user that an Add Me request was accepted. The date and text are always
     * shown; the name and picture depend on the sender object.
     */
    inner class AcceptedAddMeRequestAdapter(itemView: View) : BaseViewHolder(itemView) {
        var imgProfile: ImageView
        var noti_username: TextView
        var noti_date_text: TextView
        var textMessage: TextView
        var job_offer_text: TextView
        var noti_request_response_constraint: ConstraintLayout

        init {
            imgProfile = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_username = itemView.findViewById(R.id.noti_username)
            noti_date_text = itemView.findViewById(R.id.noti_date_text)
            textMessage = itemView.findViewById(R.id.not_message_text)
            job_offer_text = itemView.findViewById(R.id.job_offer_text)
            noti_request_response_constraint = itemView.findViewById(R.id.noti_request_response_constraint)

        }

        override fun bindData(data: NotificationMainModelItem) {
            noti_date_text.text = Utils.getDaysTime(data.created_dttm)

            job_offer_text.text = data.text

            if (Appcontroller.instance.type.equals("RIO")) {
                if (data.getFromT0041RifObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                    ).placeholder(R.drawable.noimage).into(imgProfile)
                    noti_username.text =
                        data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()
                }else {
                    // In the "RIO" branch with no sender object, the item's toString is logged at
                    // error level, and the name and picture are left as they were.
                    Log.e("",""+data.toString())
                }
            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    noti_username.text = data.getFromT0100RioObj().getBusinessName()
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                    ).placeholder(R.drawable.noimage).into(imgProfile)
                }
            }

            // The picture, the message line and the user name each open the notification. The row
            // container itself gets no listener here.
            imgProfile.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            textMessage.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            noti_username.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }

    }

    /**
     * Row for feedback received, showing a star rating and an optional message parsed out of the
     * item's subtext.
     */
    inner class FeedbackGivenAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_profile_img: ImageView?
        var noti_rating_bar: RatingBar?
        var noti_feed_name: TextView?
        var noti_feed_back_msg: TextView?
        var noti_accepted_date_text: TextView?
        var noti_feedback_constraint: ConstraintLayout?
        var not_message_text: TextView?

        init {
            noti_profile_img = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_rating_bar = itemView.findViewById(R.id.noti_rating_bar)
            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_feed_back_msg = itemView.findViewById(R.id.noti_feed_back_msg)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            noti_feedback_constraint = itemView.findViewById(R.id.noti_feedback_constraint)
            not_message_text = itemView.findViewById(R.id.not_message_text)

        }

        override fun bindData(data: NotificationMainModelItem) {
            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)

            // feedbackFlag alone decides whether not_message_text is shown. Its text is never set
            // here and comes from the layout.
            if (data.feedbackFlag) {
                not_message_text!!.visibility = View.VISIBLE
            } else {
                not_message_text!!.visibility = View.GONE

            }

            if (Appcontroller.instance.type.equals("RIO")) {
                if (data.getFromT0041RifObj() != null) {
                    Picasso.get().load(
                        Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                    ).placeholder(R.drawable.noimage).into(noti_profile_img)
                    noti_feed_name!!.text =
                        data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()
                    // In the "RIO" branch the bar is cleared before parsing. The "RIF" branch
                    // below does not clear it, but each of its three cases sets a rating anyway.
                    noti_rating_bar!!.rating = 0f
                    // subtext is "message/rating" or only "rating"
                    val arr: List<String> = data.subtext.split("/")
                    // Example: subtext "Good work/4.5" splits into ["Good work", "4.5"], so the
                    // bar shows 4.5 and the message shows "Good work". The message is written only
                    // in this two-part case; otherwise it keeps what the layout or an earlier
                    // binding left.
                    if (arr.size == 2) {

                        noti_rating_bar!!.rating = arr[1].toFloat()
                        noti_feed_back_msg!!.text = arr[0]
                    } else if (arr.size == 1) {
                        noti_rating_bar!!.rating = arr[0].toFloat()
                    } else {
                        // Reached when the subtext has two or more slashes; for example, "a/b/4"
                        // gives three parts and the bar shows 0. split always returns at least one
                        // element, so arr[0] exists here.
                        if (arr[0] != null) {
                            noti_rating_bar!!.rating = 0f
                        }
                    }
                }
            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    noti_feed_name!!.text = data.getFromT0100RioObj().getBusinessName()
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                    ).placeholder(R.drawable.noimage).into(noti_profile_img)


                    // Same parsing as the "RIO" branch: two parts give message and rating, one
                    // part gives rating only, and three or more give 0.
                    val arr: List<String> = data.subtext.split("/")
                    if (arr.size == 2) {
                        noti_rating_bar!!.rating = arr[1].toFloat()
                        noti_feed_back_msg!!.text = arr[0]
                    } else if (arr.size == 1) {
                        noti_rating_bar!!.rating = arr[0].toFloat()
                    } else {
                        if (arr[0] != null) {
                            noti_rating_bar!!.rating = 0f
                        }
                    }


                }
            }
            // The whole row, the container and the picture all open the same notification.
            noti_feedback_constraint!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

            noti_profile_img!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            itemView.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
        }

    }

    /**
     * Row for a received chat message: the sender's name and picture plus a preview taken from
     * highlightText.
     */
    inner class ReceivedMessageAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_feed_name: TextView?
        var noti_feed_back_msg: TextView?
        var noti_accepted_date_text: TextView?
        var noti_profile_img: ImageView?

        init {
            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_feed_back_msg = itemView.findViewById(R.id.noti_feed_back_msg)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            noti_profile_img = itemView.findViewById(com.cynenex.R.id.noti_profile_img)

        }

        /**
         * Unlike most holders, this one does not check the sender object for null, so each item
         * must carry getFromT0041RifObj under "RIO" or getFromT0100RioObj under "RIF".
         */
        override fun bindData(data: NotificationMainModelItem) {
            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)

            noti_feed_back_msg!!.text = data.highlightText
            if (Appcontroller.instance.type.equals("RIO")) {
                Picasso.get().load(
                    Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                ).placeholder(R.drawable.noimage).into(noti_profile_img)
                noti_feed_name!!.text =
                    data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()


            } else if (Appcontroller.instance.type.equals("RIF")) {
                noti_feed_name!!.text = data.getFromT0100RioObj().getBusinessName()
                Picasso.get().load(
                    Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                ).placeholder(R.drawable.noimage).into(noti_profile_img)
            }
            // Only itemView gets a listener, so a tap anywhere in the row opens the notification.
            itemView.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }
    }

    /**
     * Row for a shift-started notification. The item's text goes to job_offer_text and its subtext
     * goes to noti_feed_back_msg.
     */
    inner class StartedShiftAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_feed_name: TextView?
        var noti_feed_back_msg: TextView?
        var noti_accepted_date_text: TextView?
        var noti_profile_img: ImageView?
        var job_offer_text: TextView?
        var noti_start_shift_constraint: ConstraintLayout?

        init {
            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_feed_back_msg = itemView.findViewById(R.id.noti_feed_back_msg)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            noti_profile_img = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            job_offer_text = itemView.findViewById(R.id.job_offer_text)
            noti_start_shift_constraint = itemView.findViewById(R.id.noti_start_shift_constraint)

        }

        override fun bindData(data: NotificationMainModelItem) {

            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)

            noti_feed_back_msg!!.text = data.subtext
            job_offer_text!!.text = data.text
            // The "RIO" branch reads getFromT0041RifObj without a null check, while the "RIF"
            // branch below checks getFromT0100RioObj first.
            if (Appcontroller.instance.type.equals("RIO")) {
                Picasso.get().load(
                    Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                ).placeholder(R.drawable.noimage).into(noti_profile_img)
                noti_feed_name!!.text =
                    data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()


            } else if (Appcontroller.instance.type.equals("RIF")) {
                if (data.getFromT0100RioObj() != null) {
                    noti_feed_name!!.text = data.getFromT0100RioObj().getBusinessName()
                    Picasso.get().load(
                        Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                    ).placeholder(R.drawable.noimage).into(noti_profile_img)
                }
            }
            // The picture and the whole row both open the notification.
            noti_profile_img!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            itemView.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }
    }

    /**
     * Row for a shift-ended notification. It uses the same fields as StartedShiftAdapter plus its
     * own container, which also opens the notification.
     */
    inner class EndedShiftAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_feed_name: TextView?
        var noti_feed_back_msg: TextView?
        var noti_accepted_date_text: TextView?
        var noti_profile_img: ImageView?
        var noti_end_shift_constraint: ConstraintLayout?
        var job_offer_text: TextView?

        init {
            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_feed_back_msg = itemView.findViewById(R.id.noti_feed_back_msg)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            noti_profile_img = itemView.findViewById(com.cynenex.R.id.noti_profile_img)
            noti_end_shift_constraint = itemView.findViewById(R.id.noti_end_shift_constraint)
            job_offer_text = itemView.findViewById(R.id.job_offer_text)

        }

        override fun bindData(data: NotificationMainModelItem) {

            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)


            job_offer_text!!.text = data.text
            noti_feed_back_msg!!.text = data.subtext
            // Neither branch checks the sender object for null, so the item must carry the object
            // that matches the app type.
            if (Appcontroller.instance.type.equals("RIO")) {
                Picasso.get().load(
                    Appcontroller.instance.getRIFImg(data.getFromT0041RifObj().getRifId())
                ).placeholder(R.drawable.noimage).into(noti_profile_img)
                noti_feed_name!!.text =
                    data.getFromT0041RifObj().getFname() + " " + data.getFromT0041RifObj().getLname()


            } else if (Appcontroller.instance.type.equals("RIF")) {
                noti_feed_name!!.text = data.getFromT0100RioObj().getBusinessName()
                Picasso.get().load(
                    Appcontroller.instance.getRIOImg(data.getFromT0100RioObj().getRioId())
                ).placeholder(R.drawable.noimage).into(noti_profile_img)
            }
            // Three overlapping views, the row, picture and container, all send the same item to
            // onIntenNotification.
            itemView.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

            noti_profile_img!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })
            noti_end_shift_constraint!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }
    }

    /**
     * Row used for the CHALLENGE view type. It reuses the general message layout and adds a
     * picture built from the item's refid.
     */
    inner class NotificationTypeAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_feed_name: TextView?
        var noti_accepted_date_text: TextView?
        var sub_title_text: TextView?
        var general_message_constraint: ConstraintLayout?
        var noti_profile_img: ImageView?

        init {

            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            sub_title_text = itemView.findViewById(R.id.sub_title_text)
            general_message_constraint = itemView.findViewById(R.id.general_message_constraint)
            noti_profile_img = itemView.findViewById(com.cynenex.R.id.noti_profile_img)

        }

        /**
         * This holder does not depend on Appcontroller.instance.type. The title, subtitle and
         * picture come only from the item.
         */
        override fun bindData(data: NotificationMainModelItem) {

            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)

            noti_feed_name!!.text = data.highlightText
            sub_title_text!!.text = data.text
            // The image path repeats refid as both folder and file name; for example, refid 42
            // loads BASE_URL + "api/cynenexAssets/CHALLENGE/42/42.jpg".
            Picasso.get().load(
                 BaseUrl.BASE_URL + "api/cynenexAssets/CHALLENGE/" + data.refid + "/" + data.refid + ".jpg"
            ).placeholder(R.drawable.noimage).into(noti_profile_img)

            general_message_constraint!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }
    }


    /**
     * Plain text row with a title (highlightText), subtitle (text) and date, and no picture. It is
     * also the fallback holder for unmatched view types.
     */
    inner class GeneralMessageAdapter(itemView: View) : BaseViewHolder(itemView) {
        var noti_feed_name: TextView?
        var noti_accepted_date_text: TextView?
        var sub_title_text: TextView?
        var general_message_constraint: ConstraintLayout?

        init {
            noti_feed_name = itemView.findViewById(com.cynenex.R.id.noti_feed_name)
            noti_accepted_date_text = itemView.findViewById(R.id.noti_accepted_date_text)
            sub_title_text = itemView.findViewById(R.id.sub_title_text)
            general_message_constraint = itemView.findViewById(R.id.general_message_constraint)

        }

        override fun bindData(data: NotificationMainModelItem) {

            noti_accepted_date_text!!.text = Utils.getDaysTime(data.created_dttm)

            noti_feed_name!!.text = data.highlightText
            sub_title_text!!.text = data.text
            // Only the container opens the notification; no listener is set on itemView.
            general_message_constraint!!.setOnClickListener(View.OnClickListener {
                listener.onIntenNotification(data)
            })

        }
    }

    /**
     * Each call inflates all nine layouts up front and keeps only the one the chosen branch needs.
     * Every layout is inflated with attachToRoot false because RecyclerView attaches the returned
     * holder itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val users_grid_layout =
            inflater.inflate(R.layout.noti_payment_adapter, parent, false) as View
        val accepted_adapter =
            inflater.inflate(R.layout.noti_accepted_offer_adapter, parent, false) as View
        val adapter =
            inflater.inflate(R.layout.noti_add_me_request_adapter, parent, false) as View
        val accepted_request_adapter =
            inflater.inflate(R.layout.noti_accepted_add_me_adapter, parent, false) as View
        val feedback_given_adapter =
            inflater.inflate(R.layout.noti_feed_back_given_adapter, parent, false) as View
        val received_message_adapter =
            inflater.inflate(R.layout.noti_received_message_adapter, parent, false) as View
        val started_shift_adapter =
            inflater.inflate(R.layout.noti_started_shift_adapter, parent, false) as View
        val ended_shift_adapter =
            inflater.inflate(R.layout.noti_ended_shift_adapter, parent, false) as View
        val general_message_adapter =
            inflater.inflate(R.layout.general_message_adapter, parent, false) as View
        // The view type codes come from Constants and are compared one by one. The first match
        // decides the holder class, and several codes share a holder.
        if (viewType == Constants.NOTIFICATION_PAID) {
            return PaidSuccesfullyAdapter(
                users_grid_layout
            )
        } else if (viewType == Constants.NOTIFICATION_ACCEPT_OFFER) {
            return AcceptedOfferAdapter(
                accepted_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_JOB_OFFER) {
            // A job offer uses the same layout and holder as an accepted offer.
            return AcceptedOfferAdapter(
                accepted_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_ADD_ME_REQUEST) {
            return AddMeRequestAdapter(
                adapter
            )
        } else if (viewType == Constants.NOTIFICATION_ACCEPTED_ADD_ME_REQUEST) {
            return AcceptedAddMeRequestAdapter(
                accepted_request_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_FEEDBACK_GIVEN) {
            return FeedbackGivenAdapter(
                feedback_given_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_RECIEVED_MESSAGE) {
            return ReceivedMessageAdapter(
                received_message_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_STARTED_SHIFT) {
            return StartedShiftAdapter(
                started_shift_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_END_SHIFT) {
            return EndedShiftAdapter(
                ended_shift_adapter
            )
        } else if (viewType == Constants.NOTIFICATION_GENERAL_MESSAGE) {
            return GeneralMessageAdapter(
                general_message_adapter
            )
        } else if (viewType == Constants.JOB_OFFER_CONFIRMED) {
            // A confirmed job offer also reuses the accepted-offer row, including its confirm
            // link.
            return AcceptedOfferAdapter(
                accepted_adapter
            )
        } else if (viewType == Constants.CHALLENGE) {
            // CHALLENGE shares general_message_adapter with GeneralMessageAdapter, but its holder
            // also binds noti_profile_img from that layout.
            return NotificationTypeAdapter(
                general_message_adapter
            )
        }
        // Any view type that matches none of the codes above falls through to
        // GeneralMessageAdapter built over the payment layout.
        return GeneralMessageAdapter(
            users_grid_layout
        )
    }

    /**
     * The cast always holds, because every holder returned by onCreateViewHolder extends
     * BaseViewHolder. Binding is left entirely to the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as BaseViewHolder
        val mData = list[position]
        baseViewHolder.bindData(mData)

    }

    /**
     * The code returned here is the viewType passed to onCreateViewHolder, so a new notification
     * kind needs both a code from Utils.getTransactionsViewDemo and a matching branch there.
     */
    override fun getItemViewType(position: Int): Int {
        val o = list[position]
        return Utils.getTransactionsViewDemo(o)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Common base for all row holders. It is declared inner so subclasses can reach the adapter's
     * listener, and parent exposes the enclosing adapter instance.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(data: NotificationMainModelItem)
        val parent: RIoNotificationAdapter get() = this@RIoNotificationAdapter

    }

    /**
     * Replaces the reference rather than copying the items, so later changes the caller makes to
     * the passed list show up here after the next notify. notifyDataSetChanged rebinds every
     * visible row.
     */
    fun updateList(list: ArrayList<NotificationMainModelItem>) {
        this.list = list
        notifyDataSetChanged()
    }

}
