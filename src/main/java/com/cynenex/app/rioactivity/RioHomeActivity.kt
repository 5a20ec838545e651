/*
 * Runs the home screen behind a bottom navigation bar for RIO, RIF and foodie accounts and for
 * signed-out users, whose user id is "0". onCreate first turns the launch intent's extras into a
 * JSONObject and routes chat pushes to MessageActivity and other pushes to the notifications tab.
 * It then wires the bar to the nav host and loads the profile for the stored account type into the
 * Appcontroller singleton. Each onResume starts a Play Store version check, refreshes the
 * notification badge and restarts the task after a language change. A disabled account starts a
 * chain that runs in order: server logout, removal of this device's FCM token from a
 * comma-separated list in Firebase Realtime Database, then clearing of stored ids and a fresh
 * start of this activity.
 */
package com.cynenex.app.rioactivity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.fxn.pix.Pix
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LogoutModel
import com.cynenex.app.model.mainModel.FoodieProfileModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.model.rioModel.RioUserModel
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rioactivity.GlobalInterface.ImageCroperInterface
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.rioactivity.rioprofile.ImageCropSheet
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.interfaces.FoodieVideoUpload
import com.cynenex.app.uidesign.Login
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.ui.story.VideoInterface
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.io.File

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.VideoPlayerFragment

