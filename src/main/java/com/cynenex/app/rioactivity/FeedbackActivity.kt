/*
 * Takes free-text feedback, posts it to the server and confirms success with a dialog. The send
 * button builds a JSON body and enqueues updateFeedBack while a progress indicator shows; both
 * callbacks stop the indicator. The body holds a fixed feedbackId, the text, a timestamp, device
 * info and a nested creator object. Only the exact reply message "saved successfully" clears the
 * field and opens alertDialog, and any other message is shown as a toast. A separate icon opens
 * FAQActivity.
 */
package com.cynenex.app.rioactivity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackActivity : BaseActivity() {

    var feedback_btn:Button?=null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        feedback_btn=findViewById(R.id.feedback_btn)
        findViewById<ImageView>(R.id.feedback_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.imageView151).setOnClickListener {
            startActivity(Intent(this,FAQActivity::class.java))
        }

        feedback_btn?.setOnClickListener {
            var feed_backStr = findViewById<EditText>(R.id.fedback_text).text.toString()
            // Empty or whitespace-only input does nothing at all: no request is made and no
            // message is shown.
            if(feed_backStr.isNotBlank()){
                NotiUtils.showProgress(this,"")
                var jsonObject = JsonObject()
                // Every submission sends the same id, the string "0", not a number.
                jsonObject.addProperty("feedbackId","0")
                jsonObject.addProperty("description",feed_backStr)
                jsonObject.addProperty("created_dttm",Appcontroller.getInstance().currentTimestamp)
                jsonObject.addProperty("devicePlatformInfo",Appcontroller.getInstance().deviceName)

                // The user id goes inside a nested t0040UserCreatedBy object rather than at the
                // top level of the body.
                var userObject = JsonObject()
                userObject.addProperty("user_Id",Appcontroller.getInstance().userId_2)
                jsonObject.add("t0040UserCreatedBy",userObject)
                BaseUrl.getApiService().updateFeedBack(jsonObject).enqueue(object : Callback<OfferPaymentModel>{
                    override fun onResponse(
                        call: Call<OfferPaymentModel>,
                        response: Response<OfferPaymentModel>
                    ) {
                        NotiUtils.stopProgress()
                        // A non-2xx reply or a null body only stops the progress indicator, and
                        // the user sees no message.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // The comparison is exact and case-sensitive. Any other wording,
                                // even "Saved successfully", takes the toast branch and leaves the
                                // text in place.
                                if (response.body()!!.responseMessage == "saved successfully") {
                                    findViewById<EditText>(R.id.fedback_text).text.clear()
                                    alertDialog()
                                }else{
                                    Toast.makeText(this@FeedbackActivity,response.body()!!.responseMessage,Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                    override fun onFailure(call: Call<OfferPaymentModel>, t: Throwable) {
                        NotiUtils.stopProgress()
                        Toast.makeText(this@FeedbackActivity, t.message, Toast.LENGTH_LONG)
                            .show()
                    }
                })
            }

        }
    }

    /**
     * Builds a new Dialog on each call. Its OK button clears the field again, hides the keyboard
     * and then dismisses the dialog.
     */
    fun alertDialog(){
        val dialog = Dialog(this@FeedbackActivity)
        dialog.setContentView(R.layout.feedback_alert_dialog)
        var alertDialog_ok_btn = dialog.findViewById<Button>(R.id.feed_back_ok_btn)
        alertDialog_ok_btn.setOnClickListener {
            findViewById<EditText>(R.id.fedback_text).text.clear()
            Appcontroller.getInstance().hideKeyboard(this@FeedbackActivity)
            dialog.dismiss()
        }
        dialog.show()
    }
}
