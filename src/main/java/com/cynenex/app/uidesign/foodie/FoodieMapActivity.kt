/*
 * Lets the user choose an address on a map and split it into editable parts: by the device's
 * location, by tapping the map, or by picking a Places autocomplete prediction. Every path ends in
 * getAddressFromLocation. It redraws a single marker, reverse-geocodes on a background thread,
 * then fills the edit fields and the static map_* fields of FoodieProfileUpdateActivity on the UI
 * thread. Those static fields are the shared state: onCreate and onMapReady read them, and
 * geocoding, the back button and the confirm button write them. geocodeRequestId makes sure that
 * only the newest geocode result is applied.
 */
package com.cynenex.app.uidesign.foodie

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
import com.cynenex.app.rioactivity.RIOSingup.AddressInfo
import com.cynenex.app.utils.CustomAlertUtils
import java.io.IOException
import java.util.Locale

/**
 * OnMapReadyCallback receives the map from the fragment. MapInterFace lets PredictionResultAdapter
 * call updateAutoCompletePrediction when a row is chosen. LocationListener supplies
 * onLocationChanged.
 */
class FoodieMapActivity : BaseActivity(), OnMapReadyCallback, LocationListener, MapInterFace {

    companion object {
        /**
         * Used by both permission requests and matched in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }
    /**
     * Set by the geocoding thread; in this class it is only logged.
     */
    var address_string: String? = null
    var location: Boolean? = false
    var latitude: String? = null
    var longitude: String? = null
    internal lateinit var mLastLocation: Location
    internal var mCurrLocationMarker: Marker? = null
    var fullLocation: TextView? = null
    var cityEdit: EditText? = null
    var stateEdit: EditText? = null
    var countryEdit: EditText? = null
    var pincodeEdit: EditText? = null
    var fullLocationAddress: String? = null
    var addressLineOneEdit: EditText? = null
    /**
     * Stays true until a denial in onRequestPermissionsResult. After that, locationInformation
     * opens the app's settings screen instead of asking again.
     */
    var firstTimePermission:Boolean = true
    private lateinit var placesClient: PlacesClient

    /**
     * Set to this activity in onCreate and handed to PredictionResultAdapter as its selection
     * callback.
     */
    var inter: MapInterFace? = null


    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Holds the one-shot update callback so it can be removed before a new one replaces it, and
     * again in onDestroy.
     */
    private var locationCallback: LocationCallback? = null

    private var locationRequest: LocationRequest? = null
    var predictionAdapter: PredictionResultAdapter? = null

    private var runnable: Runnable? = null
    /**
     * Each getAddressFromLocation call increments this and its thread keeps the new value. A
     * result is applied only if the values still match. Example: tap A takes id 1, tap B takes id
     * 2; if A's lookup finishes last, 1 != 2 and it is dropped.
     */
    private var geocodeRequestId = 0
    /**
     * Set just before the GPS or app settings screen opens; onResume reads it once and resets it.
     */
    private var resumeLocationCheck = false
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper. It
     * debounces the search field.
     */
    private val handler = Handler()

    /**
     * Null until onMapReady. Calls through ?. before then leave the map untouched.
     */
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_map)


        fullLocation = findViewById(com.cynenex.R.id.map_location_text)
        addressLineOneEdit = findViewById(R.id.addressLineOneEdit)
        cityEdit = findViewById(R.id.cityEdit)
        stateEdit = findViewById(R.id.stateEdit)
        countryEdit = findViewById(R.id.countryEdit)
        pincodeEdit = findViewById(R.id.pincodeEdit)


        // Must be assigned here, because onDestroy and setUpLocationListener use this lateinit
        // client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Seeds the form from the shared fields, so reopening the screen shows the last saved
        // address.
        addressLineOneEdit?.setText(FoodieProfileUpdateActivity.map_line_one)
        findViewById<EditText>(R.id.address_line_two_edit_Text).setText(FoodieProfileUpdateActivity.map_line_two)
        cityEdit?.setText(FoodieProfileUpdateActivity.map_city)
        stateEdit?.setText(FoodieProfileUpdateActivity.map_state)
        countryEdit?.setText(FoodieProfileUpdateActivity.map_country)
        pincodeEdit?.setText(FoodieProfileUpdateActivity.map_zip)
        findViewById<TextView>(R.id.map_location_text)?.setText(FoodieProfileUpdateActivity.map_line_one + " " + FoodieProfileUpdateActivity.map_line_two + " " + FoodieProfileUpdateActivity.map_city + " " + FoodieProfileUpdateActivity.map_country + " " + FoodieProfileUpdateActivity.map_zip)

