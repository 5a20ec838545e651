/*
 * Shows one RIF's profile, loaded from the server for the id held in the companion `rifID`, and
 * lets a signed-in RIO or FOODIE follow that RIF. A RIO can also move the RIF through a pool
 * plug-in workflow. `onCreate`, `onResume` and `refresh` each fetch the profile, and
 * `updateUIdata` copies the first returned item into the views. For RIO users, `getPluginStatus_2`
 * reads the pool status into `lookupValue`, `requested` and two flags. `checkFollowStatus` sets
 * `followStatus`, and `applyPluginStatus` repaints the plug-in, tag and follow controls from those
 * shared fields, which also decide whether the call and chat buttons act. `rifID` must be set
 * before the activity starts, because every request and image URL reads it.
 */
package com.cynenex.app.rioactivity.discoverrif

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.modal.Followresponse
import com.cynenex.app.model.followfetchpojo.folowfetchresponseItem
import com.cynenex.app.model.mainModel.CountModel
import com.cynenex.app.model.mainModel.PluginModel
import com.cynenex.app.model.mainModel.PluginStatusModel
import com.cynenex.app.model.mainModel.RifModel
import com.cynenex.app.model.mainModel.RifModelItem
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.Tagbottomsheet
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.rioadapter.RifProfileAdapter
import com.cynenex.app.rioactivity.tagpackage.TagHomeActivity
import com.cynenex.app.uidesign.Login
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifProfileView : BaseActivity(), RefreshProfile {
    /**
     * True when the last follow lookup returned a nonzero followId; a tap on the follow card sends
     * its inverse as the new `active` value.
     */
    var followStatus = false
    /**
     * Last profile item taken from `getRifProfileInformation`'s response; null until that request
     * succeeds.
     */
    var rifProfileDataItem: RifModelItem? = null
    /**
     * True only when `lookupValue` is "APPROVED"; `showAlertTagDialog` does nothing while it is
     * false.
     */
    var pluginStatus = false
    /**
     * True only when `lookupValue` is "REQUESTED"; selects the pending branch in
     * `applyPluginStatus` when `pluginStatus` is false.
     */
    var pluginStatusrequested = false
    /**
     * Holds whichever of the plug-in-sent or unplug dialogs was created last, so that dialog's
     * button can dismiss it.
     */
    var alertDialog: AlertDialog? = null

    var rif_profile_no_show_count: TextView? = null

    var rif_profile_total_due_amount: TextView? = null

    lateinit var rif_profile_plugin_img: ImageView
    var rif_call_linear: CardView? = null
    var rif_chat_linear: CardView? = null
    var unfollowimg: ImageView? = null
    /**
     * Follow record id as a string, "0" until `checkFollowStatus` or a follow update fills it;
     * sent back as `followId` on the next follow toggle.
     */
    var followingId = "0"
    /**
     * The `requestedBy` value from the status check. "RIF" together with a REQUESTED status means
     * the RIF asked, so the RIO is offered approve and reject instead of a cancel.
     */
    var requested: String = ""
    /**
     * Pool id from the last plug-in request response, 0 before any; echoed in the next request
     * body.
     */
    var poolId = 0
    var lookupId: String = ""
    /**
     * Last pool status string from the server, empty before the first check. It picks the plug-in
     * card's action and is also the input that `getPluginRequest` maps to the next status.
     */
    var lookupValue: String = ""
    /**
     * Set only by `applyPluginStatus`: true in the APPROVED state. The chat and call listeners do
     * nothing while it is false.
     */
    var main_plugin_status = false
    /**
     * This activity as a `RefreshProfile`, handed to `TagHomeActivity` so that sheet can trigger a
     * profile reload.
     */
    var refreshProfile: RefreshProfile? = null
    /**
     * The RIF's user id from the profile response, passed to `MessageActivity`; "0" until the
     * profile loads.
     */
    var rif_user_id = "0"

    /**
     * Filled by `updateUIdata` and used by the chat extras, the unplug dialog and the plug-in
     * request body; empty until the profile loads.
     */
    var rif_first_name: String = ""
    var rif_last_name: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_profile_activity_layout)
        // Stored so `showAlertTagDialog` can pass this activity as the refresh callback.
        refreshProfile = this

        rif_call_linear = findViewById(R.id.rif_call_linear)
        rif_chat_linear = findViewById(com.cynenex.R.id.rif_chat_linear)

        rif_profile_no_show_count = findViewById(R.id.rif_profile_no_show_count)
        rif_profile_total_due_amount = findViewById(R.id.rif_profile_total_due_amount)

        // Chat opens only in the APPROVED state. The other side's image URL is built from the same
        // RIF asset path as the profile picture.
        rif_chat_linear!!.setOnClickListener(View.OnClickListener {
            if (main_plugin_status) {
                // For example, `rifID` "12" gives `BASE_URL` + "api/cynenexAssets/RIF/12/12.jpg".
                // `rifID` must be numeric because `toInt()` is called on it below.
                val url = BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + rifID + "/" + rifID + ".jpg"
                // The signed-in user's id comes from preferences with "0" as the default, then
                // converts to Int for the extra.
                val myRID = Preference.getPreferenceValue(applicationContext, "rio_id", "0")
                startActivity(
                    Intent(
                        this@RifProfileView,
                        MessageActivity::class.java
                    ).putExtra("hisRID", rifID.toInt())
                        .putExtra("myRID", myRID!!.toInt())
                        .putExtra("userid", rif_user_id.toString())
                        .putExtra("name", "$rif_first_name $rif_last_name").putExtra("image", url)
                )

            }
        })
        val toolbar_full = findViewById<Toolbar>(R.id.toolbar)
        unfollowimg = findViewById(R.id.imageView89)
        rif_call_linear = findViewById(R.id.rif_call_linear)

        rif_profile_plugin_img = findViewById(R.id.rif_profile_plugin_img)
        rif_profile_plugin_img.visibility = View.GONE

        // Loads the profile picture from the same per-RIF asset path the chat screen receives.
        Picasso.get()
            .load(BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + rifID + "/" + rifID + ".jpg")
            .into(findViewById<ImageView>(R.id.rif_profile_img))

        // A signed-out user goes to login, and a RIF account gets no action. A FOODIE sees an
        // upgrade notice, and a RIO runs the plug-in decision below.
        findViewById<MaterialCardView>(R.id.plugin_card_request).setOnClickListener {
            when (Appcontroller.getInstance().userId_2!!) {
                "0" -> { //if user is not logged in then redirect to login screen
                    startActivity(Intent(applicationContext, Login::class.java))
                }
                else -> when (Appcontroller.getInstance().type!!) {
                    "RIF" -> {


                    }
                    "RIO" -> {

                        // The decision for a RIO runs in order. A REQUESTED status raised by the
                        // RIF opens approve/reject. APPROVED asks to confirm the unplug. Anything
                        // else sends the current status, so REQUESTED by RIO becomes CANCELLED,
                        // and CANCELLED, REJECTED or empty becomes REQUESTED.
                        when {
                            lookupValue == "REQUESTED" && requested == "RIF" -> {
                                showAlertDialog()
                            }
                            lookupValue == "APPROVED" -> {
                                showUnplugAlert()
                            }
                            else -> {
                                getPluginRequest(lookupValue)
                            }
                        }
                    }
                    "FOODIE" -> {
                        // A FOODIE only gets an "Upgrade RIO" notice; both buttons just dismiss
                        // the shared dialog.
                        CustomAlertUtils.showCustomDialog(
                            this, R.drawable.tick, "Upgrade RIO", "",
                            getString(R.string.ok), null, false,
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() },
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
                        )
                    }
                }
            }
        }

        rif_profile_plugin_img.setOnClickListener {

            val tagbottomsheet =
                Tagbottomsheet()
            tagbottomsheet.show(supportFragmentManager, tagbottomsheet.tag)
        }

        // A signed-out user goes to login, and a RIF account gets no action. Other users toggle:
        // the new `active` value is the opposite of `followStatus`.
        findViewById<MaterialCardView>(R.id.rif_profile_follow).setOnClickListener {
            when (Appcontroller.getInstance().userId_2!!) {
                "0" -> { //if user is not logged in then redirect to login screen
                    startActivity(Intent(applicationContext, Login::class.java))
                }
                else -> when (Appcontroller.getInstance().type!!) {
                    "RIF" -> {

                    }
                    else -> {
                        if (!followStatus) {
                            getFollowStatus(true)
                        } else {
                            getFollowStatus(false)
                        }
                    }
                }
            }
        }

        setSupportActionBar(toolbar_full)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.htab_collapse_toolbar)
        findViewById<AppBarLayout>(R.id.htab_appbar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, _ -> }
        )
        // Tab icons picked per page index by the mediator: six for signed-in non-RIF users and two
        // otherwise. `list[position]` throws if the adapter reports more pages than the chosen
        // list holds.
        val image_icon = ArrayList<Int>()

        val image_notlogged_icon = ArrayList<Int>()

        image_notlogged_icon.add(R.drawable.photoiconinactive)
        image_notlogged_icon.add(R.drawable.youtubeicon)

        image_icon.add(R.drawable.foodinactive)
        image_icon.add(R.drawable.photoiconinactive)
        image_icon.add(R.drawable.youtubeicon)
        image_icon.add(R.drawable.shifticoninactive)
        image_icon.add(R.drawable.applicationgrey)
        image_icon.add(R.drawable.cardiconinactive)

        val view_pager = findViewById<ViewPager2>(R.id.rif_profile_view_pager)

        // Fills the header views; the response arrives asynchronously, after the tab setup below
        // has already run.
        getRifProfileInformation()



        // Only signed-in users who are not RIF accounts get the full tab set and the contact row.
        if (Appcontroller.getInstance().userId_2 != "0" && Appcontroller.getInstance().type!! != "RIF") {
            view_pager.adapter = RifProfileAdapter(this, rifID)
            val tab_layout = findViewById<TabLayout>(R.id.rio_tab_layout)
            TabLayoutMediator(tab_layout, view_pager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.setIcon(image_icon[position])

                }).attach()

            if (Appcontroller.getInstance().userId_2!! != "0") {
                // Kept hidden until `applyPluginStatus` decides from the server state whether to
                // show it.
                rif_profile_plugin_img.visibility = View.INVISIBLE

                // A RIO checks plug-in status, follow status and records a view. A FOODIE checks
                // follow status and records a view. Each response repaints through
                // `applyPluginStatus` independently.
                if (Appcontroller.getInstance().type!! == "RIO") {

                    getPluginStatus_2()
                    checkFollowStatus()

                    updateCount()
                } else if (Appcontroller.getInstance().type!! == "FOODIE") {
                    checkFollowStatus()

                    foodieUpdateCount()
                }
            }
        } else {
            // Signed-out users and RIF accounts lose the call/chat row and see only the two-icon
            // tab set.
            view_pager.adapter = RifProfileAdapter(this, rifID)
            val constraint = findViewById<ConstraintLayout>(R.id.rif_contact_constraint)
            constraint.visibility = View.GONE
            val tab_layout = findViewById<TabLayout>(R.id.rio_tab_layout)
            TabLayoutMediator(tab_layout, view_pager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.setIcon(image_notlogged_icon[position])

                }).attach()
        }

        // Opens the tag sheet, which `showAlertTagDialog` shows only while the RIF is plugged in.
        rif_profile_plugin_img.setOnClickListener {

            showAlertTagDialog()
        }
    }

    /**
     * Runs on every return to the screen, so changes made elsewhere, such as tags, appear in the
     * header.
     */
    override fun onResume() {
        super.onResume()
        getRifProfileInformation()
    }

    /**
     * Posts `rifId` and the current `rioId` and uses the first item of the returned list. An empty
     * list changes nothing, and a network failure leaves the screen.
     */
    private fun getRifProfileInformation() {
        var jsonObect = JsonObject()
        jsonObect.addProperty("rifId", rifID)
        jsonObect.addProperty("rioId", Appcontroller.getInstance().rioId)
        val call = BaseUrl.getApiService().getRifProfile(jsonObect)

        call.enqueue(object : Callback<RifModel> {
            override fun onResponse(call: Call<RifModel>, response: Response<RifModel>) {
                NotiUtils.stopProgress()

                if (response.body() != null && response.body()!!.isNotEmpty()) {
                    if (response.body() != null) {
                        // Only the first item of the list is used; any further items are ignored.
                        rif_user_id = response.body()!![0].userId
                        rifProfileDataItem = response.body()!![0]
                        updateUIdata(response.body()!![0])
                    } else {
                        onBackPressed()
                    }
                }

            }

            // Any transport failure closes this screen instead of showing stale or empty data.
            override fun onFailure(call: Call<RifModel>, t: Throwable) {
                onBackPressed()
                NotiUtils.stopProgress()
            }
        })
    }


    /**
     * Copies one profile item into the header and stats views. It also rebinds the call button so
     * the dial listener uses this item's phone number.
     */
    private fun updateUIdata(rifProfileDataItem: RifModelItem) {

        /*full name view*/
        rif_first_name = rifProfileDataItem.fname
        rif_last_name = rifProfileDataItem.lname
        findViewById<TextView>(R.id.rif_profile_username).text =
            rifProfileDataItem.fname + " " + rifProfileDataItem.lname

        /*location Address*/
        findViewById<TextView>(R.id.rif_profile_address_text).text =
            rifProfileDataItem.address.toString()


        /*setting rating to view*/
        findViewById<RatingBar>(R.id.rif_profile_rating).rating =
            rifProfileDataItem.averageRating.toFloat()
        findViewById<TextView>(R.id.rif_profile_review).text =
            "${rifProfileDataItem.reviewCount} Reviews"
        findViewById<TextView>(R.id.rif_profile_follow_count).text =
            "${rifProfileDataItem.viewCount} Views"
        findViewById<TextView>(R.id.rif_profile_current_followers_count).text =
            "${rifProfileDataItem.followersCount} Followers"

        rif_profile_no_show_count!!.text =
            rifProfileDataItem.noShowCount.toString().trim()
        // Shown with a dollar prefix as received; for example, `noShowAmountDue` 25 gives "$25".
        rif_profile_total_due_amount!!.text = "$" + rifProfileDataItem.noShowAmountDue

        // A missing hourly rate shows "N/A" rather than "$null".
        if (rifProfileDataItem.hourlyRate == null) {
            findViewById<TextView>(R.id.rif_profile_rate_hour_value_text).text = "N/A"
        } else {
            findViewById<TextView>(R.id.rif_profile_rate_hour_value_text).text =
                "$" + rifProfileDataItem.hourlyRate
        }
        findViewById<TextView>(R.id.rif_profile_shift_count).text =
            rifProfileDataItem.totalShiftsCompleted.toString()
        findViewById<TextView>(R.id.rif_profile_working_time).text =
            rifProfileDataItem.totalWorkingTime.toString()


        /*about me text*/
        if (rifProfileDataItem.shortBio.isNullOrEmpty()) {
            // A null or empty bio shows this placeholder instead.
            findViewById<TextView>(R.id.rif_profile_about_me_text).text =
                "No about me information provided yet"
        } else {
            findViewById<TextView>(R.id.rif_profile_about_me_text).text =
                rifProfileDataItem.shortBio.toString()

        }


        // Compared with `== true` so a null flag shows the untagged icon. `applyPluginStatus`
        // later replaces or hides this icon depending on `lookupValue`.
        if (rifProfileDataItem.tagFlag == true) {
            findViewById<ImageView>(R.id.rif_profile_tag_icon).setImageResource(R.drawable.tagged_grey)
        } else {
            findViewById<ImageView>(R.id.rif_profile_tag_icon).setImageResource(R.drawable.untagged_grey)
        }
        if (rif_call_linear != null) {
            // Rebound on each profile load so the listener captures the latest item's phone
            // number.
            rif_call_linear!!.setOnClickListener {
                // Dialing needs a signed-in non-RIF user in the APPROVED state. `ACTION_DIAL` only
                // fills in the dialer and does not place the call.
                if (Appcontroller.getInstance().type!! != "RIF" && Appcontroller.getInstance().userId_2!! != "0") {
                    if (main_plugin_status) {
                        val intent1 = Intent(Intent.ACTION_DIAL)
                        intent1.data = Uri.parse("tel:" + rifProfileDataItem.phoneNumber)
                        startActivity(intent1)
                    }
                }

            }
        }
    }

    /**
     * Asks the server for the pool record between this RIF and the current RIO, using nested
     * objects for the two ids. The result sets `lookupValue`, `requested` and both plug-in flags,
     * then repaints.
     */
    private fun getPluginStatus_2() {
        var jsonObect = JsonObject()
        var t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", rifID)
        var t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObect.add("t0041RifObj", t0041RifObj)
        jsonObect.add("t0100RioObj", t0100RioObj)

        Log.v("hashmap", "getPluginStatus" + jsonObect.toString())
        val call = BaseUrl.getApiService().plugincheck(jsonObect)
        call.enqueue(object : retrofit2.Callback<PluginStatusModel> {
            override fun onResponse(
                call: Call<PluginStatusModel>,
                response: Response<PluginStatusModel>
            ) {
                NotiUtils.stopProgress()
                // A null body or a first item without `t0100RioObj` counts as having no pool
                // relationship.
                if (response.body()?.get(0)?.t0100RioObj != null) {
                    lookupId = response.body()?.get(0)?.t0001PoolStatusObj?.lookupId.toString()
                    lookupValue = response.body()?.get(0)?.t0001PoolStatusObj?.lookupValue.toString()
                    Log.v("lookupValue-----", "lookupValue===" + lookupValue)
                    // For example, "REQUESTED" gives `pluginStatus` false and
                    // `pluginStatusrequested` true, which selects the pending branch; "APPROVED"
                    // gives the opposite.
                    pluginStatus = lookupValue == "APPROVED"
                    requested = response.body()?.get(0)?.requestedBy!!
                    pluginStatusrequested = lookupValue == "REQUESTED"

                    applyPluginStatus()

                } else {
                    // In this branch `lookupValue` and `requested` keep whatever they held before,
                    // so the plug-in card still acts on those values.
                    pluginStatus = false
                    pluginStatusrequested = false
                    applyPluginStatus()

                }

            }

            override fun onFailure(call: Call<PluginStatusModel>, t: Throwable) {
                Log.v("pluginclickview", t.toString())
                NotiUtils.stopProgress()

                Toast.makeText(
                    applicationContext,
                    "Status check request error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Repaints the plug-in card, tag icon and follow card from the shared fields. Both the plug-in
     * and follow callbacks call it, so it must not depend on which response arrives first.
     */
    fun applyPluginStatus() {
        NotiUtils.stopProgress()
        NotiUtils.stopProgress()
        // APPROVED state: the card reads UNPLUG and call and chat become visible and active.
        if (pluginStatus) {
            findViewById<ConstraintLayout>(R.id.rif_profile_plugin_constraint).setBackgroundResource(
                R.color.blueImg
            )
            findViewById<TextView>(R.id.rif_profile_plugin_text).text = "UNPLUG"
            rif_profile_plugin_img.visibility = View.VISIBLE
            rif_profile_plugin_img.visibility = View.VISIBLE
            findViewById<TextView>(R.id.pending_plugin_text).visibility =
                View.INVISIBLE

            main_plugin_status = true
            rif_call_linear!!.visibility = View.VISIBLE
            rif_chat_linear!!.visibility = View.VISIBLE
        } else if (pluginStatusrequested) {
            findViewById<ConstraintLayout>(R.id.rif_profile_plugin_constraint).setBackgroundResource(
                R.color.colorPrimary
            )
            findViewById<TextView>(R.id.rif_profile_plugin_text).text = "PLUG IN"
            rif_profile_plugin_img.visibility = View.VISIBLE
            findViewById<TextView>(R.id.pending_plugin_text).visibility =
                View.VISIBLE
            rif_profile_plugin_img.visibility = View.INVISIBLE
            rif_profile_plugin_img.visibility = View.INVISIBLE
            main_plugin_status = false
            rif_call_linear!!.visibility = View.INVISIBLE
            rif_chat_linear!!.visibility = View.INVISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.rif_profile_plugin_constraint).setBackgroundResource(
                R.color.colorPrimary
            )
            findViewById<TextView>(R.id.rif_profile_plugin_text).text = "PLUG IN"

            rif_profile_plugin_img.visibility = View.INVISIBLE
            rif_profile_plugin_img.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.pending_plugin_text).visibility =
                View.INVISIBLE
            main_plugin_status = false
            rif_call_linear!!.visibility = View.INVISIBLE
            rif_chat_linear!!.visibility = View.INVISIBLE
        }
        // The tag icon shows only for APPROVED. It is reset to the untagged image, replacing
        // whatever `updateUIdata` set.
        if (lookupValue == "APPROVED") {
            Log.e("", "")
            findViewById<ImageView>(R.id.rif_profile_tag_icon).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.rif_profile_tag_icon).setImageResource(R.drawable.untagged_grey)


        } else {
            findViewById<ImageView>(R.id.rif_profile_tag_icon).visibility = View.GONE
        }
        // The follow card shows UNFOLLOW when following and FOLLOW otherwise.
        if (followStatus) {
            findViewById<ConstraintLayout>(R.id.rif_profile_follow_constraint).setBackgroundResource(
                R.color.blueImg
            )
            findViewById<TextView>(R.id.followtextchange).text = "UNFOLLOW"

        } else {
            findViewById<ConstraintLayout>(R.id.rif_profile_follow_constraint).setBackgroundResource(
                R.color.colorPrimary
            )
            findViewById<TextView>(R.id.followtextchange).text = "FOLLOW"
        }

    }

    /**
     * Sends the next pool status computed from `string`. REQUESTED becomes CANCELLED, "yes"
     * becomes APPROVED, "no" becomes REJECTED, APPROVED becomes REJECTED, and CANCELLED, REJECTED
     * or empty become REQUESTED. Any other input sends no lookupValue at all.
     */
    private fun getPluginRequest(string: String) {
        var jsonObect = JsonObject()



        jsonObect.addProperty("tagsCheck",false)
        var t0001PoolStatusObj = JsonObject()
        t0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        if (string == "REQUESTED") {
            t0001PoolStatusObj.addProperty("lookupValue", "CANCELLED")
        } else if (string == "yes") {
            t0001PoolStatusObj.addProperty("lookupValue", "APPROVED")
            jsonObect.addProperty("tagsCheck",false)
        } else if (string == "no") {
            t0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            jsonObect.addProperty("tagsCheck",false)
        } else if (string == "APPROVED") {
            t0001PoolStatusObj.addProperty("lookupValue", "REJECTED")
            jsonObect.addProperty("tagsCheck",false)
        } else if (string == "CANCELLED" || string == "REJECTED" || string == "") {
            t0001PoolStatusObj.addProperty("lookupValue", "REQUESTED")
        }


        jsonObect.add("t0001PoolStatusObj", t0001PoolStatusObj)
        var t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", rifID)
        t0041RifObj.addProperty("fname", rif_first_name)
        t0041RifObj.addProperty("lname", rif_last_name)
        jsonObect.add("t0041RifObj", t0041RifObj)

        var t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        // Requires `rioProfileObj` with a non-null `businessName`; otherwise `!!` throws before
        // the request is built.
        t0100RioObj.addProperty(
            "businessName",
            Appcontroller.getInstance().rioProfileObj?.businessName!!.trim())
        jsonObect.add("t0100RioObj", t0100RioObj)
        var t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObect.add("t0040UserCreatedBy", t0040UserCreatedBy)
        // Pool id from the previous response, or 0 if no request has returned yet in this screen.
        jsonObect.addProperty("poolId", poolId)
        jsonObect.addProperty("created_dttm", Appcontroller.getInstance().getSimpleDate())
        // Always marks the request as raised by the RIO side, even when approving or rejecting a
        // RIF's request.
        jsonObect.addProperty("requestedBy", "RIO")

        Log.v("hashmap", "getPluginRequest" + jsonObect.toString())

        val call = BaseUrl.getApiService().riorequest(jsonObect)
        call.enqueue(object : Callback<PluginModel> {
            override fun onResponse(
                call: Call<PluginModel>,
                response: Response<PluginModel>
            ) {
                NotiUtils.stopProgress()

                if (response.body() != null) {
                    // Only a toast is shown here; the flags and pool id stay as they were.
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        Toast.makeText(
                            applicationContext,
                            "Document approval is needed",
                            Toast.LENGTH_SHORT
                        ).show()

                    } else {

                        if (response.body()!!.poolId == 0) {
                            response.body()!!.poolId
                        }
                        // Saved so the next request carries the same pool id.
                        poolId = response.body()!!.poolId


                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            // When the sent status was REQUESTED, the user sees the request-sent
                            // dialog and the pending state is set before the status recheck
                            // returns.
                            if (string == "CANCELLED" || string == "REJECTED" || string == "") {
                                pluginStatus = false
                                pluginStatusrequested = true
                                showPlugRequestAlert()
                                getPluginStatus_2()


                            } else {

                                getPluginStatus_2()
                                pluginStatus = false

                            }
                        } else {
                            getPluginStatus_2()
                            pluginStatus = false
                        }
                        // Repaints at once from the local flags. The `getPluginStatus_2` call
                        // above repaints again when its response arrives.
                        applyPluginStatus()

                    }


                }

            }

            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                Toast.makeText(applicationContext, "Plugin request error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * Looks up whether the current RIO or FOODIE follows this RIF and stores the follow id. Any
     * other account type sends only the RIF object.
     */
    private fun checkFollowStatus() {
        var jsonObect = HashMap<String, Any>()
        var rifObj = HashMap<String, Any>()
        var rioId = HashMap<String, Any?>()
        rifObj.put("rifId", rifID)
        jsonObect.put("t0041_RifObj", rifObj)
        if (Appcontroller.getInstance().type == "RIO") {
            rioId.put("rioId", Appcontroller.getInstance().rioId)
            jsonObect.put("followedByRio", rioId)
            jsonObect.put("requestedBy", "RIO")
        } else if (Appcontroller.getInstance().type == "FOODIE") {
            rioId.put("foodieId", Appcontroller.getInstance().foodieId)
            jsonObect.put("followedByFoodie", rioId)
            jsonObect.put("requestedBy", "FOODIE")
        }

        val call = BaseUrl.getApiService().fetchfollow(jsonObect)
        call.enqueue(object : Callback<List<folowfetchresponseItem>> {
            override fun onResponse(
                call: Call<List<folowfetchresponseItem>>,
                response: Response<List<folowfetchresponseItem>>
            ) {
                if (response.body() != null) {
                    // For example, followId 0 gives "0" and not following; 57 gives following.
                    val actives: Long? = response.body()?.get(0)?.followId!!
                    followingId = response.body()?.get(0)?.followId.toString()
                    followStatus = actives.toString() != "0"
                    // Repaints so the follow card reflects the new `followStatus`.
                    applyPluginStatus()

                }
            }

            override fun onFailure(call: Call<List<folowfetchresponseItem>>, t: Throwable) {
                Log.v("clickview--------------", "notsaved")
            }
        })
    }

    /**
     * Sets the follow record to `active`, reusing `followingId` so the server updates the existing
     * record. On success it stores the returned id, sets the flag and refetches the profile and
     * follow status.
     */
    private fun getFollowStatus(active: Boolean) {
        var jsonObect = HashMap<String, Any>()
        val rifObj = HashMap<String, Any>()

        var rioId = HashMap<String, Any>()
        var t0040UserCreatedBy = HashMap<String, Any?>()
        jsonObect.put("followId", followingId)

        jsonObect.put("active", active)
        jsonObect.put("created_dttm", Appcontroller.getInstance().simpleDate)
        rifObj.put("rifId", rifID)
        jsonObect.put("t0041_RifObj", rifObj)
        if (Appcontroller.getInstance().type == "RIO") {
            rioId.put("rioId", Appcontroller.getInstance().rioId.toString())
            jsonObect.put("followedByRio", rioId)
            jsonObect.put("requestedBy", "RIO")
        } else if (Appcontroller.getInstance().type == "FOODIE") {
            rioId.put("foodieId", Appcontroller.getInstance().foodieId.toString())
            jsonObect.put("followedByFoodie", rioId)
            jsonObect.put("requestedBy", "FOODIE")
        }
        // The map is stored by reference, so the `user_Id` put on the next line is still
        // serialized with the body.
        jsonObect.put("t0040UserCreatedBy", t0040UserCreatedBy)
        t0040UserCreatedBy.put("user_Id", Appcontroller.getInstance().userId_2)
        Log.v("hashmap", jsonObect.toString())

        val call = BaseUrl.getApiService().followrif(jsonObect)
        call.enqueue(object : Callback<Followresponse> {
            override fun onResponse(call: Call<Followresponse>, response: Response<Followresponse>) {

                if (response.body()?.responseMessage?.contentEquals("Record saved successfully") == true) {
                    followingId = response.body()?.followId.toString()
                    followStatus = active

                    // Reloads the profile so the followers count reflects the change;
                    // `checkFollowStatus` then repaints the follow card.
                    getRifProfileInformation()

                    checkFollowStatus()
                    Log.v("ContentValues", "sucesss")
                } else {
                    Log.v("clickview", "not saved")
                }
            }

            override fun onFailure(call: Call<Followresponse>, t: Throwable) {
                Log.v("clickview", "notsaved")
            }
        })

    }

    /**
     * Every menu item, including the toolbar's up arrow, just goes back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Shows the plug-in-request-sent notice. It is stored in `alertDialog` so its close button can
     * dismiss it.
     */
    fun showPlugRequestAlert() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.plugin_request_sent_alert, viewGroup, false)
        val buttonOk = dialogView.findViewById<Button>(R.id.close_btn_alert)

        buttonOk.setOnClickListener {
            alertDialog!!.dismiss()
        }


        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Asks to confirm unplugging the named RIF. Confirming sends the current `lookupValue`, which
     * for APPROVED maps to REJECTED in `getPluginRequest`.
     */
    fun showUnplugAlert() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.un_plug_alert_layout, viewGroup, false)
        val buttonOk = dialogView.findViewById<Button>(R.id.un_plug_confirm_btn)
        val rifName: TextView = dialogView.findViewById<TextView>(R.id.alert_dialog_name)

        rifName.text = rif_first_name + " " + rif_last_name

        buttonOk.setOnClickListener {
            alertDialog!!.dismiss()
            getPluginRequest(lookupValue)
        }

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Records one view of this RIF by the current RIO, with `viewsId` 0 and the same timestamp for
     * viewed, created and updated. The response is only logged.
     */
    fun updateCount() {
        var jsonObect = JsonObject()
        jsonObect.addProperty("viewsId", 0)
        jsonObect.addProperty("viewedDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObect.addProperty("viewedBy", "RIO")
        jsonObect.addProperty("createdDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObect.addProperty("updatedDttm", Appcontroller.getInstance().currentTimestamp)
        var t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", rifID)
        jsonObect.add("t0041RifObj", t0041RifObj)
        var viewedByRioId = JsonObject()
        viewedByRioId.addProperty("rioId", Appcontroller.getInstance().rioId)
        jsonObect.add("viewedByRioId", viewedByRioId)
        var t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObect.add("t0040UserCreatedBy", t0040UserCreatedBy)
        var t0040UserUpdatedBy = JsonObject()
        t0040UserUpdatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObect.add("t0040UserUpdatedBy", t0040UserUpdatedBy)

        val call = BaseUrl.getApiService().updateCount(jsonObect)
        call.enqueue(object : retrofit2.Callback<CountModel> {
            override fun onResponse(call: Call<CountModel>, response: Response<CountModel>) {
                Log.e("", response.body().toString())

            }

            override fun onFailure(call: Call<CountModel>, t: Throwable) {
                Log.v("pluginclickview", t.toString())

                Toast.makeText(
                    applicationContext,
                    "Status check request error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Same view record as `updateCount`, but marked FOODIE and keyed by `foodieId` under
     * `viewedByFoodieId`.
     */
    private fun foodieUpdateCount() {
        var jsonObect = JsonObject()
        jsonObect.addProperty("viewsId", 0)
        jsonObect.addProperty("viewedDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObect.addProperty("viewedBy", "FOODIE")
        jsonObect.addProperty("createdDttm", Appcontroller.getInstance().currentTimestamp)
        jsonObect.addProperty("updatedDttm", Appcontroller.getInstance().currentTimestamp)
        var t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", rifID)
        jsonObect.add("t0041RifObj", t0041RifObj)
        var viewedByRioId = JsonObject()
        viewedByRioId.addProperty("foodieId", Appcontroller.getInstance().foodieId)
        jsonObect.add("viewedByFoodieId", viewedByRioId)
        var t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObect.add("t0040UserCreatedBy", t0040UserCreatedBy)
        var t0040UserUpdatedBy = JsonObject()
        t0040UserUpdatedBy.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObect.add("t0040UserUpdatedBy", t0040UserUpdatedBy)

        val call = BaseUrl.getApiService().updateCount(jsonObect)
        call.enqueue(object : retrofit2.Callback<CountModel> {
            override fun onResponse(call: Call<CountModel>, response: Response<CountModel>) {
                Log.e("", response.body().toString())

            }

            override fun onFailure(call: Call<CountModel>, t: Throwable) {
                Log.v("pluginclickview", t.toString())

                Toast.makeText(
                    applicationContext,
                    "Status check request error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Opens the tag sheet only while plugged in. It passes `refreshProfile` so the sheet can
     * reload this profile.
     */
    private fun showAlertTagDialog() {

        if (pluginStatus) {
            val pop = TagHomeActivity(rifID, refreshProfile!!)

            pop.show(supportFragmentManager, pop.tag)
        }

    }

    /**
     * Approve sends "yes", which maps to APPROVED, and Reject sends "no", which maps to REJECTED,
     * through the listeners below.
     */
    private fun showAlertDialog() {

        CustomAlertUtils.showCustomDialog(
            this, R.drawable.tick, "Plugin Request", "Respond to Plugin Request",
            "Approve", "Reject", true, yesAlertListener(), noAlertListener()
        )
    }

    /**
     * Shared across all instances: whatever id was set last is used by every request and image URL
     * here.
     */
    companion object {

        var rifID = ""
        /**
         * Renamed for the JVM because the property `rifID` already generates a setter called
         * `setRifID`; Java callers use `rifIDTo`.
         */
        @JvmName("rifIDTo") fun setRifID(value: String) { rifID = value }
    }

    /**
     * Callback from `RefreshProfile`, used by the tag sheet to reload the profile data.
     */
    override fun refresh() {
        getRifProfileInformation()
    }

    /**
     * Approve button of the plug-in request dialog: closes the shared dialog and approves the pool
     * request.
     */
    inner class yesAlertListener : View.OnClickListener {
        override fun onClick(v: View?) {
            CustomAlertUtils.mdialog!!.dismiss()
            getPluginRequest("yes")

        }
    }

    /**
     * Reject button of the plug-in request dialog: closes the shared dialog and rejects the pool
     * request.
     */
    inner class noAlertListener : View.OnClickListener {
        override fun onClick(v: View?) {
            CustomAlertUtils.mdialog!!.dismiss()

            getPluginRequest("no")

        }
    }
}
