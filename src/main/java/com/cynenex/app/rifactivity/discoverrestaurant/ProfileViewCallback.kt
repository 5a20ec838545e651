/*
 * Fills the restaurant profile screen from the first entry of a DiscoverRestaurantModel answer.
 * onResponse stops the progress indicator and copies the entry's business fields into public
 * properties of RioProfileViewActivity. It then writes the views, partly from those properties, so
 * the activity's views must be bound before the call is enqueued. A missing first entry or a
 * network failure closes the screen instead.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.model.pojo.restaurent.DiscoverRestaurantModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileViewCallback(private val profileActivity: RioProfileViewActivity) :
    Callback<DiscoverRestaurantModel> {


    override fun onResponse(call: Call<DiscoverRestaurantModel>,
                            response: Response<DiscoverRestaurantModel>) {
        NotiUtils.stopProgress()
        // An empty list throws here. A null body yields null, and the screen is then closed
        // as on a failure.
        val userlist = response.body()?.get(0)
        if (userlist == null) {
            profileActivity.finish()
            return
        }
        // These four properties stay on the activity, where other code can read them after this
        // callback returns.
        profileActivity.businessName = userlist?.businessName
        profileActivity.viewCountString = userlist?.followersCount.toString()
        profileActivity.reviewcountst = userlist?.reviewCount
        profileActivity.shortBio = userlist?.desc
        profileActivity.findViewById<TextView>(R.id.textView206)?.text = profileActivity.shortBio
        //rioUserIds
        val allUserIds = ArrayList<String>()
        // Each user's user_Id is collected as a string. A missing list leaves allUserIds empty,
        // and it is still passed on.
        userlist?.userList?.let {
            for (i in it.indices) {
                allUserIds.add(it[i].user_Id.toString())

            }
        }
        // The collected ids are turned into one string by Appcontroller's arrayToString, with
        // "###" as its second argument.
        profileActivity.rio_user_id = Appcontroller.instance.arrayToString(allUserIds,"###")
        profileActivity.reviewcount.text = "${userlist?.reviewCount} Review"
        profileActivity.address.text = userlist?.address
        // The rating must be present: the rating bar below unwraps it with !!.
        profileActivity.averageRating = userlist?.averageRating?.toFloat()
        // Throws if active is null. From here on userlist is known to be non-null.
        profileActivity.isactivefollow = userlist?.active!!

        // offerPostingEnabled is unwrapped with !! a few steps on, so it must also be non-null.
        profileActivity.ratingBar.rating = profileActivity.averageRating!!
        profileActivity.availableOffersCount = userlist.availableOffersCount
        profileActivity.completedOffersCount = userlist.completedOffersCount
        profileActivity.activeOffersCount = userlist.activeOffersCount
        profileActivity.countOfRioInOpenOffer = userlist.countOfRioInOffer
        profileActivity.offerPostingEnabled = userlist.offerPostingEnabled!!

        // The count is shown with a word and a trailing space, for example 12 becomes "12
        // Followers ".
        profileActivity.findViewById<TextView>(R.id.rio_profile_current_followers_count).text =
            "${userlist.followersCount} Followers "
        profileActivity.rio_profile_current_followers.text = userlist.followersCount.toString()

        // businessName is trimmed before display and must be non-null here.
        profileActivity.username.text = profileActivity.businessName!!.trim()
        profileActivity.rio_profile_view_count.text = "${userlist.viewCount} Views"

        //Total Shifts Completed
        profileActivity.totalShiftsCompleted.text = profileActivity.completedOffersCount.toString()

        //No Shows
        profileActivity.noShow.text = profileActivity.noShowst.toString()

        //phone number
        profileActivity.phonenumber = userlist.phoneNumber.toString()
        // Only true shows the call icon and the chat row. False or null hides both with INVISIBLE,
        // so their space in the layout stays.
        if (userlist.poolFlag == true) {
            profileActivity.calliv!!.visibility = View.VISIBLE
            profileActivity.findViewById<LinearLayout>(R.id.rif_chat_linear)!!.visibility = View.VISIBLE
        } else {
            profileActivity.calliv!!.visibility = View.INVISIBLE
            profileActivity.findViewById<LinearLayout>(R.id.rif_chat_linear)!!.visibility = View.INVISIBLE
        }

        // pluginStatusrequested is checked when the icon is tapped, not when the profile loads.
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        profileActivity.calliv?.setOnClickListener {
            Log.v("clickedah", "-----ckicked-----")
            if (profileActivity.pluginStatusrequested) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + profileActivity.phonenumber)
                profileActivity.startActivity(intent)
            }
        }

        // A null or empty description gets placeholder text.
        if (userlist.desc.isNullOrEmpty()) {
            profileActivity.Abouttv.text = "No about me information provided yet"
        } else {
            profileActivity.Abouttv.text = userlist.desc
        }

    }

    /**
     * A network failure closes the screen and stops the progress indicator.
     */
    override fun onFailure(call: Call<DiscoverRestaurantModel>, t: Throwable) {
        profileActivity.finish()
        NotiUtils.stopProgress()
    }

}
