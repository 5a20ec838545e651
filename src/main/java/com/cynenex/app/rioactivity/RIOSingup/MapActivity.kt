/*
 * Lets the user pick a postal address on a map, either by tapping the map, by choosing a typed
 * autocomplete suggestion, or by taking the device's current location. Each of the three paths
 * ends in getAddressFromLocation, which pins the point, reverse-geocodes it on a background thread
 * and then, on the main thread, fills the edit fields. It also writes the same values into the
 * companion fields of RioNextLevelSingup and into the matching fields of MyRioBasicProfile and
 * BillingInformation, where other screens read them. The map exists only after onMapReady runs, so
 * map work before that is skipped through null checks, and geocodeRequestId makes sure only the
 * newest lookup writes the fields.
 */
package com.cynenex.app.rioactivity.RIOSingup

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.map.MapInterFace
import com.cynenex.app.map.PredictionResultAdapter
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_address
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_city
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_country
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_county_str
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_latitude
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_line_one
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_line_two
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_locCoord
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_longitude
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_state
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup.Companion.map_zip
import com.cynenex.app.rioactivity.RioSetting.billing.BillingInformation
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioBasicProfile
import com.cynenex.app.utils.CustomAlertUtils

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_map.*

import java.io.IOException
import java.util.Locale

/**
 * Google Maps calls onMapReady once the fragment's map is ready. The prediction adapter is handed
 * this activity as its MapInterFace, and this class implements that interface's
 * updateAutoCompletePrediction, so choosing a suggestion comes back here.
 */
class MapActivity : BaseActivity(), OnMapReadyCallback, LocationListener, MapInterFace {
    /**
     * Null until onMapReady; code that can run earlier reaches the map through ?. or a null check.
     */
    private var map: GoogleMap? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Kept so it can be unregistered before a replacement is created and again in onDestroy.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Assigned only in onLocationChanged, so reading it before that throws.
     */
    internal lateinit var mLastLocation: Location
    /**
     * Holds the marker from the last onLocationChanged so the next call can remove it.
     */
    internal var mCurrLocationMarker: Marker? = null
    var addressLineOneEdit: EditText? = null
    var cityEdit: EditText? = null
    var stateEdit: EditText? = null
    var countryEdit: EditText? = null
    var pincodeEdit: EditText? = null
    /**
     * Written from the geocoding thread as the first address line plus the locality.
     */
    var address_string: String? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set as decimal strings from device fixes only; map taps and autocomplete choices do not
     * change it.
     */
    var latitude: String? = null
    var longitude: String? = null
    /**
     * Built on the geocoding thread; any part the geocoder left null appears as the text null.
     */
    var fullLocationAddress: String? = null
    var fullLocation: TextView? = null
    val searchQuerySubject = PublishSubject.create<String>()
    /**
     * Created on the main thread, so delayed prediction lookups run there; it is used only to
     * debounce the search box.
     */
    private val handler: Handler = Handler()
    var location: Boolean? = false
    private var runnable: Runnable? = null
    /**
     * Raised by one per geocoding lookup and compared on the UI thread, so a slow result from an
     * older point is thrown away.
     */
    private var geocodeRequestId = 0
    private var searchQueryDisposable: Disposable? = null
    private lateinit var placesClient: PlacesClient
    var inter: MapInterFace? = null
    /**
     * Assigned at the end of onCreate, after the listeners that dereference it with !! are
     * attached but before any user input can reach them.
     */
    var predictionAdapter: PredictionResultAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        inter = this
        // Places must be initialized with the key from the string resource before createClient is
        // called on the next line.
        Places.initialize(application, application.getString(R.string.MAP_KEY))
        placesClient = Places.createClient(application)
        val recyclerView: RecyclerView = findViewById(R.id.predictionResultView)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        fullLocation = findViewById(com.cynenex.R.id.map_location_text)
        addressLineOneEdit = findViewById(R.id.addressLineOneEdit)
        cityEdit = findViewById(R.id.cityEdit)
        stateEdit = findViewById(R.id.stateEdit)
        countryEdit = findViewById(R.id.countryEdit)
        pincodeEdit = findViewById(R.id.pincodeEdit)

