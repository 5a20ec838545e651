/*
 * Shows a profile screen for the rioId passed in the launching Intent and lets the signed-in user
 * follow it, send or answer a plug-in request, mark it favourite, open a chat and pay a no-show
 * fee. onCreate binds the views and reads the Intent extras. It then builds a ViewPager2 of tabs
 * and, depending on Appcontroller.instance.type, starts the plug-in status, follow status and
 * view-count requests. Each server call is an asynchronous Retrofit enqueue whose callback writes
 * shared fields such as lookupValue, poolId, requestedBy, followingId and followStatus, and
 * applyPluginStatus repaints the plug-in and follow buttons from those fields. The no-show payment
 * flow hands off to OfferPaymentActivity and picks up again through the companion flag
 * paymentTransactionSuccess, which onResume checks.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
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
import com.cynenex.app.model.mainModel.CountModel
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.pluginres
import com.cynenex.app.model.pojo.fetchfollowresponsemodel.fetchfollowdata
import com.cynenex.app.model.pojo.pluginrequestrif.rifpluginrequest
import com.cynenex.app.model.pojo.rifresponsemodel
import com.cynenex.app.model.restaurantModels.FavouriteResponse
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.rifactivity.rifadapter.RioProfileAdapter
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.myoffers.OfferPaymentActivity
import com.cynenex.app.uidesign.Login
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener only for taps on plugin_card_request; the plug-in, follow,
 * favourite and chat views get their own anonymous listeners.
 */
class RioProfileViewActivity : BaseActivity(), View.OnClickListener  {

    lateinit var username: TextView
    lateinit var rio_profile_view_count: TextView

    lateinit var address: TextView
    lateinit var reviewcount: TextView

    lateinit var rio_profile_current_followers: TextView
    lateinit var totalShiftsCompleted: TextView
    lateinit var noShow: TextView
    lateinit var calledOutCount: TextView
    var rio_profile_img: ImageView? = null
    lateinit var followicon: ImageView
    lateinit var profile_tab_layout: TabLayout
    /**
     * Holds whichever dialog showUnplugAlert or showPlugRequestAlert built last, so each dialog's
     * button dismisses it by reading this field at click time.
     */
    var alertDialog : AlertDialog? = null

    lateinit var favourate: ImageView
    lateinit var Abouttv: TextView
    lateinit var ratingBar: RatingBar
    lateinit var favourateicon : ImageView
    var businessName : String? = null
    var viewCountString : String? = null
    var addressst : String? = null

    var imageurl : String? = null
    var reviewcountst : Long? = null
    var availableOffersCount : Long? = null
    var completedOffersCount : Long? = null
    var activeOffersCount : Long? = null
    var countOfRioInOpenOffer : Long? = null
    var pluginStatus : Boolean = false
    var pluginStatusrequested : Boolean = false
    /**
     * Follow record id taken from the riofollow response and sent back as followId by
     * upDateFollowStatus; 0 means no follow record has been seen yet.
     */
    var followingId: Long = 0
    var noShowst : Long? = null
    /**
     * Read from the "rioId" Intent extra in adapterData and used as the key for every request on
     * this screen; it stays null if the extra is missing.
     */
    var rioId : String? = null
    var isactivefollow : Boolean = false
    var followlong: Long = 0
    var lookupcode : String? = null
    var averageRating : Float? = null
    var shortBio : String? = null
    var offerPostingEnabled : Boolean = false
    var isfavouriteFlag : Boolean = false
    var fname : String? = null
    var lname : String? = null
    /**
     * True when the riofollow fetch returned a nonzero followId; applyPluginStatus uses it to
     * choose between the FOLLOW and UNFOLLOW look.
     */
    var followStatus : Boolean = false
    /**
     * lookupId, lookupValue and poolId mirror the pool record fetched by pluginstatus; the
     * defaults "NO" and "0" stand for no record, and applyPluginStatus and the plug-in button read
     * lookupValue as the current state.
     */
    var lookupId : String = ""
    var lookupValue : String = "NO"
    var poolId : String = "0"

    var unfollowimg: ImageView? = null
    lateinit var followtextchange: TextView
    lateinit var plugtextchange: TextView
    lateinit var pluginaction: ConstraintLayout
    lateinit var followaction: ConstraintLayout
    lateinit var calloutlayout: ConstraintLayout
    lateinit var noshowlayout: ConstraintLayout
    var phonenumber : String = ""
    val parentobject = HashMap<String,Any?>()
    val t0100Rio = HashMap<String,Any?>()
    val t0041Rif = HashMap<String,Any?>()
    val t0040UserCreatedBy = HashMap<String,Any?>()
    var calliv: LinearLayout? = null
    /**
     * Set from the pool record; when lookupValue is "REQUESTED" and this is "RIO", tapping the
     * plug-in button opens the approve/reject dialog instead of cancelling.
     */
    var requestedBy : String = ""
    /**
     * Passed to MessageActivity as the "userid" extra when the chat button is tapped.
     */
    var rio_user_id : String? = ""

    var plugin_card_request: LinearLayout? = null
    var rifdiscoverlist: List<pluginres>? = null

