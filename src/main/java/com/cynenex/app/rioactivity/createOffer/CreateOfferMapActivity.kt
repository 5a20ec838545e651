/*
 * Lets the user set the offer's place by tapping the map, searching for an address or using the
 * device location, and also edit the address form by hand. onCreate fills the form from
 * CreateOfferActivity's map_* fields, starts the Places client and the prediction list, and asks
 * for the map. onMapReady then centres on the stored point, or falls back to the current location.
 * Every way of choosing a point ends in getAddressFromLocation, which geocodes on a worker thread
 * and then writes the form and the static fields together. geocodeRequest numbers those lookups so
 * that only the newest one is applied, and back or confirm copy the typed values over the static
 * fields before finishing.
 */
package com.cynenex.app.rioactivity.createOffer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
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

import java.io.IOException
import java.util.Locale

/**
 * Picks the place of the offer being created. Like the other map screens it hands the result back
 * through static fields: CreateOfferActivity's map_* fields, which its onResume shows and postOffer
 * sends. The starting point is the one CreateOfferActivity already holds (profile or edited offer).
 */
class CreateOfferMapActivity : BaseActivity(), OnMapReadyCallback, MapInterFace {

    /**
     * Set in onCreate before any search can run; both loadPredictionResult and
     * updateAutoCompletePrediction depend on it.
     */
    private lateinit var placesClient: PlacesClient
    var predictionAdapter: PredictionResultAdapter? = null
    var map: GoogleMap? = null
    var fullLocation: TextView? = null
    var addressLineOneEdit: EditText? = null
    var addressLineTwoEdit: EditText? = null
    var cityEdit: EditText? = null
    var stateEdit: EditText? = null
    var countryEdit: EditText? = null
    var pincodeEdit: EditText? = null
    /**
     * Runs on the main looper and holds only the pending search callback, so clearing all of its
     * messages cancels exactly that debounce.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts reverse-geocode lookups. Each call takes the next number, and a result is applied
     * only if its number is still the latest. Example: tap A takes 1 and tap B takes 2; if A's
     * answer arrives last, 1 != 2 and it is dropped.
     */
    private var geocodeRequest = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        fullLocation = findViewById(R.id.map_location_text)
        addressLineOneEdit = findViewById(R.id.addressLineOneEdit)
        addressLineTwoEdit = findViewById(R.id.address_line_two_edit_Text)
        cityEdit = findViewById(R.id.cityEdit)
        stateEdit = findViewById(R.id.stateEdit)
        countryEdit = findViewById(R.id.countryEdit)
        pincodeEdit = findViewById(R.id.pincodeEdit)

        // The form starts from the static fields, so reopening the screen shows what was picked or
        // typed last time.
        addressLineOneEdit?.setText(CreateOfferActivity.map_line_one)
        addressLineTwoEdit?.setText(CreateOfferActivity.map_line_two)
        cityEdit?.setText(CreateOfferActivity.map_city)
        stateEdit?.setText(CreateOfferActivity.map_state)
        countryEdit?.setText(CreateOfferActivity.map_country)
        pincodeEdit?.setText(CreateOfferActivity.map_zip)
        fullLocation?.text = CreateOfferActivity.map_address

        // Places must be initialized with the key before createClient is called.
        Places.initialize(application, getString(R.string.MAP_KEY))
        placesClient = Places.createClient(application)

