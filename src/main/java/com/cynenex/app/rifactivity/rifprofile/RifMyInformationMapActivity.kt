/*
 * Lets the user pick an address on a map, by searching, by tapping the map or from the device
 * location, and writes the result into static fields of MyRifMyInformationFragment. onCreate fills
 * the edit texts from those static fields, links the search box to debounced Places autocomplete
 * and requests the map. onMapReady then either centers on saved coordinates or starts a device
 * location lookup. Every route ends in getAddressFromLocation, which places a marker,
 * reverse-geocodes on a background thread and, back on the UI thread, fills the edits and the
 * fragment's fields. A counter makes sure only the newest geocode result is applied.
 */
package com.cynenex.app.rifactivity.rifprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.map.MapInterFace
import com.cynenex.app.map.PredictionResultAdapter
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifMyInformationFragment
import com.cynenex.app.rioactivity.RIOSingup.AddressInfo
import com.cynenex.app.utils.CustomAlertUtils

import java.io.IOException
import java.util.Locale

/**
 * Implements OnMapReadyCallback for the map fragment, MapInterFace so that the prediction adapter
 * built in onCreate can hand back a chosen prediction, and the Play services LocationListener
 * through onLocationChanged.
 */
class RifMyInformationMapActivity : BaseActivity(), OnMapReadyCallback,
    LocationListener, MapInterFace {

    /**
     * Created in onCreate after Places.initialize. loadPredictionResult and
     * updateAutoCompletePrediction both use it, so neither may run before onCreate.
     */
    private lateinit var placesClient: PlacesClient
    var predictionAdapter: PredictionResultAdapter? = null
    /**
     * Set to this activity in onCreate and passed to PredictionResultAdapter. Selections then come
     * back through updateAutoCompletePrediction.
     */
    var inter: MapInterFace? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Assigned only when no cached location exists. Because it is lateinit, onDestroy and
     * setUpLocationListener check isInitialized before removing it.
     */
    internal lateinit var locationCallback: LocationCallback
    /**
     * Decimal strings of the latest device location from setUpLocationListener. Map taps and
     * search results do not update them.
     */
    var latitude: String? = null
    var longitude: String? = null
    /**
     * Only onLocationChanged sets this, so that it can remove its previous marker before adding a
     * new one.
     */
    internal var mCurrLocationMarker: Marker? = null
    var addressLineOneEdit: EditText? = null
    var cityEdit: EditText? = null
    var stateEdit: EditText? = null
    var countryEdit: EditText? = null
    var pincodeEdit: EditText? = null
    var location: Boolean? = false
    var address_string: String? = null
    /**
     * Main-thread handler used only to debounce prediction lookups.
     * removeCallbacksAndMessages(null) cancels any pending lookup.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null
    /**
     * Null until onMapReady runs. Every map call goes through ?. or a null check, so location and
     * geocode callbacks that arrive earlier skip drawing but still geocode.
     */
    internal var map: GoogleMap? = null
    internal lateinit var mLastLocation: Location
    internal var locationRequest: LocationRequest? = null
    var fullLocation: TextView? = null
    /**
     * Built on the geocoder thread from the split address line, locality, state, country and zip.
     */
    var fullLocationAddress:String?=null
    /**
     * Incremented by each getAddressFromLocation call, and a result is applied only if its
     * captured id still equals this value. Example: tapping point A takes id 1 and tapping B takes
     * id 2; if A's geocode finishes after that, 1 != 2 and A's result is dropped.
     */
    private var geocodeRequestId = 0
    /**
     * Order matters here: the edits are found before they are filled, and Places is initialized
     * before the client is created. The adapter is created last, so the text watcher's !! on
     * predictionAdapter depends on no text change arriving before onCreate ends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        fullLocation = findViewById(com.cynenex.R.id.map_location_text)
        addressLineOneEdit = findViewById(R.id.addressLineOneEdit)
        cityEdit = findViewById(R.id.cityEdit)
        stateEdit = findViewById(R.id.stateEdit)
        countryEdit = findViewById(R.id.countryEdit)
        pincodeEdit = findViewById(R.id.pincodeEdit)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)


        // Fills the form from the fragment's static fields, which hold either earlier values or
        // the last geocoded result.
        addressLineOneEdit?.setText(MyRifMyInformationFragment.map_line_one)
        val addressTwo = findViewById<EditText>(R.id.address_line_two_edit_Text)
        addressTwo.setText(MyRifMyInformationFragment.map_line_two)
        cityEdit?.setText(MyRifMyInformationFragment.map_city)
        stateEdit?.setText(MyRifMyInformationFragment.map_state)
        countryEdit?.setText(MyRifMyInformationFragment.map_country)
        pincodeEdit?.setText(MyRifMyInformationFragment.map_zip)
        // Joins line one, line two, city, country and zip with single spaces for the summary text
        // shown above the map.
        val full_address_string = MyRifMyInformationFragment.map_line_one +" "+
                MyRifMyInformationFragment.map_line_two+" "+
                MyRifMyInformationFragment.map_city+" "+
                MyRifMyInformationFragment.map_country+" "+
                MyRifMyInformationFragment.map_zip

        findViewById<TextView>(R.id.map_location_text)?.let {
            it.text = full_address_string
        }

        inter = this;

        // Places must be initialized before createClient is called.
        Places.initialize(application, application.getString(R.string.MAP_KEY))
        placesClient = Places.createClient(application)



        val predictionResultView = findViewById<RecyclerView>(R.id.predictionResultView)
        predictionResultView.layoutManager = LinearLayoutManager(applicationContext)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // Map setup continues asynchronously in onMapReady.
        mapFragment.getMapAsync(this)

        val backBtn = findViewById<ImageView>(R.id.backBtn)
        // Only the two address lines are copied here. The city, state, country and zip fields
        // already hold either their filled-in values or whatever getAddressFromLocation last
        // wrote, since it updates them directly.
        backBtn.setOnClickListener {
            val addressLineOne = addressLineOneEdit?.text
            MyRifMyInformationFragment.map_line_one = addressLineOne.toString()

            val addressLineTwo = findViewById<EditText>(R.id.address_line_two_edit_Text)?.text
            MyRifMyInformationFragment.map_line_two = addressLineTwo.toString()
            this@RifMyInformationMapActivity.finish()
        }

        val confirmAddress = findViewById<TextView>(R.id.confirmAddress)
        // Like the back button, lines one and two are copied into the fragment's static fields
        // before finishing; confirm also copies the city, state, country and zip edits.
        confirmAddress.setOnClickListener {
            val addressLineOne = addressLineOneEdit?.text
            MyRifMyInformationFragment.map_line_one = addressLineOne.toString()

            val addressLineTwo = findViewById<EditText>(R.id.address_line_two_edit_Text)?.text
            MyRifMyInformationFragment.map_line_two = addressLineTwo.toString()
            MyRifMyInformationFragment.map_city = cityEdit?.text.toString()
            MyRifMyInformationFragment.map_state = stateEdit?.text.toString()
            MyRifMyInformationFragment.map_country = countryEdit?.text.toString()
            MyRifMyInformationFragment.map_zip = pincodeEdit?.text.toString()
            this@RifMyInformationMapActivity.finish()
        }

        val liveLocationBtn = findViewById<ImageButton>(R.id.liveLoca)
        // Starts the permission, GPS and location flow on demand, the same flow onMapReady starts
        // when no coordinates are saved.
        liveLocationBtn.setOnClickListener {
            locationInformation()
        }

        val new_map_editText = findViewById<EditText>(R.id.editTextTextPersonName3)
        new_map_editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Queries need at least three characters. Shorter text hides the clear icon, cancels
            // any pending lookup and empties the list.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 2) {
                    findViewById<ImageView>(R.id.close_img_map).visibility = View.VISIBLE
                    // Debounce the prediction lookup while the user is typing
                    handler.removeCallbacksAndMessages(null)
                    // Only the last keystroke's runnable survives, so a lookup runs 300 ms after
                    // typing pauses. Typing five characters quickly yields one request for the
                    // full text instead of three.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            loadPredictionResult(s.toString())
                        }
                    }, 300)
                } else {
                    findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
                    handler.removeCallbacksAndMessages(null)
                    predictionAdapter!!.clearAllPrediction()
                }
            }
        })

        // Clearing the text also triggers afterTextChanged with length 0, which cancels any
        // pending lookup and clears the predictions a second time.
        findViewById<ImageView>(R.id.close_img_map).setOnClickListener {
            findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
            predictionAdapter!!.clearAllPrediction()
            hideKeyboard(this@RifMyInformationMapActivity);

            var new_map_editText =        findViewById<EditText>(R.id.editTextTextPersonName3)
            new_map_editText.text.clear()
        }
        // Must be assigned before the watcher or the close button reach the adapter through !!.
        predictionAdapter = PredictionResultAdapter(inter!!)
        predictionResultView.adapter = predictionAdapter
    }

    /**
     * Installed each time predictions load. A touch on the list hides the keyboard, and returning
     * false lets the RecyclerView still handle the touch for scrolling and taps. Setting it again
     * replaces the earlier listener.
     */
    private fun hideKeyboardOnScroll() {
        val predictionResultView = findViewById<RecyclerView>(R.id.predictionResultView)
        predictionResultView.setOnTouchListener { v, event ->
            val inputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            false
        }
    }

    /**
     * Each call starts a new session token. Results are limited to the country code us and to
     * address types. On success the adapter's list is replaced with the predictions; on failure
     * only an ApiException's status code is logged, and other exceptions are ignored.
     */
    internal fun loadPredictionResult(query: String) {
        //         Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest,
        //         and once again when the user makes a selection (for example when calling fetchPlace()).
        val token = AutocompleteSessionToken.newInstance()

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request = FindAutocompletePredictionsRequest.builder()

            .setCountry("us")
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(query)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                for (prediction in response.autocompletePredictions) {
                    Log.i("TAG", prediction.placeId)
                    Log.i("TAG", prediction.getPrimaryText(null).toString())
                }
                hideKeyboardOnScroll()
                predictionAdapter?.let {
                    it.setPredictions(response.autocompletePredictions)
                }
            }.addOnFailureListener { exception: Exception? ->
                if (exception is ApiException) {
                    val e = exception
                    Log.e("TAG", "Place not found: " + e.statusCode)
                }
            }
    }

    /**
     * Reached through MapInterFace when a prediction is chosen. The UI is reset first, then the
     * place's coordinates are fetched and reverse-geocoded, so the form is filled from the
     * Geocoder result and not from the prediction text. The AddressInfo serves only to carry the
     * coordinates, and its !! requires the fetched place to have them, which
     * createFetchPlaceRequest asks for.
     */
    override fun updateAutoCompletePrediction(
        autocompletePrediction: AutocompletePrediction
    ) {
        findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
        predictionAdapter!!.clearAllPrediction()
        hideKeyboard(this@RifMyInformationMapActivity);
        val placeId: String = autocompletePrediction.placeId
        placesClient.fetchPlace(createFetchPlaceRequest(placeId))
            .addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse> {
                override fun onSuccess(response: FetchPlaceResponse) {
                    val place: Place = response.getPlace()
                    val address_ = autocompletePrediction.getPrimaryText(null).toString()
                    val fullAddress_ = autocompletePrediction.getFullText(null).toString()
                    val addressInfo = AddressInfo(
                        address_,
                        fullAddress_,
                        place.latLng
                    )
                    getAddressFromLocation(
                        addressInfo.latLong!!.latitude,
                        addressInfo.latLong!!.longitude,
                        this@RifMyInformationMapActivity
                    )
                }
            })
            .addOnFailureListener(OnFailureListener { exception ->
                Log.v("TESt", "fetchPlace FAİL: " + exception.message)
                // A failed fetch leaves the form unchanged and only shows a toast.
                Toast.makeText(this@RifMyInformationMapActivity, "Could not load the selected place. Please try again.", Toast.LENGTH_LONG).show()
            })
    }

    /**
     * Asks only for the address and coordinates of the place.
     */
    private fun createFetchPlaceRequest(placeId: String): FetchPlaceRequest {
        val placeFields = arrayListOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
        return FetchPlaceRequest.newInstance(placeId, placeFields)
    }

    /**
     * Also called from the close button and when a prediction is selected.
     */
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Needs both fine and coarse permission before doing anything. If either is missing, it
     * requests both with LOCATION_PERMISSION_REQUEST_CODE and returns, and
     * onRequestPermissionsResult calls this method again once all are granted. With permission, it
     * proceeds only if the GPS provider is on; a device with only network location enabled gets
     * the settings dialog.
     */
    private fun locationInformation() {

        // with permission handling

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {

            val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (gps_enabled) {
                setUpLocationListener()
            } else {
                showGPSDisabledAlertToUser()
            }


        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Check if the permission is granted or not
        when (requestCode) {

            200 -> if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show()
                ActivityCompat
                    .requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), LOCATION_PERMISSION_REQUEST_CODE
                    )

            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                ActivityCompat
                    .requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), LOCATION_PERMISSION_REQUEST_CODE
                    )

            } else {
                locationInformation()
            }


            // Calls locationInformation again only when every requested permission was granted. An
            // empty result, as from a cancelled request, or any denial does nothing more.
            LOCATION_PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                locationInformation()
            }

            else -> {
            }
        }
    }


    /**
     * Yes dismisses the shared dialog and opens the system location settings; No only dismisses
     * it. Both buttons rely on CustomAlertUtils.mdialog holding the dialog just shown.
     */
    private fun showGPSDisabledAlertToUser() {

        // custom dialog

        CustomAlertUtils.showCustomDialog(
            this,
            R.drawable.tick,
            this.getString(R.string.app_name),
            "GPS is disabled in your device. Would you like to enable it?",
            this.getString(R.string.yes),
            this.getString(R.string.no),
            false,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CustomAlertUtils.mdialog!!.dismiss()

                    val callGPSSettingIntent = Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                    startActivity(callGPSSettingIntent)

                }
            },
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CustomAlertUtils.mdialog!!.dismiss()
                }
            })

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The isInitialized check avoids reading the lateinit callback when updates were never
     * requested, which would throw.
     */
    override fun onDestroy() {
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        super.onDestroy()
    }


    /**
     * Returns early with a permission request only when both permissions are missing, so
     * coarse-only access proceeds. A cached last location is used at once. Otherwise high-accuracy
     * updates are requested, and the callback unregisters itself after the first non-null fix.
     */
    private fun setUpLocationListener() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("", "")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )

            return
        }
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()

                    // Draws a blue default marker, but getAddressFromLocation clears the map right
                    // after, so its vector marker is the one left on screen.
                    map?.let {
                        val options = MarkerOptions()
                        val latLng = LatLng(location.latitude, location.longitude)
                        options.position(latLng)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                        it.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                        it.clear()
                        it.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                        it.addMarker(options)
                    }

                    Log.e(
                        "====",
                        "Latitude and Longitude is :$latitude $longitude"
                    )

                    getAddressFromLocation(
                        location.latitude,
                        location.longitude, this
                    )

                } else {
                    // No cached location: request fresh updates until one arrives
                    locationRequest = LocationRequest.create()
                    locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    // The interval is in milliseconds, so 20000 asks for a fix about every 20
                    // seconds until one arrives.
                    locationRequest?.interval = 20000
                    // Unregisters any earlier callback before replacing it, since this is the only
                    // place the callback is assigned. Repeated button presses therefore leave at
                    // most one callback active.
                    if (::locationCallback.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
                    locationCallback = object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            // If one batch holds several locations, each is geocoded, and the
                            // request counter lets only the last one update the form.
                            for (location in locationResult.locations) {
                                if (location != null) {
                                    latitude = location.latitude.toString()
                                    longitude = location.longitude.toString()

                                    map?.let {
                                        val options = MarkerOptions()
                                        val latLng =
                                            LatLng(location.latitude, location.longitude)
                                        options.position(latLng)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                        it.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                        it.clear()
                                        it.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                                        it.addMarker(options)
                                    }

                                    Log.e(
                                        "====",
                                        "Latitude and Longitude is :$latitude $longitude"
                                    )
                                    getAddressFromLocation(
                                        location.latitude,
                                        location.longitude, this@RifMyInformationMapActivity
                                    )
                                    // Stops updates after the first usable location.
                                    fusedLocationClient.removeLocationUpdates(locationCallback)

                                }
                            }
                        }
                    }

                    // A null looper delivers updates on the calling thread's looper, here the main
                    // thread of the success listener.
                    fusedLocationClient
                        .requestLocationUpdates(locationRequest, locationCallback, null)
                }


            }

    }


    /**
     * Markers take a BitmapDescriptor, so the vector drawable is drawn at its intrinsic size into
     * an ARGB_8888 bitmap. The resource must exist and have a positive intrinsic width and height
     * for getDrawable's !! and createBitmap to succeed.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(
            context, vectorResId
        )

        // below line is use to set bounds to our vector drawable.
        vectorDrawable!!.setBounds(
            0, 0, vectorDrawable.intrinsicWidth,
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
     * Redraws the map with a single vector marker at the point and centers it at zoom 16. It then
     * reverse-geocodes on a new thread because Geocoder.getFromLocation blocks. The result is
     * applied on the UI thread only if this call is still the latest one according to
     * geocodeRequestId. An empty result changes nothing and shows no message; an IOException shows
     * a toast, again only for the latest call.
     */
    fun getAddressFromLocation(
        latitude: Double,
        longitude: Double,
        context: Context
    ) {
        var latLng = LatLng(latitude, longitude)
        // Clearing first keeps at most one marker on screen, which also removes any marker a
        // caller has just added.
        map?.clear()
        map?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        map?.addMarker(
            MarkerOptions()
                .icon(BitmapFromVector(applicationContext, R.drawable.location_rio))
                .position(latLng)
        )
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        // Captured by both the thread and the UI runnable so that stale results can be recognized.
        val requestId = ++geocodeRequestId
        val thread = object : Thread() {
            override fun run() {
                val geocoder = Geocoder(context, Locale.getDefault())
                try {
                    val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                    if (addressList != null && addressList.size > 0) {
                        val address = addressList[0]
                        address_string =address.getAddressLine(0).toString() + ", " + address.getLocality()
                        // Splits the first address line on commas. For a line of the form "A, B,
                        // C", addressLineOne is "A" and address_line_two is " B" with its leading
                        // space; a line with no comma gives an empty line two.
                        val addressFullLine = address.getAddressLine(
                            0
                        ).split(",")
                        Log.e("======","Address is :"+address_string)
                        val country = address.countryName
                       //This is second line address for the text view.
                        val address_line_two = addressFullLine.getOrElse(1) { "" }
                        val locationAddress = address.getAddressLine(0)
                        val locality = address.locality
                        val zipCode = address.postalCode
                        val state = address.adminArea
                        val addressLineOne = addressFullLine[0]

                        //SUB ADMIN AREA
                        val localitySub = address.getSubAdminArea()

                        // Example: parts A and B with city C, state S, country N and zip Z give "A
                        // B, C,S, N, Z".
                        fullLocationAddress =   addressFullLine[0]+
                                                " "+
                                                address_line_two+
                                                ", "+locality+","+state+", "+ country+", "+zipCode


                        this@RifMyInformationMapActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // Drops the result if another geocode has started since then, so
                                // the fields and form wait for the newer one.
                                if (requestId != geocodeRequestId) return
                                fullLocation?.text = locationAddress

                                addressLineOneEdit?.setText(addressLineOne)
                                cityEdit?.setText(locality)
                                stateEdit?.setText(state)
                                countryEdit?.setText(country)
                                pincodeEdit?.setText(zipCode)
                                // Line two is looked up again because it has no field of its own.
                                findViewById<EditText>(R.id.address_line_two_edit_Text).setText(address_line_two)

                                // Null parts become empty strings in the static fields, while the
                                // edits receive them unchanged.
                                MyRifMyInformationFragment.map_address = locationAddress ?: ""



                                MyRifMyInformationFragment.map_state = state ?: ""
                                MyRifMyInformationFragment.map_line_one = addressLineOne
                                MyRifMyInformationFragment.map_line_two = address_line_two
                                MyRifMyInformationFragment.map_city = locality ?:""
                                MyRifMyInformationFragment.map_country = country ?: ""
                                MyRifMyInformationFragment.map_zip = zipCode ?: ""
                                // Stored as latitude and longitude joined by a slash: 40.5 and
                                // -73.25 give "40.5/-73.25". The raw doubles are kept too, and
                                // onMapReady reads them to restore the map.
                                MyRifMyInformationFragment.map_locCoord = latitude.toString()+"/"+longitude.toString()

                                MyRifMyInformationFragment.map_longitude = longitude
                                MyRifMyInformationFragment.map_latitude = latitude

                                MyRifMyInformationFragment.map_county_str = localitySub ?: ""
                            }
                        })


                    }
                } catch (e: IOException) {
                    Log.e("", "Impossible to connect to Geocoder", e)
                    runOnUiThread {
                        if (requestId == geocodeRequestId) {
                            Toast.makeText(this@RifMyInformationMapActivity, "Unable to get the address for this location. Please try again.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        thread.start()
        return
    }

    /**
     * Starts at fixed coordinates with zoom controls on, and map taps geocode the tapped point. If
     * a longitude was saved earlier, that point is marked and centered; this depends on
     * map_latitude being set too, and getAddressFromLocation always sets both together. Otherwise
     * the device location flow starts, which may ask for permissions.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        map?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(49.3800, -66.9400)))
        map?.uiSettings?.isZoomControlsEnabled = true
        googleMap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            // getAddressFromLocation then clears the map and adds its own marker, so this titled
            // marker is replaced, and it also sets its own zoom of 16.
            override fun onMapClick(point: LatLng) {
                val mo = MarkerOptions()
                mo.position(point)
                mo.title(point.latitude.toString() + " : " + point.longitude)
                map?.moveCamera(CameraUpdateFactory.newLatLng(point))
                map?.clear()
                val cameraPosition = CameraPosition.Builder()
                    .target(point)
                    .zoom(17f).build()
                map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                map?.addMarker(mo)

                getAddressFromLocation(
                    point.latitude,
                    point.longitude, this@RifMyInformationMapActivity
                )
            }
        })

        if (MyRifMyInformationFragment.map_longitude != null) {
            val mo = MarkerOptions()
            val lat = MyRifMyInformationFragment.map_latitude!!
            val longi = MyRifMyInformationFragment.map_longitude!!
            var latLng = LatLng(lat, longi)
            googleMap.addMarker(MarkerOptions().position(latLng))
            map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }else{
            locationInformation()
        }
    }

    /**
     * Keeps a single current-location marker by removing the previous one; the marker is null
     * while the map is not ready. The geocode call clears the map, so the vector marker from
     * getAddressFromLocation replaces this one, and the zoom to 11 is requested afterwards.
     */
    override fun onLocationChanged(location: Location) {

        mLastLocation = location

        //Display current location

        // this code removes the previous pointer from the map. Will show only the current location pointer
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker!!.remove()
        }

        //Place current location marker
        val latLng = LatLng(location.latitude, location.longitude)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title("Current Location")
        markerOptions.icon(
            BitmapDescriptorFactory
                .fromBitmap(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.drawable.ic_gps_icon
                    )
                )
        )
        mCurrLocationMarker = if (map != null) {
            map!!.addMarker(markerOptions)
        } else {
            null
        }

        //move map camera
        if (map != null) {
            map!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }

        getAddressFromLocation(
            latLng.latitude,
            latLng.longitude, this@RifMyInformationMapActivity
        )

        if (map != null) {
            map!!.animateCamera(CameraUpdateFactory.zoomTo(11f))
        }
    }


    companion object {
        /**
         * Passed with every location permission request and matched in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }


}