    /**
     * The order of steps matters: favourateicon must be bound before initview sets its listener
     * and before adapterData changes it, and adapterData must run before the pager adapter below,
     * because it fills rioId from the Intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_profile_view_layout)

        favourateicon = findViewById(R.id.rio_profile_view_heart_like_img)
        // Resetting the shared flag here means the first onResume of a new screen never triggers
        // the no-show payment status update.
        paymentTransactionSuccess = 0

        initview()
        adapterData()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        pluginaction = findViewById(R.id.pluginaction)
        followaction = findViewById(com.cynenex.R.id.followaction)
        // unfollowimg and followicon are both bound to imageView89; applyPluginStatus changes that
        // view through unfollowimg.
        unfollowimg = findViewById(R.id.imageView89)
        noshowlayout = findViewById(R.id.noshowlayout)
        noshowlayout.visibility = View.GONE
        calloutlayout = findViewById(R.id.calloutlayout)
        calloutlayout.visibility = View.GONE
        plugtextchange = findViewById(R.id.plugtextchange)
        followtextchange = findViewById(com.cynenex.R.id.followtextchange)
        followicon = findViewById(R.id.imageView89)
        calliv = findViewById(R.id.rif_call_linear)

        // Plug-in button decision table, for example: lookupValue "REQUESTED" with requestedBy
        // "RIO" opens the approve/reject dialog; "REQUESTED" from any other side calls
        // updatePluginRequest("REQUESTED"), which sends CANCELLED; "APPROVED" asks for unplug
        // confirmation; "NO", "CANCELLED" or "REJECTED" sends a new REQUESTED. A type of "RIO"
        // does nothing, and type!! throws if type is null.
        pluginaction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.v("contraintclick", "clicer----")
                // A userId_2 of "0" routes to Login instead of sending any request.
                if (Appcontroller.instance.userId_2 == "0") {
                    val intentpath = Intent(applicationContext, Login::class.java)
                    startActivity(intentpath)
                } else if (Appcontroller.instance.type!!.equals("RIF")) {
                    if (lookupValue.equals("REQUEST")  || (lookupValue.equals("REQUESTED") && requestedBy.equals("RIO"))) {
                        showAlertDialog()
                    } else if (lookupValue.equals("APPROVED")) {
                        showUnplugAlert()
                    } else {
                        updatePluginRequest(lookupValue)
                    }
                }
                else if (Appcontroller.instance.type!!.equals("FOODIE")) {
                    // For FOODIE users both dialog buttons only dismiss the shared
                    // CustomAlertUtils dialog.
                    CustomAlertUtils.showCustomDialog(this@RioProfileViewActivity, R.drawable.tick,"Upgrade RIF", "", getString(R.string.ok), null, false,
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() },
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() })

                }
            }
        })

        // Toggles the follow state by sending the opposite of followStatus; the RIF and FOODIE
        // branches do the same thing, and any other type does nothing.
        followaction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Appcontroller.instance.userId_2.equals("0")) {
                    val intent = Intent(applicationContext, Login::class.java)
                    startActivity(intent)

                }
                else if(Appcontroller.instance.type!!.equals("RIF")){
                    // upDateFollowStatus picks the followedByRif or followedByFoodie body itself
                    // from the type.
                    if (!followStatus) upDateFollowStatus(true) else upDateFollowStatus(false)
                }
                else if(Appcontroller.instance.type!!.equals("FOODIE")){
                    if (!followStatus) upDateFollowStatus(true) else upDateFollowStatus(false)
                }
            }
        })

        // setSupportActionBar must run before the supportActionBar!! calls below, which would
        // throw on a null action bar; the empty title keeps the bar blank until the header
        // collapses.
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val collapsingToolbarLayout = findViewById<View>(R.id.htab_collapse_toolbar) as CollapsingToolbarLayout
        val appBarLayout = findViewById<View>(R.id.htab_appbar) as AppBarLayout

        // Check Whether CollapsingToolbarLayout is fully collapsed or Expanded to change Title Of the activity and necessary UI Elements
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // isShow records whether "Profile" is currently shown, so the expanded branch clears
            // the title only once per collapse instead of on every scroll step.
            var isShow = true
            // -1 is the sentinel for "not yet measured"; totalScrollRange is read lazily on the
            // first offset callback, once the layout has been measured.
            var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Example: with totalScrollRange 300, an offset of -300 gives 300 + -300 = 0,
                // which means fully collapsed; -120 gives 180 and takes the expanded branch.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // If CollapsingToolbarLayout is fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.title = "Profile"
                    title = "Profile"

                    // Arms the expanded branch so the next non-collapsed offset clears the title
                    // once.
                    isShow = true
                } else if (isShow) {
                    // If CollapsingToolbarLayout is not fully collapsed.
                    // Change toolbar title here
                    collapsingToolbarLayout.title =" "

                        isShow = false
                        title = ""

                }
            }
        })
        profile_tab_layout = findViewById(com.cynenex.R.id.rio_tab_layout)
        // onConfigureTab indexes this list by page position, so RioProfileAdapter must not report
        // more pages than there are icons here, and the icon order must follow the page order.
        val tabCustomIcon = ArrayList<Int>()
        tabCustomIcon.add(R.drawable.foodinactive)
        tabCustomIcon.add(R.drawable.photoiconinactive)
        tabCustomIcon.add(R.drawable.youtubeicon)
        tabCustomIcon.add(R.drawable.shifticoninactive)
        tabCustomIcon.add(R.drawable.applicationgrey)
        tabCustomIcon.add(R.drawable.cardiconinactive)
        val profile_viewpage = findViewById<ViewPager2>(R.id.rio_profile_pager)
        // The adapter receives the rioId that adapterData read from the Intent just above.
        val rioIdstr = rioId
        profile_viewpage.adapter = RioProfileAdapter(this, rioIdstr)
        // Guests and RIO users get greyed buttons and a hidden action row, and the icon list is
        // cut down to two entries; the same adapter is still attached, so the precondition on page
        // count against icon count applies to these two icons.
        if (Appcontroller.instance.userId_2 == "0" || Appcontroller.instance.type!! == "RIO") {
            pluginaction.setBackgroundResource(R.color.darkGrey)
            followaction.setBackgroundResource(R.color.darkGrey)
            tabCustomIcon.clear()
            tabCustomIcon.add(R.drawable.photoiconinactive)
            tabCustomIcon.add(R.drawable.youtubeicon)
            val rio_profile_constraint = findViewById<ConstraintLayout>(R.id.rio_profile_constraint)
            rio_profile_constraint.visibility = View.GONE
            TabLayoutMediator(profile_tab_layout, profile_viewpage, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.icon = ContextCompat.getDrawable(applicationContext, tabCustomIcon[position])
                }
            }).attach()
        }
        else {
            TabLayoutMediator(profile_tab_layout, profile_viewpage, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.icon = ContextCompat.getDrawable(applicationContext, tabCustomIcon[position])
                }
            }).attach()
        }

        // Taps on this card go to this activity's onClick, which opens the request-sent dialog.
        plugin_card_request = findViewById(com.cynenex.R.id.plugin_card_request)
        plugin_card_request?.setOnClickListener(this)
        // Signed-in RIF users fetch the plug-in and follow state and record a view, and FOODIE
        // users fetch the follow state and record a view. Both fetches end in applyPluginStatus,
        // so whichever response arrives last repaints the buttons from the fields current at that
        // moment.
        if (Appcontroller.instance.userId_2 != "0") {
            if(Appcontroller.instance.type!!.equals("RIF")){
                pluginstatus()
                getFollowStatus_2()
                updateViewCount()
            }
            else if(Appcontroller.instance.type == "FOODIE"){
                getFollowStatus_2()
                foodieUpdateCount()
            }
            else {
                // Any other signed-in type, such as RIO, has the plug-in and follow action row
                // hidden.
                val time_listitem_rl = findViewById<ConstraintLayout>(R.id.rio_profile_constraint)
                time_listitem_rl.visibility = View.GONE
            }
        }
    }
    /**
     * Sends the wanted follow state (active = followRequest) for the current followingId, then
     * re-reads the server state through getFollowStatus_2, so the button is repainted from the
     * server's answer rather than from the local guess.
     */
    private fun upDateFollowStatus(followRequest: Boolean) {
        val nowfollow = HashMap<String, Any>()
        val rif = HashMap<String, Any?>()
        val rio = HashMap<String, Any?>()
        val user_created = HashMap<String, Any?>()

        nowfollow.put("followId" , followingId)
        nowfollow.put("active" , followRequest)
        nowfollow.put("requestedBy" , Appcontroller.instance.type!!)
        nowfollow.put("created_dttm", Appcontroller.instance.simpleDate)

        // The nested map is stored by reference, so rioId added on the next line still reaches the
        // serialized request; the same holds for user_created and rif below.
        nowfollow.put("t0100_RioObj" , rio)
        rio.put("rioId" , rioId)

        nowfollow.put("t0040UserCreatedBy" , user_created)
        user_created.put("user_Id" , Appcontroller.instance.userId_2)
        // RIF users send their rifId under followedByRif; FOODIE users reuse the same map for
        // foodieId under followedByFoodie. Other types send neither.
        if(Appcontroller.instance.type == "RIF"){

            nowfollow.put("followedByRif" , rif)
            nowfollow.put("requestedBy" , Appcontroller.instance.type!!)
            rif.put("rifId" , Appcontroller.instance.rifId)

        }
        else if(Appcontroller.instance.type == "FOODIE"){
            rif.put("foodieId" , Appcontroller.instance.foodieId)
            nowfollow.put("followedByFoodie" , rif)
            nowfollow.put("requestedBy" , "FOODIE")

        }
        BaseUrl.getApiService().pluginriodatarequest(nowfollow).enqueue(object : Callback<Followresponse?> {
            override fun onResponse(call: Call<Followresponse?>, response: Response<Followresponse?>) {
                // Only the exact message "Record saved successfully" updates followingId and
                // followStatus; followId!! throws if such a body lacks it. Both branches refetch,
                // so the UI is redrawn either way.
                if (response.body()?.responseMessage?.contentEquals("Record saved successfully") == true) {
                    followingId = response.body()?.followId!!
                    followStatus = followRequest
                    getFollowStatus_2()
                }else{
                    getFollowStatus_2()
                }
            }

            // On a network failure only a toast is shown and the button keeps its old state.
            override fun onFailure(call: Call<Followresponse?>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to update follow status", Toast.LENGTH_SHORT).show()
            }

        })
    }
    /**
     * Asks riofollow for the follow record between the current user and rioId; the body has the
     * same shape as upDateFollowStatus but without followId, active or created_dttm.
     */
    private fun getFollowStatus_2() {
        val userFeedsData = HashMap<String, Any>()
        val rif_data = HashMap<String, Any?>()
        val rio_data = HashMap<String, Any?>()
        val user_created = HashMap<String, Any?>()

        userFeedsData["t0100_RioObj"] = rio_data
        rio_data["rioId"] = rioId

        if(Appcontroller.instance.type == "RIF"){
            userFeedsData["followedByRif"] = rif_data
            userFeedsData["requestedBy"] = Appcontroller.instance.type!!
            rif_data["rifId"] = Appcontroller.instance.rifId
        }

        else if(Appcontroller.instance.type == "FOODIE"){
            rif_data["foodieId"] = Appcontroller.instance.foodieId
            userFeedsData["followedByFoodie"] = rif_data
            userFeedsData["requestedBy"] = "FOODIE"
        }

        userFeedsData["t0040UserCreatedBy"] = user_created
        user_created["user_Id"] = Appcontroller.instance.userId_2

        BaseUrl.getApiService().riofollow(userFeedsData).enqueue(object : Callback<fetchfollowdata?>
        {
            override fun onResponse(call: Call<fetchfollowdata?>, response: Response<fetchfollowdata?>)
            {
                // An empty list body prints as "[]", so this branch repaints with the existing
                // followStatus. A null body prints as "null", fails both tests and leaves
                // everything unchanged.
                if (response.body().toString().equals("[]"))
                {
                    applyPluginStatus()

                } else if (response.body() != null){
                    // Follow state is derived only from the first record's followId, for example
                    // 42 gives "42", which is not "0", so followStatus becomes true.
                    // get(0)?.followId!! throws if that id is null.
                    followingId = response.body()?.get(0)?.followId!!
                    followStatus = !followingId.toString().equals("0")
                    // Reloads the profile header after each non-empty follow fetch, so at start-up
                    // the profile can be requested twice, once from adapterData and once here.
                    getprofieview(rioId!!)
                    applyPluginStatus()
                }
            }

            // Failures are ignored, so the buttons keep whatever applyPluginStatus last drew.
            override fun onFailure(call: Call<fetchfollowdata?>, t: Throwable) {
            }
        })
    }
    /**
     * Maps lookupValue to the plug-in button: NO, REQUESTED, CANCELLED and REJECTED show "PLUG IN"
     * (REQUESTED also shows "Pending"), and APPROVED shows "UN PLUGIN" in blue. Any other value,
     * such as "REQUEST" or "null", leaves the plug-in button untouched.
     */
    private fun applyPluginStatus() {
        if (lookupValue.equals("NO")) {
            pluginaction.setBackgroundResource(R.color.colorPrimary)
            plugtextchange.text = "PLUG IN"
            findViewById<TextView>(R.id.pending_plugin_text_rif).text = ""
            pluginStatusrequested = false
        }
        else if (lookupValue.equals("REQUESTED")) {
            pluginaction.setBackgroundResource(R.color.colorPrimary)
            plugtextchange.text = "PLUG IN"
            findViewById<TextView>(R.id.pending_plugin_text_rif).text = "Pending"
            pluginStatusrequested = false
        }

        else if (lookupValue.equals("CANCELLED") || lookupValue.equals("REJECTED")) {
            pluginaction.setBackgroundResource(R.color.colorPrimary)
            plugtextchange.text = "PLUG IN "
            findViewById<TextView>(R.id.pending_plugin_text_rif).text = ""
            pluginStatusrequested = false
        }
        else if (lookupValue.equals("APPROVED")) {
            pluginaction.setBackgroundResource(R.color.blueImg)
            plugtextchange.text = "UN PLUGIN"
            findViewById<TextView>(R.id.pending_plugin_text_rif).text = ""
            // pluginStatusrequested is true only in the APPROVED state, and it is the gate the
            // chat button checks.
            pluginStatusrequested = true
        }

        // The follow half always runs, whatever lookupValue is.
        if (followStatus) {
            followaction.setBackgroundResource(R.color.blueImg)
            unfollowimg?.setImageResource(R.drawable.unfollow)
            followtextchange.text = "UNFOLLOW"
        } else {
            followaction.setBackgroundResource(R.color.colorPrimary)
            followtextchange.text = "FOLLOW"
            unfollowimg?.setImageResource(R.drawable.follow)
            unfollowimg?.setColorFilter(ContextCompat.getColor(this, R.color.white))
        }
    }
    /**
     * Fetches the pool record for this rifId and rioId pair. A first element with a non-null
     * t0041RifObj copies poolId, lookupId, lookupValue and requestedBy into the fields; an empty
     * or null body resets lookupValue to "NO". Either way the buttons are then repainted.
     */
    private fun pluginstatus() {
            val jsonObject = HashMap<String, Any>()
            val rifdata = HashMap<String, Any?>()
            val riosobject = HashMap<String, Any?>()
        jsonObject.put("t0041RifObj",rifdata)
        jsonObject.put("t0100RioObj",riosobject)

        rifdata.put("rifId",Appcontroller.instance.rifId)
        riosobject.put("rioId", rioId)
        BaseUrl.getApiService().rifrequestfetch(jsonObject).enqueue(object  :Callback<rifpluginrequest?>{
            override fun onResponse(call: Call<rifpluginrequest?>, response: Response<rifpluginrequest?>) {
                if( response.body()?.getOrNull(0)?.t0041RifObj != null  ){
                    // poolId!! and requestedBy!! throw if the record lacks them. A null
                    // lookupValue becomes the string "null" through toString(), which matches no
                    // state in applyPluginStatus.
                    poolId = response.body()?.get(0)?.poolId!!
                    lookupId = response.body()?.get(0)?.t0001PoolStatusObj?.lookupId.toString()
                    lookupValue = response.body()?.get(0)?.t0001PoolStatusObj?.lookupValue.toString()
                    requestedBy = response.body()?.get(0)?.requestedBy!!

                    applyPluginStatus()
                }
                else {
                    lookupValue = "NO"
                    applyPluginStatus()
                }
            }

            // Stops any progress shown by updatePluginRequest; the fields keep their previous
            // values.
            override fun onFailure(call: Call<rifpluginrequest?>, t: Throwable) {
                NotiUtils.stopProgress()
            }
        })

    }
    /**
     * Turns the current state into the next one: REQUESTED→CANCELLED; APPROVED→REJECTED;
     * CANCELLED, REJECTED or NO→REQUESTED; "yes"→APPROVED; "no"→REJECTED. The lowercase "yes" and
     * "no" come only from showAlertDialog. Any other status sends a pool status with no
     * lookupValue.
     */
    fun updatePluginRequest(status: String) {
        NotiUtils.showProgress(this, "Loading......")
        val plugin = JsonObject()
        val pool_status = JsonObject()
        pool_status.addProperty("lookupCode", "POOL_STATUS") // Static
        if (status.equals("REQUESTED")) {
            pool_status.addProperty("lookupValue", "CANCELLED")
        } else if (status.equals("APPROVED")) {
            pool_status.addProperty("lookupValue", "REJECTED")
            // tagsCheck=false goes only with the APPROVED and REJECTED outcomes.
            plugin.addProperty("tagsCheck",false)
        } else if (status.equals("CANCELLED") || status.equals("REJECTED") || (status.equals("NO"))) {
            pool_status.addProperty("lookupValue", "REQUESTED")
        }
        else if(status.equals("yes")) {
            pool_status.addProperty("lookupValue", "APPROVED")
            plugin.addProperty("tagsCheck",false)
        }
        else if(status.equals("no")) {
            pool_status.addProperty("lookupValue", "REJECTED")
            plugin.addProperty("tagsCheck",false)

        }
        plugin.add("t0001PoolStatusObj",pool_status)
        val rif_data  = JsonObject()
        rif_data.addProperty("rifId", Appcontroller.instance.rifId)
        rif_data.addProperty("fname", Appcontroller.instance.rifProfileObj?.fname)
        rif_data.addProperty("lname", Appcontroller.instance.rifProfileObj?.lname)
        plugin.add("t0041RifObj", rif_data)

        val rio_data  = JsonObject()
        rio_data.addProperty("rioId", rioId)
        rio_data.addProperty("businessName",businessName)
        plugin.add("t0100RioObj",rio_data)


        val user_created  = JsonObject()
        user_created.addProperty("user_Id", Appcontroller.instance.userId_2)
        plugin.add("t0040UserCreatedBy", user_created)

        // poolId is the one last copied by pluginstatus or by an earlier response here; "0" when
        // no record has been seen.
        plugin.addProperty("poolId", poolId)
        plugin.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
        plugin.addProperty("requestedBy","RIF")

        BaseUrl.getApiService().rifrequest(plugin).enqueue(object : Callback<rifresponsemodel?> {
            override fun onResponse(call: Call<rifresponsemodel?>, response: Response<rifresponsemodel?>)
            {
                // Stops the progress started at the top of this method, on both paths.
                NotiUtils.stopProgress()
                if (response.body() != null)
                {
                    // The "Document approval is needed" reply only shows a toast; no refetch or
                    // repaint follows.
                    if (response.body()!!.responseMessage.equals("Document approval is needed"))
                    {
                        Toast.makeText(applicationContext, "Document approval is needed", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        if(response.body()!!.poolId != "0" || response.body()!!.poolId != null)
                        {
                            poolId = response.body()!!.poolId
                        }
                        // After a successful save, a status that meant "send a new request"
                        // (CANCELLED, REJECTED, "", NO) shows the request-sent dialog. Every path
                        // refetches through pluginstatus, because the new lookupValue only arrives
                        // from that fetch.
                        if (response.body()!!.responseMessage.equals("Record saved successfully")) {
                            if(status.equals("CANCELLED")  || status.equals("REJECTED") || status.equals("") || status.equals("NO") ) {
                                pluginStatus = true
                                showPlugRequestAlert()
                                pluginstatus()
                            }
                            else {
                                pluginstatus()
                                pluginStatus = false
                            }
                        } else {
                            pluginStatus = false
                            pluginstatus()
                        }
                        // Repaints right away with the old lookupValue; the pluginstatus response
                        // repaints again when it arrives.
                        applyPluginStatus()
                    }
                }
            }
            override fun onFailure(call: Call<rifresponsemodel?>, t: Throwable) {
                NotiUtils.stopProgress()
            }
        })
    }
    /**
     * Binds the header views and the favourite and chat listeners; it relies on favourateicon
     * having been bound in onCreate first.
     */
    private fun initview() {
        username = findViewById(com.cynenex.R.id.otherusername)
        rio_profile_view_count = findViewById(R.id.rio_profile_view_count)
        address = findViewById(com.cynenex.R.id.otheraddress)
        reviewcount = findViewById(R.id.otherreview)
        rio_profile_current_followers = findViewById(R.id.rio_profile_current_followers)
        totalShiftsCompleted = findViewById(R.id.shiftcount)
        noShow = findViewById(R.id.noshowcount)
        calledOutCount = findViewById(R.id.calloutcount)
        rio_profile_img = findViewById(R.id.rio_profile_img)
        ratingBar = findViewById(R.id.ratingBar)
        Abouttv = findViewById(com.cynenex.R.id.textView206)

        favourateicon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                changefavourate()
            }
        })

        findViewById<LinearLayout>(com.cynenex.R.id.rif_chat_linear).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Chat opens only after the plug-in is APPROVED. rioId and the stored rif_id
                // (default "0") are parsed with toInt(), which throws NumberFormatException on a
                // non-numeric value; a null rioId becomes "null" and fails to parse the same way.
                if(pluginStatusrequested){
                    val imagurl = "${BaseUrl.BASE_URL}api/assets/RIO/${rioId}/${rioId}.jpg"
                    val rifid = Preference.getPreferenceValue(applicationContext, "rif_id" ,"0")
                    val intentpath = Intent(this@RioProfileViewActivity, MessageActivity::class.java)
                            .putExtra("hisRID", rioId.toString().toInt())
                            .putExtra("myRID", rifid!!.toInt())
                            .putExtra("userid", rio_user_id.toString())
                            .putExtra("name", businessName)
                            .putExtra("image", imagurl)
                    startActivity(intentpath)
                }
            }
        })
    }

    /**
     * Confirming dismisses the dialog and resends the current lookupValue; from APPROVED that maps
     * to REJECTED in updatePluginRequest.
     */
    fun showUnplugAlert()
    {
        val viewGroup: ViewGroup? = findViewById(android.R.id.content)
        // Inflating with the content view as parent but attachToRoot false resolves the layout
        // params without adding the view; the dialog adds it through setView.
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.un_plug_alert_layout, viewGroup, false)
        val share_img = dialogView.findViewById<Button>(R.id.un_plug_confirm_btn)
        val user_name = dialogView.findViewById<TextView>(R.id.alert_dialog_name)
        user_name.text = businessName
        share_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog!!.dismiss()
                updatePluginRequest(lookupValue)
            }

        })
        val builder =
            android.app.AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        if (alertDialog != null)
        {
            alertDialog!!.show()
        }
    }

    /**
     * isfavouriteFlag false goes with the heart_red icon and true with favorite_icon, the same
     * pairing adapterData sets up. Only when the flag is false are favouritesId 0 and created_dttm
     * added to the request.
     */
    private fun changefavourate() {
        NotiUtils.showProgress(this, "Loading........")
        val favouritesRequest = JsonObject()
        if (!isfavouriteFlag) {
            favouritesRequest.addProperty("favouritesId", 0)
            favouritesRequest.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
        }
        val t0100Rio = JsonObject()
        t0100Rio.addProperty("rioId", rioId)
        val t0041Rif = JsonObject()
        t0041Rif.addProperty("rifId", Appcontroller.instance.rifId)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)

        favouritesRequest.add("t0100Rio", t0100Rio)
        favouritesRequest.add("t0041Rif", t0041Rif)
        favouritesRequest.add("t0040UserCreatedBy", t0040UserCreatedBy)

        BaseUrl.getApiService().saveRioFavourites(favouritesRequest).enqueue(object : Callback<FavouriteResponse?> {

            override fun onFailure(call: Call<FavouriteResponse?>, t: Throwable) {
                NotiUtils.stopProgress()
            }
            override fun onResponse(call: Call<FavouriteResponse?>, response: Response<FavouriteResponse?>) {
                NotiUtils.stopProgress()
                // The flag and icon flip only on an HTTP success carrying "Record saved
                // successfully"; other replies just stop the progress.
                if (response.isSuccessful) {
                    if(response.body()?.responseMessage == "Record saved successfully") {

                        if (isfavouriteFlag) {
                            isfavouriteFlag = false
                            favourateicon.setImageResource(R.drawable.heart_red)
                        } else {
                            isfavouriteFlag = true
                            favourateicon.setImageResource(R.drawable.favorite_icon)
                        }
                    }
                }
            }
        })
    }
    /**
     * Reads the launch extras. The profile image is loaded from imagePathLoder plus
     * "RIO/<rioId>/<rioId>.jpg", built from rioId, and the "imageurl" extra is only stored.
     */
    private fun adapterData() {
        imageurl = intent.getStringExtra("imageurl")
        rioId = intent.getStringExtra("rioId")
        isfavouriteFlag = intent.getBooleanExtra("favouriteFlag", false)
        val showflag = intent.getBooleanExtra("showflag", false)

        val path = "RIO/$rioId/$rioId.jpg"
        Picasso.get().load(Appcontroller.instance.imagePathLoder + path).placeholder(R.drawable.noimage).into(rio_profile_img)
        if(showflag){
            favourateicon.visibility = View.VISIBLE
        }
        else{
            favourateicon.visibility = View.GONE
        }

        // The stored flag is the inverse of the extra: favouriteFlag=true shows heart_red and sets
        // isfavouriteFlag false, which changefavourate then reads as the heart_red state.
        if (isfavouriteFlag) {
            favourateicon.setImageResource(R.drawable.heart_red)
            isfavouriteFlag = false
        } else {
            favourateicon.setImageResource(R.drawable.favorite_icon)
            isfavouriteFlag = true
        }
        // The profile header is requested only when the Intent carried a rioId.
        if (rioId != null) getprofieview(rioId!!)
    }

    /**
     * Sends rioId and the current rifId to profileview; the response is handled by
     * ProfileViewCallback, which receives this activity.
     */
    private fun getprofieview(rioId: String) {
        NotiUtils.showProgress(this, "")
        val profileViewModel = HashMap<String, Any>()
        profileViewModel["rioId"] = rioId
        profileViewModel["rifId"] = Appcontroller.instance.rifId

        Log.v("hashmap",profileViewModel.toString())
        BaseUrl.getApiService().profileview(profileViewModel).enqueue(ProfileViewCallback(this))
    }

    override fun onClick(v: View) {
       if(v.id == com.cynenex.R.id.plugin_card_request) {
           showPlugRequestAlert()
       }
    }

    /**
     * Every menu item, including the toolbar Up arrow enabled in onCreate, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Reached from the plug-in card and after a successful new plug-in request; it reuses the
     * alertDialog field, replacing any earlier dialog stored there.
     */
    fun showPlugRequestAlert()
    {
        val viewGroup: ViewGroup? = findViewById(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.plugin_request_sent_alert, viewGroup, false)
        val share_img = dialogView.findViewById<Button>(R.id.close_btn_alert)
        share_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog!!.dismiss()
            }

        })
        val builder =
            android.app.AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        if (alertDialog != null)
        {
            alertDialog!!.show()
        }
    }

    /**
     * Approve sends "yes", which becomes APPROVED, and Reject sends "no", which becomes REJECTED,
     * through updatePluginRequest.
     */
    private fun showAlertDialog()
    {
        CustomAlertUtils.showCustomDialog(this, R.drawable.tick, "Plugin Request" , "Respond to Plugin Request",
                "Approve", "Reject",true, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CustomAlertUtils.mdialog!!.dismiss()
                updatePluginRequest("yes")
            }
        }, object : View.OnClickListener{
            override fun onClick(p0: View?) {
                CustomAlertUtils.mdialog!!.dismiss()
                updatePluginRequest("no")
            }
        })
    }

    /**
     * Example: payDue "12.50" gives the message "You have due amount of $ 12.50 "; Pay dismisses
     * the dialog and starts the fee request.
     */
    fun noShowPayAlert(payDue : String)
    {
        CustomAlertUtils.showCustomDialog(this@RioProfileViewActivity, R.drawable.tick,"No Show Fee", "You have due amount of $ $payDue ", "Pay", null, false,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CustomAlertUtils.mdialog!!.dismiss()
                        startPaymentTransaction()
                    }
                },
                View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() })
    }

    /**
     * Asks getRifPlugFee for the current RIF's fee. A "Success" reply opens OfferPaymentActivity
     * with an empty offerId, the user id and the returned paypalUrl; any other reply is shown as a
     * toast. Non-2xx responses do nothing.
     */
    fun startPaymentTransaction()
    {
        val request = JsonObject()
        request.addProperty("rifId",Appcontroller.instance.rifId)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        request.add("t0040UserCreatedBy", t0040UserCreatedBy)
        request.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)

        BaseUrl.getApiService().getRifPlugFee(request).enqueue(object : Callback<OfferPaymentModel?>
        {
            override fun onResponse(call: Call<OfferPaymentModel?>, response: Response<OfferPaymentModel?>)
            {
                if (response.isSuccessful)
                {
                    if (response.body() != null && response.body()!!.responseMessage.equals("Success"))
                    {
                        startActivity(Intent( applicationContext, OfferPaymentActivity::class.java).putExtra("offerId", "").putExtra("user_Id", Appcontroller.instance.userId_2).putExtra("url", response.body()!!.paypalUrl))
                    }
                    else
                    {
                        Toast.makeText(this@RioProfileViewActivity, response.body()!!.responseMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun onFailure(call: Call<OfferPaymentModel?>, t: Throwable)
            {
                Toast.makeText(this@RioProfileViewActivity, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Kept in the companion so the value survives across activity instances; onResume checks it
     * after the payment screen returns.
     */
    companion object
    {
        var paymentTransactionSuccess : Int = 0
    }

    override fun onResume()
    {
        super.onResume()
        // Only the value 1 acts, and it is reset before the call so the status update runs once
        // for each time it is set.
        if (paymentTransactionSuccess != 0)
        {
            if (paymentTransactionSuccess == 1)
            {
                paymentTransactionSuccess = 0
                rifNoShowPaymentStatus()
            }
        }
    }

    /**
     * Marks the RIF's no-show transaction as COMPLETED under TRANSACTION_STATUS, then refreshes
     * the cached RIF profile on success.
     */
    fun rifNoShowPaymentStatus()
    {
        val request = JsonObject()
        val t0041Rif = JsonObject()
        t0041Rif.addProperty("rifId",Appcontroller.instance.rifId)
        request.add("t0041Rif",t0041Rif)

        val t0040UserUpdatedBy = JsonObject()
        t0040UserUpdatedBy.addProperty("user_Id",Appcontroller.instance.userId_2)
        request.add("t0040UserUpdatedBy",t0040UserUpdatedBy)

        request.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)

        val t0001_NoShowStatusObj = JsonObject()
        t0001_NoShowStatusObj.addProperty("lookupCode","TRANSACTION_STATUS")
        t0001_NoShowStatusObj.addProperty("lookupValue","COMPLETED")
        request.add("t0001_NoShowStatusObj",t0001_NoShowStatusObj)

        BaseUrl.getApiService().updateRifPaymentStatus(request).enqueue(object : Callback<OfferPaymentModel?>
        {
            override fun onResponse(call: Call<OfferPaymentModel?>, response: Response<OfferPaymentModel?>)
            {
                if (response.isSuccessful)
                {
                    // equals is case-sensitive, so this reply must be the lowercase "success",
                    // while startPaymentTransaction expects "Success".
                    if (response.body() != null && response.body()!!.responseMessage.equals("success"))
                    {
                        fetchRifData()
                    }
                    else
                    {
                        Toast.makeText(this@RioProfileViewActivity, response.body()!!.responseMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun onFailure(call: Call<OfferPaymentModel?>, t: Throwable)
            {
                Toast.makeText(this@RioProfileViewActivity, t.message, Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Refreshes the global RIF profile in Appcontroller.instance, whose fname and lname
     * updatePluginRequest later sends.
     */
    private fun fetchRifData() {

        NotiUtils.showProgress(this,"Fetching RIF Profile... Please Wait")
        val request = JsonObject()
        request.addProperty("rifId", Appcontroller.instance.rifId)
        BaseUrl.getApiService().fetchRifData(request).enqueue(object : Callback<RifProfileModel>{
            override fun onResponse(call: Call<RifProfileModel>, response: Response<RifProfileModel>) {
                val rifdiscoverlist = response.body()
                if (response.isSuccessful) {
                    NotiUtils.stopProgress()
                    // get(0) needs a non-empty list, and rifId!! throws if the first profile has
                    // no rifId.
                    Appcontroller.instance.rifProfileObj = rifdiscoverlist?.get(0)
                    Appcontroller.instance.cynenexId = rifdiscoverlist?.get(0)?.userObj?.accountId
                    Appcontroller.instance.rifId = rifdiscoverlist?.get(0)?.rifId!!
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@RioProfileViewActivity,"No Record Found",Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<RifProfileModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RioProfileViewActivity,"Error is ${t.localizedMessage}",Toast.LENGTH_SHORT).show()
            }
        })

    }
    /**
     * Records one view of this rioId by the current RIF; viewsId 0 and the same current timestamp
     * fill every date field. The reply is only logged.
     */
    private fun updateViewCount()
    {

        val responseObj = JsonObject()
        responseObj.addProperty("viewsId",0)
        responseObj.addProperty("viewedDttm",Appcontroller.instance.currentTimestamp)
        responseObj.addProperty("viewedBy","RIF")
        responseObj.addProperty("createdDttm",Appcontroller.instance.currentTimestamp)
        responseObj.addProperty("updatedDttm",Appcontroller.instance.currentTimestamp)

        val rio_update = JsonObject()
        rio_update.addProperty("rioId", rioId)
        responseObj.add("t0100RioObj", rio_update)

        val rif_update = JsonObject()
        rif_update.addProperty("rifId", Appcontroller.instance.rifId)
        responseObj.add("viewedByRifId", rif_update)


        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        responseObj.add("t0040UserCreatedBy", t0040UserCreatedBy)

        val t0040UserUpdatedBy = JsonObject()
        t0040UserUpdatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        responseObj.add("t0040UserUpdatedBy", t0040UserUpdatedBy)

        BaseUrl.getApiService().updateCount(responseObj).enqueue(object : Callback<CountModel?> {

            override fun onResponse(call: Call<CountModel?>, response: Response<CountModel?>) {

                Log.e("", response.body().toString())
            }

            override fun onFailure(call: Call<CountModel?>, t: Throwable) {
                Log.v("pluginclickview",t.toString())

                Toast.makeText(applicationContext, "Status check request error", Toast.LENGTH_SHORT).show()
            }
        })
    }
    /**
     * Same view record as updateViewCount, but marked FOODIE with foodieId under viewedByFoodieId,
     * on the same updateCount endpoint.
     */
    private fun foodieUpdateCount()
    {
        val responseObj = JsonObject()
        responseObj.addProperty("viewsId",0)
        responseObj.addProperty("viewedDttm",Appcontroller.instance.currentTimestamp)
        responseObj.addProperty("viewedBy","FOODIE")
        responseObj.addProperty("createdDttm",Appcontroller.instance.currentTimestamp)
        responseObj.addProperty("updatedDttm",Appcontroller.instance.currentTimestamp)

        val rio_update = JsonObject()
        rio_update.addProperty("rioId", rioId)
        responseObj.add("t0100RioObj", rio_update)

        val rif_update = JsonObject()
        rif_update.addProperty("foodieId", Appcontroller.instance.foodieId)
        responseObj.add("viewedByFoodieId", rif_update)


        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        responseObj.add("t0040UserCreatedBy", t0040UserCreatedBy)

        val t0040UserUpdatedBy = JsonObject()
        t0040UserUpdatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        responseObj.add("t0040UserUpdatedBy", t0040UserUpdatedBy)

        BaseUrl.getApiService().updateCount(responseObj).enqueue(object : Callback<CountModel?> {

            override fun onResponse(call: Call<CountModel?>, response: Response<CountModel?>) {

                Log.e("", response.body().toString())
            }

            override fun onFailure(call: Call<CountModel?>, t: Throwable) {
                Log.v("pluginclickview",t.toString())

                Toast.makeText(applicationContext, "Status check request error", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
