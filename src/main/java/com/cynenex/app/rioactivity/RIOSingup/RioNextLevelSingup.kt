/*
 * Collects a business's details during signup, checks each field as it is typed, and submits them
 * to the server. After the server accepts them, it writes a chat-user record to Firebase and then
 * opens RioSingThree. Field values and map address parts are kept in the companion object, so they
 * outlast any one instance and are put back into the fields in onCreate; onResume then rebuilds
 * the address line from the map parts. onStart asks for location permission, and once it is
 * granted getLastLocation fills latitude and longitude. A submit runs local checks, then
 * saveRioUserNew, then doFirebaseUserentry, and the next screen starts only when the Firebase
 * write succeeds.
 */
package com.cynenex.app.rioactivity.RIOSingup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.UpdateProfileModel.RioSaveUserNewModel
import com.cynenex.app.model.messageModel.ChatUser
import com.cynenex.app.utils.AlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.regex.Matcher

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RioNextLevelSingup : BaseActivity() {
    var pattern: String? = "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$"
    var matcher: Matcher? = null
    /**
     * Set only by the phone watcher. It becomes true when the field holds twelve characters in
     * xxx-xxx-xxxx form with a first group other than 000, and the submit needs it to be true.
     */
    var isPhoneNumberValid = false
    /**
     * Set only by the website watcher, from Appcontroller.isValideSite; the submit needs this flag
     * true as well.
     */
    var isValidWebsite = false
    /**
     * Holds the last known device location as decimal text, and stays empty when no location is
     * found.
     */
    var latitude: String = ""
    var longitude: String = ""
    /**
     * Built as "" plus the extra, so a missing email or password extra becomes the text null
     * rather than a null value.
     */
    var emailAddres: String = ""
    var passwordString: String = ""


    /**
     * Values here are shared by every instance of this activity for the life of the process, so
     * entered data survives leaving and reopening the screen.
     */
    companion object {

        /**
         * Request code for the location prompts; onRequestPermissionsResult handles this code and
         * code 200 in separate branches.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1

        var map_latitude: Double? = null
        var map_longitude: Double? = null
        /**
         * When true, the submit sends an upgrade request: rioId is forced to 0, moduleName is
         * UPGRADE, and the foodie id and first and last names are added.
         */
        var yesFoodieupgrade = false
        /**
         * The property already has a generated JVM setter named setYesFoodieupgrade that takes a
         * Boolean, so this function gets another JVM name to avoid a clashing signature; called
         * from Kotlin, it just sets the flag.
         */
        @JvmName("yesFoodieupgradeTo") fun setYesFoodieupgrade(value: Boolean) { yesFoodieupgrade = value }


        /**
         * The submit checks only whether this is empty; the address text it sends comes from the
         * address field.
         */
        var map_address: String? = ""
        var map_state: String? = ""
        var map_line_one: String? = ""
        var map_line_two: String? = ""
        var map_city: String? = ""
        var map_country: String? = ""
        var map_zip: String? = ""
        var map_locCoord: String? = ""
        var business_name_str: String? = ""
        var business_description_str: String? = ""
        var business_owner_name_str: String? = ""
        /**
         * After a valid entry this holds only letters and digits, so 555-123-4567 is kept as
         * 5551234567.
         */
        var business_phone_number_str: String? = ""
        var business_website_str: String? = ""
        var business_address_str: String? = ""
        var map_county_str: String? = ""
        /**
         * Last character of the phone field just before an edit; onTextChanged reads it to tell a
         * deleted dash apart from typed digits.
         */
        var lastChar = ""
        /**
         * Last valid phone value. onCreate adds the dashes back when it has exactly ten characters
         * (5551234567 shows as 555-123-4567) and otherwise restores it as it is.
         */
        var temp_number = ""
        val TAG = "LocationProvider"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For code 1, a grant on the first result reads the location at once; a denial on code 1
        // gets no further handling here.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLastLocation()
        } else if (requestCode == 200) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "location permission granted", Toast.LENGTH_LONG).show()

                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), LOCATION_PERMISSION_REQUEST_CODE
                )
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "location permission denied", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), LOCATION_PERMISSION_REQUEST_CODE
                )
            } else {
                getLastLocation()
            }
        }
    }

    /**
     * Created in onCreate. getLastLocation asserts that it is set, so the location read must not
     * run before onCreate.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Asks only for coarse location, under code 1; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
            this@RioNextLevelSingup,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * When the system says a rationale should be shown, a dialog explains the need first and its
     * OK button makes the request; otherwise the request is made at once.
     */
    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (shouldProvideRationale) {AlertUtils.showConfirmationDialogOK(
            this@RioNextLevelSingup, resources.getString(R.string.app_name),
            "Location permission is needed for core functionality", "Okay", "Cancel",
            false
        ) { _, _ -> startLocationPermissionRequest() }

        } else {
            startLocationPermissionRequest()
        }
    }

    /**
     * Runs each time the screen becomes visible, so the permission prompt or location read happens
     * again after returning from MapActivity.
     */
    override fun onStart() {
        super.onStart()
        if (!checkPermissions()) {
            // Below API 23 location permissions are granted at install time, so no runtime request
            // is made there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions()
            }
        } else {
            getLastLocation()
        }
    }


    /**
     * Checks coarse location only, while getLastLocation accepts either fine or coarse.
     */
    private fun checkPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this@RioNextLevelSingup,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // Returns without a message when neither permission is held; the permission callback calls
        // this method again after a grant.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        // The last known location can be null when the device has no recent fix; that case goes to
        // the else branch along with a failed task. The listener is scoped to this activity, so it
        // is dropped if the activity stops first.
        fusedLocationClient?.lastLocation!!.addOnCompleteListener(
            this
        ) { task ->
            if (task.isSuccessful && task.result != null) {
                latitude = task.result!!.latitude.toString()
                longitude = task.result!!.longitude.toString()

            } else {
                Log.w("RioNextLevelSingup", "getLastLocation:exception", task.exception)
                Toast.makeText(
                    this@RioNextLevelSingup,
                    "No location detected. Make sure location is enabled on the device.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private var tokenToUpdateToFirebase: String? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_next_level_singup_layout)

        // Email and password come from the previous screen and are kept only in these fields.
        emailAddres = "" + intent.getStringExtra("email")
        passwordString = "" + intent.getStringExtra("password")
        // Must be set here, before onStart can call getLastLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        var editBusinessName = findViewById<EditText>(R.id.editBusinessName)
        // Fields are filled from the companion values before any watcher is attached. Restoring
        // them therefore shows no tick icons and sets no flags, so the phone and website flags
        // stay false until those fields are edited again.
        editBusinessName.setText(business_name_str)
        var editBusinessDes = findViewById<EditText>(R.id.editBusinessDes)
        editBusinessDes.setText(business_description_str)
        var editBusinessOwnerName = findViewById<EditText>(R.id.editBusinessOwnerName)
        editBusinessOwnerName.setText(business_owner_name_str)
        var editBusinessPhoneNo = findViewById<EditText>(R.id.editBusinessPhoneNo)
        editBusinessPhoneNo.setText(if (temp_number.length == 10) temp_number.substring(0, 3) + "-" + temp_number.substring(3, 6) + "-" + temp_number.substring(6) else temp_number)
        var editBusinessWebUrl = findViewById<EditText>(R.id.editBusinessWebUrl)
        editBusinessWebUrl.setText(business_website_str)
        var editBusinessAddress = findViewById<TextView>(R.id.editBusinessAddress)
        editBusinessAddress.setText(business_address_str)

        // The token arrives asynchronously and is stored in app.preference; doFirebaseUserentry
        // later reads a token from app.appPreference.
        val appInstanceId = FirebaseMessaging.getInstance()
        appInstanceId.token
            .addOnCompleteListener(object : OnCompleteListener<String?> {
                override fun onComplete(it: Task<String?>) {
                    if (it.isSuccessful) {
                        app.preference.fcmToken = it.getResult().toString()
                    }
                }

            })

        // Each tick stays hidden until that field's watcher first runs.
        findViewById<ImageView>(R.id.businessNameTick).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.businessDescTick).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.businessOwnerNameTick).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.businessPhoneTick).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.businessWebUrlTick).setVisibility(View.GONE)

        var sing_business_back_img5 = findViewById<ImageView>(R.id.sing_business_back_img5)
        sing_business_back_img5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        // Both the map icon and the address field open MapActivity; onResume refreshes the address
        // text when this screen returns.
        findViewById<ImageView>(R.id.map_icon)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@RioNextLevelSingup, MapActivity::class.java))
            }
        })

        findViewById<TextView>(R.id.editBusinessAddress)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    startActivity(Intent(this@RioNextLevelSingup, MapActivity::class.java))
                }

            })

        findViewById<EditText>(R.id.editBusinessName)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // More than two characters earns the tick, so Bob passes and Bo shows the error
                // icon.
                override fun afterTextChanged(editable: Editable) {
                    findViewById<ImageView>(R.id.businessNameTick).setVisibility(View.VISIBLE)

                    if (findViewById<EditText>(R.id.editBusinessName).getText().toString()
                            .length > 2
                    ) {
                        findViewById<ImageView>(R.id.businessNameTick).setImageResource(
                            R.drawable.tick_validation)


                    } else {
                        findViewById<ImageView>(R.id.businessNameTick).setImageResource(
                            R.drawable.error)

                    }

                }
            })

        findViewById<EditText>(R.id.editBusinessDes)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {

                    findViewById<ImageView>(R.id.businessDescTick).setVisibility(View.VISIBLE)

                    // The description needs at least six characters to get the tick.
                    if (findViewById<EditText>(R.id.editBusinessDes).text.toString().length > 5
                    ) {
                        findViewById<ImageView>(R.id.businessDescTick).setImageResource(
                            R.drawable.tick_validation)

                    } else {
                        findViewById<ImageView>(R.id.businessDescTick).setImageResource(
                            R.drawable.error)
                    }

                }
            })

        findViewById<EditText>(R.id.editBusinessOwnerName)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    findViewById<ImageView>(R.id.businessOwnerNameTick).setVisibility(View.VISIBLE)

                    // Same rule as the business name: at least three characters.
                    if (findViewById<EditText>(R.id.editBusinessOwnerName).text.toString().length > 2
                    ) {
                        findViewById<ImageView>(R.id.businessOwnerNameTick).setImageResource(
                            R.drawable.tick_validation)
                    } else {
                        findViewById<ImageView>(R.id.businessOwnerNameTick).setImageResource(
                            R.drawable.error)

                    }

                }
            })
        findViewById<EditText>(R.id.editBusinessPhoneNo)
            .addTextChangedListener(object : TextWatcher {
                // Records the final character before each edit, but only when the text is longer
                // than one character; with zero or one character, lastChar keeps its older value.
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    val str = findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString()
                    val length = str.length
                    if (length > 1)
                        lastChar = str.substring(length - 1)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    var length = findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString().length
                    Log.d("LENGTH", "" + length)
                    // Inserts dashes to format the number as xxx-xxx-xxxx
                    if (lastChar != "-") {
                        if (length == 3 || length == 7) {
                            findViewById<EditText>(R.id.editBusinessPhoneNo).append("-")
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {

                    var s = findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString().trim()

                    Log.e("===", "Actual Value of Phone no is :$s")


                    findViewById<ImageView>(R.id.businessPhoneTick).setVisibility(View.VISIBLE)


                    var phonNo =
                        findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString().trim()
                    // Valid only at exactly twelve characters, such as 555-123-4567, and only when
                    // the part before the first dash is not 000; 000-123-4567 is rejected.
                    if (phonNo.length == 12 && "$editable".split("-")[0] != "000") {
                        findViewById<ImageView>(R.id.businessPhoneTick).setImageResource(
                            R.drawable.tick_validation)

                        isPhoneNumberValid = true


                        // Keeps only letters and digits, which drops the dashes. The result goes
                        // into both companion fields so onCreate can restore it.
                        var phone = findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString()
                            .filter { it.isLetterOrDigit() }

                        business_phone_number_str = phone
                        Log.e("====", "New Number is:" + business_phone_number_str)
                        temp_number = business_phone_number_str as String


                    } else {
                        // An invalid entry leaves business_phone_number_str and temp_number at
                        // their last valid values.
                        isPhoneNumberValid = false

                        findViewById<ImageView>(R.id.businessPhoneTick).setImageResource(
                            R.drawable.error)

                    }

                }
            })


        findViewById<EditText>(R.id.editBusinessWebUrl)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {

                    findViewById<ImageView>(R.id.businessWebUrlTick).setVisibility(View.VISIBLE)

                    // The trimmed text decides both the icon and the flag.
                    if (Appcontroller.getInstance().isValideSite(("" + editable).trim())) {
                        findViewById<ImageView>(R.id.businessWebUrlTick).setImageResource(
                            R.drawable.tick_validation)
                        isValidWebsite = true

                    } else {
                        findViewById<ImageView>(R.id.businessWebUrlTick).setImageResource(
                            R.drawable.error)
                        isValidWebsite = false

                    }

                }
            })

        var secondNextStep = findViewById<ImageView>(R.id.secondNextStep)
        if (secondNextStep != null) {

            secondNextStep.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Every field is copied into the companion first, so the values survive even
                    // when the checks below stop the submit.
                    business_name_str = findViewById<EditText>(R.id.editBusinessName).text.toString()
                    business_description_str =
                        findViewById<EditText>(R.id.editBusinessDes).text.toString()
                    business_owner_name_str =
                        findViewById<EditText>(R.id.editBusinessOwnerName).text.toString()
                    // Dashes are removed, so 555-123-4567 is sent as 5551234567.
                    business_phone_number_str =
                        findViewById<EditText>(R.id.editBusinessPhoneNo).text.toString().replace("-","")
                    business_website_str =
                        findViewById<EditText>(R.id.editBusinessWebUrl).text.toString()
                    business_address_str =
                        findViewById<TextView>(R.id.editBusinessAddress).text.toString()
                    // Checks run in this order and stop at the first empty value. Only the empty
                    // map address case shows a message; the other cases return without one.
                    if (business_name_str!!.isNullOrEmpty()) {


                    } else if (business_description_str!!.isNullOrEmpty()) {

                    } else if (business_owner_name_str!!.isNullOrEmpty()) {

                    } else if (business_phone_number_str!!.isNullOrEmpty()) {

                    } else if (map_address?.isEmpty() == true) {

                        Toast.makeText(this@RioNextLevelSingup, "Enter Business Address", Toast.LENGTH_SHORT)
                            .show()
                    } else if (business_address_str!!.isNullOrEmpty()) {

                    } else if (business_website_str!!.isNullOrEmpty()) {


                    } else {

                        // Both flags come only from the watchers, so a filled phone or website
                        // field that was never edited blocks the submit here with no message.
                        if (isPhoneNumberValid && isValidWebsite) {
                            // Extras for the next screen are built now, but the screen starts only
                            // after the write in doFirebaseUserentry succeeds.
                            var nextIntent =
                                Intent(applicationContext, RioSingThree::class.java)
                            nextIntent.putExtra("businessName", business_name_str.toString())
                            nextIntent.putExtra("businessDesc", business_description_str.toString())
                                nextIntent.putExtra("businessAddress", business_address_str.toString())
                                nextIntent.putExtra("businessOwnerName", business_owner_name_str.toString())
                                nextIntent.putExtra("buinessPhoneNo", business_phone_number_str.toString())
                                nextIntent.putExtra("businessWebUrl", business_website_str.toString())
                                nextIntent.putExtra("user_Id2", Appcontroller.getInstance().userId_2)




                            // The progress dialog stays up through both the server call and the
                            // Firebase write; each failure branch shown below stops it.
                            NotiUtils.showProgress(this@RioNextLevelSingup, "Singup...Please Wait")
                            var objectReq = JsonObject()

                            // The rioId comes from the app controller, and the upgrade branch
                            // replaces it with 0.
                            objectReq.addProperty("rioId", Appcontroller.getInstance().rioId)
                            objectReq.addProperty("businessName", business_name_str)
                            objectReq.addProperty("address", business_address_str)
                            objectReq.addProperty("state", map_state)
                            objectReq.addProperty("line1", map_line_one)
                            objectReq.addProperty("line2", map_line_two)
                            objectReq.addProperty("city", map_city)
                            objectReq.addProperty("country", map_country)
                            objectReq.addProperty("zip", map_zip)
                            objectReq.addProperty("desc", business_description_str)
                            objectReq.addProperty("owner", business_owner_name_str)
                            objectReq.addProperty("phoneNumber", business_phone_number_str)
                            objectReq.addProperty("locCoord", map_locCoord)
                            objectReq.addProperty("websiteUrl", business_website_str)
                            objectReq.addProperty("county", map_county_str)
                            objectReq.addProperty("active", true)
                            objectReq.addProperty("offerPostingEnabled", false)
                            objectReq.addProperty("tinNumber", "")
                            objectReq.addProperty("emailAddress", "")
                            objectReq.addProperty("contactPersonName", "")
                            objectReq.addProperty("contactPersonNumber", "")
                            objectReq.addProperty(
                                "createdTs",
                                Appcontroller.getInstance().getCurrentTimestamp()
                            )
                            // The same object is added under two keys. The addProperty call that
                            // follows then replaces the cynenexId member, so the request carries
                            // cynenexId as an empty string.
                            var object6 = JsonObject()
                            object6.addProperty("user_Id", Appcontroller.getInstance().userId_2)
                            objectReq.add("cynenexId", object6)
                            objectReq.add("t0040UserCreatedBy", object6)
                            objectReq.addProperty("cynenexId", "")
                            objectReq.addProperty(
                                "created_dttm",
                                Appcontroller.getInstance().getCurrentTimestamp()
                            )


                            // Each addProperty here replaces any earlier value under the same key.
                            // foodieProfileObj must be set for an upgrade, because its names are
                            // read with a non-null assertion.
                            if (yesFoodieupgrade) {
                                objectReq.addProperty("rioId",0)
                                objectReq.addProperty("moduleName", "UPGRADE")
                                objectReq.addProperty(
                                    "foodieId",
                                    Appcontroller.getInstance().foodieId
                                )

                                objectReq.addProperty(
                                    "fname",Appcontroller.getInstance().foodieProfileObj!!.fName
                                )
                                objectReq.addProperty(
                                    "lname",Appcontroller.getInstance().foodieProfileObj!!.lName
                                )
                            }


                            // On Android, Retrofit's enqueue delivers callbacks on the main
                            // thread, so these callbacks update the UI and show toasts directly.
                            BaseUrl.getApiService().saveRioUserNew(objectReq)
                                .enqueue(object : Callback<RioSaveUserNewModel?> {
                                    override fun onResponse(
                                        call: Call<RioSaveUserNewModel?>,
                                        response: Response<RioSaveUserNewModel?>
                                    ) {
                                        // A null body gives a null message. That fails the
                                        // equality check below and falls to the last branch, which
                                        // shows the text null.
                                        var responseMessage = response.body()?.responseMessage




                                        // Success is recognised only by this exact server text.
                                        // The rioId in the body is asserted non-null before it is
                                        // stored.
                                        if (responseMessage.equals("Record saved successfully")) {
                                            Appcontroller.getInstance().rioId =
                                                response.body()?.rioId!!
                                            Appcontroller.getInstance().cynenexId =
                                                response.body()?.cynenexId

                                            // Stores the new rio id, the user id and the RIO type
                                            // under the keys rio_id, user_id and type.
                                            Preference.onStorePreference(
                                                this@RioNextLevelSingup,
                                                "rio_id",
                                                response.body()?.rioId.toString()
                                            )
                                            Preference.onStorePreference(
                                                this@RioNextLevelSingup,
                                                "user_id",
                                                Appcontroller.getInstance().userId_2
                                            )
                                            Preference.onStorePreference(
                                                this@RioNextLevelSingup,
                                                "type",
                                                "RIO"
                                            )

                                            Appcontroller.getInstance().type = "RIO"

                                            // Progress is not stopped here; doFirebaseUserentry
                                            // stops it when its write finishes either way.
                                            doFirebaseUserentry(nextIntent,response.body()?.rioId.toString())

                                        } else {
                                            // Both failure branches stop the progress dialog and
                                            // show a message, so the user stays on this screen to
                                            // try again.
                                            if (responseMessage.equals("Record save failed !")) {
                                                NotiUtils.stopProgress()
                                                Toast.makeText(
                                                    this@RioNextLevelSingup,
                                                    "Record save failed !",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                NotiUtils.stopProgress()
                                                Toast.makeText(
                                                    this@RioNextLevelSingup,
                                                    "$responseMessage",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }


                                    }

                                    // Runs when the request cannot complete, such as a network
                                    // error or an unreadable response; the exception message is
                                    // shown.
                                    override fun onFailure(
                                        call: Call<RioSaveUserNewModel?>,
                                        t: Throwable
                                    ) {
                                        NotiUtils.stopProgress()
                                        Toast.makeText(
                                            this@RioNextLevelSingup,
                                            "Error is :" + t.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }


                                })


                        }

                    }

                }
            })
        }


    }

    /**
     * Runs after onCreate and after returning from MapActivity, so the address text built here
     * replaces the value restored in onCreate.
     */
    override fun onResume() {
        super.onResume()
        if (findViewById<TextView>(R.id.editBusinessAddress) != null) {
            // Joins the map parts with single and double spaces, and an empty part leaves its
            // spaces in place: line one 12 Main, an empty line two, Austin, TX and 73301 give 12
            // Main   Austin TX  73301. A null part appears as the text null.
            findViewById<TextView>(R.id.editBusinessAddress)?.setText(map_line_one.toString() + " " + map_line_two.toString() + "  " + map_city.toString() + " " + map_state.toString() + "  " + map_zip.toString())

        }


    }


    /**
     * Writes a ChatUser record under the new rio id in the current user's MyUsers list. It stops
     * the progress dialog whether the write succeeds or fails, and starts nextIntent only on
     * success.
     */
    fun doFirebaseUserentry(nextIntent:Intent,rioId:String){
        // Path is Users, then userId_2, then MyUsers, then the rio id; setValue replaces anything
        // already stored at that path.
        val users = FirebaseDatabase.getInstance().getReference("Users")
            .child("" + Appcontroller.getInstance().userId_2)
            .child("MyUsers")
            .child("" + rioId)

        val hashMap = ChatUser()

        hashMap.id = rioId
        hashMap.username = ""
        // Builds the image path from the rio id; for rio id 42 it is the loader base followed by
        // RIO/42/42.jpg.
        hashMap.imageURL = Appcontroller.getInstance().imagePathLoder + "RIO/"+rioId+"/"+rioId + ".jpg"
        // app.appPreference is asserted non-null here.
        hashMap.fcmToken = app.appPreference!!.fcmToken
        hashMap.status = "offline"
        hashMap.search = ""
        hashMap.user_type = "RIO"


        // Called on success and on failure, but acts only on success; failures are handled by the
        // listener below.
        users.setValue(hashMap).addOnCompleteListener(object : OnCompleteListener<Void?> {
            override fun onComplete(task: Task<Void?>) {
                if (task.isSuccessful) {
                    NotiUtils.stopProgress()
                    startActivity(nextIntent)
                }
            }
        })
            .addOnFailureListener(this@RioNextLevelSingup, object : OnFailureListener {
                // This listener is scoped to the activity, so it is removed if the activity stops
                // before the write fails.
                override fun onFailure(e: Exception) {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@RioNextLevelSingup,  "" + e.toString(), Toast.LENGTH_LONG)
                        .show()
                }
            })

    }


}
