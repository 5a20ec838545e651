/*
 * The screen takes the offer id from the intent or from the shared companion item. It then draws
 * the offer header, either from that item or after a fetch, and loads the request list into
 * OffersRequestAdapter on its own. The adapter gets this activity as its OfferRequestListener, so
 * row actions come back through updateRequest. updateRequest posts the change and then either
 * finishes or calls getRequestList again. The companion item is static state shared with whoever
 * opens the screen, and fetchOffer overwrites it.
 */
package com.cynenex.app.rioactivity.myoffers

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.ankit.model.response.OfferRequests
import com.cynenex.app.model.PostItemResponse
import com.cynenex.app.model.offersModel.UpdateOfferRequest
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.rioactivity.rioadapter.OffersRequestAdapter
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One open offer of the RIO with the freelancers who applied to it (or accepted its invitation).
 * Approving one makes the offer upcoming and closes this screen; rejecting one reloads the list.
 * The offer comes from [item] (set by OpenFragment) or is fetched by the "offerId" extra.
 */
class OpenOffersActivity : BaseActivity(), OfferRequestListener {

    var offerId: String? = null
    var adapter: OffersRequestAdapter? = null
    var noRequestText: TextView? = null

    companion object {
        /**
         * Static, so it outlives this activity; onCreate ignores an item left from an earlier
         * offer when its id differs from the one being opened.
         */
        var item: OfferListItem? = null

        /**
         * The property item already gets a JVM setter setItem with this same signature, so this
         * function needs another JVM name to compile.
         */
        @JvmName("setItemOf")
        fun setItem(offer: OfferListItem?) {
            item = offer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.open_offers_activity)
        // The extra takes precedence; with no extra, offerId is the item's own id, so the check
        // below matches whenever item is set.
        offerId = intent.getStringExtra("offerId") ?: item?.offerId
        findViewById<ImageView>(R.id.open_offer_back_img).setOnClickListener { onBackPressed() }
        noRequestText = findViewById(R.id.open_offer_no_request_text)
        val recycler = findViewById<RecyclerView>(R.id.open_offer_request_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        adapter = OffersRequestAdapter(this, ArrayList(), this)
        recycler.adapter = adapter

        // With extra "B" and an item of id "A", offer B is fetched; with no id from either source,
        // neither the header nor the requests load.
        if (item != null && item!!.offerId == offerId) showOffer() else if (offerId != null) fetchOffer()
        // The request list does not wait for the header; both calls run at the same time.
        if (offerId != null) getRequestList()
    }

    private fun showOffer() {
        val offer = item ?: return
        findViewById<TextView>(R.id.open_offer_title).text = offer.title ?: ""
        findViewById<TextView>(R.id.open_offer_address).text = offer.locationCoor ?: ""
        findViewById<TextView>(R.id.open_offer_job_type).text = offer.t0044JobTypeObj?.jobType ?: ""
        findViewById<TextView>(R.id.open_offer_payment).text =
            "$ " + String.format("%.2f", offer.totalValue) + "  " + (offer.paymentType ?: "")
        // Date and time are filled only when both shift bounds are positive; otherwise those views
        // keep the layout's text.
        if (offer.shiftFrom > 0 && offer.shiftTo > 0) {
            findViewById<TextView>(R.id.open_offer_date).text =
                Utils.getPostedDate(offer.shiftFromString, offer.timeZone)
            findViewById<TextView>(R.id.open_offer_time).text =
                Utils.getPostedTime(offer.shiftFromString, offer.timeZone) + " - " +
                        Utils.getPostedTime(offer.shiftToString, offer.timeZone)
        }
    }

    /** Loads the offer by id when the screen was opened without it (from a notification). */
    private fun fetchOffer() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offerId", offerId)
        BaseUrl.apiService.getMyOfferList(jsonObject).enqueue(object : Callback<OfferList> {
            override fun onResponse(call: Call<OfferList>, response: Response<OfferList>) {
                val first = response.body()?.firstOrNull()
                // Only the first entry is used, and one carrying a responseMessage is not shown,
                // so the header stays blank.
                if (first != null && first.responseMessage == null) {
                    item = first
                    showOffer()
                }
            }

            override fun onFailure(call: Call<OfferList>, t: Throwable) {
                Log.d("status", " error : ${t.message}")
            }
        })
    }

    /** The offer's applications; only those still waiting for the RIO (APPLIED, ACCEPT) are listed. */
    fun getRequestList() {
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", offerId)
        val jsonObject = JsonObject()
        jsonObject.add("t0200OfferObj", offerObj)
        // Both callbacks stop this progress, so every outcome closes it.
        Utils.showProgress(this, "")
        BaseUrl.apiService.getOfferRequestList(jsonObject).enqueue(object : Callback<ArrayList<OfferRequests>> {
            override fun onResponse(call: Call<ArrayList<OfferRequests>>, response: Response<ArrayList<OfferRequests>>) {
                Utils.stopProgress()
                // A null body becomes an empty list; rows with statuses APPLIED, ACCEPT and one
                // other status leave two rows.
                val list = ArrayList((response.body() ?: ArrayList()).filter {
                    it.responseMessage == null &&
                            (it.t0001_OfferStatusObj?.lookupValue == "APPLIED" || it.t0001_OfferStatusObj?.lookupValue == "ACCEPT")
                })
                adapter?.updateList(list)
                noRequestText?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            // The list and the empty-state text keep whatever the last successful load set.
            override fun onFailure(call: Call<ArrayList<OfferRequests>>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : ${t.message}")
            }
        })
    }

    override fun updateRequest(request: UpdateOfferRequest, update: Boolean?, offerID: String) {
        Utils.showProgress(this, "")
        BaseUrl.apiService.updateOfferRequest(request).enqueue(object : Callback<PostItemResponse> {
            override fun onResponse(call: Call<PostItemResponse>, response: Response<PostItemResponse>) {
                Utils.stopProgress()
                val message = response.body()?.responseMessage
                // Only this exact server message counts as success; update true closes the screen,
                // while false or null reloads the requests.
                if (message == "Record saved successfully") {
                    if (update == true) {
                        Toast.makeText(this@OpenOffersActivity, getString(R.string.open_offer_approved), Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        getRequestList()
                    }
                } else {
                    // Any other reply shows the server's message, or the fallback string when body
                    // or message is null, and the screen stays as it is.
                    Toast.makeText(this@OpenOffersActivity, message ?: getString(R.string.open_offer_update_failed), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PostItemResponse>, t: Throwable) {
                Utils.stopProgress()
                Toast.makeText(this@OpenOffersActivity, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
