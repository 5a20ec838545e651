/*
 * Lets the business pick members of its pool and send them the current offer, with a map of where
 * they are. Pool members load in pages of 30 into one list, poolMembersItems, which a horizontal
 * list, a two-column grid and the map markers all show; the first load only starts once the map is
 * ready, through applyFilter. Filter choices live in static fields of RioFilterSheet and in lists
 * on Appcontroller; applyFilter turns them into a filter request, or falls back to the plain paged
 * load when none is set. Selection is kept in the companion's selectedList as index strings into
 * the adapter's list. Publishing enqueues an offer status update and a batch of per-member request
 * records, then shows a dialog that leads to RiOMyOfferActivity.
 */
package com.cynenex.app.rioactivity.createOffer.pickPoolMembers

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
import com.cynenex.app.model.mainModel.MyPoolModel
import com.cynenex.app.model.mainModel.MyPoolModelItem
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
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.discoverrif.RifClick
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

/**
 * Acts as the click listener for its own views, the map-ready callback, the filter sheet's
 * callback and the callback of both member adapters.
 */
class PickPoolMembersActivity : BaseActivity(), View.OnClickListener, RifClick, OnMapReadyCallback,
    FilterInterface, PickPoolMembersListener {
    /**
     * Set only after a successful publish; from then on both the back image and the back key go to
     * RiOMyOfferActivity instead of a plain back.
     */
    var yesPublished: Boolean = false
    var alertDialog: AlertDialog? = null
    var pickLightingAdapterList: PickPoolMemberListADapter? = null
    var pickLightingGridList: PickPoolMemberGridAdapter? = null
    var filterInterface: FilterInterface? = null
    var selectAll: TextView? = null
    var publish_card_view: CardView? = null
    var list_view_rif_card: CardView? = null
    var map_view_card: CardView? = null
    var main_constraint: ConstraintLayout? = null
    var main_list_constraint: ConstraintLayout? = null
    var filter_selector_recycler: RecyclerView? = null
    var discover_rif_grid_recycler: RecyclerView? = null
    var rif_recycler_list: RecyclerView? = null
    private var mMap: GoogleMap? = null
    var rif_filter_icon: ImageView? = null
    var mRifClick: RifClick? = null
    var publish: TextView? = null
    /**
     * True means the next tap on select_all selects every member; false means the next tap clears
     * the selection and the label reads "Unselect".
     */
    var isSelectAll: Boolean = true
    private var locationArrayList: ArrayList<LatLng>? = null
    /**
     * The single backing list for both adapters; prepareUidata replaces it and loadMoreUidata
     * appends to it, and each time both adapters get it again through updateList.
     */
    var poolMembersItems: ArrayList<MyPoolModelItem>? = ArrayList()
    /**
     * Page number sent as pageIndex; clearFilters resets it to 0 and each paging fling adds 1
     * before loadMore runs.
     */
    var indexPage: Int = 0
    /**
     * Gate for paging: a fling only loads the next page while this is true. A non-empty page sets
     * it back to true; an empty page, a null body, a failure or applyFilter leave it false, so
     * paging stops until clearFilters sets it to true again.
     */
    var isLoading: Boolean = true

    /**
     * Static state outlives this activity instance. publish reads offerId and offerTitle,
     * offerStatusUpdate needs input to be non-null, and applyFilter reads jobIdString and
     * jobNameString as one more job filter.
     */
    companion object {
        var input: OfferDetails? = null

        /**
         * Positions of selected members, stored as strings such as "0" and "2", into the adapter's
         * current list; publish turns them back into members with toInt().
         */
        var selectedList: ArrayList<String> = ArrayList()

        var offerId: String = "0"
        var offerTitle: String = ""
        var jobIdString = ""
        var jobNameString = ""
        var jobDescriptionString = ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_lightinig_offer_layout)
        mRifClick = this
        // Opening the screen always starts with nothing selected, because the static list could
        // still hold indexes from an earlier instance.
        selectedList = ArrayList()
        // Resets the shared filter sheet state so applyFilter, called from onMapReady, sees no
        // leftover filters and takes the unfiltered path unless jobNameString or another filter is
        // set.
        RioFilterSheet.hideTagdata = true
        RioFilterSheet.filter_rating = ""
        RioFilterSheet.filter_gender = ""
        RioFilterSheet.filter_distance = 0
        RioFilterSheet.other_spinner_index = 0
        RioFilterSheet.jobtypespint = 0
        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.filter_experience = ""
        RioFilterSheet.isseekerstarted = false
        // Fresh empty lists are needed here, because applyFilter reads them with !! and takes
        // their sizes.
        Appcontroller.getInstance().rifFilterJob = ArrayList()
        Appcontroller.getInstance().restaurantTypeFilter = ArrayList()
        Appcontroller.getInstance().frachiseTypeFilter = ArrayList()
        Appcontroller.getInstance().cuisineTypeFilter = ArrayList()
        Appcontroller.getInstance().tagTypeFilter = ArrayList()
        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.filter_experience = ""
        filterInterface = this
        locationArrayList = ArrayList()
        poolMembersItems = ArrayList()
        publish = findViewById(R.id.publish)
        selectAll = findViewById(R.id.select_all)
        publish?.setOnClickListener(this)
        selectAll?.setOnClickListener(this)
        findViewById<TextView>(R.id.pick_type).text = getString(R.string.pick)
        findViewById<TextView>(R.id.pick_name).text = getString(R.string.pool_members)
        findViewById<TextView>(R.id.pick_type).isAllCaps = false
        findViewById<TextView>(R.id.pick_name).isAllCaps = false
        main_constraint = findViewById(com.cynenex.R.id.main_constraint)
        main_list_constraint = findViewById(R.id.main_list_constraint)
        map_view_card = findViewById(R.id.map_view_card)
        map_view_card?.setOnClickListener(this)
        list_view_rif_card = findViewById(R.id.list_view_rif_card)
        list_view_rif_card?.setOnClickListener(this)
        filter_selector_recycler = findViewById(R.id.filter_selector_recycler)
        publish_card_view = findViewById(R.id.publish_card_view)

        filter_selector_recycler?.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)


        discover_rif_grid_recycler = findViewById(R.id.discover_rif_grid_recycler)
        discover_rif_grid_recycler?.layoutManager = GridLayoutManager(applicationContext, 2)
        rif_recycler_list = findViewById(R.id.rif_recycler_list)
        rif_recycler_list?.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)

        // Both adapters get the same list instance and this activity as their listener, so the
        // list and the grid always show the same members and share one selection.
        pickLightingAdapterList = PickPoolMemberListADapter(
            applicationContext,
            poolMembersItems!!, this
        )
        rif_recycler_list?.adapter = pickLightingAdapterList

        pickLightingGridList =
            PickPoolMemberGridAdapter(applicationContext, poolMembersItems!!, this)
        discover_rif_grid_recycler?.adapter = pickLightingGridList
        rif_filter_icon = findViewById(R.id.rif_filter_icon)
        rif_filter_icon?.setOnClickListener(this)
        // The map fragment must be in the layout, or the !! throws; onMapReady is what starts the
        // first data load.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        // The back image behaves like onBackPressed: after a publish it opens the offers screen
        // and finishes, otherwise it goes back normally.
        findViewById<ImageView>(R.id.dicover_rif_back_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (yesPublished) {
                    startActivity(
                        Intent(
                            getApplicationContext(),
                            RiOMyOfferActivity::class.java
                        )
                    )
                    finish()
                } else {
                    onBackPressed()
                }

            }
        })
        // Paging is triggered when a fling starts (SETTLING), not when the end of the list is
        // reached, so any fling while isLoading is true asks for the next page.
        rif_recycler_list?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")
                    // isLoading is cleared before the request, so further flings cannot start a
                    // second request for the same page while this one is in flight.
                    if (isLoading) {
                        isLoading = false
                        indexPage++
                        loadMore()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll", "dragging")
                }
            }
        })
        // Same paging rule as the list; both listeners share indexPage and isLoading, so paging
        // goes on from the same page when the view is switched.
        discover_rif_grid_recycler?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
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
        })
    }


    /**
     * Fetches page indexPage with 30 items for the current rioId and appends it through
     * loadMoreUidata. Example: after the first load with index 0, the first fling raises indexPage
     * to 1 and requests members 31 to 60 on the server's paging.
     */
    fun loadMore() {
        val param = JsonObject()
        param.addProperty("pageIndex", indexPage)
        param.addProperty("pageSize", 30)
        param.addProperty("rioId", Appcontroller.getInstance().rioId)

        Log.d("status", " param : $param")
        val poolMembersCall: Call<MyPoolModel>? = BaseUrl.getApiService().getMypoolMembers(param)
        poolMembersCall?.enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                if (response.body() != null) {
                    if (response.body()?.all != null && response.body()!!.all!!
                            .size > 0
                    ) {
                        // Only a page with at least one member re-opens the gate; after the first
                        // empty page, flings send no more requests.
                        isLoading = true
                        loadMoreUidata(response.body()!!)
                    } else {
                        isLoading = false
                    }
                } else {
                    isLoading = false
                }
            }

            override fun onFailure(
                call: Call<MyPoolModel>,
                t: Throwable
            ) {
                isLoading = false
                Log.d("status", " e: " + t.message)
            }
        })
    }

    /**
     * The map must exist before any data is shown, because prepareUidata draws markers and moves
     * the camera with mMap!!.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        applyFilter()
    }

    /**
     * The two view cards switch which container is visible: list_view_rif_card shows
     * main_list_constraint, map_view_card shows main_constraint.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.list_view_rif_card -> {
                main_constraint!!.visibility = View.GONE
                main_list_constraint?.visibility = View.VISIBLE
            }
            R.id.map_view_card -> {
                main_constraint!!.visibility = View.VISIBLE
                main_list_constraint?.visibility = View.GONE
            }
            R.id.publish -> {

                // Both requests are enqueued at once and neither waits for the other:
                // offerStatusUpdate sets the offer's status, and publish sends one record per
                // selected member.
                if (selectedList.size > 0) {
                    offerStatusUpdate()
                    publish()
                } else {
                    Toast.makeText(this, "Please select any Person", Toast.LENGTH_SHORT).show()
                }
            }
            // The sheet is given this activity as its FilterInterface.
            R.id.rif_filter_icon -> {
                val bottomSheet = RioFilterSheet(this)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
            R.id.select_all -> {
                // Select all fills selectedList with every index of the adapter's list. Example:
                // with 3 members it holds "0", "1", "2". The second branch clears it. notifyList
                // then redraws both views and shows or hides the publish card.
                if (isSelectAll) {
                    isSelectAll = false
                    selectAll?.text = "Unselect"
                    selectedList = ArrayList()
                    // For an empty list the range is 0..-1, so nothing is added; if the adapter or
                    // its list were null, the !! would throw.
                    for (i in 0..pickLightingAdapterList?.list?.size!! - 1) {
                        selectedList.add("" + i)
                    }
                } else {
                    isSelectAll = true
                    selectAll?.text = "Select All"
                    selectedList = ArrayList()

                }
                notifyList()

            }
        }
    }

    /**
     * Builds one UpdateModelItem for each selected index. Every item shares the same rio, offer,
     * status, creator and timestamps, and only the member fields differ. The items go out as one
     * updateLightining call. The rioId, businessName and userId_2 values from Appcontroller must
     * be non-null, or the !! throws before any request is made.
     */
    fun publish() {
        val input = UpdateModel()
        val t0100RioObj = T0100RioObj(
            Appcontroller.getInstance().rioId!!,
            Appcontroller.getInstance().rioProfileObj?.businessName!!
        )
        val t0200OfferObj =
            T0200OfferObj(
                offerId,
                t0100RioObj,
                offerTitle
            )
        // Each member's record gets the status group "OFFER_APPLIED_STATUS" with the value
        // "REQUEST_SENT".
        val t0001OfferStatusObj = T0001OfferStatusObj(
            "OFFER_APPLIED_STATUS",
            "REQUEST_SENT"
        )
        // Created and updated dates come from two separate clock reads, so they can differ by the
        // time between the two calls.
        val createdDate = Utils.getFullUpdateDate(System.currentTimeMillis())
        val updatedDate = Utils.getFullUpdateDate(System.currentTimeMillis())
        val t0040UserCreatedBy =
            T0040UserCreatedBy(
                Appcontroller.getInstance().userId_2!!
            )
        // Indexes must still match the adapter's list; prepareUidata and the filter response clear
        // selectedList whenever that list is replaced, so the indexes stay in range.
        for (i in selectedList.indices) {
            val data = pickLightingAdapterList?.list!![selectedList[i].toInt()]
            val t0041RifAppliedObj =
                T0041RifAppliedObj(
                    data.rifId,
                    data.fname,
                    data.lname
                )
            val updateModelItem =
                UpdateModelItem(
                    0,
                    t0041RifAppliedObj,
                    t0001OfferStatusObj,
                    t0200OfferObj,
                    t0040UserCreatedBy,
                    createdDate,
                    updatedDate
                )
            input.add(updateModelItem)
        }
        Utils.showProgress(this, "Login...Please Wait ")
        BaseUrl.getApiService().updateLightining(input)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Utils.stopProgress()
                    // On a successful response, clearing the selection and setting yesPublished
                    // makes every back navigation go to the offers screen. Any other response only
                    // stops the progress.
                    if (response.isSuccessful) {
                        selectedList = ArrayList()
                        yesPublished = true
                        // CreateOfferActivity keeps a static reference to itself; finishing it
                        // here takes it off the back stack, and the !! throws if it is null.
                        CreateOfferActivity.createOfferActivty!!.finish()
                        alertDialog()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    Toast.makeText(this@PickPoolMembersActivity, t.message, Toast.LENGTH_LONG).show()
                }
            })


    }

    /**
     * Opens the profile screen without setting RifProfileView.rifID, unlike clickedItem.
     */
    override fun onProfileClick() {
        val intent = Intent(this, RifProfileView::class.java)
        startActivity(intent)
    }

    /**
     * First-page load with no filters, using the current indexPage (0 when reached from
     * clearFilters); the result replaces everything through prepareUidata. A response with a null
     * body only stops the progress.
     */
    fun getRifList() {
        Utils.showProgress(this, "Loading........")
        val param = JsonObject()
        param.addProperty("pageIndex", indexPage)
        param.addProperty("pageSize", 30)
        param.addProperty("rioId", Appcontroller.getInstance().rioId)

        Log.d("status", " param : $param")
        val poolMembersCall: Call<MyPoolModel>? = BaseUrl.getApiService().getMypoolMembers(param)
        poolMembersCall?.enqueue(object : Callback<MyPoolModel> {
            override fun onResponse(
                call: Call<MyPoolModel>,
                response: Response<MyPoolModel>
            ) {
                Utils.stopProgress()
                if (response.body() != null) {
                    prepareUidata(response.body()!!)
                }
            }

            override fun onFailure(
                call: Call<MyPoolModel>,
                t: Throwable
            ) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                Log.d("status", " e: " + t.message)
                Utils.stopProgress()
                // On failure an empty model still goes through prepareUidata, so the map still
                // centres on the business and the publish layout is hidden.
                prepareUidata(
                    MyPoolModel(
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList()
                        , ArrayList(), "", ""
                    )
                )

            }
        })
    }

    /**
     * Appends one page: markers for members whose locCoord splits into two parts, then the members
     * added to poolMembersItems. It clears nothing and adds no marker for the business, unlike
     * prepareUidata. A null poolList only shows the toast, and an empty list adds nothing.
     */
    fun loadMoreUidata(data: MyPoolModel) {
        if (data.poolList != null) {
            for (i in data.poolList!!.indices) {
                if (data.poolList!![i].locCoord != null) {
                    val latlong: List<String>? =
                        data.poolList!![i].locCoord?.split("/")
                    if (latlong!!.size == 2 && latlong!![0] != null && latlong!![1] != null) {
                        locationArrayList!!.add(
                            LatLng(
                                latlong!![0].toDouble(),
                                latlong!![1].toDouble()
                            )
                        )
                        mMap?.addMarker(
                            MarkerOptions().position(
                                LatLng(
                                    latlong!![0].toDouble(),
                                    latlong!![1].toDouble()
                                )
                            ).title(
                                data.poolList!![i].fname + " " + data.poolList
                                    ?.get(i)?.lname + " " + if (data.poolList?.get(i)?.jobName != null
                                ) {
                                    ": " + data.poolList
                                        ?.get(i)?.jobName
                                } else {
                                    ""
                                }
                            )
                                ?.icon(BitmapFromVector(applicationContext, R.drawable.location_rif))
                        )?.tag = data.poolList!![i]
                    }
                }
            }
            // Both adapters get the grown list, so the existing positions in selectedList still
            // point at the same members.
            poolMembersItems?.addAll(data.poolList!!)
            pickLightingAdapterList?.updateList(poolMembersItems!!)
            pickLightingGridList?.updateList(poolMembersItems!!)
        } else {
            Toast.makeText(
                this,
                "No Pool Members found", Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Replaces all shown data with one model. It resets this screen's selection, the static
     * selection of PickLightingOffers, the location list and the member list. It draws the
     * business marker, then one marker per member whose locCoord has two parts. Last, it hands the
     * new list to both adapters. It does not clear old markers; the filter response clears the map
     * before calling it.
     */
    @SuppressLint("SetTextI18n")
    fun prepareUidata(data: MyPoolModel) {
        PickLightingOffers.selectedList = ArrayList()
        selectedList = ArrayList()
        locationArrayList = ArrayList()
        poolMembersItems = ArrayList()
        // The business's own location gets a separate marker, and the camera centres on it at zoom
        // 18. Without rioProfileObj.locCoord no own marker is drawn. mMap must be set by then. The
        // first load only starts from onMapReady.
        val latlong: List<String> =
            (Appcontroller.getInstance().rioProfileObj?.locCoord ?: "").split("/")
        if (latlong.size == 2) {
            mMap?.addMarker(
                MarkerOptions().position(LatLng(latlong[0].toDouble(), latlong[1].toDouble()))
                    ?.icon(BitmapFromVector(applicationContext, R.drawable.location_rio))
            )
            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        latlong[0].toDouble(),
                        latlong[1].toDouble()
                    ), 18.0f
                )
            )
        }
        // No members means nothing to publish, so the whole publish area is hidden; INVISIBLE
        // keeps its space in the layout.
        if (data.poolList.isNullOrEmpty()) {
            Toast.makeText(
                this,
                "No Pool Members found", Toast.LENGTH_LONG
            ).show()
            findViewById<ConstraintLayout>(R.id.publish_layout).visibility = View.INVISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.publish_layout).visibility = View.VISIBLE

            // Example title: fname "Ann", lname "Lee", jobName "Cook" gives "Ann Lee : Cook". With
            // a null jobName it gives "Ann Lee " with a trailing space.
            for (i in data.poolList!!.indices) {
                if (data.poolList!![i].locCoord != null) {
                    val latlong: List<String> =
                        data.poolList!![i].locCoord!!.split("/")
                    if (latlong.size == 2 && latlong[0] != null && latlong[1] != null) {
                        locationArrayList!!.add(
                            LatLng(
                                latlong[0].toDouble(),
                                latlong[1].toDouble()
                            )
                        )
                        // The member item is stored as the marker's tag, so code that handles
                        // markers can get the member back from a marker.
                        mMap?.addMarker(
                            MarkerOptions().position(
                                LatLng(
                                    latlong[0].toDouble(),
                                    latlong[1].toDouble()
                                )
                            ).title( data.poolList!![i].fname + " " + data.poolList!![i].lname + " " +
                                        if (data.poolList!![i].jobName != null) {
                                            ": " + data.poolList!![i].jobName
                                        } else {
                                            ""
                                        })
                                ?.icon(BitmapFromVector(applicationContext, R.drawable.location_rif))
                        )?.tag = data.poolList!![i]

                    }
                }
            }
            // poolMembersItems was replaced above, so the adapters are given the new instance, not
            // the one they got in onCreate.
            poolMembersItems?.addAll(data.poolList!!)
            pickLightingAdapterList?.updateList(poolMembersItems!!)
            pickLightingGridList?.updateList(poolMembersItems!!)
        }


    }

    /**
     * Hides the filter chips, opens the paging gate and starts over at page 0 without filters.
     */
    override fun clearFilters() {
        filter_selector_recycler?.visibility = View.GONE
        isLoading = true
        indexPage = 0
        getRifList()
    }

    /**
     * Sends the filtered search or, with nothing set, falls back to clearFilters. It collects
     * display labels into filterList for the chip row. It joins the ids of each Appcontroller
     * filter list into comma-separated strings and posts them with the sheet's gender, rating and
     * distance. isLoading is set to false, so filtered results are never paged.
     */
    override fun applyFilter() {
        filter_selector_recycler?.visibility = View.VISIBLE
        isLoading = false
        filter_selector_recycler?.visibility = View.VISIBLE
        // The unfiltered path is taken when jobNameString, the job, franchise and cuisine lists,
        // gender and rating are all empty.
        if ((jobNameString.isEmpty() && Appcontroller.getInstance().rifFilterJob!!.size == 0)
            && (Appcontroller.getInstance().frachiseTypeFilter!!.size == 0
                    && Appcontroller.getInstance().cuisineTypeFilter!!.size == 0)
            && (RioFilterSheet.filter_gender.isEmpty())
            && (RioFilterSheet.filter_rating.isEmpty())
        ) {
            clearFilters()
            return
        }
        // Labels only, shown as chips in filter_selector_recycler; they are not sent to the
        // server.
        val filterList: ArrayList<String> = ArrayList()

        if (!jobNameString.isEmpty()) {
            filterList.add(jobNameString)
        }
        for (i in 0 until Appcontroller.getInstance().rifFilterJob!!.size) {
            filterList.add(
                Appcontroller.getInstance().rifFilterJob!![i].jobType
            )

        }
        for (i in 0 until Appcontroller.getInstance().restaurantTypeFilter!!.size) {
            filterList.add(
                Appcontroller.getInstance().restaurantTypeFilter!![i].restaurantType
            )
        }
        for (i in 0 until Appcontroller.getInstance().frachiseTypeFilter!!.size) {
            filterList.add(
                Appcontroller.getInstance().frachiseTypeFilter!![i].name
            )
        }
        for (i in 0 until Appcontroller.getInstance().cuisineTypeFilter!!.size) {
            filterList.add(
                Appcontroller.getInstance().cuisineTypeFilter!![i].name
            )
        }
        if (!RioFilterSheet.filter_gender.isEmpty()) {
            filterList.add(RioFilterSheet.filter_gender)
        }
        if (!RioFilterSheet.filter_rating.isEmpty()) {
            filterList.add(RioFilterSheet.filter_rating)
        }

        val param = JsonObject()
        // An experience value of "0 Year" or an empty one adds no chip.
        if (!RioFilterSheet.filter_job_type_experience.equals("0 Year") && RioFilterSheet.filter_job_type_experience.toString().isNotEmpty()) {
            filterList.add(RioFilterSheet.filter_job_type_experience.toString())
            param.addProperty("jobYearsCount", RioFilterSheet.filter_job_type_experience)
        }
        if (!RioFilterSheet.filter_experience.equals("0 Year") && RioFilterSheet.filter_experience!!.isNotEmpty()) {
            filterList.add(RioFilterSheet.filter_experience.toString() + "")
            param.addProperty("expYearsCount", RioFilterSheet.filter_experience)

        }
        // Ids are joined with commas; entries whose id matches the last entry's id get no trailing comma
        var jobTypeIds = ""
        // Example: jobIdString "9" with selected jobs 3 and 5 gives "9," and then "9,3,5" after
        // the loop; with no selected jobs it is just "9".
        jobTypeIds = if (!jobIdString.isEmpty()) {
            if (Appcontroller.getInstance().rifFilterJob!!.isEmpty()) jobIdString else "$jobIdString,"
        } else {
            ""
        }
        // Each id gets a trailing comma unless it equals the last entry's id. Example: ids 3, 5, 7
        // give "3,5,7".
        val lastJob = Appcontroller.getInstance().rifFilterJob!!.size - 1
        for (i in 0 until Appcontroller.getInstance().rifFilterJob!!.size) {
            jobTypeIds = if (Appcontroller.getInstance().rifFilterJob!![lastJob].jobId == Appcontroller.getInstance().rifFilterJob!![i].jobId) {
                jobTypeIds + Appcontroller.getInstance().rifFilterJob!![i].jobId
                    .toString()
            } else {
                jobTypeIds + Appcontroller.getInstance().rifFilterJob!![i].jobId
                    .toString() + ","
            }
        }

        var restaurantIds = ""
        // For an empty list this index is -1, but the loop body never runs, so it is never used
        // and the ids string stays "".
        val lastRestaurant = Appcontroller.getInstance().restaurantTypeFilter!!.size - 1
        for (i in 0 until Appcontroller.getInstance().restaurantTypeFilter!!.size) {
            restaurantIds = if (Appcontroller.getInstance().restaurantTypeFilter!![lastRestaurant].restaurantTypeId == Appcontroller.getInstance().restaurantTypeFilter!![i].restaurantTypeId) {
                restaurantIds + Appcontroller.getInstance().restaurantTypeFilter!![i]
                    .restaurantTypeId.toString()
            } else {
                restaurantIds + Appcontroller.getInstance().restaurantTypeFilter!![i]
                    .restaurantTypeId.toString() + ","
            }
        }
        var franchiseIds = ""
        val lastFranchise = Appcontroller.getInstance().frachiseTypeFilter!!.size - 1
        for (i in 0 until Appcontroller.getInstance().frachiseTypeFilter!!.size) {
            franchiseIds = if (Appcontroller.getInstance().frachiseTypeFilter!![lastFranchise].franchiseId == Appcontroller.getInstance().frachiseTypeFilter!![i].franchiseId) {
                franchiseIds + Appcontroller.getInstance().frachiseTypeFilter!![i]
                    .franchiseId.toString()
            } else {
                franchiseIds + Appcontroller.getInstance().frachiseTypeFilter!![i]
                    .franchiseId.toString() + ","
            }
        }
        var cuisineIds = ""
        val lastCuisine = Appcontroller.getInstance().cuisineTypeFilter!!.size - 1
        for (i in 0 until Appcontroller.getInstance().cuisineTypeFilter!!.size) {
            cuisineIds = if (Appcontroller.getInstance().cuisineTypeFilter!![lastCuisine].cuisineId == Appcontroller.getInstance().cuisineTypeFilter!![i].cuisineId) {
                cuisineIds + Appcontroller.getInstance().cuisineTypeFilter!![i]
                    .cuisineId.toString()
            } else {
                cuisineIds + Appcontroller.getInstance().cuisineTypeFilter!![i]
                    .cuisineId.toString() + ","
            }
        }
        var tagIds = ""
        val lastTag = Appcontroller.getInstance().tagTypeFilter!!.size - 1
        for (i in 0 until Appcontroller.getInstance().tagTypeFilter!!.size) {
            // Tags are the only filter whose chip labels are added in the same loop that builds
            // their ids.
            filterList.add(
                Appcontroller.getInstance().tagTypeFilter!![i]
                    .tagName
            )
            tagIds = if (Appcontroller.getInstance().tagTypeFilter!![lastTag].tagsId == Appcontroller.getInstance().tagTypeFilter!![i].tagsId) {
                tagIds + Appcontroller.getInstance().tagTypeFilter!![i]
                    .tagsId.toString()
            } else {
                tagIds + Appcontroller.getInstance().tagTypeFilter!![i]
                    .tagsId.toString() + ","
            }
        }

        // A new chip adapter is set on every apply, so the chip row always shows the current
        // filters.
        filter_selector_recycler?.adapter = getApplicationContext()?.let {
            RifFilterAdapter(
                it,
                filterList
            )
        }
        param.addProperty("filterAppliedFrom", "POOL")
        param.addProperty("restaurantIds", restaurantIds)
        param.addProperty("cuisineIds", cuisineIds)
        param.addProperty("franchiseIds", franchiseIds)
        param.addProperty("jobTypeIds", jobTypeIds)
        param.addProperty("rioId", Appcontroller.getInstance().rioId)
        param.addProperty("minLimit", 0)
        param.addProperty("maxLimit", 120)
        // These keys were set earlier from the experience strings; Gson's JsonObject keeps the
        // last value added for a key, so the spinner indexes are what is sent.
        param.addProperty("jobYearsCount", RioFilterSheet.jobtypespint)
        param.addProperty("expYearsCount", RioFilterSheet.other_spinner_index)
        param.addProperty("tagIds", tagIds)
        param.addProperty("rating", RioFilterSheet.filter_rating)
        param.addProperty("gender", RioFilterSheet.filter_gender)
        param.addProperty("distance", RioFilterSheet.filter_distance)
        Log.d("status", " param : $param")
        Utils.showProgress(this, "Loading........")
        val jobPortalFilter: Call<ArrayList<MyPoolModel>>? =
            BaseUrl.getApiService().filterMypoolMembers(param)
        jobPortalFilter?.enqueue(object : Callback<ArrayList<MyPoolModel>> {
            override fun onResponse(
                call: Call<ArrayList<MyPoolModel>>,
                response: Response<ArrayList<MyPoolModel>>
            ) {
                Utils.stopProgress()
                // The old selection, locations, member list and every map marker are dropped
                // before the new result is drawn. prepareUidata draws the business marker again.
                selectedList = ArrayList()
                locationArrayList = ArrayList()
                poolMembersItems = ArrayList()
                mMap?.clear()
                if (response.body() != null &&
                    response.body()!!.isNotEmpty()
                ) {
                    // The response is a list of models, and only its first element is shown.
                    prepareUidata(response.body()!![0])
                } else {
                    findViewById<ConstraintLayout>(R.id.publish_layout).visibility = View.INVISIBLE
                    prepareUidata(
                        MyPoolModel(
                            ArrayList(),
                            ArrayList(),
                            ArrayList(),
                            ArrayList(),
                            ArrayList()
                            , ArrayList(), "", ""
                        )
                    )

                }
            }

            // On failure the previous list and markers stay as they were, and only the progress is
            // stopped.
            override fun onFailure(call: Call<ArrayList<MyPoolModel>>, t: Throwable) {
                Utils.stopProgress()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun alertDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        @SuppressLint("InflateParams") val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.alert_dialog, viewGroup, false)
        val builder = AlertDialog.Builder(this)
        dialogView.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            alertDialog?.dismiss()
            startActivity(
                Intent(
                    getApplicationContext(),
                    RiOMyOfferActivity::class.java
                )
            )
            finish()

        }
        builder.setView(dialogView)
        alertDialog = builder.create()
        // Only taps outside the dialog are ignored; the back key can still cancel it, since
        // setCancelable is not called.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    /**
     * Called by the adapters and by select_all after any selection change. It redraws both views
     * and shows the publish card only while at least one member is selected.
     */
    override fun notifyList() {
        pickLightingGridList?.notifyDataSetChanged()
        pickLightingAdapterList?.notifyDataSetChanged()
        if (selectedList.size != 0) {
            publish_card_view!!.visibility = View.VISIBLE
        } else {
            publish_card_view!!.visibility = View.INVISIBLE
        }

    }

    /**
     * Same rule as the back image: after a successful publish, back leads to the offers screen and
     * closes this one.
     */
    override fun onBackPressed() {
        if (yesPublished) {
            startActivity(
                Intent(
                    getApplicationContext(),
                    RiOMyOfferActivity::class.java
                )
            )
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The profile screen reads the member id from the static RifProfileView.rifID, so it must be
     * set before the activity starts.
     */
    override fun clickedItem(item: MyPoolModelItem) {
        RifProfileView.rifID = item.rifId.toString()
        val intent = Intent(this, RifProfileView::class.java)
        startActivity(intent)
    }

    override fun onSaveFavourite(rioId: String, favourite: Boolean) {
    }

    /**
     * Map markers take a BitmapDescriptor, so the drawable is rendered at its intrinsic size into
     * an ARGB_8888 bitmap. A missing resource makes the !! throw.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)

        // Without bounds the drawable would draw into an empty rectangle and the bitmap would stay
        // transparent.
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )

        // A drawable with no intrinsic size reports -1, and createBitmap rejects that.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        vectorDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }


    /**
     * Sets the shared offer's status to Utils.OPEN and sends the whole OfferDetails through
     * createOffer. The companion's input must be set before publish is tapped, or the !! throws. A
     * failed response or call is only logged and shown as a toast.
     */
    fun offerStatusUpdate() {
        val status = Utils.OPEN
        input!!.t0001_OfferStatusObj.lookupValue = status
        BaseUrl.getApiService().createOffer(input!!)
            .enqueue(object : Callback<CreateOfferModel> {
                override fun onResponse(
                    call: Call<CreateOfferModel>,
                    response: Response<CreateOfferModel>
                ) {
                    // Only an unsuccessful response is reported; a successful one just stops the
                    // progress.
                    if (!response.isSuccessful) {
                        Log.d("status", " Failed : $response")
                        Toast.makeText(this@PickPoolMembersActivity, "Failed ..", Toast.LENGTH_LONG)
                            .show()

                    }
                    Utils.stopProgress()
                }

                override fun onFailure(call: Call<CreateOfferModel>, t: Throwable) {
                    Utils.stopProgress()
                    Log.d("status", " error : " + t.message)
                    Toast.makeText(this@PickPoolMembersActivity, "Error ..", Toast.LENGTH_LONG)
                        .show()

                }
            })

    }
}
