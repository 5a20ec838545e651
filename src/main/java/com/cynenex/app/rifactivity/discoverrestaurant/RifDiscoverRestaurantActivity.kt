/*
 * Lists restaurant records from the discover service in three forms at once: a horizontal list, a
 * two-column grid and markers on a map. A rating row, a distance seekbar and a filter sheet narrow
 * the results. onCreate wipes the filter state held in RestaurantFilterSheet's static fields and
 * the Appcontroller singleton, wires the views and requests the map; onMapReady then calls
 * getRifList. onResume, rating taps and seekbar releases call applyFilter, which with clearFilters
 * also forms the FilterInterface entry points. Successful replies from getRifList and applyFilter
 * go to prepareUidata, which rebuilds the items, markers and both adapters from scratch. A fling
 * in either list calls loadMore, whose reply goes through loadMoreUidata to append; isLoading and
 * indexPage are shared by all of these and decide when a page may be requested and which one.
 */
package com.cynenex.app.rifactivity.discoverrestaurant

import android.app.ProgressDialog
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
import com.cynenex.app.model.pojo.dicoverriomodel
import com.cynenex.app.model.pojo.dicoverriomodelItem
import com.cynenex.app.model.restaurantModels.FavouriteResponse
import com.cynenex.app.rifactivity.RestaurantFilterSheet
import com.cynenex.app.rifactivity.rifadapter.DiscoverRestaurantAdapterList
import com.cynenex.app.rifactivity.rifadapter.DiscoverRestaurantGridListAdapter
import com.cynenex.app.rioactivity.FilterInterface
import com.cynenex.app.rioactivity.discoverrif.RifClick
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.rioadapter.RifFilterAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RifDiscoverRestaurantActivity : BaseActivity(),View.OnClickListener, RifClick,
    OnMapReadyCallback, FilterInterface {
    /**
     * Adapter for the horizontal list; a new instance is made on every full reload or empty
     * result, and loadMoreUidata only calls addItem on the existing one.
     */
    var rifAdapterList: DiscoverRestaurantAdapterList? = null
    /**
     * Adapter for the two-column grid, replaced and appended to at exactly the same points as
     * rifAdapterList.
     */
    var rifGridList: DiscoverRestaurantGridListAdapter? = null
    private var list_view_rif_card: CardView? = null
    private var map_view_card: CardView? = null
    /**
     * Container holding the map; the two cards toggle it against main_list_constraint.
     */
    private var main_constraint: ConstraintLayout? = null
    private var main_list_constraint: ConstraintLayout? = null
    var discover_rif_grid_recycler: RecyclerView? = null
    private var rif_filter_icon: ImageView? = null
    /**
     * Horizontal strip of text labels naming the active filters, filled by applyFilter and hidden
     * by clearFilters.
     */
    private var filter_selector_recycler: RecyclerView? = null
    var rif_recycler_list: RecyclerView? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Map handed over in onMapReady and null until then, so a reply handled earlier adds no
     * markers and moves no camera, because every use goes through a safe call or a null check.
     */
    private var mMap: GoogleMap? = null
    /**
     * Coordinates of each item that received a marker; prepareUidata resets it and loadMoreUidata
     * appends to it.
     */
    private var locationArrayList = ArrayList<LatLng>()
    var googleMap: GoogleMap? = null
    var pageindex = 1
    var filterInterface: FilterInterface? = null
    /**
     * Rating range picked in the rating row, "1-5" through "5-5", or empty for no rating filter;
     * it is sent as the rating field and shown as a "… Star" label.
     */
    var selectedRatingCount = ""
    /**
     * Seekbar distance in miles as text; empty when the bar rests at 0, which applyFilter reads as
     * no distance filter.
     */
    var selectedDistanceString = ""
    /**
     * Paging gate: a settling scroll requests a page only while this is true. It is set false just
     * before loadMore. getRifList and loadMore set it back to true when they finish, and
     * applyFilter sets it false when its search finishes.
     */
    var isLoading: Boolean = true
    /**
     * Page number sent as pageIndex. It starts at 0 and grows by one for each paging request. Only
     * clearFilters resets it, so getRifList also sends whatever value scrolling has reached.
     */
    var indexPage:Int = 0
    /**
     * Items behind both adapters; prepareUidata replaces the list and loadMoreUidata appends to
     * it.
     */
    var discoverItem: ArrayList<dicoverriomodelItem>? = ArrayList()
    var distance_seekbar: SeekBar? = null

    /**
     * This activity as the click callback handed to every adapter it creates.
     */
    private lateinit var mRifClick: RifClick
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_restaurant)
        mRifClick = this
        filterInterface = this
        // Make clearAllField field true
        RestaurantFilterSheet.clearAllField = true
        // RestaurantFilterSheet keeps its filter values in fields reached through the class, not
        // an instance. They are reset here so that applyFilter does not read selections left from
        // an earlier visit to this screen.
        RestaurantFilterSheet.filter_rating = ""

        RestaurantFilterSheet.filter_distance = 0
        RestaurantFilterSheet.other_spinner_index = 0
        RestaurantFilterSheet.jobtypespint = 0
        RestaurantFilterSheet.filter_job_type_experience = ""
        RestaurantFilterSheet.filter_experience = ""
        RestaurantFilterSheet.isseekerstarted = false
        // clear filter data
        Appcontroller.getInstance().rifFilterJob = ArrayList()
        Appcontroller.getInstance().restaurantTypeFilter = ArrayList()
        Appcontroller.getInstance().frachiseTypeFilter = ArrayList()
        Appcontroller.getInstance().cuisineTypeFilter = ArrayList()
        // Shift times go back to 0 too. The four Appcontroller lists just replaced are what
        // applyFilter turns into labels and ID strings, so emptying them starts the screen with no
        // sheet filters.
        RestaurantFilterSheet.shiftFromTime = 0L
        RestaurantFilterSheet.shiftToTime = 0L

        locationArrayList = ArrayList()
        main_constraint = findViewById(R.id.main_constraint)
        main_list_constraint = findViewById(R.id.main_list_constraint)
        map_view_card = findViewById(R.id.map_view_card)
        map_view_card?.setOnClickListener(this)
        list_view_rif_card = findViewById(R.id.list_view_rif_card)
        list_view_rif_card?.setOnClickListener(this)
        filter_selector_recycler = findViewById(R.id.filter_selector_recycler)
        // The label strip scrolls sideways.
        filter_selector_recycler?.setLayoutManager(
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        discover_rif_grid_recycler = findViewById(R.id.discover_rif_grid_recycler)
        // The grid shows two items per row.
        discover_rif_grid_recycler?.setLayoutManager(GridLayoutManager(applicationContext, 2))
        rif_recycler_list = findViewById(R.id.rif_recycler_list)
        // The list scrolls sideways, so paging here is driven by horizontal flings.
        rif_recycler_list?.setLayoutManager(
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        // Only the release of the thumb is handled; progress changes and touch start do nothing,
        // so dragging sends one search, not one per step.
        distance_seekbar = findViewById(R.id.distance_seekbar) as SeekBar?

        distance_seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Example: releasing at 25 shows "25 Miles" and stores "25"; releasing at 0 shows
                // "0 Miles" but stores an empty string, so applyFilter sees no distance filter.
                findViewById<TextView>(R.id.distance_text_discover_rif).setText(seekBar?.progress.toString() + " Miles")
                selectedDistanceString = seekBar?.progress.toString()
                if(seekBar?.progress==0)
                {
                    selectedDistanceString=""
                }
                applyFilter()

            }
        })

        // Paging for the list view: only the SETTLING state, which follows a fling, triggers
        // loadMore; dragging and idle just log.
        rif_recycler_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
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
                    // isLoading is cleared before the request so later settles are ignored until
                    // loadMore's reply or failure sets it true again. Example: with indexPage at
                    // 0, the first fling sends pageIndex 1.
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

        // Same paging rule for the grid. Both lists share isLoading and indexPage, so a fling in
        // either one moves the same page counter forward.
        discover_rif_grid_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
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


        rif_filter_icon = findViewById(R.id.rif_filter_icon)
        rif_filter_icon?.setOnClickListener(this)

        // The map loads asynchronously; onMapReady receives it and triggers the first getRifList.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The back arrow behaves like the system back action.
        findViewById<ImageView>(R.id.dicover_rif_back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })


        // Rating labels and star icons all go to onClick, where each star forwards to its label,
        // so one branch per rating serves both.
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
     * Keeps the map and loads the first page. Markers from replies handled before this point were
     * never drawn, so this reload puts them on the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        getRifList()
    }

    /**
     * Dispatches every click registered in onCreate by view id.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            // The map and list containers are switched as a pair, so after either tap only one of
            // them is shown.
            R.id.map_view_card -> {
                main_constraint!!.setVisibility(View.VISIBLE)
                main_list_constraint?.setVisibility(View.GONE)
            }
            R.id.list_view_rif_card -> {
                main_constraint!!.setVisibility(View.GONE)
                main_list_constraint?.setVisibility(View.VISIBLE)
            }

            R.id.rif_filter_icon -> {
                // Opens RestaurantFilterSheet, passing this activity; applyFilter later reads the
                // sheet's static fields and the Appcontroller lists.
                val filter = RestaurantFilterSheet(this, false)
                filter.show(this.supportFragmentManager, filter.tag)
            }

            // Each star only performs a click on the matching label, so selection state and
            // colouring are handled in the label branches alone.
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

            // Each rating label toggles. Tapping the active rating clears it and paints all five
            // labels textColor; any other tap selects this range and highlights only this label.
            // Example: with "3-5" set, tapping here sets "1-5" and turns text_one_rif colorPrimary
            // and text_three_rif textColor.
            R.id.text_one_rif -> {

                if (selectedRatingCount == "1-5") {
                    selectedRatingCount = ""

                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )

                } else {
                    // Selecting resets the other four labels as well, so at most one label is
                    // highlighted at a time.
                    selectedRatingCount = "1-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimary
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                }
                // Runs after both branches, so selecting and clearing both re-query; with nothing
                // else set, clearing leads applyFilter to the plain paged list.
                applyFilter()
            }

            R.id.text_two_rif -> {
                // A second tap while "2-5" is active clears the rating.
                if (selectedRatingCount == "2-5") {
                    selectedRatingCount = ""

                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )

                } else {
                    // Any other state switches to "2-5" and highlights only text_two_rif.
                    selectedRatingCount = "2-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimary
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                }
                applyFilter()
            }
            R.id.text_three_rif -> {
                // A second tap while "3-5" is active clears the rating.
                if (selectedRatingCount == "3-5") {
                    selectedRatingCount  = ""

                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )

                } else {
                    // Any other state switches to "3-5" and highlights only text_three_rif.
                    selectedRatingCount = "3-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimary
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                }
                applyFilter()
            }
            R.id.text_four_rif -> {
                // A second tap while "4-5" is active clears the rating.
                if (selectedRatingCount == "4-5") {
                    selectedRatingCount  = ""

                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )

                } else {
                    // Any other state switches to "4-5" and highlights only text_four_rif.
                    selectedRatingCount  = "4-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimary
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                }
                applyFilter()
            }
            R.id.text_five_rif -> {
                // The top rating keeps the same min-max form, "5-5"; a second tap clears it.
                if (selectedRatingCount == "5-5") {
                    selectedRatingCount  = ""

                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )

                } else {
                    // Any other state switches to "5-5" and highlights only text_five_rif.
                    selectedRatingCount  = "5-5"
                    findViewById<TextView>(R.id.text_one_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_two_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_three_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_four_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.textColor
                        )
                    )
                    findViewById<TextView>(R.id.text_five_rif).setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.colorPrimary
                        )
                    )
                }
                applyFilter()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after onCreate, which can be
        // before onMapReady; results then fill the lists without markers.
        applyFilter()
    }

    override fun onProfileClick() {
        // Adapter callback; opens the profile screen without passing any item.
        startActivity(Intent(this, RifProfileView::class.java))
    }

    /**
     * Adapter callback that saves a favourite for rioId. When favourite is false, the body also
     * carries favouritesId 0 and created_dttm; the nested objects name the item, the current rif
     * and the creating user.
     */
    override fun onSaveFavourite(rioId: String, favourite: Boolean) {

        NotiUtils.showProgress(this, "Loading........")
        val jsonObject = JsonObject()
        if (!favourite) {
            jsonObject.addProperty("favouritesId", 0)
            jsonObject.addProperty(
                "created_dttm",
                Appcontroller.getInstance().getCurrentTimestamp()
            )
        }
        val rioObj = JsonObject()
        rioObj.addProperty("rioId", rioId)

        val rifObj = JsonObject()
        rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)

        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().userId_2)

        jsonObject.add("t0100Rio", rioObj)
        jsonObject.add("t0041Rif", rifObj)
        jsonObject.add("t0040UserCreatedBy", userObj)

        val call = BaseUrl.getApiService().saveRioFavourites(jsonObject)
        // Retrofit delivers these callbacks on the main thread on Android, so they update Toasts
        // and the progress dialog directly.
        call.enqueue(object : Callback<FavouriteResponse> {
            override fun onResponse(
                call: Call<FavouriteResponse>,
                response: Response<FavouriteResponse>
            ) {
                NotiUtils.stopProgress()
                // Only the exact message "Record saved successfully" counts as success. Any other
                // message or a null body shows no toast once the progress is hidden.
                if (response.body() != null) {
                    val favouriteResponse = response.body()!!
                    if (favouriteResponse.responseMessage.equals("Record saved successfully")) {
                        //success
                        if (!favourite) {
                            Toast.makeText(
                                applicationContext,
                                "Removed favourite successfully",
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            Toast.makeText(
                                applicationContext,
                                "Marked as favourite",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        NotiUtils.stopProgress()
                    }
                }
            }

            override fun onFailure(call: Call<FavouriteResponse>, t: Throwable) {
                // Network or parse failure: a short error toast, then the progress is hidden.
                Toast.makeText(applicationContext, " like  error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }
        })
    }

    //--------- discover Rif List-------
    fun getRifList(){

        // Requests one page of 10 items for the current rif at the current indexPage, under a
        // progress dialog; the reply replaces the screen's content through prepareUidata instead
        // of appending.
        NotiUtils.showProgress(this, "Loading........")
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObject.addProperty("moduleName", "DiscoverRio")

        Log.v("paramscheck", jsonObject.toString())

        val call = BaseUrl.getApiService().discoverrio(jsonObject)
        call.enqueue(object : Callback<dicoverriomodel> {
            override fun onResponse(
                call: Call<dicoverriomodel>,
                response: Response<dicoverriomodel>
            ) {
                NotiUtils.stopProgress()
                // Reopens paging whatever the body holds, so a later fling can request the next
                // page.
                isLoading = true
                if (response.body() != null) {
                    val rifListResponseModel = response.body()
                    prepareUidata(rifListResponseModel!!)

                }
            }

            // On failure paging is reopened too, so the user can retry by flinging.
            override fun onFailure(call: Call<dicoverriomodel>, t: Throwable) {
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
                isLoading = true
            }
        })
    }

    // load more
    fun loadMore(){


        // Same request body as getRifList, but with no progress dialog, and its reply is appended
        // through loadMoreUidata instead of replacing the lists.
        val jsonObject = JsonObject()
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        jsonObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        jsonObject.addProperty("moduleName", "DiscoverRio")

        val call = BaseUrl.getApiService().discoverrio(jsonObject)
        call.enqueue(object : Callback<dicoverriomodel> {
            override fun onResponse(
                call: Call<dicoverriomodel>,
                response: Response<dicoverriomodel>
            ) {

                // A null body appends nothing, yet isLoading still returns to true below so paging
                // can continue.
                if (response.body() != null) {
                    val rifListResponseModel = response.body()
                    loadMoreUidata(rifListResponseModel!!)

                }
                isLoading = true
            }

            override fun onFailure(call: Call<dicoverriomodel>, t: Throwable) {
                // Failure also reopens the gate; indexPage keeps its increased value, so the next
                // fling asks for the page after the one that failed.
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                isLoading = true
            }
        })
    }

    // When List comes
    fun prepareUidata(data: dicoverriomodel){

        // Starts from empty lists and a cleared map, so each call fully replaces what the previous
        // reply drew.
        locationArrayList = ArrayList()
        discoverItem = ArrayList()
        if(mMap!=null) {
            mMap?.clear()
        }
        var mLatLangEnd = LatLng(0.0, 0.0)
        var distance =120.0f
        try {
            // The rif's own position arrives as "lat/lng" text on the profile. For example,
            // "40.7/-74.0" splits into two parts and gets the location_rif marker and a camera
            // move at zoom 18. A missing profile or non-numeric part throws, which is caught and
            // only logged, leaving that marker and the camera move out.
            var rifCoord = Appcontroller.getInstance().rifProfileObj!!.locCoord?.split("/")

            if(rifCoord?.size == 2) {
                var rifLat = rifCoord[0]?.toDouble()
                var rifLng = rifCoord[1]?.toDouble()

                if(rifLat!=null&&rifLng!=null)
                {
                    mLatLangEnd= LatLng(rifLat,rifLng)
                    mMap?.addMarker(
                        MarkerOptions().position(LatLng(rifLat, rifLng))
                            .icon(BitmapFromVector(applicationContext, R.drawable.location_rif))
                    )

                }
                // The camera moves whenever the text splits into exactly two parts, centred on the
                // rif's point.
                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLangEnd, 18.0f))
            }

        }catch (e : Exception){
            Log.d("status"," e : " +e.message)
        }
        for (i in 0 until data.size) {

            if (data[i].locCoord != null && data[i].locCoord != "") {
                var locCoord =
                    data[i].locCoord!!.split("/")
                if (locCoord.size == 2 && locCoord[0].toDoubleOrNull() != null && locCoord[1].toDoubleOrNull() != null) {
                    locationArrayList.add(
                        LatLng(
                            locCoord[0].toDouble(),
                            locCoord[1].toDouble()
                        )
                    )
                    distance = if (data[i].poolFlag) {
                        120.0f
                    } else {
                        0.0f
                    }
                    // The marker title joins the business name with the offer count, e.g. "Cafe
                    // Available Offers : 3".
                    val marker = mMap?.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                locCoord[0].toDouble(),
                                locCoord[1].toDouble()
                            )
                        ).title(data[i].businessName + " Available Offers : "+data[i].availableOffersCount)
                            .icon(
                                BitmapFromVector(
                                    applicationContext,
                                    R.drawable.location_rio
                                )
                            )
                    )
                    // The marker carries its item as a tag, so code holding the marker can reach
                    // the full record.
                    marker?.setTag(
                        data.get(i)
                    )
                }
            }
        }

        // Every item is listed, with or without a marker, and both new adapters are built from
        // this discoverItem list.
        discoverItem?.addAll(data)

        rifAdapterList = DiscoverRestaurantAdapterList(discoverItem!!, mRifClick)
        rif_recycler_list?.setAdapter(rifAdapterList)

        rifGridList = DiscoverRestaurantGridListAdapter(discoverItem!!, mRifClick)
        discover_rif_grid_recycler?.setAdapter(rifGridList)
    }

    // loadMore Data
    fun loadMoreUidata(data: dicoverriomodel){

        // Only the first element is checked. A non-null responseMessage there is treated as a
        // reply without records: it shows "No Record Found" and appends nothing.
        if (data[0].responseMessage == null) {
            for (i in 0 until data.size) {
                // Items with rioId 0 or no coordinates get no marker. The marker is only added
                // when both halves of "lat/lng" are numbers.
                if (data[i].rioId.toInt() != 0 && data[i].locCoord != null) {
                    var locCoord =
                        data[i].locCoord?.split("/")

                    if (locCoord?.size == 2 && locCoord[0].toDoubleOrNull() != null && locCoord[1].toDoubleOrNull() != null) {

                        locationArrayList.add(
                            LatLng(
                                locCoord[0].toDouble(),
                                locCoord[1].toDouble()
                            )
                        )
                        var distance = if (data[i].poolFlag) {
                            120.0f
                        } else {
                            0.0f
                        }
                        // Unlike prepareUidata, markers are added here only when the map exists;
                        // the coordinates are still kept in locationArrayList either way.
                        if (mMap != null) {
                            (mMap?.addMarker(
                                MarkerOptions().position(
                                    LatLng(
                                        locCoord[0].toDouble(), locCoord[1].toDouble()
                                    )
                                ).title(data[i].businessName + " Available Offers : "+data[i].availableOffersCount)
                                    .icon(
                                        BitmapFromVector(
                                            applicationContext,
                                            R.drawable.location_rio
                                        )
                                    )
                            )?.setTag(
                                data.get(i)
                            ))
                        }
                    }
                }

            }
            // The page is appended only when its first item has a non-zero rioId. Either way, both
            // adapters then receive the whole accumulated discoverItem list, not just this page.
            if(data[0].rioId.toInt()!=0) {
                discoverItem?.addAll(data)
            }
            rifAdapterList?.addItem(discoverItem)
            rifGridList?.addItem(discoverItem)
        } else {
            Toast.makeText(applicationContext, "No Record Found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Marker icons need a BitmapDescriptor, so the drawable is drawn into an ARGB_8888 bitmap at
     * its intrinsic size. A fresh bitmap is created on every call, which means one per marker.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)

        // below line is use to set bounds to our vector drawable.
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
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
     * Sheet callback: hides the label strip, resets paging to page 0 and reloads the plain first
     * page. selectedRatingCount and selectedDistanceString are left as they are.
     */
    override fun clearFilters() {
        filter_selector_recycler?.setVisibility(View.INVISIBLE)
        indexPage=0
        getRifList()
    }


    /**
     * Builds the filter labels and the advanced search request from the rating row, the seekbar
     * and the shared filter state, then replaces the content with the reply.
     */
    override fun applyFilter() {
        // With no rating, no seekbar distance and RestaurantFilterSheet.yesFilter false, the
        // labels are emptied and the plain paged list is loaded instead of a search.
        if(selectedDistanceString.isEmpty() && selectedRatingCount.isEmpty()&&  !RestaurantFilterSheet.yesFilter){
            filter_selector_recycler?.setAdapter(RifFilterAdapter(applicationContext, ArrayList<String>()))
            getRifList()
            return
        }else{
            filter_selector_recycler?.setVisibility(View.VISIBLE)
        }


        // Labels are added in this order: job types, restaurant types, franchises, cuisines,
        // rating, the two experience values, sheet distance, seekbar distance.
        val listData = ArrayList<String>()
        for (job in Appcontroller.getInstance().rifFilterJob!!) {
            listData.add(job.jobType)
        }
        for (restaurent in Appcontroller.getInstance().restaurantTypeFilter!!) {
            listData.add(restaurent.restaurantType)
        }
        for (frachise in Appcontroller.getInstance().frachiseTypeFilter!!) {
            listData.add(frachise.name)
        }
        for (cuisine in Appcontroller.getInstance().cuisineTypeFilter!!) {
            listData.add(cuisine.name)
        }
        var restaurantTypeIds = ""
        var franchiseIds = ""
        var cuisineIds = ""
        var jobIds = ""


        // Example: "3-5" becomes the label "3-5 Star".
        if(selectedRatingCount.length >0 ){
            listData.add(selectedRatingCount + " Star")
        }

        //experience name
        val paramObject = JsonObject()
        // Each experience value is skipped when it is "0 Year" or empty; otherwise it becomes both
        // a label and a request field.
        if (RestaurantFilterSheet.filter_job_type_experience != "0 Year") {
            if ( RestaurantFilterSheet.filter_job_type_experience.toString().isNotEmpty()) {
                listData.add(RestaurantFilterSheet.filter_job_type_experience.toString() )
                paramObject.addProperty("jobYearsCount", RestaurantFilterSheet.filter_job_type_experience)
            }
        }

        if (RestaurantFilterSheet.filter_experience != "0 Year") {
            if ( RestaurantFilterSheet.filter_experience!!.isNotEmpty()) {
                listData.add(RestaurantFilterSheet.filter_experience.toString() )
                paramObject.addProperty("expYearsCount", RestaurantFilterSheet.filter_experience)
            }
        }
//-----------------------x job type --------------------
        run {
            // Joins job IDs with commas, leaving out the comma after any entry whose ID equals the
            // last entry's. Example: IDs 4, 9, 2 give "4,9,2". An empty list gives "", because the
            // loop never runs and index -1 is never read.
            var initialOneJob = Appcontroller.getInstance().rifFilterJob!!.size - 1
            for (job in Appcontroller.getInstance().rifFilterJob!!) {
                if (Appcontroller.getInstance().rifFilterJob!!.get(initialOneJob).jobId.equals(job.jobId)) {
                    jobIds += job.jobId.toString()
                } else {
                    jobIds += job.jobId.toString() + ","
                }
            }
        }

//-----------------------x restaurant type --------------------
        run {
            // Same joining rule for restaurant type IDs, sent as restaurantIds.
            var initialOne = Appcontroller.getInstance().restaurantTypeFilter!!.size - 1
            for (rsType in Appcontroller.getInstance().restaurantTypeFilter!!) {
                if (Appcontroller.getInstance().restaurantTypeFilter!!.get(initialOne).restaurantTypeId.equals(rsType.restaurantTypeId)) {
                    restaurantTypeIds += rsType.restaurantTypeId.toString()
                } else {
                    restaurantTypeIds += rsType.restaurantTypeId.toString() + ","
                }
            }
        }

//-----------------------x franchise type --------------------
        run {
            // Same joining rule for franchise IDs.
            var initialOne = Appcontroller.getInstance().frachiseTypeFilter!!.size - 1
            for (fxType in Appcontroller.getInstance().frachiseTypeFilter!!) {
                if (Appcontroller.getInstance().frachiseTypeFilter!!.get(initialOne).franchiseId.equals(fxType.franchiseId)) {
                    franchiseIds += fxType.franchiseId.toString()
                } else {
                    franchiseIds += fxType.franchiseId.toString() + ","
                }
            }
        }

//-----------------------x cuisine type --------------------
        run {
            // Same joining rule for cuisine IDs.
            var initialOne = Appcontroller.getInstance().cuisineTypeFilter!!.size - 1
            for (cxType in Appcontroller.getInstance().cuisineTypeFilter!!) {
                if (Appcontroller.getInstance().cuisineTypeFilter!!.get(initialOne).cuisineId.equals(cxType.cuisineId)) {
                    cuisineIds += cxType.cuisineId.toString()
                } else {
                    cuisineIds += cxType.cuisineId.toString() + ","
                }
            }
        }


        // The sheet's distance only adds a label when it is non-zero. The request's distance field
        // is taken from selectedDistanceString alone.
        val filter_distance = RestaurantFilterSheet.filter_distance
        if(filter_distance==null || filter_distance!=0 ){
            listData.add(filter_distance.toString() + " Miles")
        }

        if(selectedDistanceString.length>0){
            listData.add(selectedDistanceString + " Miles")
        }
        // The label strip is refreshed before the request is sent, so it shows the chosen filters
        // even if the search fails.
        filter_selector_recycler?.setAdapter(RifFilterAdapter(applicationContext, listData))

        // Empty ID strings are still sent, as are rating and distance when they are unset.
        paramObject.addProperty("filterAppliedFrom", "DISCOVER_RIO")
        paramObject.addProperty("restaurantIds", restaurantTypeIds)
        paramObject.addProperty("cuisineIds", cuisineIds)
        paramObject.addProperty("franchiseIds", franchiseIds)
        paramObject.addProperty("jobTypeIds", jobIds)
        paramObject.addProperty("rifId", Appcontroller.getInstance().rifId)
        paramObject.addProperty("minLimit", 0)
        paramObject.addProperty("maxLimit", 120)
        paramObject.addProperty("rating", selectedRatingCount)
        paramObject.addProperty("distance", selectedDistanceString)
        paramObject.addProperty("currentLocFlag", false)

        NotiUtils.showProgress(this, "Loading....")
        val call = BaseUrl.getApiService().getAdavancedRioSearch(paramObject)

        call.enqueue(object : Callback<dicoverriomodel> {
            override fun onResponse(
                call: Call<dicoverriomodel>,
                response: Response<dicoverriomodel>
            ) {
                NotiUtils.stopProgress()
                if (response.body() != null) {
                    // A first item with a non-null rioId is treated as real results. Otherwise,
                    // and for a null body, both adapters get empty lists and the map is cleared,
                    // so the previous results do not stay on screen.
                    if (response.body()!!.get(0).rioId != null) {
                        val rifListResponseModel = response.body()
                        prepareUidata(rifListResponseModel!!)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            " No Records Found",
                            Toast.LENGTH_SHORT
                        ).show()
                        rifAdapterList =
                            DiscoverRestaurantAdapterList(ArrayList<dicoverriomodelItem>(), mRifClick)

                        rif_recycler_list?.setAdapter(rifAdapterList)
                        rifGridList = DiscoverRestaurantGridListAdapter(
                            ArrayList<dicoverriomodelItem>(),
                            mRifClick
                        )
                        discover_rif_grid_recycler?.setAdapter(rifGridList)
                        if (mMap != null) {
                            mMap?.clear()
                        }
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        " No Records Found",
                        Toast.LENGTH_SHORT
                    ).show()
                    rifAdapterList =
                        DiscoverRestaurantAdapterList(ArrayList<dicoverriomodelItem>(), mRifClick)
                    rif_recycler_list?.setAdapter(rifAdapterList)
                    rifGridList =
                        DiscoverRestaurantGridListAdapter(ArrayList<dicoverriomodelItem>(), mRifClick)
                    discover_rif_grid_recycler?.setAdapter(rifGridList)
                    if (mMap != null) {
                        mMap?.clear()
                    }
                }
                // Closes the paging gate after any search reply, so flings append no pages until
                // getRifList or loadMore finishes and sets isLoading back to true.
                isLoading = false
            }

            override fun onFailure(call: Call<dicoverriomodel>, t: Throwable) {
                // Failure leaves the current lists and map as they were and also closes the paging
                // gate.
                Toast.makeText(applicationContext, " list error", Toast.LENGTH_SHORT).show()
                isLoading = false
                NotiUtils.stopProgress()
            }
        })
    }


}
