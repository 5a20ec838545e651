/*
 * Lets the user pick people from a paged list, a two-column grid and a map, then publish an offer
 * request to everyone selected. Data comes from two endpoints: a plain paged list (getRifList for
 * the first page, loadMore for later pages) and an advanced filtered search (applyFilter). Both
 * feed prepareUidata or loadMoreUidata, which add map markers and put the items into
 * lightiningOffersItem, the list that both adapters are built over. The first load starts only in
 * onMapReady, through applyFilter, which hands over to clearFilters when no filter is set.
 * Selected rows are kept as position strings in the companion selectedList, which publish turns
 * into request items, and the isLoading flag and indexPage counter gate paging from either
 * recycler's scroll listener.
 */
package com.cynenex.app.rioactivity.createOffer.litghining

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.CreateOfferModel
import com.cynenex.app.model.listModel.LightiningOfferModel
import com.cynenex.app.model.listModel.LightiningOfferModelItem
import com.cynenex.app.model.publishModel.T0001OfferStatusObj
import com.cynenex.app.model.publishModel.T0040UserCreatedBy
import com.cynenex.app.model.publishModel.T0041RifAppliedObj
import com.cynenex.app.model.publishModel.T0100RioObj
import com.cynenex.app.model.publishModel.T0200OfferObj
import com.cynenex.app.model.publishModel.UpdateModel
import com.cynenex.app.model.publishModel.UpdateModelItem
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.RioFilterSheet
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.createOffer.OfferDetails
import com.cynenex.app.rioactivity.createOffer.adapters.PickRifGridAdapter
import com.cynenex.app.rioactivity.createOffer.adapters.PickRifListADapter
import com.cynenex.app.rioactivity.discoverrif.RifClick
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity implements its own click, map, filter and adapter callbacks, so the view clicks,
 * the map fragment, the filter sheet and both adapters all call back into this one instance.
 */