        val predictionResultView = findViewById<RecyclerView>(R.id.predictionResultView)
        predictionResultView.layoutManager = LinearLayoutManager(this)
        // The activity is passed in; updateAutoCompletePrediction below is its MapInterFace
        // override.
        predictionAdapter = PredictionResultAdapter(this)
        predictionResultView.adapter = predictionAdapter

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)

        // Back and confirm both keep what was picked; the typed address lines are taken over too,
        // and on confirm the typed city, state, country and zip.
        findViewById<ImageView>(R.id.backBtn).setOnClickListener { saveLinesAndFinish() }
        // The typed values overwrite anything geocoding stored in the same fields, so manual edits
        // win on confirm.
        findViewById<TextView>(R.id.confirmAddress).setOnClickListener {
            CreateOfferActivity.map_city = cityEdit?.text.toString()
            CreateOfferActivity.map_state = stateEdit?.text.toString()
            CreateOfferActivity.map_country = countryEdit?.text.toString()
            CreateOfferActivity.map_zip = pincodeEdit?.text.toString()
            saveLinesAndFinish()
        }
        findViewById<ImageButton>(R.id.liveLoca).setOnClickListener { currentLocation() }

        val searchEdit = findViewById<EditText>(R.id.editTextTextPersonName3)
        val closeImg = findViewById<ImageView>(R.id.close_img_map)
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Cancels the lookup queued by the previous keystroke. Typing "main" quickly
                // therefore searches only "main", not "mai".
                handler.removeCallbacksAndMessages(null)
                // Lookups start from three characters, 300 ms after the last keystroke.
                if (s != null && s.length > 2) {
                    closeImg.visibility = View.VISIBLE
                    handler.postDelayed({ loadPredictionResult(s.toString()) }, 300)
                } else {
                    // Under three characters the icon is hidden and the old suggestions are
                    // removed, so a stale list never stays behind a short query.
                    closeImg.visibility = View.GONE
                    predictionAdapter?.clearAllPrediction()
                }
            }
        })
        // Clearing the text fires afterTextChanged with an empty value, which hides this icon and
        // empties the list.
        closeImg.setOnClickListener {
            searchEdit.text.clear()
            hideKeyboard()
        }
    }

    /**
     * Shared by back and confirm, so the two address lines are kept on both paths, while city,
     * state, country and zip are kept only on confirm.
     */
    private fun saveLinesAndFinish() {
        CreateOfferActivity.map_line_one = addressLineOneEdit?.text.toString()
        CreateOfferActivity.map_line_two = addressLineTwoEdit?.text.toString()
        finish()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new View when nothing has focus, so the call always has a receiver.
        imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    }

    /** US addresses only, as on the other map screens. */
    internal fun loadPredictionResult(query: String) {
        // Each search gets a fresh session token and is limited to address-type results.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry("us")
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(AutocompleteSessionToken.newInstance())
            .setQuery(query)
            .build()
        // On success the returned predictions replace the list; a failure is only logged and
        // leaves the list as it was.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> predictionAdapter?.setPredictions(response.autocompletePredictions) }
            .addOnFailureListener { e -> Log.e("TAG", "Place not found: " + e.message) }
    }

    /**
     * Picking a suggestion hides the close icon, empties the list and the keyboard, then asks only
     * for the address and coordinates of that place.
     */
    override fun updateAutoCompletePrediction(autocompletePrediction: AutocompletePrediction) {
        findViewById<ImageView>(R.id.close_img_map).visibility = View.GONE
        predictionAdapter?.clearAllPrediction()
        hideKeyboard()
        val request = FetchPlaceRequest.newInstance(
            autocompletePrediction.placeId,
            arrayListOf(Place.Field.ADDRESS, Place.Field.LAT_LNG)
        )
        placesClient.fetchPlace(request)
            .addOnSuccessListener { response ->
                val latLng = response.place.latLng
                // A place returned without coordinates leaves the map and form unchanged.
                if (latLng != null) getAddressFromLocation(latLng.latitude, latLng.longitude)
            }
            .addOnFailureListener { e ->
                Log.v("TESt", "fetchPlace failed: " + e.message)
                Toast.makeText(this, "Could not load the selected place. Please try again.", Toast.LENGTH_LONG).show()
            }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Map taps go through the same geocoding path as search and current location.
        googleMap.setOnMapClickListener { point -> getAddressFromLocation(point.latitude, point.longitude) }
        val lat = CreateOfferActivity.map_latitude
        val lng = CreateOfferActivity.map_longitude
        // A point at (0.0, 0.0), or a null coordinate, counts as unset. Example: (0.0, 10.0) is
        // still used, while (0.0, 0.0) triggers currentLocation.
        if (lat != null && lng != null && (lat != 0.0 || lng != 0.0)) {
            val latLng = LatLng(lat, lng)
            googleMap.addMarker(MarkerOptions().position(latLng))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        } else {
            currentLocation()
        }
    }

    /** The device's last known place; asks for the location permission first when needed. */
    private fun currentLocation() {
        // Either permission is enough to go on; both are requested only when neither is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
            // The lookup is retried from onRequestPermissionsResult once the user answers.
            return
        }
        // lastLocation may be null, for example when there is no recent fix; then nothing changes.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener { location ->
                if (location != null) getAddressFromLocation(location.latitude, location.longitude)
            }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Coarse alone is enough to retry. A denial leaves the map where it was, with no message.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            currentLocation()
        }
    }

    /**
     * Marks the point and reverse-geocodes it off the main thread; the form and CreateOfferActivity's
     * map_* fields are then written together on the UI thread.
     */
    fun getAddressFromLocation(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        // Clearing first keeps a single marker on the map.
        map?.clear()
        map?.addMarker(MarkerOptions().position(latLng))
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        // Taken on the main thread before the worker starts, so each lookup carries its own
        // number.
        val request = ++geocodeRequest
        // Geocoder blocks on a network lookup, so it runs off the UI thread.
        Thread {
            try {
                // Asks for one result. A null or empty list gives null, and then nothing is
                // written.
                val address = Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
                if (address != null) {
                    val fullLine = address.getAddressLine(0) ?: ""
                    // Splits the first address line on commas. Example: "12 Main St, Springfield,
                    // IL 62701, USA" gives lineOne "12 Main St" and lineTwo "Springfield". Only
                    // lineTwo is trimmed.
                    val parts = fullLine.split(",")
                    val lineOne = parts[0]
                    val lineTwo = if (parts.size > 1) parts[1].trim() else ""
                    runOnUiThread {
                        // Drops the result if a newer tap, search or location lookup has started
                        // since.
                        if (request != geocodeRequest) return@runOnUiThread
                        fullLocation?.text = fullLine
                        addressLineOneEdit?.setText(lineOne)
                        addressLineTwoEdit?.setText(lineTwo)
                        cityEdit?.setText(address.locality)
                        stateEdit?.setText(address.adminArea)
                        countryEdit?.setText(address.countryName)
                        pincodeEdit?.setText(address.postalCode)

                        CreateOfferActivity.map_address = fullLine
                        CreateOfferActivity.map_line_one = lineOne
                        CreateOfferActivity.map_line_two = lineTwo
                        // Missing parts are stored as empty strings, while the form fields above
                        // get the raw values.
                        CreateOfferActivity.map_city = address.locality ?: ""
                        CreateOfferActivity.map_state = address.adminArea ?: ""
                        CreateOfferActivity.map_country = address.countryName ?: ""
                        CreateOfferActivity.map_zip = address.postalCode ?: ""
                        // The county is kept only in the static field; the form has no field for
                        // it.
                        CreateOfferActivity.map_county_str = address.subAdminArea ?: ""
                        // Stores the chosen point, not the coordinates of the address the geocoder
                        // returned.
                        CreateOfferActivity.map_latitude = latitude
                        CreateOfferActivity.map_longitude = longitude
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here; the toast is shown only when this is still the
                // newest lookup.
                Log.e("", "Impossible to connect to Geocoder", e)
                runOnUiThread {
                    if (request == geocodeRequest) {
                        Toast.makeText(this@CreateOfferMapActivity, "Unable to get the address for this location. Please try again.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }.start()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this screen's location request apart from
         * others.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }
}
