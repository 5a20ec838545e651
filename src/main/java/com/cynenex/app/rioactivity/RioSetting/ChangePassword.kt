/*
 * Lets a signed-in user change their password. Each of the three fields gets a live tick or error
 * icon, and the submit image checks the fields and posts the old and new passwords to the server.
 * A "SUCCESS" reply starts a server logout, and once that logout succeeds, the stored and
 * in-memory ids are reset and the Login screen replaces this one. Both requests send the user id
 * from Appcontroller.instance.userId_2. The progress dialog from Utils covers only the password
 * request.
 */
package com.cynenex.app.rioactivity.RioSetting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.LogoutModel
import com.cynenex.app.model.mmodel.ChangePasswordModel
import com.cynenex.app.uidesign.Login
import com.cynenex.app.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePassword : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.change_password_layout)

        // Each icon stays hidden until its field is first edited. After that it stays visible,
        // even if the field is emptied again.
        findViewById<ImageView>(R.id.myInfoOldPasswordTick).visibility = View.GONE
        findViewById<ImageView>(R.id.myInfoNewPasswordTick).visibility = View.GONE
        findViewById<ImageView>(R.id.myInfoConfirmPasswordTick).visibility = View.GONE

        findViewById<EditText>(R.id.myInfoOldPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.myInfoOldPasswordTick).visibility = View.VISIBLE
                // At least 7 characters are needed: "abcdef" (6) shows the error icon and
                // "abcdefg" (7) shows the tick. This check only sets the icon and does not block
                // submission.
                if (findViewById<EditText>(R.id.myInfoOldPassword).text.toString().length > 6) {
                    findViewById<ImageView>(R.id.myInfoOldPasswordTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.myInfoOldPasswordTick).setImageResource(R.drawable.error)
                }
            }

        })

        findViewById<TextInputEditText>(R.id.myInfoNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.myInfoNewPasswordTick).visibility = View.VISIBLE
                // The new password field follows the same 7-character rule as the old password
                // field, and it is again only visual.
                if (findViewById<TextInputEditText>(R.id.myInfoNewPassword).text.toString().length > 6) {
                    findViewById<ImageView>(R.id.myInfoNewPasswordTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.myInfoNewPasswordTick).setImageResource(R.drawable.error)
                }
            }

        })
        findViewById<EditText>(R.id.myInfoConfirmPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.myInfoConfirmPasswordTick).visibility = View.VISIBLE
                // This is evaluated only when the confirm field changes. If the new password is
                // edited afterwards, this icon keeps its old state until the confirm field is
                // touched again.
                if (findViewById<EditText>(R.id.myInfoConfirmPassword).text.toString() == findViewById<TextInputEditText>(
                        R.id.myInfoNewPassword
                    ).text.toString()
                ) {
                    findViewById<ImageView>(R.id.myInfoConfirmPasswordTick).setImageResource(R.drawable.tick_validation)
                } else {
                    findViewById<ImageView>(R.id.myInfoConfirmPasswordTick).setImageResource(R.drawable.error)
                }
            }

        })

        // Leaves the screen without sending anything.
        findViewById<ImageView>(R.id.change_pass_back_img).setOnClickListener {
            this@ChangePassword.finish()
        }

        // Submission checks only for empty fields and for a match between the new and confirm
        // fields. It does not apply the length rule shown by the icons.
        findViewById<ImageView>(R.id.change_pass_img).setOnClickListener {
            val oldPassword = findViewById<EditText>(R.id.myInfoOldPassword).text.toString()
            val newPassword =
                findViewById<TextInputEditText>(R.id.myInfoNewPassword).text.toString()
            val confirmPassword =
                findViewById<EditText>(R.id.myInfoConfirmPassword).text.toString()


            // Checks run in order, and only the first empty field gets the error and focus. A
            // mismatch between the new and confirm fields blocks sending.
            if (oldPassword.isEmpty()) {
                findViewById<EditText>(R.id.myInfoOldPassword).error = "Enter Old Password"
                findViewById<EditText>(R.id.myInfoOldPassword).requestFocus()
            } else if (newPassword.isEmpty()) {
                findViewById<TextInputEditText>(R.id.myInfoNewPassword).error = "Enter Password"
                findViewById<TextInputEditText>(R.id.myInfoNewPassword).requestFocus()
            } else if (confirmPassword.isEmpty()) {
                findViewById<EditText>(R.id.myInfoConfirmPassword).error =
                    "Enter Confirm Password"
                findViewById<EditText>(R.id.myInfoConfirmPassword).requestFocus()
            } else if (newPassword != confirmPassword) {
                findViewById<EditText>(R.id.myInfoConfirmPassword).error =
                    "Passwords do not match"
                findViewById<EditText>(R.id.myInfoConfirmPassword).requestFocus()
            } else {


                // Every branch of both callbacks below calls stopProgress, so the dialog closes on
                // any reply or network error.
                Utils.showProgress(this@ChangePassword, "Updating Password")
                val obj = JsonObject()
                // Only the old and new passwords are sent. The confirm value is checked locally
                // and never leaves the device.
                obj.addProperty("user_Id", Appcontroller.instance.userId_2)
                obj.addProperty("oldPass", oldPassword)
                obj.addProperty("pass", newPassword)

                // Retrofit's enqueue runs the request in the background and delivers both
                // callbacks on the Android main thread, so views and toasts can be touched
                // directly inside them.
                BaseUrl.getApiService().changeRioPassword(obj)
                    .enqueue(object : Callback<ChangePasswordModel> {
                        override fun onResponse(
                            call: Call<ChangePasswordModel>,
                            response: Response<ChangePasswordModel>
                        ) {
                            val str_response = response.body()

                            // The comparison is exact and case-sensitive. A null body, as on a
                            // non-2xx reply, gets its own failure message.
                            if (str_response?.responseMessage == "SUCCESS") {
                                Utils.stopProgress()
                                Toast.makeText(
                                    this@ChangePassword,
                                    str_response?.responseMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Progress is already stopped at this point, so the logout request
                                // runs with no dialog. This screen stays open until the logout
                                // succeeds.
                                logoutFunctionality()

                            } else if (str_response?.responseMessage == "Invalid password") {
                                Utils.stopProgress()
                                Toast.makeText(
                                    this@ChangePassword,
                                    str_response?.responseMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()

                            } else if (!response.isSuccessful || str_response == null) {
                                Utils.stopProgress()
                                Toast.makeText(
                                    this@ChangePassword,
                                    "Unable to update password",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // This branch is reached for any other message in a 2xx reply. For
                                // example, "Failed" is still reported to the user as "Invalid
                                // password".
                                Utils.stopProgress()
                                Toast.makeText(
                                    this@ChangePassword,
                                    "Invalid password",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Covers transport errors and a reply that cannot be converted, and shows
                        // the throwable's message.
                        override fun onFailure(call: Call<ChangePasswordModel>, t: Throwable) {
                            Utils.stopProgress()
                            Toast.makeText(
                                this@ChangePassword,
                                t.localizedMessage,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    })
            }
        }
    }

    /**
     * Ends the server session for the current login history entry. Local ids are cleared only for
     * an HTTP success whose message equals "Success". On failure the result is logged and shown,
     * and the user stays on this screen.
     */
    fun logoutFunctionality() {
        // The request body holds the user id nested under t0040_UserObj, plus the login history
        // id, the logout timestamp and the fixed module name "LOGOUT".
        val paramObject = JsonObject()

        // Inside apply, add and addProperty act on paramObject itself.
        paramObject.apply {

            val t0040_UserObj = JsonObject()
            t0040_UserObj.addProperty("user_Id", Appcontroller.instance.userId_2)

            add("t0040_UserObj", t0040_UserObj)

            addProperty("loginHistoryId", Appcontroller.instance.loginHistoryId)
            addProperty("logoutDateTime", Appcontroller.instance.currentTimestamp)
            addProperty("moduleName", "LOGOUT")

        }

        val call: Call<LogoutModel> = BaseUrl.getApiService().logout(paramObject)

        call.enqueue(object : Callback<LogoutModel> {
            override fun onFailure(call: Call<LogoutModel>, t: Throwable) {
                Log.v("clickview", t.localizedMessage)
                Toast.makeText(this@ChangePassword, t.localizedMessage, Toast.LENGTH_SHORT).show()

            }

            override fun onResponse(
                call: Call<LogoutModel>,
                response: Response<LogoutModel>
            ) {
                // A non-2xx reply falls through with no message and no logging. The user stays
                // here, and the password has already been changed.
                if (response.isSuccessful) {
                    val dataSuccess = response.body()
                    // Kotlin's nullable equals returns false for a null body or a null message
                    // instead of throwing.
                    if (dataSuccess?.responseMessage.equals("Success")) {

                        // The ids are overwritten with "0" rather than removed, so the stored
                        // copies and the Appcontroller copies below all hold "0". The type alone
                        // is cleared to an empty string.
                        Preference.onStorePreference(
                            this@ChangePassword,
                            "rio_id",
                            "0"
                        )
                        Preference.onStorePreference(
                            this@ChangePassword,
                            "user_id", "0"
                        )

                        Appcontroller.instance.userId = "0"

                        Appcontroller.instance.rioId = "0"

                        Appcontroller.instance.type = ""

                        Preference.onStorePreference(
                            this@ChangePassword,
                            "rif_id", "0"
                        )

                        Preference.onStorePreference(
                            this@ChangePassword,
                            "user_id",
                            "0"
                        )

                        // Login is started before finish. Finishing removes this screen, so Back
                        // from Login does not lead here.
                        startActivity(
                            Intent(
                                this@ChangePassword,
                                Login::class.java
                            )
                        )
                        finish()
                    }
                }
            }
        })
    }

}
