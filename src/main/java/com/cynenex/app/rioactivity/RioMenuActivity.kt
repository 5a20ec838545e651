/*
 * Builds a menu screen that shows one of three panels, RIO, RIF or FOODIE, chosen by the user type
 * held in the Appcontroller singleton, and routes every card tap through one click handler that
 * launches the matching activity. Profile data is read from the singleton's rioProfileObj and
 * rifProfileObj caches, and the screen fetches it from the web service when the cache is empty or
 * the companion flag hasLanguageChanged is set. Logout is a strict chain: confirm dialog, server
 * logout call, then a read of this user's fcmToken list in Firebase Realtime Database. This
 * device's token is removed from that list and the list is written back, and only then are the
 * local session values cleared and the app restarted at RioHomeActivity. A failure at any step
 * stops the progress indicator and ends the chain with the session still in place.
 */
package com.cynenex.app.rioactivity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.followers.FollowersHomeActivity
import com.cynenex.app.foodie.FoodieProfileFragment
import com.cynenex.app.message.MessageHomeActivity
import com.cynenex.app.model.LogoutModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rifModel.RifProfileModelItem
import com.cynenex.app.model.rifModel.UserObj
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.rifactivity.RifSetting.RifSettingsActivity
import com.cynenex.app.rifactivity.discoverrestaurant.RifDiscoverRestaurantActivity
import com.cynenex.app.rifactivity.rifMyshift.RifMyShiftActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RIFDiscoverOfferActivity
import com.cynenex.app.rifactivity.rifmyrestaurant.RifMyRestaurantActivity
import com.cynenex.app.rioactivity.RioSetting.RioSettingActivity
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity
import com.cynenex.app.rioactivity.learingManagementSystem.LearingManagementSystemAtctivity
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.mypool.RifPoolActivity
import com.cynenex.app.rioactivity.riowsitchrestaurant.SwitchRestaurantActivity
import com.cynenex.app.uidesign.Login
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

class RioMenuActivity : BaseFragment(R.layout.rio_menu_layout), View.OnClickListener {
    /**
     * Fields without a suffix belong to the RIO panel, and fields ending in 1 belong to the RIF
     * panel. Both sets are bound in onViewCreated whatever the user type, so any of them may point
     * at a hidden view.
     */
    var rif_setting_menu_card1: CardView? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var discover_rif_card: CardView? = null
    var my_pool_card_view: CardView? = null
    var my_offer_card: CardView? = null
    var menu_create_offers_card: CardView? = null
    var lms_card_view: CardView? = null
    var faq_card_view: CardView? = null
    var msg_card_vieww: CardView? = null
    var setting_menu_card: CardView? = null
    var switch_restaurant_card_view: CardView? = null
    var support_card_view: CardView? = null
    var rio_profile_img: ImageView? = null
    var rio_menu_location: TextView? = null
    var rio_user_name_text: TextView? = null
    var rio_menu_rating: RatingBar? = null
    var rio_average_review: TextView? = null
    var rio_menu_total_views: TextView? = null
    var logout_text: TextView? = null
    var logout_text1: TextView? = null
    var rio_menu_current_followers_text: TextView? = null
    var discover_rif_card1: CardView? = null
    var my_restaurant_card_view1: CardView? = null
    var my_offer_card1: CardView? = null
    var my_shift_offers_card1: CardView? = null
    var rif_lms_card_view1: CardView? = null
    var faq_card_view1: CardView? = null
    var msg_card_vieww1: CardView? = null
    var switch_restaurant_card_view1: CardView? = null
    var support_card_view1: CardView? = null
    var rio_menu_current_followers_text1: TextView? = null

