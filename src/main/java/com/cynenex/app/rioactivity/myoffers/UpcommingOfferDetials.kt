/*
 * Shows one upcoming offer and lets the user rescind it, pay a rescind fee, mark a no-show or
 * start the shift. onCreate reads the offer id from the intent, starts the PayPal service,
 * registers the payment result handler, loads timing settings from the server and, when an id was
 * given, requests the offer with a callback object built from this activity. The offer lives in
 * the companion's shared item, which init and uiDataMapping read to fill the views and map pin and
 * to schedule a once-a-second timer task. The click handler compares the time left before the
 * shift against the loaded settings to pick an action. A rescind fee goes through PayPal: the
 * confirmation is saved as a transaction, and a Success reply then marks the offer rescinded
 * through updateShift.
 */
package com.cynenex.app.rioactivity.myoffers

import android.app.Activity
import android.app.AlertDialog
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.model.offersModel.NoShowModel
import com.cynenex.app.model.offersModel.RescindDurationModel
import com.cynenex.app.model.offersModel.UpcomingOfferRestrictModel
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.model.offersModel.update.T0001OfferStatusObj
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.math.BigDecimal
import java.util.Timer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for its own buttons and as the map callback, so one instance receives
 * both the clicks and the map handle, which arrives later.
 */
class UpcommingOfferDetials : BaseActivity(), View.OnClickListener, OnMapReadyCallback {
    /**
     * Null until onMapReady runs, and showOfferLocation does nothing while it is null. The pin is
     * drawn by whichever of onMapReady or uiDataMapping happens second.
     */
    private var mMap: GoogleMap? = null
    var nameText: TextView? = null
    var rescindBtn: Button? = null
    var endShiftBtn: Button? = null
    var payHourText: TextView? = null
    var shiftDateText: TextView? = null
    var shiftTimeText: TextView? = null
    var viewCount: TextView? = null
    var addressText: TextView? = null
    var seviceText: TextView? = null
    var titlelText: TextView? = null
    var ratingCount: TextView? = null
    /**
     * Filled by fetchJobTYpeModel from the server's settings list, one field per setting name, and
     * left null if the reply lacks that name. shiftEnableObj gates the start-shift button and
     * rescindObj the rescind button; while either is null, its click does nothing.
     */
    var shiftEnableObj: RescindDurationModel? = null
    var callOutObj: RescindDurationModel? = null
    var distanceObj: RescindDurationModel? = null
    var rescindObj: RescindDurationModel? = null
    var NoShowObj: RescindDurationModel? = null
    var profileImg: RoundedImageView? = null
    var ratingBar: RatingBar? = null
    var no_show_rio_btn: Button? = null
    var uniformed:TextView? = null
    var alertDialog: AlertDialog? = null
    /**
     * Copied from the profile's plugFee before the fee dialog opens. It is both the PayPal amount
     * and the amountPaid that saveTransaction stores, so it must be set before
     * ConfirmPayPalListener runs.
     */
    private var selected_total_amount = 0.00
    var textHour: TextView? = null
    var textMinute: TextView? = null
    var textSecond: TextView? = null
     /**
      * Registered in onCreate before the activity is started, as the Activity Result API requires.
      * ConfirmPayPalListener launches PayPal's PaymentActivity through it.
      */
     lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * One timer per activity instance. uiDataMapping schedules a task on it, and onDestroy cancels
     * it so the task stops once the screen is gone.
     */
    val t = Timer()
    /**
     * Set true just before the fee dialog is shown. While it is true, an approved payment is saved
     * with status PAID_CYNENEX instead of PayPal's own state string.
     */
    var rescindTransaction:Boolean =false
    /**
     * Id taken from the launching intent; when it is absent, onCreate does not request the offer.
     */
    var offerId:String?=null
    companion object {
        /**
         * Shared across instances and set from outside through setItemOf. Most methods dereference
         * it with !!, so it must be non-null before init, the click handlers or any server update
         * run.
         */
        var item: OfferListItem? = null
        /**
         * JvmName gives Java callers a distinct setter name, avoiding a JVM signature clash with
         * the setter the property itself generates.
         */
        @JvmName("setItemOf") fun setItem(value: OfferListItem?) { item = value }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upcomming_offer_layout)
        offerId = intent.getStringExtra("offerId")
        yesMyOffer = intent.getBooleanExtra("yesMyOffer",false)