class RioHomeActivity : BaseActivity(), NavController.OnDestinationChangedListener,
    ImageCroperInterface {
    /**
     * The bottom bar found in onCreate; badge updates and the delayed switch to the notifications
     * tab dereference it with !!, so both expect the layout to provide it.
     */
    var bottom_nav_foodie: BottomNavigationView? = null
    var image_view_add_icon: ImageView? = null
    var rioId1: String? = null
    /**
     * Set to true just before this screen opens another activity.
     */
    var yesResume = false
    lateinit var moduleName1: String
    /**
     * Holds the profile-update dialog built in showProfileUpdateDialog so its two button handlers
     * can dismiss it.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Back-press latch: while false the next press only arms it, and once true the next press
     * exits the app.
     */
    var first = false
    lateinit var videoUrlLis: List<String>
    /**
     * Opens the chat screen for a chat push. senderId must look like "<user>###<number>": for
     * "abc###42" the extras become userid "abc" and hisRID 42, and the avatar is BASE_URL plus an
     * assets path with 42 as both folder and file name. A stored type of "RIO" reads the own id
     * from rio_id and takes the avatar from the RIF assets folder; every other type reads rif_id
     * and the RIO folder. A null json, a senderId without "###", a non-numeric id part or a
     * missing senderName or archivedBy key throws.
     */
    private fun pageRedirectionToChat(json: JSONObject?) {
        // The stored account type decides which side of the conversation this user is on; the
        // default "0" falls to the else branch.
        if (Preference.getPreferenceValue(applicationContext, "type", "0").equals("RIO")) {
            val senderid = json!!.getString("senderId")
            val spiltsenderid = senderid.split("###")
            val image = BaseUrl.BASE_URL + "api/cynenexAssets/RIF/" + spiltsenderid[1] + "/" + spiltsenderid[1] + ".jpg"
            val myId = Preference.getPreferenceValue(applicationContext, "rio_id", "0")
            val name = json.getString("senderName")
            val archivedBy = json.getString("archivedBy")
            startActivity(
                Intent(this, MessageActivity::class.java)
                    .putExtra("archivedBy", archivedBy)
                    .putExtra("hisRID", spiltsenderid[1].toInt())
                    .putExtra("myRID", myId!!.toInt())
                    .putExtra("userid", spiltsenderid[0].toString())
                    .putExtra("name", name)
                    .putExtra("image", image)
            )
        } else {
            val senderid = json!!.getString("senderId")
            val spiltsenderid = senderid.split("###")
            val image = BaseUrl.BASE_URL + "api/cynenexAssets/RIO/" + spiltsenderid[1] + "/" + spiltsenderid[1] + ".jpg"
            val myId = Preference.getPreferenceValue(applicationContext, "rif_id", "0")
            val name = json.getString("senderName")
            val archivedBy = json.getString("archivedBy")
            startActivity(
                Intent(this, MessageActivity::class.java)
                    .putExtra("archivedBy", archivedBy)
                    .putExtra("hisRID", spiltsenderid[1].toInt())
                    .putExtra("myRID", myId!!.toInt())
                    .putExtra("userid", spiltsenderid[0].toString())
                    .putExtra("name", name)
                    .putExtra("image", image)
            )
        }
    }

    /**
     * Runs when a live instance gets a new intent. The super call and the logs use getIntent(),
     * the intent this activity already holds, while the routing below reads the extras of the
     * intent passed in; a null intent throws at the !!.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(getIntent())
        Log.d("onNewIntent", "GetIntente called" + getIntent().toString())
        Log.d("onNewIntent", "" +
                " caleld GetIntente" + getIntent().toString() +
                " this.intent.hasExtra(\"from\"):" + getIntent().hasExtra("from") +
                "this.intent.hasExtra(\"jsondata\"): " + getIntent().hasExtra("jsondata")
        )
        val extras = intent!!.extras
        if (extras != null) {
            // Each extra becomes a JSON entry through JSONObject.wrap; a value wrap cannot convert
            // comes back null, and put with null removes the key, so such extras are left out,
            // while a JSONException skips only that key.
            val jsonobj = JSONObject()
            for (key in extras.keySet()) {
                try {
                    // JSONObject.wrap exists from API 19 on; below that no key is copied, and the
                    // empty object ends in the notification branch, which then does nothing
                    // because "body" is missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        jsonobj.put(key, JSONObject.wrap(extras[key]))
                    }
                } catch (e: JSONException) {

                }

            }
            // withJsonData merges the nested "jsondata" keys into jsonobj itself, so the chat
            // branch also finds a senderId that arrived only inside the nested payload; without
            // "fcm" the push is handled as a plain notification.
            if(withJsonData(jsonobj).has("fcm"))
            {
                pageRedirectionToChat(jsonobj)
            }
            else{
                pageRedirectionFromPN(null,jsonobj)
            }
        }
    }
    /**
     * Routes the launch intent of this activity, read through getIntent(), the same way
     * onNewIntent routes a later one; onCreate calls it before the bottom bar is looked up.
     */
    fun  getBundleIntentTask(mintent: Intent?)
    {
        val bundle = intent.extras
        if (bundle != null) {
            val json = JSONObject()
            for (key in bundle.keySet()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        json.put(key, JSONObject.wrap(bundle[key]))
                    }
                } catch (e: JSONException) {
                }
            }
            // A chat push opens MessageActivity at once; anything else goes through
            // pageRedirectionFromPN, whose tab switch is posted with a delay and so runs after
            // onCreate has assigned bottom_nav_foodie.
            if (withJsonData(json).has("fcm")) {
                pageRedirectionToChat(json)
            } else {
                pageRedirectionFromPN(getIntent(), json)
            }
        } else {
            if (getIntent().hasExtra("from") && getIntent().hasExtra("jsondata")) {
                val bundle = intent.extras
                if (bundle != null) {
                    val json = JSONObject()
                    for (key in bundle.keySet()) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                json.put(key, JSONObject.wrap(bundle[key]))
                            }
                        } catch (e: JSONException) {
                        }
                    }
                    if (json.has("fcm")) {
                        pageRedirectionToChat(json)
                    } else {
                        pageRedirectionFromPN(getIntent(), json)
                    }
                }
            }
        }
    }

    /**
     * A notification posted by MyFirebaseMessagingService nests the push's data as a JSON string
     * under "jsondata"; its keys ("fcm", "body", the chat's sender) join the top-level ones, which
     * other senders use and which win.
     */
    private fun withJsonData(json: JSONObject): JSONObject {
        // When "jsondata" is missing or is not the text of a JSON object, parsing throws and the
        // input comes back unchanged.
        val nested = try { JSONObject(json.optString("jsondata")) } catch (e: JSONException) { return json }
        // Nested keys only fill gaps: with top-level body "A" and nested body "B" plus fcm "1",
        // body stays "A" and fcm "1" is added. The object is changed in place, so the caller's own
        // reference sees the merged keys too.
        for (key in nested.keys()) if (!json.has(key)) json.put(key, nested.get(key))
        return json
    }

    /**
     * Handles a push that is not a chat message by switching to the notifications tab when it
     * carries a "body"; the intent is only logged.
     */
    private fun pageRedirectionFromPN(mintent: Intent?, json: JSONObject) {
        Log.d(
            "REdirectionText", mintent?.getStringExtra("jsondata")
                    + " " + mintent?.getStringExtra("from") + " " + json
        )
        try {
            // getString throws JSONException for a missing key rather than returning null, so a
            // push without "body" lands in the empty catch and nothing is opened.
            if (json.getString("body") != null) {
                redirectToNotification()
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Selects the notifications tab after 600 ms on the looper of the calling thread, the main
     * thread in both routing paths. Because setupWithNavController links the bar to the
     * NavController, setting selectedItemId also navigates to the matching destination.
     */
    fun redirectToNotification() {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                bottom_nav_foodie!!.selectedItemId = R.id.bottom_rio_notification
            }
        }, 600)
    }
    /**
     * Builds the screen in a fixed order: launch-intent routing, bottom bar and navigation wiring,
     * the add button, then profile loading chosen by login state and account type, and last the
     * my_offer_enable_menu redirect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_home_activity_layout)
        videoUrlLis = arrayListOf()
        first=false
        // Clears the shared cropped-image receiver so a listener from an earlier instance gets no
        // images until one is registered again.
        foodieVideoUpload=null
        getBundleIntentTask(intent)
        VideoPlayerFragment.setYesProfileVideoPlay(false)
        bottom_nav_foodie = findViewById(R.id.bottom_nav_foodie)
        val navController =
            findNavController(R.id.nav_host_fragment)
        // setupWithNavController maps each menu item id to the navigation destination with the
        // same id, so ids such as bottom_rio_notification must match destinations in the graph for
        // tab switches to navigate.
        if (bottom_nav_foodie != null)
            bottom_nav_foodie!!.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(this)
        image_view_add_icon=findViewById(R.id.image_view_add_icon)
        VideoPlayerFragment.setYesProfileVideoPlay(false)
        // A user id of "0" marks a signed-out user: the add button then finishes this screen and
        // opens Login, while a signed-in user goes to video upload with this screen kept.
        image_view_add_icon?.setOnClickListener {
            val checkUser=Appcontroller.getInstance().getUserId_2()!!
            if(checkUser=="0"){
                yesResume =true
                finish()
                startActivity(Intent(applicationContext,Login::class.java))
            }else{
                yesResume =true
                startActivity(Intent(applicationContext,VideoUploadActivity::class.java))
            }
        }
        val checkUserLogin=Appcontroller.getInstance().getUserId_2()!!
        // Signed-out users see the profile icon on the menu tab; signed-in users get the menu icon
        // and their profile data loaded into Appcontroller.
        if(checkUserLogin=="0"){
            val notificationBottomNavigationItemView = bottom_nav_foodie?.menu
            val menuItem=notificationBottomNavigationItemView?.findItem(R.id.bottom_rio_menu)
            if(menuItem!=null) {
                menuItem.setIcon(R.drawable.profile_bottom)
            }
        }else {
            val notificationBottomNavigationItemView = bottom_nav_foodie?.menu
            val menuItem=notificationBottomNavigationItemView?.findItem(R.id.bottom_rio_menu)
            if(menuItem!=null) {
                menuItem.setIcon(R.drawable.menu)
            }
            // RIF and RIO accounts load their own profile plus the basic user record; any other
            // type is loaded as a foodie and keeps the profile icon. getType()!! throws if no type
            // is stored.
            val type = Appcontroller.getInstance().getType()!!
            if (type.equals("RIF")) {
                fetchRifData()
                // The flag is cleared before the dialog shows, so one request yields one dialog
                // even if the activity is created again.
                if(isffirstProfileUpdate)
                {
                    isffirstProfileUpdate=false
                    showProfileUpdateDialog()
                }
                    fetchUserData()
            }
            else if (type.equals("RIO")) {
                fetchRioProfileData()
                if(isffirstProfileUpdate)
                {
                    isffirstProfileUpdate=false
                    showProfileUpdateDialog()
                }
                fetchUserData()
            } else {
                getFoodieProfileData()
                val notificationBottomNavigationItemView = bottom_nav_foodie?.menu
                val menuItem=notificationBottomNavigationItemView?.findItem(R.id.bottom_rio_menu)
                if(menuItem!=null) {
                    menuItem.setIcon(R.drawable.profile_bottom)
                }
            }
        }
        // With my_offer_enable_menu set, a signed-out user is sent to Login and this screen
        // finishes; a signed-in RIF account stays on the starting tab, and every other type is
        // moved to the menu tab at once.
        if (my_offer_enable_menu) {
            val checkUserLoginData=Appcontroller.getInstance().getUserId_2()!!
            if(checkUserLoginData=="0"){
                yesResume=true
                startActivity(
                    Intent(
                        applicationContext,
                        Login::class.java
                    )
                )
                finish()
            }else{
                val checkUserLoginData=Appcontroller.getInstance().getUserId_2()!!
                if(checkUserLoginData=="0"){
                    yesResume=true
                    startActivity(
                        Intent(
                            applicationContext,
                            Login::class.java
                        )
                    )
                    finish()
                }
                else {
                    val type = Appcontroller.getInstance().getType()!!
                    if (type.equals("RIF")) {
                        yesResume = true
                    } else {
                        bottom_nav_foodie?.selectedItemId = R.id.bottom_rio_menu
                    }
                }
            }
        }
    }

    /**
     * Shows a prompt to complete the profile. The layout is inflated against the content view
     * without attaching, so its root layout params resolve; both buttons dismiss the dialog, and
     * the upgrade button opens the RIF profile editor for RIF accounts and the RIO one for every
     * other type.
     */
    fun showProfileUpdateDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.show_profile_update_alert, viewGroup, false)
        val upgrade_profile_information=dialogView.findViewById<Button>(R.id.upgrade_profile_information)
        val cancel_alert_text=dialogView.findViewById<TextView>(R.id.cancel_alert_text)
        cancel_alert_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                alertDialog!!.dismiss()
            }

        })
        upgrade_profile_information.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                alertDialog!!.dismiss()
                val type=Appcontroller.getInstance().getType()!!
                if (type.equals("RIF")) {
                    yesResume=true
                    startActivity(Intent(this@RioHomeActivity,RifProfileUpdateActivity::class.java))
                }else{
                    yesResume=true
                    startActivity(Intent(this@RioHomeActivity,RioProfileUpdateActivity::class.java))
                }
            }

        })
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        // The click handlers read alertDialog when clicked, not when created, so assigning it
        // here, after the handlers, still gives them this dialog.
        alertDialog = builder.create()
        if (alertDialog != null) {
            alertDialog!!.show()
        }
    }

    /**
     * Posts the user id and copies the first returned record's first name, last name, email and
     * date of birth into Appcontroller. The body is indexed at 0, so an empty list throws. Gender
     * is only written when present, leaving any earlier value in place otherwise.
     */
    fun fetchUserData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        NotiUtils.showHomeProgress(this, "Fetching RIO Profile... Please Wait")
        BaseUrl.getApiService()!!.getUserInformation(jsonObject).enqueue(object : Callback<RioUserModel> {
            override fun onResponse(
                call: Call<RioUserModel>,
                response: Response<RioUserModel>
            ) {
                // A reply arriving while the activity is finishing only stops the progress
                // indicator and stores nothing.
                if(this@RioHomeActivity.isFinishing)
                {
                    NotiUtils.stopHomeProgress()
                    return
                }
                NotiUtils.stopHomeProgress()
                if (response.body() != null) {
                    val userModel = response.body()
                    Appcontroller.getInstance().setFirstName(userModel!![0].firstName)
                    Appcontroller.getInstance().setLastName(userModel[0].lastName)
                    Appcontroller.getInstance().setEmailId(userModel[0].email)
                    var dob = userModel[0].dob
                    Appcontroller.getInstance().setDateOfBirth(userModel[0].dob)
                    if (userModel[0].gender != null) {
                        Appcontroller.getInstance().setGender(userModel[0].gender)
                    }
                }
            }

            override fun onFailure(call: Call<RioUserModel>, t: Throwable) {
                Toast.makeText(
                    applicationContext,
                    "Restaurant profile  error",
                    Toast.LENGTH_SHORT
                ).show()
                NotiUtils.stopHomeProgress()
            }
        })
    }

    /**
     * Loads the RIO profile for the stored rioId and keeps its first entry in Appcontroller, along
     * with its id text and rioId. If the list or its first entry is null, cynenexId.toString()
     * stores the text "null" and the rioId!! that follows throws.
     */
    private fun fetchRioProfileData() {
        rioId1 = Appcontroller.getInstance().getRioId()
        NotiUtils.showHomeProgress(this, "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.getInstance().getRioId())
        BaseUrl.getApiService().fetchRioUserNew(jsonObject)
            .enqueue(object : Callback<RioProfileModel> {
                override fun onResponse(
                    call: Call<RioProfileModel>,
                    response: Response<RioProfileModel>
                ) {
                    val rioProfileModel = response.body()
                    if(this@RioHomeActivity.isFinishing)
                    {
                        NotiUtils.stopHomeProgress()
                    }
                    NotiUtils.stopHomeProgress()
                    // isSuccessful only checks for an HTTP 2xx status; any other status shows "No
                    // Record Found" and stores nothing.
                    if (response.isSuccessful) {
                        NotiUtils.stopHomeProgress()
                        Appcontroller.getInstance().setRioProfileObj(rioProfileModel?.get(0))
                        Appcontroller.getInstance().setCynenexId(rioProfileModel?.get(0)?.cynenexId.toString())
                        Appcontroller.getInstance().setRioId(rioProfileModel?.get(0)?.rioId!!)
                    } else {
                        if(this@RioHomeActivity.isFinishing)
                        {

                            NotiUtils.stopHomeProgress()
                        }
                        Toast.makeText(
                            this@RioHomeActivity,
                            "No Record Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<RioProfileModel>, t: Throwable) {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@RioHomeActivity,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Same flow for a RIF account, keyed by rifId; the id stored with setCynenexId here comes from
     * the nested userObj.accountId.
     */
    private fun fetchRifData() {
        NotiUtils.showHomeProgress(this, "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("rifId", Appcontroller.getInstance().getRifId())
        BaseUrl.getApiService().fetchRifData(jsonObject)
            .enqueue(object : Callback<RifProfileModel> {
                override fun onResponse(
                    call: Call<RifProfileModel>,
                    response: Response<RifProfileModel>
                ) {
                    val rifProfileModel = response.body()
                    if (response.isSuccessful) {
                        NotiUtils.stopHomeProgress()
                        Appcontroller.getInstance().setRifProfileObj(rifProfileModel?.get(0))
                        Appcontroller.getInstance().setCynenexId(rifProfileModel?.get(0)?.userObj?.accountId)
                        Appcontroller.getInstance().setRifId(rifProfileModel?.get(0)?.rifId!!)
                       } else {
                        NotiUtils.stopHomeProgress()
                        Toast.makeText(
                            this@RioHomeActivity,
                            "No Record Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                override fun onFailure(call: Call<RifProfileModel>, t: Throwable) {
                    NotiUtils.stopHomeProgress()
                    NotiUtils.stopHomeProgress()

                    Toast.makeText(
                        this@RioHomeActivity,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Asks the server for the notification count and the account status, keyed by user id plus
     * rioId or rifId for those account types. With responseMessage "success", a false userStatus
     * raises a dialog whose OK button starts logoutFunctionality, and the count then drives the
     * badge on the notifications tab.
     */
    private fun fetchNotificationData() {
        val jsonObject = JsonObject()
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            jsonObject.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
            jsonObject.addProperty("rioId", Appcontroller.getInstance().getRioId())

        } else if (Appcontroller.getInstance().getType().equals("RIF")) {
            jsonObject.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
            jsonObject.addProperty("rifId", Appcontroller.getInstance().getRifId())

        } else {
            // A foodie has notifications too; without its user id the server reads the account as disabled.
            jsonObject.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        }
        BaseUrl.getApiService().getNotificationCount(jsonObject)
            .enqueue(object : Callback<NotificationHomeModel> {
                override fun onResponse(
                    call: Call<NotificationHomeModel>,
                    response: Response<NotificationHomeModel>
                ) {
                    NotiUtils.stopHomeProgress()
                    if (response.isSuccessful) {
                        // The check is case-sensitive, and !! on the body throws for a 2xx reply
                        // without one; any other message leaves the badge as it was.
                        if (response.body()!!.responseMessage.equals("success")) {
                            if (!response.body()!!.userStatus) {
                                CustomAlertUtils.showCustomDialog(this@RioHomeActivity,
                                    R.drawable.tick,
                                    "Error",
                                    "Your Account is Disabled",
                                    getString(R.string.ok),
                                    null,
                                    false,
                                    object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            CustomAlertUtils.mdialog!!.dismiss()
                                            logoutFunctionality()
                                        }

                                    }, object : View.OnClickListener {
                                        override fun onClick(v: View?) {

                                        }

                                    })
                            }
                            // A count of 0 removes the badge; a count such as 3 replaces any
                            // existing badge with a new one for "3".
                            if (response.body()!!.notificationCount == 0) {
                                removeBadge(bottom_nav_foodie!!, R.id.bottom_rio_notification)
                            } else {
                                showBadge(
                                    this@RioHomeActivity,
                                    bottom_nav_foodie!!,
                                    R.id.bottom_rio_notification,
                                    response.body()!!.notificationCount.toString()
                                )
                            }
                        }

                    } else {
                        Toast.makeText(this@RioHomeActivity, "No Data Found", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFailure(call: Call<NotificationHomeModel>, t: Throwable) {
                    //Dismiss Progress Bar
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@RioHomeActivity,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Loads the foodie profile for the stored foodieId and keeps the first foodieList entry, its
     * userObj.accountId, and its foodieId as text in Appcontroller. A 2xx reply with a null body
     * or an empty list throws.
     */
    private fun getFoodieProfileData() {
        NotiUtils.showHomeProgress(this, "Fetching Foodie Profile... Please Wait")
        val jsonObject = JsonObject()
        jsonObject.addProperty("foodieId", Appcontroller.getInstance().getFoodieId())
        BaseUrl.getApiService()!!.getFoodieProfileData(jsonObject)
            .enqueue(object : Callback<FoodieProfileModel> {
                override fun onResponse(
                    call: Call<FoodieProfileModel>, response: Response<FoodieProfileModel>
                ) {
                    val foodieProfileModel = response?.body()
                    if (response.isSuccessful) {
                        NotiUtils.stopHomeProgress()
                        Appcontroller.getInstance()
                            .setFoodieProfileObj(foodieProfileModel!!.foodieList.get(0))
                        Appcontroller.getInstance()
                            .setCynenexId(foodieProfileModel!!.foodieList.get(0).userObj?.accountId)
                        Appcontroller.getInstance()
                            .setFoodieId(foodieProfileModel!!.foodieList.get(0).foodieId.toString())

                    } else {
                        NotiUtils.stopHomeProgress()
                        Toast.makeText(
                            this@RioHomeActivity,
                            "No Record Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<FoodieProfileModel>, t: Throwable) {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@RioHomeActivity,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Runs after onCreate and on each return to this screen. Each pass starts a fresh checkVersion
     * task, since an AsyncTask instance can run only once, and errors from starting it are
     * swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
         checkVersion().execute()
        }catch (e:Exception)
        {

        }
        // An empty type, as logout leaves it, skips the badge request; a null type throws here.
        if (Appcontroller.getInstance().getType()!!.length > 0) {
            fetchNotificationData()
        }
        VideoPlayerFragment.setYesProfileVideoPlay(false)

        // A language change restarts the whole task with this activity's own intent so the new
        // language resources load; the flag is cleared first so the restarted screen does not
        // restart again.
        if (hasLanguageChanged) {
            hasLanguageChanged = false
            finishAffinity()
            startActivity(
                intent
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
    /**
     * super is not called, so the first press only arms the latch and stays on screen; the next
     * press finishes and ends the process with System.exit(0).
     */
    override fun onBackPressed() {
        if (first) {
            finish()
            System.exit(0)
            return
        } else {
            first = true
        }
    }
    override fun onCancelled() {

    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
    }

    /**
     * Shared by every instance for the life of the process, so values set before this activity
     * starts are seen by its onCreate and onResume.
     */
    companion object {
        var my_offer_enable_menu = false
        var hasLanguageChanged = false
        var videoInterface: VideoInterface? = null
        /**
         * Receiver for cropped images from onImageCropped; onCreate sets it to null.
         */
        var foodieVideoUpload: FoodieVideoUpload? = null
        /**
         * Read once in onCreate for signed-in RIF and RIO accounts, which reset it and show the
         * profile-update dialog.
         */
        var isffirstProfileUpdate: Boolean = false
    }

    //PIX IMAGE
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 200 carries Pix's list of picked file paths; the first
        // is turned into a file Uri and shown in ImageCropSheet, which gets this activity as its
        // second argument. A missing list throws at the !!, and an empty one at get(0).
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            val returnValue = data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            val imagePath: String = returnValue!!.get(0)
            var imageUri = Uri.fromFile(File(imagePath))
            if (imageUri != null) {
                val cropImage = imageUri?.let { ImageCropSheet(it, this) }
                cropImage!!.show(supportFragmentManager, cropImage.getTag())
            }
        }
    }

    /**
     * The cropped bitmap goes to the registered upload receiver; with none registered it is
     * dropped.
     */
    override fun onImageCropped(map: Bitmap) {
        if (foodieVideoUpload != null)
            foodieVideoUpload!!.uploadFoodieImage(map)
    }

    //BAdge Visibilty
    fun showBadge(
        context: Context,
        bottomNavigationView: BottomNavigationView,
        itemId: Int,
        value: String
    ) {
        // The old badge is removed first so repeated counts replace it instead of stacking views;
        // the new one is added as an extra child of the item view, which removeBadge relies on.
        removeBadge(bottomNavigationView, itemId)
        val itemView: BottomNavigationItemView = bottomNavigationView.findViewById(itemId)

        val badge = LayoutInflater.from(context)
            .inflate(R.layout.layout_news_badge, bottomNavigationView, false)


        itemView.addView(badge)
    }
    /**
     * Treats a third child of the item view as the badge showBadge added and removes it; with any
     * other child count nothing changes.
     */
    fun removeBadge(bottomNavigationView: BottomNavigationView, itemId: Int) {
        val itemView: BottomNavigationItemView = bottomNavigationView.findViewById(itemId)
        if (itemView.childCount == 3) {
            itemView.removeViewAt(2)
        }
    }
    /**
     * First step of logout: posts the user id nested under t0040_UserObj with the stored
     * loginHistoryId, a timestamp and the module name. Only a responseMessage equal to "Success",
     * compared case-sensitively and false for null, moves on to clearing this device's token in
     * Firebase; any other reply or a network failure stops the progress and shows the failure
     * toast, leaving the user signed in.
     */
    fun logoutFunctionality() {

        NotiUtils.showProgress(this, "Loading........")
        val jsonObject = JsonObject()
        val userobjId = JsonObject()
        userobjId.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        jsonObject.add("t0040_UserObj", userobjId)
        jsonObject.addProperty(
            "loginHistoryId", Preference.getPreferenceValue(
                this,
                "loginHistoryId", "0"
            )
        )
        jsonObject.addProperty("logoutDateTime", Appcontroller.getInstance().getCurrentTimestamp())
        jsonObject.addProperty("moduleName", "LOGOUT")
        BaseUrl.getApiService()!!.logout(jsonObject)
            .enqueue(object : Callback<LogoutModel> {
                override fun onResponse(
                    call: Call<LogoutModel>, response: Response<LogoutModel>
                ) {
                    if (response.isSuccessful) {
                        val mainModel = response.body()
                        if (mainModel?.responseMessage.equals("Success")) {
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

    private fun showLogoutFailed() {
        NotiUtils.stopProgress()
        Toast.makeText(this, "Something went Wrong. please try again later", Toast.LENGTH_LONG).show()
    }

    /**
     * Reads the fcmToken value once at Users/<user_id>/MyUsers/<id>, where the id is rio_id for a
     * RIO type and rif_id for every other type, then hands it to doLougoutTask. A missing node
     * passes an empty string, which goes straight to logout; a read error or a failed conversion
     * to String stops the progress and keeps the user signed in.
     */
    private fun getExistingFirebaseToken() {
        var firebaseInstance: DatabaseReference? = null
        val userId = Preference.getPreferenceValue(
            this,
            "user_id", "0"
        )
        val rioId = Preference.getPreferenceValue(
            this,
            "rio_id", "0"
        )
        val type = Preference.getPreferenceValue(
            this,
            "type", "0"
        )
        val rifId = Preference.getPreferenceValue(
            this,
            "rif_id", "0"
        )
        if (type.equals("RIO")) {
            firebaseInstance = FirebaseDatabase.getInstance()
                .getReference("Users").child("" + userId)
                .child("MyUsers").child(rioId.toString())
        } else {
            firebaseInstance = FirebaseDatabase.getInstance()
                .getReference("Users").child("" + userId)
                .child("MyUsers").child(rifId.toString())
        }
        firebaseInstance.child("fcmToken").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    try {
                        val customerIdExisting = dataSnapshot.getValue(String::class.java)
                        val existingtokenString: String = customerIdExisting!!
                        Log.d("FcmTokendata", "existingtokenString"+existingtokenString.toString())
                        doLougoutTask(existingtokenString)
                    } catch (e: Exception) {
                        Log.d("FcmToken exception", e.toString())
                        NotiUtils.stopProgress()
                    }
                } else {
                    doLougoutTask("")
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TEssds", "databaseError" + databaseError)
                Log.d("FcmToken databaseError", databaseError.toString())
                NotiUtils.stopProgress()

            }
        })
    }

    // Removes this device's FCM token from the stored token list before logging out
    private fun doLougoutTask(existingtokenString: String) {
        // Builds the same Users/<user_id>/MyUsers/<id> reference as getExistingFirebaseToken so
        // the write goes to the node just read.
        var firebaseInstance: DatabaseReference? = null
        val type = Preference.getPreferenceValue(
            this,
            "type", "0"
        )
        if (type.equals("RIO")) {
            firebaseInstance = FirebaseDatabase.getInstance()
                .getReference("Users").child(
                    "" + Preference.getPreferenceValue(
                        this,
                        "user_id", "0"
                    )
                ).child("MyUsers")
                .child(
                    Preference.getPreferenceValue(
                        this,
                        "rio_id", "0"
                    ).toString()
                )
        } else {
            firebaseInstance = FirebaseDatabase.getInstance()
                .getReference("Users").child(
                    "" + Preference.getPreferenceValue(
                        this,
                        "user_id", "0"
                    )
                ).child("MyUsers")
                .child(
                    Preference.getPreferenceValue(
                        this,
                        "rif_id", "0"
                    ).toString()
                )
        }
        // The stored value is a list joined with ", ": for "t1, t2, t3" and a device token "t2",
        // the list becomes [t1, t2, t3], loses t2, and the rest is passed to arrayToString with
        // the same separator before being written back. Only the device token is trimmed; list
        // entries are compared as the split leaves them.
        val stringList = ArrayList<String>()
        if (!existingtokenString.isNullOrEmpty()) {
            val mystringCut = existingtokenString.split(", ").size
            for (i in 0..mystringCut - 1) {
                stringList.add(existingtokenString.split(", ").get(i).toString())
            }
            Log.d("FcmTokenized", ""+"result list"+stringList)

            // When the device token is not in the list, nothing is written and logout goes ahead;
            // getFcmToken()!! throws if no token is stored.
            if (stringList.size > 0 && (stringList.contains(
                    AppPreference(this).getFcmToken()!!.trim() ) ||
                        existingtokenString.equals(AppPreference(this).getFcmToken()!!.trim()))) {
                Log.d("FcmTokenized", ""+"result list befoe remove"+stringList)
                stringList.remove(AppPreference(this).getFcmToken()!!.trim())
                Log.d("FcmTokenized", ""+"result list after remove"+stringList)
                var stringValue = Appcontroller.getInstance().arrayToString(stringList,", ")
                firebaseInstance.child("fcmToken").setValue(stringValue)
                    .addOnCompleteListener(object : OnCompleteListener<Void>{
                    override fun onComplete(task: Task<Void>) {
                      // Only a successful write continues to logout; otherwise progress stops and
                      // the user stays signed in.
                      if(task.isSuccessful)
                      {
                          logout()
                      }  else
                      {
                          NotiUtils.stopProgress()
                          Toast.makeText(
                              this@RioHomeActivity,
                              "Something went Wrong. please try again later",
                              Toast.LENGTH_LONG
                          ).show()
                      }
                    }

                }).addOnFailureListener(this, object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@RioHomeActivity,
                            "" + e.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            } else {
                logout()
            }
        } else {
            logout()
        }

    }

    /**
     * Clears the session: rio_id, rif_id and user_id are set back to "0" in Preference and the ids
     * in Appcontroller, the type becomes empty, the FCM registration token is deleted, and the
     * language is reset to English. Finishing and then starting a new RioHomeActivity reopens home
     * for the cleared session.
     */
    private fun logout() {
        Preference.onStorePreference(this, "rio_id", "0")
        Preference.onStorePreference(this, "user_id", "0")
        Appcontroller.getInstance().setUserId("0")
        Appcontroller.getInstance().setRioId("0")
        Appcontroller.getInstance().setRifId("0")
        Appcontroller.getInstance().setFoodieId("0")
        FirebaseMessaging.getInstance().deleteToken()
        Preference.onStorePreference(this, "rif_id", "0")
        Preference.onStorePreference(this, "user_id", "0")
        Appcontroller.getInstance().setType("")
        AppPreference(this).logout()
        finish()
        AppPreference(this).setMyLanguage("en")
        Appcontroller.getInstance().setlanguage("en")
        startActivity(Intent(this, RioHomeActivity::class.java))


    }

    /**
     * Returns true only when the first part that differs is smaller in current. Missing parts
     * count as 0, so "1.2" against "1.2.0" gives false, and "2.3.1" against "2.4" stops at the
     * second part, where 3 < 4 gives true.
     */
    private fun isOlderVersion(current: String, online: String): Boolean {
        val a = current.trim().split(".")
        val b = online.trim().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toInt() ?: 0
            val y = b.getOrNull(i)?.toInt() ?: 0
            if (x != y) return x < y
        }
        return false
    }

    // Reads the Play Store listing and offers an update when it shows a newer version
    inner class checkVersion : AsyncTask<Void, String, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }
        /**
         * Runs off the main thread. Jsoup loads the store listing with a 30-second timeout and
         * returns the own text of one element picked by CSS selector and index; any error,
         * including fewer matches than that index, returns null.
         */
        override fun doInBackground(vararg params: Void): String? {
            var newVersion: String? = null
            try {
                newVersion = Jsoup
                    .connect(
                        "https://play.google.com/store/apps/details?id="
                                + this@RioHomeActivity.getPackageName() + "&hl=it"
                    )
                    .timeout(30000)
                    .userAgent(
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6"
                    )
                    .referrer("http://www.google.com")
                    .get()
                    .select(".hAyfc .htlgb")
                    .get(7).ownText()
                return newVersion
            } catch (e: Exception) {
                return newVersion
            }
        }

        /**
         * Back on the main thread, the installed versionName is compared with the scraped text;
         * the dialog's OK button opens the market: link for this package and closes every activity
         * of the task. A null or empty result shows nothing.
         */
        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            try {
                val pInfo: PackageInfo =
                    packageManager.getPackageInfo(
                        this@RioHomeActivity.getPackageName(),
                        0
                    )
                val currentVersion = pInfo.versionName
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // Versions are compared part by part as numbers, so "1.10" counts as newer
                    // than "1.9". A non-numeric part throws NumberFormatException; the catch
                    // below swallows it and no dialog is shown.
                    if (isOlderVersion(currentVersion, onlineVersion)) {
                        CustomAlertUtils.showCustomDialog(this@RioHomeActivity,
                        R.drawable.tick, getString(
                            R.string.app_name), "You have an updated version" +
                                " in google play store." + "Please update your app", getString(
                            R.string.ok), null, false,
                        object : View.OnClickListener{
                        override fun onClick(v: View?) {
                           CustomAlertUtils.mdialog!!.dismiss()
                            startActivity(Intent(
                                Intent.ACTION_VIEW, Uri
                                    .parse(
                                        "market://details?id="
                                                + this@RioHomeActivity.getPackageName()
                                    )
                            ))
                            finishAffinity()
                        }

                    },
                        null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
