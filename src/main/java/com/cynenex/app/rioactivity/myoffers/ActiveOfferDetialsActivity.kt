/*
 * Shows one offer fetched by id, with its location on a map and a live countdown to the shift end,
 * and lets the user end the shift and pay in cash or through an online payment link. onCreate asks
 * for the map and starts the offer request. The response is stored in the companion item, and then
 * init fills the views and starts a one-second Timer. Ending the shift goes through a confirmation
 * dialog and then a payment dialog. Cash runs updateCashPayment, then updateShift, then the rating
 * dialog; online runs startPaymentMethod, which opens OfferPaymentActivity. When the user returns,
 * onResume reads the companion paymentTransactionSuccess flag to either finish the shift or offer
 * payment again.
 */
package com.cynenex.app.rioactivity.myoffers

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.model.offersModel.update.T0001OfferStatusObj
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils

import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the end-shift and back views, and as the map-ready callback
 * for the map fragment.
 */
class ActiveOfferDetialsActivity : BaseActivity(), View.OnClickListener, OnMapReadyCallback {
    companion object {
        /**
         * Shared by every instance and read with !! throughout, so it must be set by
         * getOfferInformation before init, the click handlers or the payment flow run.
         */
        var item: OfferListItem? = null
        /**
         * Renamed on the JVM because the property above already produces a setItem(OfferListItem)
         * setter with the same signature.
         */
        @JvmName("setItemOf") fun setItem(value: OfferListItem?) { item = value }
        /**
         * Within this class it is only read and reset in onResume. A value of 1 completes the
         * shift and shows the rating dialog, 2 shows the payment choices again, and any other
         * value does nothing.
         */
        var paymentTransactionSuccess = 0
    }

    var end_shift_btn: Button? = null
    var alertDialog: AlertDialog? = null
    var offer_details_back_img: ImageView? = null

    /**
     * Renamed on the JVM so the getter does not clash with Activity.getTitle().
     */
    @get:JvmName("getTitle_2")
    var title: TextView? = null
    var amount: TextView? = null
    var amountStatus: TextView? = null