    /**
     * Binds every card of both panels to this fragment's onClick before picking a panel, so a tap
     * on a visible card of either panel always reaches the shared handler. The user type is then
     * checked, and only the matching panel or child fragment is made visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        discover_rif_card = view.findViewById(R.id.discover_rif_card)
        discover_rif_card?.setOnClickListener(this)
        my_pool_card_view = view.findViewById(R.id.my_pool_card_view)
        my_pool_card_view?.setOnClickListener(this)
        my_offer_card = view.findViewById(R.id.my_offer_card)
        my_offer_card?.setOnClickListener(this)
        menu_create_offers_card = view.findViewById(R.id.menu_create_offers_card)
        menu_create_offers_card?.setOnClickListener(this)
        lms_card_view = view.findViewById(R.id.lms_card_view)
        lms_card_view?.setOnClickListener(this)
        faq_card_view = view.findViewById(R.id.faq_card_view)
        faq_card_view?.setOnClickListener(this)
        msg_card_vieww = view.findViewById(R.id.msg_card_vieww)
        msg_card_vieww?.setOnClickListener(this)
        setting_menu_card = view.findViewById(R.id.setting_menu_card)
        setting_menu_card?.setOnClickListener(this)
        // This field and switch_restaurant_card_view1 are both found by R.id.cardView, so they
        // hold the same view. A visibility change on either field applies to the single
        // switch-restaurant card.
        switch_restaurant_card_view = view.findViewById(R.id.cardView)
        switch_restaurant_card_view?.setOnClickListener(this)
        support_card_view = view.findViewById(R.id.support_card_view)
        support_card_view?.setOnClickListener(this)
        //rif menu
        rio_menu_current_followers_text1 = view.findViewById(R.id.rio_menu_current_followers_text1)
        // The !! requires this view to exist in the layout for every user type, or the fragment
        // fails before any panel is chosen.
        rio_menu_current_followers_text1!!.setOnClickListener(this)
        discover_rif_card1 = view.findViewById(R.id.discover_rif_card1)
        discover_rif_card1?.setOnClickListener(this)
        my_restaurant_card_view1 = view.findViewById(R.id.my_restaurant_card_view1)
        my_restaurant_card_view1?.setOnClickListener(this)
        my_offer_card1 = view.findViewById(R.id.my_offer_card1)
        my_offer_card1?.setOnClickListener(this)
        my_shift_offers_card1 = view.findViewById(R.id.my_shift_offers_card1)
        my_shift_offers_card1?.setOnClickListener(this)
        rif_lms_card_view1 = view.findViewById(R.id.rif_lms_card_view1)
        rif_lms_card_view1?.setOnClickListener(this)
        faq_card_view1 = view.findViewById(R.id.faq_card_view1)
        faq_card_view1?.setOnClickListener(this)
        msg_card_vieww1 = view.findViewById(R.id.msg_card_vieww1)
        msg_card_vieww1?.setOnClickListener(this)
        rif_setting_menu_card1 = view.findViewById(R.id.rif_setting_menu_card1)
        rif_setting_menu_card1?.setOnClickListener(this)
        switch_restaurant_card_view1 = view.findViewById(R.id.cardView)
        switch_restaurant_card_view1?.setOnClickListener(this)
        support_card_view1 = view.findViewById(R.id.support_card_view1)
        support_card_view1?.setOnClickListener(this)

        // A userId_2 of "0" is taken to mean there is no session. Both panels are hidden, Login is
        // opened, and the host activity is finished, so the rest of the setup below still runs on
        // a closing screen.
        if (Appcontroller.getInstance().userId_2!! == "0") {
            requireView().findViewById<ConstraintLayout>(R.id.rif_constraint_menu).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.rio_constraint_menu).visibility =
                View.GONE
            startActivity(
                Intent(
                    requireActivity(), Login::class.java
                )
            )

            requireActivity().finish()

        } else {

            // The type string must match exactly, for example "RIO". A type matching none of the
            // three branches leaves every panel at its layout default.
            if (Appcontroller.getInstance().type!! == "RIO") {
                requireView().findViewById<ConstraintLayout>(R.id.rif_constraint_menu).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.rio_constraint_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.foodie_fragment_controller).visibility =
                    View.GONE
                // The switch-restaurant card is shown only for RIO users. The RIF and FOODIE
                // branches hide the same view.
                switch_restaurant_card_view1!!.visibility = View.VISIBLE

                // user details
                rio_profile_img = view.findViewById(R.id.rio_profile_img)

                // The image URL is built as imagePathLoder + "RIO/" + rioId + "/" + rioId +
                // ".jpg", so rioId "42" gives a path ending in "RIO/42/42.jpg". NO_CACHE skips
                // Picasso's memory cache, so a replaced photo is fetched again and not drawn from
                // memory.
                Picasso.get().load(
                    Appcontroller.getInstance().imagePathLoder + "RIO/" + Appcontroller.getInstance().rioId + "/" + Appcontroller.getInstance().rioId + ".jpg"
                ).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(rio_profile_img)
                Log.e(
                    "profile image path",
                    Appcontroller.getInstance().imagePathLoder + "RIO/" + Appcontroller.getInstance().rioId + "/" + Appcontroller.getInstance().rioId + ".jpg"
                )

                rio_user_name_text = view.findViewById(R.id.rio_user_name_text)
                rio_menu_location = view.findViewById(R.id.rio_menu_location)
                rio_menu_rating = view.findViewById(R.id.rio_menu_rating)
                rio_average_review = view.findViewById(R.id.rio_average_review)
                rio_menu_total_views = view.findViewById(R.id.rio_menu_total_views)
                rio_menu_current_followers_text = view.findViewById(R.id.rio_menu_current_followers_text)

                rio_menu_current_followers_text!!.setOnClickListener(this)
                // When no profile is cached yet, the texts keep their layout defaults here.
                // onResume then calls setRioProfileData, which starts the fetch.
                if (Appcontroller.getInstance().rioProfileObj != null) {

                    rio_user_name_text?.text = "${Appcontroller.getInstance().firstName} ${Appcontroller.getInstance().lastName}"
                    rio_menu_location?.text =
                        Appcontroller.getInstance().rioProfileObj!!.address
                    rio_menu_rating?.rating = Appcontroller.getInstance().rioProfileObj!!.averageRating.toFloat()
                    rio_average_review?.text =
                        Appcontroller.getInstance().rioProfileObj!!.reviewCount.toString() + " Reviews"
                    rio_menu_total_views?.text =
                        Appcontroller.getInstance().rioProfileObj!!.viewCount.toString() + " Views"

                    rio_menu_current_followers_text?.text =
                        Appcontroller.getInstance().rioProfileObj!!.followersCount.toString() + " followers"
                }
            } else if (Appcontroller.getInstance().type!! == "RIF") {
                requireView().findViewById<ConstraintLayout>(R.id.rif_constraint_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.rio_constraint_menu).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.foodie_fragment_controller).visibility =
                    View.GONE
                switch_restaurant_card_view1!!.visibility = View.GONE
                // RIF profile text is filled from the cached rifProfileObj. The image load in
                // setRifProfileData runs even when that cache is empty.
                setRifProfileData()
            } else if (Appcontroller.getInstance().type!! == "FOODIE") {
                requireView().findViewById<ConstraintLayout>(R.id.rif_constraint_menu).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.rio_constraint_menu).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.foodie_fragment_controller).visibility =
                    View.VISIBLE
                switch_restaurant_card_view1!!.visibility = View.GONE

                // FOODIE users get FoodieProfileFragment inside foodie_fragment_controller in
                // place of a menu panel. The transaction is added to the child back stack under
                // the name "name".
                childFragmentManager.beginTransaction()
                    .replace(
                        com.cynenex.R.id.foodie_fragment_controller,
                        FoodieProfileFragment::class.java,
                        null
                    )
                    .setReorderingAllowed(true)
                    .addToBackStack("name")
                    .commit()
            }
        }

        logout_text = view.findViewById(R.id.logout_text)
        // The positive button closes the shared dialog held in CustomAlertUtils.mdialog and then
        // starts the logout chain. The negative button only closes the dialog.
        logout_text?.setOnClickListener {
            CustomAlertUtils.showCustomDialog(
                requireActivity(),
                R.drawable.tick,
                "Logout",
                getString(R.string.logout_string),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                {
                    CustomAlertUtils.mdialog!!.dismiss()
                    logoutFunctionality()
                },
                {
                    CustomAlertUtils.mdialog!!.dismiss()
                })
        }

        // Gives the RIF panel's logout text the same confirm-then-logout behaviour as the RIO
        // panel's.
        logout_text1 = view.findViewById(R.id.logout_text1)
        logout_text1?.setOnClickListener {
            CustomAlertUtils.showCustomDialog(
                requireActivity(),
                R.drawable.tick,
                "Logout",
                getString(R.string.logout_string),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                {
                    CustomAlertUtils.mdialog!!.dismiss()
                    logoutFunctionality()
                },
                {
                    CustomAlertUtils.mdialog!!.dismiss()
                })
        }
    }

    /**
     * Sends the server logout request, with a body shaped as
     * {"t0040_UserObj":{"user_Id":…},"loginHistoryId":…,"logoutDateTime":…,"moduleName":"LOGOUT"}.
     * loginHistoryId falls back to "0" when no value is stored. The progress indicator is started
     * here and stays open through the Firebase steps that follow.
     */
    internal fun logoutFunctionality() {
        NotiUtils.showProgress(requireActivity(), "Loading........")

        val body = JsonObject()
        val userobj = JsonObject()
        userobj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        body.add("t0040_UserObj", userobj)

        // The login history id is read from stored preferences. The timestamp comes from
        // Appcontroller at the moment the request is built.
        body.addProperty(
            "loginHistoryId",
            Preference.getPreferenceValue(requireActivity(), "loginHistoryId", "0")
        )
        body.addProperty(
            "logoutDateTime",
            Appcontroller.getInstance().currentTimestamp
        )
        body.addProperty("moduleName", "LOGOUT")

        BaseUrl.getApiService().logout(body).enqueue(object : Callback<LogoutModel> {
            override fun onResponse(
                call: Call<LogoutModel>, response: Response<LogoutModel>
            ) {
                // The chain goes on only when the HTTP call succeeded and responseMessage is
                // exactly "Success". A null body, any other message, or a transport failure all
                // end in showLogoutFailed.
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model?.responseMessage == "Success") {
                        getExistingFirebaseToken()
                        return
                    }
                }
                showLogoutFailed()
            }

            override fun onFailure(call: Call<LogoutModel>, t: Throwable) {
                Log.v("clickview", t.localizedMessage)
                showLogoutFailed()
            }
        })
    }

    /**
     * Stops the progress indicator in every case. The toast is shown only while the fragment is
     * attached, because requireActivity throws once it is detached.
     */
    private fun showLogoutFailed() {
        NotiUtils.stopProgress()
        if (isAdded) {
            Toast.makeText(requireActivity(), "Something went Wrong. please try again later", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * When hasLanguageChanged is set, the flag is cleared first so only one refetch runs per
     * change, and the profile for the current type is then requested again. The redraw below runs
     * on every resume and uses whatever is cached at that moment.
     */
    override fun onResume() {
        super.onResume()

        if (hasLanguageChanged) {
            hasLanguageChanged = false
            if (Appcontroller.getInstance().type!! == "RIO") {
                fetchRioProfileData()
            } else if (Appcontroller.getInstance().type!! == "RIF") {
                fetchRifData()
            }
        }

        // For RIO, setRioProfileData starts a fetch when nothing is cached. For RIF, only the
        // cached data and the image are drawn. FOODIE users get no redraw here.
        if (Appcontroller.getInstance().type!! == "RIO") {
            setRioProfileData()
        } else if (Appcontroller.getInstance().type!! == "RIF") {
            setRifProfileData()
        }
    }

    /**
     * Reads this user's fcmToken node once, at Users/<user_id>/MyUsers/<rio_id> when the stored
     * type is "RIO", and at Users/<user_id>/MyUsers/<rif_id> for any other type. Missing
     * preference values fall back to "0" in the path.
     */
    private fun getExistingFirebaseToken() {
        val databaseReference: DatabaseReference
        if (Preference.getPreferenceValue(requireActivity(), "type", "0") == "RIO") {
            databaseReference = FirebaseDatabase.getInstance().getReference("Users")
                .child("" + Preference.getPreferenceValue(requireActivity(), "user_id", "0"))
                .child("MyUsers").child(
                    Preference.getPreferenceValue(
                        requireActivity(),
                        "rio_id",
                        "0"
                    ).toString()
                )
        } else {
            databaseReference = FirebaseDatabase.getInstance().getReference("Users")
                .child("" + Preference.getPreferenceValue(requireActivity(), "user_id", "0"))
                .child("MyUsers").child(
                    Preference.getPreferenceValue(
                        requireActivity(),
                        "rif_id",
                        "0"
                    ).toString()
                )
        }
        databaseReference.child("fcmToken").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshotcurrentCount: DataSnapshot) {
                // A missing node is passed on as an empty string, which leads straight to the
                // local logout. When reading the value as a String fails or gives null, the catch
                // stops the progress and the logout ends without clearing the session.
                if (dataSnapshotcurrentCount.exists()) {
                    try {
                        val existingtokenString: String =
                            dataSnapshotcurrentCount.getValue(String::class.java)!!
                        Log.d("FcmTokendata", "existingtokenString$existingtokenString")
                        doLougoutTask(existingtokenString)
                    } catch (ex: Exception) {
                        Log.d("FcmToken exception", ex.toString())
                        NotiUtils.stopProgress()
                    }
                } else {
                    doLougoutTask("")
                }
            }

            // A cancelled read stops the progress and ends the chain quietly, with no message
            // shown and the session left in place.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TEssds", "databaseError$databaseError")
                Log.d("FcmToken databaseError", databaseError.toString())

                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * Rebuilds the same node path as getExistingFirebaseToken, then edits the stored token list.
     * The list is one string joined by ", ", for example "a, b, c". With device token "b", the
     * list becomes ["a", "c"] and is written back through arrayToString with the ", " separator.
     */
    private fun doLougoutTask(existingtokenString: String) {
        val databaseReference: DatabaseReference
        databaseReference =
            if (Preference.getPreferenceValue(requireActivity(), "type", "0") == "RIO") {
                FirebaseDatabase.getInstance().getReference("Users")
                    .child("" + Preference.getPreferenceValue(requireActivity(), "user_id", "0"))
                    .child("MyUsers").child(
                        Preference.getPreferenceValue(
                            requireActivity(),
                            "rio_id",
                            "0"
                        ).toString()
                    )
            } else {
                FirebaseDatabase.getInstance().getReference("Users")
                    .child("" + Preference.getPreferenceValue(requireActivity(), "user_id", "0"))
                    .child("MyUsers").child(
                        Preference.getPreferenceValue(
                            requireActivity(),
                            "rif_id",
                            "0"
                        ).toString()
                    )
            }

        // compare cureentToken witth existingtoken
        // remove currentToken from existingToken

        // set existing token
        var existingtoken: ArrayList<String?>? = ArrayList()


        // An empty token string means there is nothing to remove, so the else branch logs out
        // locally right away.
        if (existingtokenString.isNotEmpty()) {

            existingtoken!!.addAll(existingtokenString.split(", "))
            Log.d("FcmTokenized", "result list" + existingtoken)
            // Kotlin's split always returns at least one element, so this branch always runs once
            // the string is non-empty.
            if (existingtoken.size > 0) {

                // When this device's trimmed token is found, either in the list or as the whole
                // string, execution falls through to the removal below. When it is not found, the
                // list is left unchanged in Firebase and the local logout runs at once.
                if (existingtoken.contains(
                        AppPreference(requireActivity()).getFcmToken().trim()
                    )
                ) {

                } else if (existingtokenString.equals(
                        AppPreference(requireActivity()).getFcmToken().trim()
                    )
                ) {

                } else {
                    logout()
                    return
                }

                Log.d("FcmTokenized", "result list befoe remove" + existingtoken)

                existingtoken.remove(
                    AppPreference(requireActivity()).getFcmToken().trim()
                )

                Log.d("FcmTokenized", "result list after remove" + existingtoken)

                // Only a successful write of the shortened list leads to the local logout. A
                // failed write stops the progress and shows a message, and the session stays in
                // place.
                databaseReference.child("fcmToken")
                    .setValue(Appcontroller.getInstance().arrayToString(existingtoken, ", "))
                    .addOnCompleteListener(object : OnCompleteListener<Void?> {
                        override fun onComplete(task: Task<Void?>) {
                            if (task.isSuccessful) {

                                logout()

                            } else {

                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    requireActivity(),
                                    "Something went Wrong. please try again later",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    })
                    .addOnFailureListener(requireActivity(), object : OnFailureListener {
                        override fun onFailure(e: Exception) {
                            NotiUtils.stopProgress()
                            Toast.makeText(requireActivity(), "" + e.toString(), Toast.LENGTH_LONG)
                                .show()
                        }
                    })

            }
        } else {
            logout()

        }


    }

    /**
     * The isAdded guard is needed because this runs from Firebase callbacks that can arrive after
     * the fragment is detached, when requireActivity would throw.
     */
    private fun logout() {
        if (!isAdded) {
            return
        }

        // Resets the stored ids and the Appcontroller ids to "0", and clears both profile caches.
        // The next screen then finds no session and must fetch fresh profiles after a new login.
        Preference.onStorePreference(requireActivity(), "rio_id", "0")
        Preference.onStorePreference(requireActivity(), "user_id", "0")

        Appcontroller.getInstance().userId = "0"
        Appcontroller.getInstance().rioId = "0"
        Appcontroller.getInstance().rifId = "0"
        Appcontroller.getInstance().foodieId = "0"
        Appcontroller.getInstance().rifProfileObj = null
        Appcontroller.getInstance().rioProfileObj = null

        // Deletes this device's FCM registration token, so a new token is issued on the next
        // login.
        FirebaseMessaging.getInstance().deleteToken()

        Preference.onStorePreference(requireActivity(), "rif_id", "0")
        Preference.onStorePreference(requireActivity(), "user_id", "0")

        Appcontroller.getInstance().type = ""

        AppPreference(requireActivity()).logout()

        // finish only schedules the activity to close, so requireActivity still returns it for the
        // language reset and the startActivity call that follow within this call.
        requireActivity().finish()
        // The language setting is reset to "en" in both AppPreference and Appcontroller before the
        // home screen starts.
        AppPreference(requireActivity()).myLanguage = "en"
        Appcontroller.getInstance().setlanguage("en")

        startActivity(Intent(requireActivity(), RioHomeActivity::class.java))
    }

    /**
     * One handler serves both panels by view id. RIO cards use ids without a suffix, RIF cards use
     * ids ending in 1, and the shared R.id.cardView opens SwitchRestaurantActivity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.discover_rif_card -> startActivity(
                Intent(
                    activity,
                    DiscoverRifActivity::class.java
                )
            )
            R.id.my_pool_card_view -> startActivity(Intent(activity, RifPoolActivity::class.java))
            R.id.my_offer_card -> startActivity(Intent(activity, RiOMyOfferActivity::class.java))
            // Checks run in order: expired subscription, then unapproved documents, then missing
            // PayPal account. Only a profile that passes all three opens the form. When
            // rioProfileObj is not loaded yet, a fetch is started and nothing opens.
            R.id.menu_create_offers_card -> {
                if (Appcontroller.getInstance().rioProfileObj == null) {
                    fetchRioProfileData()
                } else if(Appcontroller.getInstance().rioProfileObj!!.subscriptionDaysLeft <= 0) {
                    showAlertDialog()
                } else if(!(Appcontroller.getInstance().rioProfileObj!!.docApproval)) {
                    showDocumentApproval()
                } else if (Appcontroller.getInstance().rioProfileObj!!.payPalAccount == null ||
                    Appcontroller.getInstance().rioProfileObj!!.payPalAccount!!.isEmpty()) {
                    CustomAlertUtils.showCustomDialog(activity,
                        R.drawable.tick,
                        "Paypal Account",
                        "Further to proceed to Create job offer, We need your Pay Pal Account ",
                        getString(R.string.yes),
                        null,
                        true,
                        {
                            CustomAlertUtils.mdialog!!.dismiss()
                            // Opens billing with the "selectedTab" extra set to "1". The
                            // subscription dialog opens billing without that extra.
                            startActivity(Intent(activity, RioBillingActivity::class.java).putExtra("selectedTab", "1"))
                        },
                        {
                        }
                    )
                } else {
                    // Clears the static item on CreateOfferActivity before launch, so a value left
                    // from an earlier launch is not carried into the new form.
                    CreateOfferActivity.item = null
                    startActivity(Intent(activity, CreateOfferActivity::class.java))
                }
            }
            R.id.lms_card_view -> startActivity(
                Intent(
                    activity,
                    LearingManagementSystemAtctivity::class.java
                )
            )
            R.id.faq_card_view -> startActivity(
                Intent(
                    activity,
                    FAQActivity::class.java
                )
            )
            R.id.msg_card_vieww -> startActivity(
                Intent(
                    activity,
                    MessageHomeActivity::class.java
                )
            )
            R.id.setting_menu_card -> startActivity(
                Intent(
                    activity,
                    RioSettingActivity::class.java
                )
            )
            R.id.support_card_view -> startActivity(
                Intent(
                    activity,
                    FeedbackActivity::class.java
                )
            )
            R.id.cardView -> startActivity(
                Intent(
                    activity,
                    SwitchRestaurantActivity::class.java
                )
            )
            // Both follower counters, the RIO one and the RIF one, open the same followers screen.
            R.id.rio_menu_current_followers_text -> startFollowersActivity()

            R.id.rio_menu_current_followers_text1 ->
                startFollowersActivity()

            R.id.discover_rif_card1 -> startActivity(
                Intent(
                    activity,
                    RifDiscoverRestaurantActivity::class.java
                )
            )
            R.id.my_restaurant_card_view1 -> startActivity(
                Intent(
                    activity,
                    RifMyRestaurantActivity::class.java
                )
            )
            R.id.my_offer_card1 -> startActivity(
                Intent(
                    activity,
                    RIFDiscoverOfferActivity::class.java
                )
            )
            R.id.my_shift_offers_card1 -> startActivity(
                Intent(
                    activity,
                    RifMyShiftActivity::class.java
                )
            )
            R.id.rif_lms_card_view1 -> startActivity(
                Intent(
                    activity,
                    LearingManagementSystemAtctivity::class.java
                )
            )
            R.id.faq_card_view1 -> startActivity(
                Intent(
                    activity,
                    FAQActivity::class.java
                )
            )
            R.id.msg_card_vieww1 -> startActivity(
                Intent(
                    activity,
                    MessageHomeActivity::class.java
                )
            )
            R.id.support_card_view1 -> {
                startActivity(
                    Intent(
                        activity,
                        FeedbackActivity::class.java
                    )
                )
            }
            R.id.rif_setting_menu_card1 ->
                startActivity(
                    Intent(
                        activity,
                        RifSettingsActivity::class.java
                    )
                )


        }
    }

    /**
     * Draws the cached RIO profile, or requests it when none is cached. The fetch calls back into
     * this method from its reply handler.
     */
    fun setRioProfileData() {
        // The RIO text fields are null when onViewCreated took a branch other than RIO. Each write
        // uses ?., so it then changes nothing while the cache is still read. If
        // fetchRioProfileData's reply stores a null profile, this method starts another fetch.
        if (Appcontroller.getInstance().rioProfileObj != null) {
            rio_user_name_text?.text = "${Appcontroller.getInstance().firstName} ${Appcontroller.getInstance().lastName}"
            rio_menu_location?.text =
                Appcontroller.getInstance().rioProfileObj!!.address
            rio_menu_rating?.rating = Appcontroller.getInstance().rioProfileObj!!.averageRating.toFloat()
            rio_average_review?.text =
                Appcontroller.getInstance().rioProfileObj!!.reviewCount.toString() + " Reviews"
            rio_menu_total_views?.text =
                Appcontroller.getInstance().rioProfileObj!!.viewCount.toString() + " Views"
            rio_menu_current_followers_text?.text =
                Appcontroller.getInstance().rioProfileObj!!.followersCount.toString() + " followers"
        }
        else {
            fetchRioProfileData()
        }
    }

    /**
     * The RIF image URL follows the same pattern as the RIO one, so rifId "7" gives a path ending
     * in "RIF/7/7.jpg". No memory policy is set, so Picasso may show a cached copy. requireView
     * throws when the fragment has no view, which is why fetchRifData checks the view before
     * calling here.
     */
    fun setRifProfileData() {
        Picasso.get().load(Appcontroller.getInstance().imagePathLoder + "RIF/" + Appcontroller.getInstance().rifId + "/"+ Appcontroller.getInstance().rifId + ".jpg").
        into(requireView().findViewById<ImageView>(R.id.rif_menu_profile_img1))

        if (Appcontroller.getInstance().rifProfileObj != null) {

            // The name is built by string templating, so a missing part prints as "null". A
            // firstName of "Ana" with no lastName shows "Ana null".
            requireView().findViewById<TextView>(R.id.rio_user_name_text1)?.let {
                val rifproobj:RifProfileModelItem? = Appcontroller.getInstance().rifProfileObj
                val userObj: UserObj? = rifproobj?.userObj
                val fn: String? = userObj?.firstName
                val ln: String? = Appcontroller.getInstance().rifProfileObj?.userObj?.lastName

                it.text = "$fn $ln"
            }
            requireView().findViewById<TextView>(R.id.rio_menu_location1)?.let {

                it.text =
                    Appcontroller.getInstance().rifProfileObj!!.address
            }
            requireView().findViewById<TextView>(R.id.rio_menu_total_views1)?.let {

                it.text =
                    Appcontroller.getInstance().rifProfileObj!!.viewCount.toString() + " Views"
            }
            // The follower count goes to the RIF panel's counter, the one bound in onViewCreated.
            rio_menu_current_followers_text1?.text =
                Appcontroller.getInstance().rifProfileObj!!.followersCount.toString() + " followers"
        }

    }

    /**
     * Requests the RIO profile by rioId. On an HTTP success, the first element of the reply
     * becomes the cached profile, and cynenexId and rioId are copied from it before redrawing. The
     * !! on rioId requires a body with at least one element. A failed call is ignored, and nothing
     * is drawn.
     */
    private fun fetchRioProfileData() {
        val body = JsonObject()
        body.addProperty("rioId", Appcontroller.getInstance().rioId)

        BaseUrl.getApiService().fetchRioUserNew(body).enqueue(object : Callback<RioProfileModel> {
            override fun onResponse(
                call: Call<RioProfileModel>, response: Response<RioProfileModel>
            ) {
                val model = response.body()
                if (response.isSuccessful) {
                    Appcontroller.getInstance().rioProfileObj = model?.get(0)

                    // A null cynenexId is stored as the text "null" because of toString().
                    Appcontroller.getInstance().cynenexId =
                        model?.get(0)?.cynenexId.toString()
                    Appcontroller.getInstance().rioId = model?.get(0)?.rioId!!

                    setRioProfileData()
                }
            }

            override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {
            }
        })
    }

    /**
     * Requests the RIF profile by rifId. On an HTTP success, the first element is cached and
     * cynenexId is taken from userObj.accountId. The !! on rifId requires a body with at least one
     * element. The redraw runs only while the fragment still has a view, and failures are ignored.
     */
    private fun fetchRifData() {
        val body = JsonObject()
        body.addProperty("rifId", Appcontroller.getInstance().rifId)

        BaseUrl.getApiService().fetchRifData(body).enqueue(object : Callback<RifProfileModel> {
            override fun onResponse(
                call: Call<RifProfileModel>, response: Response<RifProfileModel>
            ) {
                val model = response.body()
                if (response.isSuccessful) {
                    Appcontroller.getInstance().rifProfileObj = model?.get(0)
                    Appcontroller.getInstance().cynenexId =
                            model?.get(0)?.userObj?.accountId
                    Appcontroller.getInstance().rifId = model?.get(0)?.rifId!!

                    if(view != null) {
                        setRifProfileData()
                    }
                }
            }

            override fun onFailure(call: Call<RifProfileModel>, t: Throwable) {
            }
        })
    }

    /**
     * Shown when subscriptionDaysLeft is zero or below. The only button closes the dialog and
     * opens billing.
     */
    private fun showAlertDialog() {
        CustomAlertUtils.showCustomDialog(activity,
            R.drawable.tick,
            "Subscription",
            "Subscribe any plan and continue to create an offer",
            getString(R.string.yes),
            null,
            false,
            {
                CustomAlertUtils.mdialog!!.dismiss()
                startActivity(Intent(activity, RioBillingActivity::class.java))
            },
            {
            }
        )
    }

    /**
     * Shown when docApproval is false. The dialog has a title and an empty message, and its only
     * button just closes it.
     */
    private fun showDocumentApproval() {
        CustomAlertUtils.showCustomDialog(activity,
            R.drawable.tick,
            "Document Approval Pending",
            "",
            getString(R.string.ok),
            null,
            false,
            {
                CustomAlertUtils.mdialog!!.dismiss()
            },
            {
            }
        )
    }

    fun startFollowersActivity() {
        startActivity(Intent(requireActivity(), FollowersHomeActivity::class.java))
    }

    /**
     * A process-wide flag that is shared by every instance of this fragment. onResume reads it and
     * clears it, and it is set elsewhere.
     */
    companion object {
        var hasLanguageChanged:Boolean = false
    }
}
