/*
 * Shows one completed offer: a map with the offer's location and the offer's schedule, pay,
 * uniform and reviewer details. onCreate reads the offer id from the intent, asks for the map and
 * fetches the offer. The response is stored in the shared companion item, and init() then fills
 * the views. onMapReady and the network callback can finish in either order, and offerLoaded lets
 * the map callback know whether the data is there yet. If the offer arrives first, init() runs
 * twice, and only the second run places the marker.
 */
package com.cynenex.app.rioactivity.myoffers

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompletedOfferDetails : BaseActivity(), View.OnClickListener, OnMapReadyCallback {

    var offer_details_back_img: ImageView? = null
    private var title: TextView? = null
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
    var offerId: String? = null
    private var mMap: GoogleMap? = null
    var alertDialog: AlertDialog? = null
    var yesMyOffer = false
    /**
     * Set only after a usable response is stored in item. It is never reset, so a later map
     * callback always re-runs init().
     */
    private var offerLoaded = false

    // Accessors for the title view; getTitle() is already taken by Activity
    fun getTitle_2(): TextView? = title

    fun setTitle(title: TextView?) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.completed_offer_details_layout)
        yesMyOffer = intent.getBooleanExtra("yesMyOffer", false)
        val back_img = findViewById<ImageView>(R.id.offer_details_back_img)
        offerId = intent.getStringExtra("offerId")
        // The layout must contain a SupportMapFragment with id map, otherwise the !! throws here.
        val mapFragment = (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)!!

        mapFragment.getMapAsync(this)

        back_img.setOnClickListener(this)

        // With no offerId in the intent, no request is made and no data is ever filled in.
        if (offerId != null) {
            getOfferInformation()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (offerLoaded) {
            init()
        }
    }

    /**
     * Needs item to be non-null, because the !! calls throw otherwise. Every text is set again on
     * each call, so running it a second time just refreshes the views.
     */
    fun init() {
        title = findViewById<TextView>(R.id.textView251)
        amount = findViewById<TextView>(R.id.textView274)
        ratingBar = findViewById<RatingBar>(R.id.ratingBar4)
        ratingText = findViewById<TextView>(R.id.textView287)
        paymentType = findViewById<TextView>(R.id.textView283)
        reviewCount = findViewById<TextView>(R.id.textView288)
        businessName = findViewById<TextView>(R.id.completed_offer_details_text)
        amountStatus = findViewById<TextView>(com.cynenex.R.id.per_slot_time_rate_edit)
        startShiftTime = findViewById<TextView>(R.id.textView276)
        startShiftDate = findViewById<TextView>(R.id.textView275)
        serviceNameText = findViewById<TextView>(R.id.textView284)
        profileImageView = findViewById<ImageView>(R.id.roundedImageView6)
        addressText = findViewById<TextView>(R.id.textView273)
        uniformed = findViewById<TextView>(R.id.textView285)
        val completed_offer_feedback_text = findViewById<TextView>(R.id.completed_offer_feedback_text)

        completed_offer_feedback_text.text = item?.offerFeedbackFromRif

        val days_text = findViewById<TextView>(R.id.offer_completed_days_text)

        days_text.text = Utils.getNumberOfDays(item!!.shiftFrom, item!!.shiftTo)

        // The marker is placed once both the map and the offer are available; whichever arrives
        // last runs init().
        if (mMap != null) {
            var latLng: LatLng? = null
            try {
                // locCoord is expected as "lat/lng", for example "12.5/77.25", which gives
                // LatLng(12.5, 77.25). A null value, a missing "/" or a non-numeric part is caught
                // and logged, and latLng stays null.
                val coord = item!!.locCoord!!
                val parts = coord.split("/")
                latLng = LatLng(parts[0].toDouble(), parts[1].toDouble())
            } catch (e: Exception) {
                Log.d("status", " e : ${e.message}")
            }

            val settings: UiSettings = mMap!!.uiSettings
            settings.isIndoorLevelPickerEnabled = true

            // Without parsable coordinates there is nothing to mark or center on
            if (latLng != null) {
                mMap!!.addMarker(MarkerOptions().position(latLng))
                // Zoom level 18 centers closely on the marker.
                mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.toFloat()))
            }
        }

        if (item?.paymentMethodType != null && item?.paymentMethodType == "Hourly") {
            amountStatus?.text = "Per Shift"
        }
        else {
            amountStatus?.text = "Per Shift"
        }
        title!!.text = item!!.title

        // A null address shows as an empty string.
        addressText!!.text = item!!.locationCoor ?: ""

        val value = item!!.paymentValue

        // Two decimals always, so a totalValue of 12.5 shows as "$ 12.50".
        amount!!.text = "$ " + String.format("%.2f", item!!.totalValue)

        if (item!!.uniformProvided) {
            uniformed!!.setText("Uniform Provided")
        } else {
            uniformed!!.setText("Custom Uniform")
        }

        // The listener is set for both uniform states. It only acts when the offer has a custom
        // uniform, and then it opens ViewUniformImages for this rio and job type.
        uniformed?.let { uniform ->
            uniform.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!item!!.uniformProvided) {
                        val rioId = item!!.t0100RioObj.rioId
                        val jobId = item!!.t0044JobTypeObj.jobId
                        val viewUniformImages = ViewUniformImages(rioId, jobId)
                        viewUniformImages.show(
                            supportFragmentManager,
                            viewUniformImages.getTag()
                        )
                    }
                }
            })
        }

        // The date and both times are rendered in the offer's own time zone, and the times are
        // joined as "start - end".
        startShiftDate!!.text = Utils.getPostedDate(item!!.shiftFromString, item!!.timeZone)
        startShiftTime!!.text =
            Utils.getPostedTime(item!!.shiftFromString, item!!.timeZone) + " - " + Utils.getPostedTime(
                item!!.shiftToString,
                item!!.timeZone
            )

        if (item!!.t0044JobTypeObj != null) {
            serviceNameText!!.text = item!!.t0044JobTypeObj!!.jobType
        }

        paymentType!!.text = (item!!.paymentType ?: "")

        // Without reviewer data, the whole completed_offer_card is hidden rather than showing
        // empty fields.
        if (item!!.t0041RifObj != null) {

            // The profile image URL is built from rifId, so a null rifId throws here even though
            // the object itself is present.
            val url = Appcontroller.instance.getRIFImg(item?.t0041RifObj?.rifId!!)

            Picasso.get().load(url).into(profileImageView)

            businessName!!.text = item!!.t0041RifObj!!.fname + " " + item!!.t0041RifObj!!.lname

            ratingBar!!.rating = item!!.t0041RifObj!!.averageRating.toFloat()
            // Rounded to one decimal, so an averageRating of 4.26 shows as "4.3", while the bar
            // takes the raw value.
            ratingText!!.text = String.format("%.1f", item!!.t0041RifObj!!.averageRating)
            reviewCount!!.text = "(" + item!!.t0041RifObj!!.reviewCount + ")"
        } else {
            val offerCard = findViewById<ConstraintLayout>(R.id.completed_offer_card)
            offerCard.visibility = View.GONE
        }
    }

    /**
     * item is held on the class, not the instance, so any code can preset it with setItemOf, and a
     * fetch from any instance overwrites it.
     */
    companion object {
        var item: OfferListItem? = null
        /**
         * The JvmName avoids a JVM signature clash with the property's generated setter, and it
         * exposes this method to Java as setItemOf.
         */
        @JvmName("setItemOf") fun setItem(value: OfferListItem?) { item = value }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.offer_details_back_img)
            onBackPressed()
    }

    /**
     * Posts {"offerId": offerId} and expects a list, of which only the first element is used.
     */
    private fun getOfferInformation() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        BaseUrl.apiService.getMyOfferList(jsonObject).enqueue(object : Callback<OfferList> {
            override fun onResponse(call: Call<OfferList>, response: Response<OfferList>) {
                if (response.body() != null) {
                    // A non-null responseMessage marks an error reply, so the screen is left
                    // unfilled.
                    if (response.body()!!.get(0).responseMessage == null) {
                        if (response.body()!!.get(0).offerId != null) {
                            item = response.body()!!.get(0)
                            // Setting the flag before init() means a map that becomes ready later
                            // will fill the screen again with the marker added.
                            offerLoaded = true
                            init()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<OfferList>, t: Throwable) {
                // Failure only stops the progress indicator and logs the error. item stays as it
                // was, and init() is not called.
                Utils.stopProgress()
                Log.d("status", " error : ${t.message}")
            }
        })
    }
}