    var startShiftDate: TextView? = null
    var startShiftTime: TextView? = null
    var serviceNameText: TextView? = null
    var profileImageView: ImageView? = null
    var businessName: TextView? = null
    var ratingBar: RatingBar? = null
    var ratingText: TextView? = null
    var reviewCount: TextView? = null
    var paymentType: TextView? = null
    var addressText: TextView? = null
    var uniformed: TextView? = null
    var textMinute: TextView? = null
    var textSecond: TextView? = null
    var textHour: TextView? = null
    /**
     * Comes from the intent; when it is absent no request is made and the views stay unfilled.
     */
    var offerId: String? = null
    /**
     * Cancelled in onDestroy, in the end-shift confirmation, or on a tick that finds item null.
     */
    var timer: Timer? = null
    /**
     * When true, init runs whatever the offer status is; when false, only ACTIVE, STARTED or
     * END_SHIFT offers are shown.
     */
    var yesMyOffer = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offer_detials_view_activity)
        yesMyOffer = intent.getBooleanExtra("yesMyOffer", false)
        val supportMapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives asynchronously, so onMapReady may run before or after the offer
        // response; mMap and offerLoc let whichever comes second draw the marker.
        supportMapFragment.getMapAsync(this)
        // Reset here so that the onResume following this onCreate sees 0 and does not act on a
        // value left by an earlier screen.
        paymentTransactionSuccess = 0
        timer = Timer()
        end_shift_btn = findViewById(R.id.end_shift_btn)
        end_shift_btn?.setOnClickListener(this)
        offer_details_back_img = findViewById(R.id.offer_details_back_img)
        offer_details_back_img?.setOnClickListener(this)
        offerId = intent.getStringExtra("offerId")
        if (offerId != null) {
            getOfferInformation()
        }
    }

    /**
     * If the offer response arrived first, init could not draw the marker, so it is drawn here
     * from offerLoc.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Kept so that init, if it runs later, can place the marker itself.
        mMap = googleMap
        offerLoc?.let {
            googleMap.addMarker(MarkerOptions().position(it))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 18f))
        }
    }

    /**
     * Fills every view from the companion item, so item must already be non-null; it is called
     * only from the offer response.
     */
    fun init() {


        textHour = findViewById<TextView>(R.id.textView289);
        textMinute = findViewById<TextView>(R.id.textView290);
        textSecond = findViewById<TextView>(R.id.textView291);

        title = findViewById(R.id.textView251)
        amount = findViewById(R.id.textView274)
        ratingBar = findViewById(R.id.ratingBar4)
        ratingText = findViewById(R.id.textView287)
        paymentType = findViewById(R.id.textView283)
        reviewCount = findViewById(R.id.textView288)
        businessName = findViewById(R.id.textView286)
        amountStatus = findViewById(com.cynenex.R.id.per_slot_time_rate_edit)
        startShiftTime = findViewById(R.id.textView276)
        startShiftDate = findViewById(R.id.textView275)
        serviceNameText = findViewById(R.id.textView284)
        profileImageView = findViewById<View>(R.id.roundedImageView6) as ImageView
        addressText = findViewById(R.id.textView273)
        uniformed = findViewById(R.id.textView285)
        val offer_active_days_text: TextView = findViewById<View>(R.id.offer_active_days_text) as TextView
        // Shows the day count between shiftFrom and shiftTo; if either is null, the text is set to
        // null and the TextView shows nothing.
        offer_active_days_text.setText(item!!.shiftFrom?.let { item!!.shiftTo?.let { it1 ->
            Utils.getNumberOfDays(it,
                it1
            )
        } })
        (findViewById<View>(R.id.end_shift_btn) as Button).setOnClickListener(this)

        if (item != null) {
            var sydney: LatLng? = null
            try {
                // locCoord is expected as "lat/lng", e.g. "12.5/77.6" gives LatLng(12.5, 77.6). A
                // null value, a missing part or a non-number throws, is logged, and leaves sydney
                // null, so no marker is drawn.
                val split = item!!.locCoord!!.split("/")
                sydney = LatLng(split[0].toDouble(), split[1].toDouble())
            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }
            // Stored even when null so that onMapReady knows whether there is a point to draw.
            offerLoc = sydney
            mMap?.uiSettings?.isIndoorLevelPickerEnabled = true
            // If the map is not ready yet, mMap is null and these calls do nothing; onMapReady
            // then draws from offerLoc.
            if (sydney != null) {
                mMap?.addMarker(MarkerOptions().position(sydney))
                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 18f))
            }
        }
        // Customer and freelancer coordinates are split but not used further
        item?.locCoord?.split("/")
        item?.t0041RifObj?.locCoord?.split("/")
        if (addressText != null) {
            addressText!!.text = item?.locationCoor
        }
        if (item?.paymentMethodType != null) {
            if (item != null) {
                if (item?.paymentMethodType == "Hourly") {
                    val upcoming_shift_text: TextView? = findViewById(R.id.upcoming_shift_text)
                    upcoming_shift_text?.text = "Per Shift"
                } else {
                    val upcoming_shift_text: TextView? = findViewById(R.id.upcoming_shift_text)
                    upcoming_shift_text?.text = "Per Shift"
                }
            }
        } else {
            val upcoming_shift_text: TextView? = findViewById(R.id.upcoming_shift_text)
            upcoming_shift_text?.text = "Per Shift"
        }
        // The countdown is started only for offers whose status is not END_SHIFT; for ended shifts
        // the hour, minute and second views keep their layout values.
        if (item!!.t0001_OfferStatusObj.lookupValue != "END_SHIFT") {

            // Countdown to the shift end, refreshed every second
            if (applicationContext != null) {
                // The Timer is scheduled with a delay of 0 and a period of 1000 ms. Ticks run on
                // the Timer's thread, so view updates are posted with runOnUiThread.
                timer!!.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            if (applicationContext != null && item != null) {
                                // The returned string is split on ":" and its first three parts go
                                // to hour, minute and second, so it must contain at least two
                                // colons.
                                val time: String =
                                    Appcontroller.getInstance().getOfferStartTime(item?.shiftToString!!,item!!.timeZone)
                                val times = time.split(":").toTypedArray()
                                textHour?.text = times[0]
                                textMinute?.text = times[1]
                                textSecond?.text = times[2]
                                if (times[0].trim { it <= ' ' }.toString() == "0" && times[1].trim { it <= ' ' }.toDouble() <= 1.0) {
                                }
                            } else {
                                // Stops the countdown once item is gone.
                                timer!!.cancel()
                            }
                        }
                    }
                }, 0, 1000)
            }
        }
        title!!.text = item!!.title
        addressText!!.text = item!!.locationCoor
        item!!.paymentValue
        // Formats totalValue to two decimals, e.g. 45.5 becomes "$ 45.50"; the rating dialog uses
        // the same format.
        amount!!.text = "$ ${String.format("%.2f",item!!.totalValue)}"
        if (item!!.uniformProvided) {
            uniformed!!.text = "Uniform Provided"
        } else {
            uniformed!!.text = "Custom Uniform"
        }
        // Only offers without a provided uniform open the ViewUniformImages dialog, built from the
        // offer's rio id and job type id; otherwise the click does nothing.
        uniformed?.setOnClickListener {


            if (!item!!.uniformProvided) {
                val rioID = item!!.t0100RioObj.rioId
                val jobID = item!!.t0044JobTypeObj.jobId
                val dialog = ViewUniformImages(rioID, jobID)
                dialog.show(supportFragmentManager, dialog.tag)
            }


        }
        // Both the date and the time range are rendered in the offer's own time zone.
        startShiftDate!!.text = Utils.getPostedDate(item!!.shiftFromString,item!!.timeZone)
        startShiftTime!!.text = Utils.getPostedTime(item!!.shiftFromString,item!!.timeZone) + " - " + Utils.getPostedTime(item!!.shiftToString,item!!.timeZone)
        if (item!!.t0044JobTypeObj != null) {
            serviceNameText!!.text = item!!.t0044JobTypeObj.jobType
        }
        paymentType!!.setText(item!!.paymentType)
        // With a freelancer attached, its image, name, rating and review count are filled; without
        // one, the offer_details_card is made visible instead.
        if (item!!.t0041RifObj != null) {
            val imgUrl: String? =
                Appcontroller.getInstance().getRIFImg(item?.t0041RifObj?.rifId!!)
            Picasso.get().load(imgUrl).into(profileImageView)
            businessName!!.setText(item!!.t0041RifObj.fname + " " + item!!.t0041RifObj.lname)
            ratingBar!!.rating = item!!.t0041RifObj.averageRating.toFloat()
            // Rounds the average to one decimal, e.g. 3.75 becomes "3.8", while the RatingBar gets
            // the unrounded value.
            ratingText!!.text = String.format("%.1f", item!!.t0041RifObj.averageRating)
            reviewCount!!.text = item!!.t0041RifObj.reviewCount.toString()
        } else {
            val card_layout = findViewById<CardView>(R.id.offer_details_card)
            card_layout.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps item's offerId and the given status, under lookup code OFFER_STATUS, into an update
     * model.
     */
    private fun setData(status: String): UpdateOfferModelItem {
        val updateOfferModel: UpdateOfferModelItem
        // Builds the offer status update model
        val t0001_offerStatus = T0001OfferStatusObj("OFFER_STATUS", status)
        updateOfferModel = UpdateOfferModelItem(item!!.offerId, t0001_offerStatus)
        return updateOfferModel
    }

    /**
     * Sends the status change for the offer as a hand-built JSON body. The body holds the title,
     * the host and freelancer summaries and the creating user, plus the shift start and end as
     * formatted times and rifShiftEndTime as the current epoch milliseconds.
     */
    private fun updateShift(status: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", item!!.offerId)
        jsonObject.addProperty("title", item!!.title)
        val t0001OfferStatusObj = JsonObject()
        t0001OfferStatusObj.addProperty("lookupCode", "OFFER_STATUS")
        t0001OfferStatusObj.addProperty("lookupValue", status)
        jsonObject.add("t0001_OfferStatusObj", t0001OfferStatusObj)
        val interAgencyHostObj = JsonObject()
        interAgencyHostObj.addProperty("rioId", item!!.t0100RioObj.rioId)
        interAgencyHostObj.addProperty("businessName", item!!.t0100RioObj.businessName)
        jsonObject.add("t0100RioObj", interAgencyHostObj)
        val interAgencyReceiverObj = JsonObject()
        interAgencyReceiverObj.addProperty("rifId", item!!.t0041RifObj.rifId)
        interAgencyReceiverObj.addProperty("fname", item!!.t0041RifObj.fname)
        interAgencyReceiverObj.addProperty("lname", item!!.t0041RifObj.lname)
        jsonObject.add("t0041RifObj", interAgencyReceiverObj)
        val t0040_userId = JsonObject()
        t0040_userId.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", t0040_userId)
        jsonObject.addProperty(
            "shiftFromString", Utils.getPostedTime(
                item!!.shiftFromString, item!!.timeZone
            )
        )
        jsonObject.addProperty(
            "shiftToString",
            Utils.getPostedTime(item!!.shiftToString, item!!.timeZone)
        )
        jsonObject.addProperty("rifShiftEndTime", System.currentTimeMillis())
        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().updateOffer(jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Utils.stopProgress()
                if (response.isSuccessful) {
                    var status = ""
                    Log.e("", "")
                    // toString on a JSON string element keeps its quotes, so they are stripped;
                    // e.g. "\"Success\"" becomes Success.
                    status = response.body()!!["responseMessage"].toString()
                    status = status.replace("\"", "")
                    val msg = status
                    // A Success reply is silent; any other message is shown in a dialog whose OK
                    // only dismisses it.
                    if (msg != "Success") {
                        CustomAlertUtils.showCustomDialog(
                            this@ActiveOfferDetialsActivity, R.drawable.tick,
                            "", msg, getString(R.string.ok), null, true,
                            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() },
                            View.OnClickListener {})
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(this@ActiveOfferDetialsActivity, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * The end-shift button asks for confirmation first; the back image behaves like the system
     * back action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.end_shift_btn -> {

                setData(Utils.COMPLETED)

                // Confirm dialog
                CustomAlertUtils.showCustomDialog(
                    this@ActiveOfferDetialsActivity, R.drawable.tick, "End Shift",
                    "Are you sure to end the shift", getString(R.string.yes), getString(R.string.no),
                    true, { CustomAlertUtils.mdialog!!.dismiss()
                        // The countdown stops before the payment choice, and a cancelled Timer
                        // cannot be scheduled again on this screen.
                        timer!!.cancel()
                        paymentAlertDialog()
                    },
                    View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() })
            }
            R.id.offer_details_back_img -> onBackPressed()
        }
    }

    /**
     * Offers cash or online payment in a dialog that cannot be cancelled, so the user must pick
     * one. Each button dismisses the dialog before starting its flow.
     */
    fun paymentAlertDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        // The content view is passed only for layout parameters; attachToRoot is false because the
        // dialog owns the view.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.shift_end_alert_dialog, viewGroup,
            false)
        val builder = AlertDialog.Builder(this,)
        var pay_now_btn = dialogView.findViewById<Button>(R.id.pay_now_btn)
        var pay_now_cash_btn = dialogView.findViewById<Button>(R.id.pay_now_cash_btn)

        pay_now_cash_btn.setOnClickListener {
            alertDialog!!.dismiss()
            updateCashPayment()
        }

        pay_now_btn.setOnClickListener {
            alertDialog!!.dismiss()
            startPaymentMethod(item!!.offerId.toString())
        }
        builder.setView(dialogView)
        // alertDialog is shared with ratingAlertDialog, so it always refers to whichever dialog
        // was created last.
        alertDialog = builder.create()
        alertDialog!!.setCancelable(false)
        alertDialog!!.show()
    }

    /**
     * Asks the server for a payment URL for the offer, stamped with the current user and
     * timestamp. On a Success reply it opens OfferPaymentActivity with the offer id, user id and
     * URL; the outcome comes back through paymentTransactionSuccess in onResume.
     */
    fun startPaymentMethod(offerId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        val t0040_userId = JsonObject()
        t0040_userId.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", t0040_userId)
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())
        BaseUrl.getApiService().getOfferPaymentUrl(jsonObject).enqueue(object : Callback<OfferPaymentModel> {
            override fun onResponse(
                call: Call<OfferPaymentModel>,
                response: Response<OfferPaymentModel>
            ) {
                // Unsuccessful HTTP replies show nothing; only successful replies are reported to
                // the user.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val message = response.body()!!.responseMessage
                        if (message == "Success") {
                            val i = Intent(applicationContext, OfferPaymentActivity::class.java)
                                .putExtra("offerId", item!!.offerId.toString())
                                .putExtra("user_Id",Appcontroller.getInstance().userId_2)
                                .putExtra("url",(response.body() as OfferPaymentModel).paypalUrl)
                            startActivity(i)
                        }else{
                            // Any message other than Success is shown to the user as returned by
                            // the server.
                            Toast.makeText(this@ActiveOfferDetialsActivity,(response.body() as OfferPaymentModel).responseMessage,Toast.LENGTH_LONG).show()

                        }
                    }else{
                        Toast.makeText(this@ActiveOfferDetialsActivity,"Unable to get the payment link, please try again",Toast.LENGTH_LONG).show()

                    }
                }
            }
            override fun onFailure(call: Call<OfferPaymentModel>, t: Throwable) {
                Toast.makeText(this@ActiveOfferDetialsActivity, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * The flag is copied and cleared before acting, so one payment result is handled once even if
     * onResume runs again.
     */
    override fun onResume() {
        super.onResume()
        val transactionState = paymentTransactionSuccess
        paymentTransactionSuccess = 0
        when (transactionState) {
            1 -> {
                var paymentStatus: String = "Paid Successfully"
                setData(Utils.COMPLETED)
                // Marks the shift completed on the server and then asks for a rating, labelled as
                // paid successfully.
                updateShift(Utils.COMPLETED)
                ratingAlertDialog(paymentStatus)
            }
            // Shows the cash or online choice again.
            2 -> paymentAlertDialog()
            else -> {
            }
        }
    }

    /**
     * Shows a non-cancellable summary with the given payment label and the offer total. Its review
     * image is the only way out of the dialog.
     */
    fun ratingAlertDialog(paymentTypeText: String) {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.rating_alert_dialog, viewGroup,
            false)
        val builder = AlertDialog.Builder(this)
        val review_btn = dialogView.findViewById<ImageView>(R.id.review_image_view)
        val activeOfferAmount = dialogView.findViewById<TextView>(R.id.active_offer_rate_text)
        val paymentType = dialogView.findViewById<TextView>(R.id.payment_type_text)

        paymentType.text = paymentTypeText


        activeOfferAmount.text = "$ ${String.format("%.2f",item!!.totalValue)}"
        review_btn.setOnClickListener {
            val rateIntent = Intent(this@ActiveOfferDetialsActivity, RateFreelancerProfile::class.java)
            // Passes the offer to RateFreelancerProfile through its static field rather than
            // through the intent.
            RateFreelancerProfile.item = item
            startActivity(rateIntent)
            // Closes this screen, so going back from the rating screen does not return here.
            finish()
        }
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog!!.setCancelable(false)
        alertDialog!!.show()
    }

    /**
     * Fetches the offer list for offerId and uses its first element. The element is accepted only
     * when its responseMessage is null and its offerId is set; any other reply leaves the screen
     * unfilled.
     */
    private fun getOfferInformation() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        BaseUrl.getApiService().getMyOfferList(jsonObject).enqueue(object : Callback<OfferList> {
            override fun onResponse(call: Call<OfferList>, response: Response<OfferList>) {
                if (response.body() != null) {
                    if (response.body()!![0].responseMessage == null && response.body()!![0]
                            .offerId != null
                    ) {
                        item = response.body()!![0]
                        if (yesMyOffer) {
                            init()
                        } else {
                            // Without yesMyOffer, only ACTIVE, STARTED or END_SHIFT offers are
                            // displayed; any other status gets a dialog instead.
                            if (item!!.t0001_OfferStatusObj.lookupValue == "ACTIVE" ||
                                item!!.t0001_OfferStatusObj.lookupValue == "STARTED" ||
                                item!!.t0001_OfferStatusObj.lookupValue == "END_SHIFT"
                            ) {
                                init()
                            } else {
                                // The OK choice returns to RiOMyOfferActivity and closes this
                                // screen.
                                CustomAlertUtils.showCustomDialog(
                                    this@ActiveOfferDetialsActivity, R.drawable.tick, "",
                                    "No more this offer not available", getString(R.string.ok), getString(R.string.no),
                                    false, {
                                        CustomAlertUtils.mdialog!!.dismiss()
                                        startActivity(Intent(this@ActiveOfferDetialsActivity, RiOMyOfferActivity::class.java))
                                        finish()
                                    },
                                    View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() })
                            }
                        }
                    }
                }
            }

            // A network failure is only logged; the screen stays unfilled.
            override fun onFailure(call: Call<OfferList>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
            }
        })
    }

    /**
     * Records a cash payment of the offer's total value. The host details come from the logged-in
     * rio profile and the freelancer id comes from the offer, with transactionId "By Cash" and
     * status COMPLETED.
     */
    private fun updateCashPayment() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("paymentHeaderId", "0")
        jsonObject.addProperty("paymentDate", Appcontroller.getInstance().getCurrentTimestamp())
        jsonObject.addProperty("amountPaid", item!!.totalValue)
        jsonObject.addProperty("notes", "Offer completion payment")
        val t0040_userId = JsonObject()
        t0040_userId.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", t0040_userId)
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())
        val interAgencyObj = JsonObject()
        interAgencyObj.addProperty("rioId", Appcontroller.getInstance().rioId)
        interAgencyObj.addProperty(
            "emailAddress",
            Appcontroller.getInstance().rioProfileObj!!.emailAddress
        )
        interAgencyObj.addProperty(
            "businessName",
            Appcontroller.getInstance().rioProfileObj!!.businessName
        )
        jsonObject.add("t0100_RioObj", interAgencyObj)
        jsonObject.addProperty("moduleName", "OFFER_COMPLETION")
        jsonObject.addProperty("transactionId", "By Cash")
        jsonObject.addProperty("statusText", "COMPLETED")
        val interAgencyObj2 = JsonObject()
        interAgencyObj2.addProperty("rifId", item!!.t0041RifObj.rifId)
        jsonObject.add("t0041_RifObj", interAgencyObj2)
        jsonObject.addProperty("rifShiftEndTime", System.currentTimeMillis())
        Utils.showProgress(this@ActiveOfferDetialsActivity, "Please Wait...")
        BaseUrl.getApiService().updatePaymentCash(jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Utils.stopProgress()
                // Any non-null body counts as success here; the reply's content is not checked
                // before the shift is marked completed and the rating dialog opens with the "By
                // Cash" label.
                if (response.body() != null) {
                    setData(Utils.COMPLETED)
                    updateShift(Utils.COMPLETED)
                    ratingAlertDialog("By Cash")
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(this@ActiveOfferDetialsActivity, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tick tasks so they no longer post view updates after the activity is gone.
        timer?.cancel();
    }

    /**
     * Set only in onMapReady; while it is null, init's map calls do nothing.
     */
    private var mMap: GoogleMap? = null
    /**
     * Set by init from the parsed coordinates and read by onMapReady to draw the marker when the
     * map becomes ready after the offer.
     */
    private var offerLoc: LatLng? = null
}
