/*
 * Drives one offer screen through a chain of server calls that share state in this activity's
 * fields. onCreate reads offerId, hides every action button, and requests the offer and the map.
 * setUIData draws item once it has been filled. checkPlugInStatus reads the pool record between
 * this RIF and the restaurant, and applyPluginStatus turns it into send_request_type. Where
 * needed, getInvitationStatus then reads the RIF's application state. Every state ends in
 * showAction, which sets the single button's label together with applied_status, and the button's
 * click dispatches on that value. A saved plug-in change re-reads the pool record, and most saved
 * status changes re-read the application.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.app.AlertDialog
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
import com.cynenex.app.model.pojo.pluginrequestrif.rifpluginrequest
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.model.rifModel.RIFInviteJobModel
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Detail of one offer from the RIF's applied list (RifAppliedAdapter passes "offerId" and
 * "yesMyShift"). The offer is loaded by OfferInformationCallback into the companion item; the
 * action button then follows the plug-in state with the offer's restaurant and this RIF's
 * application state, as on the sibling offer screens (rif_offer_view_layout).
 */
class RifAppliedOfferActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * This stays null until the map fragment calls back. Every use goes through ?., so map calls
     * made before then are skipped.
     */
    private var mMap: GoogleMap? = null
    var yesMyShift: Boolean = false
    /**
     * This is true only when the last pool record read was APPROVED. It is reset to false when no
     * record exists.
     */
    var yes_plugin_rio: Boolean = false
    var offerId: String? = null
    /**
     * This is 0 until getInvitationStatus finds an application. updateJobstatus sends it as
     * offerAppliedId, so a status posted before then carries 0.
     */
    var offer_applied_id: Int = 0
    /**
     * Holds the normalised pool state: NO, APPROVED, RIO_REQUESTED, RIF_REQUESTED,
     * PLUGIN_CANCELED, or any other lookupValue as received. It is empty until the first read.
     */
    var send_request_type = ""
    /**
     * The button acts on this value. It starts as PLUGIN, which maps to a cancel request, but the
     * button stays hidden until showAction replaces the value.
     */
    var applied_status = "PLUGIN"
    /**
     * The pool record id sent with each plug-in request. It stays "0" until a request reply
     * returns a poolId.
     */
    var offer_provider_imgpoolId = "0"
    var alertDialog: AlertDialog? = null

    /**
     * This is a getter, so each use looks the button up again instead of holding a reference.
     */
    private val actionBtn: Button get() = findViewById(R.id.send_plugin_request_offer_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_offer_view_layout)
        // A missing extra leaves offerId null, and the screen then closes at the end of onCreate.
        offerId = intent.getStringExtra("offerId")
        // Defaults to false when the extra is absent.
        yesMyShift = intent.getBooleanExtra("yesMyShift", false)
        // Every action button starts hidden; the status replies show the one that fits.
        hideButtons()
        // hideButtons does not touch actionBtn, so the action button is hidden here on its own.
        actionBtn.visibility = View.GONE
        (supportFragmentManager.findFragmentById(R.id.rif_offer_view_map) as? SupportMapFragment)?.getMapAsync(this)
        findViewById<ImageView>(R.id.offer_heart_img).setOnClickListener(SaveOfferClickListener(this))
        findViewById<ImageView>(R.id.offer_view_back_img)?.setOnClickListener { onBackPressed() }
        // Applying (or accepting an invitation) asks for plug-in consent first.
        findViewById<Button>(R.id.request_offer_btn).setOnClickListener(PluginRequestClickListener(this))
        findViewById<Button>(R.id.accept_offer_btn).setOnClickListener(PluginRequestClickListener(this))
        // Declining posts the status at once, with no confirmation.
        findViewById<Button>(R.id.decline_offer_btn).setOnClickListener { updateJobstatus("DECLINED") }
        // The click follows applied_status, set together with the button text.
        actionBtn.setOnClickListener {
            // Values with no branch do nothing. For example, NO sends REQUESTED, the initial
            // PLUGIN sends CANCELLED, and after the RECALL button is shown (status APPLIED) a tap
            // posts RECALLED.
            when (applied_status) {
                "NO", "PLUGIN_REQUEST" -> getPluginRequest("REQUESTED")
                "APPROVED", "RIO_REQUESTED" -> getPluginRequest("APPROVED")
                "PLUGIN_CANCELED", "CANCEL_PLUGIN", "RIF_REQUESTED", "PLUGIN" -> getPluginRequest("CANCELLED")
                "APPLY OFFER", "REQUEST_OFFER" -> PluginRequestClickListener(this).onClick(it)
                "APPLIED" -> updateJobstatus("RECALLED")
                "DECLINED", "CALLOUT", "RECALLED", "ACCEPT" -> updateJobstatus(applied_status)
            }
        }
        // With no id there is nothing to load, so the screen closes. finish still lets onCreate
        // return normally.
        if (offerId != null) getOfferInformation() else finish()
    }

    /**
     * Either arrival order draws the marker: setUIData draws it if the map is already ready, and
     * this draws it if the offer came first. The offerId check skips an item left in the shared
     * companion field by another offer.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // The offer may have arrived before the map.
        if (item != null && item!!.offerId == offerId) showOnMap()
    }

    private fun getOfferInformation() {
        val input = JsonObject()
        input.addProperty("offerId", offerId)
        // Only offerId is sent, and the reply goes to OfferInformationCallback together with this
        // activity.
        BaseUrl.getApiService().getMyOfferListWatch(input).enqueue(OfferInformationCallback(this))
    }

    private fun hideButtons() {
        findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
    }

    /** Shows only the single action button with this label, click status and colour. */
    private fun showAction(label: String, status: String, colorRes: Int = R.color.startShiftColor) {
        // hideButtons runs first, so accept and decline never stay visible beside the action
        // button. applied_status is written in the same call as the label, so a tap always matches
        // the text shown.
        hideButtons()
        actionBtn.visibility = View.VISIBLE
        actionBtn.text = label
        actionBtn.setBackgroundColor(ContextCompat.getColor(applicationContext, colorRes))
        applied_status = status
    }

    private fun showOnMap() {
        // Any bad coordinate throws and is only logged: a null item, a value with no slash, or a
        // part that is not a number. For example, "12.97/77.59" puts the marker at 12.97, 77.59 at
        // zoom 17.
        try {
            // locCoord is stored as "lat/lng".
            val locCoord = item!!.locCoord.split("/")
            // Parts after the second are ignored. Fewer than two parts throw an index error, which
            // the catch logs.
            val loc = LatLng(locCoord[0].toDouble(), locCoord[1].toDouble())
            mMap?.addMarker(MarkerOptions().position(loc))
            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17f))
        } catch (e: Exception) {
            Log.d("status", " e : " + e.message)
        }
    }

    fun setUIData() {
        // Returns without changes when no offer has been loaded yet.
        val offer = item ?: return
        showOnMap()
        findViewById<TextView>(R.id.offer_view_title_text).text = offer.title
        findViewById<TextView>(R.id.offer_view_address_text).text = offer.locationCoor
        findViewById<TextView>(R.id.offer_view_job_text).text = offer.t0044JobTypeObj?.jobType ?: ""
        // %.2f follows the default locale, so 12.5 shows as "$ 12.50", or with a comma as the
        // separator in some locales.
        findViewById<TextView>(R.id.offer_view_price_text).text = "$ " + String.format("%.2f", offer.totalValue)
        // This text is fixed whatever the offer holds. The offer's payment type goes in the next
        // field.
        findViewById<TextView>(R.id.offer_view_payment_type_text).text = "Per Shift"
        // ?. skips this field when the layout has no such view.
        findViewById<TextView>(R.id.per_slot_time_rate_edit)?.text = offer.paymentMethodType
        findViewById<TextView>(R.id.offer_view_description_text).text = offer.addInfo
        findViewById<TextView>(R.id.offer_view_date_text).text = Utils.getPostedDate(offer.shiftFromString, offer.timeZone)
        findViewById<TextView>(R.id.offer_view_time_text).text =
            Utils.getPostedTime(offer.shiftFromString, offer.timeZone) + " - " + Utils.getPostedTime(offer.shiftToString, offer.timeZone)
        findViewById<TextView>(R.id.textView160).text = Utils.getNumberOfDays(offer.shiftFrom, offer.shiftTo)
        // When the offer has no restaurant object, the provider fields keep whatever the layout
        // already shows.
        offer.t0100RioObj?.let { rio ->
            findViewById<TextView>(R.id.offer_provider_name_text).text = rio.businessName
            findViewById<RatingBar>(R.id.offer_provider_rating).rating = rio.averageRating
            // For example, a rating of 4.5 with 12 reviews reads "4.5 (12)".
            findViewById<TextView>(R.id.offer_average_review_text).text = "${rio.averageRating} (${rio.reviewCount})"
            Picasso.get().load(Appcontroller.getInstance().getRIOImg(rio.rioId)).placeholder(R.drawable.noimage)
                .into(findViewById<RoundedImageView>(R.id.offer_provider_img))
        }
        val uniformText = findViewById<TextView>(R.id.offer_view_uniform_text)
        uniformText.text = if (offer.uniformProvided) "Uniform Provided" else "Custom Uniform"
        uniformText.setOnClickListener {
            // Only custom uniforms have images to show.
            if (!offer.uniformProvided) {
                // The dialog is given the restaurant id and the job type id.
                val dialog = ViewUniformImages(offer.t0100RioObj.rioId, offer.t0044JobTypeObj.jobId)
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }
    }

    /** Sends a POOL_STATUS change (REQUESTED, APPROVED or CANCELLED) requested by the RIF. */
    fun getPluginRequest(status: String) {
        // The progress shown here is stopped in both callbacks.
        NotiUtils.showProgress(this, "Loading......")
        val poolStatus = JsonObject()
        poolStatus.addProperty("lookupCode", "POOL_STATUS")
        poolStatus.addProperty("lookupValue", status)
        val rif = JsonObject()
        rif.addProperty("rifId", Appcontroller.getInstance().rifId)
        rif.addProperty("fname", Appcontroller.getInstance().rifProfileObj?.userObj?.firstName)
        rif.addProperty("lname", Appcontroller.getInstance().rifProfileObj?.userObj?.lastName)
        val rio = JsonObject()
        rio.addProperty("rioId", item?.t0100RioObj?.rioId)
        rio.addProperty("businessName", item?.t0100RioObj?.businessName)
        val user = JsonObject()
        user.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        val jsonObject = JsonObject()
        jsonObject.add("t0001PoolStatusObj", poolStatus)
        jsonObject.add("t0041RifObj", rif)
        jsonObject.add("t0100RioObj", rio)
        jsonObject.add("t0040UserCreatedBy", user)
        jsonObject.addProperty("poolId", offer_provider_imgpoolId)
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        // checkPlugInStatus reads this requestedBy value back to tell this side's request from the
        // restaurant's.
        jsonObject.addProperty("requestedBy", "RIF")
        BaseUrl.getApiService().riorequest(jsonObject).enqueue(object : Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()
                // A reply with no body, such as an HTTP error, ends here with only the progress
                // closed.
                val body = response.body() ?: return
                if (body.responseMessage == "Document approval is needed") {
                    Toast.makeText(applicationContext, "Document approval is needed", Toast.LENGTH_SHORT).show()
                } else {
                    // poolId is stored whatever the message says, as long as approval is not the
                    // issue, so the next request reuses it.
                    offer_provider_imgpoolId = body.poolId.toString()
                    // Only this exact message counts as saved; the plug-in state is then re-read.
                    if (body.responseMessage == "Record saved successfully") checkPlugInStatus()
                }
            }

            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(applicationContext, "Plugin request error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Reads the pool record between this RIF and the offer's restaurant. */
    fun checkPlugInStatus() {
        val rif = HashMap<String, Any>()
        val rio = HashMap<String, Any>()
        rif["rifId"] = Appcontroller.getInstance().rifId
        // If the offer has no restaurant yet, rio is sent as an empty object.
        item?.t0100RioObj?.rioId?.let { rio["rioId"] = it }
        val parentmap = HashMap<String, Any>()
        parentmap["t0041RifObj"] = rif
        parentmap["t0100RioObj"] = rio
        BaseUrl.getApiService().rifrequestfetch(parentmap).enqueue(object : Callback<rifpluginrequest> {
            override fun onResponse(call: Call<rifpluginrequest>, response: Response<rifpluginrequest>) {
                // Only the first record counts. No body, or an empty list, leaves the buttons as
                // they were, with no progress to stop.
                val first = response.body()?.getOrNull(0) ?: return
                // A record that holds a RIF object is a real pool entry. Otherwise only the exact
                // "No Record Found" message is acted on, and any other message changes nothing.
                if (first.t0041RifObj != null) {
                    // toString on a null lookupValue gives the text "null", which falls to the
                    // else branch of applyPluginStatus.
                    send_request_type = first.t0001PoolStatusObj?.lookupValue.toString()
                    // A REQUESTED record is split by who sent it.
                    if (send_request_type == "REQUESTED" && first.requestedBy == "RIO") send_request_type = "RIO_REQUESTED"
                    else if (send_request_type == "REQUESTED" && first.requestedBy == "RIF") send_request_type = "RIF_REQUESTED"
                    else if (send_request_type == "CANCELLED") send_request_type = "PLUGIN_CANCELED"
                    // For example, REQUESTED by RIO becomes RIO_REQUESTED, CANCELLED becomes
                    // PLUGIN_CANCELED, and only APPROVED sets this flag.
                    yes_plugin_rio = send_request_type == "APPROVED"
                    applyPluginStatus()
                } else if (first.responseMessage == "No Record Found") {
                    // No record means there is no plug-in yet, and it is shown the same way as a
                    // cancelled one.
                    send_request_type = "NO"
                    yes_plugin_rio = false
                    applyPluginStatus()
                }
            }

            override fun onFailure(call: Call<rifpluginrequest>, t: Throwable) {
                // A failure is only logged, and the buttons stay as they were.
                Log.v("clickview", "notsaved")
            }
        })
    }

    private fun applyPluginStatus() {
        // NO, PLUGIN_CANCELED and RIF_REQUESTED stop at the plug-in button. Only RIO_REQUESTED and
        // the else branch go on to read the application.
        when (send_request_type) {
            "NO", "PLUGIN_CANCELED" -> showAction("SEND PLUGIN REQUEST", "NO")
            "RIF_REQUESTED" -> showAction("CANCEL PLUGIN REQUEST", "RIF_REQUESTED", R.color.noShowColor)
            "RIO_REQUESTED" -> {
                // The accept button shows at once, and the application reply that follows may
                // replace it.
                showAction("ACCEPT PLUGIN REQUEST", "RIO_REQUESTED")
                getInvitationStatus()
            }
            // With an approved plug-in the application state decides the button.
            else -> getInvitationStatus()
        }
    }

    /** Reads this RIF's application for the offer; the last entry decides the buttons. */
    fun getInvitationStatus() {
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        val jsonObject = JsonObject()
        jsonObject.add("t0200OfferObj", offerObj)
        jsonObject.add("t0041RifAppliedObj", rifObj)
        // The progress starts only after the body is built, and both callbacks stop it.
        NotiUtils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().getRifAppliedJobStatus(jsonObject).enqueue(object : Callback<RIFInviteJobModel> {
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>) {
                NotiUtils.stopProgress()
                // Only the last entry of the list counts. For example, APPLIED followed by
                // RECALLED shows APPLY OFFER.
                val last = response.body()?.lastOrNull() ?: return
                // Any non-null message, whatever its text, is treated as no application.
                if (last.responseMessage != null) {
                    // No application on record.
                    if (send_request_type == "RIO_REQUESTED") showAction("ACCEPT PLUGIN", "RIO_REQUESTED")
                    else showAction("APPLY OFFER", "APPLY OFFER")
                    return
                }
                // This is stored before the status switch, so later updateJobstatus calls name
                // this application.
                offer_applied_id = last.offerAppliedId
                // A null status object falls to else, which shows accept and decline.
                when (last.t0001_OfferStatusObj?.lookupValue) {
                    "DECLINED" -> showAction("APPLY OFFER", "APPLY OFFER", R.color.noShowColor)
                    "CALLOUT" -> showAction("CALLOUT", "CALLOUT", R.color.noShowColor)
                    "RECALLED" -> showAction("APPLY OFFER", "APPLY OFFER", R.color.noShowColor)
                    "APPLIED" -> showAction("RECALL", "APPLIED", R.color.noShowColor)
                    else -> {
                        // An invitation (REQUEST_SENT) is answered with accept or decline.
                        actionBtn.visibility = View.GONE
                        findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                        // Accept goes through PluginRequestClickListener, and decline posts
                        // DECLINED.
                        findViewById<Button>(R.id.accept_offer_btn).visibility = View.VISIBLE
                        findViewById<Button>(R.id.decline_offer_btn).visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RifAppliedOfferActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /** Posts an OFFER_APPLIED_STATUS change (APPLIED, DECLINED, RECALLED, ...) for this offer. */
    fun updateJobstatus(status: String) {
        NotiUtils.showProgress(this, "Please Wait...")
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        rifObj.addProperty("fname", Appcontroller.getInstance().rifProfileObj?.fname)
        rifObj.addProperty("lname", Appcontroller.getInstance().rifProfileObj?.lname)
        val statusObj = JsonObject()
        statusObj.addProperty("lookupCode", "OFFER_APPLIED_STATUS")
        statusObj.addProperty("lookupValue", status)
        val rio = JsonObject()
        rio.addProperty("rioId", item?.t0100RioObj?.rioId)
        rio.addProperty("businessName", item?.t0100RioObj?.businessName)
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)
        offerObj.addProperty("title", item?.title)
        offerObj.add("t0100RioObj", rio)
        val user = JsonObject()
        user.addProperty("user_Id", Appcontroller.getInstance().user_id)
        val jsonObject = JsonObject()
        jsonObject.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        // This is 0 if getInvitationStatus has not yet found an application.
        jsonObject.addProperty("offerAppliedId", offer_applied_id)
        jsonObject.add("t0040UserCreatedBy", user)
        jsonObject.add("t0200OfferObj", offerObj)
        jsonObject.add("t0001_OfferStatusObj", statusObj)
        jsonObject.add("t0041RifAppliedObj", rifObj)
        jsonObject.addProperty("offerAppliedDate", Appcontroller.getInstance().currentTimestamp)
        BaseUrl.getApiService().rifApplyUpdate(jsonObject).enqueue(object : Callback<RIFAppliedModel> {
            override fun onResponse(call: Call<RIFAppliedModel>, response: Response<RIFAppliedModel>) {
                NotiUtils.stopProgress()
                // With no body, nothing changes beyond closing the progress.
                val body = response.body() ?: return
                if (body.responseMessage == "Record saved successfully") {
                    // For example, RECALLED closes the screen and APPLIED opens the confirmation.
                    // DECLINED, CALLOUT or ACCEPT re-read the application to reset the buttons.
                    when (status) {
                        "RECALLED" -> finish()
                        "APPLIED" -> customCreateAppliedDialog()
                        else -> getInvitationStatus()
                    }
                } else {
                    // Any other server message is shown as it stands, and its OK button dismisses
                    // the dialog and closes the screen.
                    CustomAlertUtils.showCustomDialog(this@RifAppliedOfferActivity, R.drawable.tick, "",
                        body.responseMessage, getString(R.string.ok), null, true,
                        View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss(); finish() },
                        View.OnClickListener { })
                }
            }

            override fun onFailure(call: Call<RIFAppliedModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@RifAppliedOfferActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /** Reads whether the offer is on this RIF's watchlist and sets the bookmark icon. */
    fun getWatchListData() {
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        val jsonObject = JsonObject()
        jsonObject.add("t0200Offer", offerObj)
        jsonObject.add("t0041Rif", rifObj)
        // No progress is shown for this read, and a failure only raises a toast.
        BaseUrl.getApiService().fetchParticularWatch(jsonObject).enqueue(object : Callback<RIFInviteJobModel> {
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>) {
                val first = response.body()?.getOrNull(0) ?: return
                // Only the exact text "No Record Found" gives the empty icon. A null message or
                // any other message marks the offer as watched.
                val watched = first.responseMessage == null || first.responseMessage != "No Record Found"
                findViewById<ImageView>(R.id.offer_heart_img)
                    .setBackgroundResource(if (watched) R.drawable.bookmark else R.drawable.un_bookmar)
            }

            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                Toast.makeText(this@RifAppliedOfferActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /** Confirmation after applying; its button closes the dialog and the screen. */
    fun customCreateAppliedDialog() {
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        // android.R.id.content only supplies layout params for the inflate. With attachToRoot
        // false, the view is not added to the screen.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.apply_offer_dialog, viewGroup, false)
        dialogView.findViewById<Button>(R.id.upgrade_profile_information).setOnClickListener {
            // alertDialog is set below before the button can be tapped, so ?. finds the dialog.
            alertDialog?.dismiss()
            finish()
        }
        // The dialog is kept in the field so the button handler can dismiss it.
        alertDialog = AlertDialog.Builder(this).setView(dialogView).create()
        alertDialog?.show()
    }

    /**
     * Because item lives in the companion, one offer is shared by every instance and outlives the
     * screen. onMapReady compares its offerId with this screen's before drawing.
     */
    companion object {
        /** The offer shown; set by OfferInformationCallback, cleared by RifAppliedOfferFragment. */
        var item: watchlistmodelItem? = null
    }
}
