/*
 * Lets the user pick an address on a Google map, by tapping the map, searching with Places
 * autocomplete or using the device location, and fills an address form from reverse geocoding.
 * Each of these paths ends in getAddressFromLocation, which moves the marker and camera, geocodes
 * on a background thread and writes the result into the form and into static fields on
 * FreeelancerSingupNext and MyRioBasicProfile. The form opens with the FreeelancerSingupNext
 * values, and the back and confirm buttons write form values back there before finishing. The map
 * stays null until onMapReady, which either shows the saved coordinates or starts a location
 * lookup.
 */
package com.cynenex.app.uidesign.freelancer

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
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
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
import com.cynenex.app.rioactivity.RIOSingup.AddressInfo
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioBasicProfile
import com.cynenex.app.utils.CustomAlertUtils

import java.io.IOException
import java.util.Locale

/**
 * Passed to PredictionResultAdapter as its MapInterFace, so a chosen prediction is handled by
 * updateAutoCompletePrediction; onLocationChanged is its LocationListener side.
 */
class RifMapActivity : BaseActivity(), OnMapReadyCallback, LocationListener, MapInterFace {

    /**
     * Created in onCreate right after Places.initialize; a Places call before that throws because
     * the lateinit is unset.
     */
    private lateinit var placesClient:PlacesClient
    var location: Boolean? = false
    var inter: MapInterFace? = null
    /**
     * Null until onMapReady, so camera and marker calls made earlier by location or geocode
     * results do nothing.
     */
    private var map: GoogleMap? = null

    var addressLineOneEdit: EditText? = null
    var cityEdit: EditText? = null
    var stateEdit: EditText? = null
    var countryEdit: EditText? = null
    var pincodeEdit: EditText? = null
    var fullLocation: TextView? = null
    var latitude: String? = null
    var longitude: String? = null
    var fullLocationAddress: String? = null
    private var runnable: Runnable? = null
    /**
     * Incremented by getAddressFromLocation and compared inside runOnUiThread, so with callers on
     * the UI thread all reads and writes stay on the main thread; a geocode result whose id no
     * longer matches is dropped.
     */
    private var geocodeRequestId = 0
    /**
     * A no-argument Handler binds to the thread that builds the activity, the main thread. It is
     * shared by the search watcher, and removeCallbacksAndMessages(null) cancels everything
     * pending on it.
     */
    val handler = Handler()


    companion object {
        // Used by both permission requests and matched in onRequestPermissionsResult.
        private const val LOCATION_PERMISSION_REQUEST_CODE = 200
    }

    internal var mCurrLocationMarker: Marker? = null
    /**
     * Assigned only in onLocationChanged; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mLastLocation: Location

    var locationRequest: LocationRequest? = null

    /**
     * Kept so setUpLocationListener can remove an earlier callback before registering a new one,
     * and onDestroy can unregister it.
     */
    var locationCallback: LocationCallback? = null

    /**
     * Written from the geocoding thread, not the UI thread, and only logged.
     */
    var address_string: String? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        inter = this

        // Places must be initialized before createClient is called; the key comes from the MAP_KEY
        // string resource.
        Places.initialize(application,application.getString(R.string.MAP_KEY))
        placesClient = Places.createClient(application)

