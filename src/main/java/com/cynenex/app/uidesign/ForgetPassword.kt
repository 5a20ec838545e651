/*
 * Lets a user request a password reset email. The send icon checks that the email field is not
 * empty, then checks its format with Appcontroller.isValidEmail. Only after both checks pass does
 * it call resetPassword, which posts the trimmed address as a JSON "email" property. A progress
 * indicator stays up until either callback runs. A "SUCCESS" responseMessage opens a confirmation
 * dialog, and any other result is shown as a toast.
 */
package com.cynenex.app.uidesign

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PasswordModel
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPassword : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget_pass_layout)
        findViewById<ImageView>(R.id.forget_pass_back_img).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.forget_pass_img).setOnClickListener({
            // The empty check comes first so each case gets its own error. Validation trims the
            // text, and the request sends it trimmed too.
            if (findViewById<EditText>(R.id.email_login_text).text.length > 0) {
                if (Appcontroller.getInstance().isValidEmail(findViewById<EditText>(R.id.email_login_text).text.toString().trim())) {
                    resetPassword()
                } else {
                    findViewById<EditText>(R.id.email_login_text).error = "Invalid Email address"
                }
            } else {
                findViewById<EditText>(R.id.email_login_text).error = "Enter Email"
            }
        })

    }

    fun resetPassword() {
        NotiUtils.showProgress(this, "Sign up....")
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", findViewById<EditText>(R.id.email_login_text).text.toString().trim())
        BaseUrl.getApiService()?.forgetPassword(jsonObject)!!.enqueue(object :
            Callback<PasswordModel> {
            override fun onFailure(call: Call<PasswordModel>, t: Throwable) {
                Toast.makeText(this@ForgetPassword.applicationContext, "Error ", Toast.LENGTH_SHORT)
                    .show()
                // Both callbacks stop the progress indicator, so it is dismissed on a network
                // failure as well as on a response.
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<PasswordModel>,
                response: Response<PasswordModel>
            ) {
                NotiUtils.stopProgress()
                // equals on a nullable receiver returns false when the body or its message is
                // null. In that case the else branch runs, and the string concatenation makes the
                // toast read "null".
                if (response.body()?.responseMessage.equals("SUCCESS")) {
                    // The first listener dismisses the dialog through CustomAlertUtils.mdialog,
                    // and the second listener does nothing.
                    CustomAlertUtils.showCustomDialog(this@ForgetPassword, R.drawable.tick,
                        "Password Reset",
                        "Check your registered email, password reset link sent successfully",
                        this@ForgetPassword.getString(R.string.ok),
                        null,
                        false,
                        View.OnClickListener { CustomAlertUtils.mdialog!!.dismiss() },
                        View.OnClickListener { })
                } else {
                    Toast.makeText(applicationContext, "" + response.body()?.responseMessage, Toast.LENGTH_LONG).show();
                }
            }
        })
    }
}