        // Cleared so the rescind and start-shift clicks stay inert until fetchJobTYpeModel's reply
        // arrives.
        shiftEnableObj=null
        rescindObj=null
 no_show_rio_btn = findViewById(R.id.no_show_rio_btn)
        no_show_rio_btn!!.setOnClickListener(this)
        no_show_rio_btn!!.visibility=View.GONE
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.upcoming_offer_map) as SupportMapFragment
        // The map handle arrives later through onMapReady. init requests it again, and the
        // firstReady check there keeps the second callback from drawing a second pin.
        mapFragment.getMapAsync(this)
        findViewById<ImageView>(R.id.offer_details_back_img).setOnClickListener(this)

        // The PayPal SDK service is started with this configuration. The payment intent built
        // later in ConfirmPayPalListener carries its own configuration object.
        val config = PayPalConfiguration()
            .environment(Appcontroller.CONFIG_ENVIRONMENT)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)
        val intent =
            Intent(this, PayPalService::class.java)
        intent.putExtra(
            PayPalService.EXTRA_PAYPAL_CONFIGURATION,
            config
        )
        startService(intent)
// Handles PayPal's result; only RESULT_OK is processed, so a cancelled payment leaves the screen
// as it is. An approved confirmation is saved as PAID_CYNENEX when rescindTransaction is set. Any
// other state is saved as-is, followed by a Payment Error toast.
resultLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
        // There are no request codes
        val data: Intent = result.data!!
        // The proof of payment inside this extra supplies the transactionId and state that are
        // passed to saveTransaction.
        val confirm: PaymentConfirmation? =
            data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
        Log.e("","")
        confirm?.payment?.amountAsLocalizedString
        confirm?.proofOfPayment?.createTime
        confirm?.proofOfPayment?.paymentId
        confirm?.proofOfPayment?.state
        confirm?.proofOfPayment?.transactionId
        confirm?.proofOfPayment?.intent

        confirm.toString()

        // Only the exact string approved counts as success; any other value, including a different
        // casing, falls to the else branch.
        if (confirm?.proofOfPayment?.state!! == "approved") {
            if (rescindTransaction)
                saveTransaction(confirm?.proofOfPayment?.transactionId!!,"PAID_CYNENEX")
            else
            saveTransaction(confirm?.proofOfPayment?.transactionId!!,confirm?.proofOfPayment?.state!!)
        } else {
            saveTransaction(confirm?.proofOfPayment?.transactionId!!,confirm?.proofOfPayment?.state!!)
            Toast.makeText(this@UpcommingOfferDetials,"Payment Error",Toast.LENGTH_SHORT).show()
        }
    }
}
        // The settings and the offer are requested independently and their replies can arrive in
        // either order. The rescind and start clicks depend on both.
        fetchJobTYpeModel()

        if(offerId != null) {
            getOfferInformation()
        }
    }