        val crossIcon: ImageView = findViewById(R.id.close_img_map)
        // The clear icon stays hidden until the search text is longer than two characters.
        crossIcon.visibility = View.GONE

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Prefills the form from the shared fields, so reopening the screen shows the address
        // chosen last time.
        addressLineOneEdit?.setText(map_line_one)
        address_line_two_edit_Text.setText(map_line_two)
        cityEdit?.setText(map_city)
        stateEdit?.setText(map_state)
        countryEdit?.setText(map_country)
        pincodeEdit?.setText(map_zip)
        val fullAddression1 = findViewById<TextView>(R.id.map_location_text)
        fullAddression1?.setText(
            map_line_one + " " + map_line_two + " " + map_city + " " + map_country + " " + map_zip
        )
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later with the map, which finishes the setup that depends on it.
        mapFragment.getMapAsync(this)
        // Back and confirm both copy the two editable lines into the shared fields before
        // finishing. Confirm also copies the city, state, country and zip edits, and copies all
        // six into MyRioBasicProfile's fields; after back, those keep the values written during
        // geocoding.
        backBtn.setOnClickListener {
            map_line_one = addressLineOneEdit?.text.toString()
            map_line_two = address_line_two_edit_Text?.text.toString()
            BillingInformation.map_line_one = addressLineOneEdit?.text.toString()
            BillingInformation.map_line_two = address_line_two_edit_Text?.text.toString()
            finish()
        }
        confirmAddress.setOnClickListener {
            map_line_one = addressLineOneEdit?.text.toString()
            map_line_two = address_line_two_edit_Text?.text.toString()
            BillingInformation.map_line_one = addressLineOneEdit?.text.toString()
            BillingInformation.map_line_two = address_line_two_edit_Text?.text.toString()
            map_city = cityEdit?.text.toString()
            map_state = stateEdit?.text.toString()
            map_country = countryEdit?.text.toString()
            map_zip = pincodeEdit?.text.toString()
            BillingInformation.map_city = cityEdit?.text.toString()
            BillingInformation.map_state = stateEdit?.text.toString()
            BillingInformation.map_country = countryEdit?.text.toString()
            BillingInformation.map_zip = pincodeEdit?.text.toString()
            MyRioBasicProfile.map_line_one = addressLineOneEdit?.text.toString()
            MyRioBasicProfile.map_line_two = address_line_two_edit_Text?.text.toString()
            MyRioBasicProfile.map_city = cityEdit?.text.toString()
            MyRioBasicProfile.map_state = stateEdit?.text.toString()
            MyRioBasicProfile.map_country = countryEdit?.text.toString()
            MyRioBasicProfile.map_zip = pincodeEdit?.text.toString()
            finish()
        }
        // Hides the keyboard when the screen opens.
        hideKeyboard(this)
        // The live-location button goes through the permission and GPS checks before any fix is
        // requested.
        liveLoca.setOnClickListener {
            locationInformation()
        }
        val editText = findViewById<EditText>(R.id.editTextTextPersonName3)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(changeText: Editable) {
                // Example: typing "Mai" then "Main" within 300 ms cancels the "Mai" lookup, so
                // only "Main" is queried. Text of two or fewer characters, such as "Ma", cancels
                // any pending lookup and empties the list instead.
                if (changeText.length > 2) {
                    val crossIcon: ImageView = findViewById(R.id.close_img_map)
                    crossIcon.visibility = View.VISIBLE
                    // Passing null removes every pending callback on this handler, and the handler
                    // holds nothing else, so only the last keystroke's lookup survives.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(Runnable {
                        loadPredictionResult(changeText.toString())
                    }, 300)
                } else {
                    val crossIcon: ImageView = findViewById(R.id.close_img_map)
                    crossIcon.visibility = View.GONE
                    handler.removeCallbacksAndMessages(null)
                    predictionAdapter!!.clearAllPrediction()

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Clearing the text here also fires afterTextChanged with empty text, which cancels any
        // pending lookup and clears the list once more.
        findViewById<ImageView>(R.id.close_img_map).setOnClickListener {
            val crossIcon: ImageView = findViewById(R.id.close_img_map)
            crossIcon.visibility = View.GONE
            predictionAdapter!!.clearAllPrediction()
            hideKeyboard(this)
            val editText = findViewById<EditText>(R.id.editTextTextPersonName3)
            editText.text.clear()
        }
        // The adapter receives this activity, so a tapped suggestion calls
        // updateAutoCompletePrediction here.
        predictionAdapter = PredictionResultAdapter(inter!!)
        findViewById<RecyclerView>(R.id.predictionResultView).adapter = predictionAdapter

    }

    /**
     * The listener returns false, so the touch is not consumed and the list still scrolls while
     * the keyboard closes. Each successful response installs it again, replacing the previous
     * listener.
     */
    private fun hideKeyboardOnScroll() {
        findViewById<RecyclerView>(R.id.predictionResultView).setOnTouchListener { v, event ->
            val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0)
            false
        }
    }

    /**
     * Asks the Places API for address-type predictions limited to the US for the query and hands
     * the list to the adapter, which replaces what it showed. On failure only ApiException status
     * codes are logged, and the list keeps its previous contents.
     */
    fun loadPredictionResult(query: String) { // API call integration
        // Each query gets its own new session token. createFetchPlaceRequest sets no token, so the
        // later place fetch is not tied to this session.
        var token = AutocompleteSessionToken.newInstance()
        var request = FindAutocompletePredictionsRequest.builder()
                .setCountry("us")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(query)
                .build()
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(OnSuccessListener { response ->
            for (prediction in response.autocompletePredictions) {
                Log.i("TAG", prediction.placeId)
                Log.i("TAG", prediction.getPrimaryText(null).toString())
            }
            hideKeyboardOnScroll()
            predictionAdapter?.setPredictions(response.autocompletePredictions)
        }).addOnFailureListener { exception: Exception? ->
            if (exception is ApiException) {
                Log.e("TAG", "Place not found: " + exception.statusCode)
            }
        }
    }

    /**
     * Clears the search UI, fetches the chosen place's address and coordinates, and passes only
     * the coordinates on. The form is then filled by reverse geocoding those coordinates, not from
     * the prediction text or the fetched address.
     */
    override fun updateAutoCompletePrediction(autocompletePrediction: AutocompletePrediction) {
        val crossIcon: ImageView = findViewById(R.id.close_img_map)
        crossIcon.visibility = View.GONE
        predictionAdapter!!.clearAllPrediction()
        hideKeyboard(this)
        val placeId = autocompletePrediction.placeId
        placesClient.fetchPlace(createFetchPlaceRequest(placeId))
                .addOnSuccessListener {
                    val completeAddress = AddressInfo(autocompletePrediction.getPrimaryText(null).toString(),
                            autocompletePrediction.getFullText(null).toString(), it.place.latLng)
                    getAddressFromLocation(completeAddress.latLong!!.latitude, completeAddress.latLong.longitude, this)

                }
                .addOnFailureListener { exception ->
                    Log.v("TESt", "fetchPlace FAİL: ${exception.message}")
                    // On failure the map and fields keep their previous values, and the user is
                    // asked to try again.
                    Toast.makeText(this, "Could not load the selected place. Please try again.", Toast.LENGTH_LONG).show()
                }
    }

    /**
     * Only the address and lat/lng fields are requested, so the returned Place has only those two
     * filled.
     */
    private fun createFetchPlaceRequest(placeId: String): FetchPlaceRequest {
        return FetchPlaceRequest.newInstance(
                placeId,
                arrayListOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
        )
    }

    /**
     * Closes the soft keyboard for the given activity; the caller passes the activity to use.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * onRequestPermissionsResult matches on this code to know the result belongs to the
         * location request.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    /**
     * Has three outcomes. With both permissions granted it either starts locating or, when GPS is
     * off, offers to open the GPS settings. While firstTimePermission is true it asks for the
     * permissions. After one denial it opens this app's system settings page so the user can grant
     * them there.
     */
    private fun locationInformation() {
        val finePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val state = finePermission
        val coarsePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val state11 = coarsePermission
        // 0 is PackageManager.PERMISSION_GRANTED; both fine and coarse must be granted to take
        // this branch.
        if (state == 0 && state11 == 0) {
            val location = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (location.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                setUpLocationListener()
            } else {
                showGPSDisabledAlertToUser()
            }
        } else if (firstTimePermission) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, 123)
        }
    }

    /**
     * Turns false after the first denied result and is never set back in this class, so later taps
     * open the settings page.
     */
    var firstTimePermission = true
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // The result arrays are empty when the permission request was interrupted, so there is
            // nothing to act on.
            if (grantResults.isEmpty()) return
            // Only grantResults[0], the fine-location entry, decides between denial and starting
            // the location lookup.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //Denied the permission
                firstTimePermission = false
            } else {
                setUpLocationListener()
            }
        }
    }

    private fun showGPSDisabledAlertToUser() {
        // Yes dismisses the shared dialog held by CustomAlertUtils and opens the system location
        // settings; No only dismisses it.
        CustomAlertUtils.showCustomDialog(this,
            R.drawable.tick,
            getString(R.string.app_name),
            "GPS is disabled in your device. Would you like to enable it?",
            getString(R.string.yes),
            getString(R.string.no),
            false,
            View.OnClickListener {
                CustomAlertUtils.mdialog!!.dismiss()
                val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            },
            View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Unregisters any live-update callback so no fix arrives after the activity is gone.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        super.onDestroy()
    }

    /**
     * The lint warning is suppressed because the method checks the permissions itself before using
     * the location client.
     */
    @SuppressLint("MissingPermission")
    private fun setUpLocationListener() {
        // Requests permissions only when neither is granted; either one alone is enough to go on
        // to the location client.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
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
            // lastLocation yields null when no recent fix is cached; that case falls through to
            // requesting fresh updates.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()
                    // getAddressFromLocation below clears the map and draws its own pin at the
                    // same point, so that pin is the one left showing.
                    if (map != null) {
                        val markerOptions = MarkerOptions()
                        val loc = LatLng(location.latitude, location.longitude)
                        markerOptions
                            .position(loc)
                            .icon(
                                BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)
                            )
                        map!!.moveCamera(CameraUpdateFactory.newLatLng(loc))
                        map!!.clear()
                        map!!.animateCamera(CameraUpdateFactory.newLatLng(loc))
                        map!!.addMarker(markerOptions)
                    }

                    getAddressFromLocation(location.latitude, location.longitude, this)
                } else {
                    // High-accuracy updates every 20000 ms (20 s); the callback unregisters itself
                    // after the first fix, so this acts as a one-time lookup.
                    locationRequest = LocationRequest.create()
                    locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    locationRequest?.interval = 20000
                    // Drops any earlier callback first so repeated taps do not leave several
                    // update streams running.
                    locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
                    locationCallback = object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            for (location in locationResult.locations) {
                                if (location != null) {
                                    latitude = location.latitude.toString()
                                    longitude = location.longitude.toString()

                                    if (map != null) {
                                        val markerOptions = MarkerOptions()
                                        val loc = LatLng(location.latitude, location.longitude)

                                        markerOptions
                                            .position(loc)
                                            .icon(
                                                BitmapDescriptorFactory
                                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)
                                            )
                                        map!!.moveCamera(CameraUpdateFactory.newLatLng(loc))
                                        map!!.clear()
                                        map!!.animateCamera(CameraUpdateFactory.newLatLng(loc))
                                        map!!.addMarker(markerOptions)
                                    }
                                    Log.e(
                                        "====",
                                        "Latitude and Longitude is :" + latitude + " " + longitude
                                    )
                                    getAddressFromLocation(
                                        location.latitude,
                                        location.longitude,
                                        this@MapActivity
                                    )
                                    // Stops updates after a non-null fix. Any further locations in
                                    // the same batch are still handled, and the lookup started
                                    // last wins the requestId check.
                                    fusedLocationClient.removeLocationUpdates(locationCallback)
                                }
                            }
                        }
                    }
                    // A null looper delivers callbacks on the calling thread's looper; this runs
                    // inside a Task success listener, which by default runs on the main thread.
                    fusedLocationClient
                        .requestLocationUpdates(locationRequest, locationCallback, null)
                }
            }
        }
    }

    /**
     * Moves the map and pin first, on the calling thread, then hands the reverse-geocoding lookup
     * to a new thread. The geocoder's first result fills the form and the shared fields of
     * RioNextLevelSingup, MyRioBasicProfile and BillingInformation.
     */
    fun getAddressFromLocation(latitude: Double, longitude: Double, context: Context) {
        val marker = LatLng(latitude, longitude)
        map?.clear()
        map?.animateCamera(CameraUpdateFactory.newLatLng(marker))
        if (map != null) {
            val markerOptions = MarkerOptions()
            map!!.addMarker(
                    markerOptions
                            .icon(BitmapFromVector(applicationContext, R.drawable.location_rio))
                            .position(marker)
            )
        }
        // Leaves the camera centred on the point at zoom 16.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 16f))
        // A new thread is started for every lookup. Results arrive in completion order, and only
        // the most recently started lookup sets the fields.
        val requestId = ++geocodeRequestId
        val thread = object : Thread() {
            override fun run() {
                // getFromLocation blocks while it waits for the geocoder, which is why this runs
                // off the main thread; it asks for at most one result.
                val geocoder = Geocoder(context, Locale.getDefault())
                try {
                    val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                    if (addressList != null && addressList.size > 0) {
                        val address = addressList[0]
                        this@MapActivity.address_string =
                            address.getAddressLine(0).toString() + ", " + address.locality

                        Log.e(
                            "======",
                            "Address is :" + this@MapActivity.address_string
                        )
                        val addresstStr = address.getAddressLine(0)
                        // Example: "123 Main St, Springfield, IL 62701, USA" gives line one "123
                        // Main St" and line two " Springfield", keeping the leading space because
                        // split does not trim. With no comma, line two is "".
                        val splitString = addresstStr.split(",")
                        val mCountry_str = address.countryName
                        val mAddress_str = addresstStr
                        val mCity_str = address.locality
                        val mZip_str = address.postalCode
                        val mState_str = address.adminArea
                        val mLine_one_str = splitString[0]
                        val mLine_two_str = splitString.getOrElse(1) { "" }

                        // The county comes from subAdminArea and is stored separately from the
                        // address lines.
                        val mCountyName_str = address.subAdminArea
                        fullLocationAddress =
                            mLine_one_str + " " + mLine_two_str + ", " + mCity_str + "," + mState_str + ", " + mCountry_str + ", " + mZip_str;
                        // Views and shared fields are touched only on the main thread, and only
                        // for the newest lookup.
                        runOnUiThread {
                            if (requestId != geocodeRequestId) return@runOnUiThread
                            // The summary text shows the geocoder's full first address line
                            // unchanged, not the split parts.
                            fullLocation?.text = mAddress_str
                            addressLineOneEdit?.setText(mLine_one_str)
                            address_line_two_edit_Text?.setText(mLine_one_str)
                            cityEdit?.setText(mCity_str)
                            stateEdit?.setText(mState_str)
                            countryEdit?.setText(mCountry_str)
                            pincodeEdit?.setText(mZip_str)
                            // The second-line edit ends up holding the text after the first comma.
                            address_line_two_edit_Text.setText(mLine_two_str)

                            // Null geocoder parts become "" in the shared fields. Coordinates are
                            // kept as numbers and also joined as "lat/long", for example
                            // 40.1/-74.2.
                            map_address = mAddress_str ?: ""
                            map_state = mState_str ?: ""
                            map_line_one = mLine_one_str ?: ""
                            map_line_two = mLine_two_str ?: ""
                            map_city = mCity_str ?: ""
                            map_country = mCountry_str ?: ""
                            map_zip = mZip_str ?: ""
                            map_locCoord = "$latitude/$longitude"
                            map_longitude = longitude
                            map_latitude = latitude
                            map_county_str = mCountyName_str ?: ""


                            // The same values are copied into the profile and billing fields. The
                            // billing county goes to map_county, not map_county_str.
                            MyRioBasicProfile.map_address = mAddress_str ?: ""
                            MyRioBasicProfile.map_state = mState_str ?: ""
                            MyRioBasicProfile.map_line_one = mLine_one_str ?: ""
                            MyRioBasicProfile.map_line_two = mLine_two_str ?: ""
                            MyRioBasicProfile.map_city = mCity_str ?: ""
                            MyRioBasicProfile.map_country = mCountry_str ?: ""
                            MyRioBasicProfile.map_zip = mZip_str ?: ""
                            MyRioBasicProfile.map_locCoord = "$latitude/$longitude"
                            MyRioBasicProfile.map_longitude = longitude
                            MyRioBasicProfile.map_latitude = latitude
                            MyRioBasicProfile.map_county_str = mCountyName_str ?: ""
                            BillingInformation.map_address = mAddress_str ?: ""
                            BillingInformation.map_state = mState_str ?: ""
                            BillingInformation.map_line_one = mLine_one_str ?: ""
                            BillingInformation.map_line_two = mLine_two_str ?: ""
                            BillingInformation.map_city = mCity_str ?: ""
                            BillingInformation.map_country = mCountry_str ?: ""
                            BillingInformation.map_zip = mZip_str ?: ""
                            BillingInformation.map_locCoord = "$latitude/$longitude"
                            BillingInformation.map_longitude = longitude
                            BillingInformation.map_latitude = latitude
                            BillingInformation.map_county = mCountyName_str ?: ""
                        }
                    }
                } catch (e: IOException) {
                    // Network or geocoder failures leave the form unchanged and show a message
                    // only if this is still the newest lookup.
                    Log.e("", "Impossible to connect to Geocoder", e)
                    runOnUiThread {
                        if (requestId == geocodeRequestId) {
                            Toast.makeText(this@MapActivity, "Unable to get the address for this location. Please try again.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        thread.start()
    }


    /**
     * Stores the map, turns on zoom controls and installs the tap handler. It then either shows
     * the stored coordinate or starts the device location flow.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The camera starts at a fixed point until a stored, tapped or device location replaces
        // it.
        map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(49.38, -66.94)))
        map!!.uiSettings.isZoomControlsEnabled = true
        // A tap pins the point and animates to zoom 17. It then geocodes the point, which replaces
        // the pin and the form values.
        googleMap.setOnMapClickListener(OnMapClickListener { point ->
            map?.clear()
            val markerOptions = MarkerOptions()
            // Setting the position for the marker
            markerOptions.position(point)
            map?.moveCamera(CameraUpdateFactory.newLatLng(point))
            val cameraPosition = CameraPosition.Builder()
                .target(point)
                .zoom(17f) // Sets the zoom
                .build() // Creates a CameraPosition from the builder
            map!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            map?.addMarker(markerOptions)

            // Look up the address of the tapped point
            getAddressFromLocation(
                point.latitude,
                point.longitude,
                this@MapActivity
            )
        })

        // A stored longitude means a previous lookup ran, and that lookup sets the latitude at the
        // same time, so map_latitude!! is expected to be non-null. The stored point is only
        // pinned, not geocoded again, because onCreate already prefilled the form.
        if (map_longitude != null) {
            val markerOptions = MarkerOptions()
            val loc = LatLng(map_latitude!!, map_longitude!!)
            markerOptions
                .position(loc)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
            map?.moveCamera(CameraUpdateFactory.newLatLng(loc))
            map?.clear()
            map?.animateCamera(CameraUpdateFactory.newLatLng(loc))
            map?.addMarker(markerOptions)
        } else {
            // With no stored coordinate, the screen tries the device's location at once.
            locationInformation()
        }
    }

    /**
     * Replaces the titled current-location marker, centres on the fix and geocodes it. The zoom-11
     * animation is started after getAddressFromLocation has moved to zoom 16.
     */
    override fun onLocationChanged(location: Location) {
        mLastLocation = location
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker!!.remove()
        }
        //Place current location marker
        val latLng = LatLng(location.latitude, location.longitude)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title("Current Location")
        mCurrLocationMarker = map?.addMarker(markerOptions)

        //move map camera
        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        getAddressFromLocation(latLng.latitude, latLng.longitude,this)
        map?.animateCamera(CameraUpdateFactory.zoomTo(11f))
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap because marker icons need
     * a bitmap descriptor. A missing resource makes the !! throw.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {

        // below line is use to generate a drawable.
        val vectorDrawable =
            ContextCompat.getDrawable(context, vectorResId)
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

}
