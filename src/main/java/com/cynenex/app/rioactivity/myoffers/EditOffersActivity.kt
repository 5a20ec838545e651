/*
 * Shows the details of one offer and lets the user move on to editing it. The offer is read from
 * the static `item` in the companion object, which must be set before the activity starts, because
 * `init` and `UIdataMapping` dereference it with `!!`. `onCreate` inflates the layout, and `init`
 * binds the views, requests the map asynchronously, fills the day count and then calls
 * `UIdataMapping` to copy the offer fields into the views. The location marker is placed later in
 * `onMapReady`. `onClick` either goes back or passes the same offer to `CreateOfferActivity` in
 * edit mode.
 */
package com.cynenex.app.rioactivity.myoffers

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.utils.Utils

class EditOffersActivity : BaseActivity(), View.OnClickListener, OnMapReadyCallback {

    // Activity already has getTitle(): CharSequence, so the getter gets its own JVM name
    @get:JvmName("getTitle_2")
    var title: TextView? = null
    var amount: TextView? = null
    var paymentType: TextView? = null
    var amountStatus: TextView? = null
    var startShiftTime: TextView? = null
    var startShiftDate: TextView? = null
    var end_shift_btn: Button? = null
    var serviceNameText: TextView? = null
    var addressText: TextView? = null
    var uniformed: TextView? = null

    private var mMap: GoogleMap? = null

    companion object {
        /**
         * Shared offer for this screen; it must be non-null whenever the activity is created, or
         * `init` throws.
         */
        var item: OfferListItem? = null
        @JvmName("setItemOf") fun setItem(value: OfferListItem?) { item = value }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_offers_activity)
        findViewById<ImageView>(R.id.offer_details_back_img).setOnClickListener(this)
        init()

    }

    /**
     * Binds every view field before `UIdataMapping` runs, because that method writes through those
     * fields with `!!`.
     */
    fun init() {
        title = findViewById(R.id.textView251)
        amount = findViewById(R.id.textView274)
        paymentType = findViewById(R.id.textView283)
        amountStatus = findViewById(com.cynenex.R.id.per_slot_time_rate_edit)
        startShiftTime = findViewById(R.id.textView276)
        startShiftDate = findViewById(R.id.textView275)
        serviceNameText = findViewById(R.id.textView284)
        addressText = findViewById(R.id.textView273)
        uniformed = findViewById(R.id.textView285)
        end_shift_btn = findViewById(R.id.end_shift_btn)
        end_shift_btn!!.setOnClickListener(this)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        val edit_offer_count_text: TextView = findViewById(R.id.edit_offer_count_text)
        // The day count is written only when both shift bounds are positive; otherwise the text
        // from the layout stays.
        if (item!!.shiftFrom > 0
            && item!!.shiftTo > 0
        ) edit_offer_count_text.text =
            Utils.getNumberOfDays(item!!.shiftFrom, item!!.shiftTo)
        UIdataMapping()
    }

    /**
     * Parses `locCoord` as "latitude/longitude". For example, "12.5/77.3" gives LatLng(12.5, 77.3)
     * and the camera is centred there at zoom 18.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        var locCoord: LatLng? = null
        try {
            val arr: List<String?> = item!!.locCoord!!.split("/")
            val cordX: Double = arr[0]!!.toDouble()
            val cordY: Double = arr[1]!!.toDouble()
            locCoord = LatLng(cordX, cordY)
            Log.d("status", " cordX : " + cordX + ",cordY : " + cordY);

        } catch (e: Exception) {
            Log.d("status", " e : " + e.message);
        }

        mMap = googleMap

        val uiSettings = mMap!!.uiSettings
        uiSettings.isIndoorLevelPickerEnabled = true
        if (locCoord != null) {
            mMap!!.addMarker(MarkerOptions().position(locCoord))
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(locCoord, 18f))
        }


    }

    /**
     * Copies the offer's fields into the bound views; missing title, address or payment type
     * become empty strings.
     */
    fun UIdataMapping() {
        if (item?.paymentMethodType != null && item?.paymentMethodType == "Hourly") {
            findViewById<TextView>(R.id.per_slot_time_rate_edit).text = "Per Shift"
        } else {
            findViewById<TextView>(R.id.per_slot_time_rate_edit).text = "Per Shift"
        }
        title!!.text = item!!.title ?: ""

        addressText!!.text = item!!.locationCoor ?: ""
        var value = item!!.paymentValue
        // Shows `totalValue` rounded to two decimals, e.g. 12.5 becomes "$ 12.50".
        amount!!.text = "$ " + java.lang.String.format("%.2f", item!!.totalValue)

        if (item!!.uniformProvided) {
            uniformed!!.text = "Uniform Provided"

        } else {
            uniformed!!.text = "Custom Uniform"

        }
        // A tap only does something for custom uniforms: it opens `ViewUniformImages` for this
        // offer's rio and job ids.
        uniformed?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!item!!.uniformProvided) {
                    val fragment = ViewUniformImages(
                        item!!.t0100RioObj.rioId,
                        item!!.t0044JobTypeObj.jobId
                    )
                    fragment.show(supportFragmentManager, fragment.tag)
                }
            }
        })

        // These placeholders remain when the shift start or end is not positive.
        startShiftDate!!.text = "00:00"
        startShiftTime!!.text = "00:00"

        if (item?.shiftFrom != null && item?.shiftTo != null && item?.shiftFrom!! > 0) {
            // The date comes from the start string, interpreted in the offer's own time zone.
            startShiftDate!!.text = Utils.getPostedDate(item!!.shiftFromString, item!!.timeZone)
        }

        // Builds a "start - end" range, with both ends formatted in the offer's time zone.
        if (item?.shiftTo!! > 0) {
            startShiftTime!!.text = Utils.getPostedTime(
                item!!.shiftFromString,
                item!!.timeZone
            ) + " - " + Utils.getPostedTime(
                item?.shiftToString!!,
                item!!.timeZone
            )
        }
        if (item!!.t0044JobTypeObj != null) {
            serviceNameText!!.text = item!!.t0044JobTypeObj!!.jobType
        }
        paymentType!!.text = item!!.paymentType ?: ""
    }

    /**
     * Edit hands the offer over through `CreateOfferActivity`'s static field. It passes
     * isCreate=false and then finishes, so going back does not return to this stale view.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.end_shift_btn -> {
                CreateOfferActivity.item = item
                val iv = Intent(applicationContext, CreateOfferActivity::class.java)
                iv.putExtra("isCreate", false)
                startActivity(iv)
                finish()
            }

            R.id.offer_details_back_img -> {
                onBackPressed()
            }
        }
    }

}