        val recyclerView: RecyclerView = findViewById(R.id.predictionResultView)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)

        fullLocation = findViewById(com.cynenex.R.id.map_location_text)
        addressLineOneEdit = findViewById(R.id.addressLineOneEdit)
        cityEdit = findViewById(R.id.cityEdit)
        stateEdit = findViewById(R.id.stateEdit)
        countryEdit = findViewById(R.id.countryEdit)
        pincodeEdit = findViewById(R.id.pincodeEdit)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The form starts from whatever an earlier visit or the last geocode left in the
        // FreeelancerSingupNext statics.
        addressLineOneEdit?.setText( FreeelancerSingupNext.map_line_one )
        findViewById<EditText>(R.id.address_line_two_edit_Text).setText( FreeelancerSingupNext.map_line_two )


        cityEdit?.setText( FreeelancerSingupNext.map_city )

        stateEdit?.setText( FreeelancerSingupNext.map_state )

        countryEdit?.setText( FreeelancerSingupNext.map_country )

        pincodeEdit?.setText( FreeelancerSingupNext.map_zip )

        // This summary label leaves out the state, unlike the map_address string the buttons
        // build.
        findViewById<TextView>(R.id.map_location_text)?.setText( FreeelancerSingupNext.map_line_one + " " +  FreeelancerSingupNext.map_line_two + " " + FreeelancerSingupNext.map_city + " " +  FreeelancerSingupNext.map_country + " " +  FreeelancerSingupNext.map_zip)

        // getMapAsync calls onMapReady later, and only then is map set.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        findViewById<ImageView>(R.id.backBtn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // Only the two address-line fields are read back from the form. City, state,
                // country and zip come from what the geocoder last stored. The confirm button also
                // reads those four back from the form.
                FreeelancerSingupNext.map_line_one = addressLineOneEdit?.text.toString()
                FreeelancerSingupNext.map_line_two = findViewById<EditText>(R.id.address_line_two_edit_Text)?.text.toString()
                // Parts are joined with single spaces except two before the country, e.g. "12 Main
                // St", "Apt 4", "Springfield", "IL", "USA", "62701" gives "12 Main St Apt 4
                // Springfield IL  USA 62701".
                FreeelancerSingupNext.map_address = FreeelancerSingupNext.map_line_one + " " + FreeelancerSingupNext.map_line_two + " " + FreeelancerSingupNext.map_city + " " + FreeelancerSingupNext.map_state + "  " + FreeelancerSingupNext.map_country + " " + FreeelancerSingupNext.map_zip
                finish()
            }
        })

        // Overwrites all six stored parts with the form contents, so manual edits made after
        // geocoding win over the geocoded values.
        findViewById<TextView>(R.id.confirmAddress).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                FreeelancerSingupNext.map_line_one = addressLineOneEdit?.text.toString()
                FreeelancerSingupNext.map_line_two = findViewById<EditText>(R.id.address_line_two_edit_Text)?.text.toString()
                FreeelancerSingupNext.map_city = cityEdit?.text.toString()
                FreeelancerSingupNext.map_state = stateEdit?.text.toString()
                FreeelancerSingupNext.map_country = countryEdit?.text.toString()
                FreeelancerSingupNext.map_zip = pincodeEdit?.text.toString()
                FreeelancerSingupNext.map_address = FreeelancerSingupNext.map_line_one + " " + FreeelancerSingupNext.map_line_two + " " + FreeelancerSingupNext.map_city + " " + FreeelancerSingupNext.map_state + "  " + FreeelancerSingupNext.map_country + " " + FreeelancerSingupNext.map_zip
                finish()
            }
        })

        // Starts the permission, GPS and location chain in locationInformation.
        findViewById<ImageButton>(R.id.liveLoca).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                locationInformation()
            }
        })



        findViewById<EditText>(R.id.editTextTextPersonName3)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // A query needs at least three characters. Each change cancels the pending lookup and
            // schedules a new one 300 ms later, so typing "Mai" and then "Main" within 300 ms
            // sends only "Main". Shorter text cancels pending lookups and empties the list.
            override fun afterTextChanged(p0: Editable?) {
                val text = p0!!

                if (text.length > 2){
                    findViewById<ImageView>(R.id.close_img_map).visibility = View.VISIBLE
                    handler.removeCallbacksAndMessages(null)

                    // debounce typing before querying predictions
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            // text is the live Editable, so toString reads the field as it is when
                            // the delayed run fires, not when it was scheduled.
                            loadPredictionResult(text.toString())
                        }
                    },300)
                }else{
                    findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
                    handler.removeCallbacksAndMessages(null)
                    predictionAdapter!!.clearAllPrediction()
                }

            }

        })

        // Clearing the text below also fires afterTextChanged with length zero, which again hides
        // the icon and clears the list.
        findViewById<ImageView>(R.id.close_img_map).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
                predictionAdapter!!.clearAllPrediction()
                hideKeyboard(this@RifMapActivity)
                val text = findViewById<EditText>(R.id.editTextTextPersonName3)
                text.text.clear()
            }
        })

        // Assigned after the listeners above are attached; they dereference predictionAdapter with
        // !!, so they rely on this assignment already having run.
        predictionAdapter = PredictionResultAdapter(inter!!)
        findViewById<RecyclerView>(R.id.predictionResultView).adapter = predictionAdapter

    }

    /**
     * The touch listener returns false, leaving the event unhandled so the list still scrolls
     * while the keyboard is dismissed. Each successful lookup calls this again and replaces the
     * listener with an equivalent one.
     */
    private fun hideKeyboardOnScroll() {
        findViewById<RecyclerView>(R.id.predictionResultView).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                val inputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken,0)
                return false
            }

        })
    }
    var predictionAdapter : PredictionResultAdapter? = null
    /**
     * Each query gets a new session token and is limited to addresses in the country code "us".
     */
    fun loadPredictionResult(result:String){
        val sessionToken = AutocompleteSessionToken.newInstance()

        val request =
            FindAutocompletePredictionsRequest.builder()
            .setCountry("us")
                .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(sessionToken)
            .setQuery(result)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener(object : OnSuccessListener<FindAutocompletePredictionsResponse> {
                override fun onSuccess(response: FindAutocompletePredictionsResponse?) {
                    for (prediction in response!!.autocompletePredictions) {
                        Log.i("TAG", prediction.placeId)
                        Log.i("TAG", prediction.getPrimaryText(null).toString())
                    }

                    hideKeyboardOnScroll()

                    // On failure the list keeps its previous predictions. Only ApiException status
                    // codes are logged, and other failures are dropped silently.
                    if (predictionAdapter !=null){
                        predictionAdapter!!.setPredictions(response.autocompletePredictions)
                    }

                }

            }).addOnFailureListener { exception: Exception? ->
                if (exception is ApiException) {
                    Log.e("TAG", "Place not found: " + exception.statusCode)
                }
            }
    }

    /**
     * Clears the list and keyboard first, then fetches the place only for its coordinates. The
     * form text comes from reverse geocoding those coordinates, not from the prediction text.
     */
    override fun updateAutoCompletePrediction(autocompletePrediction: AutocompletePrediction) {
        findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
        predictionAdapter!!.clearAllPrediction()
        hideKeyboard(this)
        placesClient.fetchPlace(createFetchPlaceRequest(autocompletePrediction.placeId)).
        addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse>{
            override fun onSuccess(
                response: FetchPlaceResponse) {
                val place = response!!.place
                // Built from the prediction's primary text, full text and the fetched LatLng; only
                // latLong is read afterwards.
                val addressInfo = AddressInfo(
                    autocompletePrediction.getPrimaryText(null).toString(),
                    autocompletePrediction.getFullText(null).toString(),
                    place.getLatLng()
                )
                getAddressFromLocation(addressInfo.latLong!!.latitude, addressInfo.latLong!!.longitude, this@RifMapActivity)
            }
        }).addOnFailureListener { it ->
            Log.v("TESt", "fetchPlace FA\u0130L: " + it.message);
            Toast.makeText(this@RifMapActivity, "Could not load the selected place. Please try again.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only ADDRESS and LAT_LNG are requested, so reading any other Place field needs it added to
     * this list.
     */
    private fun createFetchPlaceRequest(placeId: String): FetchPlaceRequest {
        return FetchPlaceRequest
            .newInstance(placeId, arrayListOf(Place.Field.ADDRESS,Place.Field.LAT_LNG))
    }

    /**
     * When nothing has focus, a new View that is not attached to a window stands in, and its
     * window token is null.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Check if no view has focus
        val currentFocusedView = activity.currentFocus
        var view: View = if (currentFocusedView != null) {
            currentFocusedView
        } else {
            View(activity)
        }
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Asks for permission only when fine location is denied. After one denial it opens this app's
     * settings page instead. With both permissions granted it needs the GPS provider on, or shows
     * the enable-GPS dialog.
     */
    private fun locationInformation() {

        val permissionCheckLocationFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        val permissionCheckLocationCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionCheckLocationFine != PackageManager.PERMISSION_GRANTED || permissionCheckLocationCoarse != PackageManager.PERMISSION_GRANTED) {
            if(permissionCheckLocationFine == PackageManager.PERMISSION_DENIED) {
                // firstTimePermission turns false after a denial in onRequestPermissionsResult, so
                // the next tap leads to the settings page where the user can grant access
                // manually.
                if(firstTimePermission){
                    ActivityCompat.requestPermissions(
                        this@RifMapActivity,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        LOCATION_PERMISSION_REQUEST_CODE
                    );
                }else{
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, 123)
                }
            }
        } else {
            // Only the GPS provider is checked; network-based location alone leads to the dialog.
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                setUpLocationListener()
            } else {
                showGPSDisabledAlertToUser()
            }
        }
    }

    /**
     * Not saved with instance state, so a recreated activity starts by asking again.
     */
    var firstTimePermission = true

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // an interrupted request delivers no results
                if (grantResults.isEmpty()) {
                    return
                }
                // grantResults[0] is fine location, because it comes first in the requested array.
                // PERMISSION_DENIED there switches later taps to the settings page.
                if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    firstTimePermission = false
                } else {
                    setUpLocationListener()
                }
                return
            }
        }
    }
    /**
     * The first action closes the dialog and opens the system location settings, and the second
     * only closes it. Coming back does not retry the lookup, because onResume only calls super.
     */
    private fun showGPSDisabledAlertToUser() {
        CustomAlertUtils.showCustomDialog(
            this,
            R.drawable.tick,
            getString(R.string.app_name),
            "GPS is disabled in your device. Would you like to enable it?",
            getString(R.string.yes),
            getString(R.string.no),
            false,
            {

                CustomAlertUtils.mdialog!!.dismiss()

                val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            },
            {
                CustomAlertUtils.mdialog!!.dismiss()
            })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Stops any update request that setUpLocationListener left running.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        super.onDestroy()
    }

    /**
     * Tries the cached last location first. If there is none, it requests fresh high-accuracy
     * fixes and keeps only the first one. Either way the coordinates go through
     * getAddressFromLocation.
     */
    private fun setUpLocationListener() {

        // With &&, it asks again only when both permissions are missing; having coarse location
        // alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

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
            .addOnSuccessListener(object : OnSuccessListener<Location?> {
                override fun onSuccess(location: Location?) {
                    if (location != null) {

                        // Stored as strings here, separate from the Double coordinates that
                        // getAddressFromLocation saves into the statics.
                        latitude = location!!.latitude.toString()
                        longitude = location!!.longitude.toString()


                        if (map != null) {
                            val place1: MarkerOptions = MarkerOptions()
                            val carSydney = LatLng(location!!.latitude, location!!.longitude)
                            place1.position(carSydney)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                            map?.moveCamera(CameraUpdateFactory.newLatLng(carSydney))
                            map?.clear()
                            map?.animateCamera(CameraUpdateFactory.newLatLng(carSydney))
                            map?.addMarker(place1)
                        }

                        Log.e("====","Latitude and Longitude is :" + latitude + " " + longitude)

                        getAddressFromLocation(location!!.latitude, location!!.longitude, this@RifMapActivity)

                    } else {
                        // no cached location yet, request a fresh fix
                        locationRequest = LocationRequest.create()
                        // The interval is 20 * 1000 = 20000 ms between requested fixes.
                        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        locationRequest?.interval = 20 * 1000

                        // Removes the callback from an earlier tap so that repeated taps do not
                        // leave several requests running.
                        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
                        locationCallback = object : LocationCallback() {
                            override fun onLocationResult(locationResult: LocationResult) {
                                for (location in locationResult.locations) {
                                    if (location != null) {

                                        latitude = location!!.latitude.toString()
                                        longitude = location!!.longitude.toString()


                                        if (map != null) {
                                            val place1: MarkerOptions = MarkerOptions()
                                            val carSydney = LatLng(location!!.latitude, location!!.longitude)
                                            place1.position(carSydney)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                            map?.moveCamera(CameraUpdateFactory.newLatLng(carSydney))
                                            map?.clear()

                                             map?.animateCamera(CameraUpdateFactory.newLatLng(carSydney))
                                            map?.addMarker(place1)
                                        }


                                        Log.e("====","Latitude and Longitude is :" + latitude + " " + longitude)

                                getAddressFromLocation(location!!.latitude, location!!.longitude, this@RifMapActivity)

                                        // Removing updates after the first non-null fix makes this
                                        // a one-shot request. Later locations in the same result
                                        // still run through the loop, but only the newest geocode
                                        // is applied.
                                        fusedLocationClient.removeLocationUpdates(locationCallback)
                                    }
                                }
                            }
                        }

                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            null
                        )
                    }
                }
            })
    }


    /**
     * The drawable must have a positive intrinsic width and height, because Bitmap.createBitmap
     * rejects sizes of zero or less. It is drawn once at that size into an ARGB_8888 bitmap.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Map updates run on the caller's thread, so this must be called on the UI thread. Reverse
     * geocoding runs on a new thread, and its results are posted back with runOnUiThread. Each
     * call starts its own thread, so two quick calls can finish in either order; only the result
     * of the most recent call is applied.
     */
    fun getAddressFromLocation(latitude: Double, longitude: Double, context: Context) {

        var carSca = LatLng(latitude, longitude)

        // Clears every marker, including any marker the caller just drew, before drawing this
        // method's own marker.
        map?.clear()

        map?.animateCamera(CameraUpdateFactory.newLatLng(carSca))

        if (map != null) {
            map?.addMarker(MarkerOptions().icon(BitmapFromVector(applicationContext,R.drawable.location_rio)).position(carSca))
            // Zooms to level 16, while a map tap uses 17 and onLocationChanged uses 11.
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(carSca, 16f))
        }

        // reverse geocoding blocks, so it runs off the UI thread
        val requestId = ++geocodeRequestId
        val runnable = Runnable {
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                // Asks for at most one result; an empty or null list leaves the form and statics
                // untouched, with no message.
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.size > 0) {

                    val address = addresses[0]

                    address_string = address.getAddressLine(0).toString() + ", " + address.locality

                    Log.e("======","Address is :" + address_string)

                    val fullAddress = address.getAddressLine(0)

                    // Splits only on commas, so "12 Main St, Springfield, IL 62701, USA" gives
                    // line_one "12 Main St" and line_two " Springfield" with its leading space.
                    val addressArray = fullAddress.split(",")

                    val countryName = address.countryName

                    val locality = address.locality

                    val zip = address.postalCode

                    val state = address.adminArea

                    val line_one = addressArray[0]

                    // getOrNull returns null when the first address line has no comma; the statics
                    // then store "" for line two.
                    val line_two = addressArray.getOrNull(1)

                    val county = address.subAdminArea



                    runOnUiThread {
                        if (requestId != geocodeRequestId) return@runOnUiThread
                        fullLocation?.text = fullAddress
                        addressLineOneEdit?.setText(line_one)
                        cityEdit?.setText(locality)
                        stateEdit?.setText(state)
                        countryEdit?.setText(countryName)
                        pincodeEdit?.setText(zip)
                        findViewById<EditText>(R.id.address_line_two_edit_Text).setText(line_two)

                        // Both FreeelancerSingupNext and MyRioBasicProfile receive the same
                        // values, and each missing part is stored as "".
                        FreeelancerSingupNext.map_state =  state ?: ""
                        FreeelancerSingupNext.map_line_one =  line_one ?: ""
                        FreeelancerSingupNext.map_line_two =  line_two ?: ""
                        FreeelancerSingupNext.map_city = locality ?: ""
                        FreeelancerSingupNext.map_country =  countryName ?: ""
                        FreeelancerSingupNext.map_zip = zip ?: ""
                        FreeelancerSingupNext.map_longitude = longitude
                        FreeelancerSingupNext.map_latitude = latitude
                        FreeelancerSingupNext.map_county_str = county ?: ""
                        // Latitude and longitude joined by a slash, e.g. 40.7 and -74.0 give
                        // "40.7/-74.0".
                        FreeelancerSingupNext.map_locCoord =
                            "$latitude" + "/" + "${longitude.toString()}"

                        MyRioBasicProfile.map_state =  state ?: ""
                        MyRioBasicProfile.map_line_one =  line_one ?: ""
                        MyRioBasicProfile.map_line_two =  line_two ?: ""
                        MyRioBasicProfile.map_city = locality ?: ""
                        MyRioBasicProfile.map_country =  countryName ?: ""
                        MyRioBasicProfile.map_zip = zip ?: ""
                        MyRioBasicProfile.map_locCoord =
                            "$latitude" + "/" + "${longitude.toString()}"
                        MyRioBasicProfile.map_longitude = longitude
                        MyRioBasicProfile.map_latitude = latitude
                        MyRioBasicProfile.map_county_str = county ?: ""

                    }

                }
            } catch (e: IOException) {
                // Only IOException is caught, for example when the geocoding service cannot be
                // reached. In that case the fields keep their previous contents and a message is shown.
                Log.e("", "Impossible to connect to Geocoder", e)
                runOnUiThread {
                    // Only the latest request shows the error, so a failed stale lookup stays
                    // silent.
                    if (requestId == geocodeRequestId) {
                        Toast.makeText(this@RifMapActivity, "Unable to get the address for this location. Please try again.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }


        // Each call starts a new thread that is never cancelled; a superseded result is dropped
        // only when it reaches the id check.
        Thread(runnable).start()
    }

    /**
     * Stores the map, sets the starting camera and click handling, then either shows the saved
     * point or starts locating the user.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        var carSca = LatLng(49.38, -66.94)

       map?.moveCamera(CameraUpdateFactory.newLatLng(carSca))

        map?.uiSettings?.isZoomControlsEnabled = true

        // A tap clears the map, zooms to 17 on the tapped point and reverse-geocodes it into the
        // form.
        googleMap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latlng: LatLng) {
                map!!.clear()
                val markerOptions = MarkerOptions()
                markerOptions.position(latlng)
                val cameraPosition =
                    CameraPosition.Builder().target(latlng)
                        .zoom(17f)
                        .build()
                map!!.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )

                map?.addMarker(markerOptions)

                getAddressFromLocation(latlng.latitude, latlng.longitude,this@RifMapActivity)

            }
        })

        // Only longitude is tested, but getAddressFromLocation sets latitude and longitude
        // together, so both are present for the !! below.
        if (FreeelancerSingupNext.map_longitude != null) {

            val place1: MarkerOptions = MarkerOptions()
            val carSydney = LatLng(FreeelancerSingupNext.map_latitude!!, FreeelancerSingupNext.map_longitude!!)
            place1.position(carSydney)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
            map?.moveCamera(CameraUpdateFactory.newLatLng(carSydney))
            map?.clear()
            map?.animateCamera(CameraUpdateFactory.newLatLng(carSydney))
            map?.addMarker(place1)
        }else{
                // With no saved point, the location flow starts as soon as the map is ready, so a
                // permission prompt or GPS dialog may appear right away.
                locationInformation()
        }
    }


    /**
     * Replaces the previous current-location marker with one at the new fix, geocodes the fix, and
     * then animates to zoom level 11.
     */
    override fun onLocationChanged(location: Location) {
        mLastLocation = location

        if (mCurrLocationMarker != null) {
            mCurrLocationMarker?.remove()
        }

        val latLng = LatLng(location.latitude, location.longitude)

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title("Current Location")
        markerOptions.icon(
            BitmapDescriptorFactory
                .fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_gps_icon
                    )
                )
        )
        mCurrLocationMarker = map?.addMarker(markerOptions)
        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        getAddressFromLocation(latLng.latitude, latLng.longitude,this)
        map?.animateCamera(CameraUpdateFactory.zoomTo(11f))
    }

}
