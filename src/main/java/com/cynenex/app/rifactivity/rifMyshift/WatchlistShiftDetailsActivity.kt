/*
 * Shows one shift offer for the signed-in worker, puts its location on a Google map, and drives
 * one multipurpose action button through plugin-request and offer-application states. onCreate
 * hides every action button, wires the listeners and starts the offer fetch with getOfferList.
 * setUIData fills the views from item and starts getWatchListData and checkPlugInStatus. The
 * plugin status reply is mapped into send_request_type, and applyPluginStatus turns that into the
 * button's label, colour and applied_status; some states also call getInvitationStatus, which
 * refines them from the offer-application record. The click handler set up in onCreate reads the
 * shared applied_status string to choose which request to send, so a new label needs a matching
 * applied_status value there.
 */
package com.cynenex.app.rifactivity.rifMyshift

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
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
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.model.pojo.pluginrequestrif.rifpluginrequest
import com.cynenex.app.model.rifModel.RIFInviteJobModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem
import com.cynenex.app.offerUniform.ViewUniformImages
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchlistShiftDetailsActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Null until onMapReady runs, so setUIData reaches it through safe calls and draws no marker
     * before the map exists.
     */
    private var mMap: GoogleMap? = null
    /**
     * Hands the parsed location from setUIData to onMapReady, so the marker appears whichever of
     * the two runs last.
     */
    private var offerLoc: LatLng? = null
    /**
     * Read by setUIData and by every request builder; setUIData dereferences it with !!, so it
     * must be non-null before that call.
     */
    var item: DiscoverOfferModelItem? = null
    /**
     * Stays 0 until getInvitationStatus copies offerAppliedId from an application record in one of
     * its five matched states; updateJobstatus sends whatever value it holds.
     */
    var offer_applied_id: Int = 0
    /**
     * Plugin status produced by checkPlugInStatus, for example "REQUESTED" with requestedBy "RIO"
     * becomes "RIO_REQUESTED"; applyPluginStatus and getInvitationStatus branch on it.
     */
    var send_request_type = ""
    /**
     * Chooses the action of the send-plugin button. It starts as "PLUGIN", so a click before any
     * status reply arrives sends a CANCELLED plugin request.
     */
    var applied_status = "PLUGIN"
    /**
     * True when the first watch record has no "No Record Found" message; watchListDate picks the
     * heart icon from it.
     */
    var watchFlag: Boolean? = false
    var alertDialog: AlertDialog? = null
    var per_slot_time_rate_edit: TextView? = null
    var offerId = "0"
    /**
     * Sent as poolId by getPluginRequest and replaced by the poolId of each reply that is not the
     * document-approval message.
     */
    var offer_provider_imgpoolId = "0"
    /**
     * Set true only for an APPROVED plugin status; every other state mapped by checkPlugInStatus
     * sets it false.
     */
    var yes_plugin_rio = false
    var plugin_status_rio = "NO"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_offer_view_layout)
        per_slot_time_rate_edit = findViewById(com.cynenex.R.id.per_slot_time_rate_edit)
        offerId = intent.getStringExtra("offerId").toString()
        // All four action buttons stay hidden until a status reply decides which one to show.
        findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
        findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.rif_offer_view_map) as SupportMapFragment
        // The map arrives asynchronously through onMapReady.
        mapFragment.getMapAsync(this)
        findViewById<ImageView>(R.id.offer_heart_img).setOnClickListener(OfferHeartClickListener(this))
        findViewById<ImageView>(R.id.offer_view_back_img)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.request_offer_btn).setOnClickListener {
            updateJobstatus("APPLIED")
        }
        findViewById<Button>(R.id.accept_offer_btn).setOnClickListener(AcceptOfferClickListener(this))
        findViewById<Button>(R.id.decline_offer_btn).setOnClickListener {
            updateJobstatus("DECLINED")
        }
        // One button serves many states; applied_status picks the request it sends. For example,
        // after applyPluginStatus shows "CANCEL PLUGIN REQUEST" with applied_status
        // "RIF_REQUESTED", a click sends getPluginRequest("CANCELLED"). After getInvitationStatus
        // shows "RECALL" for an "APPLIED" record, a click sends updateJobstatus("RECALLED"). A
        // value that matches no branch makes the click do nothing.
        findViewById<Button>(R.id.send_plugin_request_offer_btn).setOnClickListener {
            if (applied_status == "NO") {
                getPluginRequest("REQUESTED")
            } else if (applied_status == "PLUGIN_REQUEST") {
                getPluginRequest("REQUESTED")
            } else if (applied_status == "APPROVED") {
                getPluginRequest("APPROVED")
            } else if (applied_status == "PLUGIN_CANCELED") {
                getPluginRequest("CANCELLED")
            } else if (applied_status == "RIO_REQUESTED") {
                getPluginRequest("APPROVED")
            } else if (applied_status == "CANCEL_PLUGIN") {
                getPluginRequest("CANCELLED")
            } else if (applied_status == "RIF_REQUESTED") {
                getPluginRequest("CANCELLED")
            } else if (applied_status == "APPLY OFFER") {
                updateJobstatus("APPLIED")
            } else if (applied_status == "PLUGIN") {
                getPluginRequest("CANCELLED")
            } else if (applied_status == "DECLINED") {
                updateJobstatus("DECLINED")
            } else if (applied_status == "CALLOUT") {
                updateJobstatus("CALLOUT")
            } else if (applied_status == "RECALLED") {
                updateJobstatus("RECALLED")
            } else if (applied_status == "APPLIED") {
                updateJobstatus("RECALLED")
            } else if (applied_status == "ACCEPT") {
                updateJobstatus("ACCEPT")
            } else if (applied_status == "REQUEST_OFFER") {
                updateJobstatus("APPLIED")
            }
        }
        if (offerId != null) {
            getOfferList()
        } else {
            onBackPressed()
        }
    }

    /**
     * If setUIData has already parsed a location, the marker is placed here at zoom 17; otherwise
     * setUIData places it later through mMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        offerLoc?.let {
            googleMap.addMarker(MarkerOptions().position(it))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 17f))
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUIData() {
        getWatchListData()
        checkPlugInStatus()
        var loc: LatLng? = null
        // locCoord holds "latitude/longitude", so "12.5/77.6" becomes LatLng(12.5, 77.6). A
        // missing value, a missing slash or a non-numeric part is caught and leaves loc null, so
        // no marker is drawn.
        try {
            val locCoord = item!!.locCoord!!.split("/")
            val cordX = locCoord[0].toDouble()
            val cordY = locCoord[1].toDouble()
            loc = LatLng(cordX, cordY)
            Log.d("status", " cordX : $cordX,cordY : $cordY")
        } catch (e: Exception) {
            Log.d("status", " e : ${e.message}")
        }
        // If the map is not ready yet, onMapReady places the marker from offerLoc.
        offerLoc = loc
        if (loc != null) {
            mMap?.addMarker(MarkerOptions().position(loc))
            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17f))
        }

        findViewById<TextView>(R.id.offer_view_title_text).text = item?.title
        findViewById<TextView>(R.id.offer_view_address_text).text = item?.locationCoor ?: ""
        findViewById<TextView>(R.id.offer_view_job_text).text = item?.t0044JobTypeObj?.jobType ?: ""
        findViewById<TextView>(R.id.offer_view_price_text).text = "$ " + item!!.totalValue
        findViewById<TextView>(R.id.offer_view_payment_type_text).text = item?.paymentType.toString()
        findViewById<TextView>(R.id.offer_view_description_text).text = item?.addInfo.toString()

        // Both the date and the time range are formatted in the offer's own timeZone, not the
        // device's.
        findViewById<TextView>(R.id.offer_view_date_text).text = Utils.getPostedDate(item?.shiftFromString!!, item!!.timeZone).toString()
        findViewById<TextView>(R.id.offer_view_time_text).text = Utils.getPostedTime(item!!.shiftFromString, item!!.timeZone) + " - " + Utils.getPostedTime(item!!.shiftToString, item!!.timeZone)
        findViewById<TextView>(R.id.offer_provider_name_text).text = item?.t0100RioObj?.businessName.toString()
        findViewById<RatingBar>(R.id.offer_provider_rating).rating = item?.t0100RioObj?.averageRating?.toFloat()!!
        findViewById<TextView>(R.id.offer_average_review_text).text = item?.t0100RioObj?.averageRating?.toString() + " (" + item?.t0100RioObj?.reviewCount + ")"
        if (per_slot_time_rate_edit != null)
            per_slot_time_rate_edit!!.text = item?.paymentMethodType.toString()
        // The provider image URL is built from the rioId by Appcontroller.
        Picasso.get().load(Appcontroller.instance.getRIOImg(item?.t0100RioObj?.rioId!!)).into(findViewById<RoundedImageView>(R.id.offer_provider_img))
        if (item != null && item!!.uniformProvided) {
            findViewById<TextView>(R.id.offer_view_uniform_text).text = "Uniform Provided"
        } else {
            findViewById<TextView>(R.id.offer_view_uniform_text).text = "Custom Uniform"
        }

        // Clicking the label opens the uniform image sheet, keyed by the provider's rioId and the
        // job type's jobId.
        findViewById<TextView>(R.id.offer_view_uniform_text)?.setOnClickListener {
            // Only custom uniforms have images to show
            if (!item!!.uniformProvided) {
                val viewUniformImages = ViewUniformImages(item!!.t0100RioObj!!.rioId.toString(), item!!.t0044JobTypeObj!!.jobId)
                viewUniformImages.show(supportFragmentManager, viewUniformImages.tag)
            }
        }

        if (item?.paymentMethodType != null && item?.paymentMethodType == "Hourly") {
            findViewById<TextView>(R.id.offer_view_payment_type_text)?.text = "Per Shift"
        } else {
            findViewById<TextView>(R.id.offer_view_payment_type_text)?.text = "Per Shift"
        }

        findViewById<TextView>(R.id.offer_view_description_text).text = item!!.addInfo
        (findViewById<View>(R.id.textView160) as TextView).text = Utils.getNumberOfDays(item!!.shiftFrom, item!!.shiftTo)
    }

    /**
     * Sends an edited offer. On an HTTP success it shows the body's responseMessage, or "got
     * error" if there is no body, and then leaves the screen. A non-success code only logs, and
     * the spinner stops in every path.
     */
    fun updateShift(input: UpdateOfferModelItem) {
        Log.d("status", " input : ${input.toString()}")
        NotiUtils.showProgress(this@WatchlistShiftDetailsActivity, "Please Wait...")
        BaseUrl.getApiService().updateOffer(input).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // Gson's toString on the element prints a string message in JSON form,
                        // with its quotes.
                        Toast.makeText(this@WatchlistShiftDetailsActivity, response.body()!!.get("responseMessage").toString(), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@WatchlistShiftDetailsActivity, "got error", Toast.LENGTH_LONG).show()
                    }
                    Log.d("status", " response : $response")
                    onBackPressed()
                } else {
                    Log.d("status", " response : null:")
                }
                NotiUtils.stopProgress()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                NotiUtils.stopProgress()
                Log.d("status", " error : ${t.message}")
                Toast.makeText(this@WatchlistShiftDetailsActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Posts a plugin request whose POOL_STATUS lookup value is the given status, along with the
     * worker, the provider, the creating user and the current poolId. The reply "Document approval
     * is needed" only shows a toast. Any other reply stores the returned poolId, and "Record saved
     * successfully" also closes the screen. A null body does nothing beyond stopping the spinner.
     */
    fun getPluginRequest(status: String) {
        NotiUtils.showProgress(this, "Loading......")
        val jsonObject = JsonObject()
        val t0001_PoolStatus_Obj = JsonObject()
        t0001_PoolStatus_Obj.addProperty("lookupCode", "POOL_STATUS")
        t0001_PoolStatus_Obj.addProperty("lookupValue", status)
        jsonObject.add("t0001PoolStatusObj", t0001_PoolStatus_Obj)
        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", Appcontroller.instance.rifId)
        t0041RifObj.addProperty("fname", Appcontroller.instance.rifProfileObj?.userObj?.firstName)
        t0041RifObj.addProperty("lname", Appcontroller.instance.rifProfileObj?.userObj?.lastName)
        jsonObject.add("t0041RifObj", t0041RifObj)
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", item?.t0100RioObj?.rioId)
        t0100RioObj.addProperty("businessName", item?.t0100RioObj?.businessName)
        jsonObject.add("t0100RioObj", t0100RioObj)
        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)
        jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)
        jsonObject.addProperty("poolId", offer_provider_imgpoolId)
        jsonObject.addProperty("created_dttm", Appcontroller.instance.simpleDate)
        jsonObject.addProperty("requestedBy", "RIF")
        Log.v("hashmap", "getPluginRequest" + jsonObject.toString())
        BaseUrl.getApiService().riorequest(jsonObject).enqueue(object : Callback<PluginModel> {
            override fun onResponse(call: Call<PluginModel>, response: Response<PluginModel>) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    if (response.body()!!.responseMessage == "Document approval is needed") {
                        Toast.makeText(applicationContext, "Document approval is needed", Toast.LENGTH_SHORT).show()
                    } else {
                        NotiUtils.stopProgress()
                        if (response.body()!!.poolId == 0) {
                            response.body()!!.poolId
                        }
                        // Kept, so a later request from this screen refers to the same pool
                        // record.
                        offer_provider_imgpoolId = response.body()!!.poolId.toString()
                        if (response.body()!!.responseMessage == "Record saved successfully") {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PluginModel>, t: Throwable) {
                Toast.makeText(applicationContext, "Plugin request error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }
        })
    }


    /**
     * Asks for the plugin record between this worker and the offer's provider, sending nested maps
     * {t0041RifObj:{rifId}, t0100RioObj:{rioId}}. Only the first record is read. A failure only
     * logs, and a reply without a RIF object and without "No Record Found" leaves the buttons as
     * they were.
     */
    private fun checkPlugInStatus() {
        val parentmap = HashMap<String, Any>()
        val t0041RifObj = HashMap<String, Any?>()
        val hashMap = HashMap<String, Any?>()
        parentmap["t0041RifObj"] = t0041RifObj
        parentmap["t0100RioObj"] = hashMap
        t0041RifObj["rifId"] = Appcontroller.instance.rifId
        hashMap["rioId"] = item?.t0100RioObj?.rioId
        Log.v("parentmap-----", "parentmap===" + parentmap)
        BaseUrl.getApiService().rifrequestfetch(parentmap).enqueue(object : Callback<rifpluginrequest?> {
            override fun onResponse(call: Call<rifpluginrequest?>, response: Response<rifpluginrequest?>) {
                val recordId = response.body()?.firstOrNull()?.t0041RifObj
                if (recordId != null) {
                    // A null lookupValue becomes the string "null", which matches none of the
                    // branches below or in applyPluginStatus.
                    send_request_type = response.body()?.get(0)?.t0001PoolStatusObj?.lookupValue.toString()

                    // requestedBy is dereferenced with !!, so a REQUESTED record must name who
                    // asked. If it names neither "RIO" nor "RIF", the value stays "REQUESTED".
                    if (send_request_type == "REQUESTED" && response.body()?.get(0)?.requestedBy!! == "RIO") {
                        send_request_type = "RIO_REQUESTED"
                        yes_plugin_rio = false
                    } else if (send_request_type == "REQUESTED" && response.body()?.get(0)?.requestedBy!! == "RIF") {
                        send_request_type = "RIF_REQUESTED"
                        yes_plugin_rio = false
                    } else if (send_request_type == "CANCELLED") {
                        yes_plugin_rio = false
                        send_request_type = "PLUGIN_CANCELED"
                    } else if (send_request_type == "APPROVED") {
                        send_request_type = "APPROVED"
                        yes_plugin_rio = true
                    }
                    applyPluginStatus()
                } else {
                    if (response.body()?.firstOrNull()?.responseMessage == "No Record Found") {
                        send_request_type = "NO"
                        yes_plugin_rio = false
                        applyPluginStatus()
                    }
                }
            }

            override fun onFailure(call: Call<rifpluginrequest?>, t: Throwable) {
                Log.v("clickview", "notsaved")
            }
        })
    }


    /**
     * Turns send_request_type into the send-plugin button's label, colour and the applied_status
     * its click reads. The RIO_REQUESTED, APPROVED and RIO states also call getInvitationStatus,
     * whose reply can relabel the buttons again.
     */
    private fun applyPluginStatus() {
        if (send_request_type == "NO") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "SEND PLUGIN REQUEST"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.startShiftColor))
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
            applied_status = "NO"
        } else if (send_request_type == "RIO_REQUESTED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "ACCEPT PLUGIN REQUEST"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.startShiftColor))
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "RIO_REQUESTED"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
            getInvitationStatus()
        } else if (send_request_type == "RIF_REQUESTED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "CANCEL PLUGIN REQUEST"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "RIF_REQUESTED"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
        } else if (send_request_type == "RIF_REQUESTED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "CANCEL PLUGIN REQUEST"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.startShiftColor))
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "NO"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
        } else if (send_request_type == "PLUGIN_CANCELED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "PLUGIN REQUEST"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.startShiftColor))
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            applied_status = "NO"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
        } else if (send_request_type == "APPROVED") {
            getInvitationStatus()
        } else if (send_request_type == "REQUESTED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "Plugin Request Sent "
            applied_status = "PLUGIN"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.startShiftColor))
            applied_status = "NO"
        } else if (send_request_type == "RIO") {
            getInvitationStatus()
        } else if (send_request_type == "CANCELLED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "Plugin Request"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
        } else if (send_request_type == "REJECTED") {
            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "RECALL"
            findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
        }
    }


    /**
     * Fetches this worker's application records for the offer and reads only the last one, so the
     * list must hold at least one entry. A non-null responseMessage means there is no application:
     * an RIO_REQUESTED plugin keeps an accept label, and any other state offers "APPLY OFFER".
     * Otherwise the record's offer status decides the buttons.
     */
    fun getInvitationStatus() {
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", item?.offerId)

        val rifAppliedObj = JsonObject()
        rifAppliedObj.addProperty("rifId", Appcontroller.instance.rifId)

        val jsonObject = JsonObject()
        jsonObject.add("t0200OfferObj", offerObj)
        jsonObject.add("t0041RifAppliedObj", rifAppliedObj)
        NotiUtils.showProgress(this, "Please Wait...")
        BaseUrl.getApiService().getRifAppliedJobStatus(jsonObject).enqueue(object : Callback<RIFInviteJobModel> {
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>) {
                NotiUtils.stopProgress()
                if (response.isSuccessful) {
                    // Every response.body()!! below throws if the successful reply has no body.
                    if (response.body()!![response.body()!!.size - 1].responseMessage != null) {
                        if (send_request_type == "RIO_REQUESTED") {
                            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "ACCEPT PLUGIN"
                            applied_status = "RIO_REQUESTED"

                        } else {
                            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                            findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "APPLY OFFER"
                            applied_status = "APPLY OFFER"
                        }
                    } else {
                        if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj != null) {
                            // Copied first, so a click repeats the matched status; for example,
                            // "CALLOUT" makes the button send updateJobstatus("CALLOUT").
                            applied_status = response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue

                            if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue.equals("DECLINED")) {
                                // Each matched status requires offerAppliedId to be non-null, and
                                // stores it for updateJobstatus.
                                offer_applied_id = response.body()!![response.body()!!.size - 1].offerAppliedId!!
                                findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "Apply Offer"
                                // This overrides the "DECLINED" copied above. A click from this
                                // state goes through the "APPLY OFFER" branch in onCreate.
                                applied_status = "APPLY OFFER"
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
                            } else if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue.equals("CALLOUT")) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1].offerAppliedId!!
                                findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "CALLOUT"
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.noShowColor))
                            } else if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue.equals("RECALLED")) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1].offerAppliedId!!
                                findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "RECALL"
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).setBackgroundColor(Color.RED)
                            } else if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue.equals("APPLIED")) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1].offerAppliedId!!
                                findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).text = "RECALL"
                            } else if (response.body()!![response.body()!!.size - 1].t0001_OfferStatusObj!!.lookupValue.equals("REQUEST_SENT")) {
                                offer_applied_id = response.body()!![response.body()!!.size - 1].offerAppliedId!!
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                                findViewById<Button>(R.id.accept_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.decline_offer_btn).visibility = View.VISIBLE
                                findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.GONE
                            }
                        } else {
                            // A record with no offer status also shows accept and decline.
                            findViewById<Button>(R.id.send_plugin_request_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.request_offer_btn).visibility = View.GONE
                            findViewById<Button>(R.id.accept_offer_btn).visibility = View.VISIBLE
                            findViewById<Button>(R.id.decline_offer_btn).visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@WatchlistShiftDetailsActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Posts the worker's application update with the OFFER_APPLIED_STATUS lookup set to status,
     * the offer and provider, and offer_applied_id, which is 0 when no application record was
     * found. The spinner started here is handed to UpdateJobstatusCallback, which is also given
     * the status.
     */
    fun updateJobstatus(status: String) {
        NotiUtils.showProgress(this, "Please Wait...")
        val rifObj = JsonObject()

        rifObj.addProperty("rifId", Appcontroller.instance.rifId)
        rifObj.addProperty("fname", Appcontroller.instance.rifProfileObj?.fname)
        rifObj.addProperty("lname", Appcontroller.instance.rifProfileObj?.lname)

        val t0001_OfferStatusObj = JsonObject()
        t0001_OfferStatusObj.addProperty("lookupCode", "OFFER_APPLIED_STATUS")
        t0001_OfferStatusObj.addProperty("lookupValue", status)

        val t0200OfferObj = JsonObject()
        t0200OfferObj.addProperty("offerId", item?.offerId)
        t0200OfferObj.addProperty("title", item?.title)
        val t0100RioObj = JsonObject()
        t0100RioObj.addProperty("rioId", item?.t0100RioObj?.rioId)
        t0100RioObj.addProperty("businessName", item?.t0100RioObj?.businessName)
        t0200OfferObj.add("t0100RioObj", t0100RioObj)


        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.user_id)

        val jsonObject = JsonObject()
        jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
        jsonObject.addProperty("offerAppliedId", offer_applied_id)
        jsonObject.add("t0040UserCreatedBy", t0040UserCreatedBy)
        jsonObject.add("t0200OfferObj", t0200OfferObj)
        jsonObject.add("t0001_OfferStatusObj", t0001_OfferStatusObj)
        jsonObject.add("t0041RifAppliedObj", rifObj)
        jsonObject.addProperty("offerAppliedDate", Appcontroller.instance.currentTimestamp)
        BaseUrl.getApiService().rifApplyUpdate(jsonObject).enqueue(UpdateJobstatusCallback(this, status))
    }


    /**
     * Checks whether this offer is on the worker's watch list. Its keys t0200Offer and t0041Rif
     * have no Obj suffix, unlike the other requests. Only the first record of a successful reply
     * is read: a null message or any message other than "No Record Found" sets watchFlag true.
     */
    fun getWatchListData() {

        val t0200OfferObj = JsonObject()
        t0200OfferObj.addProperty("offerId", item?.offerId)

        val t0041RifObj = JsonObject()
        t0041RifObj.addProperty("rifId", Appcontroller.instance.rifId)

        val t0040UserCreatedBy = JsonObject()
        t0040UserCreatedBy.addProperty("user_Id", Appcontroller.instance.userId_2)

        val jsonObject = JsonObject()
        jsonObject.add("t0200Offer", t0200OfferObj)
        jsonObject.add("t0041Rif", t0041RifObj)
        BaseUrl.getApiService().fetchParticularWatch(jsonObject).enqueue(object : Callback<RIFInviteJobModel> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(call: Call<RIFInviteJobModel>, response: Response<RIFInviteJobModel>) {
                NotiUtils.stopProgress()
                if (response.isSuccessful) {
                    watchFlag = response.body()!![0].responseMessage == null || response.body()!![0].responseMessage!! != "No Record Found"
                    watchListDate()
                }
            }

            override fun onFailure(call: Call<RIFInviteJobModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@WatchlistShiftDetailsActivity, t.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * A bookmarked icon for true, and the outline icon for false or null.
     */
    fun watchListDate() {
        if (watchFlag == true) {
            findViewById<ImageView>(R.id.offer_heart_img).setBackgroundResource(R.drawable.bookmark)
        } else {
            findViewById<ImageView>(R.id.offer_heart_img).setBackgroundResource(R.drawable.un_bookmar)
        }
    }

    /**
     * Fetches the offer by the id taken from the intent; OfferListCallback gets the activity and
     * the spinner started here.
     */
    fun getOfferList() {
        NotiUtils.showProgress(this, "Loading........")
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        BaseUrl.getApiService().getRifOffer(jsonObject).enqueue(OfferListCallback(this))
    }

    /**
     * Inflates the applied dialog against the content view without attaching it, so the layout
     * parameters resolve. The dialog is kept in alertDialog so that its button can dismiss it
     * before closing the screen.
     */
    fun customCreateAppliedDialog() {
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.apply_offer_dialog, viewGroup, false)
        dialogView.findViewById<Button>(R.id.upgrade_profile_information).setOnClickListener {
            alertDialog!!.dismiss()
            finish()
        }

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        if (alertDialog != null) alertDialog!!.show()
    }
}
