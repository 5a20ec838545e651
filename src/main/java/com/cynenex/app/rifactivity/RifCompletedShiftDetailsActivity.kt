/*
 * Shows the details of one completed shift offer. It reads an offer id from the launching intent,
 * asks the web service for that offer, and fills the screen and a map marker from the record that
 * comes back. The record lives in the companion's shared item: onCreate clears it, and the network
 * callback stores the first list element there before calling init. The map arrives on its own
 * schedule, so onMapReady and init each try to place the marker, and whichever runs later finds
 * the other's state ready. Offers whose status is not COMPLETED are shown only when the intent's
 * yesMyShift flag is true.
 */
package com.cynenex.app.rifactivity

import android.content.Intent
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.rifactivity.rifMyshift.RifMyShiftActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifCompletedShiftDetailsActivity : BaseActivity(), OnMapReadyCallback, View.OnClickListener {
    var offer_details_back_img: ImageView? = null
    // Renamed getter keeps clear of Activity.getTitle()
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

    var completed_offer_details_text: TextView? = null
    var alertDialog: AlertDialog? = null
    var offerId: String? = null
    /**
     * When true, the offer is displayed whatever its status lookup says.
     */
    var yesMyShift: Boolean = false

    companion object {
        /**
         * Lives in the companion, so every instance of this screen reads and writes the same
         * record.
         */
        var item: watchlistmodelItem? = null
        /**
         * Gives Java callers a setter under the JVM name itemTo.
         */
        @JvmName("itemTo") fun setItem(value: watchlistmodelItem?) { item = value }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.completed_offer_details_layout)
        findViewById<ImageView>(R.id.offer_details_back_img).setOnClickListener(this)
        // With no offerId extra, no request is made and the views keep their layout defaults.
        offerId = intent.getStringExtra("offerId")
        // Clearing here stops a record left by an earlier instance from being drawn by onMapReady
        // before this offer's response arrives.
        item = null
        yesMyShift = intent.getBooleanExtra("yesMyShift", false)
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        if (offerId != null) {
            getOfferInformation()
        }

    }

    private var mMap: GoogleMap? = null

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (item != null) {
            var cord: LatLng? = null
            try {
                // locCoord is read as "lat/lng", so "12.5/77.6" becomes LatLng(12.5, 77.6). If
                // locCoord is null, has no slash or holds a non-number, the exception is logged
                // and no marker is added.
                val ss = item?.locCoord!!.split("/")
                val cordX = java.lang.Double.parseDouble(ss[0])
                val cordY = java.lang.Double.parseDouble(ss[1])
                cord = LatLng(cordX, cordY)
            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }

            if (cord != null) {
                mMap?.addMarker(MarkerOptions()
                        .position(cord))

                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(cord, 18f))
            }
        }

    }


    /**
     * Requires item to be set, because it dereferences it with !! throughout. It is only called
     * from the response callback, after item is assigned.
     */
    fun init() {
        Log.d("status", " completed")
        title = findViewById(R.id.textView251)
        amount = findViewById(R.id.textView274)
        ratingBar = findViewById(R.id.ratingBar4)
        ratingText = findViewById(R.id.textView287)
        paymentType = findViewById(R.id.textView283)
        reviewCount = findViewById(R.id.textView288)
        // Binds the same view as completed_offer_details_text, so whichever of the two fields is
        // written last decides the shown text.
        businessName = findViewById(R.id.completed_offer_details_text)
        amountStatus = findViewById(com.cynenex.R.id.per_slot_time_rate_edit)

        startShiftTime = findViewById(R.id.textView276)
        startShiftDate = findViewById(R.id.textView275)
        serviceNameText = findViewById(R.id.textView284)
        profileImageView = findViewById(R.id.roundedImageView6)
        addressText = findViewById(R.id.textView273)
        uniformed = findViewById(R.id.textView285)
        completed_offer_details_text = findViewById(R.id.completed_offer_details_text)

        val shiftDateText: TextView = findViewById(R.id.offer_completed_days_text)
        // Both shift bounds must be non-null, because a null here throws outside any try block.
        val days = Utils.getNumberOfDays(item!!.shiftFrom!!, item!!.shiftTo!!)
        shiftDateText.text = days
        val feedbackText: TextView = findViewById(R.id.completed_offer_feedback_text)
        feedbackText.text = item?.offerFeedbackFromRio
        val feedbackUserName: TextView = findViewById(R.id.feedback_user_name_text)
        feedbackUserName.text = item?.t0100RioObj?.businessName

        completed_offer_details_text?.text = item?.t0100RioObj?.businessName
        // Covers the case where the map became ready before the response. In the opposite order,
        // onMapReady draws the marker instead.
        if (mMap != null) {
            var cord: LatLng? = null
            try {
                val ss = item!!.locCoord!!.split("/")
                val cordX = java.lang.Double.parseDouble(ss[0])
                val cordY = java.lang.Double.parseDouble(ss[1])
                cord = LatLng(cordX, cordY)
                Log.d("status", " cordX : $cordX,cordY : $cordY")
            } catch (e: Exception) {
                Log.d("status", " e : " + e.message)
            }

            if (cord != null) {
                mMap?.addMarker(MarkerOptions()
                        .position(cord))

                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(cord, 18f))
            }
        }

        if (item?.paymentMethodType != null && item?.paymentMethodType.equals("Hourly")) {
            if (amountStatus != null)
                amountStatus!!.text = "Per Shift"
        } else {
            if (amountStatus != null)
                amountStatus!!.text = "Per Shift"
        }

        title!!.text = item!!.title
        addressText!!.text = item!!.locationCoor ?: ""
        item!!.totalValue
        // Formats to two decimals with the default locale, so 42.5 shows as "$ 42.50".
        amount!!.text = "$ ${String.format("%.2f", item!!.totalValue)}"
        // A null uniformProvided throws here, because the value is unwrapped with !!.
        if (item!!.uniformProvided!!) {
            uniformed!!.text = "Uniform Provided"
        } else {
            uniformed!!.text = "Custom Uniform"
        }
        uniformed?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Only a custom uniform opens the image dialog, which is built from the
                        // Rio and job type ids. Taps on "Uniform Provided" do nothing.
                        if (!item!!.uniformProvided!!) {
                            val rio = item!!.t0100RioObj.rioId
                            val job = item!!.t0044JobTypeObj.jobId
                            val fragment = ViewUniformImages(rio, job)
                            fragment.show(supportFragmentManager, fragment.tag)
                        }
                    }
                }
        )
        startShiftDate!!.text = Utils.getPostedDate(item!!.shiftFromString!!, item!!.timeZone)
        // Both times use the offer's timeZone and are joined as "start - end".
        startShiftTime!!.text = Utils.getPostedTime(item!!.shiftFromString!!, item!!.timeZone) + " - " + Utils.getPostedTime(item!!.shiftToString!!, item!!.timeZone)
        if (item!!.t0044JobTypeObj != null)
            serviceNameText!!.text = item!!.t0044JobTypeObj!!.jobType
        paymentType!!.text = item!!.paymentType ?: ""
        if (item!!.t0100RioObj != null) {
            // The photo URL is the app image root plus "RIO/<rioId>/<rioId>.jpg", with the noimage
            // drawable shown while it loads.
            Picasso.get().load(Appcontroller.getInstance().imagePathLoder + "RIO/" + item?.t0100RioObj?.rioId + "/" + item?.t0100RioObj?.rioId + ".jpg")
                    .placeholder(R.drawable.noimage).into(profileImageView)
            businessName!!.text = item!!.t0100RioObj!!.businessName + " "
            ratingBar!!.rating = item!!.t0100RioObj!!.averageRating
            // The rating is shown with one decimal, so 3.76 becomes "3.8", beside the star bar
            // that gets the raw value.
            ratingText!!.text = String.format("%.1f", item!!.t0100RioObj!!.averageRating)
            reviewCount!!.text = "(" + item!!.t0100RioObj!!.reviewCount + ")"
        } else {
            // With no Rio record, the whole business card is hidden instead of being filled.
            val card: ConstraintLayout = findViewById(R.id.completed_offer_card)
            card.visibility = View.GONE
        }


    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back image finishes the screen through the normal back handling.
            R.id.offer_details_back_img -> onBackPressed()
        }
    }

    /**
     * Posts a JSON body of the form {"offerId": id}. The reply is a list, and only its first
     * element is used.
     */
    private fun getOfferInformation() {
        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        BaseUrl.getApiService().getMyOfferListWatch(jsonObject).enqueue(object : Callback<watchlistmodel> {
            override fun onResponse(call: Call<watchlistmodel>, response: Response<watchlistmodel>) {
                if (response.body() != null) {
                    // A record is accepted only when it carries no responseMessage and does have
                    // an offerId. Otherwise nothing is displayed.
                    if (response.body()!![0].responseMessage == null && response.body()!![0].offerId != null) {
                        item = response.body()!![0]
                        // Opened from my shifts, so the status check is skipped.
                        if (yesMyShift) {

                            init()

                        } else {
                            // The status must match "COMPLETED" exactly, including case, for the
                            // details to be filled in.
                            if (item!!.t0001_OfferStatusObj.lookupValue.equals("COMPLETED")) {
                                init()
                            } else {
                                CustomAlertUtils.showCustomDialog(this@RifCompletedShiftDetailsActivity, R.drawable.tick, "", "No more this offer not available",
                                        getString(R.string.ok), getString(R.string.no), true, View.OnClickListener {
                                    CustomAlertUtils.getMdialog()!!.dismiss()
                                    // The positive button hands the same offerId to
                                    // RifMyShiftActivity and closes this screen. The negative
                                    // button only dismisses the dialog and leaves the details
                                    // unfilled.
                                    startActivity(Intent(applicationContext, RifMyShiftActivity::class.java).putExtra("offerId", item!!.offerId))
                                    this@RifCompletedShiftDetailsActivity.finish()
                                }, View.OnClickListener {
                                    CustomAlertUtils.getMdialog()!!.dismiss()
                                })
                            }


                        }
                    }

                }

            }

            override fun onFailure(call: Call<watchlistmodel>, t: Throwable) {
                // On a network failure the progress indicator is stopped and the error is only
                // logged, so the screen stays unfilled.
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
            }
        })


    }



}