class PickLightingOffers : BaseActivity(), View.OnClickListener, RifClick, OnMapReadyCallback,
    FilterInterface, PickAdapterListener {

    /**
     * Set only in onMapReady, which is also the call that starts the first data load.
     */
    private var mMap: GoogleMap? = null
    /**
     * Kept as a field so the OK button of the publish confirmation dialog can dismiss the dialog
     * it belongs to.
     */
    var alertDialog: AlertDialog?=null
    /**
     * Coordinates of every item marker added by prepareUidata and loadMoreUidata; prepareUidata
     * replaces it with a new list and loadMoreUidata only appends to it.
     */
    private var locationArrayList: java.util.ArrayList<LatLng>? = null

    /**
     * Horizontal strip of active filter titles; clearFilters hides it and applyFilter shows it and
     * gives it a new adapter.
     */
    var filter_selector_recycler: RecyclerView? = null
    /**
     * Horizontal result list; its adapter's items are what publish and Select All index into by
     * position.
     */
    var rif_recycler_list: RecyclerView? = null
    var discover_rif_grid_recycler: RecyclerView? = null

    var rif_filter_icon: ImageView? = null
    var list_view_rif_card: CardView? = null
    var map_view_card: CardView? = null
    /**
     * The map_view_card toggle makes main_constraint visible and hides main_list_constraint, and
     * list_view_rif_card does the reverse.
     */
    var main_constraint: ConstraintLayout? = null
    var main_list_constraint: ConstraintLayout? = null

    var mRifClick: RifClick? = null
    var filterInterface: FilterInterface? = null
    var pickLightingAdapterList: PickRifListADapter? = null
    var pickLightingGridList: PickRifGridAdapter? = null
    /**
     * Zero-based page number sent as pageIndex. The scroll listeners increment it before each
     * loadMore, and clearFilters resets it to 0.
     */
    var indexPage = 0
    /**
     * Paging gate: a settling scroll fetches the next page only while this is true, and the
     * listener clears it at once so one fling issues one request. Unfiltered responses set it back
     * to true, while filtered results, empty page bodies and failed page loads leave it false,
     * which stops further paging.
     */
    var isLoading = true
    var publish: TextView? = null
    var selectAll: TextView? = null
    /**
     * True while the button offers Select All; each tap flips it and swaps the button text between
     * Select All and Unselect.
     */
    var isSelectAll = true
    /**
     * Backing list for both adapters. prepareUidata replaces it with a fresh list and
     * loadMoreUidata appends a page to it.
     */
    var lightiningOffersItem = java.util.ArrayList<LightiningOfferModelItem>()
    var picking_lightining_card: CardView? = null
    var publish_card_view: CardView? = null
    /**
     * Set after a successful publish so that leaving the screen opens RiOMyOfferActivity instead
     * of only finishing.
     */
    var yesPublished: Boolean = false

    /**
     * Companion state shared with other screens: the offer to publish against, a preset job to
     * filter by, the current selection and an optional OfferDetails. These values outlive any
     * single instance until something overwrites them.
     */
    companion object {
        var offerId = "0"
        var offerTitle = ""
        var jobIdString = ""
        var jobNameString = ""
        var yesfinish: Boolean = false
        /**
         * Adapter positions of the selected rows, stored as strings; publish parses each one back
         * to an index into the list adapter's items.
         */
        var selectedList = ArrayList<String>()
        /**
         * When not null, publishing also resends this offer with an open status, and a successful
         * publish finishes CreateOfferActivity.createOfferActivty.
         */
        var input: OfferDetails? = null
    }

    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_lightinig_offer_layout)

        // A fresh selection for each new screen, because the companion list would otherwise keep
        // positions from a previous instance.
        selectedList = ArrayList()

        RioFilterSheet.hideTagdata = false

        // Reset the filter sheet state
        RioFilterSheet.filter_rating = ""
        RioFilterSheet.filter_gender = ""
        RioFilterSheet.filter_distance = 0
        RioFilterSheet.other_spinner_index = 0
        RioFilterSheet.jobtypespint = 0
        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.filter_experience = ""
        RioFilterSheet.isseekerstarted = false

        // applyFilter dereferences each of these lists with !!, so they must not be null. Emptying
        // them here means the first applyFilter call goes to clearFilters unless jobNameString is
        // set.
        Appcontroller.getInstance().rifFilterJob = java.util.ArrayList()
        Appcontroller.getInstance().restaurantTypeFilter = java.util.ArrayList()
        Appcontroller.getInstance().frachiseTypeFilter = java.util.ArrayList()
        Appcontroller.getInstance().cuisineTypeFilter = java.util.ArrayList()
        Appcontroller.getInstance().tagTypeFilter = java.util.ArrayList()

        mRifClick = this
        filterInterface = this
        locationArrayList = ArrayList()

        this.publish = findViewById(R.id.publish)
        this.selectAll = findViewById(R.id.select_all)
        publish?.setOnClickListener(this)
        selectAll?.setOnClickListener(this)

        main_constraint = findViewById(com.cynenex.R.id.main_constraint)
        main_list_constraint = findViewById(R.id.main_list_constraint)
        map_view_card = findViewById(R.id.map_view_card)
        map_view_card?.setOnClickListener(this)
        list_view_rif_card = findViewById(R.id.list_view_rif_card)
        list_view_rif_card?.setOnClickListener(this)

        filter_selector_recycler = findViewById(R.id.filter_selector_recycler)
        this.publish_card_view = findViewById(R.id.publish_card_view)


        filter_selector_recycler?.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)

        discover_rif_grid_recycler = findViewById(R.id.discover_rif_grid_recycler)
        discover_rif_grid_recycler?.layoutManager = GridLayoutManager(applicationContext, 2)

        rif_recycler_list = findViewById(R.id.rif_recycler_list)
        this.picking_lightining_card = findViewById(R.id.picking_lightining_card)

        rif_recycler_list?.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)

        // Paging trigger: a fling (SETTLING state) requests the next page without checking the
        // scroll position, so any fling advances indexPage whenever isLoading allows it.
        rif_recycler_list?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.d("scroll", "dragging")
                    RecyclerView.SCROLL_STATE_IDLE -> Log.d("scroll", "idle")
                    // Example: with indexPage 0 and isLoading true, the first fling sets isLoading
                    // to false and indexPage to 1, then calls loadMore. Later flings do nothing
                    // until a response sets isLoading back to true.
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")
                        if (isLoading) {
                            isLoading = false
                            indexPage += 1
                            loadMore()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })


        // Same paging rule as the horizontal list, sharing indexPage and isLoading, so flings on
        // either view advance the same page counter.
        discover_rif_grid_recycler?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.d("scroll", "dragging")
                    RecyclerView.SCROLL_STATE_IDLE -> Log.d("scroll", "idle")
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.d("scroll", "settling")

                        if (isLoading) {
                            isLoading = false
                            indexPage += 1
                            loadMore()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }
        })

        rif_filter_icon = findViewById(R.id.rif_filter_icon)
        rif_filter_icon?.setOnClickListener(this)

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady arrives asynchronously and starts the first load, so no results request is
        // made before the map exists.
        mapFragment.getMapAsync(this)

        // The back arrow follows the same exit rule as onBackPressed.
        findViewById<ImageView>(R.id.dicover_rif_back_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (yesPublished) {
                   val intent = Intent(applicationContext, RiOMyOfferActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * The first load happens here, so mMap is already set when prepareUidata clears the map, adds
     * markers and moves the camera.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        applyFilter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Publishing needs at least one selected row. When an input offer is pending, its
            // status update is sent first and publish is called right after; the two requests run
            // independently of each other.
            R.id.publish -> {
                if (selectedList.size > 0) {
                    if (input != null) {
                        this.offerStatusUpdate()
                    }
                    publish()
                } else {
                    Toast.makeText(this, "Please select any Person", Toast.LENGTH_SHORT).show()
                }
            }

            // Select All marks every row of the list adapter by storing positions 0 to size-1 as
            // strings, so 3 rows give "0", "1", "2". Tapping again empties the selection, and
            // notifyList redraws both adapters and shows or hides the publish card.
            R.id.select_all -> {
                if (isSelectAll) {
                    isSelectAll = false
                    selectAll?.text = "Unselect"
                    val arraySelected = ArrayList<String>()
                    // selectedList points to arraySelected before the loop fills it, so the
                    // positions added below land in the shared companion list.
                    selectedList = arraySelected

                    for (k in 0..pickLightingAdapterList?.list?.size!! - 1) {
                        arraySelected.add(k.toString())
                    }
                } else {
                    isSelectAll = true
                    selectAll?.text = "Select All"
                    selectedList = ArrayList()
                }
                notifyList()
            }

            // Switches to the list layout by hiding the map container.
            R.id.list_view_rif_card -> {
                main_constraint!!.visibility = View.GONE
                main_list_constraint?.visibility = View.VISIBLE
            }

            R.id.map_view_card -> {
                main_constraint!!.visibility = View.VISIBLE
                main_list_constraint?.visibility = View.GONE
            }
            // Opens RioFilterSheet and passes it this activity, which implements FilterInterface.
            R.id.rif_filter_icon -> {
                val filterClass = RioFilterSheet(this@PickLightingOffers)
                filterClass.show(supportFragmentManager, filterClass.tag)
            }
        }
    }

    /**
     * Builds one UpdateModelItem per selected position and posts all of them in a single
     * updateLightining request. Every item shares the same offer, status, creator and date
     * objects, and only the person fields differ.
     */
    fun publish() {
        var rioName: String? = null

        val body = UpdateModel()

        // rioId and businessName are dereferenced with !!, so a missing profile throws before any
        // request is made.
        rioName = Appcontroller.getInstance().rioProfileObj?.businessName
        val obj = T0100RioObj(Appcontroller.getInstance().rioId!!, rioName!!)
        val offerObj = T0200OfferObj(offerId, obj, offerTitle)
        // Every recipient gets this same status lookup pair.
        val obj2 = T0001OfferStatusObj("OFFER_APPLIED_STATUS", "REQUEST_SENT")
        // Both the update date and the creation date are formatted by Utils.getFullUpdateDate from
        // the current clock time.
        val currentDate: String? = Utils.getFullUpdateDate(System.currentTimeMillis())
        val createDate: String? = Utils.getFullUpdateDate(System.currentTimeMillis())
        val b = T0040UserCreatedBy(Appcontroller.getInstance().userId_2)

        // Positions index into the list adapter's current items, so the selection must match the
        // list on screen; for example, selectedList ["0","2"] sends the first and third people.
        for (i in 0 until selectedList.size) {
            val id = selectedList[i].toInt()
            val selectedItem = pickLightingAdapterList?.list?.get(id)!!
            val obj3 = T0041RifAppliedObj(selectedItem.rifId.toString(), selectedItem.fname, selectedItem.lname)
            val item = UpdateModelItem(0, obj3, obj2, offerObj, b, currentDate!!, createDate!!)
            body.add(item)
        }

        Utils.showProgress(this, "Loading....")
        BaseUrl.getApiService().updateLightining(body)
            .enqueue(object : Callback<JsonObject?> {
                // On success, the screen is marked as published, the create-offer screen is
                // finished when an input offer was used, and the confirmation dialog is shown. An
                // unsuccessful HTTP status only shows a toast and leaves yesPublished false, so
                // the user can try again.
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    if (response.isSuccessful) {
                        yesPublished = true
                        if (input != null) {
                            val createOfferActivity = CreateOfferActivity.createOfferActivty
                            createOfferActivity!!.finish()
                        }
                        Utils.stopProgress()

                        alertDialog()
                    } else {
                        Utils.stopProgress()
                        Log.d("status", " Failed : $response")
                        Toast.makeText(this@PickLightingOffers, "Failed ..", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    Toast.makeText(this@PickLightingOffers, t.message, Toast.LENGTH_LONG).show()
                }
            })
    }


    /**
     * Touches outside the dialog do not cancel it. Its OK button dismisses it, opens
     * RiOMyOfferActivity and finishes this screen.
     */
    fun alertDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)

        // Inflated with the content view as parent so its layout params resolve, but with
        // attachToRoot false; the dialog attaches it through setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, viewGroup, false)

        val builder = AlertDialog.Builder(this)

        val btnOk: Button = dialogView.findViewById(R.id.btn_ok)

        btnOk.setOnClickListener {
            if (alertDialog != null) {
                alertDialog?.dismiss()
            }

            val intent = Intent(applicationContext, RiOMyOfferActivity::class.java)
            startActivity(intent)
            finish()
        }

        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    /**
     * Opens RifProfileView; unlike clickedItem, it leaves RifProfileView.rifID as it was.
     */
    override fun onProfileClick() {
        val intent = Intent(this@PickLightingOffers, RifProfileView::class.java)
        startActivity(intent)
    }

    override fun onSaveFavourite(rioId: String, favourite: Boolean) {
    }

    /**
     * Fetches page indexPage, at 30 items per page, of the unfiltered list behind a progress
     * dialog and rebuilds everything through prepareUidata. isLoading becomes true on both success
     * and failure, which turns scroll paging back on.
     */
    fun getRifList() {
        Utils.showProgress(this, "Loading........")

        val `object` = JsonObject()
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
        `object`.addProperty("moduleName", "DiscoverRif")

        Log.d("status", " param : " + `object`)

        BaseUrl.getApiService().getPickLightningOffers(`object`)
            ?.enqueue(object : Callback<LightiningOfferModel?> {
                override fun onResponse(
                    call: Call<LightiningOfferModel?>,
                    response: Response<LightiningOfferModel?>
                ) {
                    Utils.stopProgress()
                    isLoading = true
                    // A null body, such as on an error status, leaves the current rows and markers
                    // in place.
                    if (response.body() != null) {
                        prepareUidata(response.body()!!)
                    }
                }

                override fun onFailure(call: Call<LightiningOfferModel?>, e: Throwable) {
                    Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                    Log.d("status", " e: " + e.message)
                    Utils.stopProgress()
                    isLoading = true
                }
            })
    }

    /**
     * Sends the same request as getRifList for the page the scroll listener just advanced to, but
     * with no progress dialog, and appends the results through loadMoreUidata. A null body or a
     * failure sets isLoading to false, so later flings stop requesting pages.
     */
    fun loadMore() {
        val `object` = JsonObject()
        `object`.addProperty("pageIndex", indexPage)
        `object`.addProperty("pageSize", 30)
        `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
        `object`.addProperty("moduleName", "DiscoverRif")

        BaseUrl.getApiService().getPickLightningOffers(`object`)
            ?.enqueue(object : Callback<LightiningOfferModel?> {
                override fun onResponse(
                    call: Call<LightiningOfferModel?>,
                    response: Response<LightiningOfferModel?>
                ) {
                    if (response.body() != null) {
                        loadMoreUidata(response.body()!!)
                        isLoading = true
                    } else {
                        isLoading = false
                    }
                }

                override fun onFailure(call: Call<LightiningOfferModel?>, e: Throwable) {
                    Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                    isLoading = false
                }
            })
    }

    /**
     * Rebuilds the screen from a first page. It clears the selection, markers and backing list,
     * marks the user's own profile location and centers the camera on it, then adds a marker for
     * each item whose locCoord parses and builds new list and grid adapters.
     */
    fun prepareUidata(data: LightiningOfferModel) {
        selectedList = ArrayList()
        this.locationArrayList = ArrayList()
        this.lightiningOffersItem = ArrayList()

        if (mMap != null) {
            mMap?.clear()
        }

        val locationInfo = (Appcontroller.getInstance().rioProfileObj?.locCoord ?: "").split("/")

        if (locationInfo.size == 2) {
            val park1comp = LatLng(locationInfo[0].toDouble(), locationInfo[1].toDouble())
            mMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        locationInfo[0].toDouble(),
                        locationInfo[1].toDouble()
                    )
                ).icon(
                    BitmapFromVector(
                        applicationContext,
                        R.drawable.location_rif
                    )
                )
            )

            // Centers on the own location at zoom 18; the camera is not moved to fit the other
            // markers.
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(park1comp, 18.0F))
        }

        // Only the first item's address decides between showing results and hiding the picking
        // card. Items without an address are not removed from the list.
        if (data[0].address != null) {
            for (i in 0 until data.size) {
                if (data[i]?.locCoord != null) {
                    val byteArray = data[i]?.locCoord?.split("/")

                    // Only items whose locCoord splits into exactly two parts get a marker, but
                    // addAll below still adds every item to the list and grid.
                    if (byteArray != null && byteArray.size == 2 && byteArray[0] != null && byteArray[1] != null) {
                        locationArrayList!!.add(
                            LatLng(
                                byteArray[0].toDouble(),
                                byteArray[1].toDouble()
                            )
                        )
                        val circleColor =
                            if (data[i]?.poolFlag!!) 120.0f else 0.0f

                        // Title example: fname "A", lname "B" and jobName "C" give "A B : C".
                        // Without a job name, the title is "A B " with a trailing space.
                        val fname = data[i].fname
                        val lname = data[i].lname

                        mMap?.addMarker(
                            MarkerOptions()
                                .position(
                                    LatLng(
                                        byteArray[0].toDouble(),
                                        byteArray[1].toDouble()
                                    )
                                )
                                .title(
                                    fname + " " + lname + " " + if (data[i]?.jobName != null) {
                                        ": " + data[i]?.jobName
                                    } else ""
                                )
                                .icon(
                                    BitmapFromVector(
                                        applicationContext,
                                        R.drawable.location_rif
                                    )
                                )
                        )?.tag = data[i]
                    }
                }
            }

            // The whole page goes into the backing list, and new list and grid adapters are built
            // over that same list with this activity as their listener.
            lightiningOffersItem.addAll(data)

            pickLightingAdapterList = PickRifListADapter(
                applicationContext,
                lightiningOffersItem,
                this
            )
            rif_recycler_list?.adapter = pickLightingAdapterList

            pickLightingGridList = PickRifGridAdapter(
                applicationContext,
                lightiningOffersItem,
                this
            )
            discover_rif_grid_recycler?.adapter = pickLightingGridList

            // The picking card is shown only when the first item has an address.
            this.picking_lightining_card!!.visibility = View.VISIBLE
        } else {
            this.picking_lightining_card!!.visibility = View.INVISIBLE
        }
    }


    /**
     * Appends a following page. Markers are added for items with a non-zero rifId and a two-part
     * locCoord. The page is added to lightiningOffersItem only when its first item has a non-zero
     * rifId, and both adapters are then given the whole accumulated list through addItem.
     */
    fun loadMoreUidata(data: LightiningOfferModel) {
        for (i in 0 until data.size) {

            // A rifId of 0 means no marker for that item; prepareUidata's callers and applyFilter
            // read the same value on the first item as meaning no results.
            if (data[i]?.rifId != 0) {
                if (data[i]?.locCoord != null) {
                    val byteArray = data[i]?.locCoord?.split("/")

                    if (byteArray != null) {
                        if (byteArray.size == 2 && byteArray[0] != null && byteArray[1] != null) {
                            locationArrayList!!.add(
                                LatLng(
                                    byteArray[0].toDouble(),
                                    byteArray[1].toDouble()
                                )
                            )

                            val circleColor = if (data[i]?.poolFlag!!) 120.0f else 0.0f
                            mMap?.addMarker(
                                MarkerOptions()
                                    .position(
                                        LatLng(
                                            byteArray[0].toDouble(),
                                            byteArray[1].toDouble()
                                        )
                                    )
                                    .title(
                                        "${data[i]?.fname} ${data[i]?.lname} ${
                                            if (data[i]?.jobName != null) {
                                                ": " + data[i]?.jobName
                                            } else ""
                                        }"
                                    )
                                    .icon(
                                        BitmapFromVector(
                                            applicationContext,
                                            R.drawable.location_rif
                                        )
                                    )
                            )?.tag = data[i]
                        }
                    }
                }
            }
        }

        // Example: a page whose first item has rifId 0 adds no rows, even if later items have real
        // ids, although those later items already received markers above.
        if (data[0].rifId != 0) {
            lightiningOffersItem.addAll(data)
        }

        // addItem receives the full accumulated list, not just the new page.
        if (pickLightingAdapterList != null) {
            pickLightingAdapterList?.addItem(lightiningOffersItem)
        }

        if (pickLightingGridList != null) {
            pickLightingGridList?.addItem(lightiningOffersItem)
        }
    }

    /**
     * Falls back to the unfiltered list from page 0. It hides the filter strip and calls
     * getRifList, which rebuilds the screen through prepareUidata and turns paging back on.
     */
    override fun clearFilters() {
        filter_selector_recycler?.visibility = View.GONE
        isLoading = true
        indexPage = 0
        getRifList()
    }

    /**
     * Builds an advanced search request from jobNameString, jobIdString, the Appcontroller filter
     * lists and the RioFilterSheet values, shows their titles as filter items, and replaces the
     * results with the response. When no preset job, job type, franchise, cuisine, gender or
     * rating is set, it calls clearFilters instead; restaurant types, tags or experience on their
     * own do not count.
     */
    override fun applyFilter() {
        // Paging stays off while filtered results are shown; only clearFilters and getRifList turn
        // it back on.
        isLoading = false
        filter_selector_recycler?.visibility = View.VISIBLE
        val filterTitleList = ArrayList<String>()

        if (jobNameString.isNotEmpty()) {
            filterTitleList.add(jobNameString)
        }

        if ((jobNameString).isEmpty()
            && Appcontroller.getInstance().rifFilterJob!!.isEmpty()
            && Appcontroller.getInstance().frachiseTypeFilter!!.isEmpty()
            && Appcontroller.getInstance().cuisineTypeFilter!!.isEmpty()
            && (RioFilterSheet.filter_gender).isEmpty()
            && RioFilterSheet.filter_rating.isEmpty()
        ) {
            clearFilters()
        } else {
            for (item in Appcontroller.getInstance().rifFilterJob!!) {
                filterTitleList.add(item.jobType)
            }

            for (item in Appcontroller.getInstance().restaurantTypeFilter!!) {
                filterTitleList.add(item.restaurantType)
            }

            for (item in Appcontroller.getInstance().frachiseTypeFilter!!) {
                filterTitleList.add(item.name)
            }

            for (item in Appcontroller.getInstance().cuisineTypeFilter!!) {
                filterTitleList.add(item.name)
            }

            if (RioFilterSheet.filter_gender.isNotEmpty()) {
                filterTitleList.add(RioFilterSheet.filter_gender)
            }

            if (RioFilterSheet.filter_rating.isNotEmpty()) {
                filterTitleList.add(RioFilterSheet.filter_rating)
            }

            val body = JsonObject()

            // An experience value counts only when it is not empty and not "0 Year"; for example,
            // "2 Years" adds a title and a body property.
            if (RioFilterSheet.filter_job_type_experience != "0 Year"
                && RioFilterSheet.filter_job_type_experience.toString().isNotEmpty()
            ) {
                filterTitleList.add(RioFilterSheet.filter_job_type_experience.toString())
                body.addProperty("jobYearsCount", RioFilterSheet.filter_job_type_experience)
            }

            if (RioFilterSheet.filter_experience != "0 Year" && RioFilterSheet.filter_experience!!.isNotEmpty()) {
                filterTitleList.add(RioFilterSheet.filter_experience.toString())
                body.addProperty("expYearsCount", RioFilterSheet.filter_experience)
            }


            // Index of the last selected job type, used to leave out the final comma. An empty
            // list gives -1, but then the loop below never runs.
            val jobTypeIdSize: Int = Appcontroller.getInstance().rifFilterJob?.size?.minus(1)!!
            var jobId = ""

            // A non-empty jobIdString becomes the start of jobId, and the selected job type IDs
            // are appended after it, separated by a comma.
            if (jobIdString.isNotEmpty()) {
                // Example: jobIdString "7" with no job types gives "7". With types 3 and 5, it
                // becomes "7," then "7,3," then "7,3,5".
                jobId = if (Appcontroller.getInstance().rifFilterJob!!.isEmpty()) jobIdString else "$jobIdString,"
            }

            //for job type id
            for (item in Appcontroller.getInstance().rifFilterJob!!) {
                // The last entry is found by comparing jobId values, so any entry whose jobId
                // equals the final entry's jobId gets no comma after it.
                if (Appcontroller.getInstance().rifFilterJob!![jobTypeIdSize]
                        .jobId == item.jobId
                ) { // last
                    jobId += item.jobId.toString()
                } else {
                    jobId += "${item.jobId},"
                }
            }

            //for restaurant type id
            var restaurantTypeId = ""

            // Joined like the job types: restaurant type ids 2 and 9 give "2,9", and none gives an
            // empty string.
            val restaurantTypeSize: Int =
                Appcontroller.getInstance().restaurantTypeFilter?.size?.minus(1)!!

            for (item in Appcontroller.getInstance().restaurantTypeFilter!!) {
                if (Appcontroller.getInstance().restaurantTypeFilter!![
                        restaurantTypeSize
                    ].restaurantTypeId == item.restaurantTypeId
                ) { // last
                    restaurantTypeId += "${item.restaurantTypeId}"
                } else {
                    restaurantTypeId += "${item.restaurantTypeId},"
                }
            }

            //for franchise id
            var franchiseId = ""
            // Franchise ids are joined the same way, with the last entry again found by id
            // equality.
            val frachiseSize: Int =
                Appcontroller.getInstance().frachiseTypeFilter?.size?.minus(1)!!

            for (frachise in Appcontroller.getInstance().frachiseTypeFilter!!) {
                franchiseId = if (Appcontroller.getInstance().frachiseTypeFilter!![frachiseSize]
                        .franchiseId == frachise.franchiseId
                ) { // last
                    "${franchiseId}${frachise.franchiseId}"
                } else {
                    "${franchiseId}${frachise.franchiseId},"
                }
            }

            // for cuisine type id
            var cuisineId = ""
            // Cuisine ids are joined the same way; an empty selection leaves cuisineId empty.
            val cuisineSize: Int =
                Appcontroller.getInstance().cuisineTypeFilter?.size?.minus(1)!!

            for (item in Appcontroller.getInstance().cuisineTypeFilter!!) {
                cuisineId = if (Appcontroller.getInstance().cuisineTypeFilter!![cuisineSize]
                        .cuisineId == item.cuisineId
                ) { // last
                    "$cuisineId${item.cuisineId}"
                } else {
                    "$cuisineId${item.cuisineId},"
                }
            }

            //for tag id
            val tagTypeSize: Int = Appcontroller.getInstance().tagTypeFilter?.size?.minus(1)!!
            // Tags add their titles here, after all the other titles, and their ids are joined
            // like the other lists.
            var tagId = ""

            for (item in Appcontroller.getInstance().tagTypeFilter!!) {
                filterTitleList.add(item.tagName)

                tagId = if (Appcontroller.getInstance().tagTypeFilter!![tagTypeSize]
                        .tagsId == item.tagsId
                ) { // last
                    "$tagId${item.tagsId}"
                } else {
                    "$tagId${item.tagsId},"
                }
            }
            // Titles appear in this order: preset job name, job types, restaurant types,
            // franchises, cuisines, gender, rating, the two experience values, then tags.
            filter_selector_recycler?.adapter = RifFilterAdapter(applicationContext, filterTitleList)

            // Id lists are sent as comma-separated strings, empty when nothing is chosen; minLimit
            // 0 and maxLimit 120 are fixed values.
            body.addProperty("filterAppliedFrom", "DISCOVER_RIF")
            body.addProperty("restaurantIds", "$restaurantTypeId")
            body.addProperty("cuisineIds", "$cuisineId")
            body.addProperty("franchiseIds", "$franchiseId")
            body.addProperty("jobTypeIds", "$jobId")
            body.addProperty("rioId", Appcontroller.getInstance().rioId)
            body.addProperty("minLimit", 0)
            body.addProperty("maxLimit", 120)
            // Gson's addProperty replaces an existing member, so the values sent for jobYearsCount
            // and expYearsCount are these two spinner indices.
            body.addProperty("jobYearsCount", RioFilterSheet.jobtypespint)
            body.addProperty("expYearsCount", RioFilterSheet.other_spinner_index)
            body.addProperty("tagIds", "$tagId")
            body.addProperty("rating", RioFilterSheet.filter_rating)
            body.addProperty("gender", RioFilterSheet.filter_gender)
            body.addProperty("distance", RioFilterSheet.filter_distance)

            Utils.showProgress(this, "Loading....")
            BaseUrl.getApiService().getAdavancedLightiningSearch(body)
                .enqueue(object : Callback<LightiningOfferModel?> {
                    override fun onResponse(
                        call: Call<LightiningOfferModel?>,
                        response: Response<LightiningOfferModel?>
                    ) {
                        Utils.stopProgress()
                        // A null body, or a first item with rifId 0, means no results. The
                        // selection is cleared, both views get empty adapters, the markers are
                        // cleared and the picking card is hidden.
                        if (response.body() !=null){
                            if (response.body()!![0].rifId!=0){
                                prepareUidata(response.body()!!)
                            } else{
                                selectedList = ArrayList()
                                pickLightingAdapterList = PickRifListADapter(
                                    applicationContext,
                                    ArrayList(),
                                    this@PickLightingOffers
                                )
                                rif_recycler_list?.adapter = pickLightingAdapterList

                                pickLightingGridList = PickRifGridAdapter(
                                    applicationContext,
                                    ArrayList(),
                                    this@PickLightingOffers
                                )
                                discover_rif_grid_recycler?.adapter = pickLightingGridList

                                if (mMap!=null){
                                    mMap?.clear()
                                }

                                this@PickLightingOffers.picking_lightining_card!!.visibility = View.INVISIBLE
                            }
                        } else {
                            selectedList = ArrayList()
                            pickLightingAdapterList = PickRifListADapter(
                                applicationContext,
                                ArrayList(),
                                this@PickLightingOffers
                            )
                            rif_recycler_list?.adapter = pickLightingAdapterList

                            pickLightingGridList = PickRifGridAdapter(
                                applicationContext,
                                ArrayList(),
                                this@PickLightingOffers
                            )
                            discover_rif_grid_recycler?.adapter = pickLightingGridList

                            if (mMap!=null){
                                mMap?.clear()
                            }

                            this@PickLightingOffers.picking_lightining_card!!.visibility = View.INVISIBLE
                        }
                        // Filtered results never page, whatever the response held.
                        isLoading = false
                    }

                    // On failure, the previous results and markers stay on screen.
                    override fun onFailure(call: Call<LightiningOfferModel?>, t: Throwable) {
                        Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                        isLoading = false
                        Utils.stopProgress()
                    }
                })
        }
    }

    /**
     * Same exit rule as the back arrow: after a successful publish, the user lands on
     * RiOMyOfferActivity.
     */
    override fun onBackPressed() {
        if (yesPublished) {
            val intent = Intent(applicationContext, RiOMyOfferActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Redraws both adapters after a selection change and shows the publish card only while
     * selectedList is not empty.
     */
    override fun notifyList() {
        pickLightingGridList?.notifyDataSetChanged()
        pickLightingAdapterList?.notifyDataSetChanged()

        if (selectedList.size != 0) {
            this.publish_card_view!!.visibility = View.VISIBLE
        } else{
            this.publish_card_view!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Passes the tapped item's id through the static RifProfileView.rifID, which has to be set
     * before the profile screen starts.
     */
    override fun clickedItem(item: LightiningOfferModelItem) {
        Log.d("status", "fname: " + item.rifId)
        RifProfileView.rifID = item.rifId.toString()
        val intent = Intent(this@PickLightingOffers, RifProfileView::class.java)
        startActivity(intent)
    }

    // Renders a vector drawable into a bitmap usable as a map marker icon
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(
            context, vectorResId
        )

        // below line is use to set bounds to our vector drawable.
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )

        // below line is use to create a bitmap for our
        // drawable which we have added.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        // below line is use to add bitmap in our canvas.
        val canvas = Canvas(bitmap)

        // below line is use to draw our
        // vector drawable in canvas.
        vectorDrawable.draw(canvas)

        // after generating our bitmap we are returning our bitmap.
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Sets the input offer's status lookup to Utils.OPEN in place and resends the offer through
     * createOffer; if the status object is null, the safe call skips the change and the offer is
     * sent as it was. Only failures are reported. Its callbacks also stop the progress dialog, so
     * whichever of this response and publish's response arrives first hides the dialog.
     */
    fun offerStatusUpdate() {
        val open = Utils.OPEN
        input!!.t0001_OfferStatusObj?.lookupValue = open
        BaseUrl.getApiService().createOffer(input!!).enqueue(object : Callback<CreateOfferModel?> {
            override fun onResponse(
                call: Call<CreateOfferModel?>,
                response: Response<CreateOfferModel?>
            ) {
                if (!response.isSuccessful) {
                    Log.d("status", " Failed : $response")
                    Toast.makeText(this@PickLightingOffers, "Failed ..", Toast.LENGTH_LONG).show()
                }
                Utils.stopProgress()
            }

            override fun onFailure(call: Call<CreateOfferModel?>, t: Throwable) {
                Utils.stopProgress()
                Log.d("status", " error : " + t.message)
                Toast.makeText(this@PickLightingOffers, "Error ..", Toast.LENGTH_LONG).show()
            }
        })
    }
}
