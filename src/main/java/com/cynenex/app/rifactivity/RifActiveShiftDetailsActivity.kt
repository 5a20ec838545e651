/*
 * Shows one shift offer fetched by its id, with a map marker, a live countdown and a button that
 * ends the shift on the server. onCreate reads the intent extras and calls getOfferInformation.
 * Its callback stores the first returned element in the companion item and calls init, which fills
 * the views, starts a one-second Timer and places the marker through showLocation. The map loads
 * on its own schedule, so showLocation runs from both init and onMapReady and does nothing until
 * both the map and item exist. The end-shift click sends a hand-built JSON update and finishes the
 * activity on a "Success" reply, and onDestroy cancels the timer.
 */
package com.cynenex.app.rifactivity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.update.T0001OfferStatusObj
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.rifactivity.rifMyshift.RifMyShiftActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifActiveShiftDetailsActivity : BaseActivity(), OnMapReadyCallback, View.OnClickListener {

    // Renamed getter avoids clashing with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: TextView? = null
    var businessName: TextView? = null
    var amount: TextView? = null
    var ratingBar: RatingBar? = null
    var end_shift_btn: Button? = null
    var ratingText: TextView? = null
    var paymentType: TextView? = null
    var reviewCount: TextView? = null
    var amountStatus: TextView? = null
    var profileImageView: ImageView? = null
    var alertDialog: AlertDialog? = null
    var serviceNameText: TextView? = null
    var addressText: TextView? = null
    var startShiftDate: TextView? = null
    var startShiftTime: TextView? = null
    var textHour: TextView? = null
    var uniformed: TextView? = null
    private var mMap: GoogleMap? = null
    var textMinute: TextView? = null
    var offerId: String? = null
    var textSecond: TextView? = null
    var offer_details_back_img: ImageView? = null
    /**
     * Created with the activity; init schedules the countdown on it, and either onDestroy or the
     * task itself cancels it. A cancelled java.util.Timer cannot accept new tasks.
     */
    val t = Timer()
    /**
     * Taken from the intent; when true, init runs without checking the offer's status first.
     */
    var yesMyShift: Boolean = false

    companion object {
        /**
         * Kept in the companion object, so every instance of this activity shares it and it
         * outlives any single one. getOfferInformation overwrites it, and the rest of the class
         * reads it mostly with !!.
         */
        var item: watchlistmodelItem? = null
    }

    /**
     * The map fragment is cast and dereferenced with !!, so the layout must hold R.id.map as a
     * SupportMapFragment. Without an offerId extra no request is sent and the views stay unfilled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_details)

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)

        end_shift_btn = findViewById(R.id.end_shift_btn)
        end_shift_btn?.setOnClickListener(this)

        offer_details_back_img = findViewById(R.id.offer_details_back_img)
        offer_details_back_img?.setOnClickListener(this)

        offerId = intent.getStringExtra("offerId")
        yesMyShift = intent.getBooleanExtra("yesMyShift", false)
        if (offerId != null)
            getOfferInformation()

    }

    /**
     * addressText is assigned only in init, so a non-null value means item has already loaded and
     * the marker can be placed now. Otherwise init places it later.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (addressText != null) showLocation()
    }

    private fun showLocation() {
        if (mMap != null && item != null) {
            var location: LatLng? = null
            try {
                // Coordinates are stored as "lat/lng"
                var cord = item!!.locCoord!!.split("/")
                // For example, "12.5/77.6" splits into latitude 12.5 and longitude 77.6. A null
                // field, a missing part or a non-numeric part lands in the catch and leaves
                // location null.
                var cordX = cord[0].toDouble()
                var cordY = cord[1].toDouble()
                location = LatLng(cordX, cordY)
                Log.d("status", " cordX : $cordX,cordY : $cordY")
            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }
            // With no parsed point the map is left as it is and no marker is added.
            if (location == null) return
            val markerOptions = MarkerOptions()
            markerOptions.position(location)
            // Jumps straight to the point, then animates to zoom 18 around it before dropping the
            // marker.
            mMap?.moveCamera(CameraUpdateFactory.newLatLng(location))
            val cameraPosition18 = CameraPosition.Builder()
                .target(location)
                .zoom(18f)
                .build()
            mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition18))
            mMap?.addMarker(markerOptions)
        }
    }

    /**
     * Must run only after item is set, because it reads item with !! and would throw otherwise. It
     * binds the views, draws the marker if the map is ready and starts the countdown.
     */
    fun init() {

        textHour = findViewById(R.id.textView289)
        textMinute = findViewById(R.id.textView290)
        textSecond = findViewById(R.id.textView291)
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
        profileImageView = findViewById(R.id.roundedImageView6)
        addressText = findViewById(R.id.textView273)
        uniformed = findViewById(R.id.textView285)
        // The day count is computed from the shift's start and end values.
        findViewById<TextView>(R.id.total_days_count_text).text = Utils.getNumberOfDays(item!!.shiftFrom,item!!.shiftTo)

        findViewById<Button>(R.id.end_shift_btn).setOnClickListener(this)
        // init runs from a network callback, so the map may not be ready yet. In that case
        // onMapReady adds the marker and camera move once the map loads.
        showLocation()

        addressText?.apply {
            text = " ${item?.locationCoor}"
        }

        if (item != null && item?.paymentMethodType != null && item?.paymentMethodType == "Hourly") {
            val perShiftTextView = findViewById<TextView>(R.id.upcoming_shift_text)
            perShiftTextView?.text = "Per Shift"
        } else {
            val perShiftTextView = findViewById<TextView>(R.id.upcoming_shift_text)
            perShiftTextView?.text = "Per Shift"
        }

        // Refreshes the countdown every second
        t.scheduleAtFixedRate(object : TimerTask() {
            // Runs first at once and then every 1000 ms on the Timer's own background thread,
            // which is why the view updates are posted with runOnUiThread.
            override fun run() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (applicationContext != null && item != null) {
                            // The string is split on colons into hour, minute and second. A value
                            // such as "2:05:30" shows 2, 05 and 30. Fewer than three parts would
                            // throw, as would a null shiftToString or timeZone.
                            val timer = Appcontroller.instance.getOfferStartTime(item?.shiftToString!!, item?.timeZone!!).split(":")
                            textHour?.text = timer[0]
                            textMinute?.text = timer[1]
                            textSecond?.text = timer[2]
                            if (timer[0].trim().toString() == "0") {
                                timer[1].trim().toString().toDouble()
                            }
                        } else {
                            // Once item is gone, the task stops the timer itself.
                            t.cancel()
                        }
                    }
                })
            }
        }, 0, 1000)

        title!!.text = item!!.title
        addressText!!.text = item!!.locationCoor
        item!!.totalValue
        // The total is formatted to two decimals, so 45.5 is shown as "$ 45.50".
        amount!!.text = "$ ${String.format("%.2f", item!!.totalValue)}"

        // The label depends on uniformProvided. Only the custom-uniform case makes the label
        // clickable in a useful way below.
        if (item!!.uniformProvided) {
            uniformed!!.text = "Uniform Provided"
        } else {
            uniformed!!.text = "Custom Uniform"
        }

        uniformed?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the uniform images dialog for this rio id and job id only when the uniform
                // is not provided; otherwise the click does nothing.
                if (!item!!.uniformProvided) {
                    var dialog = ViewUniformImages(item!!.t0100RioObj.rioId, item!!.t0044JobTypeObj.jobId)
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            }
        })

        // Date and time range are rendered in the offer's own timeZone, which must not be null
        // here. The time shows as start and end joined with " - ".
        startShiftDate!!.text = Utils.getPostedDate(item!!.shiftFromString, item!!.timeZone!!)
        startShiftTime!!.text = Utils.getPostedTime(
            item!!.shiftFromString,
            item!!.timeZone!!
        ) + " - " + Utils.getPostedTime(item!!.shiftToString, item!!.timeZone!!)
        if (item!!.t0044JobTypeObj != null) {
            serviceNameText!!.text = item!!.t0044JobTypeObj.jobType
        }
        paymentType!!.text = item!!.paymentType


        // The logo URL is built as the image base path plus "RIO/<rioId>/<rioId>.jpg". The noimage
        // placeholder shows while it loads or if it fails.
        if (item!!.t0100RioObj != null) {
            Picasso.get().load(Appcontroller.instance.imagePathLoder + "RIO/" + "${item?.t0100RioObj?.rioId}" + "/" + item?.t0100RioObj?.rioId + ".jpg")
                .placeholder(R.drawable.noimage).into(profileImageView)
            businessName!!.text = item!!.t0100RioObj.businessName.toString()
            ratingBar!!.rating = item!!.t0100RioObj.averageRating
            // One decimal place, so an average of 3.67 shows as "3.7".
            ratingText!!.text = "${String.format("%.1f", item!!.t0100RioObj.averageRating)}"
            reviewCount!!.text = item!!.t0100RioObj.reviewCount.toString()

        }
    }


    /**
     * Wraps the given status under the OFFER_STATUS lookup code, together with the current item's
     * offerId, in an UpdateOfferModelItem.
     */
    private fun setData(status: String): UpdateOfferModelItem {

        val t0001OfferStatusObj = T0001OfferStatusObj("OFFER_STATUS", status)
        val updateOfferModelItem = UpdateOfferModelItem(item!!.offerId, t0001OfferStatusObj)
        return updateOfferModelItem
    }

    /**
     * Builds the update body by hand: the offer id and title, a status of Utils.END_SHIFT under
     * OFFER_STATUS, the rio, the signed-in rif's id and name, and the creating user id. It then
     * posts the body through updateOffer. rifProfileObj must be loaded, because it is read with
     * !!.
     */
    private fun updateShift() {
        val o = JsonObject()
        o.addProperty("offerId", item!!.offerId)
        o.addProperty("title", item!!.title)
        o.addProperty("rifShiftEndTime", Date().time)
        val t0001OfferStatusObj = JsonObject()
        t0001OfferStatusObj.addProperty("lookupCode", "OFFER_STATUS")
        t0001OfferStatusObj.addProperty("lookupValue", Utils.END_SHIFT)
        o.add("t0001_OfferStatusObj", t0001OfferStatusObj)
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", item!!.t0100RioObj.rioId)
        t0100RioObj.addProperty("businessName", item!!.t0100RioObj.businessName)
        o.add("t0100RioObj", t0100RioObj)
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", Appcontroller.instance.rifId)
        t0041RifObj.addProperty("fname", Appcontroller.instance.rifProfileObj!!.fname)
        t0041RifObj.addProperty("lname", Appcontroller.instance.rifProfileObj!!.lname)
        o.add("t0041RifObj", t0041RifObj)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        o.add("t0040UserCreatedBy", t0040UserCreatedBy)
        // The end time is sent as epoch milliseconds taken from the device clock.
        o.addProperty("shiftToString", System.currentTimeMillis())
        o.addProperty("rifShiftEndTime", System.currentTimeMillis())
        // The progress dialog opened here is closed in onFailure and at the end of every
        // onResponse path.
        Utils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().updateOffer(o).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
                Toast.makeText(this@RifActiveShiftDetailsActivity, t.message, Toast.LENGTH_LONG).show()

            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {

                        // responseMessage is a JsonElement whose toString keeps the JSON quotes,
                        // so the quotes are stripped before the comparison with "Success".
                        val res = response.body()!!.get("responseMessage").toString().replace("\"", "")

                        // Success closes the screen. Any other message is shown in a toast and in
                        // a dialog whose OK button also closes the screen.
                        if (res == "Success") {
                            finish()
                        } else {
                            Toast.makeText(this@RifActiveShiftDetailsActivity, response.body()!!.get("responseMessage").toString() + " ", Toast.LENGTH_LONG).show()
                            CustomAlertUtils.showCustomDialog(this@RifActiveShiftDetailsActivity, R.drawable.tick,
                                "",
                                res, resources.getString(R.string.ok),
                                null, true, View.OnClickListener {
                                    CustomAlertUtils.mdialog!!.dismiss()
                                    finish()
                                }, View.OnClickListener {

                                })
                        }
                    } else {
                        // A successful status with an empty body only shows a toast, and the
                        // screen stays open.
                        Toast.makeText(this@RifActiveShiftDetailsActivity, "got error", Toast.LENGTH_LONG).show()
                    }
                    Log.d("status", " response : $response")
                } else {
                    Log.d("status", " response : null:")
                    // A non-2xx reply shows the HTTP code and message, for example "500 Internal
                    // Server Error".
                    Toast.makeText(this@RifActiveShiftDetailsActivity, response.code().toString() + " " + response.message(), Toast.LENGTH_LONG).show()
                }
                Utils.stopProgress()
            }
        })

    }

    /**
     * One listener serves both the end-shift button and the back arrow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.end_shift_btn -> {
                updateShift()

            }
            R.id.offer_details_back_img -> onBackPressed()
        }
    }

    /**
     * Stops the countdown so its timer thread and UI posts do not continue after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        t.cancel()
    }

    /**
     * Posts the offerId and expects a list back, of which only the first element is used.
     */
    private fun getOfferInformation() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)

        BaseUrl.getApiService().getMyOfferListWatch(jsonObject)
            .enqueue(object : Callback<watchlistmodel> {
                override fun onResponse(
                    call: Call<watchlistmodel>,
                    response: Response<watchlistmodel>
                ) {
                    if (response.body() != null) {

                        // A null responseMessage on the first element marks it as a real offer
                        // record. The body must hold at least one element, or the indexing throws.
                        if (response.body()!![0].responseMessage == null) {
                            if (response.body()!![0].offerId != null) {
                                item = response.body()!![0]
                                if (yesMyShift) {
                                    init()
                                } else {
                                    // Unless yesMyShift is set, the screen is filled only for an
                                    // ACTIVE offer. For any other status a dialog appears: OK
                                    // opens RifMyShiftActivity with this offer id and closes this
                                    // screen, and the second button only dismisses the dialog.
                                    if (item!!.t0001_OfferStatusObj.lookupValue == "ACTIVE") {
                                        init()
                                    } else {
                                        CustomAlertUtils.showCustomDialog(
                                            this@RifActiveShiftDetailsActivity, R.drawable.tick,
                                            "",
                                            "No more this offer not available", resources.getString(R.string.ok),
                                            this@RifActiveShiftDetailsActivity.getString(R.string.no), true, View.OnClickListener {
                                                CustomAlertUtils.mdialog!!.dismiss()
                                                startActivity(Intent(applicationContext, RifMyShiftActivity::class.java)
                                                    .putExtra("offerId", item!!.offerId))
                                                finish()
                                            }, View.OnClickListener {
                                                CustomAlertUtils.mdialog!!.dismiss()
                                            })
                                    }
                                }
                            }
                        }
                    }
                }

                // A network or parsing failure shows the throwable's message in a long toast and
                // leaves the views unfilled.
                override fun onFailure(call: Call<watchlistmodel>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    Toast.makeText(this@RifActiveShiftDetailsActivity, t.message, Toast.LENGTH_LONG).show()
                }
            })
    }
}
