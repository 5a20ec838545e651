/*
 * Shows paged offers for the current RIF profile in a horizontal list, a two-column grid and a map
 * of markers, with two cards swapping the map pane and the list pane. Page 0 comes from
 * getOfferList, called from onMapReady and onResume. Later pages come from flinging either list
 * through loadMore, and filtered results come from the FilterInterface callbacks applyFilter and
 * clearFilters. Tapping an offer checks the shared profile for a no-show amount due and a PayPal
 * account; a due amount is paid in the PayPal PaymentActivity, then saved by saveTransaction and
 * followed by fetchRifData. State is shared through Appcontroller, RestaurantFilterSheet statics
 * and the companion fields.
 */
package com.cynenex.app.rifactivity.rifdiscoverOffer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModelItem
import com.cynenex.app.rifactivity.RestaurantFilterSheet
import com.cynenex.app.rifactivity.rifdiscoverOffer.adapter.DiscoverOfferAdapterList
import com.cynenex.app.rifactivity.rifdiscoverOffer.adapter.DiscoverOfferGridAdapterList
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.rioactivity.myoffers.OfferPaymentActivity
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.Utils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.math.BigDecimal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the filter icon and the two pane cards, and as the map callback
 * that starts the first load. It is also the FilterInterface the filter sheet receives and the
 * DiscoverOfferListener passed to both adapters, so item taps and tag taps from either list arrive
 * in clickedItem and clickTag.
 */