        inter = this
        // Places must be initialized with the key before createClient is called.
        Places.initialize(application, application.getString(R.string.MAP_KEY))
        placesClient = Places.createClient(application)
        val recyclerView = findViewById<RecyclerView>(R.id.predictionResultView)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)

        val mapFragment1 = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later, once the map has loaded. That is where the location flow
        // starts.
        mapFragment1.getMapAsync(this)


        // Back writes only the two address lines and a rebuilt map_address. City, state, country
        // and zip keep whatever was last stored, for example by geocoding, not the edits.
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            FoodieProfileUpdateActivity.map_line_one = addressLineOneEdit?.text.toString()
            var address_line_two_edit_Text = findViewById<EditText>(R.id.address_line_two_edit_Text)
            FoodieProfileUpdateActivity.map_line_two = address_line_two_edit_Text?.text.toString()
            // Format is "line1 line2, city,state, country, zip"; there is no space after the comma
            // that follows the city.
            FoodieProfileUpdateActivity.map_address = addressLineOneEdit?.text.toString() + " " + findViewById<EditText>(R.id.address_line_two_edit_Text)?.text.toString() + ", " + FoodieProfileUpdateActivity.map_city + "," + FoodieProfileUpdateActivity.map_state + ", " + FoodieProfileUpdateActivity.map_country + ", " + FoodieProfileUpdateActivity.map_zip

            finish()
        }
        // Same write-back as the back button, and also copies the city, state, country and zip
        // edits into the shared fields.
        findViewById<TextView>(R.id.confirmAddress).setOnClickListener {
            FoodieProfileUpdateActivity.map_line_one = addressLineOneEdit?.text.toString()
            var address_line_two_edit_Text = findViewById<EditText>(R.id.address_line_two_edit_Text)
            FoodieProfileUpdateActivity.map_line_two = address_line_two_edit_Text?.text.toString()
            FoodieProfileUpdateActivity.map_city = cityEdit?.text.toString()
            FoodieProfileUpdateActivity.map_state = stateEdit?.text.toString()
            FoodieProfileUpdateActivity.map_country = countryEdit?.text.toString()
            FoodieProfileUpdateActivity.map_zip = pincodeEdit?.text.toString()
            FoodieProfileUpdateActivity.map_address = addressLineOneEdit?.text.toString() + " " + findViewById<EditText>(R.id.address_line_two_edit_Text)?.text.toString() + ", " + FoodieProfileUpdateActivity.map_city + "," + FoodieProfileUpdateActivity.map_state + ", " + FoodieProfileUpdateActivity.map_country + ", " + FoodieProfileUpdateActivity.map_zip
            finish()
        }
        // Starts the permission, GPS and current-location flow on demand.
        findViewById<ImageButton>(R.id.liveLoca).setOnClickListener {
            locationInformation()
        }
        // Search field watcher. Text longer than 2 characters shows the clear icon, cancels any
        // pending search and schedules one in 300 ms. Quick typing therefore sends only one
        // request. Typing "abcd" quickly searches only once, for the text present when the delay
        // ends, since s is read at run time. Two or fewer characters hide the icon, cancel the
        // pending search and empty the list.
        findViewById<EditText>(R.id.editTextTextPersonName3)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 2) {
                    findViewById<ImageView>(R.id.close_img_map).visibility = View.VISIBLE
                    handler.removeCallbacksAndMessages(null)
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
        // Clears the predictions, keyboard and query. Clearing the text also triggers the
        // watcher's short-text branch.
        findViewById<ImageView>(R.id.close_img_map).setOnClickListener {
            findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
            predictionAdapter!!.clearAllPrediction()
            hideKeyboard(this)
            findViewById<EditText>(R.id.editTextTextPersonName3).text.clear()
        }
        // Created after the listeners above are registered. They only use it in response to user
        // input, which comes after onCreate returns.
        predictionAdapter = PredictionResultAdapter(inter!!)
        findViewById<RecyclerView>(R.id.predictionResultView).adapter = predictionAdapter

    }

    /**
     * Hides the keyboard when the prediction list is touched. Returning false lets the
     * RecyclerView still handle scrolls and taps. Each successful search sets this listener again,
     * replacing the previous one.
     */
    private fun hideKeyboardOnScroll() {
        findViewById<RecyclerView>(R.id.predictionResultView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val inputMethodManager = applicationContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                return false
            }

        })
    }

    /**
     * Each call uses a fresh session token and asks only for address-type predictions, limited by
     * setCountry to the country code given there. On success the adapter's list is replaced. On
     * failure only an ApiException's status code is logged; the list keeps its previous
     * predictions.
     */
    internal fun loadPredictionResult(text: String) {
        val token = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
                .setCountry("in")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(text)
                .build()
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(object : OnSuccessListener<FindAutocompletePredictionsResponse> {
            override fun onSuccess(response: FindAutocompletePredictionsResponse) {
                for (prediction in response.autocompletePredictions) {
                    Log.i("TAG", prediction.placeId)
                    Log.i("TAG", prediction.getPrimaryText(null).toString())
                }
                hideKeyboardOnScroll()
                predictionAdapter?.setPredictions(response.autocompletePredictions)
            }
        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                if (exception is ApiException) {
                    val apiException = exception
                    Log.e("TAG", "Place not found: " + apiException.statusCode)
                }
            }

        })
    }

    /**
     * Called by the adapter when a prediction is picked. It empties the list, hides the keyboard,
     * then fetches the place's coordinates. The address parts shown afterwards come from
     * reverse-geocoding those coordinates, not from the prediction text kept in AddressInfo.
     */
    override fun updateAutoCompletePrediction(autocompletePrediction: AutocompletePrediction) {
        findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
        predictionAdapter!!.clearAllPrediction()
        hideKeyboard(this)
        val placeId = autocompletePrediction.placeId
        val placeRequest = createFetchPlaceRequest(placeId)
        placesClient.fetchPlace(placeRequest).addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse> {
            override fun onSuccess(it: FetchPlaceResponse) {

                val addressInfo = AddressInfo(autocompletePrediction.getPrimaryText(null).toString(),
                        autocompletePrediction.getFullText(null).toString(),
                        it.place.latLng)
                getAddressFromLocation(addressInfo.latLong!!.latitude, addressInfo.latLong!!.longitude, this@FoodieMapActivity)
            }

        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(it: java.lang.Exception) {
                Log.v("TESt", "fetchPlace FA\u0130L: " + it.message);
                // On failure the form and map stay as they were; only this message is shown.
                Toast.makeText(this@FoodieMapActivity, "Could not load the selected place. Please try again.", Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Only ADDRESS and LAT_LNG are requested. Place fields not listed here are not filled in the
     * response.
     */
    private fun createFetchPlaceRequest(placeId: String): FetchPlaceRequest {
        // Specify fields.
        val fields: List<Place.Field> = arrayListOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.newInstance(placeId, fields)
        return request
    }

    /**
     * Also called after a prediction is selected and when the clear icon is tapped.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Needs both fine and coarse location. With both granted, it locates the device if the GPS
     * provider is on, otherwise it asks the user to turn GPS on. Without them, it asks at runtime
     * while firstTimePermission is true. After a denial it opens this app's settings page and sets
     * resumeLocationCheck, so onResume retries when the user returns.
     */
    private fun locationInformation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                setUpLocationListener()
            } else {
                showGPSDisabledAlertToUser();
            }
        } else if (firstTimePermission) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE);
        }else{
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.fromParts("package", packageName, null))
            resumeLocationCheck = true
            // The return from settings is handled in onResume through resumeLocationCheck.
            startActivityForResult(intent, 123)

        }

    }

    /**
     * Results follow the requested order: index 0 is fine location, index 1 coarse. An empty
     * array, as when the request is cancelled, returns without changing anything. A denial of
     * either clears firstTimePermission. Granting both re-enters locationInformation, which then
     * passes its permission check.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show()
                firstTimePermission = false
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                firstTimePermission = false
            } else {
                locationInformation()
            }
        }

    }

    /**
     * "Yes" sets resumeLocationCheck and opens the location settings, so onResume retries on
     * return. "No" only closes the dialog.
     */
    private fun showGPSDisabledAlertToUser() {
        CustomAlertUtils.showCustomDialog(this@FoodieMapActivity, R.drawable.tick,
                getString(R.string.app_name),
                "GPS is disabled in your device. Would you like to enable it?",
                getString(R.string.yes), getString(R.string.no), false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                CustomAlertUtils.mdialog!!.dismiss()
                resumeLocationCheck = true
                val callGPSSettingIntent = Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            }
        }, object : View.OnClickListener {
            override fun onClick(v: View?) {
                CustomAlertUtils.mdialog!!.dismiss()

            }
        })
    }


    override fun onResume() {
        super.onResume()
        // map is null until onMapReady, which starts the location flow itself. This guard covers
        // only returning from the GPS or app settings screens after the map exists.
        if (map != null && resumeLocationCheck) {
            resumeLocationCheck = false
            // Only fine location is checked here; locationInformation checks both again before
            // locating.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationInformation()
            }
        }
    }

    override fun onDestroy() {
        // Stops a pending one-shot request so no update reaches this activity after it is
        // destroyed.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        super.onDestroy()
    }

    /**
     * Tries the cached last location first: if there is one, it draws it and geocodes it. If the
     * cache is empty, it requests high-accuracy updates every 20000 ms and handles the first
     * non-null fix. Any earlier callback is removed first, so at most one request is active.
     */
    private fun setUpLocationListener() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        } else {
            val task = fusedLocationClient.lastLocation
            task.addOnSuccessListener(object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    if (location != null) {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        // The blue marker drawn here is short-lived: getAddressFromLocation clears
                        // the map and draws its own icon at zoom 16.
                        if (map != null) {
                            val markerOptions = MarkerOptions()
                            val latLng = LatLng(location.latitude, location.longitude)
                            markerOptions.position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                            map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                            map?.clear()

                            map?.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            map?.addMarker(markerOptions)
                        }
                        Log.e("====", "Latitude and Longitude is :" + latitude + " " + longitude)
                        getAddressFromLocation(location.latitude, location.longitude, this@FoodieMapActivity)
                    } else {

                        locationRequest = LocationRequest.create()

                        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        locationRequest?.interval = 20000
                        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
                        // After the first non-null location, removeLocationUpdates(this) ends
                        // further deliveries. If a batch holds several locations, the rest of the
                        // loop still runs, and geocodeRequestId keeps only the last lookup's
                        // result.
                        locationCallback = object : LocationCallback() {
                            override fun onLocationResult(locationResult: LocationResult) {
                                for (location in locationResult.locations) {
                                    if (location != null) {
                                        latitude = location.latitude.toString()
                                        longitude = location.longitude.toString()
                                        if (map != null) {
                                            val markerOptions = MarkerOptions()
                                            val latLng = LatLng(location.latitude, location.longitude)
                                            markerOptions.position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                                            map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                            map?.clear()

                                            map?.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                            map?.addMarker(markerOptions)

                                        }


                                        Log.e("====", "Latitude and Longitude is :" + latitude + " " + longitude)
                                        getAddressFromLocation(location.latitude, location.longitude, this@FoodieMapActivity)
                                        fusedLocationClient.removeLocationUpdates(this)

                                    }
                                }
                            }
                        }
                        // A null looper delivers callbacks on the calling thread's looper. Here
                        // that is the main thread, because Task success listeners run there by
                        // default.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
                    }

                }
            })
        }


    }

    /**
     * Draws the vector resource at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * marker icon.
     */
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)

        // below line is use to set bounds to our vector drawable.
        vectorDrawable!!.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight())

        // below line is use to create a bitmap for our
        // drawable which we have added.
        val bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)

        // below line is use to add bitmap in our canvas.
        val canvas = Canvas(bitmap)

        // below line is use to draw our
        // vector drawable in canvas.
        vectorDrawable.draw(canvas)

        // after generating our bitmap we are returning our bitmap.
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The single endpoint for every way of choosing a location. It redraws the map synchronously
     * with one custom marker at zoom 16, then runs the blocking Geocoder lookup on a new thread.
     * context is used only to build the Geocoder.
     */
    fun getAddressFromLocation(latitude: Double, longitude: Double, context: Context) {

        val location = LatLng(latitude, longitude)
        map?.clear()
        map?.animateCamera(CameraUpdateFactory.newLatLng(location));

        map?.addMarker(MarkerOptions().icon(BitmapFromVector(applicationContext,R.drawable.location_rio)).position(location))
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))

        // Taken on the calling thread before the lookup starts, so later calls can make this
        // result stale.
        val requestId = ++geocodeRequestId
        object : Thread() {
            override fun run() {
                val geocoder = Geocoder(context, Locale.getDefault())
                var state: String? = null
                var cite: String? = null
                var zipcode: String? = null
                var country: String? = null
                var county: String? = null
                try {

                    // At most one address is requested, and only the first is used.
                    val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                    // An empty or null result leaves the views and the shared fields unchanged. So
                    // does an IOException, which is logged and reported with a message.
                    if (addressList != null && addressList.size > 0) {
                        val address = addressList[0]
                        address_string = address.getAddressLine(0).toString() + ", " + address.locality
                        Log.e("======", "Address is :$address_string")
                        // Line one is the text before the first comma, and line two is the second
                        // comma segment with its leading space kept. Later segments are dropped,
                        // because city, state, country and zip come from their own fields.
                        // Example: "12 Long Road, West Side, Town" gives "12 Long Road" and " West
                        // Side".
                        var street_address = address.getAddressLine(0).split(",")
                        // A missing part becomes an empty string, so the form shows blanks rather
                        // than null.
                        country = address.countryName ?: ""
                        cite = address.locality ?: ""
                        zipcode = address.postalCode ?: ""
                        state = address.adminArea ?: ""
                        var addressLineOne = street_address[0]
                        // Address lines without a comma have no second part
                        var addressLineTwo = street_address.getOrElse(1) { "" }
                        county = address.subAdminArea ?: ""
                        val fullAddress = addressLineOne + " " + addressLineTwo + ", " + cite + "," + state + ", " + country + ", " + zipcode
                        // Views may only be changed on the UI thread. The id check there drops
                        // results that a newer selection has superseded.
                        this@FoodieMapActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (requestId != geocodeRequestId) return
                                fullLocationAddress = fullAddress
                                fullLocation?.setText(fullLocationAddress)
                                addressLineOneEdit?.setText(addressLineOne)
                                cityEdit?.setText(cite)
                                stateEdit?.setText(state)
                                countryEdit?.setText(country)
                                pincodeEdit?.setText(zipcode)
                                findViewById<EditText>(R.id.address_line_two_edit_Text).setText(addressLineTwo)

                                // Updates every shared field, including the coordinates onMapReady
                                // later uses to restore the marker.
                                FoodieProfileUpdateActivity.map_address = fullLocationAddress ?: ""
                                FoodieProfileUpdateActivity.map_state = state ?: ""
                                FoodieProfileUpdateActivity.map_line_one = addressLineOne ?: ""
                                FoodieProfileUpdateActivity.map_line_two = addressLineTwo ?: ""
                                FoodieProfileUpdateActivity.map_city = cite ?: ""
                                FoodieProfileUpdateActivity.map_country = country ?: ""
                                FoodieProfileUpdateActivity.map_zip = zipcode ?: ""
                                // Joined as latitude/longitude; for example 12.5 and 77.25 give
                                // "12.5/77.25".
                                FoodieProfileUpdateActivity.map_locCoord = latitude.toString() + "/" + longitude
                                FoodieProfileUpdateActivity.map_longitude = longitude
                                FoodieProfileUpdateActivity.map_latitude = latitude
                                FoodieProfileUpdateActivity.map_county_str = county ?: ""
                            }
                        })
                    }
                } catch (e: IOException) {
                    Log.e("", "Impossible to connect to Geocoder", e)
                    runOnUiThread {
                        if (requestId == geocodeRequestId) {
                            Toast.makeText(this@FoodieMapActivity, "Unable to get the address for this location. Please try again.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Stores the map, moves to a fixed starting point, enables zoom controls and installs the tap
     * handler. It then shows the saved coordinates if a longitude is stored, or else starts the
     * location flow. The saved point is not geocoded again, because onCreate already filled the
     * form.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        map = googleMap

        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(49.38, -66.94)));

        map?.getUiSettings()?.setZoomControlsEnabled(true);
        // A tap places a titled marker and zooms to 17. getAddressFromLocation then replaces that
        // marker with its own and geocodes the tapped point.
        googleMap?.setOnMapClickListener {
            val markerOptions = MarkerOptions()
            markerOptions.position(it)
            markerOptions.title("" + it.latitude +
                    " : " + it.longitude)


            map?.moveCamera(CameraUpdateFactory.newLatLng(it))
            map?.clear()
            var cameraPosition =
                    CameraPosition.Builder()
                            .target(it)
                            .zoom(17f)
                            .build()
            map!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            map?.addMarker(markerOptions)
            getAddressFromLocation(it.latitude, it.longitude, this@FoodieMapActivity)

        }
        if (FoodieProfileUpdateActivity.map_longitude != null) {
            val markerOptions = MarkerOptions()
            val latLng = LatLng(FoodieProfileUpdateActivity.map_latitude!!, FoodieProfileUpdateActivity.map_longitude!!)
            markerOptions.position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            map?.clear()
            map?.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            map?.addMarker(markerOptions)
        } else {
            locationInformation()
        }


    }

    /**
     * Records the fix, removes mCurrLocationMarker if one is set, then sends the point through the
     * same geocoding path as the other sources.
     */
    override fun onLocationChanged(location: Location) {
        mLastLocation = location
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker!!.remove()
        }

        val latLng = LatLng(location.latitude, location.longitude)
        getAddressFromLocation(latLng.latitude, latLng.longitude, this@FoodieMapActivity)
    }

}
