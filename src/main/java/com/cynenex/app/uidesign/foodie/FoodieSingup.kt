/*
 * Runs a sign-up screen for the FOODIE user type, either through an email form or through a Google
 * or Facebook account, and moves a newly created account into RioHomeActivity. Text watchers
 * switch tick or error icons as each field changes, and the next button checks the fields again
 * before posting a JSON body through foodieSignupNew. Google results come back through
 * onActivityResult into handleSignInResult, Facebook results come through the registered callback
 * into handleFacebookAccessToken, and both paths end in uploadSocialSignup. A reply carrying the
 * success message stores the ids in Appcontroller and Preference, starts the home screen and
 * clears the task. On the email path, updateLoginInformation also sends the coordinates found by
 * getLastLocation and may merge this device's FCM token into the user's Realtime Database node.
 */
package com.cynenex.app.uidesign.foodie

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LoginModel
import com.cynenex.app.model.User
import com.cynenex.app.model.messageModel.ChatUser
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.uidesign.foodie.foodieSignModal.FoodieSignupModal
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.DBhelper
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoodieSingup : BaseActivity() {

    /**
     * The form fields are bound in onCreate, and every watcher and click listener dereferences
     * them with !!, so they must be set before any listener can fire.
     */
    var editFirstName: EditText? = null
    var editLastName: EditText? = null
    var editEmail: EditText? = null
    var editPassword: EditText? = null
    var editRePassword: EditText? = null
    var firstStepNext: ImageView? = null
    /**
     * Created in onCreate; getLastLocation first runs from onStart or a permission result, both of
     * which come after onCreate, so the client is set by then.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var auth: FirebaseAuth? = null
    private var loginManager: LoginManager? = null
    var isPhoneNumberValid = false
        private set
    var isValidWebsite = false
        private set
    /**
     * Sent as the active flag of the email sign-up body.
     */
    val active = true
    /**
     * Sent as the type of the email sign-up body; uploadSocialSignup writes the same literal
     * directly, because its own type parameter hides this field.
     */
    val type = "FOODIE"


    /**
     * Handles two request codes. For code 1, raised by startLocationPermissionRequest, it fetches
     * the location only when coarse access is now held. For code 200 it reads the first two result
     * slots in turn and asks again for both fine and coarse location while either one is denied.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == FoodieSingup.LOCATION_PERMISSION_REQUEST_CODE && checkPermissions()) {
            getLastLocation()
        } else if (requestCode == 200 ) {
            // The system returns an empty result array when the request is interrupted, and
            // returning here keeps the indexing below from running on it.
            if (grantResults.isEmpty()) return
            // Slot 0 is compared first; as long as it holds PERMISSION_DENIED, a new request for
            // both permissions goes out under code 1.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "location permission granted", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        FoodieSingup.LOCATION_PERMISSION_REQUEST_CODE
                )
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                // Reached only when slot 0 was granted and slot 1 was denied; this branch makes
                // the same two-permission request.
                Toast.makeText(this, "location permission denied", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        FoodieSingup.LOCATION_PERMISSION_REQUEST_CODE
                )
            } else {
                // Both slots granted, so the last known location can be read.
                getLastLocation()
            }
        }
    }

    /**
     * Asks only for coarse location under code 1, so the answer lands in the first branch of
     * onRequestPermissionsResult.
     */
    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                FoodieSingup.LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * When the system reports that a rationale should be shown, an explanation dialog appears
     * first and the request waits for its button. Otherwise the request is made at once.
     */
    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (shouldProvideRationale) {
            CustomAlertUtils.showCustomDialog(this, R.drawable.tick, getString(R.string.app_name), "Location permission is needed for core functionality",
                    getString(R.string.ok),null,false,
                    object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // The dialog instance is kept by CustomAlertUtils, not by this class.
                            // It is dismissed before the system permission prompt opens.
                            val mdialog = CustomAlertUtils.getMdialog()
                            mdialog!!.dismiss()
                            startLocationPermissionRequest()

                        }
                    }, null);
        } else {
            startLocationPermissionRequest()
        }
    }

    /**
     * onStart runs every time the screen comes back to the foreground, so permission is checked
     * again and the coordinates are read again on each return.
     */
    override fun onStart() {
        super.onStart()
        if (!checkPermissions()) {
            // Below API 23 there are no runtime permission requests, so nothing is asked there.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                requestPermissions()
            }
        } else {
            getLastLocation()
        }
    }

    /**
     * Checks only coarse location, which is the permission startLocationPermissionRequest asks
     * for.
     */
    private fun checkPermissions(): Boolean {
        val permission = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return permission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * getLastLocation fills these as decimal strings. Until a fix arrives they stay empty, and
     * locCoord is then sent as just "/". With latitude "12.5" and longitude "77.25" it would be
     * "12.5/77.25".
     */
    var latitude :String=""
    var longitude:String=""
    /**
     * The lint warning is suppressed because the method checks permission by hand on its first
     * lines.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // Continues when either fine or coarse location is granted, and returns only when both are
        // missing.
        if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // lastLocation can complete successfully with a null result when the device has no cached
        // fix. That case falls into the warning and toast branch below.
        fusedLocationClient?.lastLocation!!.addOnCompleteListener(this
                ) { task ->
                    if (task.isSuccessful && task.result != null) {
                        // The coordinates are kept as strings because they are only ever joined
                        // into the locCoord text.
                        latitude = task.result!!.latitude.toString()
                        longitude = task.result!!.longitude.toString()
                    } else {
                        Log.w(
                                "RioNextLevelSingup",
                                "getLastLocation:exception",
                                task.exception
                        )
                        Toast.makeText(
                                this@FoodieSingup,
                                "No location detected. Make sure location is enabled on the device.",
                                Toast.LENGTH_LONG
                        ).show()
                    }
                }
    }

    companion object {
        val TAG = "LocationProvider"
        /**
         * The request code for the location prompts. It differs from 121, the Google sign-in code
         * checked in onActivityResult, and from the 200 branch above.
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    /**
     * Binds the views, hides every tick icon until its field is first edited, prepares Google
     * sign-in and the FCM token, then attaches the field watchers and the submit, Facebook and
     * Google listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.foodie_singup_activity)
        val backImg = findViewById<ImageView>(R.id.back_img)
        editFirstName = findViewById(R.id.editFirstName)
        editLastName = findViewById(R.id.editLastName)
        editEmail = findViewById(R.id.editEmail)
        editPassword = findViewById(R.id.editPassword)
        editRePassword = findViewById(R.id.editRePassword)
        firstStepNext = findViewById(R.id.firstStepNext)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The icons start hidden so that an untouched form shows no errors; each watcher makes its
        // icon visible on the first edit.
        findViewById<ImageView>(R.id.firstNameTick).visibility = View.GONE
        findViewById<ImageView>(R.id.lastNameTick).visibility = View.GONE
        findViewById<ImageView>(R.id.emailTick).visibility = View.GONE
        findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
//------GoogleSingIn------
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        // The client has to exist before signOut on the next line and before signIn, which both
        // dereference it with !!.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Clears any cached Google account, so the next sign-in shows the account chooser instead
        // of silently reusing the previous account.
        signOut()
        // The token arrives asynchronously and is stored in preferences, where
        // updateLoginInformation and getExistingFirebaseToken read it. A sign-up that finishes
        // before this completes uses whatever token was stored earlier.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener {
            if (it.isSuccessful) {
                app.getPreference().fcmToken = it.getResult().toString()
            }
        }
        backImg.setOnClickListener { onBackPressed() }

        //---------------------- Text Field Validation--------------
        editFirstName?.addTextChangedListener(object : TextWatcher {
            // Each edit shows the icon, then chooses its image from the current length.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.firstNameTick).visibility = View.VISIBLE
                // Needs at least two characters: "A" shows the error image and "Al" shows the
                // tick.
                if (editFirstName!!.text.toString().length > 1) {
                    findViewById<ImageView>(R.id.firstNameTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.firstNameTick).setImageResource(R.drawable.error)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        editLastName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.lastNameTick).visibility = View.VISIBLE
                // The last name needs only one character, unlike the first name.
                if (editLastName!!.text.toString().length > 0) {
                    findViewById<ImageView>(R.id.lastNameTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.lastNameTick).setImageResource(R.drawable.error)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        editEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.emailTick).visibility = View.VISIBLE
                // For an empty field the icon is made visible but keeps its previous image, and
                // the error text and focus go to the email field.
                if (editEmail!!.text.toString().length > 0) {
                    // Whichever branch is taken, the final image matches
                    // Appcontroller.instance.isValidEmail on the untrimmed text, because the
                    // branch below overwrites its own error image with that result.
                    if (editEmail!!.text.toString().trim { it <= ' ' }.matches(Regex(emailPattern))) {
                        if (Appcontroller.instance.isValidEmail(editEmail?.text.toString())) {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.tick_validation)
                        } else {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        }
                    } else {
                        findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        if (Appcontroller.instance.isValidEmail(editEmail?.text.toString())) {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.tick_validation)
                        } else {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        }
                    }
                } else {
                    editEmail?.error = "Enter Email"
                    editEmail?.requestFocus()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        editPassword?.addTextChangedListener(object : TextWatcher {

            // Combines both password fields, so editing the password can also change the confirm
            // icon.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                // With a password present and the confirm field empty, the tick set here is hidden
                // again further down. For example, typing "abc" into the password alone leaves no
                // icon showing.
                if (editPassword!!.text.toString().length > 0) {
                    findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)

                    // The confirm field has text, so both icons reflect whether the two texts
                    // match.
                    if (editRePassword!!.text.toString().toString().length != 0) {
                        // A match needs both fields to be non-blank after trimming and exactly
                        // equal before trimming. For example, "abc" and "abc " give the error
                        // images.
                        if (editPassword!!.text.toString().trim().length > 0 && editRePassword!!.text.toString().trim().length > 0 && editPassword!!.text.toString().equals(editRePassword!!.text.toString())) {
                            findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)
                            findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                            findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                            findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                        }
                    } else {
                        // With nothing to compare against, the password icon is hidden instead of
                        // judged.
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                    }
                } else if (editRePassword!!.text.toString().toString().length!= 0) {
                    findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                    findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                } else {
                    // Both fields are empty, so both icons are hidden and the form looks untouched
                    // again.
                    findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                    findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        editRePassword?.addTextChangedListener(object : TextWatcher {
            // Mirrors the password watcher from the confirm field's side.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                // Equal texts are not enough for a tick: two empty fields, or two fields holding
                // only spaces, are also equal.
                if (editRePassword!!.text.toString().equals(editPassword!!.text.toString())) {
                    findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                    // Both fields are non-blank, so the equal texts count as a match.
                    if (editPassword!!.text.toString().trim().length > 0 && editRePassword!!.text.toString().trim().length > 0 && editPassword!!.text.toString().equals(editRePassword!!.text.toString())) {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                        // For equal blank texts, such as "  " and "  ", the error images stay
                        // visible; if both fields are completely empty, the icons are hidden.
                        if (editPassword!!.text.toString().toString().length != 0) {
                            findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                            findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)

                            findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                            findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                        }
                    }
                } else {
                    // The texts differ. The confirm icon shows an error only when a password
                    // exists to compare against.
                    if (editPassword!!.text.toString().toString().length != 0) {
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        //------------Field Validation End-------------------

        firstStepNext?.setOnClickListener(View.OnClickListener {
            // These values are read when the button is clicked, not taken from the icon state, so
            // the icons never block a submit.
            val firstName = editFirstName!!.getText().toString()
            val lastName = editLastName!!.getText().toString()
            val email = editEmail!!.getText().toString()
            val pass = editPassword!!.getText().toString()
            val rePass = editRePassword!!.getText().toString()
            // The checks run in a fixed order: first name, email present, last name, email
            // validity, password, confirm field, then match and length. Only the first failing
            // check produces a toast.
            if (firstName.length == 0) {
                Toast.makeText(this@FoodieSingup, "First name required", Toast.LENGTH_SHORT).show()
            } else if (email.length == 0) {
                Toast.makeText(this@FoodieSingup, "Email required", Toast.LENGTH_SHORT).show()
            } else if (lastName.length == 0) {
                Toast.makeText(this@FoodieSingup, "Last name required", Toast.LENGTH_SHORT).show()
            } else if (!Appcontroller.instance.isValidEmail(email)) {
                Toast.makeText(this@FoodieSingup, "Not valid  Email", Toast.LENGTH_SHORT).show()
            } else if (pass.length == 0) {
                Toast.makeText(this@FoodieSingup, "Password is empty", Toast.LENGTH_SHORT).show()
            } else if (rePass.length == 0) {
                Toast.makeText(this@FoodieSingup, "Password mismatch", Toast.LENGTH_SHORT).show()
            } else if (pass.contentEquals(rePass) && pass.length > 6) {
                // The progress indicator opened here is closed in onResponse or onFailure.
                NotiUtils.showProgress(this@FoodieSingup, "Sign up....Please Wait");
                // The createdBy field is a nested object holding only a user_Id, taken from
                // Appcontroller.instance.createdID.
                val jsonCreatedBy = JsonObject()
                jsonCreatedBy.addProperty("user_Id", Appcontroller.instance.createdID)
                val signupJSONObject = JsonObject()
                // The email path takes user_Id from userId_2, whereas uploadSocialSignup takes it
                // from user_id.
                signupJSONObject.addProperty("user_Id", Appcontroller.instance.userId_2)
                signupJSONObject.addProperty("firstName", firstName)
                signupJSONObject.addProperty("lastName", lastName)
                signupJSONObject.addProperty("pass", pass)
                signupJSONObject.addProperty("email", email)
                signupJSONObject.addProperty("type", type)
                signupJSONObject.add("createdBy", jsonCreatedBy)
                signupJSONObject.addProperty("createdTs", Appcontroller.instance.currentTimestamp)
                signupJSONObject.addProperty("active", active)
                // Log the request without the password
                val loggedJSONObject = signupJSONObject.deepCopy()
                loggedJSONObject.remove("pass")
                Log.d("status", " input : " + loggedJSONObject)
                BaseUrl.getApiService().foodieSignupNew(signupJSONObject)
                        .enqueue(object : Callback<FoodieSignupModal?> {
                            @SuppressLint("SetTextI18n")
                            override fun onResponse(call: Call<FoodieSignupModal?>, response: Response<FoodieSignupModal?>) {
                                // Retrofit gives a null body for non-2xx replies. A null body
                                // cannot equal the success string, so it falls through to the last
                                // branch.
                                val setModal = response.body()
                                NotiUtils.stopProgress()
                                // Success is detected only by this exact message text, not by an
                                // HTTP status.
                                if (setModal?.responseMessage == "Record saved successfully") {

                                    // The logged-in flag, the user and foodie ids and the FOODIE
                                    // type go into both Appcontroller and Preference. Other
                                    // screens may read either store.
                                    app.appPreference!!.isLoggedIn = true
                                    Appcontroller.instance.userId = setModal?.user_Id!!
                                    Appcontroller.instance.emailId = email
                                    Preference.onStorePreference(this@FoodieSingup, DBhelper.getUSERTYPE(), DBhelper.getFOODIE())
                                    Preference.onStorePreference(this@FoodieSingup, "user_id", setModal!!.user_Id.toString())
                                    Appcontroller.instance.setFoodieId((setModal!!.t0700Foodie!!.foodieId).toString())
                                    Appcontroller.instance.userId = (setModal!!.user_Id).toString()
                                    Appcontroller.instance.type = DBhelper.getFOODIE()
                                    Preference.onStorePreference(this@FoodieSingup, DBhelper.getFOODIEID(), setModal!!.t0700Foodie.foodieId.toString())
                                    Preference.onStorePreference(this@FoodieSingup, "user_id", (setModal!!.user_Id).toString())
                                    Preference.onStorePreference(this@FoodieSingup, "type", DBhelper.getFOODIE())
                                    // Starts the login call with the same email and password, plus
                                    // the current coordinates and FCM token. The navigation below
                                    // does not wait for its reply.
                                    updateLoginInformation(email, pass)
                                    val intent = Intent(applicationContext, RioHomeActivity::class.java)
                                    startActivity(intent)
                                    // finishAffinity removes this activity and the ones beneath it
                                    // in the task, so pressing back from the home screen does not
                                    // return to sign-up.
                                    finishAffinity()
                                } else if (setModal?.responseMessage.equals("EMAIL_EXIST")) {
                                    Toast.makeText(this@FoodieSingup, "This email is already exist.", Toast.LENGTH_SHORT).show()
                                } else {
                                    // Any other reply text is shown to the user as received.
                                    Toast.makeText(this@FoodieSingup, setModal?.responseMessage, Toast.LENGTH_SHORT).show()
                                }
                            }

                            // Called when no HTTP reply was received or the reply could not be
                            // converted; the progress indicator is closed here as well.
                            override fun onFailure(call: Call<FoodieSignupModal?>, t: Throwable) {
                                NotiUtils.stopProgress()
                                Toast.makeText(this@FoodieSingup, "Error is :" + t.message, Toast.LENGTH_SHORT).show()
                            }
                        })
            } else {
                NotiUtils.stopProgress()
                Toast.makeText(this@FoodieSingup, "Password mismatch or password minimum 7 letter", Toast.LENGTH_SHORT).show()
            }
        })

        //---------------------------FB  and GoogleSignIn------Logic
        findViewById<ConstraintLayout>(R.id.foodie_sinup_constraint).setOnClickListener(object : View.OnClickListener {
            // Tapping the container forwards a click to the Facebook LoginButton, so the custom
            // layout starts the SDK login flow.
            override fun onClick(view: View?) {
                findViewById<LoginButton>(R.id.foodie_facebook_singin_img).performClick()
            }
        })
        // initialize facebook callback
        callbackManager = CallbackManager.Factory.create()
        // Requests email along with the public profile. handleFacebookAccessToken still checks
        // whether an email actually comes back.
        findViewById<LoginButton>(R.id.foodie_facebook_singin_img).setReadPermissions(listOf("email", "public_profile"))
        // Register your callback with LoginButton
        findViewById<LoginButton>(R.id.foodie_facebook_singin_img).registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            // The access token inside the login result drives the Graph request that supplies the
            // names and the email.
            override fun onSuccess(loginResult: LoginResult?) {
                handleFacebookAccessToken(loginResult!!.accessToken)
            }

            override fun onCancel() {
                Log.e("", "")
            }

            override fun onError(exception: FacebookException) {
                Log.e("", "")
                Toast.makeText(this@FoodieSingup, "Facebook login failed", Toast.LENGTH_SHORT).show()
            }
        })
        // The Google button only starts the chooser; the result arrives later in onActivityResult.
        findViewById<ImageView>(R.id.foodie_google_singin_img).setOnClickListener { signIn() }
    }

    //---------------for googleSignUp---------------------
    private fun signIn() {
        // The intent shows the Google account chooser that was configured in onCreate with
        // requestEmail.
        val signInIntent = mGoogleSignInClient!!.signInIntent
        // Code 121 is the value onActivityResult checks to route the result to handleSignInResult.
        startActivityForResult(signInIntent, 121)
    }

    /**
     * Assigned in onCreate before any use; signIn and signOut both dereference it with !!.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Created in onCreate. onActivityResult dereferences it for every result that is not a Google
     * result.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Only code 121 is treated as a Google result. Every other result is passed to the Facebook
     * CallbackManager, which completes the LoginButton flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 121) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reads the Google account and passes its names, email and id on as a GOOGLE social sign-up.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException rethrows a failed sign-in as that exception, which the
            // catch below turns into a toast.
            val account = completedTask.getResult(ApiException::class.java)!!
            val firstName = account.givenName
            val lastName = account.familyName
            val email = account.email
            val openID = account.id
            // Signing out here means the next attempt shows the account chooser again, even after
            // the upload fails.
            signOut()
            // Missing given or family names become empty strings; the account id is sent as
            // otherLoginToken.
            uploadSocialSignup(firstName ?: "", lastName ?: "", email!!, openID!!, "GOOGLE")
        } catch (e: ApiException) {
            Log.e("", "")
            Toast.makeText(this@FoodieSingup, "Google sign in failed", Toast.LENGTH_SHORT).show()
        }
    }
    //-----------------FB Sign Implementation--------------
    private fun handleFacebookAccessToken(token: AccessToken) {
        // Builds a Graph "me" request with this token and handles its JSON reply.
        val credential = FacebookAuthProvider.getCredential(token.token)
        val request = GraphRequest.newMeRequest(
                token,
                GraphRequest.GraphJSONObjectCallback { `object`, response ->
                    if (response.jsonObject == null) return@GraphJSONObjectCallback
                    // getString throws when a key is absent. The field list set below asks for
                    // these keys, so they are expected in the reply.
                    val fName = response.jsonObject.getString("first_name")
                    val lName = response.jsonObject.getString("last_name")
                    val openId = response.jsonObject.getString("id")
                    Log.e("", response.toString())
                    // Revokes the app's permissions and logs out of the SDK before the data is
                    // used, so the next Facebook login starts fresh.
                    disconnectFromFacebook()
                    // If Facebook doesn't return the email, show a dialog so the user can enter it.
                    if (response.jsonObject.length() == 3) {
                        // With first_name, last_name and id always requested, a key count of 3
                        // means email was left out of the reply.
                        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
                        // Uses the activity content view as the parent only to resolve layout
                        // parameters; attachToRoot is false, so the dialog owns the view.
                        val dialogView: View = LayoutInflater.from(this@FoodieSingup).inflate(R.layout.email_alert_dialog, viewGroup, false)
                        val facebookEmailAlertText = dialogView.findViewById<TextView>(R.id.facebook_email_alert_text)
                        val alertEmailBtnID = dialogView.findViewById<Button>(R.id.alertEmailBtn)
                        alertEmailBtnID.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                // The entered email is checked before the dialog closes, and only
                                // a valid one continues as a FACEBOOK sign-up.
                                val fbEmail: String = facebookEmailAlertText.text.toString()
                                if (Appcontroller.instance.isValidEmail(fbEmail)) {
                                    alertDialog?.dismiss()
                                    uploadSocialSignup(fName, lName, fbEmail, openId, "FACEBOOK");
                                } else {
                                    // An invalid entry keeps the dialog open and shows the error
                                    // on the field.
                                    facebookEmailAlertText.error = "Invalid Email"
                                }
                            }
                        })
                        //Now we build an AlertDialog using AlertDialog.Builder and set the view which we inflated earlier.
                        val fbEdtEmailDialog: AlertDialog.Builder = AlertDialog.Builder(this@FoodieSingup)
                        // Puts the inflated email layout into the dialog.
                        fbEdtEmailDialog.setView(dialogView)
                        alertDialog = fbEdtEmailDialog.create()
                        // The dialog cannot be cancelled, so it stays until a valid email is
                        // entered.
                        alertDialog?.setCancelable(false)
                        alertDialog?.show()
                    } else {
                        //SEND FB VALUES TO API AND HIT TO MAIN ACTIVITY.
                        val Femail = response.jsonObject.getString("email")
                        // Reached only when the key count is not 3, so the email key is expected
                        // to be present here.
                        uploadSocialSignup(fName, lName, Femail, openId, "FACEBOOK");
                    }
                })
        // The Graph parameters go in a Bundle.
        val parameters = Bundle()
        // The fields parameter limits the reply to these four keys, and the key-count check above
        // depends on that.
        parameters.putString("fields", "first_name,last_name,email,id") // Parameters that we require
        request.parameters = parameters
        request.executeAsync()
    }
    /**
     * Kept as a field so that the button listener, created before the dialog, can dismiss it
     * later.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Differs from the email body: it sends no password, sends loginId instead of email, fixes
     * createdBy to user 1, and adds signupMethod and otherLoginToken. The type parameter holds the
     * provider name and hides the class field of the same name.
     */
    fun uploadSocialSignup(firstName: String, lastName: String, email: String, otherLoginToken: String, type:String) {
        // Returns at once when no Facebook token is current, so on the Google path this normally
        // does nothing.
        disconnectFromFacebook()
        val signupJSONObject = JsonObject()
        // Uses Appcontroller.instance.user_id, not the userId_2 used by the email path.
        signupJSONObject.addProperty("user_Id", Appcontroller.instance.user_id)
        signupJSONObject.addProperty("firstName", firstName)
        signupJSONObject.addProperty("lastName", lastName)
        // Written as a literal because the type parameter here carries the provider name.
        signupJSONObject.addProperty("type", "FOODIE")

        val jsonCreatedBy = JsonObject()
        // createdBy is fixed to user 1, whereas the email path uses
        // Appcontroller.instance.createdID.
        jsonCreatedBy.addProperty("user_Id", 1)
        signupJSONObject.add("createdBy", jsonCreatedBy)
        signupJSONObject.addProperty("createdTs", Appcontroller.instance.currentTimestamp)
        signupJSONObject.addProperty("active", true)
        // The value is "GOOGLE" or "FACEBOOK", as passed by the two callers in this class.
        signupJSONObject.addProperty("signupMethod", type)
        signupJSONObject.addProperty("loginId", email)
        // The provider's account id, as read in handleSignInResult or from the Graph id field.
        signupJSONObject.addProperty("otherLoginToken", otherLoginToken)
        // Closed in onResponse or onFailure below.
        NotiUtils.showProgress(this, "Sign up....Please Wait");
        BaseUrl.getApiService().foodieSignupNew(signupJSONObject)
                .enqueue(object : Callback<FoodieSignupModal?> {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(call: Call<FoodieSignupModal?>, response: Response<FoodieSignupModal?>) {
                        // A null body (a non-2xx reply) falls through to the fallback toast.
                        val setModal = response.body()
                        NotiUtils.stopProgress()
                        // Stores the same session data as the email path, but skips
                        // updateLoginInformation, since there is no password to log in with.
                        if (setModal?.responseMessage == "Record saved successfully") {
                            app.appPreference!!.isLoggedIn = true
                            Appcontroller.instance.userId = setModal?.user_Id!!
                            Appcontroller.instance.emailId = email
                            Preference.onStorePreference(this@FoodieSingup, DBhelper.getUSERTYPE(), DBhelper.getFOODIE())
                            Preference.onStorePreference(this@FoodieSingup, "user_id", setModal!!.user_Id.toString())
                            // t0700Foodie is dereferenced with !!, so a success reply without it
                            // throws here, before any navigation happens.
                            Appcontroller.instance.setFoodieId(setModal?.t0700Foodie!!.foodieId.toString())
                            Appcontroller.instance.userId = setModal?.user_Id
                            Appcontroller.instance.type = DBhelper.getFOODIE()

                            Preference.onStorePreference(this@FoodieSingup, DBhelper.getFOODIEID(), setModal?.t0700Foodie.foodieId.toString())
                            Preference.onStorePreference(this@FoodieSingup, "user_id", (setModal?.user_Id).toString())
                            Preference.onStorePreference(this@FoodieSingup, "type", DBhelper.getFOODIE())
                            val intent = Intent(applicationContext, RioHomeActivity::class.java)
                            startActivity(intent)
                            finishAffinity()
                        }
                        else {
                            // Shows the server message when there is one; otherwise, including a
                            // null body, it shows a generic text.
                            setModal?.responseMessage?.let { Toast.makeText(this@FoodieSingup, it, Toast.LENGTH_SHORT).show() }
                                    ?: Toast.makeText(this@FoodieSingup, "Something went wrong", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Closes the progress indicator and shows the failure message from the
                    // exception.
                    override fun onFailure(call: Call<FoodieSignupModal?>, t: Throwable) {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FoodieSingup, "Error is :" + t.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    ///------------------Uplod Firebase-User-entry------------
    var reference: DatabaseReference? = null
    /**
     * Writes a user map under Users/<userId_2> and opens the home screen once the write succeeds.
     * The username is built from the current form fields.
     */
    private fun doFirebaseUserentry() {
        // The child key is Appcontroller.instance.userId_2 converted to a string by concatenation.
        reference = FirebaseDatabase.getInstance().getReference("Users").child("" + Appcontroller.instance.userId_2)
        val hashMap = HashMap<String, String>()
        hashMap["id"] = "" + Appcontroller.instance.userId_2
        hashMap["username"] = "" + editFirstName!!.text.toString() + " " + editLastName!!.text.toString()
        // Stores the four-letter text "null", not a null value.
        hashMap["imageURL"] = "null"
        hashMap["status"] = "online"
        hashMap["user_type"] = "FOODIE"
        hashMap["search"] = ""
        // Navigation happens only when the write succeeds; a failed write leaves the user on this
        // screen.
        reference!!.setValue(hashMap).addOnCompleteListener(OnCompleteListener<Void?> { task ->
            if (task.isSuccessful) {
                val intent = Intent(applicationContext, RioHomeActivity::class.java)
                startActivity(intent)
                finishAffinity()
            }
        })
    }
    //-------------------------------Show Toast------
    fun show(message: String) {
        // Short toast helper that takes the message as given.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posts a login body for the new account. On a "200" code with "Success", it continues into
     * the FCM token merge, but only when the first user in the list has type RIO or RIF.
     */
    fun updateLoginInformation(email: String, pass: String) {
        val loginJSONObject = JsonObject()
        loginJSONObject.addProperty("email", email)
        loginJSONObject.addProperty("pass", pass)

        Log.d("MyFirebasToken", "fCmtOKEN: " + app.appPreference!!.fcmToken)
        // The time is formatted at minute precision with a literal Z suffix, using the pattern
        // shown.
        loginJSONObject.addProperty("loginDateTime", Appcontroller.instance.getTheFormattedDate(System.currentTimeMillis(), 0, "yyyy-MM-dd'T'HH:mm'Z'"))
        loginJSONObject.addProperty("fcmToken", app.appPreference!!.fcmToken)
        loginJSONObject.addProperty("deviceName", Appcontroller.instance.deviceName)
        loginJSONObject.addProperty("deviceType", "Android")
        // Joins the coordinates with a slash; both parts are empty strings when no location was
        // found.
        loginJSONObject.addProperty("locCoord", latitude+"/"+longitude)
        // Responses with no body, other codes or other types end here without further calls.
        BaseUrl.getApiService().loginUserNew(loginJSONObject).enqueue(object : Callback<LoginModel?> {
            override fun onResponse(call: Call<LoginModel?>, response: Response<LoginModel?>) {
                val loginModel = response.body()
                if (loginModel != null) {
                    // The code is compared as a string, so it has to equal "200" exactly.
                    if (loginModel.code == "200") {
                        if (loginModel.responseMessage.equals("Success")) {
                            // Both types go on to the same method; any other type does not.
                            if (loginModel.userList.get(0).type.equals("RIO")) {
                                getExistingFirebaseToken(loginModel.userList[0])
                            } else if (loginModel.userList.get(0).type.equals("RIF")) {
                                getExistingFirebaseToken(loginModel.userList[0])
                            }
                        } else if (loginModel.userList.get(0).responseMessage.equals("Profile is incomplete")) {
                        }
                    }
                }
            }

            // Network failures on this call are not reported to the user.
            override fun onFailure(call: Call<LoginModel?>, t: Throwable) {}
        })
    }



    //------GetToken For firebase
    private var tokenToUpdateToFirebase: String? = null
    /**
     * Reads the comma-separated token list stored at Users/<user_id>/MyUsers/<foodieId>/fcmToken,
     * adds this device's token when it is missing, and then writes the user record through
     * updateToken.
     */
    private fun getExistingFirebaseToken(user: User) {
        // The FOODIE branch and the else branch build the same reference.
        var Me_fcmToken_reference:DatabaseReference?
        if (Preference.getPreferenceValue(applicationContext, "type", "0") == "FOODIE") {
            // Both ids come from stored preferences or Appcontroller, so they must be saved before
            // this runs; the preference falls back to "0" when it is missing.
            Me_fcmToken_reference = FirebaseDatabase.getInstance().getReference("Users").child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers").child(Appcontroller.instance.getFoodieId())
        } else {
            Me_fcmToken_reference = FirebaseDatabase.getInstance().getReference("Users").child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers").child(Appcontroller.instance.getFoodieId())
        }
        // A single read with no lasting listener; the reply arrives once, in onDataChange or
        // onCancelled.
        Me_fcmToken_reference!!.child("fcmToken").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshotcurrentCount: DataSnapshot) {
                // A missing node is treated like a first device: the list becomes just this
                // device's token.
                if (dataSnapshotcurrentCount.exists()) {
                    try {
                        // A value that is not a string makes the forced value throw; the catch
                        // then stops the progress and skips the update.
                        val fcmToken: String = dataSnapshotcurrentCount.getValue(String::class.java)!!
                        // An empty stored string is replaced outright, not appended to, so no
                        // leading ", " appears.
                        if (fcmToken.length == 0) {
                            tokenToUpdateToFirebase = AppPreference(this@FoodieSingup).fcmToken
                        } else {
                            var isTokenExist = false
                            // The separator is comma plus space, matching how tokens are appended
                            // below.
                            val TM_array: Array<String> = fcmToken.split(", ").toTypedArray()
                            for (i in TM_array.indices) {
                                if (TM_array[i].equals(AppPreference(this@FoodieSingup).fcmToken)) isTokenExist = true
                            }
                            // With "a, b" stored and this device holding "c", the result is "a, b,
                            // c"; if the device holds "b", the list stays "a, b".
                            if (!isTokenExist) tokenToUpdateToFirebase = fcmToken + ", " + AppPreference(this@FoodieSingup).fcmToken else if (isTokenExist) tokenToUpdateToFirebase = fcmToken
                        }
                        Log.d("FcmToken sucesss", tokenToUpdateToFirebase.toString())
                        updateToken(user)
                    } catch (e: Exception) {
                        // Stopping the progress here ensures a failed read does not leave the
                        // indicator running.
                        Log.d("FcmToken exception", e.toString())
                        NotiUtils.stopProgress()
                    }
                } else {
                    // Same as the empty case: the list starts with this device's token alone.
                    tokenToUpdateToFirebase = AppPreference(this@FoodieSingup).fcmToken
                    updateToken(user)
                }
            }

            // Read errors are only logged, and no token update is written.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TEssds", "databaseError$databaseError")
                Log.d("FcmToken databaseError", databaseError.toString())
                NotiUtils.stopProgress()
            }
        })
    }

    //----Method to update FCM Token-----
    private fun updateToken(user: User) {
        // Sets the login flag again before the record is written.
        app.appPreference!!.isLoggedIn = true
        Log.d("FcmToken", app.appPreference!!.fcmToken)
        var reference: DatabaseReference? = null
        // The target node depends on the stored type: "RIO" writes under rio_id, and any other
        // value writes under rif_id.
        if (Preference.getPreferenceValue(applicationContext, "type", "0") == "RIO") {
            reference = FirebaseDatabase.getInstance().getReference("Users").child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers").child((Preference.getPreferenceValue(applicationContext, "rio_id", "0")).toString())
        } else {
            reference = FirebaseDatabase.getInstance().getReference("Users").child("" + Preference.getPreferenceValue(applicationContext, "user_id", "0"))
                    .child("MyUsers").child((Preference.getPreferenceValue(applicationContext, "rif_id", "0")).toString())
        }
        // The record is filled from the user's RIO block when the user's type is "FOODIE", and
        // from the RIF block otherwise.
        val user1 = ChatUser()
        // Compares the type on the server's user object, not the stored preference type used
        // above.
        if (user.type.equals("FOODIE")) {
            user1.id = user.t0100Rio.rioId.toString()
            user1.username = user.firstName + " " + user.lastName
            // The image path is the prefix plus the folder and the id twice. For example, id 42
            // gives prefix + "RIO/42/42.jpg".
            user1.imageURL = Appcontroller.instance.imagePathLoder + "RIO/" + user.t0100Rio.rioId.toString() + "/" + user.t0100Rio.rioId.toString() + ".jpg"
            user1.fcmToken = tokenToUpdateToFirebase
            user1.status = "offline"
            user1.search = ""
            user1.user_type = "FOODIE"
        } else {
            // Every other type reads the RIF block, so that block must be present in the reply.
            user1.id = user.t0041Rif.rifId.toString()
            user1.username = user.t0041Rif.fname + " " + user.t0041Rif.lname
            user1.imageURL = Appcontroller.instance.imagePathLoder + "RIF/" + user.t0041Rif.rifId.toString() + "/" + user.t0041Rif.rifId.toString() + ".jpg"
            user1.fcmToken = tokenToUpdateToFirebase
            user1.status = "offline"
            user1.search = ""
            user1.user_type = "FOODIE"
        }
        // The progress indicator closes before the write starts, so it does not wait for the
        // write's outcome.
        try {
            NotiUtils.stopProgress()
            // Replaces the whole record at the reference with the ChatUser fields.
            reference.setValue(user1).addOnCompleteListener { task ->
            }
                    .addOnFailureListener(this) { e ->
                    }
        } catch (e: Exception) {
        }
    }
    //-----------------Google Sign out
    private fun signOut() {
        // Needs mGoogleSignInClient, which is set earlier in onCreate; the completion listener
        // does nothing.
        mGoogleSignInClient!!.signOut()
                .addOnCompleteListener(this) {
                }
    }

    //---------Facebook Sign out
    fun disconnectFromFacebook() {
        // Without a current token there is nothing to revoke, so no request is sent.
        if (AccessToken.getCurrentAccessToken() == null) {
            return  // already logged out
        }
        // A Graph DELETE on /me/permissions revokes the app's permissions. The local logout
        // happens only in its callback, after the request returns.
        GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, GraphRequest.Callback { LoginManager.getInstance().logOut() }).executeAsync()
    }

    /**
     * The View parameter lets the layout name this method as an onClick handler. The method
     * toggles the password field between masked and plain text.
     */
    fun ShowHidePassOne(view: View) {

        // The framework keeps a single shared PasswordTransformationMethod instance, so equality
        // with it shows the field is currently masked.
        if (editPassword!!.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            findViewById<ImageView>(R.id.show_pass_foodie_one).setImageResource(R.drawable.show_pass_icon)

            //Show Password
            editPassword!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            //Hide Password
            findViewById<ImageView>(R.id.show_pass_foodie_one).setImageResource(R.drawable.hide_pass_btn)
            // Masks the text again and switches to the hide icon.
            editPassword!!.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Does the same for the confirm field, using its own icon view.
     */
    fun ShowHidePassTwo(view: View) {
        // Equality with the shared PasswordTransformationMethod instance means the confirm field
        // is currently masked.
        if (editRePassword!!.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            findViewById<ImageView>(R.id.show_password_foodie_two).setImageResource(R.drawable.show_pass_icon)
            //Show Password
            editRePassword!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            //Hide Password
            findViewById<ImageView>(R.id.show_password_foodie_two).setImageResource(R.drawable.hide_pass_btn)
            editRePassword!!.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}