class RIFDiscoverOfferActivity : BaseActivity(), View.OnClickListener, OnMapReadyCallback,
    FilterInterface, DiscoverOfferListener {
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * activity starts. startPaypalPayment launches through it, and reading it before onCreate has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Horizontal offer list. It is built over the same discoverItem list as the grid, and a fling
     * in either view can fetch the next page.
     */
    var rif_recycler_list: RecyclerView? = null
    var discover_rif_grid_recycler: RecyclerView? = null
    /**
     * Map pane. It is hidden on start and shown by map_view_card, while main_list_constraint is
     * the list pane switched the opposite way.
     */
    var main_constraint: ConstraintLayout? = null
    /**
     * Paging gate: true lets a fling start the next page request, and the scroll listeners set it
     * false before calling loadMore. getOfferList and loadMore set it back to true on both reply
     * and failure. applyFilter leaves it false, so after a filtered search flings fetch nothing
     * until getOfferList runs again.
     */
    var isLoading = true
    var main_list_constraint: ConstraintLayout? = null
    var rifAdapterList: DiscoverOfferAdapterList? = null
    var rifGridList: DiscoverOfferGridAdapterList? = null
    var filterInterface: FilterInterface? = null
    var rif_filter_icon: ImageView? = null
    var map_view_card: CardView? = null
    var list_view_rif_card: CardView? = null
    var filter_selector_recycler: RecyclerView? = null
    /**
     * Page number sent as pageIndex. getOfferList resets it to 0, the scroll listeners increment
     * it before loadMore, and a loadMore failure decrements it so the same page is asked for
     * again. Example: after page 0, a fling sends 1; if that fails it drops back to 0, and the
     * next fling sends 1 again.
     */
    var indexPage = 0
    private var mMap: GoogleMap? = null
    /**
     * Offer coordinates. prepareUidata rebuilds this list and loadMoreUidata appends to it, adding
     * only items whose locCoord splits into exactly two parts.
     */
    private var locationArrayList: ArrayList<LatLng>? = null
    /**
     * The one list both adapters are built over. prepareUidata replaces it with a fresh list, and
     * loadMoreUidata appends to it and hands the whole list to each adapter's addItem.
     */
    var discoverItem: ArrayList<DiscoverOfferModelItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rif_discover_offer_layout)
        // Each visit starts from a clean state: the companion fields, the filter sheet's static
        // selections and the four Appcontroller filter lists are all reset. applyFilter iterates
        // those four lists with !!, so they must be non-null, and the empty lists set here meet
        // that even before any filter is chosen.
        selectedOfferList = ArrayList()
        paymentTransactionSuccess = 0
        RestaurantFilterSheet.clearAllField = true
        RestaurantFilterSheet.filter_rating = ""
        RestaurantFilterSheet.filter_distance = 0
        RestaurantFilterSheet.other_spinner_index = 0
        RestaurantFilterSheet.jobtypespint = 0
        RestaurantFilterSheet.filter_job_type_experience = ""
        RestaurantFilterSheet.filter_experience = ""
        RestaurantFilterSheet.isseekerstarted = false
        RestaurantFilterSheet.shiftFromTime = 0L
        RestaurantFilterSheet.shiftToTime = 0L
        Appcontroller.getInstance().rifFilterJob = ArrayList()
        Appcontroller.getInstance().restaurantTypeFilter = ArrayList()
        Appcontroller.getInstance().frachiseTypeFilter = ArrayList()
        Appcontroller.getInstance().cuisineTypeFilter = ArrayList()

        filterInterface = this
        locationArrayList = ArrayList()
        // Unlike the other views, this pane is later dereferenced with !! in onCreate and onClick,
        // so the layout must contain it or those calls throw.
        main_constraint = findViewById(com.cynenex.R.id.main_constraint)
        main_list_constraint = findViewById(R.id.main_list_constraint)
        map_view_card = findViewById(R.id.map_view_card)
        // The optional views below are wired only when found. A layout without one of them
        // therefore skips that wiring instead of throwing.
        if (map_view_card != null) {
            map_view_card!!.setOnClickListener(this)
        }
        list_view_rif_card = findViewById(R.id.list_view_rif_card)
        if (list_view_rif_card != null) {
            list_view_rif_card!!.setOnClickListener(this)
        }
        filter_selector_recycler = findViewById(R.id.filter_selector_recycler)
        if (filter_selector_recycler != null) {
            // Row of chips for the active filters, scrolled sideways. applyFilter fills it, and
            // clearFilters hides it.
            filter_selector_recycler!!.layoutManager = LinearLayoutManager(
                applicationContext, LinearLayoutManager.HORIZONTAL, false
            )
        }
        discover_rif_grid_recycler = findViewById(R.id.rif_list)
        if (discover_rif_grid_recycler != null) {
            // Two columns per row, for the grid that shows the same offers as the horizontal list.
            discover_rif_grid_recycler!!.layoutManager = GridLayoutManager(
                applicationContext, 2
            )
        }
        rif_recycler_list = findViewById(R.id.rif_recycler_list)
        if (rif_recycler_list != null) {
            rif_recycler_list!!.layoutManager = LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL, false
            )
        }
        // Paging is triggered when a scroll enters the settling state after a fling, not by
        // reaching the end of the list. The idle, dragging and scrolled callbacks only log.
        if (rif_recycler_list != null) {
            rif_recycler_list!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        // Closing the gate before the request means further flings while a page is
                        // in flight do nothing. Example: with page 0 shown, a fling sends
                        // pageIndex 1, and a second fling during that request is ignored until
                        // loadMore reopens the gate.
                        if (isLoading) {
                            isLoading = false
                            indexPage++
                            loadMore()
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }
            })
        }
        // Same paging rule as the horizontal list. Both listeners share indexPage and isLoading,
        // so flinging either view advances one common page counter.
        if (discover_rif_grid_recycler != null) {
            discover_rif_grid_recycler!!.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        if (isLoading) {
                            isLoading = false
                            indexPage++
                            loadMore()
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }
            })
        }
        rif_filter_icon = findViewById(R.id.rif_filter_icon)
        if (rif_filter_icon != null) {
            rif_filter_icon!!.setOnClickListener(this)
        }
        // The layout must contain the map fragment, because the !! throws otherwise. getMapAsync
        // leads to onMapReady, which requests page 0. onResume also calls getOfferList, so on
        // first start the list is requested from both places, and each reply rebuilds the
        // adapters.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        val rif_discover_offer_back = findViewById<ImageView>(R.id.dicover_rif_back_img)
        rif_discover_offer_back.setOnClickListener { onBackPressed() }

        // Start on the list pane, with the map pane hidden.
        main_constraint!!.visibility = View.GONE
        if (main_list_constraint != null) {
            main_list_constraint!!.visibility = View.VISIBLE
        }

        // An account that is null or empty triggers the prompt; isNullOrEmpty covers both cases.
        // rifProfileObj!! requires the shared profile to be loaded before this activity opens, or
        // onCreate throws.
        if (Appcontroller.getInstance().rifProfileObj!!.payPalAccount == null || Appcontroller.getInstance().rifProfileObj!!.payPalAccount.isNullOrEmpty()) {
            // onCreate already runs on the main thread, so runOnUiThread runs this block at once
            // rather than queueing it.
            runOnUiThread(object : Runnable {
                override fun run() {
                    CustomAlertUtils.showCustomDialog(
                        this@RIFDiscoverOfferActivity,
                        R.drawable.tick,
                        "Paypal Account",
                        "Further to proceed to apply job offer, We need your Pay Pal Account ",
                        getString(R.string.yes),
                        null,
                        false,
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                CustomAlertUtils.mdialog!!.dismiss()
                                // The yes button opens billing with selectedTab set to "1". The
                                // onResume version of this prompt opens billing without that
                                // extra.
                                startActivity(
                                    Intent(
                                        this@RIFDiscoverOfferActivity,
                                        RioBillingActivity::class.java
                                    ).putExtra("selectedTab", "1")
                                )
                            }
                        },
                        object : View.OnClickListener {
                            override fun onClick(view: View) { //dismiss alert
                                CustomAlertUtils.mdialog!!.dismiss()
                            }
                        })
                }
            })
        }


        // The PayPal configuration is handed to PayPalService under the SDK's configuration extra
        // key. The service is started here, ahead of any payment launched later through
        // resultLauncher.
        val config = PayPalConfiguration()
            .environment(Appcontroller.CONFIG_ENVIRONMENT)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)

        val intent = Intent(this, PayPalService::class.java)

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config)

        startService(intent)


        // Only RESULT_OK is handled; a cancelled or failed PaymentActivity result does nothing
        // here. The confirmation's proof-of-payment state decides the status string that
        // saveTransaction stores.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val confirm: PaymentConfirmation? =
                    data!!.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation")
                Log.e("", "")
                var paymentAmount = confirm?.payment?.getAmountAsLocalizedString()
                var payDate = confirm?.proofOfPayment?.createTime
                var paymentId = confirm?.proofOfPayment?.paymentId
                var state = confirm?.proofOfPayment?.state
                var transactionId = confirm?.proofOfPayment?.transactionId
                var intent = confirm?.proofOfPayment?.intent
                var paymentJsonObj = confirm.toString()


                // Only the state "approved" is recorded as PAID_CYNENEX. Any other state is still
                // saved, with the PayPal state string as its status, after a toast.
                if (confirm?.proofOfPayment?.state!! == "approved") {
                    // The transactionId!! and state!! dereferences throw if PayPal's proof of
                    // payment lacks those fields, before anything is saved.
                    saveTransaction(
                        confirm?.proofOfPayment?.transactionId!!,
                        "PAID_CYNENEX"
                    )

                } else {
                    Toast.makeText(this, "Payment Error", Toast.LENGTH_SHORT).show()
                    saveTransaction(
                        confirm?.proofOfPayment?.transactionId!!,
                        confirm?.proofOfPayment?.state!!
                    )

                }
            }
        }

    }


    /**
     * Stores the map so prepareUidata and loadMoreUidata can add markers. Until this runs, mMap is
     * null and replies add no markers. Then it centres on the profile's own position and requests
     * page 0.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        try {
            val locCoord = Appcontroller.getInstance().rifProfileObj!!.locCoord
            // locCoord is expected as "latitude/longitude". For example, "40.7/-74.0" splits into
            // two parts, gets a marker and a camera zoom of 16. Any other part count adds no
            // marker, and a non-numeric part throws into the catch below.
            val latLongArray = locCoord!!.split("/").toTypedArray()
            if (latLongArray.size == 2) {
                val userPosition = LatLng(
                    latLongArray[0].toDouble(), latLongArray[1]
                        .toDouble()
                )
                googleMap.addMarker(
                    MarkerOptions()
                        .position(userPosition)
                )
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userPosition, 16f))
            }
        } catch (e: Exception) {
            // A null profile, a null locCoord or a bad number is only logged. The offer list below
            // is still requested.
            Log.d("status", " e : " + e.message)
        }
        getOfferList()
    }

    /**
     * Swaps which pane is shown, or opens the filter sheet. Each card shows one pane and hides the
     * other.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rif_filter_icon -> {
                // The sheet receives this activity, which implements FilterInterface through
                // applyFilter and clearFilters.
                val restaurantFilterSheet = RestaurantFilterSheet(this, true)
                restaurantFilterSheet.show(supportFragmentManager, restaurantFilterSheet.tag)
            }
            R.id.map_view_card -> {
                main_constraint!!.visibility = View.VISIBLE
                if (main_list_constraint != null) {
                    main_list_constraint!!.visibility = View.GONE
                }
            }
            R.id.list_view_rif_card -> {
                main_constraint!!.visibility = View.GONE
                if (main_list_constraint != null) {
                    main_list_constraint!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Requests page 0 with a progress dialog and resets indexPage. A non-null body replaces all
     * shown data through prepareUidata. A null body leaves the previous lists and markers in
     * place, and a failure shows a toast. Both outcomes reopen the paging gate.
     */
    fun getOfferList() {
        NotiUtils.showProgress(this, "Loading........")
        indexPage = 0
        val request = JsonObject()
        request.addProperty("pageIndex", indexPage)
        // Ten offers per page, for both this request and loadMore, with moduleName marking the
        // caller for the API.
        request.addProperty("pageSize", 10)
        request.addProperty("rifId", Appcontroller.getInstance().rifId)
        request.addProperty("moduleName", "DiscoverOffer")
        BaseUrl.getApiService().getDiscoverOfferList(request)
            .enqueue(object : Callback<DiscoverOfferModel?> {
                override fun onFailure(
                    call: Call<DiscoverOfferModel?>,
                    t: Throwable
                ) {
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity.applicationContext,
                        " list error",
                        Toast.LENGTH_SHORT
                    ).show()
                    NotiUtils.stopProgress()
                    isLoading = true
                }

                override fun onResponse(
                    call: Call<DiscoverOfferModel?>,
                    response: Response<DiscoverOfferModel?>
                ) {
                    NotiUtils.stopProgress()
                    isLoading = true
                    if (response.body() != null) {
                        prepareUidata(response.body()!!)
                    }
                }
            })
    }

    /**
     * Fetches the page already advanced by the scroll listener, with no progress dialog. Its reply
     * is appended by loadMoreUidata instead of replacing the list.
     */
    fun loadMore() {
        val request = JsonObject()
        request.addProperty("pageIndex", indexPage)
        request.addProperty("pageSize", 10)
        request.addProperty("rifId", Appcontroller.getInstance().rifId)
        request.addProperty("moduleName", "DiscoverOffer")
        BaseUrl.getApiService().getDiscoverOfferList(request)
            .enqueue(object : Callback<DiscoverOfferModel?> {
                override fun onFailure(
                    call: Call<DiscoverOfferModel?>,
                    t: Throwable
                ) {
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity.applicationContext,
                        " list error",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Undoing the increment means the failed page number is requested again on the
                    // next fling.
                    indexPage--
                    isLoading = true
                }

                override fun onResponse(
                    call: Call<DiscoverOfferModel?>,
                    response: Response<DiscoverOfferModel?>
                ) {
                    if (response.body() != null) {
                        loadMoreUidata(response.body()!!)
                    }
                    // The gate reopens after the append, so a fling can fetch the following page
                    // even if this body was null.
                    isLoading = true
                }
            })
    }

    /**
     * Rebuilds everything from one page: fresh coordinate and item lists, a cleared map, new
     * markers and new adapters for both views. Items missing t0100RioObj or locCoord are left out
     * entirely. Items whose locCoord does not split into two parts are listed but get no marker.
     */
    fun prepareUidata(data: DiscoverOfferModel) {
        locationArrayList = ArrayList<LatLng>()
        discoverItem = ArrayList<DiscoverOfferModelItem>()
        if (mMap != null) {
            // Clearing first stops markers from an earlier page or filter from staying on the map.
            mMap?.clear()
        }
        for (dataObj in data) {
            val rioObj = dataObj.t0100RioObj
            val locCoord = dataObj.locCoord
            if (rioObj != null && locCoord != null) {
                val latLongArray = locCoord.split("/").toTypedArray()
                // A part that is not a number throws NumberFormatException here. Unlike in
                // onMapReady, that exception is not caught.
                if (latLongArray.size == 2) {
                    locationArrayList!!.add(
                        LatLng(
                            latLongArray[0]
                                .toDouble(), latLongArray[1].toDouble()
                        )
                    )
                    // Active offers get hue 120 and inactive ones hue 0, which are the library's
                    // HUE_GREEN and HUE_RED values for the default marker.
                    val cHue = if (dataObj.active) 120f else 0f
                    if (mMap != null) {
                        // The marker title joins the business name and the offer title with two
                        // spaces. The offer item itself is attached as the marker's tag.
                        mMap?.addMarker(
                            MarkerOptions()
                                .position(
                                    LatLng(
                                        latLongArray[0].toDouble(),
                                        latLongArray[1].toDouble()
                                    )
                                )
                                .title(rioObj.businessName + "  " + dataObj.title)
                                .icon(
                                    BitmapDescriptorFactory.defaultMarker(
                                        cHue
                                    )
                                )
                        )?.setTag(dataObj)
                    }
                    // The camera moves for each item in turn, so it ends zoomed to 16 on the last
                    // offer that has a valid coordinate.
                    mMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                latLongArray[0]
                                    .toDouble(), latLongArray[1].toDouble()
                            ), 16f
                        )
                    )
                }
                // Adding inside the null check but outside the size check is what keeps items with
                // a malformed coordinate in the list.
                discoverItem.add(dataObj)
            }
        }
        // Both adapters receive the same discoverItem object, so loadMoreUidata's appends reach
        // the list each adapter holds.
        rifAdapterList = DiscoverOfferAdapterList(
            applicationContext,
            discoverItem, this
        )
        if (rif_recycler_list != null) {
            rif_recycler_list!!.adapter = rifAdapterList
        }
        rifGridList = DiscoverOfferGridAdapterList(
            applicationContext,
            discoverItem, this
        )
        if (discover_rif_grid_recycler != null) {
            discover_rif_grid_recycler!!.adapter = rifGridList
        }
        // An empty result, including a page where every item lacks t0100RioObj or locCoord, shows
        // the no-offers dialog. Both of its buttons only dismiss it.
        if (discoverItem.size == 0) {
            CustomAlertUtils.showCustomDialog(
                this,
                R.drawable.tick,
                "No Offers Found",
                "Currently no offers available",
                getString(R.string.ok),
                null,
                true,
                View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() },
                View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
            )
        }

    }

    /**
     * Appends one more page. Unlike prepareUidata, it does not clear the map or move the camera,
     * and it adds every item to the list, even one without t0100RioObj or locCoord. If no adapter
     * exists yet, the items are stored but no adapter is told.
     */
    fun loadMoreUidata(data: DiscoverOfferModel) {
        for (dataObj in data) {
            val rioObj = dataObj.t0100RioObj
            val locCoord = dataObj.locCoord
            if (rioObj != null && locCoord != null) {
                val latLongArray = locCoord.split("/").toTypedArray()
                if (latLongArray.size == 2) {
                    locationArrayList!!.add(
                        LatLng(
                            latLongArray[0]
                                .toDouble(), latLongArray[1].toDouble()
                        )
                    )
                    val cHue = if (dataObj.active) 120f else 0f
                    if (mMap != null) {
                        mMap?.addMarker(
                            MarkerOptions()
                                .position(
                                    LatLng(
                                        latLongArray[0].toDouble(),
                                        latLongArray[1].toDouble()
                                    )
                                )
                                .title(rioObj.businessName + "  " + dataObj.title)
                                .icon(
                                    BitmapDescriptorFactory.defaultMarker(
                                        cHue
                                    )
                                )
                        )?.setTag(dataObj)
                    }
                }
            }
            // This add sits outside the null check, so loadMoreUidata lists items that
            // prepareUidata would skip.
            discoverItem.add(dataObj)
        }
        if (rifAdapterList != null) {
            // The whole accumulated list, including earlier pages, is passed to each adapter's
            // addItem.
            rifAdapterList!!.addItem(discoverItem)
        }
        if (rifGridList != null) {
            rifGridList!!.addItem(discoverItem)
        }
    }

    /**
     * Drops the filtered view and reloads page 0 unfiltered. getOfferList reopens the paging gate
     * that applyFilter left closed.
     */
    override fun clearFilters() {
        if (filter_selector_recycler != null) {
            // INVISIBLE hides the chip row but keeps its space in the layout.
            filter_selector_recycler!!.visibility = View.INVISIBLE
        }
        indexPage = 0
        getOfferList()
    }

    /**
     * Builds the chip labels and the advanced-search request from the filter sheet's static fields
     * and the four Appcontroller lists. The matching offers then replace the shown data. The chip
     * order is job types, restaurant types, franchises, cuisines, rating, job-type experience,
     * experience, distance, then shift start and end.
     */
    override fun applyFilter() {
        if (filter_selector_recycler != null) {
            filter_selector_recycler!!.visibility = View.VISIBLE
        }
        val tempArray = ArrayList<String>()
        for (pojo in Appcontroller.getInstance().rifFilterJob!!) {
            tempArray.add(pojo.jobType)
        }
        for (pojo in Appcontroller.getInstance().restaurantTypeFilter!!) {
            tempArray.add(pojo.restaurantType)
        }
        for (pojo in Appcontroller.getInstance().frachiseTypeFilter!!) {
            tempArray.add(pojo.name)
        }
        for (pojo in Appcontroller.getInstance().cuisineTypeFilter!!) {
            tempArray.add(pojo.name)
        }
        // An empty rating adds no chip, but the rating is still sent below, possibly as an empty
        // string.
        if (RestaurantFilterSheet.filter_rating.length > 0) {
            tempArray.add(RestaurantFilterSheet.filter_rating)
        }
        val request = JsonObject()
        // "0 Year" and an empty value both mean no experience filter: neither a chip nor
        // jobYearsCount is added.
        if (RestaurantFilterSheet.filter_job_type_experience != "0 Year") {
            if (RestaurantFilterSheet.filter_job_type_experience
                    .toString().length > 0
            ) {
                tempArray.add(RestaurantFilterSheet.filter_job_type_experience.toString())
                request.addProperty("jobYearsCount", RestaurantFilterSheet.filter_job_type_experience)
            }
        }
        // Same rule for general experience: "0 Year" or empty leaves out both the chip and
        // expYearsCount.
        if (RestaurantFilterSheet.filter_experience != "0 Year") {
            if (RestaurantFilterSheet.filter_experience!!.length > 0) {
                tempArray.add(RestaurantFilterSheet.filter_experience.toString())
                request.addProperty("expYearsCount", RestaurantFilterSheet.filter_experience)
            }
        }
        // Ids are joined with commas; the last selected entry gets no trailing comma
        var jobValue = ""
        // An empty selection makes size -1, but the loop body never runs, so the value stays "".
        // Example: job ids 3, 5 and 7 give "3,5,7". The same joining rule applies to the
        // restaurant, franchise and cuisine loops below.
        val size = Appcontroller.getInstance().rifFilterJob!!.size - 1
        for (jobObj in Appcontroller.getInstance().rifFilterJob!!) {
            if (Appcontroller.getInstance().rifFilterJob!![size].jobId == jobObj.jobId) {
                jobValue += jobObj.jobId.toString()
            } else {
                jobValue += jobObj.jobId.toString() + ","
            }
        }
        var restaurantValue = ""
        val size1 = Appcontroller.getInstance().restaurantTypeFilter!!.size - 1
        for (jobObj in Appcontroller.getInstance().restaurantTypeFilter!!) {
            if (Appcontroller.getInstance().restaurantTypeFilter!![size1].restaurantTypeId == jobObj.restaurantTypeId) {
                restaurantValue += jobObj.restaurantTypeId.toString()
            } else {
                restaurantValue += jobObj.restaurantTypeId.toString() + ","
            }
        }
        var friachseValue = ""
        val size2 = Appcontroller.getInstance().frachiseTypeFilter!!.size - 1
        for (jobObj in Appcontroller.getInstance().frachiseTypeFilter!!) {
            if (Appcontroller.getInstance().frachiseTypeFilter!![size2].franchiseId == jobObj.franchiseId) {
                friachseValue += jobObj.franchiseId.toString()
            } else {
                friachseValue += jobObj.franchiseId.toString() + ","
            }
        }
        var cusineValue = ""
        val size3 = Appcontroller.getInstance().cuisineTypeFilter!!.size - 1
        for (jobObj in Appcontroller.getInstance().cuisineTypeFilter!!) {
            if (Appcontroller.getInstance().cuisineTypeFilter!![size3].cuisineId == jobObj.cuisineId) {
                cusineValue += jobObj.cuisineId.toString()
            } else {
                cusineValue += jobObj.cuisineId.toString() + ","
            }
        }
        // A non-zero distance becomes a chip such as "25 Miles". Distance is always sent in the
        // request, including 0.
        if (RestaurantFilterSheet.filter_distance == null || RestaurantFilterSheet.filter_distance != 0) {
            tempArray.add(RestaurantFilterSheet.filter_distance.toString() + " Miles")
        }
        // A value of 0L means no shift bound. Otherwise the chip shows the time formatted by
        // Utils.getUsDateFormat, and the raw value is sent.
        if (RestaurantFilterSheet.shiftFromTime != 0L) {
            tempArray.add(Utils.getUsDateFormat(RestaurantFilterSheet.shiftFromTime))
            request.addProperty("shiftStarts", RestaurantFilterSheet.shiftFromTime)
        }
        if (RestaurantFilterSheet.shiftToTime != 0L) {
            tempArray.add(Utils.getUsDateFormat(RestaurantFilterSheet.shiftToTime))
            request.addProperty("shiftEnds", RestaurantFilterSheet.shiftToTime)
        }
        if (filter_selector_recycler != null) {
            // The chip row is rebuilt on every apply, so it always matches the current selection.
            filter_selector_recycler!!.adapter = RifFilterAdapter(
                applicationContext!!, tempArray
            )
        }
        // minLimit, maxLimit and currentLocFlag are sent as fixed values on every filtered search.
        request.addProperty("filterAppliedFrom", "DISCOVER_OFFER")
        request.addProperty("restaurantIds", restaurantValue)
        request.addProperty("cuisineIds", cusineValue)
        request.addProperty("franchiseIds", friachseValue)
        request.addProperty("jobTypeIds", jobValue)
        request.addProperty("rifId", Appcontroller.getInstance().rifId)
        request.addProperty("minLimit", 0)
        request.addProperty("maxLimit", 120)
        request.addProperty("rating", RestaurantFilterSheet.filter_rating)
        request.addProperty("distance", RestaurantFilterSheet.filter_distance)
        request.addProperty("currentLocFlag", false)
        Log.d("status", "request : $request")
        NotiUtils.showProgress(this, "Loading....")
        // Unlike getOfferList, this search has no paging. Its matches replace the shown data
        // through prepareUidata, and in every outcome it leaves isLoading false.
        BaseUrl.getApiService().getAdavancedOfferSearch(request)
            .enqueue(object : Callback<DiscoverOfferModel?> {
                override fun onFailure(
                    call: Call<DiscoverOfferModel?>,
                    t: Throwable
                ) {
                    Log.d("status", "onFailure : " + t.message)
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity.applicationContext,
                        " list error",
                        Toast.LENGTH_SHORT
                    ).show()
                    // On failure the old data stays visible, and the paging gate stays closed.
                    isLoading = false
                    NotiUtils.stopProgress()
                }

                override fun onResponse(
                    call: Call<DiscoverOfferModel?>,
                    response: Response<DiscoverOfferModel?>
                ) {
                    NotiUtils.stopProgress()
                    if (response.body() != null) {
                        // An empty list, or a first item with a null title, means no match.
                        if (response.body()!!.firstOrNull()?.title != null) {
                            prepareUidata(response.body()!!)
                        } else {
                            // No match replaces both adapters with empty ones and clears the map,
                            // so offers from before the filter no longer show.
                            rifAdapterList =
                                DiscoverOfferAdapterList(
                                    applicationContext,
                                    ArrayList(), this@RIFDiscoverOfferActivity
                                )
                            if (rif_recycler_list != null) {
                                rif_recycler_list!!.adapter = rifAdapterList
                            }
                            rifGridList = DiscoverOfferGridAdapterList(
                                applicationContext,
                                ArrayList(), this@RIFDiscoverOfferActivity
                            )
                            if (discover_rif_grid_recycler != null) {
                                discover_rif_grid_recycler!!.adapter = rifGridList
                            }
                            if (mMap != null) {
                                mMap?.clear()
                            }
                            Toast.makeText(
                                this@RIFDiscoverOfferActivity,
                                "Record not found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // A null body is handled exactly like an empty match: empty adapters, a
                        // cleared map and the "Record not found" toast.
                        rifAdapterList = DiscoverOfferAdapterList(
                            applicationContext,
                            ArrayList(), this@RIFDiscoverOfferActivity
                        )
                        if (rif_recycler_list != null) {
                            rif_recycler_list!!.adapter = rifAdapterList
                        }
                        rifGridList = DiscoverOfferGridAdapterList(
                            applicationContext,
                            ArrayList(), this@RIFDiscoverOfferActivity
                        )
                        if (discover_rif_grid_recycler != null) {
                            discover_rif_grid_recycler!!.adapter = rifGridList
                        }
                        if (mMap != null) {
                            mMap?.clear()
                        }
                        Toast.makeText(
                            this@RIFDiscoverOfferActivity,
                            "Record not found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // With the gate closed, flings after a filtered search do not call loadMore.
                    isLoading = false
                }
            })
    }

    /**
     * Checks run in a fixed order. A no-show amount due greater than 0 always shows the pay prompt
     * first, even when no PayPal account is set. Only a profile with no due amount and a non-empty
     * PayPal account opens RifOfferViewActivity for the tapped offerId.
     */
    override fun clickedItem(discoverOfferModelItem: DiscoverOfferModelItem) {
        if (Appcontroller.getInstance().rifProfileObj!!.noShowAmountDue > 0) {
            // The due amount's toString() becomes payDue, which is shown in the alert and parsed
            // as a BigDecimal when paying.
            noShowPayAlert(Appcontroller.getInstance().rifProfileObj!!.noShowAmountDue.toString())
        } else if (Appcontroller.getInstance().rifProfileObj!!.payPalAccount == null || Appcontroller.getInstance().rifProfileObj!!.payPalAccount.isNullOrEmpty()) {
            CustomAlertUtils.showCustomDialog(
                this,
                R.drawable.tick,
                "Paypal Account",
                "Further to proceed to apply job offer, We need your Pay Pal Account ",
                getString(R.string.yes),
                null,
                false,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        CustomAlertUtils.mdialog!!.dismiss()
                        startActivity(
                            Intent(
                                this@RIFDiscoverOfferActivity,
                                RioBillingActivity::class.java
                            ).putExtra("selectedTab", "1")
                        )
                    }
                },
                View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
            )
        } else {
            val intent = Intent(applicationContext, RifOfferViewActivity::class.java)
            intent.putExtra("offerId", discoverOfferModelItem.offerId)
            startActivity(intent)
        }
    }

    /**
     * Adds the offer whose id arrives as tag to the watch list, with the current rifId, user id
     * and simpleDate as the creation time. A failure shows the error message in a long toast.
     */
    override fun clickTag(flag: Boolean, tag: String) {
        Log.e("", "")
        val request = JsonObject()
        val offerObj = JsonObject()
        offerObj.addProperty("offerId", tag)
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        val userCreate = JsonObject()
        userCreate.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        request.add("t0200Offer", offerObj)
        request.add("t0041Rif", rifObj)
        request.addProperty("created_dttm", Appcontroller.getInstance().simpleDate)
        request.add("t0040UserCreatedBy", userCreate)
        BaseUrl.getApiService().saveWatchList(request)
            .enqueue(object : Callback<RIFAppliedModel?> {
                override fun onResponse(call: Call<RIFAppliedModel?>, response: Response<RIFAppliedModel?>) {
                    NotiUtils.stopProgress()
                    if (response.isSuccessful) {
                        val responseObj = response.body()
                        responseObj!!.responseMessage.equals("Record saved successfully")
                    }
                }

                override fun onFailure(call: Call<RIFAppliedModel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity,
                        t.message.toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * Runs after every return to this screen. It handles a pending no-show status update, repeats
     * the PayPal account check and reloads page 0.
     */
    override fun onResume() {
        super.onResume()
        if (paymentTransactionSuccess != 0) {
            // Only the value 1 triggers the update. The flag is reset before the call, so each
            // setting runs rifNoShowPaymentStatus once.
            if (paymentTransactionSuccess == 1) {
                paymentTransactionSuccess = 0
                rifNoShowPaymentStatus()
            }
        }
        // On first start, onCreate and onResume both run this check, so a missing account requests
        // the dialog twice.
        if (Appcontroller.getInstance().rifProfileObj!!.payPalAccount == null || Appcontroller.getInstance().rifProfileObj!!.payPalAccount.isNullOrEmpty()) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    CustomAlertUtils.showCustomDialog(
                        this@RIFDiscoverOfferActivity,
                        R.drawable.tick,
                        "Paypal Account",
                        "Further to proceed to apply job offer,We need your Pay Pal Account ",
                        getString(R.string.yes),
                        null,
                        false,
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                CustomAlertUtils.mdialog!!.dismiss()
                                startActivity(
                                    Intent(
                                        this@RIFDiscoverOfferActivity,
                                        RioBillingActivity::class.java
                                    )
                                )
                                // Both buttons of this dialog call finishAffinity, closing this
                                // activity and those below it in the task. Only yes opens billing
                                // first.
                                finishAffinity()
                            }
                        },
                        object : View.OnClickListener {
                            override fun onClick(view: View) { //dismiss alert
                                CustomAlertUtils.mdialog!!.dismiss()
                                finishAffinity()
                            }
                        })
                }
            })
        }
        // Resetting before getOfferList keeps the reload on page 0, even after flings advanced
        // indexPage.
        indexPage = 0
        getOfferList()
    }

    /**
     * Offers to pay the no-show fee shown in payDue. "Pay" starts the PayPal payment, and the
     * second button only dismisses the dialog.
     */
    fun noShowPayAlert(payDue: String) {
        CustomAlertUtils.showCustomDialog(
            this,
            R.drawable.tick,
            "No Show Fee",
            "You have due amount of $ $payDue ",
            "Pay",
            getString(R.string.no),
            false,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    CustomAlertUtils.mdialog!!.dismiss()
                    startPaypalPayment(payDue)
                }
            },
            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() }
        )
    }

    /**
     * Asks the API for the RIF's fee. A "Success" reply opens OfferPaymentActivity with an empty
     * offerId, the user id and the returned PayPal URL. "Invalid paypal account" shows a long
     * toast. "No due" and any other message do nothing, and a network failure shows the error in a
     * toast.
     */
    fun startPaymentTransaction() {
        val request = JsonObject()
        request.addProperty("rifId", Appcontroller.getInstance().rifId)
        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        request.add("t0040UserCreatedBy", userObj)
        request.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        BaseUrl.getApiService().getRifPlugFee(request)
            .enqueue(object : Callback<OfferPaymentModel?> {
                override fun onResponse(
                    call: Call<OfferPaymentModel?>,
                    response: Response<OfferPaymentModel?>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // equals is case-sensitive, so only exactly "Success" opens the
                            // payment screen.
                            if (response.body()!!.responseMessage.equals("Success")) {
                                startActivity(
                                    Intent(
                                        applicationContext,
                                        OfferPaymentActivity::class.java
                                    ).putExtra("offerId", "")
                                        .putExtra("user_Id", Appcontroller.getInstance().userId_2)
                                        .putExtra("url", response.body()!!.paypalUrl)
                                )
                                return
                            }
                        }
                        if (response.body()!!.responseMessage != "No due") {
                            if (response.body()!!.responseMessage == "Invalid paypal account") {
                                Toast.makeText(
                                    this@RIFDiscoverOfferActivity,
                                    response.body()!!.responseMessage,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<OfferPaymentModel?>,
                    t: Throwable
                ) {
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity,
                        t.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * Starts a PayPal sale of payDue in USD, described as the no-show fee. The result arrives in
     * the resultLauncher callback registered in onCreate.
     */
    fun startPaypalPayment(
        payDue: String
    ) {

        var config = PayPalConfiguration()
            .environment("sandbox")
            .clientId(Appcontroller.CONFIG_CLIENT_ID)


        // BigDecimal throws NumberFormatException if payDue is not a plain decimal string, before
        // the payment screen opens.
        var payment = PayPalPayment(
            BigDecimal(payDue), "USD",
            "No show fee", "sale"
        )

        val intent = Intent(this, PaymentActivity::class.java)

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config)


        intent.putExtra("com.paypal.android.sdk.payment", payment)

        resultLauncher.launch(intent)

    }

    /**
     * Marks the RIF's no-show status as COMPLETED through the TRANSACTION_STATUS lookup. A reply
     * of exactly "success" or "No due" refreshes the shared profile, another message is shown as a
     * long toast, and a network failure shows its error.
     */
    fun rifNoShowPaymentStatus() {
        val request = JsonObject()
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        request.add("t0041Rif", rifObj)
        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        request.add("t0040UserUpdatedBy", userObj)
        request.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        val statusObj = JsonObject()
        statusObj.addProperty("lookupCode", "TRANSACTION_STATUS")
        statusObj.addProperty("lookupValue", "COMPLETED")
        request.add("t0001_NoShowStatusObj", statusObj)
        BaseUrl.getApiService().updateRifPaymentStatus(request)
            .enqueue(object : Callback<OfferPaymentModel?> {
                override fun onResponse(
                    call: Call<OfferPaymentModel?>,
                    response: Response<OfferPaymentModel?>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // This check is case-sensitive against lowercase "success", while the
                            // other calls in this class check "Success".
                            if (response.body()!!
                                    .responseMessage
                                    .equals("success")
                            ) {
                                fetchRifData()
                                return
                            }
                        }
                        if (response.body()!!.responseMessage == "No due") {
                            fetchRifData()
                        } else {
                            Toast.makeText(
                                this@RIFDiscoverOfferActivity,
                                response.body()!!.responseMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                override fun onFailure(
                    call: Call<OfferPaymentModel?>,
                    t: Throwable
                ) {
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity,
                        t.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * Replaces the shared profile, cynenexId and rifId with the first element of the reply. The
     * rifId !! throws if the body or that field is null.
     */
    private fun fetchRifData() {
        // The progress dialog is stopped on every outcome: success, a non-successful reply with
        // its toast, and a network failure.
        NotiUtils.showProgress(this, "Fetching RIF Profile... Please Wait")
        val request = JsonObject()
        request.addProperty("rifId", Appcontroller.getInstance().rifId)
        BaseUrl.getApiService().fetchRifData(request)
            .enqueue(object : Callback<RifProfileModel?> {
                override fun onResponse(
                    call: Call<RifProfileModel?>,
                    response: Response<RifProfileModel?>
                ) {
                    val responseObj = response.body()
                    if (response.isSuccessful) {
                        NotiUtils.stopProgress()
                        Appcontroller.getInstance().rifProfileObj = responseObj?.get(0)
                        Appcontroller.getInstance().cynenexId = responseObj?.get(0)?.userObj?.accountId
                        Appcontroller.getInstance().rifId = responseObj?.get(0)?.rifId!!
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@RIFDiscoverOfferActivity,
                            "No Record Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<RifProfileModel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                        this@RIFDiscoverOfferActivity,
                        "Error is " + t.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Records the no-show fee payment with the given PayPal transaction id and status, targeted at
     * OFFER with sub-target NO_SHOW_FEE. Only a "Success" reply triggers fetchRifData, which
     * reloads the profile that clickedItem reads noShowAmountDue from.
     */
    private fun saveTransaction(transactionId: String, status: String) {
        NotiUtils.showProgress(this, "Please Wait......")
        val request = JsonObject()
        request.addProperty("paymentHeaderId", "0")
        request.addProperty("paymentDate", Appcontroller.getInstance().currentTimestamp)
        // amountPaid is read from the current profile's noShowAmountDue, not from the PayPal
        // confirmation.
        request.addProperty(
            "amountPaid",
            Appcontroller.getInstance().rifProfileObj!!.noShowAmountDue
        )
        request.addProperty("notes", "No show fee")
        request.addProperty("transactionId", transactionId)
        request.addProperty("statusText", status)
        request.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        val usercrt = JsonObject()
        usercrt.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        request.add("t0040UserCreatedBy", usercrt)
        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
        rifObj.addProperty("email", Appcontroller.getInstance().emailId)
        request.add("t0041_RifObj", rifObj)
        val targetObj = JsonObject()
        targetObj.addProperty("lookupCode", "PAYMENT_TARGET")
        targetObj.addProperty("lookupValue", "OFFER")
        request.add("t0001_TransactionTargetObj", targetObj)
        val subTargetObj = JsonObject()
        subTargetObj.addProperty("lookupCode", "PAYMENT_SUBTARGET")
        subTargetObj.addProperty("lookupValue", "NO_SHOW_FEE")
        request.add("t0001_TransactionSubTargetObj", subTargetObj)
        BaseUrl.getApiService().updateRifNoshowPayment(request)
            .enqueue(object : Callback<SubscriptionPlaMolel?> {
                override fun onResponse(
                    call: Call<SubscriptionPlaMolel?>,
                    response: Response<SubscriptionPlaMolel?>
                ) {

                    val responseModel = response.body()
                    NotiUtils.stopProgress()
                    if (responseModel != null) {
                        // Any reply other than "Success", a null body or a failure just closes the
                        // progress dialog. No profile refresh happens in those cases.
                        if (responseModel.responseMessage.equals("Success")) fetchRifData() else NotiUtils.stopProgress()
                    }
                }

                override fun onFailure(call: Call<SubscriptionPlaMolel?>, t: Throwable) {
                    NotiUtils.stopProgress()
                }
            })
    }

    /**
     * Companion fields are static, so they are shared by every instance of this activity and reset
     * in onCreate. onResume reads paymentTransactionSuccess to decide whether to update the
     * no-show status.
     */
    companion object {
        var selectedOfferList = ArrayList<String>()

        var paymentTransactionSuccess = 0
    }
}
