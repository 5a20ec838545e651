/*
 * Shows one upcoming shift offer: its details, a map marker, a live countdown to the start, and
 * actions to start the shift or call out of it. The offer is fetched by the "offerId" extra in
 * onCreate, stored in the companion's shared item, and then init binds views, fills them in
 * UIdataMapping and loads the timing and distance settings in fetchJobTYpeModel. The map may
 * become ready before or after that fetch returns, so both onMapReady and init try to draw the
 * marker. The start button passes through a GPS dialog, the permission flow and a distance check
 * before updateShift is called. The call-out button can lead to a no-show fee paid in the payment
 * SDK's activity, and the result launcher registered in onCreate records that payment.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.squareup.picasso.Picasso
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.model.offersModel.NoShowModel
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.offersModel.RescindDurationModel
import com.cynenex.app.model.offersModel.UpcomingOfferRestrictModel
import com.cynenex.app.model.offersModel.update.T0001OfferStatusObj
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.myoffers.OfferPaymentActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.math.BigDecimal
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most methods read the companion's item with !!, so they must only run after getOfferInformation
 * has stored a loaded offer. Server replies come back on Retrofit callbacks, and the countdown
 * runs on a Timer thread that posts to the UI thread.
 */
class UpcomingShiftDetailsActivity : BaseActivity(), OnMapReadyCallback, View.OnClickListener {
    /**
     * Null until onMapReady runs; showOfferOnMap does nothing while it is null.
     */
    private var mMap: GoogleMap? = null

    var rescindBtn: Button? = null
    var endShiftBtn: Button? = null
    var payHourText: TextView? = null
    var nameText: TextView? = null
    var uniformed: TextView? = null
    var ratingCount: TextView? = null
    var titlelText: TextView? = null
    var addressText: TextView? = null
    var shiftDateText: TextView? = null
    var shiftTimeText: TextView? = null
    var seviceText: TextView? = null
    var ratingBar: RatingBar? = null
    var viewCount: TextView? = null
    var profileImg: RoundedImageView? = null
    var textHour: TextView? = null
    var textMinute: TextView? = null
    var textSecond: TextView? = null
    /**
     * Timing and distance settings filled by fetchJobTYpeModel from the server's named settings.
     * Each stays null when its setting is missing, and checks that need it are then skipped.
     */
    var rescindObj: RescindDurationModel? = null
    var callOutObj: RescindDurationModel? = null
    var NoShowObj: RescindDurationModel? = null
    var distanceObj: RescindDurationModel? = null
    var shiftEnableObj: RescindDurationModel? = null
    /**
     * Holds whichever custom dialog is showing. Its OK listeners dismiss it through this field, so
     * it is assigned before show is called.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Comes from the launching intent; when it is null no fetch is made and the screen stays
     * unbound.
     */
    var offerId: String? = null
    /**
     * Drives the once-per-second countdown. It is cancelled in onDestroy and on some button paths,
     * and a cancelled java.util.Timer accepts no new tasks.
     */
    val t: Timer = Timer()

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * activity is started. startInAppPayment launches through it.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    var yesMyShift: Boolean = false

