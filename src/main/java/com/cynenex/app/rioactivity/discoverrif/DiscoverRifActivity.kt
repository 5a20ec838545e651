/*
 * Shows entries that carry a name, a job and a "lat/lng" location on a Google map, in a horizontal
 * list and in a two-column grid, loading them from the server in pages of 10 and narrowing them by
 * rating, distance and filter-sheet choices. onCreate clears the filter state held in
 * RioFilterSheet's shared fields and in Appcontroller's lists, then wires the views. Once the map
 * is ready, onMapReady draws the profile's own marker and getRifList fetches page 0, which
 * prepareUidata turns into fresh markers and adapters. Scrolling either list calls loadMore, whose
 * page loadMoreUidata appends to the same discoverItem list. Rating labels, star icons, the
 * distance seek bar and the filter sheet all lead to applyFilter, which posts an advanced search,
 * or falls back to page 0 when neither rating nor distance is set; the isLoading flag lets paging
 * run only while no filtered search is in force.
 */
package com.cynenex.app.rioactivity.discoverrif

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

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
import com.cynenex.app.model.mainModel.DiscoverRifModel
import com.cynenex.app.model.mainModel.DiscoverRifModelItem
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.RioFilterSheet
import com.cynenex.app.rioactivity.rioadapter.RifAdapterList
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.rioactivity.rioadapter.RifGridList
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscoverRifActivity : BaseActivity(), View.OnClickListener, RifClick,OnMapReadyCallback,FilterInterface {




    /**
     * Horizontal list of results; its adapter is replaced, not updated, whenever a full result set
     * arrives.
     */
    var rif_recycler_list: RecyclerView? = null
    var map_view_card: CardView? = null
    var list_view_rif_card: CardView? = null
    /**
     * main_constraint and main_list_constraint are the two alternative layouts that onClick swaps
     * between; exactly one is visible after each swap.
     */
    var main_constraint: ConstraintLayout? = null
    var main_list_constraint: ConstraintLayout? = null
    /**
     * Both adapters are rebuilt by prepareUidata and by empty filter results, while loadMoreUidata
     * only calls addItem on whichever instance is current, so a null adapter there means nothing
     * is shown for appended pages.
     */
    var rifAdapterList: RifAdapterList? = null
    var rifGridList: RifGridList? = null
    /**
     * Null until onMapReady runs; every marker call elsewhere goes through ?. so any call made
     * before then leaves the map untouched.
     */
    private var mMap: GoogleMap? = null
    /**
     * Collects a LatLng for each item whose coordinates parse; prepareUidata starts it afresh and
     * loadMoreUidata appends to it.
     */
    private var locationArrayList: ArrayList<LatLng>? = null
    /**
     * Both hold this activity itself, set in onCreate.
     */
    var mRifClick: RifClick? = null
    var rif_filter_icon: ImageView? = null
    var filterInterface: FilterInterface? = null
    /**
     * Paging gate shared by both scroll listeners: a listener only requests a page while this is
     * true and sets it false first, so one loadMore is in flight at a time. The getRifList and
     * loadMore callbacks and clearFilters set it back to true; applyFilter keeps it false while a
     * filter is in force.
     */
    var isLoading = true
    /**
     * Page number sent as pageIndex; incremented before each loadMore, stepped back on loadMore
     * failure, and reset to 0 by clearFilters and by applyFilter when no filter is set.
     */
    var indexPage = 0
    /**
     * Accumulated results; prepareUidata hands one and the same instance to both adapters, so the
     * list and the grid always show the same items.
     */
    var discoverItem: ArrayList<DiscoverRifModelItem>? = ArrayList()


    /**
     * Horizontal row of chip labels describing the active filters; applyFilter fills it and
     * clearFilters hides it.
     */
    var filter_selector_recycler: RecyclerView? = null
    var discover_rif_grid_recycler: RecyclerView? = null
    var distance_seekbar: SeekBar? = null


    /**
     * Resets all filter state, binds views and listeners, and asks for the map; the first data
     * fetch waits for onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_rif_activity_layout)

        // These shared fields outlive this screen and are read by applyFilter, so they are cleared
        // here to start every visit unfiltered.
        RioFilterSheet.filter_rating = ""
        RioFilterSheet.filter_gender = ""
        RioFilterSheet.filter_distance = 0

        RioFilterSheet.other_spinner_index = 0
        RioFilterSheet.jobtypespint = 0

        RioFilterSheet.filter_job_type_experience = ""
        RioFilterSheet.filter_experience = ""
        RioFilterSheet.isseekerstarted = false
        RioFilterSheet.hideTagdata = false


        val appController = Appcontroller.instance

        // applyFilter walks these lists with !!, so they must be non-null empty lists before any
        // filter runs.
        appController.rifFilterJob = ArrayList()
        appController.restaurantTypeFilter = ArrayList()
        appController.frachiseTypeFilter = ArrayList()
        appController.cuisineTypeFilter = ArrayList()
        appController.tagTypeFilter = ArrayList()



        distance_seekbar = findViewById(R.id.distance_seekbar)
        if (distance_seekbar != null) {
            distance_seekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // Only releasing the thumb runs a search, so a drag sends one request rather than
                // one per step. Example: release at 25 shows "25 Miles" and sets
                // selectedDistanceString to "25"; release at 0 shows "0 Miles" but empties the
                // string, so distance stops counting as a filter.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val distance_text_discover_rif = findViewById<TextView>(R.id.distance_text_discover_rif)
                    distance_text_discover_rif.text = ""+seekBar?.progress+" Miles"
                    selectedDistanceString = ""+seekBar?.progress

                    if (seekBar?.progress==0){
                        selectedDistanceString = ""
                    }
                    applyFilter()
                }

            })
        }


            mRifClick = this
            filterInterface = this
            locationArrayList = ArrayList()
            main_constraint = findViewById(R.id.main_constraint)
            main_list_constraint = findViewById(R.id.main_list_constraint)
            map_view_card = findViewById(R.id.map_view_card)
            map_view_card?.setOnClickListener(this)

            list_view_rif_card = findViewById(R.id.list_view_rif_card)
            list_view_rif_card?.setOnClickListener(this)

            filter_selector_recycler = findViewById(R.id.filter_selector_recycler)
            // Each view is null-checked before its layout manager is set, so a layout without one
            // of these lists still opens.
            if (filter_selector_recycler != null) {
                filter_selector_recycler!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
            }

            discover_rif_grid_recycler = findViewById(R.id.discover_rif_grid_recycler)
            if (discover_rif_grid_recycler != null) {
                // Two-column grid over the same items as the horizontal list.
                discover_rif_grid_recycler!!.layoutManager = GridLayoutManager(applicationContext, 2)
            }

            rif_recycler_list = findViewById(R.id.rif_recycler_list)
            if (rif_recycler_list != null) {
                rif_recycler_list!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
            }

            // Requests the next page once a scroll starts settling
            rif_recycler_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        // A request fires only when a fling settles; a drag that ends straight in
                        // idle does not page. isLoading is shared with the grid listener, so both
                        // views advance the same page counter.
                        if (isLoading) {
                            isLoading = false
                            indexPage++
                            loadMore()
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    }
                }
            })

            // Same paging rule as the horizontal list, sharing isLoading and indexPage with it.
            discover_rif_grid_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("scroll", "scrolling")
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("scroll", "dragging")
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Log.d("scroll", "settling")
                        if (isLoading) {
                            isLoading = false
                            indexPage++
                            loadMore()
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("scroll", "idle")
                    }
                }
            })



            rif_filter_icon = findViewById(R.id.rif_filter_icon)
            rif_filter_icon?.setOnClickListener(this)

            // getMapAsync calls onMapReady later, and that is where the first page is requested,
            // so no list data appears until the map has loaded.
            val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync(this)


            val dicover_rif_back_img = findViewById<ImageView>(R.id.dicover_rif_back_img)
            dicover_rif_back_img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onBackPressed()
                }

            })

            // Each rating label toggles an "N-5" rating range in onClick; the star icons below
            // only forward their taps to these labels.
            findViewById<TextView>(R.id.text_one_rif).setOnClickListener(this)
            findViewById<TextView>(R.id.text_two_rif).setOnClickListener(this)
            findViewById<TextView>(R.id.text_three_rif).setOnClickListener(this)
            findViewById<TextView>(R.id.text_four_rif).setOnClickListener(this)
            findViewById<TextView>(R.id.text_five_rif).setOnClickListener(this)


            findViewById<ImageView>(R.id.one_star).setOnClickListener(this)
            findViewById<ImageView>(R.id.two_star).setOnClickListener(this)
            findViewById<ImageView>(R.id.three_star).setOnClickListener(this)
            findViewById<ImageView>(R.id.four_star).setOnClickListener(this)
            findViewById<ImageView>(R.id.five_star).setOnClickListener(this)


        }

    /**
     * Stores the map, centres it on the profile's own "lat/lng" coordinate and then starts the
     * first unfiltered fetch.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap;



        // Any exception here, such as a missing profile or a non-numeric part, is logged and only
        // the own marker is skipped; the fetch below still runs.
        try {
            val rioData = Appcontroller.instance.rioProfileObj!!.locCoord!!
            val split = rioData.split("/")
            // The coordinate must split on "/" into exactly two parts; for example "12.5/77.3"
            // becomes LatLng(12.5, 77.3) with a zoom of 17.
            if (split.size == 2) {
                val latLng = rioData.split("/")

                val sydney = LatLng(latLng[0].toDouble(), latLng[1].toDouble())
                googleMap.addMarker(MarkerOptions().position(sydney).icon(BitmapFromVector(applicationContext, R.drawable.location_rio)))

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 17F));
            }
        }catch (o:Exception){
            Log.d("status"," e : "+o.message)
        }



        // Called after mMap is assigned, so prepareUidata can place markers for this first page.
        getRifList()



    }

    /**
     * Handles the view switch, the filter sheet and the rating selection; every rating change ends
     * in applyFilter.
     */
    override fun onClick(v: View) {
        when (v.id) {

            // Shows the list layout and hides the map layout; map_view_card does the reverse.
            R.id.list_view_rif_card -> {
                main_constraint!!.visibility = View.GONE
                main_list_constraint?.visibility = View.VISIBLE
            }

            R.id.map_view_card -> {
                main_constraint!!.visibility = View.VISIBLE
                main_list_constraint?.visibility = View.GONE
            }

            // The sheet is built with this activity, which implements FilterInterface's
            // clearFilters and applyFilter.
            R.id.rif_filter_icon -> {
                val offerFragment = RioFilterSheet(this)
                offerFragment.show(supportFragmentManager, offerFragment.tag)
            }

            // Tapping the selected label clears the rating and greys all five; tapping another
            // selects its range and highlights only that label. Example: with "2-5" selected,
            // tapping the fourth label gives "4-5"; tapping it again gives "" and no highlight.
            R.id.text_one_rif -> {

                if (selectedRatingCount == "1-5") {
                    selectedRatingCount = ""
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                } else {
                    selectedRatingCount = "1-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                }

               // With rating cleared and no distance set, applyFilter reloads page 0 unfiltered.
               applyFilter()
            }

            R.id.text_two_rif -> {

                if (selectedRatingCount == "2-5") {
                    selectedRatingCount = ""
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                } else {
                    selectedRatingCount = "2-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                }

                applyFilter()
            }
            R.id.text_three_rif -> {

                if (selectedRatingCount == "3-5") {
                    selectedRatingCount = ""
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                } else {
                    selectedRatingCount = "3-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                }

                applyFilter()
            }
            R.id.text_four_rif -> {

                if (selectedRatingCount == "4-5") {
                    selectedRatingCount = ""
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                } else {
                    selectedRatingCount = "4-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                }

                applyFilter()
            }

            R.id.text_five_rif -> {

                if (selectedRatingCount == "5-5") {
                    selectedRatingCount = ""
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                } else {
                    selectedRatingCount = "5-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.textColor))
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                }

                applyFilter()
            }

            // performClick runs the matching label's branch, so icon and label taps behave
            // identically.
            R.id.one_star -> {
                findViewById<TextView>(R.id.text_one_rif).performClick()
            }

            R.id.two_star -> {
                findViewById<TextView>(R.id.text_two_rif).performClick()
            }

            R.id.three_star -> {
                findViewById<TextView>(R.id.text_three_rif).performClick()
            }

            R.id.four_star -> {
                findViewById<TextView>(R.id.text_four_rif).performClick()
            }

            R.id.five_star -> {
                findViewById<TextView>(R.id.text_five_rif).performClick()
            }
        }
    }

    /**
     * Opens RifProfileView without passing any item data in the intent.
     */
    override fun onProfileClick() {
        startActivity(Intent(this, RifProfileView::class.java))
    }

    /**
     * Fetches the page at indexPage and replaces all shown data with it through prepareUidata; a
     * blocking progress dialog stays up until the response or failure.
     */
    fun getRifList() {


        NotiUtils.showProgress(this,"Loading........")
        val jsonObject= JsonObject()
        // The same four body fields are sent by loadMore; only the page index differs between
        // calls.
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        jsonObject.addProperty("moduleName", "DiscoverRif")

        var apiService= BaseUrl.getApiService()

        val call:Call<DiscoverRifModel>?=apiService?.getDiscoverRifList(jsonObject)
        call!!.enqueue(object :Callback<DiscoverRifModel>{
            override fun onFailure(call: Call<DiscoverRifModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
                // Paging is re-enabled on failure too, so the next settling scroll can try again.
                isLoading = true
            }

            override fun onResponse(call: Call<DiscoverRifModel>, response: Response<DiscoverRifModel>) {
                NotiUtils.stopProgress()
                isLoading = true

                // A null body leaves the current list and markers untouched and only shows a
                // toast.
                if (response.body()!=null){

                    prepareUidata(response.body()!!)

                }else{
                    Toast.makeText(applicationContext, "No Records found", Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    /**
     * Fetches the page for the already incremented indexPage and appends it through
     * loadMoreUidata. There is no progress dialog, so scrolling is not blocked. Failure and empty
     * body both re-enable paging; failure also steps indexPage back so the same page is asked again.
     */
    fun loadMore(){

        val jsonObject=JsonObject()
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        jsonObject.addProperty("moduleName", "DiscoverRif")

        var apiService=BaseUrl.getApiService()

        val call=apiService?.getDiscoverRifList(jsonObject)
        call!!.enqueue(object :Callback<DiscoverRifModel>{
            override fun onFailure(call: Call<DiscoverRifModel>, t: Throwable) {
                Toast.makeText(applicationContext," list error",Toast.LENGTH_SHORT).show()
                indexPage--
                isLoading = true
            }

            override fun onResponse(call: Call<DiscoverRifModel>, response: Response<DiscoverRifModel>) {
                // A filter applied while this page was loading owns the list, so the page is dropped.
                if (selectedDistanceString.isNotEmpty() || selectedRatingCount.isNotEmpty()) return

                if (response.body()!=null){
                    loadMoreUidata(response.body()!!)
                }else{
                    Toast.makeText(applicationContext,  " No Records found",Toast.LENGTH_SHORT).show()
                }
                isLoading = true
            }


        })


    }

    /**
     * Rebuilds everything from one page: new location and item lists, a cleared map, the own
     * marker at zoom 18, one marker per item, and new list and grid adapters.
     */
    fun prepareUidata(data:DiscoverRifModel){
        locationArrayList = ArrayList()
        discoverItem = ArrayList()
        mMap?.clear()

        // Unlike onMapReady, this parse is not inside a try. A profile without locCoord gets no
        // own marker here.
        val rioData = Appcontroller.instance.rioProfileObj?.locCoord ?: ""
        val split = rioData.split("/")
        // An empty locCoord splits into a single part, so the size check skips the own marker
        // without throwing.
        if (split.size == 2) {
            val latLng = rioData.split("/")

            val sydney = LatLng(latLng[0].toDouble(), latLng[1].toDouble())
            mMap?.addMarker(MarkerOptions().position(sydney).icon(BitmapFromVector(applicationContext, R.drawable.location_rio)))

            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 18F));
        }






        // Items with a null locCoord get no marker but are still added to the lists below.
        for (item in data) {
            if (item.locCoord != null) {
                val latLng = item.locCoord?.split("/")

                if (latLng != null && latLng[0]!=null && latLng[1]!=null) {
                    locationArrayList!!.add(LatLng(latLng[0].toDouble(), latLng[1].toDouble()))

                    // Marker title example: fname "A", lname "B" and a null or empty jobName give
                    // "A B : No Service".
                    val hue = if (item.poolFlag) 120f else 0f

                    val mainRole = item.jobName
                    val finalRole = if (mainRole.isNullOrEmpty()) "No Service"
                    else mainRole
                    mMap?.let {
                        val marker = it.addMarker(MarkerOptions().position(LatLng(latLng[0].toDouble(), latLng[1].toDouble()))
                                .title("${item.fname} ${item.lname} : $finalRole").icon(BitmapFromVector(applicationContext, R.drawable.location_rif)))
                        // The item itself is attached to its marker as the tag.
                        marker?.tag = item
                    }
                }
            }
        }

        // discoverItem was replaced above, so the adapters built next hold only this page.
        discoverItem?.addAll(data)




            // Both adapters receive the same list, so the list and the grid show the same items in
            // the same order.
            rifAdapterList = RifAdapterList(applicationContext, discoverItem!!)
        if (rif_recycler_list != null) {
            rif_recycler_list?.adapter = rifAdapterList
        }

        rifGridList = RifGridList(applicationContext, discoverItem!!)
        if (discover_rif_grid_recycler != null) {
            discover_rif_grid_recycler?.adapter = rifGridList
        }

    }

    /**
     * Appends one page: adds markers for its items and grows discoverItem, without clearing the
     * map or rebuilding adapters.
     */
    fun loadMoreUidata(data:DiscoverRifModel){

        for (item in data) {
            // Only items with both rifId and locCoord get a marker; any exception while parsing
            // one item is swallowed so the remaining items still get theirs.
            if (item.rifId != null) {
                if (item.locCoord != null) {
                    try {
                        val latLng = item.locCoord?.split("/")


                        if (latLng != null && latLng[0]!=null && latLng[1]!=null) {
                            locationArrayList!!.add(LatLng(latLng[0].toDouble(), latLng[1].toDouble()))

                            val hue = if (item.poolFlag) 120f else 0f

                            val mainRole = item.jobName
                            val finalRole = if (mainRole.isNullOrEmpty()) "No Service"
                            else mainRole
                            mMap?.let {
                                val marker = it.addMarker(MarkerOptions().position(LatLng(latLng[0].toDouble(), latLng[1].toDouble()))
                                        .title("${item.fname} ${item.lname} : $finalRole").icon(BitmapFromVector(applicationContext, R.drawable.location_rif)))
                                marker?.tag = item
                            }
                        }
                    } catch (o: Exception) {
                    }
                }
            }
        }
        // The page is appended or skipped as a whole, based on its first element's rifId; in an
        // appended page, items whose own rifId is null still enter the list but get no marker.
        if (data[0].rifId != null) {
            discoverItem?.addAll(data)
        }
        // addItem is given the full accumulated discoverItem list, not only the new page.
        rifAdapterList?.addItem(discoverItem!!)

        rifGridList?.addItem(discoverItem!!)

    }
    /**
     * Empty means no rating filter; otherwise one of "1-5" to "5-5", set only by the rating
     * labels.
     */
    var selectedRatingCount=""
    /**
     * Empty means no distance filter; otherwise the seek bar's mile count as text, never "0".
     */
    var selectedDistanceString=""
    /**
     * Hides the chip row, resets paging and reloads page 0. selectedRatingCount,
     * selectedDistanceString and the label colours are left as they are, and while either string
     * is non-empty loadMore drops its responses.
     */
    override fun clearFilters() {
        filter_selector_recycler?.visibility=View.GONE
        indexPage = 0
        isLoading = true
        getRifList()
    }
    /**
     * Only rating and distance decide whether a filtered search runs: when both are empty it
     * reloads page 0 unfiltered and empties the chips, even if sheet choices are still stored.
     */
    override fun applyFilter() {

        if (selectedDistanceString.isEmpty() && selectedRatingCount.isEmpty()){
            indexPage = 0
            getRifList()
            filter_selector_recycler?.adapter= RifFilterAdapter(applicationContext,ArrayList())
            return
        }


        // Turns paging off so the scroll listeners cannot append unfiltered pages to filtered
        // results; both callbacks below keep it off.
        isLoading=false

        filter_selector_recycler?.visibility=View.VISIBLE

        // Chip labels in display order: job types, restaurant types, franchises, cuisines, gender,
        // "N-5 Star", "N Miles", the two experience strings, then tag names.
        val tempFilteraples=ArrayList<String>()


        var jobCatId=""
        for (item in Appcontroller.instance.rifFilterJob!!){
            tempFilteraples.add(item.jobType)
        }

        var restaurantIds=""
        for (item in Appcontroller.instance.restaurantTypeFilter!!){
            tempFilteraples.add(item.restaurantType)
        }

        var franchiseIds=""
        for (item in Appcontroller.instance.frachiseTypeFilter!!){
            tempFilteraples.add(item.name)
        }

        var cuisineIds=""
        for (item in Appcontroller.instance.cuisineTypeFilter!!){
            tempFilteraples.add(item.name)
        }

        if (RioFilterSheet.filter_gender.length>0)
            tempFilteraples.add(RioFilterSheet.filter_gender)

        if (selectedRatingCount.length>0)
            tempFilteraples.add("${selectedRatingCount} Star")

        if (selectedDistanceString.length>0)
            tempFilteraples.add("${selectedDistanceString} Miles")

        val jsonObject=JsonObject()

        // "0 Year" is treated as unset, the same as an empty string.
        if ("0 Year"!=RioFilterSheet.filter_job_type_experience){
            if (RioFilterSheet.filter_job_type_experience.toString().length>0) {
                tempFilteraples.add(RioFilterSheet.filter_job_type_experience.toString())
                // Gson's JsonObject replaces an existing key, so jobYearsCount and expYearsCount
                // set here are overwritten by the spinner indexes further down; only the chip
                // labels keep these strings.
                jsonObject.addProperty("jobYearsCount", RioFilterSheet.filter_job_type_experience)
            }
        }

        if ("0 Year" !=RioFilterSheet.filter_experience){
            if (RioFilterSheet.filter_experience!!.length>0) {
                tempFilteraples.add(RioFilterSheet.filter_experience.toString())
                jsonObject.addProperty("expYearsCount", RioFilterSheet.filter_experience)
            }
        }

        // Joins the ids with commas, adding a comma after every item whose id differs from the
        // last item's id. Example: ids 3, 7, 9 give "3,7,9"; an empty list gives -1 here, the loop
        // does not run, and the result is "".
        var maxJobId=Appcontroller.instance.rifFilterJob!!.size -1
        for (item in Appcontroller.instance.rifFilterJob!!){
            jobCatId += if (Appcontroller.instance.rifFilterJob!![maxJobId].jobId==item.jobId){
                "${item.jobId}"
            }else{
                "${item.jobId},"
            }
        }

        // Same comma joining for restaurant type ids.
        var maxRestaurant=Appcontroller.instance.restaurantTypeFilter!!.size -1
        for (item in Appcontroller.instance.restaurantTypeFilter!!){
            restaurantIds+= if (Appcontroller.instance.restaurantTypeFilter!![maxRestaurant].restaurantTypeId==item.restaurantTypeId){
                "${item.restaurantTypeId}"
            }else{
                "${item.restaurantTypeId},"
            }

        }

        // Same comma joining for franchise ids.
        var maxFranchies=Appcontroller.instance.frachiseTypeFilter!!.size -1
        for (item in Appcontroller.instance.frachiseTypeFilter!!){
            franchiseIds+= if (Appcontroller.instance.frachiseTypeFilter!![maxFranchies].franchiseId==item.franchiseId){
                "${item.franchiseId}"
            }else{
                "${item.franchiseId},"
            }

        }

        // Same comma joining for cuisine ids.
        var maxCuisine=Appcontroller.instance.cuisineTypeFilter!!.size -1
        for (item in Appcontroller.instance.cuisineTypeFilter!!){
            cuisineIds+= if (Appcontroller.instance.cuisineTypeFilter!![maxCuisine].cuisineId==item.cuisineId){
                "${item.cuisineId}"
            }else{
                "${item.cuisineId},"
            }

        }

        // Tags feed both the chips and the tagIds field, which carries the tagsId values joined
        // like the others.
        var tagNames=""
        var maxTag=Appcontroller.instance.tagTypeFilter!!.size -1
        for (item in Appcontroller.instance.tagTypeFilter!!){
            tempFilteraples.add(item.tagName)
            tagNames+= if (Appcontroller.instance.tagTypeFilter!![maxTag].tagsId==item.tagsId){
                "${item.tagsId}"
            }else{
                "${item.tagsId},"
            }
        }


        // A new chip adapter is set on every apply, so the chips reflect only the current
        // selection.
        filter_selector_recycler?.adapter= RifFilterAdapter(applicationContext,tempFilteraples)

            // Request body for the advanced search: comma-joined ids, rating range, gender,
            // distance text and spinner indexes; empty strings are sent for unset filters.
            jsonObject.addProperty("filterAppliedFrom", "DISCOVER_RIF");
        jsonObject.addProperty("restaurantIds", restaurantIds)
        jsonObject.addProperty("cuisineIds", cuisineIds)
        jsonObject.addProperty("franchiseIds", franchiseIds)
        jsonObject.addProperty("jobTypeIds", jobCatId)
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        jsonObject.addProperty("minLimit", 0)
        jsonObject.addProperty("maxLimit", 120)
        jsonObject.addProperty("jobYearsCount", RioFilterSheet.jobtypespint)
        jsonObject.addProperty("expYearsCount", RioFilterSheet.other_spinner_index)
        jsonObject.addProperty("tagIds", tagNames)
        jsonObject.addProperty("rating", selectedRatingCount)
        jsonObject.addProperty("gender", RioFilterSheet.filter_gender)
        jsonObject.addProperty("distance", selectedDistanceString)
        NotiUtils.showProgress(this,"Loading....")
        var apiService=BaseUrl.getApiService()
        var call= apiService?.getAdavancedRifSearch(jsonObject)
        call!!.enqueue(object :Callback<DiscoverRifModel>{
            override fun onFailure(call: Call<DiscoverRifModel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                isLoading = false
                NotiUtils.stopProgress()
            }

            // A non-null body whose first element has a rifId replaces the lists and markers
            // through prepareUidata; any other outcome shows empty lists and a cleared map.
            override fun onResponse(call: Call<DiscoverRifModel>, response: Response<DiscoverRifModel>) {
                NotiUtils.stopProgress()
                if (response.body()!=null){
              if (response.body()!![0].rifId!=null){
                  prepareUidata(response.body()!!)
                  
              }else{
                  // Empty adapters replace the old ones, while discoverItem keeps its old items
                  // until the next prepareUidata.
                  rifAdapterList = RifAdapterList(applicationContext, ArrayList())
                  if (rif_recycler_list != null) {
                      rif_recycler_list?.adapter = rifAdapterList
                  }
                  rifGridList = RifGridList(applicationContext, ArrayList())
                  if (discover_rif_grid_recycler != null) {
                      discover_rif_grid_recycler?.adapter = rifGridList
                  }
                  // Clearing the map also removes the own location marker, which only
                  // prepareUidata redraws.
                  mMap?.clear()
                  Toast.makeText(applicationContext, "No Records found", Toast.LENGTH_SHORT).show()
              }
                    
                }else{
                    rifAdapterList = RifAdapterList(applicationContext, ArrayList())
                    if (rif_recycler_list != null) {
                        rif_recycler_list?.adapter = rifAdapterList
                    }
                    rifGridList = RifGridList(applicationContext, ArrayList())
                    if (discover_rif_grid_recycler != null) {
                        discover_rif_grid_recycler?.adapter = rifGridList
                    }
                    mMap?.clear()
                    Toast.makeText(applicationContext, "No Records found", Toast.LENGTH_SHORT).show()
                }

                // Stays false after a filtered result so that scrolling does not append unfiltered
                // pages; an unfiltered getRifList or clearFilters turns it back on.
                isLoading = false

            }


        })

    }

    /**
     * Rasterises a drawable into an ARGB_8888 bitmap of its intrinsic size for use as a marker
     * icon; each call makes a new bitmap.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        // A drawable draws into its bounds, so without setBounds nothing would be painted onto the
        // bitmap.
        vectorDrawable!!.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun onSaveFavourite(rioId: String, favourite: Boolean) {
    }


}
