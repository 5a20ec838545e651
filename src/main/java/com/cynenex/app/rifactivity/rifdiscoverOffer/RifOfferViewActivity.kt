/*
 * Shows one offer to the signed-in RIF user and lets them send, accept or cancel a plugin request
 * with the offer's provider, and apply to, recall or decline the offer itself. onCreate hides
 * every action button, asks for the map and requests the offer by its id; setUIData fills the
 * views from item and starts the watch-list and plugin-status lookups. checkPlugInStatus turns the
 * server's pool status into send_request_type, applyPluginStatus and getInvitationStatus turn that
 * into which button shows, its label and applied_status, and the one send_plugin_request_offer_btn
 * click handler dispatches on applied_status to getPluginRequest or updateJobstatus. All server
 * calls are asynchronous Retrofit calls, so these fields change whenever their responses arrive.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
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
import com.cynenex.app.custom.RoundedImageView
import com.cynenex.app.model.mainModel.PluginModel
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.model.pojo.pluginrequestrif.rifpluginrequest
import com.cynenex.app.model.rifModel.RIFInviteJobModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import kotlinx.android.synthetic.main.rif_offer_view_layout.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * Acts as the callback for its own map fragment, so onMapReady may run before or after the offer
 * data is shown.
 */
class RifOfferViewActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Set by customCreateAppliedDialog; its OK button dereferences it with !!.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Nothing in this class assigns the offer; setUIData dereferences it with !! outside any try,
     * so it must hold an offer before setUIData runs, while the request builders read it with ?.
     * and put null properties in their bodies when it is empty.
     */
    var item: DiscoverOfferModelItem? = null
    private var mMap: GoogleMap? = null
    /**
     * Id of this user's application to the offer, 0 until getInvitationStatus copies
     * offerAppliedId from a DECLINED, CALLOUT, RECALLED, APPLIED or REQUEST_SENT entry;
     * updateJobstatus sends it as offerAppliedId.
     */
    var offer_applied_id: Int = 0
    /**
     * Set true only when checkPlugInStatus sees an APPROVED pool status, and false for the other
     * statuses it maps.
     */
    var yes_plugin_rio: Boolean = false
    /**
     * Pool status after checkPlugInStatus maps it, for example REQUESTED by RIO becomes
     * RIO_REQUESTED; applyPluginStatus and getInvitationStatus branch on it.
     */
    var send_request_type = ""
    /**
     * The action the shared button performs on its next click. It starts as PLUGIN, which the
     * click handler turns into getPluginRequest with CANCELLED if no status branch has replaced
     * it; applyPluginStatus and getInvitationStatus overwrite it.
     */
    var applied_status = "PLUGIN"
    /**
     * getWatchListData sets it from the watch lookup and watchListDate picks the icon from it;
     * only true selects the bookmark drawable.
     */
    var watchFlag: Boolean? = false
    /**
     * Pool id sent by getPluginRequest; it stays "0" until a plugin-request response returns a
     * poolId, which then replaces it as text.
     */
    var offer_provider_imgpoolId = "0"
    var plugin_status_rio = "NO"
    /**
     * Offer id from the launching intent; getOfferList sends it as the lookup key.
     */
    var offerId = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_offer_view_layout)

        // Appending "" gives a non-null String; an absent extra becomes the text "null" rather
        // than a null value.
        offerId = intent.getStringExtra("offerId") + ""

        // All four action buttons start hidden; applyPluginStatus and getInvitationStatus reveal
        // the right one once the status lookups answer, so a screen whose lookups fail shows none.
        send_plugin_request_offer_btn.visibility = View.GONE
        request_offer_btn.visibility = View.GONE
        findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.rif_offer_view_map) as SupportMapFragment
        // The map arrives later in onMapReady. setUIData draws the marker only if the map is
        // already there.
        mapFragment.getMapAsync(this)

        offer_heart_img.setOnClickListener(HeartClickListener(this))
        offer_view_back_img?.setOnClickListener { onBackPressed() }

        // request_offer_btn applies and decline_offer_btn declines directly, without going through
        // applied_status.
        request_offer_btn.setOnClickListener { updateJobstatus("APPLIED") }
        accept_offer_btn.setOnClickListener(AcceptClickListener(this))
        decline_offer_btn.setOnClickListener { updateJobstatus("DECLINED") }

        // One button serves every state, so its meaning comes from applied_status. Examples: NO or
        // PLUGIN_REQUEST sends a new REQUESTED plugin request, RIO_REQUESTED or APPROVED sends
        // APPROVED, RIF_REQUESTED or CANCEL_PLUGIN cancels, APPLY OFFER applies, APPLIED sends
        // RECALLED, and CALLOUT, RECALLED and DECLINED resend that same status. A value matching
        // no branch does nothing.
        send_plugin_request_offer_btn.setOnClickListener {
            if (applied_status.equals("NO")) {
                getPluginRequest("REQUESTED")
            } else if (applied_status.equals("PLUGIN_REQUEST")) {
                getPluginRequest("REQUESTED")
            } else if (applied_status.equals("APPROVED")) {
                getPluginRequest("APPROVED")
            } else if (applied_status.equals("PLUGIN_CANCELED")) {
                getPluginRequest("CANCELLED")
            } else if (applied_status.equals("RIO_REQUESTED")) {
                getPluginRequest("APPROVED")
            } else if (applied_status.equals("CANCEL_PLUGIN") || applied_status == "RIF_REQUESTED") {
                getPluginRequest("CANCELLED")
            } else if (applied_status.equals("APPLY OFFER")) {
                updateJobstatus("APPLIED")
            } else if (applied_status.equals("PLUGIN")) {
                getPluginRequest("CANCELLED")
            } else if (applied_status.equals("DECLINED")) {
                updateJobstatus("DECLINED")
            } else if (applied_status.equals("CALLOUT")) {
                updateJobstatus("CALLOUT")
            } else if (applied_status.equals("RECALLED")) {
                updateJobstatus("RECALLED")
            } else if (applied_status.equals("APPLIED")) {
                updateJobstatus("RECALLED")
            } else if (applied_status.equals("ACCEPT")) {
                updateJobstatus("ACCEPT")

            } else if (applied_status.equals("REQUEST_OFFER")) {
                updateJobstatus("APPLIED")
            }
        }

        if (offerId != null) {
            getOfferList()
        } else {
            onBackPressed()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
    }

    /**
     * Starts getWatchListData and checkPlugInStatus before touching the views; their responses
     * arrive later, after this method has filled the screen.
     */
    fun setUIData() {
        getWatchListData()
        checkPlugInStatus()
        var cordX = 0.0
        var cordY = 0.0
        var latLng: LatLng? = null
        try {
            // location is stored as "x/y"
            val latLong = item!!.locCoord!!.split("/")
            cordX = latLong[0].toDouble()
            cordY = latLong[1].toDouble()
            latLng = LatLng(cordX, cordY)
            Log.d("status", " cordX : $cordX,cordY : $cordY")
        } catch (e: Exception) {
            Log.d("status", " e : " + e.message)
        }

        // Needs both the map from onMapReady and a parsed coordinate. If either is still null, no
        // marker is drawn.
        if (latLng != null) {
            mMap?.addMarker(MarkerOptions().position(latLng))
            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        }
        offer_view_title_text.text = item?.title
        offer_view_address_text.text = item?.locationCoor ?: ""
        offer_view_job_text.text = item?.t0044JobTypeObj?.jobType ?: ""
        // Unlike the coordinate parse, the !! dereferences from here on are outside any try: a
        // null item, shiftFromString, averageRating or rioId throws.
        offer_view_price_text.text = "$ " + item!!.totalValue
        offer_view_payment_type_text.text = item?.paymentType.toString()
        offer_view_description_text.text = item?.addInfo.toString()

        // Date and time text come from Utils using the shift strings and the offer's timeZone; the
        // time line joins start and end with " - ".
        offer_view_date_text.text = Utils.getPostedDate(item?.shiftFromString!!, item!!.timeZone).toString()
        offer_view_time_text.text = Utils.getPostedTime(item!!.shiftFromString, item!!.timeZone) + " - " + Utils.getPostedTime(
            item!!.shiftToString,
            item!!.timeZone
        )
        offer_provider_name_text.text = item?.t0100RioObj?.businessName.toString()
        offer_provider_rating.rating = item?.t0100RioObj?.averageRating?.toFloat()!!
        // Example: averageRating 4.5 and reviewCount 12 give "4.5 (12)".
        offer_average_review_text.text = item?.t0100RioObj?.averageRating.toString() + " (" + item?.t0100RioObj?.reviewCount + ")"
        per_slot_time_rate_edit.text = item?.paymentMethodType.toString()
        // The image source comes from Appcontroller.getRIOImg for the provider's rioId, and
        // Picasso loads it asynchronously into the rounded image.
        Picasso.get().load(Appcontroller.getInstance().getRIOImg(item?.t0100RioObj?.rioId!!))
            .into(findViewById<RoundedImageView>(R.id.offer_provider_img))
        // Only an explicit true counts as provided; false or null shows Custom Uniform.
        if (item?.uniformProvided == true) {
            offer_view_uniform_text.text = "Uniform Provided"
        } else {
            offer_view_uniform_text.text = "Custom Uniform"
        }
        // Opens the uniform images dialog, for the provider's rioId and the job type's jobId, only
        // when uniformProvided is exactly false; a null value shows Custom Uniform but a click
        // opens nothing.
        offer_view_uniform_text?.setOnClickListener {
            if (item!!.uniformProvided == false) {
                val dialog = ViewUniformImages(item!!.t0100RioObj.rioId.toString(), item!!.t0044JobTypeObj.jobId)
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }
        if (item?.paymentMethodType != null && item?.paymentMethodType.equals("Hourly")) {
            offer_view_payment_type_text?.text = "Per Shift"
        } else {
            offer_view_payment_type_text?.text = "Per Shift"
        }
        offer_view_description_text.text = item!!.addInfo
        (findViewById<View>(R.id.textView160) as TextView).text = Utils.getNumberOfDays(item!!.shiftFrom, item!!.shiftTo)
    }

    /**
     * Sends an edited offer to updateOffer behind a progress indicator. A successful HTTP response
     * shows a toast and leaves the screen, even with no body; any other response only logs and
     * stays.
     */
    fun updateShift(input: UpdateOfferModelItem) {
        Log.d("status", " input : $input")
        NotiUtils.showProgress(this, "Please Wait...")
        val call = BaseUrl.getApiService().updateOffer(input)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    // Gson's JsonElement.toString gives JSON text, so a string message appears
                    // with its quotes, and an absent key shows "null".
                    if (response.body() != null) Toast.makeText(
                        this@RifOfferViewActivity,
                        response.body()!!["responseMessage"].toString(),
                        Toast.LENGTH_LONG
                    ).show() else Toast.makeText(this@RifOfferViewActivity, "got error", Toast.LENGTH_LONG)
                        .show()
                    Log.d("status", " response : $response")
                    onBackPressed()
                } else {
                    Log.d("status", " response : null:")
                }
                // Progress is stopped after both branches here and again in onFailure.
                NotiUtils.stopProgress()
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : " + t.message)
                Toast.makeText(this@RifOfferViewActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Sends a plugin request or status change between this user and the offer's provider. status
     * becomes the POOL_STATUS lookupValue, e.g. REQUESTED to ask, APPROVED to accept the
     * provider's request, CANCELLED to withdraw; requestedBy is RIF on every call.
     */
    fun getPluginRequest(status: String) {
        NotiUtils.showProgress(this, "Loading......")
        val jsonObject = JsonObject()
        //t0001PoolStatusObj
        val t0001PoolStatusObj = JsonObject()
        t0001PoolStatusObj.addProperty("lookupCode", "POOL_STATUS")
        t0001PoolStatusObj.addProperty("lookupValue", status)
        jsonObject.add("t0001PoolStatusObj", t0001PoolStatusObj)
        //t0041RifObj
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        // Names come from rifProfileObj.userObj here, while updateJobstatus reads fname and lname
        // directly on rifProfileObj.
        t0041RifObj.addProperty("fname", Appcontroller.getInstance().rifProfileObj?.userObj?.firstName)
        t0041RifObj.addProperty("lname", Appcontroller.getInstance().rifProfileObj?.userObj?.lastName)
        jsonObject.add("t0041RifObj", t0041RifObj)
        //t0100RioObj
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", item?.t0100RioObj?.rioId)
        t0100RioObj.addProperty("businessName", item?.t0100RioObj?.businessName)
        jsonObject.add("t0100RioObj", t0100RioObj)
        //user_Id
        val user_Id = JsonObject()
        // The creator uses userId_2, the same id getWatchListData builds; updateJobstatus uses
        // user_id instead.
        user_Id.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        jsonObject.add("t0040UserCreatedBy", user_Id)
        // "0" on the first request; after a response that was not a document-approval message, it
        // holds the returned poolId.
        jsonObject.addProperty("poolId", offer_provider_imgpoolId)
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        jsonObject.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + jsonObject.toString())
        val call = BaseUrl.getApiService().riorequest(jsonObject)
        call.enqueue(object : Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>?, response: Response<PluginModel>?) {
                NotiUtils.stopProgress()
                // Retrofit passes a non-null response to onResponse; a null body only stops the
                // progress and shows nothing.
                if (response!!.body() != null) {
                    // A document-approval message is shown as a toast and nothing else changes, so
                    // poolId and applied_status keep their values and the screen stays.
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        Toast.makeText(this@RifOfferViewActivity.applicationContext, "Document approval is needed", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        NotiUtils.stopProgress()
                        if (response.body()!!.poolId == 0) {
                            response.body()!!.poolId
                        }
                        // Stores the returned poolId as text, e.g. 57 becomes "57", for any later
                        // request from this screen; a saved-record message then closes the screen.
                        offer_provider_imgpoolId = response.body()?.poolId.toString()
                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            finish()
                        }
                    }
                }
            }

            // On failure only a toast appears; the button keeps its label and applied_status.
            override fun onFailure(call: Call<PluginModel>?, t: Throwable?) {
                Toast.makeText(this@RifOfferViewActivity.applicationContext, "Plugin request error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }

        })


    }

    /**
     * Asks rifrequestfetch for the pool record between this user and the offer's provider, then
     * maps its status into send_request_type and applies it. Only the first element of the
     * response body is read.
     */
    private fun checkPlugInStatus() {
        val jsonObject = HashMap<String, Any>()

        val t0041RifObject = HashMap<String, Any>()
        val t0100RioObj = HashMap<String, Any?>()
        // The nested maps are filled after being put in the parent, which works because the parent
        // holds references to them, not copies.
        jsonObject.put("t0041RifObj", t0041RifObject)
        jsonObject.put("t0100RioObj", t0100RioObj)
        t0041RifObject.put("rifId", Appcontroller.getInstance().rifId)
        t0100RioObj.put("rioId", item?.t0100RioObj?.rioId)
        Log.v("parentmap-----", "parentmap===" + jsonObject)
        val call = BaseUrl.getApiService().rifrequestfetch(jsonObject)
        call.enqueue(object : Callback<rifpluginrequest> {
            override fun onResponse(p0: Call<rifpluginrequest>?, p1: Response<rifpluginrequest>?) {
                // A first element carrying t0041RifObj means a pool record was returned; otherwise
                // only a responseMessage of "No Record Found" counts, as status NO, and any other
                // message leaves the buttons hidden.
                if (p1?.body()?.get(0)?.t0041RifObj != null) {
                    send_request_type = p1?.body()?.get(0)?.t0001PoolStatusObj?.lookupValue.toString()

                    // Example: REQUESTED with requestedBy RIO becomes RIO_REQUESTED, so a click
                    // approves; REQUESTED with RIF becomes RIF_REQUESTED, so a click cancels.
                    // Other statuses, such as REJECTED, pass through unchanged. requestedBy!! is
                    // evaluated only for REQUESTED and throws if that record has no requester.
                    if (send_request_type.equals("REQUESTED") && p1?.body()?.get(0)?.requestedBy!! == "RIO") {
                        send_request_type = "RIO_REQUESTED"
                        yes_plugin_rio = false
                    } else if (send_request_type.equals("REQUESTED") && p1?.body()?.get(0)?.requestedBy!! == "RIF") {
                        send_request_type = "RIF_REQUESTED"
                        yes_plugin_rio = false
                    } else if (send_request_type.equals("CANCELLED")) {
                        send_request_type = "PLUGIN_CANCELED"
                        yes_plugin_rio = false
                    } else if (send_request_type.equals("APPROVED")) {
                        send_request_type = "APPROVED"
                        yes_plugin_rio = true
                    }
                    applyPluginStatus()
                } else {
                    if (p1?.body()?.get(0)?.responseMessage == "No Record Found") {
                        send_request_type = "NO"
                        yes_plugin_rio = false
                        applyPluginStatus()
                    }
                }
            }

            // A failed fetch only logs, so the action buttons hidden in onCreate stay hidden.
            override fun onFailure(p0: Call<rifpluginrequest>?, p1: Throwable?) {
                Log.v("clickview", "notsaved")
            }
        })
    }

    /**
     * Translates send_request_type into the shared button's label, colour and visibility and the
     * applied_status its click will use. For example NO shows SEND PLUGIN REQUEST and sets
     * applied_status NO, so a click sends REQUESTED. APPROVED and RIO hand the decision to
     * getInvitationStatus without touching the button here.
     */
    private fun applyPluginStatus() {
        if (send_request_type.equals("NO")) {
            send_plugin_request_offer_btn.text = "SEND PLUGIN REQUEST"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.startShiftColor
                )
            )
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            send_plugin_request_offer_btn.visibility = View.VISIBLE
            applied_status = "NO"
        } else if (send_request_type.equals("RIO_REQUESTED")) {
            send_plugin_request_offer_btn.text = "ACCEPT PLUGIN REQUEST"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.startShiftColor
                )
            )
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            // getInvitationStatus runs after this, and with RIO_REQUESTED still set it relabels
            // the button ACCEPT PLUGIN when its entry has a responseMessage.
            applied_status = "RIO_REQUESTED"
            send_plugin_request_offer_btn.visibility = View.VISIBLE
            getInvitationStatus()
        } else if (send_request_type.equals("RIF_REQUESTED")) {
            send_plugin_request_offer_btn.text = "CANCEL PLUGIN REQUEST"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.noShowColor
                )
            )
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            // RIF_REQUESTED makes the click call getPluginRequest with CANCELLED, matching the
            // cancel label.
            applied_status = "RIF_REQUESTED"
            send_plugin_request_offer_btn.visibility = View.VISIBLE
        } else if (send_request_type.equals("RIF_REQUESTED")) {
            send_plugin_request_offer_btn.text = "CANCEL PLUGIN REQUEST"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.startShiftColor
                )
            )
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "NO"
            send_plugin_request_offer_btn.visibility = View.VISIBLE
        } else if (send_request_type.equals("PLUGIN_CANCELED")) {
            send_plugin_request_offer_btn.text = "PLUGIN REQUEST"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.startShiftColor
                )
            )
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "NO"
            send_plugin_request_offer_btn.visibility = View.VISIBLE
        } else if (send_request_type.equals("APPROVED")) {
            getInvitationStatus()
        } else if (send_request_type.equals("REQUESTED")) {
            send_plugin_request_offer_btn.visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            send_plugin_request_offer_btn.text = "Plugin Request Sent "
            applied_status = "PLUGIN"
            send_plugin_request_offer_btn.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.startShiftColor
                )
            )
            applied_status = "NO"
        } else if (send_request_type.equals("RIO")) {
            getInvitationStatus()
        } else if (send_request_type.equals("CANCELLED")) {
            send_plugin_request_offer_btn.visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            send_plugin_request_offer_btn.text = "Plugin Request"
            send_plugin_request_offer_btn.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
        } else if (send_request_type.equals("REJECTED")) {
            send_plugin_request_offer_btn.visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            send_plugin_request_offer_btn.text = "RECALL"
            send_plugin_request_offer_btn.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
        }
    }

    /**
     * Asks getRifAppliedJobStatus for this user's application to the offer and reads only the last
     * element of the body list, so the list must hold at least one entry. An entry carrying a
     * responseMessage leads to APPLY OFFER or, while a provider plugin request is pending, ACCEPT
     * PLUGIN; otherwise its offer status decides the buttons and is copied into applied_status.
     */
    fun getInvitationStatus() {
        //offerObj
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)
        //t0041RifAppliedObj
        val t0041RifAppliedObj = JsonObject()
        t0041RifAppliedObj.addProperty("rifId", Appcontroller.getInstance().rifId)

        val jsonObject = JsonObject()
        jsonObject.add("t0200OfferObj", offerObj)
        jsonObject.add("t0041RifAppliedObj", t0041RifAppliedObj)
        NotiUtils.showProgress(this, "Please Wait...")
        val call = BaseUrl.getApiService().getRifAppliedJobStatus(jsonObject)
        call.enqueue(object : Callback<RIFInviteJobModel> {
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>?) {
                NotiUtils.stopProgress()
                if (response!!.isSuccessful) {
                    if (response.body()!![response.body()!!.size - 1]!!.responseMessage != null) {
                        // Keeps RIO_REQUESTED so the click still approves the provider's plugin
                        // request rather than applying.
                        if (send_request_type.equals("RIO_REQUESTED")) {
                            request_offer_btn.visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                            send_plugin_request_offer_btn.visibility = View.VISIBLE
                            send_plugin_request_offer_btn.text = "ACCEPT PLUGIN"
                            applied_status = "RIO_REQUESTED"
                        } else {
                            request_offer_btn.visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                            send_plugin_request_offer_btn.visibility = View.VISIBLE
                            // APPLY OFFER makes the next click call updateJobstatus with APPLIED.
                            send_plugin_request_offer_btn.text = "APPLY OFFER"
                            applied_status = "APPLY OFFER"
                        }

                    } else {
                        // applied_status first takes the raw offer status, which the click handler
                        // uses directly for CALLOUT and RECALLED; APPLIED makes a click send
                        // RECALLED, and a status matching none of the branches below changes only
                        // applied_status.
                        if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj != null) {
                            applied_status =
                                response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                            if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                                    .equals("DECLINED")
                            ) {
                                // Each recognised status stores offerAppliedId, so a later
                                // updateJobstatus refers to this application instead of 0.
                                offer_applied_id = response.body()!![response.body()!!.size - 1]!!.offerAppliedId
                                request_offer_btn.visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                send_plugin_request_offer_btn.visibility = View.VISIBLE
                                send_plugin_request_offer_btn.text = "Apply Offer"
                                // A declined application can be made again: applied_status is
                                // reset to APPLY OFFER, so a click applies afresh.
                                applied_status = "APPLY OFFER"
                                send_plugin_request_offer_btn.setBackgroundColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        R.color.noShowColor
                                    )
                                )
                            } else if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                                    .equals("CALLOUT")
                            ) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1]!!.offerAppliedId
                                request_offer_btn.visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                send_plugin_request_offer_btn.visibility = View.VISIBLE
                                send_plugin_request_offer_btn.text = "CALLOUT"
                                send_plugin_request_offer_btn.setBackgroundColor(
                                    ContextCompat.getColor(applicationContext, R.color.noShowColor)
                                )

                            } else if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                                    .equals("RECALLED")
                            ) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1]!!.offerAppliedId
                                request_offer_btn.visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                send_plugin_request_offer_btn.visibility = View.VISIBLE
                                send_plugin_request_offer_btn.text = "RECALL"
                                send_plugin_request_offer_btn.setBackgroundColor(Color.RED)
                            } else if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                                    .equals("APPLIED")
                            ) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1]!!.offerAppliedId
                                request_offer_btn.visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                send_plugin_request_offer_btn.visibility = View.VISIBLE
                                send_plugin_request_offer_btn.text = "RECALL"
                            } else if (response.body()!![response.body()!!.size - 1]!!.t0001_OfferStatusObj.lookupValue
                                    .equals("REQUEST_SENT")
                            ) {
                                // REQUEST_SENT hides the shared button and shows accept and
                                // decline instead; decline sends DECLINED through updateJobstatus.
                                offer_applied_id = response.body()!![response.body()!!.size - 1]!!.offerAppliedId
                                send_plugin_request_offer_btn.visibility = View.GONE
                                request_offer_btn.visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.VISIBLE
                                send_plugin_request_offer_btn.visibility = View.GONE
                            }
                        } else {
                            // An entry with neither a message nor an offer status also shows
                            // accept and decline, leaving applied_status unchanged.
                            send_plugin_request_offer_btn.visibility = View.GONE
                            request_offer_btn.visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.VISIBLE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Failure stops progress and shows the error text; the buttons stay as
            // applyPluginStatus left them.
            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RifOfferViewActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Posts a new offer-application status to rifApplyUpdate; status is the OFFER_APPLIED_STATUS
     * lookupValue, such as APPLIED, RECALLED, DECLINED or CALLOUT. The body names the offer with
     * its provider nested inside, this user, the creating user and offer_applied_id. The response
     * goes to UpdateJobstatusCallback, which receives this activity and the status.
     */
    fun updateJobstatus(status: String) {
        NotiUtils.showProgress(this, "Please Wait...")
        //t0041RifAppliedObj
        val t0041RifAppliedObj = JsonObject()
        t0041RifAppliedObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        t0041RifAppliedObj.addProperty("fname", Appcontroller.getInstance().rifProfileObj?.fname)
        t0041RifAppliedObj.addProperty("lname", Appcontroller.getInstance().rifProfileObj?.lname)

        //t0001_OfferStatusObj
        val t0001_OfferStatusObj = JsonObject()
        t0001_OfferStatusObj.addProperty("lookupCode", "OFFER_APPLIED_STATUS")
        t0001_OfferStatusObj.addProperty("lookupValue", status)
        //offerObj
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)
        offerObj.addProperty("title", item?.title)
        //t0100RioObj
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", item?.t0100RioObj?.rioId)
        t0100RioObj.addProperty("businessName", item?.t0100RioObj?.businessName)
        // The provider object is nested inside the offer object here, while getPluginRequest sends
        // it at the top level.
        offerObj.add("t0100RioObj", t0100RioObj)


        //t0040UserCreatedByObj
        val t0040UserCreatedByObj = JsonObject()
        t0040UserCreatedByObj.addProperty("user_Id", Appcontroller.getInstance().user_id)


        val jsonObject = JsonObject()
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        // 0 when getInvitationStatus has not recorded an application for this offer.
        jsonObject.addProperty("offerAppliedId", offer_applied_id)
        jsonObject.add("t0040UserCreatedBy", t0040UserCreatedByObj)
        jsonObject.add("t0200OfferObj", offerObj)
        jsonObject.add("t0001_OfferStatusObj", t0001_OfferStatusObj)
        jsonObject.add("t0041RifAppliedObj", t0041RifAppliedObj)

        jsonObject.addProperty("offerAppliedDate", Appcontroller.getInstance().currentTimestamp)

        val call = BaseUrl.getApiService().rifApplyUpdate(jsonObject)
        call.enqueue(UpdateJobstatusCallback(this, status))
    }

    /**
     * Looks up the watch entry for this offer and user through fetchParticularWatch, sending
     * offerId and rifId, then sets watchFlag and refreshes the icon.
     */
    fun getWatchListData() {
        //t0200Offer
        val t0200Offer = JsonObject()
        t0200Offer.addProperty("offerId", item?.offerId)
        //t0041Rif
        val t0041Rif = JsonObject()
        t0041Rif.addProperty("rifId", Appcontroller.getInstance().rifId)
        //t0040User
        val t0040User = JsonObject()
        t0040User.addProperty("user_Id", Appcontroller.getInstance().userId_2)

        val jsonObject = JsonObject()
        jsonObject.add("t0200Offer", t0200Offer)
        jsonObject.add("t0041Rif", t0041Rif)


        val call = BaseUrl.getApiService().fetchParticularWatch(jsonObject)
        call.enqueue(object : Callback<RIFInviteJobModel> {
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>) {
                NotiUtils.stopProgress()
                if (response.isSuccessful) {

                    // Reads only the first element. Example: a null message gives true, "No Record
                    // Found" gives false, and any other message gives true.
                    watchFlag = response.body()!![0].responseMessage == null || response.body()!![0].responseMessage != "No Record Found"
                    watchListDate()
                }
            }

            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RifOfferViewActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })

    }

    fun watchListDate() {
        // A null watchFlag falls to the un_bookmar drawable, the same as false.
        if (watchFlag == true) {
            findViewById<ImageView>(R.id.offer_heart_img).setBackgroundResource(R.drawable.bookmark)
        } else {
            findViewById<ImageView>(R.id.offer_heart_img).setBackgroundResource(R.drawable.un_bookmar)
        }
    }

    /**
     * Posts offerId to getRifOffer behind a progress indicator and hands the response to
     * OfferListCallback with this activity.
     */
    fun getOfferList() {
        NotiUtils.showProgress(this, "Loading........")
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        val call = BaseUrl.getApiService().getRifOffer(jsonObject)
        val callback = OfferListCallback(this)
        call.enqueue(callback)
    }

    /**
     * Shows the apply_offer_dialog layout in an AlertDialog whose OK button dismisses it and
     * closes the screen.
     */
    fun customCreateAppliedDialog() {
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        // Inflating with the content view as parent but attachToRoot false lets the layout's
        // params resolve without adding it to the screen; the dialog builder takes the view.
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.apply_offer_dialog, viewGroup, false)
        val btnOk = dialogView.findViewById<Button>(R.id.upgrade_profile_information)
        // The listener reads alertDialog when clicked, after create has stored it, so the !! finds
        // the dialog.
        btnOk.setOnClickListener {
            alertDialog!!.dismiss()

            finish()
        }
        //Now we need an AlertDialog.Builder object

        val builder = AlertDialog.Builder(this)
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView)
        //creating and showing the alert dialog from our builder
        alertDialog = builder.create()
        alertDialog?.show()
    }
}