    /**
     * Filled from the last known location as decimal strings, e.g. 12.5 becomes "12.5".
     */
    var latitude: String? = null
    var longitude: String? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    var locationRequest: LocationRequest? = null
    var locationCallback: LocationCallback? = null
    /**
     * Matched in onRequestPermissionsResult so only the location request is handled there.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 200
    /**
     * Becomes false after the user denies the location permission once; later attempts then open
     * the app settings page instead of asking again.
     */
    var firstTimePermission: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_details_one)
        // The flag sits in the companion and outlives instances, so it is zeroed here. Otherwise a
        // value left by an earlier screen could trigger the call-out update in onResume.
        paymentTransactionSuccess = 0
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.upcoming_offer_map) as SupportMapFragment
        // The map is set up asynchronously; onMapReady receives it.
        mapFragment.getMapAsync(this)
        rescindObj = null
        shiftEnableObj = null

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        findViewById<ImageView>(R.id.offer_details_back_img).setOnClickListener(this)
        offerId = intent.getStringExtra("offerId")
        yesMyShift = intent.getBooleanExtra("yesMyShift", false)
        // The fetch callback sets item and calls init, so view binding waits for the offer data.
        if (offerId != null) getOfferInformation()

        val config =
            PayPalConfiguration().environment(Appcontroller.CONFIG_ENVIRONMENT)
                .clientId(Appcontroller.CONFIG_CLIENT_ID)
        // Starts the payment service with the app's configured environment and client id before
        // any payment screen is launched.
        val intent = Intent(this, PayPalService::class.java)

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)

        startService(intent)
        // The callback runs only when the payment activity returns RESULT_OK. A cancelled payment
        // records nothing.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    var confirm: PaymentConfirmation? =
                        result.data!!.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                    Log.e("", "")
                    confirm?.payment?.amountAsLocalizedString
                    confirm?.proofOfPayment?.createTime
                    confirm?.proofOfPayment?.paymentId
                    confirm?.proofOfPayment?.state
                    confirm?.proofOfPayment?.transactionId
                    confirm?.proofOfPayment?.intent
                    confirm.toString()
                    // Only the state "approved" counts as a completed payment. Any other state is
                    // still saved, with that state as its status text.
                    if (confirm?.proofOfPayment?.state!! == "approved") {
                        saveTransaction(
                            confirm?.proofOfPayment?.transactionId!!,
                            "COMPLETED"
                        )
                    } else {
                        Toast.makeText(this, "Payment Error", Toast.LENGTH_SHORT).show()
                        saveTransaction(
                            confirm?.proofOfPayment?.transactionId!!,
                            confirm?.proofOfPayment?.state!!
                        )
                    }
                }
            }
    }


    /**
     * Redraws only when the offer is loaded and init has already bound the buttons. If init has
     * not run yet, it draws the marker itself once it runs.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (item != null && endShiftBtn != null) showOfferOnMap()
    }

    /**
     * Called once the offer is loaded. The order matters: views are bound before showOfferOnMap
     * and UIdataMapping touch them, and the settings fetch comes last.
     */
    fun init() {
        rescindBtn = findViewById(com.cynenex.R.id.rescined_btn);
        endShiftBtn = findViewById(R.id.end_shift_btn);
        titlelText = findViewById(R.id.textView284);
        seviceText = findViewById(R.id.textView251);
        addressText = findViewById(R.id.textView273);
        payHourText = findViewById(R.id.textView274);
        shiftDateText = findViewById(R.id.textView275);
        shiftTimeText = findViewById(R.id.textView276);
        nameText = findViewById(R.id.textView286);
        ratingBar = findViewById(R.id.ratingBar4);
        viewCount = findViewById(R.id.textView288);
        profileImg = findViewById(R.id.roundedImageView6);
        ratingCount = findViewById(R.id.textView287);
        uniformed = findViewById(R.id.textView285);
        textHour = findViewById(R.id.textView289);
        textMinute = findViewById(R.id.textView290);
        textSecond = findViewById(R.id.textView291);

        rescindBtn!!.setOnClickListener(this)
        endShiftBtn!!.setOnClickListener(this)
        showOfferOnMap()
        // Shows the count of days between the shift's start and end, as computed by Utils.
        findViewById<TextView>(R.id.textView196).text =
            Utils.getNumberOfDays(item!!.shiftFrom, item!!.shiftTo)
        UIdataMapping()
        fetchJobTYpeModel()
    }

    /**
     * Needs both the map and the offer. locCoord is "latitude/longitude", e.g. "12.5/77.6" gives
     * LatLng(12.5, 77.6). A missing or unparsable value is caught and logged, and no marker is
     * drawn.
     */
    private fun showOfferOnMap() {
        if (mMap != null && item != null) {
            var latLong: LatLng? = null
            try {
                val locLatLon = item!!.locCoord!!.split("/")
                var cordX = locLatLon[0].toDouble()
                var cordY = locLatLon[1].toDouble()
                latLong = LatLng(cordX, cordY)
                Log.d("status", " cordX : " + cordX + "," + "cordY : " + cordY)
            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }
            if (latLong != null) {
            val endPoint = MarkerOptions().position(latLong)
            // The instant move centres the map first; the animation that follows zooms to street
            // level (18) on the same point.
            mMap?.moveCamera(CameraUpdateFactory.newLatLng(latLong))

            val cameraPosition = CameraPosition.Builder()
                .target(latLong)
                .zoom(18F)            // Sets the zoom
                .build()                   // Creates a CameraPosition from the builder
            mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            mMap?.addMarker(endPoint)
            }
            // After a shift has started or ended, both action buttons are hidden even when no
            // marker could be drawn.
            if (item!!.t0001_OfferStatusObj.lookupValue == "START_SHIFT" ||
                item!!.t0001_OfferStatusObj.lookupValue == "STARTED" ||
                item!!.t0001_OfferStatusObj.lookupValue == "END_SHIFT"
            ) {
                endShiftBtn!!.setVisibility(View.GONE)
                rescindBtn!!.setVisibility(View.GONE)
            }

        }
    }

    /**
     * Fills the detail views from item and starts the countdown.
     */
    fun UIdataMapping() {
        if (item != null && item!!.locCoord != null) {
            item!!.locCoord!!.split("/")
        }
        if (item != null && item!!.t0041RifObj != null && item!!.t0041RifObj.locCoord != null) {
            item!!.t0041RifObj.locCoord!!.split("/")
        }
        findViewById<TextView>(R.id.description_upcoming_shift_text)?.setText(item?.addInfo)
        addressText?.text = " " + item?.locationCoor + " "
        if (item != null && item?.paymentMethodType != null) {
            var typePayment = item?.paymentMethodType
            if (typePayment == "Hourly") {
                findViewById<TextView>(R.id.upcoming_shift_text)?.text =
                    "Per Shift"
            } else {
                findViewById<TextView>(R.id.upcoming_shift_text)?.text =
                    "Per Shift"
            }
        } else {
            findViewById<TextView>(R.id.upcoming_shift_text)?.text = "Per Shift"
        }
        // Runs immediately and then every 1000 ms for as long as the Timer lives. Views may only
        // be touched on the main thread, so each tick posts its work there.
        t.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Shows the time left until the shift starts
                    val current = item ?: return@runOnUiThread
                    // The start-time helper returns "h:m:s" text. getOrNull leaves a field empty
                    // when fewer parts come back instead of throwing.
                    val remaining = Appcontroller.getInstance()
                        .getOfferStartTime(current.shiftFromString, current.timeZone)
                        .split(":")
                    textHour?.text = remaining.getOrNull(0)?.trim()
                    textMinute?.text = remaining.getOrNull(1)?.trim()
                    textSecond?.text = remaining.getOrNull(2)?.trim()
                }
            }
        }, 0, 1000)

        // Any exception here, such as a null nested object, stops the remaining bindings and is
        // only logged, so later views may keep their layout defaults.
        try {
            if (item!!.uniformProvided) uniformed!!.text = "Uniform Provided"
            else uniformed!!.text = "Uniform not Provided"
            seviceText!!.text = item!!.title
            titlelText!!.text = item!!.t0044JobTypeObj.jobType
            shiftTimeText!!.text = Utils.getPostedTime(
                item!!.shiftFromString,
                item!!.timeZone
            ) + " - " + Utils.getPostedTime(
                item!!.shiftToString,
                item!!.timeZone
            )
            // The card is kept only when the offer has the t0041RifObj object, although its
            // contents come from t0100RioObj.
            if (item!!.t0041RifObj != null) {
                // The picture path repeats the rioId as folder and file name; for rioId 42 it ends
                // in "RIO/42/42.jpg". A placeholder shows while it loads or if it fails.
                Picasso.get()
                    .load(Appcontroller.getInstance().imagePathLoder + "RIO/" + item?.t0100RioObj?.rioId + "/" + item?.t0100RioObj?.rioId + ".jpg")
                    .placeholder(R.drawable.noimage).into(profileImg);

                ratingBar!!.rating = item!!.t0100RioObj.averageRating
                viewCount!!.text = item!!.t0100RioObj.reviewCount.toString()
                ratingCount!!.text = item!!.t0100RioObj.averageRating.toString()
                nameText!!.text = item!!.t0100RioObj.businessName.toString()
            }else{
                findViewById<CardView>(R.id.upcomming_offer_card).visibility = View.GONE
            }
            shiftDateText!!.text = Utils.getPostedDate(
                item!!.shiftFromString,
                item!!.timeZone
            )
            // Two decimals with a "$ " prefix, e.g. 45.5 shows "$ 45.50".
            payHourText!!.text = "$ " + String.format("%.2f", item!!.totalValue)
        } catch (e: Exception) {
            Log.d("status", " e1 : " + e.message)
        }
    }


    companion object {
        /**
         * Shared by every instance of this screen and readable without one. getOfferInformation
         * replaces it with each fetch.
         */
        var item: watchlistmodelItem? = null
        /**
         * The property already generates a JVM setter named setItem, so this function needs a
         * different JVM name to avoid a signature clash.
         */
        @JvmName("itemTo") fun setItem(value: watchlistmodelItem?) { item = value }
        /**
         * Checked in onResume; only the value 1 triggers the call-out update.
         */
        var paymentTransactionSuccess: Int = 0
    }

    /**
     * Both shift buttons first split the remaining time into hour, minute and second text. They
     * then gate their action on the settings loaded by fetchJobTYpeModel, and nothing happens
     * while the needed setting is still null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.end_shift_btn -> {
                val currentTime =
                    Appcontroller.getInstance()
                        .getOfferStartTime(item?.shiftFromString!!, item!!.timeZone)
                        .split(":")
                // && binds tighter than ||, so this reads as hour "0" OR (hour "00" AND minutes
                // below the setting). The inner check then requires the minutes to be below the
                // setting in either case. Example: "00:12:30" with a setting of "15" passes,
                // because 12 < 15.
                if (shiftEnableObj != null && (currentTime[0].trim().equals("0") || currentTime[0].trim()
                        .equals("00") && currentTime[1].trim().toInt() < shiftEnableObj?.settingValue?.toInt()!!)
                ) {
                    if (currentTime[1].trim().toInt() < shiftEnableObj?.settingValue?.toInt()!!) {
                        // The countdown stops before the location flow starts.
                        t.cancel()
                        showGpsAlertDialog()
                        return
                    }
                }
            }
            com.cynenex.R.id.rescined_btn -> {
                val currentTime =
                    Appcontroller.getInstance()
                        .getOfferStartTime(item?.shiftFromString!!, item!!.timeZone)
                        .split(":")
                // Compares the total minutes left with the call-out setting.
                if (callOutObj != null) {
                    // Hours are turned into minutes and added to the minutes. For "01:20:05" that
                    // gives 1*60 + 20 = 80, which is inside a setting of 120 and so leads to the
                    // fee dialog.
                    if (((currentTime[0].trim()
                            .toInt() * 60) + currentTime[1].trim().toInt()) < callOutObj?.settingValue?.toInt()!!
                    ) {
                        setData(Utils.CALLED_OUT)
                        CustomAlertUtils.showCustomDialog(
                            this@UpcomingShiftDetailsActivity,
                            R.drawable.tick,
                            "No Show Plug Fee",
                            "you have to pay a plug fee amount of " + item!!.t0100RioObj.plugFee + " if you callout from this offer. Are you sure you want to callout?",
                            getString(R.string.yes),
                            getString(R.string.no),
                            false,
                            {
                                CustomAlertUtils.mdialog!!.dismiss()
                                t.cancel()
                                // Confirming inside the window sends the no-show status and passes
                                // false as the finish flag to the callback.
                                updateShift(Utils.NO_SHOW, false)

                            },
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
                        )
                    } else {
                        // Outside the window the call-out is sent directly, with no fee prompt.
                        updateShift(Utils.CALLED_OUT, true)
                    }
                }
            }
            R.id.offer_details_back_img -> onBackPressed()
            else -> {}
        }
    }

    /**
     * Asks the server for a payment link for the no-show fee and opens the payment screen with it.
     * The offerId passed on to that screen is read from item; the parameter only goes into the
     * request.
     */
    fun startPaymentMethod(offerId: String) {
        val input = JsonObject()
        input.addProperty("offerId", offerId)
        val obj1 = JsonObject()
        obj1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        input.add("t0040UserCreatedBy", obj1)
        input.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().getRifNoShowPayment(input).enqueue(
            object : Callback<OfferPaymentModel> {
                override fun onResponse(
                    call: Call<OfferPaymentModel>,
                    response: Response<OfferPaymentModel>
                ) {
                    Utils.stopProgress()
                    // An unsuccessful HTTP status closes the progress dialog with no message to
                    // the user.
                    if (response.isSuccessful) {
                        if (response.body() != null && response.body()?.responseMessage == "Success") {
                            startActivity(
                                Intent(
                                    applicationContext,
                                    OfferPaymentActivity::class.java
                                ).putExtra(
                                    "offerId", item!!.offerId.toString()
                                ).putExtra("user_Id", Appcontroller.getInstance().userId_2)
                                    .putExtra("url", response.body()!!.paypalUrl)
                            )
                        } else {
                            Toast.makeText(
                                this@UpcomingShiftDetailsActivity,
                                response.body()!!.responseMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<OfferPaymentModel>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(this@UpcomingShiftDetailsActivity, t.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        )
    }

    /**
     * Wraps the offer id and a status under the "OFFER_STATUS" lookup code for rescindUpdate.
     */
    fun setData(status: String): UpdateOfferModelItem {
        return UpdateOfferModelItem(
            item!!.offerId,
            T0001OfferStatusObj("OFFER_STATUS", status)
        )
    }

    /**
     * Sends the full offer status update: the new status, the business and worker identities, the
     * creating user and several timestamps. Finish goes to the callback unchanged.
     */
    fun updateShift(status: String, Finish: Boolean) {
        val input = JsonObject()
        input.addProperty("offerId", item!!.offerId)
        input.addProperty("title", item!!.title)
        input.addProperty("rifShiftStartTime", Appcontroller.getInstance().currentTimestamp)
        // The end time is the device clock in milliseconds.
        input.addProperty("rifShiftEndTime", Date().time)
        val obj1 = JsonObject()
        obj1.addProperty("lookupCode", "OFFER_STATUS")
        obj1.addProperty("lookupValue", status)
        input.add("t0001_OfferStatusObj", obj1)
        val obj2 = JsonObject()
        obj2.addProperty("rioId", item!!.t0100RioObj.rioId)
        obj2.addProperty("businessName", item!!.t0100RioObj.businessName)
        input.add("t0100RioObj", obj2)
        val obj3 = JsonObject()
        obj3.addProperty("rifId", item!!.t0041RifObj.rifId)
        obj3.addProperty("fname", item!!.t0041RifObj.fname)
        obj3.addProperty("lname", item!!.t0041RifObj.lname)
        input.add("t0041RifObj", obj3)
        val obj4 = JsonObject()
        obj4.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        input.add("t0040UserCreatedBy", obj4)
        input.addProperty("shiftFromString", System.currentTimeMillis())
        input.addProperty("shiftToString", System.currentTimeMillis())
        // A second addProperty with the same name replaces the earlier value on a Gson JsonObject.
        // The request therefore carries the millisecond clock here, not the app timestamp set
        // above.
        input.addProperty("rifShiftStartTime", System.currentTimeMillis())
        Utils.showProgress(this, "Please Wait...")
        // The reply is typed (UpdateOfferStatusModel): "logoutRif", "Success" (a no-show goes on to
        // the plug-fee payment) or a message to show; see UpdateShiftCallback.
        BaseUrl.getApiService().updateStatusOffer(input).enqueue(UpdateShiftCallback(this, Finish))
    }

    /**
     * Sends a prebuilt status update. When status is true, the offer id and yesfinish are first
     * stored on PickLightingOffers, then the screen closes either way.
     */
    fun rescindUpdate(input: UpdateOfferModelItem, status: Boolean) {
        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().updateOffer(input).enqueue(
            object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (status) {
                                PickLightingOffers.offerId = input.offerId
                                PickLightingOffers.yesfinish = true
                                finish()
                            } else {
                                finish()
                            }
                            // The toast is built after finish has been requested, which is allowed
                            // because finish only schedules the close. Calling toString on a Gson
                            // element gives its JSON text, so a string message shows in quotes.
                            Toast.makeText(
                                this@UpcomingShiftDetailsActivity,
                                response.body()!!.get("responseMessage")
                                    .toString() + " ",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                this@UpcomingShiftDetailsActivity,
                                "got error",
                                Toast.LENGTH_LONG
                            ).show()
                            // A successful status with no body counts as an error and leaves the
                            // screen.
                            onBackPressed()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(this@UpcomingShiftDetailsActivity, t.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        )
    }

    /**
     * Records a pending no-show charge for this offer, then opens the in-app payment once the
     * server answers with a body.
     */
    fun noShowUpdateServer(plugFee: Double) {
        val input = JsonObject()
        input.addProperty("noShowId", 0)
        input.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        val obj1 = JsonObject()
        obj1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        input.add("t0040UserCreatedBy", obj1)
        val obj2 = JsonObject()
        obj2.addProperty("rioId", item!!.t0100RioObj.rioId)
        input.add("t0100Rio", obj2)
        val obj3 = JsonObject()
        obj3.addProperty("rifId", item?.t0041RifObj?.rifId)
        input.add("t0041Rif", obj3)
        val obj4 = JsonObject()
        obj4.addProperty("lookupCode", "TRANSACTION_STATUS")
        obj4.addProperty("lookupValue", "PENDING")
        input.add("t0001_NoShowStatusObj", obj4)
        // The amount is the plugFee argument. The payment that follows re-reads the fee from item.
        input.addProperty("amountDue", plugFee)
        val obj5 = JsonObject()
        obj5.addProperty("offerId", item?.offerId)
        // offerId is sent as a nested object holding the id, not as a plain value.
        input.add("offerId", obj5)

        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().noShowUpdateAdapter(input).enqueue(
            object : Callback<NoShowModel> {
                override fun onResponse(call: Call<NoShowModel>, response: Response<NoShowModel>) {
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            startInAppPayment(item!!.t0100RioObj.plugFee)
                        } else {
                            Toast.makeText(this@UpcomingShiftDetailsActivity, "Error", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<NoShowModel>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(this@UpcomingShiftDetailsActivity, t.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        )
    }


    /**
     * Opens the payment SDK's activity with a single sale of the plug fee in USD, using the
     * sandbox environment constant. The amount comes from item, not from the parameter, and the
     * result returns to the launcher registered in onCreate.
     */
    fun startInAppPayment(selected_total_amount: Double) {
        val config = PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)
        // Building the decimal from the Double's text keeps the printed value, e.g. 15.0 becomes
        // 15.0. The BigDecimal(Double) constructor would keep the binary expansion instead.
        val payment: PayPalPayment = PayPalPayment(
            BigDecimal(item!!.t0100RioObj.plugFee.toString()), "USD",
            "No show fee", PayPalPayment.PAYMENT_INTENT_SALE
        )
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
            .putExtra(PaymentActivity.EXTRA_PAYMENT, payment)

        resultLauncher.launch(intent)
    }

    /**
     * Loads the server's named restriction settings and keeps the ones this screen knows about.
     * Unknown names are ignored, and when a name repeats the last entry wins.
     */
    fun fetchJobTYpeModel() {
        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().getUpcomingOfferRestriction(JsonObject()).enqueue(
            object : Callback<UpcomingOfferRestrictModel> {
                override fun onResponse(
                    call: Call<UpcomingOfferRestrictModel>,
                    response: Response<UpcomingOfferRestrictModel>
                ) {
                    Utils.stopProgress()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            for (i in 0 until response.body()!!.size) {
                                when (response.body()!![i].settingName) {
                                    "No Show Duration" -> {
                                        NoShowObj = RescindDurationModel(
                                            response.body()!![i].unit,
                                            response.body()!![i].settingValue,
                                            response.body()!![i].settingName
                                        )
                                    }
                                    "Start Shift Enable Duration" -> {
                                        shiftEnableObj = RescindDurationModel(
                                            response.body()!![i].unit,
                                            response.body()!![i].settingValue,
                                            response.body()!![i].settingName
                                        )
                                    }
                                    "Distance Configuration" -> {
                                        distanceObj = RescindDurationModel(
                                            response.body()!![i].unit,
                                            response.body()!![i].settingValue,
                                            response.body()!![i].settingName
                                        )
                                    }
                                    "Rescind Duration" -> {
                                        rescindObj = RescindDurationModel(
                                            response.body()!![i].unit,
                                            response.body()!![i].settingValue,
                                            response.body()!![i].settingName
                                        )
                                    }
                                    "Callout Duration" -> {
                                        callOutObj = RescindDurationModel(
                                            response.body()!![i].unit,
                                            response.body()!![i].settingValue,
                                            response.body()!![i].settingName
                                        )
                                    }
                                    else -> {

                                    }
                                }
                                Log.e("", "")
                            }
                        } else {
                            // A successful status with no body closes the screen, since the
                            // buttons cannot work without these settings.
                            Toast.makeText(
                                this@UpcomingShiftDetailsActivity,
                                "got error",
                                Toast.LENGTH_LONG
                            ).show()
                            onBackPressed()
                        }
                    }
                }

                override fun onFailure(call: Call<UpcomingOfferRestrictModel>, t: Throwable) {
                    Utils.stopProgress()
                    Toast.makeText(this@UpcomingShiftDetailsActivity, t.message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        )
    }

    /**
     * Fetches the offer by offerId. The first entry of the returned list becomes the shared item
     * and the views are then bound. An empty or missing list leaves the screen unbound with no
     * message.
     */
    private fun getOfferInformation() {
        val input = JsonObject()
        input.addProperty("offerId", offerId)
        BaseUrl.getApiService().getMyOfferListWatch(input)
            .enqueue(object :
                Callback<watchlistmodel> {
                override fun onResponse(
                    call: Call<watchlistmodel>,
                    Response: Response<watchlistmodel>
                ) {
                    if (Response.body() != null && Response.body()!!.isNotEmpty()) {
                        item = Response.body()!!.get(0)
                        init()
                    }
                }

                override fun onFailure(call: Call<watchlistmodel>, t: Throwable) {
                    // No progress dialog is opened for this request; stopping one is the only
                    // failure handling.
                    NotiUtils.stopProgress()

                }
            })
    }

    /**
     * Stores the payment outcome as a no-show fee against this offer. The worker's id and email
     * come from the app controller rather than from item, and referenceNumber carries the offer
     * id.
     */
    private fun saveTransaction(transactionId: String, status: String) {
        NotiUtils.showProgress(this@UpcomingShiftDetailsActivity, "Please Wait......")
        val input = JsonObject()
        input.addProperty("paymentHeaderId", "0")
        input.addProperty("paymentDate", Appcontroller.getInstance().currentTimestamp)
        input.addProperty("amountPaid", item!!.t0100RioObj.plugFee)
        input.addProperty("notes", "No show fee")
        input.addProperty("transactionId", transactionId)
        input.addProperty("statusText", status)
        input.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        input.addProperty("referenceNumber", item!!.offerId)
        val obj1 = JsonObject()
        obj1.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        input.add("t0040UserCreatedBy", obj1)
        val obj2 = JsonObject()
        obj2.addProperty("rifId", Appcontroller.getInstance().rifId)
        obj2.addProperty("email", Appcontroller.getInstance().emailId)
        input.add("t0041_RifObj", obj2)
        val obj3 = JsonObject()
        obj3.addProperty("lookupCode", "PAYMENT_TARGET")
        obj3.addProperty("lookupValue", "OFFER")
        input.add("t0001_TransactionTargetObj", obj3)
        val obj4 = JsonObject()
        obj4.addProperty("lookupCode", "PAYMENT_SUBTARGET")
        obj4.addProperty("lookupValue", "NO_SHOW_FEE")
        input.add("t0001_TransactionSubTargetObj", obj4)
        BaseUrl.getApiService().updatePaymentSubscription(input).enqueue(
            object : Callback<SubscriptionPlaMolel> {
                override fun onResponse(
                    call: Call<SubscriptionPlaMolel>,
                    response: Response<SubscriptionPlaMolel>
                ) {
                    val transactionModel = response.body()
                    NotiUtils.stopProgress()
                    // The screen closes only on a "Success" reply. Any other reply or a failure
                    // leaves it open with the progress dialog closed.
                    if (transactionModel != null) {
                        if (transactionModel.responseMessage == "Success") {
                            finish()
                        } else {
                            NotiUtils.stopProgress()
                        }
                    }
                }

                override fun onFailure(call: Call<SubscriptionPlaMolel>, t: Throwable) {
                    NotiUtils.stopProgress()
                }
            }
        )
    }

    /**
     * Runs on every return to the screen. The flag is cleared before the update is sent, so a
     * later resume does not send it again.
     */
    override fun onResume() {
        super.onResume()
        if (paymentTransactionSuccess != 0) {
            if (paymentTransactionSuccess == 1) {
                paymentTransactionSuccess = 0
                updateShift(Utils.CALLED_OUT, true)
            }
        }
    }

    /**
     * Stops the countdown so its task no longer posts work after the activity is gone. Cancelling
     * a Timer that was already cancelled has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        t.cancel()
    }


    /**
     * Explains the location check, then starts it when OK is tapped. Inflating with the content
     * view as parent but without attaching gives the dialog layout its proper layout parameters.
     */
    fun showGpsAlertDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        //then we will inflate the custom alert dialog xml that we created
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.show_gps_alert_dialog, viewGroup, false)


        //Now we need an AlertDialog.Builder object
        val builder = AlertDialog.Builder(this)

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView)

        //finally creating the alert dialog and displaying it
        val alertDialog = builder.create()

        // The listener reads the field at click time, which is set below before the dialog is
        // shown.
        dialogView.findViewById<Button>(R.id.ok_btn).setOnClickListener { view: View? ->
            this@UpcomingShiftDetailsActivity.alertDialog!!.dismiss()
            locationInformation()
        }

        this@UpcomingShiftDetailsActivity.alertDialog = alertDialog
        this@UpcomingShiftDetailsActivity.alertDialog?.show()
    }

    /**
     * Tells the user the shift cannot start from where they are. distance is the allowed radius in
     * miles, as text.
     */
    fun showLocationDialog(distance: String) {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        //then we will inflate the custom alert dialog xml that we created
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.show_location_alert_dialog, viewGroup, false)
        val okbtn = dialogView.findViewById<Button>(R.id.ok_btn);
        val text = dialogView.findViewById<TextView>(R.id.location_distance_text);
        //Now we need an AlertDialog.Builder object
        val builder = AlertDialog.Builder(this)
        text.text =
            "You are far away for the offer location, You need to be atleast $distance miles from the offer to start this shift"

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView)

        //finally creating the alert dialog and displaying it
        val alertDialog = builder.create()
        okbtn.setOnClickListener(View.OnClickListener { view: View? ->
            this@UpcomingShiftDetailsActivity.alertDialog!!.dismiss()
        })
        this@UpcomingShiftDetailsActivity.alertDialog = alertDialog
        if (this@UpcomingShiftDetailsActivity.alertDialog !== null) {
            this@UpcomingShiftDetailsActivity.alertDialog!!.show()
        }
    }

    /**
     * With both location permissions, it goes on to the location read if GPS is on and offers the
     * GPS settings otherwise. With fine location denied, it asks the first time and opens this
     * app's settings page after a refusal. If only coarse location is missing, nothing happens.
     */
    private fun locationInformation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (gpsEnabled) {
                setUpLocationListener()
            } else {
                showGPSDisabledAlertToUser()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_DENIED
            ) {
                if (!firstTimePermission) {
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.setData(uri)
                    startActivityForResult(intent, 123)
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        LOCATION_PERMISSION_REQUEST_CODE
                    )
                }
            }
        }
    }

    /**
     * Compares the last known device position with the offer's coordinates. Inside the allowed
     * distance it sends START_SHIFT; otherwise it explains how far the user may be.
     */
    private fun setUpLocationListener() {
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only when both permissions are missing; a grant comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), LOCATION_PERMISSION_REQUEST_CODE
            )
            return
        }
        // The last known location can be null, for example with no recent fix, and then nothing
        // happens and no request is sent.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()
                    val coords = item?.locCoord?.split("/")
                    val maxDistance = distanceObj?.settingValue?.toDouble()
                    // Nothing happens when the offer lacks a "lat/lng" pair or the distance
                    // setting has not loaded.
                    if (coords != null && coords.size > 1 && maxDistance != null) {
                        val results = FloatArray(1)
                        Location.distanceBetween(
                            location.latitude,
                            location.longitude,
                            coords[0].toDouble(),
                            coords[1].toDouble(),
                            results
                        )
                        // Metres to miles
                        val miles = results[0] / 1609.344
                        // Example: 3218.688 m is 2.0 miles, which exceeds a setting of "1.5" and
                        // shows the dialog; 1.0 mile would start the shift.
                        if (miles > maxDistance) {
                            showLocationDialog(maxDistance.toString())
                        } else {
                            updateShift("START_SHIFT", true)
                        }
                    }
                }
            }
    }

    /**
     * Handles only the location request. Only the first result, fine location, decides the
     * outcome.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result means the request was interrupted, so nothing is changed.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, the next attempt in locationInformation opens the settings page
                // instead of asking again.
                firstTimePermission = false
            } else {
                // A grant goes straight to reading the location without checking again whether GPS
                // is on.
                setUpLocationListener()
            }
        }
    }

    /**
     * Opens the system location settings on "yes". Nothing resumes when the user comes back, so
     * they must tap the start button again.
     */
    private fun showGPSDisabledAlertToUser() {
        CustomAlertUtils.showCustomDialog(
            this,
            R.drawable.tick,
            getString(R.string.app_name),
            "GPS is disabled in your device. Would you like to enable it?", getString(R.string.yes),
            getString(R.string.no),
            false,
            {
                CustomAlertUtils.mdialog!!.dismiss()
                val callGPSSettingIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
                startActivity(callGPSSettingIntent)
            },
            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
        )
    }

    /**
     * Resets the stored role ids to "0" in preferences and in the app controller, deletes the push
     * token, clears the type and the saved session, and restores English. It then opens
     * RioHomeActivity. Calling finish first only schedules the close, so the following calls still
     * run.
     */
    fun logout() {
        Preference.onStorePreference(applicationContext, "rio_id", "0")
        Preference.onStorePreference(applicationContext, "user_id", "0")
        Appcontroller.getInstance().userId = "0"
        Appcontroller.getInstance().rioId = "0"
        Appcontroller.getInstance().rifId = "0"
        Appcontroller.getInstance().foodieId = "0"
        FirebaseMessaging.getInstance().deleteToken()
        Preference.onStorePreference(applicationContext, "rif_id", "0")
        Preference.onStorePreference(applicationContext, "user_id", "0")
        Appcontroller.getInstance().setType("")
        AppPreference(applicationContext).logout()
        finish()
        AppPreference(applicationContext).setMyLanguage("en")
        Appcontroller.getInstance().setlanguage("en")
        startActivity(Intent(applicationContext, RioHomeActivity::class.java))
    }
}
