/*
 * Runs the sign-in screen, offering email and password, Google and Facebook sign-in, each ending
 * in a request to the app's web service that carries the device name, FCM token, login time and
 * last known coordinates. A successful reply is stored in Appcontroller and Preference according
 * to the user's type. RIO and RIF users then pass through getExistingFirebaseToken and
 * updateToken, which merge this device's FCM token into a Firebase Realtime Database node before
 * RioHomeActivity opens; other types open it at once. Location is fetched in onStart once coarse
 * location permission is held, and inline TextWatchers show a tick or error icon beside each field
 * as the user types.
 */
package com.cynenex.app.uidesign

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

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
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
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
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.DBhelper
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only login_card is registered with this activity as its click listener, so onClick acts on that
 * id alone.
 */
class Login : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate and fed every activity result whose request code is not 121, which is
     * how the Facebook LoginButton callback receives its outcome.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Holds the FCM token list, joined by ", ", that getExistingFirebaseToken computes;
     * updateToken writes it as it stands, so it must be set before updateToken runs.
     */
    private var tokenToUpdateToFirebase: String? = null
    
    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    var mGoogleSignInClient: GoogleSignInClient? = null
    private var loginManager: LoginManager? = null
    var email_login_text: EditText? = null
    var pass_login_text: EditText? = null
    var login_card: ImageView? = null
    private var auth: FirebaseAuth? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Written only in the request code 200 branch of onRequestPermissionsResult; nothing in this
     * class reads it.
     */
    var firstTimePermission = true
    /**
     * Stays empty until getLastLocation succeeds, so a request sent before then carries locCoord
     * "/"; after a fix it looks like "12.97/77.59".
     */
    var latitude = ""
    var longitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.login_activity)

        // Fetches the FCM registration token asynchronously and stores it in preferences. The
        // login requests read it back from there rather than from this task, so a request sent
        // before this completes carries whatever value the preference already held.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful && task.getResult() != null) {
                val token = task.result
                app.preference.setFcmToken(token!!)
            }
        })

        // Computes a SHA digest of each signing certificate of the named package and logs it
        // Base64-encoded. Both catches swallow the error, so a missing package or algorithm never
        // stops the screen from loading.
        try {
            val info = packageManager.getPackageInfo(
                "com.cynenex", PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("", "")

        } catch (e: NoSuchAlgorithmException) {
            Log.e("", "")
        }


        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        // Only the basic profile plus email is requested, which is what handleSignInResult reads:
        // given name, family name, email and id.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // Signs any account left from an earlier session out of this Google client, so a later
        // signIn starts with no cached account.
        signOut()

        // Both validation icons start hidden (GONE) and appear only once the matching field has
        // text; the watchers below then switch them between VISIBLE and INVISIBLE.
        val repeatsetpas = this@Login.findViewById(R.id.loginEmailTick) as ImageView
        repeatsetpas.visibility = View.GONE

        val setpas = this@Login.findViewById(R.id.loginPasswordTick) as ImageView
        setpas.visibility = View.GONE




        // The email field id is taken from com.cynenex.R, while every other view here uses
        // com.cynenex.app.R.
        email_login_text = findViewById<EditText>(com.cynenex.R.id.email_login_text)
        pass_login_text = findViewById<EditText>(R.id.pass_login_text)
        login_card = findViewById<ImageView>(R.id.login_card)

        // login_card is nullable, so the listener is attached only when the layout holds it;
        // onClick and the Snackbars in updateToken dereference it with !!.
        if (login_card != null) {
            login_card!!.setOnClickListener(this)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@Login)

        val imageView_back: ImageView = findViewById(R.id.forget_pass_back_img)

        // Opens RioHomeActivity and finishes every activity of this task beneath it through
        // finishAffinity, the same as onBackPressed.
        imageView_back.setOnClickListener {
            startActivity(Intent(applicationContext, RioHomeActivity::class.java))
            finishAffinity()

        }

        val textview_plugin: TextView = findViewById(R.id.get_plugin_text)

        textview_plugin.setOnClickListener {
            startActivity(Intent(applicationContext, AgreeTermsConditionActivity::class.java))
        }




        // Every edit shows the email icon. Once the text is longer than three characters, the icon
        // becomes a tick or an error according to emailPattern; shorter text only puts focus back
        // on the field. For "ab@c" (four characters) the pattern fails for lack of a dot, so the
        // error icon shows.
        email_login_text?.addTextChangedListener(object : TextWatcher /*on below line we are adding text watcher for edit text*/ {
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("ResourceType")
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    val repeatsetpas = this@Login.findViewById(R.id.loginEmailTick) as ImageView
                    repeatsetpas.visibility = View.VISIBLE

                    if (email_login_text!!.text.toString().length>3) {
                        if (email_login_text!!.text.toString().trim { it <= ' ' }.matches(Regex(emailPattern))){
                            this@Login.findViewById<ImageView>(R.id.loginEmailTick)
                                .setImageResource(R.drawable.tick_validation)
                        }else{
                            this@Login.findViewById<ImageView>(R.id.loginEmailTick)
                                .setImageResource(R.drawable.error)
                        }

                    }else{
                        email_login_text?.requestFocus()
                    }
                } else {
                    // Emptying the field, including the clear in onResume, hides the icon but
                    // keeps its layout space (INVISIBLE rather than GONE).
                    val repeatsetpas = this@Login.findViewById(R.id.loginEmailTick) as ImageView
                    repeatsetpas.visibility = View.INVISIBLE
                }

            }
        })


        // The password icon is a tick at six characters or more and an error below that. onClick
        // enforces the same limit, so "12345" shows an error here and is refused on submit.
        pass_login_text?.addTextChangedListener(object : TextWatcher /*on below line we are adding text watcher for edit text*/ {
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("ResourceType")
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    val repeatsetpas = this@Login.findViewById(R.id.loginPasswordTick) as ImageView
                    repeatsetpas.visibility = View.VISIBLE

                    if (s.toString().length>=6){
                        this@Login.findViewById<ImageView>(R.id.loginPasswordTick)
                            .setImageResource(R.drawable.tick_validation)
                    }else{
                        this@Login.findViewById<ImageView>(R.id.loginPasswordTick)
                            .setImageResource(R.drawable.error)
                    }


                } else {
                    val repeatsetpas = this@Login.findViewById(R.id.loginPasswordTick) as ImageView
                    repeatsetpas.visibility = View.INVISIBLE
                }

            }
        })

        val imageView_google: ImageView = findViewById(R.id.google_login_img)

        imageView_google.setOnClickListener {
            signIn()
        }

        val imageView_fb: ImageView = findViewById(R.id.fb_img_login)

        // The visible image forwards its click to the Facebook LoginButton, so login runs through
        // that button's read permissions and its registered callback.
        imageView_fb.setOnClickListener {
            findViewById<LoginButton>(R.id.facebook_login_img).performClick()
        }

        // Must exist before registerCallback below and before any activity result reaches
        // onActivityResult, which dereferences it with !!.
        callbackManager = CallbackManager.Factory.create()

        // Asks only for email and public_profile, matching the fields that
        // handleFacebookAccessToken later requests from the Graph API.
        findViewById<LoginButton>(R.id.facebook_login_img).setReadPermissions(
            listOf(
                "email",
                "public_profile"
            )
        )
        // onSuccess sets RESULT_OK and hands the token on. Cancel only logs, and an error shows a
        // toast, so both leave the user on this screen.
        findViewById<LoginButton>(R.id.facebook_login_img).registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.e("", "")
                    setResult(Activity.RESULT_OK)
                    handleFacebookAccessToken(loginResult.accessToken)                }
                override fun onCancel() {
                    Log.e("", "")

                }
                override fun onError(exception: FacebookException) {
                    Log.e("", "")
                    Toast.makeText(this@Login, "Facebook login failed", Toast.LENGTH_SHORT).show()
                }
            })


        // Revokes any Facebook session left from before, so the user starts a new one.
        disconnectFromFacebook()
    }


    /**
     * Asks the Graph API for the user's profile, then signs up through uploadSocialSignup with
     * type "FACEBOOK". The callback returns without action when the response carries no JSON body.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {

        val credential = FacebookAuthProvider.getCredential(token.token)

        val request = GraphRequest.newMeRequest(token,
            GraphRequest.GraphJSONObjectCallback { `object`, response ->
                if (response.jsonObject == null) return@GraphJSONObjectCallback
                val firstname = response.jsonObject.getString("first_name")
                val lastname = response.jsonObject.getString("last_name")
                val id = response.jsonObject.getString("id")

                Log.e("",response.toString())


                // The profile has been read, so the Facebook permissions are revoked and the
                // session logged out before the sign-up request goes out.
                disconnectFromFacebook()

                // Four fields are requested, so a reply with three keys means email was withheld,
                // and the Facebook id then doubles as loginId. For {first_name, last_name, id} the
                // call is uploadSocialSignup(first, last, id, id, "FACEBOOK").
                if (response.jsonObject.length() == 3) {
                    uploadSocialSignup(firstname, lastname, id, id, "FACEBOOK")
                } else {
                    val email = response.jsonObject.getString("email")
                    uploadSocialSignup(firstname, lastname, email, id, "FACEBOOK")
                }




            })
        // Sets the fields the callback above reads. The request runs asynchronously, so the
        // callback fires after this method has returned.
        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Sends a social sign-up or login to socialMediaLogin. email becomes loginId, and in the
     * Google and Facebook paths otherLoginToken carries the provider's account id. The reply is
     * handled like the password login in onClick, except that "Profile is incomplete" is read from
     * the top-level responseMessage for every user type.
     */
    fun uploadSocialSignup(firstName: String,lastName: String,email: String,otherLoginToken: String,type: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("loginId", email)
        jsonObject.addProperty("otherLoginToken", otherLoginToken)
        jsonObject.addProperty("signupMethod", type)

        //send Login user detail
        jsonObject.addProperty("deviceName", Appcontroller.getInstance().getDeviceName())
        jsonObject.addProperty("deviceType", "Android")
        jsonObject.addProperty("fcmToken", app.preference.getFcmToken())
        jsonObject.addProperty("loginDateTime", Appcontroller.getInstance().currentTimestamp)
        // Coordinates go out as one "latitude/longitude" string, e.g. "12.97/77.59", or "/" when
        // getLastLocation has produced no fix yet.
        jsonObject.addProperty("locCoord", "$latitude/$longitude")
        disconnectFromFacebook()

        // The progress dialog shown here is closed by the stopProgress calls in the branches below
        // or in getExistingFirebaseToken and updateToken.
        NotiUtils.showProgress(this, "Sign up....Please Wait")
        BaseUrl.getApiService()!!.socialMediaLogin(jsonObject)?.enqueue(object : retrofit2.Callback<LoginModel?> {
            override fun onResponse(call: Call<LoginModel?>, response: Response<LoginModel?>) {
                // Only a non-null body whose code is the string "200" counts. Any other body,
                // including an HTTP error where body() is null, gets a generic "Error" toast.
                if (response.body() != null && response.body()!!.code.equals("200")) {
                    val loginModel: LoginModel = response.body()!!
                    if (loginModel.responseMessage.equals("Success")) {
                        // loginHistoryId is stored before the type branches, so every user type
                        // that reaches Success records it.
                        Preference.onStorePreference(
                            this@Login,
                            "loginHistoryId",
                            loginModel.userList!!.get(0).loginHistoryId.toString()
                        )

                        // For RIO and RIF the ids must reach Preference before
                        // getExistingFirebaseToken runs. That method and updateToken build the
                        // database path from the stored "type", "user_id" and "rio_id" or "rif_id"
                        // values, not from the User object.
                        if (loginModel.userList!!.get(0).type.equals("RIO")) {
                            Appcontroller.getInstance().rioId = loginModel.userList!!.get(0).t0100Rio!!.rioId
                            Appcontroller.getInstance().userId = loginModel.userList!!.get(0).user_Id!!
                            Appcontroller.getInstance().type = loginModel.userList!!.get(0).type!!
                            Preference.onStorePreference(this@Login, "rio_id",loginModel.userList!!.get(0).t0100Rio!!.rioId.toString())
                            Preference.onStorePreference(this@Login, "user_id",loginModel.userList!!.get(0).user_Id.toString())
                            Preference.onStorePreference(this@Login, "type",loginModel.userList!!.get(0).type)
                            AppPreference(this@Login).setName(loginModel.userList!!.get(0).t0100Rio!!.businessName)
                            getExistingFirebaseToken(loginModel.userList!!.get(0))

                        } else if (loginModel.userList!!.get(0).type.equals("RIF")) {
                            Appcontroller.getInstance().rifId = loginModel.userList!!.get(0).t0041Rif!!.rifId.toString()
                            Appcontroller.getInstance().userId = loginModel.userList!!.get(0).user_Id!!
                            Appcontroller.getInstance().type = loginModel.userList!!.get(0).type!!
                            // A RIF user's display name is first and last name joined by a space;
                            // a RIO user gets the business name instead.
                            AppPreference(this@Login).setName(loginModel.userList!!.get(0).t0041Rif!!.fname + " " + loginModel.userList!!.get(0).t0041Rif!!.lname)
                            Preference.onStorePreference(this@Login, "rif_id",loginModel.userList!!.get(0).t0041Rif!!.rifId.toString())
                            Preference.onStorePreference(this@Login, "user_id",loginModel.userList!!.get(0).user_Id.toString())
                            Preference.onStorePreference(this@Login, "type",loginModel.userList!!.get(0).type)
                            getExistingFirebaseToken(loginModel.userList!!.get(0))
                        } else {
                            // Every type other than RIO and RIF is handled as a foodie: its id is
                            // stored under DBhelper.FOODIEID and RioHomeActivity opens straight
                            // away, with no Firebase token update.
                            Appcontroller.getInstance().foodieId = loginModel.userList!!.get(0).t0700Foodie!!.foodieId.toString()
                            Appcontroller.getInstance().userId = loginModel.userList!!.get(0).user_Id!!
                            Appcontroller.getInstance().type = loginModel.userList!!.get(0).type!!
                            Preference.onStorePreference(this@Login, DBhelper.FOODIEID,loginModel.userList!!.get(0).t0700Foodie!!.foodieId.toString())
                            Preference.onStorePreference(this@Login, "user_id",loginModel.userList!!.get(0).user_Id.toString())
                            Preference.onStorePreference(this@Login, "type",loginModel.userList!!.get(0).type)
                            app.appPreference!!.setIsLoggedIn(true)
                            startActivity(Intent(this@Login, RioHomeActivity::class.java))
                            finish()
                        }

                    } else if (loginModel.responseMessage.equals("Profile is incomplete")) {
                        // An incomplete profile keeps only userId in Appcontroller and opens
                        // RioNextLevelSingup without finishing this activity, so back returns
                        // here.
                        NotiUtils.stopProgress()
                        Appcontroller.getInstance().userId = loginModel.userList!!.get(0).user_Id!!
                         val intent = Intent(this@Login, RioNextLevelSingup::class.java)
                         startActivity(intent)
                    } else {
                        NotiUtils.stopProgress()
                        // Any other message is shown twice, in a dialog and in a toast; the
                        // dialog's OK button dismisses it through CustomAlertUtils.mdialog.
                        CustomAlertUtils.showCustomDialog(
                            this@Login,
                            R.drawable.tick,
                            "Error",
                            loginModel.responseMessage,
                            getString(R.string.ok),
                            null,
                            false,
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    CustomAlertUtils.mdialog!!.dismiss()

                                }

                            },
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {}

                            }
                        )
                        Toast.makeText(this@Login, loginModel.responseMessage, Toast.LENGTH_SHORT).show()

                    }
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@Login, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<LoginModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@Login, "Error :" + t.localizedMessage, Toast.LENGTH_SHORT).show()

            }


        })

    }

    /**
     * Reads the token list stored at Users/<user_id>/MyUsers/<rio_id or rif_id>/fcmToken, adds
     * this device's token if it is absent, keeps the result in tokenToUpdateToFirebase and calls
     * updateToken. Ids come from Preference with "0" as the default, and any type other than "RIO"
     * uses rif_id.
     */
    private fun getExistingFirebaseToken(user: User) {
        var reference: DatabaseReference

        if (Preference.getPreferenceValue(applicationContext, "type", "0") == "RIO") {
            reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(
                    "" + Preference.getPreferenceValue(
                        applicationContext,
                        "user_id",
                        "0"
                    )
                )
                .child("MyUsers")
                .child(Preference.getPreferenceValue(applicationContext, "rio_id", "0").toString())

        } else {
            reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(
                    "" + Preference.getPreferenceValue(
                        applicationContext,
                        "user_id",
                        "0"
                    )
                )
                .child("MyUsers")
                .child(Preference.getPreferenceValue(applicationContext, "rif_id", "0").toString())

        }
        // A single-value read removes its listener after one callback, so later changes to the
        // node do not rerun updateToken.
        reference.child("fcmToken").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Any exception in this block stops the progress and skips updateToken,
                    // leaving the user on this screen.
                    try {
                        var old = dataSnapshot.getValue(String::class.java)!!
                        // An existing but empty string is replaced by this device's token alone,
                        // e.g. "" becomes "tokA".
                        if (old.isEmpty()) {
                            tokenToUpdateToFirebase = AppPreference(this@Login).getFcmToken()
                        } else {
                            var contains = false
                            // With old = "tokA, tokB" the split gives two items, so length is 1
                            // and the loop checks indexes 0 and 1. A device holding "tokC" ends
                            // with "tokA, tokB, tokC", while a device holding "tokB" leaves the
                            // string unchanged.
                            val length = old.split(", ").size - 1
                            for (i in 0..length) {
                                if (old.split(", ").get(i) == AppPreference(this@Login).getFcmToken()) {
                                    contains = true
                                }
                                if (i == length) break
                            }
                            if (contains) {
                                tokenToUpdateToFirebase = old
                            } else {
                                tokenToUpdateToFirebase =
                                    old + ", " + AppPreference(this@Login).getFcmToken()
                            }
                        }
                        Log.d("FcmToken sucesss", tokenToUpdateToFirebase.toString())
                        updateToken(user)
                    } catch (e: Exception) {
                        Log.d("FcmToken exception", e.toString())
                        NotiUtils.stopProgress()
                    }
                } else {
                    // With no fcmToken child yet, the list starts with just this device's token.
                    tokenToUpdateToFirebase = AppPreference(this@Login).getFcmToken()
                    updateToken(user)
                }
            }

            // A cancelled read stops the progress without writing the token or leaving the screen.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("TEssds", "databaseError" + databaseError)
                Log.d("FcmToken databaseError", databaseError.toString())
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * onActivityResult checks request code 121 to route the result to handleSignInResult instead
     * of the Facebook callback manager.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, 121)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 121) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            // Every other request code goes to the Facebook CallbackManager, which is how the
            // LoginButton callback registered in onCreate gets its result.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, which shows a
     * toast and leaves the user here. On success the account's names, email and id go to
     * uploadSocialSignup with type "GOOGLE", and missing names become empty strings.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            val firstname = account!!.givenName
            val lastname = account!!.familyName
            val email = account!!.email
            val googleId = account!!.id
            // Signs the Google client out as soon as the account details are read, so the next
            // signIn starts afresh.
            signOut()
            uploadSocialSignup(firstname ?: "", lastname ?: "", email!!, googleId!!, "GOOGLE")

        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            Toast.makeText(this@Login, "Google sign in failed", Toast.LENGTH_SHORT).show()
            Log.e("", "")        }
    }

    fun forgetPass(view: View){
        startActivity(Intent(applicationContext,ForgetPassword::class.java))
    }


    fun logInProcess(view: View){
    }

    /**
     * Runs on every start. Without coarse location it asks for it (only on API 23 and later, where
     * runtime permissions exist); otherwise it refreshes latitude and longitude.
     */
    override fun onStart() {
        super.onStart()
        if (!checkPermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions()
            }
        } else {
            getLastLocation()
        }
    }

    /**
     * Requests coarse location only, under LOCATION_PERMISSION_REQUEST_CODE, so the answer reaches
     * the first branch of onRequestPermissionsResult.
     */
    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
            this@Login, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this@Login,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask this again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.")
            // On the rationale path the request is made only from the dialog's OK button, after
            // the dialog is dismissed.
            CustomAlertUtils.showCustomDialog(
                this,
                R.drawable.tick,
                getString(R.string.app_name),
                "Location permission is required for restaurants to find you",
                getString(R.string.ok),
                null,
                false,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CustomAlertUtils.mdialog!!.dismiss()
                        startLocationPermissionRequest()
                    }

                },
                null
            )

        } else {
            Log.i(TAG, "Requesting permission")
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            startLocationPermissionRequest()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 with coarse location now held triggers getLastLocation. A denial under code 1
        // does nothing here, and onStart asks again on the next start.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && checkPermissions()) {
            getLastLocation()
        } else if (requestCode == 200) {

            // An empty result array means the request was interrupted, so the code 200 branch
            // returns at once.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                firstTimePermission = false
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), LOCATION_PERMISSION_REQUEST_CODE
                )
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), LOCATION_PERMISSION_REQUEST_CODE
                )

                firstTimePermission = false
            } else {
                getLastLocation()
            }
        }

    }

    /**
     * Return the current state of the permissions needed.
     */
    private fun checkPermissions(): Boolean {
        // Only coarse location is checked, which is all that startLocationPermissionRequest asks
        // for.
        val permissionState = ActivityCompat.checkSelfPermission(
            this@Login,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return permissionState == PackageManager.PERMISSION_GRANTED
    }


    private fun getLastLocation() {
        // Returns without action only when neither fine nor coarse location is held; either one is
        // enough to read the last location.
        if (ActivityCompat.checkSelfPermission(
                this@Login,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this@Login,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The last known location may be null when the device has no recent fix, which shows the
        // long toast instead. On success latitude and longitude become decimal strings. The
        // listener is bound to this activity, so it is dropped once the activity stops.
        fusedLocationClient!!.lastLocation.addOnCompleteListener(this@Login, OnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    latitude = task.result!!.latitude.toString()
                    longitude = task.result!!.longitude.toString()
                } else {
                    Log.w(TAG, "getLastLocation:exception", task.exception)
                    Toast.makeText(this@Login,"No location detected. Make sure location is enabled on the device.",Toast.LENGTH_LONG).show()
                }
            })
    }


    /**
     * Writes the user's profile fields and FCM token list into the same node that
     * getExistingFirebaseToken read, then opens RioHomeActivity on success. updateChildren changes
     * only the listed keys, so other children of that node keep their values.
     */
    private fun updateToken(user: User) {
        // The logged-in flag is set before the write, so it stays true even when the write fails.
        app.appPreference!!.setIsLoggedIn(true)
        Log.d("FcmToken", app.appPreference!!.getFcmToken().toString())
        var reference:DatabaseReference
        if (Preference.getPreferenceValue(applicationContext, "type", "0") == "RIO") {
            reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(
                    "" + Preference.getPreferenceValue(
                        applicationContext,
                        "user_id",
                        "0"
                    )
                )
                .child("MyUsers")
                .child(Preference.getPreferenceValue(applicationContext, "rio_id", "0").toString())

        } else {
            reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(
                    "" + Preference.getPreferenceValue(
                        applicationContext,
                        "user_id",
                        "0"
                    )
                )
                .child("MyUsers")
                .child(Preference.getPreferenceValue(applicationContext, "rif_id", "0").toString())

        }
        val hashMap: HashMap<String, Any> =
            HashMap()

        // The payload branches on user.type, while the node path branches on the stored "type"
        // preference. Both callers store that preference from the same User just before, so the
        // two agree.
        if (user.type=="RIO"){
            hashMap["id"] = user.t0100Rio!!.rioId.toString()
            hashMap["username"] = user.firstName+" "+user.lastName
            // Builds the image path from the base path plus the type folder and the id twice, e.g.
            // "RIO/42/42.jpg" for rio id 42; RIF users get "RIF/" in the same way.
            hashMap["imageURL"] =
                Appcontroller.getInstance().imagePathLoder+"RIO/" +user.t0100Rio!!.rioId.toString() + "/" + user.t0100Rio!!.rioId.toString() + ".jpg"
            hashMap["fcmToken"] = tokenToUpdateToFirebase.toString()
            hashMap["status"] = "offline"
            hashMap["search"] = ""
            hashMap["user_type"] = "RIO"

        }else{
            hashMap["id"] = user.t0041Rif!!.rifId.toString()
            hashMap["username"] = user.t0041Rif!!.fname+" "+user.t0041Rif!!.lname
            hashMap["imageURL"] =
                Appcontroller.getInstance().imagePathLoder +"RIF/" + user.t0041Rif!!.rifId.toString() + "/" + user.t0041Rif!!.rifId.toString() + ".jpg"
            hashMap["fcmToken"] = tokenToUpdateToFirebase.toString()
            hashMap["status"] = "offline"
            hashMap["search"] = ""
            hashMap["user_type"] = "RIF"
        }
        try {
            // Success stops the progress, sets the logged-in flag again and replaces this screen
            // with RioHomeActivity. An unsuccessful task shows a Snackbar anchored on login_card,
            // and the failure listener also stops the progress.
            reference.updateChildren(hashMap).addOnCompleteListener(object :
                OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    if (task.isSuccessful) {
                        NotiUtils.stopProgress()
                        app.appPreference!!.setIsLoggedIn(true)
                        startActivity(Intent(this@Login, RioHomeActivity::class.java))
                        finish()
                    } else {
                        Snackbar.make(login_card!!, "Failled called" + task.exception, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show()
                    }
                }
            }).addOnFailureListener(this, OnFailureListener { e ->
                NotiUtils.stopProgress()
                Snackbar.make(login_card!!, "Failled callbacl" + e.toString(), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
            })
        } catch (e: Exception) {
            NotiUtils.stopProgress()
            Snackbar.make(login_card!!, "Exception called" + e.toString(), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem: empty email, empty password,
     * password under six characters, then Appcontroller.isValidEmail, which is a separate check
     * from emailPattern. Only when all pass does it show progress and call loginUserNew.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_card -> {

                val email_text = email_login_text!!.text.toString()
                val pass_text = pass_login_text!!.text.toString()


                if (email_text.length==0){
                    findViewById<ImageView>(R.id.loginEmailTick)
                        .setImageResource(R.drawable.error)
                    email_login_text?.setError("Please enter Email")
                }
                else if (pass_text.isEmpty()) {
                    findViewById<ImageView>(R.id.loginPasswordTick)
                        .setImageResource(R.drawable.error)

                } else if (pass_text.length < 6) {
                    findViewById<ImageView>(R.id.loginPasswordTick)
                        .setImageResource(R.drawable.error)
                }else if (!Appcontroller.getInstance().isValidEmail(email_text)){
                    email_login_text?.setError("Please enter valid Email")
                }
                else{

                    NotiUtils.showProgress(this@Login, "Login.......")

                    val jsonObject = JsonObject()
                    jsonObject.addProperty("email", email_text)
                    jsonObject.addProperty("pass", pass_text)
                    // The login time is formatted to minute precision with a literal 'T' and 'Z',
                    // unlike the timestamp uploadSocialSignup takes from Appcontroller.
                    jsonObject.addProperty(
                        "loginDateTime",
                        Appcontroller.getInstance().getTheFormattedDate(
                            System.currentTimeMillis(),
                            0,
                            "yyyy-MM-dd'T'HH:mm'Z'"
                        )
                    )
                    jsonObject.addProperty("fcmToken", app.appPreference!!.getFcmToken())
                    jsonObject.addProperty(
                        "deviceName",
                        Appcontroller.getInstance().getDeviceName()
                    )
                    jsonObject.addProperty("deviceType", "Android")
                    jsonObject.addProperty("locCoord", "$latitude/$longitude")


                    // The reply is handled like the one in uploadSocialSignup, except that
                    // "Profile is incomplete" is read from userList[0].responseMessage and only
                    // for RIO users; RIF and other types skip that check.
                    BaseUrl.getApiService()!!.loginUserNew(jsonObject)?.enqueue(object :
                        Callback<LoginModel?> {
                        override fun onResponse(call: Call<LoginModel?>, response: Response<LoginModel?>) {
                            if (response.body() != null && response.body()!!.code.equals("200")) {
                                val loginModel: LoginModel = response.body()!!
                                if (loginModel.responseMessage.equals("Success")) {
                                    Preference.onStorePreference(
                                        this@Login,
                                        "loginHistoryId",
                                        loginModel.userList!!.get(0).loginHistoryId.toString()
                                    )
                                    if (loginModel.userList!!.get(0).type.equals("RIO")) {

                                        // For an incomplete RIO profile only userId is kept, and
                                        // RioNextLevelSingup opens on top of this screen. No ids
                                        // are written to Preference and no token update runs.
                                        if (loginModel.userList!!.get(0).responseMessage.equals("Profile is incomplete")) {
                                            NotiUtils.stopProgress()
                                            Appcontroller.getInstance().userId =
                                                loginModel.userList!!.get(0).user_Id!!
                                            val intent =
                                                Intent(this@Login, RioNextLevelSingup::class.java)
                                            startActivity(intent)
                                        } else {
                                            Appcontroller.getInstance().rioId =
                                                loginModel.userList!!.get(0).t0100Rio!!
                                                    .rioId
                                            Appcontroller.getInstance().userId =
                                                loginModel.userList!!.get(0).user_Id!!
                                            Appcontroller.getInstance().type =
                                                loginModel.userList!!.get(0).type!!
                                            Preference.onStorePreference(
                                                this@Login,
                                                "rio_id",
                                                loginModel.userList!!.get(0).t0100Rio!!
                                                    .rioId.toString()
                                            )
                                            Preference.onStorePreference(
                                                this@Login,
                                                "user_id",
                                                loginModel.userList!!.get(0).user_Id.toString()
                                            )
                                            Preference.onStorePreference(
                                                this@Login,
                                                "type",
                                                loginModel.userList!!.get(0).type
                                            )
                                            AppPreference(this@Login).setName(
                                                loginModel.userList!!.get(
                                                    0
                                                ).t0100Rio!!.businessName
                                            )
                                            getExistingFirebaseToken(loginModel.userList!!.get(0))

                                        }

                                    } else if (loginModel.userList!!.get(0).type.equals("RIF")) {
                                        Appcontroller.getInstance().rifId =
                                            loginModel.userList!!.get(0).t0041Rif!!.rifId.toString()
                                        Appcontroller.getInstance().userId =
                                            loginModel.userList!!.get(0).user_Id!!
                                        Appcontroller.getInstance().type =
                                            loginModel.userList!!.get(0).type!!
                                        AppPreference(this@Login).setName(
                                            loginModel.userList!!.get(
                                                0
                                            ).t0041Rif!!.fname + " " + loginModel.userList!!.get(
                                                0
                                            ).t0041Rif!!.lname
                                        )
                                        Preference.onStorePreference(
                                            this@Login,
                                            "rif_id",
                                            loginModel.userList!!.get(0).t0041Rif!!.rifId.toString()
                                        )
                                        Preference.onStorePreference(
                                            this@Login,
                                            "user_id",
                                            loginModel.userList!!.get(0).user_Id.toString()
                                        )
                                        Preference.onStorePreference(
                                            this@Login,
                                            "type",
                                            loginModel.userList!!.get(0).type
                                        )
                                        getExistingFirebaseToken(loginModel.userList!!.get(0))
                                    } else {


                                        // As in the social path, any type other than RIO or RIF is
                                        // treated as a foodie and goes straight home without the
                                        // Firebase token update.
                                        Appcontroller.getInstance().foodieId =
                                            loginModel.userList!!.get(0).t0700Foodie!!
                                                .foodieId.toString()
                                        Appcontroller.getInstance().userId =
                                            loginModel.userList!!.get(0).user_Id!!
                                        Appcontroller.getInstance().type =
                                            loginModel.userList!!.get(0).type!!
                                        Preference.onStorePreference(
                                            this@Login,
                                            DBhelper.FOODIEID,
                                            loginModel.userList!!.get(0).t0700Foodie!!.foodieId
                                                .toString()
                                        )
                                        Preference.onStorePreference(
                                            this@Login,
                                            "user_id",
                                            loginModel.userList!!.get(0).user_Id.toString()
                                        )
                                        Preference.onStorePreference(
                                            this@Login,
                                            "type",
                                            loginModel.userList!!.get(0).type
                                        )
                                        app.appPreference!!.setIsLoggedIn(true)
                                        startActivity(Intent(this@Login, RioHomeActivity::class.java))
                                        finish()


                                    }
                                } else {
                                    // Any responseMessage other than "Success" under code "200"
                                    // shows the server's message both as a toast and in an error
                                    // dialog.
                                    NotiUtils.stopProgress()
                                    Toast.makeText(
                                        this@Login,
                                        loginModel.responseMessage,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    CustomAlertUtils.showCustomDialog(this@Login,R.drawable.tick,"Error",loginModel.responseMessage,getString(R.string.ok),null,false,
                                        object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                CustomAlertUtils.mdialog!!.dismiss()
                                            }

                                        },object : View.OnClickListener {
                                            override fun onClick(v: View?) {

                                            }

                                        })

                                }
                            } else {
                                NotiUtils.stopProgress()
                                Toast.makeText(
                                    this@Login,
                                    "Error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onFailure(call: Call<LoginModel?>, t: Throwable) {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                this@Login,
                                "Error :" + t.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Back always leads to RioHomeActivity and clears this task through finishAffinity, instead of
     * returning to the previous screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(applicationContext, RioHomeActivity::class.java))
        finishAffinity()
    }

    companion object {
        /**
         * TAG labels the location and sign-in logs. LOCATION_PERMISSION_REQUEST_CODE (1) has to
         * differ from 200, which onRequestPermissionsResult handles in its own branch.
         */
        private val TAG = "LocationProvider"
        private val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    /**
     * Sign-out runs asynchronously and its completion listener does nothing. mGoogleSignInClient
     * must be built before this is called, as onCreate does.
     */
    private fun signOut() {
        mGoogleSignInClient!!.signOut()
            .addOnCompleteListener(
                this
            ) {
            }
    }

    /**
     * Deletes the app's granted permissions through the Graph API and logs out of LoginManager
     * once that call returns; it does nothing when no token is current.
     */
    fun disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return  // already logged out
        }

        GraphRequest(
            AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
            GraphRequest.Callback {
                LoginManager.getInstance().logOut()
            }).executeAsync()

    }

    /**
     * Clearing the fields fires both TextWatchers with empty text, which hides the two validation
     * icons again each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        email_login_text!!.text.clear()
        pass_login_text!!.text.clear()
    }


    /**
     * Toggles the password between masked and plain text and swaps the button icon to match; any
     * other view id is ignored.
     */
    fun ShowHidePass(view: View){
        if (view.id == com.cynenex.R.id.show_pass_btn){
            if (pass_login_text!!.transformationMethod.equals(PasswordTransformationMethod.getInstance()))
            {
                (this@Login.findViewById(R.id.show_pass_btn) as ImageView).setImageResource(R.drawable.show_pass_icon);
                pass_login_text!!.transformationMethod =HideReturnsTransformationMethod.getInstance()
            } else {
                (this@Login.findViewById(R.id.show_pass_btn) as ImageView).setImageResource(R.drawable.hide_pass_btn);
                pass_login_text!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }


        }
    }

}
