/*
 * Runs freelancer sign-up for the "RIF" account type through three routes: an email and password
 * form, Google sign-in, or Facebook login. While the user types, watchers on the form fields
 * toggle tick or error icons. The next button then checks the fields again and posts a JSON body
 * to rifSignupUser. The social routes read the name, email and id from the provider and post a
 * similar body through uploadSocialSignup. On "Record saved successfully", both routes store the
 * returned ids in Appcontroller and Preference, then doFirebaseUserentry writes a ChatUser record.
 * Only after that write succeeds is FreeelancerSingupNext started. The form values live in
 * companion fields, so every instance shares them.
 */
package com.cynenex.app.uidesign.freelancer

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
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
import com.facebook.GraphResponse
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
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LoginModel
import com.cynenex.app.model.messageModel.ChatUser
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifSignupModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FreelanceSingup : BaseActivity() {

    /**
     * Sent as the "type" property only by the form sign-up body; uploadSocialSignup writes the
     * literal "RIF" instead.
     */
    val type: String = "RIF"
    /**
     * Sent as "active" in the form sign-up body, and also as "emailSent" when a rifId other than
     * "0" is present.
     */
    val active: Boolean = true
    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    /**
     * Read together with longitude only by updateLoginInformation, which sends them joined by a
     * slash as "locCoord"; this class never assigns either of them.
     */
    var latitude = ""
    var longitude = ""

    private lateinit var auth: FirebaseAuth
    /**
     * Assigned in onCreate; signIn and signOut dereference it with !!, so they may only run after
     * onCreate has built it.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Created in onCreate before the Facebook callback is registered; onActivityResult forwards
     * every result whose request code is not 121 to it, and that is how the Facebook LoginButton
     * gets its result.
     */
    var callbackManager: CallbackManager? = null

    /**
     * Kept as a field so that the click handler inside the email prompt, which is built before the
     * dialog exists, can dismiss it later.
     */
    var alertDialog: AlertDialog? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var loginManager: LoginManager? = null

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Returns true only when coarse location permission is granted; fine location is not checked.
     */
    private fun checkPermissions(): Boolean {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Posts a login request using the companion email_str and password_str, plus a timestamp, the
     * stored FCM token, the device name and the coordinates. On code "200" with message "Success",
     * it stores the first user's loginHistoryId and starts the given intent; any other response
     * shows a toast.
     */
    fun updateLoginInformation(intents: Intent) {
        val logininfo = JsonObject()
        logininfo.addProperty("email", email_str)
        logininfo.addProperty("pass", password_str)
        Log.d("MyFirebasToken", "fCmtOKEN: "+app.appPreference!!.fcmToken)

        // The pattern puts a literal T between date and time and a literal Z at the end, and keeps
        // only hours and minutes.
        val currentDateTime =
            Appcontroller.instance.getTheFormattedDate(System.currentTimeMillis(),0,"yyyy-MM-dd'T'HH:mm'Z'")
        logininfo.addProperty("loginDateTime", currentDateTime)
        logininfo.addProperty("fcmToken", app.appPreference!!.fcmToken)
        logininfo.addProperty("deviceName", Appcontroller.instance.deviceName)
        logininfo.addProperty("deviceType", "Android")
        logininfo.addProperty("locCoord", "$latitude/$longitude")
        val apiService2 = BaseUrl.getApiService()
        val loginCall = apiService2.loginUserNew(logininfo)
        loginCall.enqueue(object : Callback<LoginModel> {

            override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {

                val loginModel: LoginModel? = response.body()
                // The code is compared as the string "200", so a null body falls to the generic
                // "Something went wrong" branch.
                if (loginModel != null && loginModel.code == "200") {
                    if (loginModel.responseMessage == "Success") {
                        NotiUtils.stopProgress()

                        // Reads index 0 of userList, so a success response must carry at least one
                        // user.
                        Preference.onStorePreference(
                            this@FreelanceSingup,
                            "loginHistoryId",
                            loginModel.userList[0].loginHistoryId.toString()
                        )
                        startActivity(intents)

                    } else if (loginModel.userList[0].responseMessage == "Profile is incomplete") {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FreelanceSingup, "Profile is incomplete", Toast.LENGTH_LONG).show()
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                            this@FreelanceSingup,
                            "Something went wrong" + loginModel.responseMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@FreelanceSingup, "Something went wrong", Toast.LENGTH_LONG).show()
                }

            }

            override fun onFailure(call: Call<LoginModel>, t: Throwable) {

            }

        })
    }

    /**
     * Sets up the form watchers, the next button, and the Google and Facebook routes. Each
     * listener registered here reads its views again with findViewById when it fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.freelancer_singup_layout)

        // Each tick starts hidden; the matching watcher makes it visible on the first edit.
        findViewById<ImageView>(R.id.fnameRifTick).visibility = View.GONE
        findViewById<ImageView>(R.id.lnameRifTick).visibility = View.GONE
        findViewById<ImageView>(R.id.emailRifTick).visibility = View.GONE
        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.GONE
        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.GONE

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The FCM token arrives asynchronously and is stored in the app preference.
        // doFirebaseUserentry and updateLoginInformation read it from there, so a sign-up that
        // ends before this completes uses whatever token the preference already held.
        val firebaseMessagingInstance = FirebaseMessaging.getInstance()
        firebaseMessagingInstance.token.addOnCompleteListener(object : OnCompleteListener<String> {
            override fun onComplete(ittt: Task<String>) {
                if (ittt.isSuccessful && ittt.getResult() != null)
                {
                    if (ittt.isComplete()) {
                        getApp().getPreference().setFcmToken(ittt.getResult().toString())
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        // Email is requested so that handleSignInResult can read acc.email, which it asserts
        // non-null.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build())

        // Signs out of Google at start-up, so that the previous Google session is cleared before
        // the user taps the Google button.
        signOut()

        // Set up the login form.
        findViewById<EditText>(R.id.editFirstNameRif).addTextChangedListener(object : TextWatcher {
            // The first-name tick needs at least two characters: "A" shows the error icon and "Al"
            // shows the tick. The next button rejects only an empty first name.
            override fun afterTextChanged(s: Editable?) {

                findViewById<ImageView>(R.id.fnameRifTick).visibility = View.VISIBLE
                if(findViewById<EditText>(R.id.editFirstNameRif).text.toString().length > 1){
                    findViewById<ImageView>(R.id.fnameRifTick).setImageResource(R.drawable.tick_validation)
                }else{
                    findViewById<ImageView>(R.id.fnameRifTick).setImageResource(R.drawable.error)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<EditText>(R.id.editLastNameRif).addTextChangedListener(object : TextWatcher {
            // Any non-empty last name shows the tick; clearing the field shows the error icon.
            override fun afterTextChanged(s: Editable?) {

                findViewById<ImageView>(R.id.lnameRifTick).visibility = View.VISIBLE
                if(findViewById<EditText>(R.id.editLastNameRif).text.toString().length > 0){
                    findViewById<ImageView>(R.id.lnameRifTick).setImageResource(R.drawable.tick_validation)
                }else{
                    findViewById<ImageView>(R.id.lnameRifTick).setImageResource(R.drawable.error)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<EditText>(R.id.editEmailRif).addTextChangedListener(object : TextWatcher {
            // With text present, it trims characters up to the space and matches emailPattern.
            // With an empty field it makes the tick visible but leaves its previous image, and
            // moves focus back to the field.
            override fun afterTextChanged(s: Editable?) {
               findViewById<ImageView>(R.id.emailRifTick).visibility = View.VISIBLE
                if(findViewById<EditText>(R.id.editEmailRif).text.toString().length > 0){
                    if(findViewById<EditText>(R.id.editEmailRif).text.toString().trim { it <= ' ' }.matches(
                            emailPattern.toRegex())){
                        findViewById<ImageView>(R.id.emailRifTick).setImageResource(R.drawable.tick_validation)
                    }else{
                        findViewById<ImageView>(R.id.emailRifTick).setImageResource(R.drawable.error)
                    }
                }else{
                    findViewById<EditText>(R.id.editEmailRif).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The password and confirm watchers both update both icons, so each handler must cover the
        // state of the other field.
        findViewById<EditText>(R.id.editPasswordRifedit)?.addTextChangedListener(object : TextWatcher {
            // For a non-empty password with an empty confirm, the password tick is hidden. With
            // both filled, both icons are ticks only when both trim to non-empty and match
            // exactly; "abc1234" against "abc123" marks both as errors. If the password is cleared
            // while the confirm still has text, both icons show and the password one is an error.
            override fun afterTextChanged(s: Editable?) {

                findViewById<ImageView>(R.id.passwordRifTick).visibility = View.VISIBLE
                if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString().length > 0){
                    findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.tick_validation)
                    if(findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString().length == 0){
                        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.GONE
                    }else{
                        // The trimmed-length checks make all-space passwords count as wrong even
                        // when the two fields are equal.
                        if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString().trim().length > 0 &&
                            findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString().trim().length > 0 &&
                            findViewById<EditText>(R.id.editPasswordRifedit).text.toString() == findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString()){
                            findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.tick_validation)
                            findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.tick_validation)
                            findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.passwordRifTick).visibility = View.VISIBLE
                        }else{
                            findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.error)
                            findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.error)
                        }
                    }
                }else{
                    if(findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString().length != 0){
                        findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.GONE
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.GONE
                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<EditText>(R.id.editRePasswordRifEdit)?.addTextChangedListener(object : TextWatcher {
            // When the fields are equal and both trim to non-empty, it shows both ticks and
            // returns. Equal but blank values, such as both just cleared, fall through: the icons
            // are set to error, then hidden because the confirm field is empty. When the fields
            // differ, only the confirm icon changes: it is an error if a password exists and
            // hidden otherwise.
            override fun afterTextChanged(s: Editable?) {

                findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                if(findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString() == findViewById<EditText>(R.id.editPasswordRifedit).text.toString()){
                    findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.tick_validation)

                    if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString().trim().length > 0 &&
                        findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString().trim().length > 0){
                       if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString() ==
                           findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString()){
                           findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.tick_validation)
                           findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.tick_validation)
                           findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                           findViewById<ImageView>(R.id.passwordRifTick).visibility = View.VISIBLE
                           // Returning here skips the error block below, which otherwise
                           // overwrites both ticks.
                           return
                       }
                    }
                    findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.error)
                    findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.error)

                    if(findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString().length != 0){
                        findViewById<ImageView>(R.id.passwordRifTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.passwordRifTick).visibility = View.GONE
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.GONE
                    }


                }else{

                    if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString().length != 0){
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.confirmPasswordRifTick).visibility = View.GONE
                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The button first requires the two password fields to be equal. It then copies the fields
        // into the companion and checks, in order: first name, last name, email presence, email
        // validity, password presence, password length. Only the first failing check is reported
        // and nothing is sent.
        findViewById<ImageView>(R.id.nextSingupRif).setOnClickListener {

            if(findViewById<EditText>(R.id.editPasswordRifedit).text.toString() ==
                findViewById<EditText>(R.id.editRePasswordRifEdit).text.toString()){
                // The intent is created before the checks, but its name extras are added only on
                // the path that sends the request.
                val intent = Intent(this@FreelanceSingup,FreeelancerSingupNext::class.java)
                first_name_str = findViewById<EditText>(R.id.editFirstNameRif).text.toString()
                last_name_str = findViewById<EditText>(R.id.editLastNameRif).text.toString()
                email_str = findViewById<EditText>(R.id.editEmailRif).text.toString()
                password_str = findViewById<EditText>(R.id.editPasswordRifedit).text.toString()

                if (first_name_str!!.length == 0) {
                    findViewById<EditText>(R.id.editFirstNameRif).error = "First Name is Required"
                    findViewById<EditText>(R.id.editFirstNameRif).requestFocus()
                }
                else if (last_name_str!!.length == 0) {
                    findViewById<EditText>(R.id.editLastNameRif).error =
                        "Last Name is Required"
                    findViewById<EditText>(R.id.editLastNameRif).requestFocus()
                }
                else if (email_str!!.length == 0) {
                    findViewById<EditText>(R.id.editEmailRif).error =
                        "Email Address is Required"
                    findViewById<EditText>(R.id.editEmailRif).requestFocus()
                }else if(!Appcontroller.instance.isValidEmail(email_str)){
                    Toast.makeText(this@FreelanceSingup,"Enter Valid Email",Toast.LENGTH_SHORT).show()
                }
                else if (password_str!!.length == 0) {
                    findViewById<EditText>(R.id.editPasswordRifedit).error = "Password is Required"
                    findViewById<EditText>(R.id.editPasswordRifedit).requestFocus()
                }
                else if (password_str!!.length < 7) {
                    findViewById<EditText>(R.id.editPasswordRifedit).error =
                        "Minimum required 7 letters"
                    Toast.makeText(this@FreelanceSingup, "Minimum seven letters required in password",Toast.LENGTH_SHORT).show()
                    findViewById<EditText>(R.id.editPasswordRifedit).requestFocus()
                }else {

                    intent.putExtra("fname",first_name_str)
                    intent.putExtra("lname",last_name_str)
                    NotiUtils.showProgress(this, "Loading......")

                    // Nested as "createdBy", so the server receives an object holding user_Id
                    // rather than a plain id.
                    val creatorId = JsonObject()
                    creatorId.addProperty(
                        "user_Id",
                        Appcontroller.instance.createdID
                    )

                    val loginObj = JsonObject()
                    loginObj.addProperty(
                        "user_Id",
                        Appcontroller.instance.userId_2
                    )
                    loginObj.addProperty("firstName", first_name_str)
                    loginObj.addProperty("lastName", last_name_str)
                    loginObj.addProperty("pass", password_str)
                    loginObj.addProperty("email", email_str)
                    loginObj.addProperty("type", type)
                    loginObj.add("createdBy", creatorId)
                    loginObj.addProperty(
                        "createdTs",
                        Appcontroller.instance.currentTimestamp
                    )
                    loginObj.addProperty("active", active)
                    loginObj.addProperty("paginationFlag", false)

                    // The string "0" marks that no rifId exists yet. Only when a real one is known
                    // are the t0041Rif object, the accountId and emailSent added to the body.
                    if (Appcontroller.instance.rifId != "0") {
                        val rifIdObj = JsonObject()
                        rifIdObj.addProperty("rifId", Appcontroller.instance.rifId)
                        loginObj.add("t0041Rif", rifIdObj)
                        loginObj.addProperty(
                            "accountId",
                            Appcontroller.instance.cynenexId
                        )
                        loginObj.addProperty("emailSent", active)
                    }

                    val apiService = BaseUrl.getApiService()
                    val signupCall = apiService.rifSignupUser(loginObj)
                    // The progress display is not stopped on the success branch;
                    // doFirebaseUserentry stops it once the database write finishes.
                    signupCall.enqueue(object : Callback<RifSignupModel> {

                        override fun onResponse(
                            call: Call<RifSignupModel>,
                            response: Response<RifSignupModel>
                        ) {
                            val signupModel: RifSignupModel? = response.body()
                            var responseMessage: String? = signupModel?.responseMessage
                            // Success is detected only by this exact message text; any other text,
                            // including null, goes to the branches below.
                            if (responseMessage == "Record saved successfully") {
                                app.appPreference!!.setIsLoggedIn(true)
                                // signupModel is non-null here because its message matched;
                                // user_Id is asserted with !!.
                                Appcontroller.instance.userId = signupModel!!.user_Id!!
                                Appcontroller.instance.rifId = signupModel.t0041Rif.rifId
                                Appcontroller.instance.cynenexId = signupModel.accountId
                                Appcontroller.instance.type = "RIF"

                                Preference.onStorePreference(
                                    this@FreelanceSingup,
                                    "rif_id",
                                    Appcontroller.instance.rifId
                                )
                                // These preference writes must come before doFirebaseUserentry,
                                // because it reads "user_id" and "rif_id" back to build its
                                // database path.
                                Preference.onStorePreference(
                                    this@FreelanceSingup,
                                    "user_id",
                                    Appcontroller.instance.userId_2
                                )
                                Preference.onStorePreference(this@FreelanceSingup, "type", "RIF")

                                doFirebaseUserentry(intent, signupModel.t0041Rif.rifId)
                            } else if (responseMessage == "EMAIL_EXIST") {
                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    this@FreelanceSingup,
                                    "This email is already exist.", Toast.LENGTH_SHORT
                                )
                                    .show()
                            } else {
                                // When the body or its message is missing, the HTTP status message
                                // from Retrofit is shown instead.
                                if (responseMessage != null) {
                                    NotiUtils.stopProgress()
                                    Toast.makeText(this@FreelanceSingup, responseMessage, Toast.LENGTH_SHORT)
                                        .show()
                                } else {
                                    NotiUtils.stopProgress()
                                    Toast.makeText(
                                        this@FreelanceSingup,
                                        response.message().toString(),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }

                        // Reached on network or conversion failure; it stops progress and shows
                        // the throwable's localized message.
                        override fun onFailure(call: Call<RifSignupModel>, t: Throwable) {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                this@FreelanceSingup,
                                "Exception is :" + t.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    })

                }


            }else{
                Toast.makeText(this@FreelanceSingup,"Password should be same",Toast.LENGTH_SHORT).show()
            }

        }

        // A tap anywhere on this layout is forwarded to the Facebook LoginButton, so the layout
        // works as the Facebook trigger.
        findViewById<ConstraintLayout>(R.id.rif_sinup_constraint).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                findViewById<LoginButton>(R.id.rif_facebook_sing_img).performClick()
            }
        })

        // The manager must exist before registerCallback below, and onActivityResult must keep
        // forwarding to it, or onSuccess never runs.
        callbackManager = CallbackManager.Factory.create()
        // The email permission is what lets the Graph request return an "email" field; without it,
        // handleFacebookAccessToken takes the email-prompt branch.
        findViewById<LoginButton>(R.id.rif_facebook_sing_img).setReadPermissions(listOf("email", "public_profile"))
        findViewById<LoginButton>(R.id.rif_facebook_sing_img).registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                // loginResult is asserted non-null before its access token is passed on.
                val token = loginResult!!.accessToken
                handleFacebookAccessToken(token)
            }

            override fun onCancel() {
                Log.e("", "")
            }

            override fun onError(exception: FacebookException) {
                Log.e("", "")
                Toast.makeText(this@FreelanceSingup, "Facebook login failed", Toast.LENGTH_SHORT).show()
            }
        })

        // Revokes and logs out any existing Facebook session when the screen opens, so that the
        // LoginButton starts a new login.
        disconnectFromFacebook()


        findViewById<ImageView>(R.id.rif_google_singin_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                signIn()
            }
        })
    }

    /**
     * Request code 121 is the value onActivityResult checks to route the result to
     * handleSignInResult.
     */
    private fun signIn() {
        val signInIntent =  mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, 121)
    }

    /**
     * Results with code 121 go to Google sign-in handling; all other results go to the Facebook
     * callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 121) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * getResult(ApiException) throws when sign-in failed, and the catch below shows a toast. A
     * missing given or family name becomes "", while email and id are asserted non-null. Google is
     * signed out before the upload, so the next tap on the Google button starts again.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try{
            val acc = completedTask.getResult(ApiException::class.java)!!
            val social_fname = acc.givenName
            val social_lname = acc.familyName
            val social_email = acc.email
            val social_tocken = acc.id

            signOut()
            uploadSocialSignup(social_fname ?: "",social_lname ?: "",social_email!!,social_tocken!!,"GOOGLE")

        }catch (e: ApiException){
            Log.e("", "")
            Toast.makeText(this@FreelanceSingup, "Google sign in failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Requests first_name, last_name, email and id for the logged-in profile. A null JSON body
     * ends the callback without any message; otherwise the Facebook session is disconnected and
     * the sign-up continues.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {

        val credential = FacebookAuthProvider.getCredential(token.token)
        val request = GraphRequest.newMeRequest(token) { `object`, response ->

            if (response.jsonObject == null) return@newMeRequest
            // getString requires each key to be present; the three read here are always requested
            // in the fields parameter.
            val social_fname = response.jsonObject.getString("first_name")
            val social_lname = response.jsonObject.getString("last_name")
            val social_tocken = response.jsonObject.getString("id")

            Log.e("", response.toString())
            disconnectFromFacebook()

            // Without an e-mail in the profile, ask the user to enter one
            if(response.jsonObject.length() == 3){
                // The content root is passed as parent with attachToRoot false, so the dialog
                // layout's parameters resolve without adding it to the activity view.
                val dialogView = LayoutInflater.from(this@FreelanceSingup).inflate(R.layout.email_alert_dialog, this.findViewById(android.R.id.content), false)

                var emailEdit = dialogView.findViewById<TextView>(R.id.facebook_email_alert_text)
                val alertDialogBtn = dialogView.findViewById<Button>(R.id.alertEmailBtn)

                // An invalid email sets an error on the field and keeps the dialog open. Since the
                // dialog is not cancelable, a valid email is the only way this handler closes it.
                alertDialogBtn.setOnClickListener {

                    var insertedEmail = emailEdit.text.toString()
                    val validateEmail = Appcontroller.instance.isValidEmail(insertedEmail)

                    if(validateEmail){
                        alertDialog?.dismiss()
                        uploadSocialSignup(social_fname,social_lname,insertedEmail,social_tocken,"FACEBOOK")
                    }else{
                        emailEdit.error = "Invalid Email"
                    }
                }

                val builder = AlertDialog.Builder(this@FreelanceSingup)
                builder.setView(dialogView)
                // Stored in the field before show so that the button handler above can dismiss
                // this same dialog.
                alertDialog = builder.create()
                alertDialog?.setCancelable(false)
                alertDialog?.show()

            }else{
                val social_email = response.jsonObject.getString("email")

                uploadSocialSignup(social_fname,social_lname,social_email,social_tocken,
                    "FACEBOOK"
                )
            }
        }

        // These field names must match the keys read in the callback; the length check relies on
        // exactly these four.
        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Shared by the Google and Facebook routes. The type parameter shadows the class field, is
     * sent as "signupMethod", and the body's "type" is always "RIF". The email is sent as
     * "loginId" and the provider id as "otherLoginToken". The companion names are set here so that
     * doFirebaseUserentry can build the chat username.
     */
    fun uploadSocialSignup(firstName:String,lastName:String,email:String,otherLoginToken:String, type:String){
        disconnectFromFacebook()

        val loginObj = JsonObject()
        val creatorId: JsonObject = JsonObject()
        loginObj.addProperty("user_Id", Appcontroller.instance.user_id)
        loginObj.addProperty("firstName", firstName)
        loginObj.addProperty("lastName", lastName)
        loginObj.addProperty("type", "RIF")
        first_name_str = firstName
        last_name_str = lastName

        // The creator is always sent as user_Id 1 on this route, unlike the form route, which uses
        // Appcontroller.createdID.
        creatorId.addProperty("user_Id", 1)
        loginObj.add("createdBy", creatorId)
        loginObj.addProperty("createdTs", Appcontroller.instance.currentTimestamp)
        loginObj.addProperty("active", true)
        loginObj.addProperty("signupMethod", type)
        loginObj.addProperty("loginId", email)
        loginObj.addProperty("otherLoginToken", otherLoginToken)

        val mintent = Intent(this@FreelanceSingup,FreeelancerSingupNext::class.java)
        mintent.putExtra("fname",first_name_str)
        mintent.putExtra("lname",last_name_str)
        NotiUtils.showProgress(this, "Loading......")

        //signup call
        val apiService2 = BaseUrl.getApiService()
        val signupCall = apiService2.rifSignupUser(loginObj)
        signupCall.enqueue(object : Callback<RifSignupModel> {

            override fun onResponse(call: Call<RifSignupModel>, response: Response<RifSignupModel>) {

                val rij_signupResponse: RifSignupModel? = response.body()
                // Progress is stopped on every response before the message is checked, so the
                // database write in doFirebaseUserentry runs without it.
                NotiUtils.stopProgress()
                val responseMessage = rij_signupResponse?.responseMessage


                if (responseMessage == "Record saved successfully") {
                    app.getAppPreference()!!.setIsLoggedIn(true)
                    Appcontroller.instance.userId = rij_signupResponse!!.user_Id!!
                    Appcontroller.instance.rifId = rij_signupResponse.t0041Rif.rifId
                    Appcontroller.instance.cynenexId = rij_signupResponse.accountId
                    Appcontroller.instance.type = "RIF"

                    Preference.onStorePreference(this@FreelanceSingup,
                        "rif_id",
                        Appcontroller.instance.rifId
                    )
                    Preference.onStorePreference(
                        this@FreelanceSingup,
                        "user_id",
                        Appcontroller.instance.userId_2
                    )
                    Preference.onStorePreference(this@FreelanceSingup,
                        "type",
                        "RIF"
                    )

                    Toast.makeText(this@FreelanceSingup, responseMessage.toString(), Toast.LENGTH_SHORT)
                        .show()

                    // The next screen gets the social email and an empty password, since this
                    // route collects none.
                    mintent.putExtra("email", email)
                    mintent.putExtra("password", "")

                    doFirebaseUserentry(mintent, rij_signupResponse.t0041Rif.rifId)
                } else if (responseMessage == "EMAIL_EXIST") {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@FreelanceSingup, responseMessage, Toast.LENGTH_SHORT).show()
                } else {
                    if (responseMessage != null) {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FreelanceSingup, responseMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FreelanceSingup, response.message().toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<RifSignupModel>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@FreelanceSingup,
                    "Exception is :" + t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    /**
     * Writes a ChatUser to Users/<user_id>/MyUsers/<rif_id>, using the preference values or "0"
     * when either is missing. Only when that write succeeds is the given intent started, so a
     * database failure leaves the user on this screen with a toast. Callers must store rif_id and
     * user_id first.
     */
    fun doFirebaseUserentry(mintent: Intent,rifId: String){

        val reference = FirebaseDatabase.getInstance().getReference("Users")
        val uid = Preference.getPreferenceValue(applicationContext, "user_id", "0").toString()
        val reference2 = reference.child(uid).child("MyUsers").child(
            Preference.getPreferenceValue(
                applicationContext,
                "rif_id",
                "0"
            ).toString()
        )

        val user = ChatUser()
        // The record id comes from the parameter, while the node key comes from the "rif_id"
        // preference; both callers store the same rifId just before calling.
        user.id = (rifId)
        // Joins the companion names with a space, so "Ann" and "Lee" become "Ann Lee"; whichever
        // sign-up ran last decides them.
        user.username = (first_name_str+" "+last_name_str)
        // Builds imagePathLoder followed by "RIF/<rifId>/<rifId>.jpg"; for rifId "42", the path
        // ends in "RIF/42/42.jpg".
        user.imageURL = (Appcontroller.instance.imagePathLoder + "RIF/" + rifId + "/" + rifId + ".jpg")
        user.fcmToken = (getApp().getAppPreference()!!.getFcmToken())
        // New records start with status "offline" and an empty search value.
        user.status = ("offline")
        user.search = ("")
        user.user_type = ("RIF")

        reference2.setValue(user).addOnCompleteListener(object : OnCompleteListener<Void?> {
            override fun onComplete(task1: Task<Void?>) {
                if (task1.isSuccessful()) {
                    NotiUtils.stopProgress()
                    startActivity(mintent)
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@FreelanceSingup, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    /**
     * Binding the listener to this activity ties the completion callback to its lifecycle; nothing
     * is done on completion.
     */
    private fun signOut() {
        mGoogleSignInClient!!.signOut()
            .addOnCompleteListener(this, object : OnCompleteListener<Void> {
                override fun onComplete(it: Task<Void>) {
                }
            })
    }

    /**
     * Returns at once when no Facebook token exists. Otherwise it sends a DELETE to
     * /me/permissions/ to revoke the app's permissions, and logs out in the callback whatever the
     * response.
     */
    fun disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return  // already logged out
        }

        GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
            object : GraphRequest.Callback {
                override fun onCompleted(graphResponse: GraphResponse) {

                    LoginManager.getInstance().logOut()

                }
            }).executeAsync()
    }

    /**
     * Companion fields are shared by every instance and last as long as the process, so values
     * from an earlier sign-up remain until they are overwritten. updateLoginInformation reads
     * email_str and password_str from here.
     */
    companion object {

const val LOCATION_PERMISSION_REQUEST_CODE = 1
var first_name_str: String? = ""
var last_name_str: String? = ""
var email_str: String? = ""
var password_str: String? = ""
var confirm_password_str: String? = ""
val TAG = "LocationProvider"
    }

    /**
     * Its single View parameter is the shape android:onClick handlers take. It compares the
     * field's transformation with the shared PasswordTransformationMethod instance. If the field
     * is masked, it shows the text with HideReturnsTransformationMethod and the show icon;
     * otherwise it masks again and shows the hide icon.
     */
    fun ShowHidePassOne(view: View) {
        if (findViewById<EditText>(R.id.editPasswordRifedit).getTransformationMethod()
                .equals(PasswordTransformationMethod.getInstance())) {
            findViewById<ImageView>(R.id.show_pass_rif_one).setImageResource(R.drawable.show_pass_icon)

            //Show Password
            findViewById<EditText>(R.id.editPasswordRifedit).setTransformationMethod(
                HideReturnsTransformationMethod.getInstance()
            )
        } else {
            findViewById<ImageView>(R.id.show_pass_rif_one).setImageResource(R.drawable.hide_pass_btn)
            findViewById<EditText>(R.id.editPasswordRifedit).setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            )
        }
    }

    /**
     * Same toggle as ShowHidePassOne, applied to the confirm-password field and its own icon.
     */
    fun ShowHidePassTwo(view: View) {
        if (findViewById<EditText>(R.id.editRePasswordRifEdit).getTransformationMethod()
                .equals(PasswordTransformationMethod.getInstance())
        ) {
            findViewById<ImageView>(R.id.show_pass_rif_two).setImageResource(R.drawable.show_pass_icon)

            //Show Password
            findViewById<EditText>(R.id.editRePasswordRifEdit).setTransformationMethod(
                HideReturnsTransformationMethod.getInstance()
            )
        } else {
            findViewById<ImageView>(R.id.show_pass_rif_two).setImageResource(R.drawable.hide_pass_btn)
            findViewById<EditText>(R.id.editRePasswordRifEdit).setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            )
        }
    }

    fun noEmailAlertDialog(){

    }
}