var yesMyOffer=false

    /**
     * The first callback draws the pin only if uiDataMapping has already run; otherwise
     * uiDataMapping draws it once the offer is mapped. Later callbacks, such as the one from
     * init's second getMapAsync, only replace the map handle.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val firstReady = mMap == null
        mMap = googleMap
        if (firstReady && offerMapped) showOfferLocation()
    }

    /**
     * Set by uiDataMapping; tells onMapReady that the offer data is in place.
     */
    private var offerMapped = false

    /**
     * Needs both the map and the item, and returns quietly when either is missing, leaving the
     * other caller to draw the pin.
     */
    private fun showOfferLocation() {
        if(mMap !=null && item != null) {
            var latLng: LatLng? = null
            try {
                // locCoord is read as latitude and longitude separated by a slash: 12.5/-3.25
                // gives LatLng(12.5, -3.25). A value without a slash, or with non-numeric parts,
                // throws; the error is logged and no pin is placed.
                val aa = item!!.locCoord.split("/")

                latLng = LatLng(aa[0].toDouble(), aa[1].toDouble())

            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }


            mMap?.uiSettings?.isIndoorLevelPickerEnabled = true

            if (latLng != null) {
                mMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                )
                // Zoom 18 frames the pin closely, and moveCamera jumps there without animation.
                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
            }
        }
    }



    /**
     * Binds the views and wires the clicks, then fills them from item. item must already be set,
     * because the status check and the days label dereference it with !!.
     */
    fun init() {
        rescindBtn = findViewById(R.id.rescined_btn)
        endShiftBtn = findViewById(R.id.end_shift_btn)
        titlelText = findViewById(R.id.textView284)
        seviceText = findViewById(R.id.textView251)
        addressText = findViewById(R.id.textView273)
        payHourText = findViewById(R.id.textView274)
        shiftDateText = findViewById(R.id.textView275)
        shiftTimeText = findViewById(R.id.textView276)
        nameText = findViewById(R.id.textView286)
        ratingBar = findViewById(R.id.ratingBar4)
        viewCount = findViewById(R.id.textView288)
        profileImg = findViewById(R.id.roundedImageView6)
        ratingCount = findViewById(R.id.textView287)
        uniformed=findViewById(R.id.textView285)

        textHour = findViewById(R.id.textView289)
        textMinute = findViewById(R.id.textView290)
        textSecond = findViewById(R.id.textView291)
        rescindBtn!!.setOnClickListener(this)
        endShiftBtn!!.setOnClickListener(this)

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.upcoming_offer_map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // finishAffinity closes this activity and those below it in the same task, but the rest of
        // this call still runs to the end.
        if (item!!.t0001_OfferStatusObj.lookupValue == "STARTED") {
            finishAffinity()
            Toast.makeText(this, "Offer Already Started", Toast.LENGTH_LONG).show()
        }
        // The image and the label below both open the same tracking screen.
        findViewById<ImageView>(R.id.imageView136)?.setOnClickListener {
            startActivity(
                Intent(applicationContext, RIFMapTrackActivity::class.java)
            )
        }
        findViewById<TextView>(R.id.textView297).setOnClickListener {
            startActivity(
                Intent(applicationContext, RIFMapTrackActivity::class.java)
            )
        }
       findViewById<TextView>(R.id.textView159).text = Utils.getNumberOfDays(item!!.shiftFrom,item!!.shiftTo)

uiDataMapping()

    }

    /**
     * Marks the offer as mapped and tries to draw the pin first, then fills the texts. An
     * exception inside the try block is logged and leaves the views after the failing line
     * unchanged.
     */
    private fun uiDataMapping() {
        offerMapped = true
        showOfferLocation()

        // Uses locationCoor, which is a different field from the locCoord parsed for the pin,
        // padded with a space on each side.
        addressText?.text = " ${item?.locationCoor} "

        if(( item != null) && (item!!.paymentMethodType== "Hourly")){
            findViewById<TextView>(R.id.upcoming_shift_text)?.text="Per Shift"
        }
        else{
            findViewById<TextView>(R.id.upcoming_shift_text)?.text="Per Shift"

        }

        // The per-second task is scheduled for every status except START_SHIFT and starts
        // immediately. It is cancelled only in onDestroy.
        if (item!!.t0001_OfferStatusObj.lookupValue != "START_SHIFT") {
            t.scheduleAtFixedRate(UiDataMappingTimerTask(this),
                0, 1000)
        }

        try {
           if( item!!.uniformProvided ){
               uniformed!!.text="Uniform Provided"
           }else{
               uniformed!!.text="Uniform not Provided"
           }
        seviceText!!.text=item!!.title

        titlelText!!.text=item!!.t0044JobTypeObj.jobType
        // Start and end times are each formatted in the offer's own time zone and joined with a
        // dash.
        shiftTimeText!!.text =
            Utils.getPostedTime(item!!.shiftFromString,item!!.timeZone) + " - " + Utils.getPostedTime(item!!.shiftToString,item!!.timeZone)

        // When t0041RifObj is null, the profile card is hidden. Otherwise the picture, rating,
        // review count and full name are all filled from it.
        if((item!!.t0041RifObj != null)) {
            Picasso.get().load(Appcontroller.instance.getRIFImg(item?.t0041RifObj?.rifId!!)).into(profileImg)

        ratingBar!!.rating = item!!.t0041RifObj.averageRating.toFloat()
        viewCount!!.text = item!!.t0041RifObj.reviewCount.toString()
        ratingCount!!.text = item!!.t0041RifObj.averageRating.toString()
        nameText!!.text=item!!.t0041RifObj.fname + " " +item!!.t0041RifObj.lname
        }else{
            this.findViewById<CardView>(R.id.upcomming_offer_card).visibility=View.GONE
        }
        shiftDateText!!.text = Utils.getPostedDate(item!!.shiftFromString, item!!.timeZone)

        // Formatted with two decimals in the default locale, so a totalValue of 12.5 shows as $
        // 12.50.
        payHourText!!.text =  "$ " + "%.2f".format(item!!.totalValue )


        }catch (e: java.lang.Exception){
            Log.d("status", " e1 : " +e.message)
        }
    }


    /**
     * Dispatches the four clickable views by id. The rescind button also serves as the No Show
     * button, depending on its label.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.offer_details_back_img->{
                onBackPressed()
            }
            R.id.no_show_rio_btn->{
                // The fee comes from the profile's plugFee. Any value of zero or more, zero
                // included, goes through the PayPal fee dialog; only a negative fee rescinds
                // directly.
                var  MyItem = Appcontroller.instance.getRioProfileObj()!!
                selected_total_amount = MyItem.plugFee
                if (selected_total_amount>=0) {
                    rescindTransaction=true

                    CustomAlertUtils.showCustomDialog(
                        this,
                        R.drawable.tick,
                        "Rescind Fee \$${selected_total_amount}",
                        "To rescind from this offer you need to pay a Rescind Fee of \$$selected_total_amount. Are you sure you want to continue?",
                        getString(R.string.yes),
                        getString(R.string.no),
                        false,
                        ConfirmPayPalListener,
                        View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
                    )
                }else{
                    setData(Utils.RESCINDED)
                    // updateShift builds its request from item itself, here with rescindStatus
                    // true.
                    updateShift(Utils.RESCINDED,true)
                }
            }
            R.id.rescined_btn -> {
                // The label decides the path: a button reading exactly No Show opens the no-show
                // dialog without any time check.
                if( findViewById<Button>(R.id.rescined_btn).text.toString() == "No Show"){
                    showCustomAlertdialog()
                    return
                }
                // The helper's result is split on colons, and the first two parts are combined as
                // hours times 60 plus minutes. For example, 02:15 gives 135; with a settingValue
                // of 120 that rescinds for free, while 01:30 (90) leads to the fee.
                val given = (Appcontroller.instance.getOfferStartTime(item!!.shiftFrom!!, item!!.timeZone!!))
                    .split(":")
                if(rescindObj!=null) {
                    // Minutes left until the shift starts, compared against the allowed rescind window
                    if (((given[0].trim()
                            .toInt() * 60) + given[1].trim()
                            .toInt()) > rescindObj!!.settingValue.toInt()
                    ) {
                        // More time is left than the window allows, so the offer is rescinded at
                        // once, with no fee and rescindStatus false.
                        setData(Utils.RESCINDED)
                        updateShift(Utils.RESCINDED,false)
                    } else {
                        // Inside the window a fee applies. This path shows the same dialog as the
                        // no-show button, and a negative fee opens the no-show dialog instead.
                        var  MyItem = Appcontroller.instance.getRioProfileObj()!!
                        selected_total_amount = MyItem.plugFee
                        if (selected_total_amount>=0) {
                            rescindTransaction=true

                            CustomAlertUtils.showCustomDialog(
                                this,
                                R.drawable.tick,
                                "Rescind Fee \$${selected_total_amount}",
                                "To rescind from this offer you need to pay a Rescind Fee of \$$selected_total_amount. Are you sure you want to continue?",
                                getString(R.string.yes),
                                getString(R.string.no),
                                false,
                                ConfirmPayPalListener,
                                View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
                            )
                        }else{
                            showCustomAlertdialog()
                        }
                    }
                }
            }
            R.id.end_shift_btn -> {
                // Same helper as the rescind path, but fed shiftFromString instead of shiftFrom.
                val given = (Appcontroller.instance.getOfferStartTime(item!!.shiftFromString!!, item!!.timeZone!!))
                    .split(":")
                 if(shiftEnableObj!=null) {
                     // Start is only allowed when the shift begins within the configured number of minutes
                     if ((given[0] == "0") || ((given[0] == "00") && (given[1].toDouble() < shiftEnableObj!!.settingValue.toInt()))) {
                         if(given[1].trim().toInt() < shiftEnableObj!!.settingValue.toInt()) {
                             updateShift(Utils.STARTED, false)
                         }
                     }
                 }
            }
        }
    }

    /**
     * Builds the two-choice no-show dialog. Both buttons dismiss it, report the no-show through
     * noShowUpdateServer and then send a status update, so two requests are in flight at once.
     */
    private fun showCustomAlertdialog() {
        val ViewAlert = this
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        val dialogView =
            LayoutInflater.from(ViewAlert).inflate(R.layout.no_show_alert_dialog, viewGroup, false)

        dialogView.findViewById<Button>(R.id.yes_lightning_btn)
            .setOnClickListener(View.OnClickListener {
                alertDialog!!.dismiss()
                noShowUpdateServer()
                // This local item shadows the companion's item only inside this listener. OPEN
                // combined with true makes rescindUpdate open PickLightingOffers on success.
                val item = setData(Utils.OPEN )
                rescindUpdate(item,true)
            })
        dialogView.findViewById<Button>(R.id.no_lightining_btn)
            .setOnClickListener(View.OnClickListener {
                alertDialog!!.dismiss()
                // NO_SHOW combined with false makes rescindUpdate simply close this screen on
                // success.
                val item = setData(Utils.NO_SHOW)
                noShowUpdateServer()
                rescindUpdate(item,false)


            })

        val builder = AlertDialog.Builder(ViewAlert)
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Builds the minimal update body: the offer id plus an OFFER_STATUS lookup holding the given
     * status. It needs item to be set and does not change it.
     */
    fun setData(status: String): UpdateOfferModelItem {
        return UpdateOfferModelItem(
            offerId = item!!.offerId,
            t0001_OfferStatusObj = T0001OfferStatusObj("OFFER_STATUS", status)
        )
    }


    /**
     * Sends a full offer update built from item, the current user and the shift times formatted in
     * the offer's time zone. The screen closes only on a successful reply with a body.
     */
    fun updateShift(status : String ,rescindStatus:Boolean){
        val input = JsonObject()
        input.addProperty("offerId", item!!.offerId)
        input.addProperty("title", item!!.title)
        val t0001_OfferStatusObj = JsonObject()
        t0001_OfferStatusObj.addProperty("lookupCode","OFFER_STATUS")
        t0001_OfferStatusObj.addProperty("lookupValue", status)
        input.add("t0001_OfferStatusObj", t0001_OfferStatusObj)
        val t0100Rio = JsonObject()
        t0100Rio.addProperty("rioId", item!!.t0100RioObj.rioId)
        t0100Rio.addProperty("businessName", item!!.t0100RioObj.businessName)
        input.add("t0100RioObj", t0100Rio)
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", item!!.t0041RifObj.rifId)
        t0041RifObj.addProperty("fname", item!!.t0041RifObj.fname)
        t0041RifObj.addProperty("lname", item!!.t0041RifObj.lname)

        input.add("t0041RifObj", t0041RifObj)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty(
            "user_Id",
            Appcontroller.instance.userId_2
        )
        input.add("t0040UserCreatedBy", t0040UserCreatedBy)
        input.addProperty("shiftFromString",Utils.getPostedTime(item!!.shiftFromString,item!!.timeZone))
        input.addProperty("shiftToString", Utils.getPostedTime(item!!.shiftToString,item!!.timeZone))
        input.addProperty("rescindStatus",rescindStatus)
        // Sent for whatever status is passed in, as milliseconds since the epoch.
        input.addProperty("rifShiftStartTime",System.currentTimeMillis())
        Utils.showProgress(this,"Please Wait...")
        BaseUrl.apiService.updateOffer(input
        ).enqueue(object :
            Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {

                Utils.stopProgress()

                // A non-2xx reply only stops the progress indicator and leaves the screen open; a
                // 2xx reply without a body shows an error and goes back.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        finish()
                        Toast.makeText(this@UpcommingOfferDetials, "${response.body()!!["responseMessage"]} ", Toast.LENGTH_LONG).show()
                    }else {
                        Toast.makeText(this@UpcommingOfferDetials, "got error", Toast.LENGTH_LONG)
                            .show()
                        onBackPressed()
                    }
                }

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                Utils.stopProgress()
                Toast.makeText(this@UpcommingOfferDetials, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Sends a prebuilt body from setData. On a successful reply with a body, a true flag seeds
     * PickLightingOffers' static fields from item and opens it before finishing; a false flag just
     * finishes.
     */
    fun rescindUpdate(input : UpdateOfferModelItem ,status:Boolean){
        Utils.showProgress(this,"Please Wait...")
        BaseUrl.apiService.updateOffer(input
        ).enqueue(object :
            Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {

                Utils.stopProgress()

                if (response.isSuccessful) {
                  if (response.body() != null ) {
                      if (status){
                          // offerId is assigned from input here and again from item below; since
                          // setData took input's id from item, both hold the same value.
                          PickLightingOffers.offerId = input.offerId
                          PickLightingOffers.yesfinish = true
                          PickLightingOffers.input = null
                          // The new screen is started without extras, so these static fields are
                          // what carry the offer's job and title to it.
                          PickLightingOffers.jobIdString = item!!.t0044JobTypeObj.jobId
                              .toString()
                          PickLightingOffers.jobNameString = item!!.t0044JobTypeObj.jobType
                          PickLightingOffers.offerId = item!!.offerId
                          PickLightingOffers.offerTitle = item!!.title
                          startActivity(
                              Intent(applicationContext,PickLightingOffers::class.java)
                          )
                          finish()
                      }else {
                          finish()
                      }
                      Toast.makeText(this@UpcommingOfferDetials, "${response.body()!!["responseMessage"]} ", Toast.LENGTH_LONG).show()
                  }else {
                     Toast.makeText(this@UpcommingOfferDetials, "got error", Toast.LENGTH_LONG).show()
                      onBackPressed()
                  }
                }

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                Utils.stopProgress()
                Toast.makeText(this@UpcommingOfferDetials, t.message, Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * Records a no-show for this offer with a PENDING TRANSACTION_STATUS and an amountDue taken
     * from the profile's plugFee. A successful reply with a body is accepted silently.
     */
    fun noShowUpdateServer(){
        val input = JsonObject()
        input.addProperty("noShowId", 0)
        input.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
        val user = JsonObject()
        user.addProperty(
            "user_Id",
            Appcontroller.instance.userId_2
        )
        input.add("t0040UserCreatedBy", user)
        val rio = JsonObject()
        rio.addProperty("rioId", Appcontroller.instance.rioId)
        input.add("t0100Rio", rio)
        val rif = JsonObject()
        rif.addProperty(
            "rifId",
            item?.t0041RifObj?.rifId
        )
        input.add("t0041Rif", rif)

        val noShowStatus = JsonObject()
        noShowStatus.addProperty("lookupCode",
            "TRANSACTION_STATUS"
        )
        noShowStatus.addProperty("lookupValue", "PENDING")
        input.add("t0001_NoShowStatusObj", noShowStatus)
        input.addProperty("amountDue", Appcontroller.instance.getRioProfileObj()?.plugFee)
        val offerId = JsonObject()
        offerId.addProperty("offerId", item?.offerId)
        // offerId is nested as an object here, unlike the flat offerId in the other request
        // bodies.
        input.add("offerId", offerId)


        Utils.showProgress(this,"Please Wait...")
        BaseUrl.apiService.noShowUpdateAdapter(input).enqueue(object : Callback<NoShowModel> {
            override fun onResponse(call: Call<NoShowModel>, response: Response<NoShowModel>) {
                Utils.stopProgress()
                // Only a 2xx reply without a body shows an error and goes back; a non-2xx status
                // just stops the progress.
                if (response.isSuccessful && response.body() == null) {

Toast.makeText(this@UpcommingOfferDetials, "got error", Toast.LENGTH_LONG).show()
                    onBackPressed()
                }

            }

            override fun onFailure(call: Call<NoShowModel>, t: Throwable) {

                Utils.stopProgress()
                Toast.makeText(this@UpcommingOfferDetials, t.message, Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Posts an empty JSON object and sorts each returned setting, by its trimmed name, into one of
     * the five duration fields. Unrecognised names are ignored, and a repeated name keeps its last
     * entry.
     */
    private fun fetchJobTYpeModel() {

        Utils.showProgress(this,"Please Wait...")
        BaseUrl.apiService.getUpcomingOfferRestriction(
            JsonObject()
        ).enqueue(object : Callback<UpcomingOfferRestrictModel> {
            override fun onResponse(
                call: Call<UpcomingOfferRestrictModel>,
                response: Response<UpcomingOfferRestrictModel>
            ) {
                Utils.stopProgress()
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val list: UpcomingOfferRestrictModel = response.body()!!
                        for ( id in list){
                            // Trimming lets a name with stray spaces still match, so Rescind
                            // Duration with a trailing space still fills rescindObj.
                            when(id.settingName!!.trim()){
                                "Callout Duration" ->{
                                    callOutObj= RescindDurationModel(id.unit,id.settingValue,id.settingName)
                                }
                                "No Show Duration" ->{
                                    NoShowObj= RescindDurationModel(id.unit,id.settingValue,id.settingName)
                                }
                                "Rescind Duration" ->{
                                    rescindObj= RescindDurationModel(id.unit,id.settingValue,id.settingName)
                                }
                                "Distance Configuration" ->{
                                    distanceObj= RescindDurationModel(id.unit,id.settingValue,id.settingName)
                                }
                                "Start Shift Enable Duration" ->{
                                    shiftEnableObj= RescindDurationModel(id.unit,id.settingValue,id.settingName)
                                }
                            }
                        }

                        Log.e("","")

                    }else {
                  Toast.makeText(this@UpcommingOfferDetials, "got error", Toast.LENGTH_LONG).show()
                        onBackPressed()

                    }
                }

            }

            override fun onFailure(call: Call<UpcomingOfferRestrictModel>, t: Throwable) {

                Utils.stopProgress()
                Toast.makeText(this@UpcommingOfferDetials, t.message, Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Saves the rescind-fee payment with item's offerId as referenceNumber. RIO users send a
     * t0100_RioObj payer block and every other type sends t0041_RifObj. Only a reply whose
     * responseMessage is exactly Success goes on to mark the offer rescinded.
     */
    private fun saveTransaction(transactionId:String,status:String) {

        NotiUtils.showProgress(this, "Please Wait......")

        val InputJObject = JsonObject()
        InputJObject.addProperty("paymentHeaderId","0")
        InputJObject.addProperty("paymentDate",Appcontroller.instance.currentTimestamp)
        // Sent as the Double's string form, so a fee of 5.0 is stored as 5.0.
        InputJObject.addProperty("amountPaid",selected_total_amount.toString())
        InputJObject.addProperty("notes", "Rescind fee")
        InputJObject.addProperty("transactionId",transactionId)
        InputJObject.addProperty("statusText",status)
        InputJObject.addProperty("referenceNumber", item!!.offerId )
        InputJObject.addProperty("created_dttm",Appcontroller.instance.currentTimestamp)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        InputJObject.add("t0040UserCreatedBy", t0040UserCreatedBy)

        if(Appcontroller.instance.type == "RIO"){
            val t0100_RioObj = JsonObject()
            t0100_RioObj.addProperty("rioId", Appcontroller.instance.rioId)
            t0100_RioObj.addProperty("emailAddress",Appcontroller.instance.emailId)
            InputJObject.add("t0100_RioObj", t0100_RioObj)
        }else{
            val t0041RIF = JsonObject()
            t0041RIF.addProperty("rifId",Appcontroller.instance.rifId)
            t0041RIF.addProperty("email", Appcontroller.instance.emailId)
            InputJObject.add("t0041_RifObj", t0041RIF)

        }

        val t0001_TransactionTargetObj = JsonObject()
        t0001_TransactionTargetObj.addProperty("lookupCode","PAYMENT_TARGET")
        t0001_TransactionTargetObj.addProperty("lookupValue","OFFER")
        InputJObject.add("t0001_TransactionTargetObj", t0001_TransactionTargetObj)

        val t0001_TransactionSubTargetObj = JsonObject()
        t0001_TransactionSubTargetObj.addProperty("lookupCode","PAYMENT_SUBTARGET")
        t0001_TransactionSubTargetObj.addProperty("lookupValue","RESCIND_FEE")
        InputJObject.add("t0001_TransactionSubTargetObj", t0001_TransactionSubTargetObj)


        BaseUrl.apiService.updatePaymentSubscription(
            InputJObject
        ).enqueue(object : Callback<SubscriptionPlaMolel> {
            override fun onResponse(
                call: Call<SubscriptionPlaMolel>,
                response: Response<SubscriptionPlaMolel>
            ) {
                val dataObj: SubscriptionPlaMolel? = response.body()
                NotiUtils.stopProgress()

                if(dataObj!=null) {
                    if (dataObj.responseMessage == "Success") {
                        setData(Utils.RESCINDED)
                        // After the fee is recorded, updateShift sends RESCINDED with
                        // rescindStatus false.
                        updateShift(Utils.RESCINDED,false)
                    }else {
NotiUtils.stopProgress()
                    }
                }

            }

            override fun onFailure(call: Call<SubscriptionPlaMolel>, t: Throwable) {
                NotiUtils.stopProgress()
            }
        })

    }

    /**
     * Runs on the fee dialog's yes button. It closes the dialog, builds a USD sale for
     * selected_total_amount, launches PayPal's PaymentActivity through resultLauncher, then hides
     * the rescind and start buttons.
     */
    private val ConfirmPayPalListener = View.OnClickListener {
        CustomAlertUtils.mdialog!!.dismiss()

        val config = PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)


        // The amount goes through its string form so BigDecimal keeps the printed value: 2.1
        // becomes exactly 2.1 rather than the double's long binary expansion.
        val payment = PayPalPayment(
            BigDecimal(selected_total_amount.toString()),
            "USD",
            "Rescind Fee",
            PayPalPayment.PAYMENT_INTENT_SALE
        )

        val intent = Intent(
            this@UpcommingOfferDetials,
            PaymentActivity::class.java
        )
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment)
        resultLauncher.launch(intent)

        rescindBtn!!.visibility = View.GONE
        endShiftBtn!!.visibility = View.GONE
    }
    /**
     * Requests the offer by the id taken from the intent; the reply is handled by an
     * OfferInformationCallback that holds this activity.
     */
    private fun getOfferInformation (){
        val input = JsonObject()
        input.addProperty("offerId", offerId)
        BaseUrl.apiService.getMyOfferList(
            input
        ).enqueue(OfferInformationCallback(this))
    }


    override fun onDestroy() {
        super.onDestroy()
        // A cancelled Timer stops running its tasks and cannot be scheduled again.
        t.cancel()
    }

}
