/*
 * Runs the sign-up screen for the RIO account type, either from a form or through Google or
 * Facebook. Text watchers on the five form fields show or hide tick and error icons as the user
 * types, and the next button re-checks the fields in a fixed order before posting them through
 * rioSignupNew. Google sign-in returns through onActivityResult under request code 121 and
 * Facebook through its LoginButton callback; both hand first name, last name, email and the
 * provider account id to uploadSocialSignup, which posts to the same endpoint. On a "Record saved
 * successfully" reply, either path stores the new user id in Appcontroller and Preference, marks
 * the user logged in and opens RioNextLevelSingup.
 */
package com.cynenex.app.rioactivity.RIOSingup

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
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
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.SignupModel.RioSignupNewModel
import com.cynenex.app.utils.DBhelper
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RioSingup : BaseActivity() {
    private var auth: FirebaseAuth? = null
    /**
     * Sent as the "active" flag in the form sign-up body.
     */
    val active = true
    /**
     * Sent as the "type" field of the form sign-up body; the social path writes "RIO" directly
     * instead.
     */
    val type ="RIO"
    private var editFirstName: EditText? = null
    private var editLastName: EditText? = null
    private var editEmail: EditText? = null
    private var editPassword: EditText? = null
    private var editRePassword: EditText? = null
    private var firstStepNext: ImageView? = null
    var alertDialog: AlertDialog? = null
    var mGoogleSignInClient: GoogleSignInClient? = null
    var callbackManager: CallbackManager? = null
    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    private var loginManager: LoginManager? = null
    val isValidWebsite = false
    val isPhoneNumberValid = false
    /**
     * Binds the views, hides every validation icon until its field is first edited, and wires the
     * watchers, the submit handler and both social sign-in routes. It ends by revoking any
     * Facebook session left over from earlier, so a Facebook login on this screen starts fresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rio_singup_activity_layout)
        val back_img = findViewById<ImageView>(R.id.back_img)
        editFirstName = findViewById<EditText>(R.id.editFirstName)
        editLastName = findViewById<EditText>(R.id.editLastName)
        editEmail = findViewById<EditText>(R.id.editEmail)
        editPassword = findViewById<EditText>(R.id.editPassword)
        editRePassword = findViewById<EditText>(R.id.editRePassword)
        firstStepNext = findViewById<ImageView>(R.id.firstStepNext)
        findViewById<ImageView>(R.id.firstNameTick).visibility = View.GONE
        findViewById<ImageView>(R.id.lastNameTick).visibility = View.GONE
        findViewById<ImageView>(R.id.emailTick).visibility = View.GONE
        findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
        // Requests the email scope, because handleSignInResult asserts the account email is
        // non-null before uploading.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Signs out any Google account from an earlier session before this screen offers Google
        // sign-up; mGoogleSignInClient must be set on the line above first.
        signOut()
        back_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        editFirstName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The icon becomes visible on the first edit and stays visible from then on. The tick
            // needs at least two characters ("Al" ticks, "A" shows the error icon), while the
            // submit handler only rejects an empty first name.
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.firstNameTick).visibility = View.VISIBLE
                if (getEditFirstName()!!.text.toString().length > 1) {
                    findViewById<ImageView>(R.id.firstNameTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.firstNameTick).setImageResource(R.drawable.error)
                }
            }
        })
        editLastName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.lastNameTick).visibility = View.VISIBLE
                // One character is enough for the tick here. The icon stays visible once shown,
                // even after the field is cleared back to empty, in which case it shows the error
                // drawable.
                if (getEditLastName()!!.text.toString().length > 0) {
                    findViewById<ImageView>(R.id.lastNameTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.lastNameTick).setImageResource(R.drawable.error)
                }
            }
        })
        editEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // For a non-empty value, the icon that ends up showing is decided by
            // Appcontroller.isValidEmail in both branches. emailPattern only decides whether the
            // error drawable is set first, before isValidEmail overwrites it.
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.emailTick).visibility = View.VISIBLE
                if (getEditEmail()!!.text.toString().length > 0) {
                    // Trims characters up to and including space before matching, but isValidEmail
                    // below receives the untrimmed text.
                    if (getEditEmail()!!.text.toString().trim { it <= ' ' }.matches(emailPattern.toRegex())) {
                        if (Appcontroller.getInstance().isValidEmail(
                                        editEmail?.text.toString()
                                )
                        ) {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.tick_validation)
                        } else {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        }
                    } else {
                        findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        if (Appcontroller.getInstance().isValidEmail(
                                        editEmail?.text.toString()
                                )
                        ) {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.tick_validation)
                        } else {
                            findViewById<ImageView>(R.id.emailTick).setImageResource(R.drawable.error)
                        }
                    }
                } else {
                    // An emptied email field keeps whatever icon it last showed and only takes
                    // back focus.
                    editEmail?.requestFocus()
                }
            }
        })
        editPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps both password icons in step with this field. Example with "abc": if the
            // confirm field is empty, the password icon is hidden; if it is "abc", both icons
            // tick; if it is "abd", both show the error drawable.
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                if (getEditPassword()!!.text.toString().length > 0) {
                    findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)
                    // The tick set just above is hidden again until the confirm field has text, so
                    // a lone password shows no icon.
                    if (getEditRePassword()!!.text.toString()
                                    .isEmpty()) {
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                    } else if (getEditPassword()!!.text.toString().trim().length > 0 && getEditRePassword()!!.text.toString()
                                    .trim().length > 0 && getEditPassword()!!.text.toString() == getEditRePassword()!!.text.toString()
                    ) {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                    }
                } else {
                    // With the password cleared, both icons are hidden if the confirm field is
                    // also empty. Otherwise the password icon shows the error drawable and the
                    // confirm icon is made visible with whatever drawable it last had.
                    if (getEditRePassword()!!.text.toString()
                                    .isEmpty()) {
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                    }
                }
            }
        })
        editRePassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Mirrors the password watcher from the confirm side. Equal texts that are blank after
            // trimming count as a mismatch: "  " in both fields shows both error icons, because
            // the password is not empty.
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                if (getEditRePassword()!!.text.toString() == getEditPassword()!!.text.toString()) {
                    findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                    // Re-checks equality together with the trimmed lengths, so only non-blank
                    // matching texts reach the tick branch.
                    if (getEditPassword()!!.text.toString().trim().length > 0 && getEditRePassword()!!.text.toString()
                                    .trim().length > 0 && getEditPassword()!!.text.toString() == getEditRePassword()!!.text.toString()
                    ) {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.tick_validation)
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                        // Reached when the texts are equal but blank. If the password is truly
                        // empty, both icons are hidden instead of showing errors.
                        if (getEditPassword()!!.text.toString()
                                        .isEmpty()) {
                            findViewById<ImageView>(R.id.passwordTick).visibility = View.GONE
                            findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                        } else {
                            findViewById<ImageView>(R.id.passwordTick).setImageResource(R.drawable.error)
                            findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                            findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.passwordTick).visibility = View.VISIBLE
                        }
                    }
                } else {
                    // On a mismatch, only the confirm icon is touched. The password icon keeps
                    // whatever the password watcher last set.
                    if (getEditPassword()!!.text.toString()
                                    .isEmpty()) {
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.confirmPasswordTick).setImageResource(R.drawable.error)
                        findViewById<ImageView>(R.id.confirmPasswordTick).visibility = View.VISIBLE
                    }
                }
            }
        })
        // Validates in this order, and the first failing rule shows its toast and stops: first
        // name, email present, last name, email format, password present, confirm present, then
        // match and length. Only when all pass is the form posted.
        firstStepNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val firstName = getEditFirstName()!!.text.toString()
                val lastName = getEditLastName()!!.text.toString()
                val email = getEditEmail()!!.text.toString()
                val password = getEditPassword()!!.text.toString()
                val confirmPassword = getEditRePassword()!!.text.toString()
                if (firstName.length == 0) {
                    Toast.makeText(this@RioSingup, "First name required", Toast.LENGTH_SHORT)
                            .show()
                } else if (email.isEmpty()) {
                    Toast.makeText(this@RioSingup, "Email required", Toast.LENGTH_SHORT)
                            .show()
                } else if (lastName.length == 0) {
                    Toast.makeText(this@RioSingup, "Last name required", Toast.LENGTH_SHORT).show()
                } else if (!Appcontroller.getInstance()
                                .isValidEmail(email)

                ) {
                    Toast.makeText(this@RioSingup, "Not valid  Email", Toast.LENGTH_SHORT)
                            .show()
                } else if (password.length == 0) {
                    Toast.makeText(this@RioSingup, "Password is empty", Toast.LENGTH_SHORT)
                            .show()
                } else if (confirmPassword.isEmpty()) {
                    Toast.makeText(this@RioSingup, "Password mismatch", Toast.LENGTH_SHORT)
                            .show()
                } else if (password.contentEquals(confirmPassword) && password.length > 6) {
                    // Every outcome of the request below, success, error reply or failure, calls
                    // stopProgress.
                    NotiUtils.showProgress(this@RioSingup, "Sign up....Please Wait")
                    // createdBy is a nested object holding only the creator id from
                    // Appcontroller.createdID.
                    val createdBy = JsonObject()
                    createdBy.addProperty("user_Id", Appcontroller.getInstance().createdID)
                    val postParam = JsonObject()
                    postParam.addProperty("user_Id", Appcontroller.getInstance().userId_2)
                    postParam.addProperty("firstName", firstName)
                    postParam.addProperty("lastName", lastName)
                    // Re-reads the email field instead of using the email value captured above;
                    // the two are the same text unless the field changes in between.
                    postParam.addProperty("email", getEditEmail()!!.text.toString())
                    postParam.addProperty("pass", password)
                    postParam.addProperty("type", type)
                    postParam.add("createdBy", createdBy)
                    postParam.addProperty(
                            "createdTs",
                            Appcontroller.getInstance().currentTimestamp
                    )
                    postParam.addProperty("active", active)
                    val apiService = BaseUrl.getApiService()
                    // The request runs asynchronously, and the callbacks touch this activity's
                    // views and Preference.
                    apiService.rioSignupNew(postParam).enqueue(object : Callback<RioSignupNewModel?> {
                        override fun onResponse(
                                call: Call<RioSignupNewModel?>,
                                response: Response<RioSignupNewModel?>
                        ) {
                            // body() is null for a non-2xx reply. The null-safe equals below then
                            // yields false, and the reply ends as "Something went wrong".
                            val singupNewModel = response.body()
                            NotiUtils.stopProgress()
                            // Success is recognised only by this exact message text; any other
                            // message, including a null one, takes the else branch.
                            if (singupNewModel?.responseMessage.equals("Record saved successfully")) {
                                // Assumes user_Id is present on a success reply; a null value
                                // throws here before anything is stored.
                                Appcontroller.getInstance().userId =
                                    singupNewModel?.user_Id!!
                                Appcontroller.getInstance().rioId =
                                    singupNewModel?.user_Id
                                Appcontroller.getInstance().type = "RIO"
                                Preference.onStorePreference(
                                        this@RioSingup,
                                        "user_id",
                                        singupNewModel?.user_Id.toString()
                                )
                                Preference.onStorePreference(
                                        this@RioSingup,
                                        "type",
                                        "RIO"
                                )
                                // rioId was set to user_Id just above, but this preference and the
                                // assignment below leave both the stored and in-memory rioId as
                                // "0". Only userId and the "user_id" preference keep the new id.
                                Preference.onStorePreference(
                                        this@RioSingup,
                                        DBhelper.rIOID,
                                        "0"

                                )
                                Appcontroller.getInstance().rioId = "0"
                                Appcontroller.getInstance().cynenexId = ""
                                // Logged-in state is set before the next step opens, so leaving
                                // RioNextLevelSingup leaves the user logged in.
                                app.appPreference!!.setIsLoggedIn(true)
                                // This activity is not finished, so pressing back from the next
                                // screen returns here. The entered email and password travel as
                                // extras.
                                startActivity(
                                        Intent(applicationContext, RioNextLevelSingup::class.java)
                                                .putExtra("email", email)
                                                .putExtra("password", password)
                                )
                            } else {
                                NotiUtils.stopProgress()
                                // "EMAIL_EXIST" gets its own wording; any other server message is
                                // shown as it stands.
                                if (singupNewModel?.responseMessage != null) {
                                    if (singupNewModel.responseMessage.equals("EMAIL_EXIST")) {
                                        Toast.makeText(
                                                this@RioSingup,
                                                "This email is already exist.",
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                                this@RioSingup,
                                                singupNewModel.responseMessage,
                                                Toast.LENGTH_SHORT
                                        )
                                                .show()
                                    }
                                } else {
                                    Toast.makeText(
                                            this@RioSingup,
                                            "Something went wrong",
                                            Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                        }

                        // Network or parsing failures land here and show the throwable's message.
                        override fun onFailure(call: Call<RioSignupNewModel?>, t: Throwable) {
                            NotiUtils.stopProgress()
                            Toast.makeText(
                                    this@RioSingup,
                                    "Error is :" + t.message,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                } else {
                    NotiUtils.stopProgress()
                    Toast.makeText(
                            this@RioSingup, "Password mismatch or password minimum 7 letter",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

        /* For google sign in */findViewById<ImageView>(R.id.rio_singup_google).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Starts the Google flow; the result comes back to onActivityResult under
                        // request code 121.
                        signIn()
                    }
                })
        /* For Facebook sign in */findViewById<ConstraintLayout>(R.id.rio_sinup_constraint).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The whole constraint area forwards its clicks to the Facebook
                        // LoginButton, so taps anywhere in it start the Facebook flow.
                        findViewById<LoginButton>(R.id.rio_sinup_facebook_img).performClick()
                    }
                })

        //For Facebook login callback
        callbackManager = CallbackManager.Factory.create()

        //Permission for Facebook
        findViewById<LoginButton>(R.id.rio_sinup_facebook_img).setReadPermissions(
                listOf(
                        "email",
                        "public_profile"
                )
        )

        //Callback Facebook
        findViewById<LoginButton>(R.id.rio_sinup_facebook_img).registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult?> {
                    // Assumes a non-null result. The access token drives the Graph profile request
                    // in handleFacebookAccessToken.
                    override fun onSuccess(loginResult: LoginResult?) {
                        handleFacebookAccessToken(
                                loginResult!!.accessToken
                        )
                    }

                    // Cancelling leaves the screen unchanged, with no message to the user.
                    override fun onCancel() {
                        Log.e("", "")
                    }

                    override fun onError(exception: FacebookException) {
                        Log.e("", "")
                        Toast.makeText(this@RioSingup, "Facebook login failed", Toast.LENGTH_SHORT).show()
                    }
                }
        )
        // Runs after the callback is registered and revokes any existing token's permissions, so a
        // returning Facebook user is asked to log in again.
        disconnectFromFacebook()
    }

    /**
     * Without a current token, this returns at once. Otherwise it sends a Graph DELETE on the
     * user's permissions and calls LoginManager.logOut only once that request completes, so the
     * local logout waits for the server call.
     */
    fun disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return  // already logged out
        }
        GraphRequest(
                AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null,
                HttpMethod.DELETE,
                GraphRequest.Callback { LoginManager.getInstance().logOut() }
        ).executeAsync()
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.getSignInIntent()
        // 121 must match the check in onActivityResult; any other code there is passed to
        // Facebook's callbackManager.
        startActivityForResult(signInIntent, 121)
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from
        // GoogleSignInApi.getSignInIntent(...);
        if (requestCode == 121) {
            // Every result under 121 is handled as Google sign-in, including a cancelled one,
            // which surfaces as an ApiException in handleSignInResult.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            // Facebook's LoginButton delivers its result through onActivityResult, so without this
            // forwarding the registered FacebookCallback would never fire.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which the catch
            // below turns into a toast.
            val account =
                completedTask.getResult(ApiException::class.java)!!
            // Missing names become empty text below, while email and id are asserted non-null.
            val first_name = account.givenName
            val last_name = account.familyName
            val email = account.email
            val id = account.id
            // Signs out of Google before the upload, so the next tap on the Google button starts
            // from account selection again.
            signOut()
            // The Google account id travels as otherLoginToken, and "GOOGLE" becomes the
            // signupMethod.
            uploadSocialSignup(first_name ?: "", last_name ?: "", email!!, id!!, "GOOGLE")
        } catch (e: ApiException) {
            Log.e("", "")
            Toast.makeText(this@RioSingup, "Google sign in failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks Graph for first_name, last_name, email and id. It uploads directly when an email comes
     * back, and otherwise prompts for one in a dialog that cannot be cancelled.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        val request = GraphRequest.newMeRequest(token) { `object`, response ->
            if (response.jsonObject == null) return@newMeRequest
            // getString on org.json's JSONObject throws when the key is absent, so these three
            // fields must be present in the reply.
            val facebook_first_name = response.jsonObject.getString("first_name")
            val facebook_last_name = response.jsonObject.getString("last_name")
            val facebook_id = response.jsonObject.getString("id")
            Log.e("", response.toString())
            // Revokes the Facebook session once the profile fields are read, so later steps use
            // only the copied values.
            disconnectFromFacebook()
            // Only first name, last name and id came back: ask the user for an email
            if (response.jsonObject.length() == 3) {
                // The dialog is inflated against the content view for layout parameters only;
                // attachToRoot is false.
                val viewGroup = findViewById<ViewGroup>(android.R.id.content)
                val dialogView = LayoutInflater.from(this@RioSingup)
                        .inflate(R.layout.email_alert_dialog, viewGroup, false)
                val dialogbuilder = AlertDialog.Builder(this@RioSingup)
                val edVerifyEmail =
                    dialogView.findViewById<TextView>(R.id.facebook_email_alert_text)
                dialogView.findViewById<Button>(R.id.alertEmailBtn)
                        .setOnClickListener { v ->
                            val emailCheck = edVerifyEmail.text.toString()
                            // Only a value accepted by isValidEmail closes the dialog and starts
                            // the upload. Otherwise the field shows "Invalid Email" and the dialog
                            // stays open.
                            if (Appcontroller.getInstance().isValidEmail(emailCheck)) {
                                alertDialog?.dismiss()
                                uploadSocialSignup(
                                        facebook_first_name,
                                        facebook_last_name,
                                        emailCheck,
                                        facebook_id,
                                        "FACEBOOK"
                                )
                            } else {
                                edVerifyEmail.error = "Invalid Email"
                            }
                        }
                dialogbuilder.setView(dialogView)
                // Stored in a field so the button handler above can dismiss it. That handler runs
                // only after this assignment, because the dialog is shown after it.
                alertDialog = dialogbuilder.create()
                if (alertDialog != null) alertDialog!!.setCancelable(false)
                if (alertDialog != null) alertDialog!!.show()
            } else {
                // Reached when the reply has more than three keys, which with the requested fields
                // means an email came back.
                val facebook_email = response.jsonObject.getString("email")
                uploadSocialSignup(
                        facebook_first_name!!,
                        facebook_last_name!!,
                        facebook_email!!,
                        facebook_id!!,
                        "FACEBOOK"
                )
            }
        }
        val parameters = Bundle()
        // Limits the Graph reply to these four fields; the three-key check above relies on this
        // list.
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Shared by both social paths. otherLoginToken is the provider's account id and type is
     * "GOOGLE" or "FACEBOOK". It posts to the same rioSignupNew endpoint as the form, and on
     * success stores ids and opens the next screen exactly as the form path does.
     */
    fun uploadSocialSignup(
            firstName: String,
            lastName: String,
            email: String,
            otherLoginToken: String,
            type: String
    ) {
        // Called here as well, so a Facebook session is revoked even when the upload came from the
        // email dialog.
        disconnectFromFacebook()
        val postParam = JsonObject()
        // Unlike the form path, this body takes user_Id from Appcontroller.user_id, fixes the
        // creator id at 1 and sends no password. The login identity is carried by loginId and
        // otherLoginToken.
        postParam.addProperty("user_Id", Appcontroller.getInstance().user_id)
        postParam.addProperty("firstName", firstName)
        postParam.addProperty("lastName", lastName)
        postParam.addProperty("type", "RIO")
        val createdBy = JsonObject()
        createdBy.addProperty("user_Id", 1)
        postParam.add("createdBy", createdBy)
        postParam.addProperty("createdTs", Appcontroller.getInstance().currentTimestamp)
        postParam.addProperty("active", true)
        postParam.addProperty("signupMethod", type)
        postParam.addProperty("loginId", email)
        postParam.addProperty("otherLoginToken", otherLoginToken)
        // The progress indicator opens only after the body is built and closes in onResponse and
        // onFailure.
        NotiUtils.showProgress(this, "Sign up....Please Wait")
        val apiService = BaseUrl.getApiService()
        apiService.rioSignupNew(postParam)
                .enqueue(object : Callback<RioSignupNewModel?> {
                    override fun onResponse(
                            call: Call<RioSignupNewModel?>,
                            response: Response<RioSignupNewModel?>
                    ) {
                        val singupNewModel = response.body()
                        NotiUtils.stopProgress()
                        // Uses the same success text as the form path; the id handling below
                        // repeats it, ending with rioId "0" and userId set to the returned id.
                        if (singupNewModel?.responseMessage.equals("Record saved successfully")) {
                            Appcontroller.getInstance().userId =
                                singupNewModel?.user_Id!!
                            Appcontroller.getInstance().rioId =
                                singupNewModel?.user_Id
                            Appcontroller.getInstance().type = "RIO"
                            Preference.onStorePreference(
                                    this@RioSingup,
                                    "user_id",
                                    singupNewModel?.user_Id.toString()
                            )
                            Preference.onStorePreference(
                                    this@RioSingup,
                                    "type",
                                    "RIO"
                            )
                            Preference.onStorePreference(
                                    this@RioSingup,
                                    DBhelper.rIOID,
                                    "0"

                            )
                            Appcontroller.getInstance().rioId = "0"
                            Appcontroller.getInstance().cynenexId = ""
                            app.appPreference!!.setIsLoggedIn(true)
                            // The password extra carries the literal text "password", since social
                            // sign-ups collect no password.
                            startActivity(
                                    Intent(applicationContext, RioNextLevelSingup::class.java)
                                            .putExtra("email", email)
                                            .putExtra("password", "password")
                            )
                        } else if (singupNewModel?.responseMessage.equals("ID_EXIST")) {
                            // A duplicate social account is reported as "ID_EXIST", which differs
                            // from the form path's "EMAIL_EXIST".
                            Toast.makeText(
                                    this@RioSingup,
                                    "Account Already Registered",
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Covers a null body and any other message, reached when body() is
                            // null or the message is neither success nor "ID_EXIST".
                            NotiUtils.stopProgress()
                            if (singupNewModel?.responseMessage != null) {
                                Toast.makeText(
                                        this@RioSingup,
                                        singupNewModel.responseMessage,
                                        Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                        this@RioSingup,
                                        "Something went wrong",
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<RioSignupNewModel?>, t: Throwable) {
                        NotiUtils.stopProgress()
                        Toast.makeText(
                                this@RioSingup,
                                "Error is :" + t.message,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

    fun show(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The completion listener is empty, so the sign-out result is neither awaited nor checked. The
     * client must be built before this is called.
     */
    private fun signOut() {
        mGoogleSignInClient!!.signOut()
                .addOnCompleteListener(this, OnCompleteListener<Void> { })
    }

    /**
     * Toggles the password field between masked and plain text, comparing against the shared
     * PasswordTransformationMethod instance. A field with any other transformation is treated as
     * plain and becomes masked.
     */
    fun ShowHidePassOne(view: View) {
        // The icon shows the opposite state to the one being applied: plain text gets
        // show_pass_icon and masked text gets hide_pass_btn.
        if (editPassword!!.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            findViewById<ImageView>(R.id.show_pass_rio_one).setImageResource(R.drawable.show_pass_icon)
            editPassword!!.transformationMethod =
                HideReturnsTransformationMethod.getInstance() as TransformationMethod //Show Password
        } else {
            findViewById<ImageView>(R.id.show_pass_rio_one).setImageResource(R.drawable.hide_pass_btn)
            editPassword!!.transformationMethod =
                PasswordTransformationMethod.getInstance() as TransformationMethod //Hide Password
        }
    }

    /**
     * Does the same toggle as ShowHidePassOne, for the confirm field and its own icon.
     */
    fun ShowHidePassTwo(view: View) {
        if (editRePassword!!.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            findViewById<ImageView>(R.id.show_pass_rio_two).setImageResource(R.drawable.show_pass_icon)
            editRePassword!!.transformationMethod =
                HideReturnsTransformationMethod.getInstance() as TransformationMethod //Show Password
        } else {
            findViewById<ImageView>(R.id.show_pass_rio_two).setImageResource(R.drawable.hide_pass_btn)
            editRePassword!!.transformationMethod =
                PasswordTransformationMethod.getInstance() as TransformationMethod //Hide Password
        }
    }

    /**
     * The watchers and the submit handler read the fields through these getters, so a view set
     * through a setter is what they read. The watchers themselves stay attached to the views bound
     * in onCreate.
     */
    fun getEditFirstName(): EditText? {
        return editFirstName
    }

    fun setEditFirstName(editFirstName: EditText?) {
        this.editFirstName = editFirstName
    }

    fun getEditLastName(): EditText? {
        return editLastName
    }

    fun setEditLastName(editLastName: EditText?) {
        this.editLastName = editLastName
    }

    fun getEditEmail(): EditText? {
        return editEmail
    }

    fun setEditEmail(editEmail: EditText?) {
        this.editEmail = editEmail
    }

    fun getEditPassword(): EditText? {
        return editPassword
    }

    fun setEditPassword(editPassword: EditText?) {
        this.editPassword = editPassword
    }

    fun getEditRePassword(): EditText? {
        return editRePassword
    }

    fun setEditRePassword(editRePassword: EditText?) {
        this.editRePassword = editRePassword
    }

    fun getFirstStepNext(): ImageView? {
        return firstStepNext
    }

    fun setFirstStepNext(firstStepNext: ImageView?) {
        this.firstStepNext = firstStepNext
    }

    /**
     * Shared by every instance of this screen, since companion properties live outside any
     * activity instance.
     */
    companion object {
        var first_name_str = ""
        var last_name_str = ""
        var email_str = ""
        var password_str = ""
        var confirm_password_str = ""
        var str = ""
    }
}
