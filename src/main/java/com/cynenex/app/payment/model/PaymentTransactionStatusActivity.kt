/*
 * Runs a PayPal sale for a subscription fee, then records it with the backend in two chained
 * requests. onCreate reads the cost, day count, description and plan-change flag from the
 * launching intent, starts the PayPal service, registers a result callback and opens PayPal's
 * payment screen straight away. When that screen returns OK, the callback fills the summary views
 * and passes the transaction id and state to saveTransaction, which posts a payment record. Only a
 * Success reply leads on to doSubscribe, which posts the subscription and then opens the thanks
 * screen with the same intent values. Both requests read the user from the Appcontroller singleton
 * and the chosen plan from PromotionApplyActivity's class-level members, so those must be set
 * before this screen opens.
 */
package com.cynenex.app.payment.model

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PaymentThanksSubscribing
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.payment.PromotionApplyActivity
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.math.BigDecimal

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The plan details are copied from the launching intent into mutable fields so that the
 * asynchronous callbacks, which run after onCreate returns, can still read them.
 */
class PaymentTransactionStatusActivity : AppCompatActivity() {
    var payment_transaction_back_img: ImageView? = null
    var yesChangePlan = false
    /**
     * Starts as the string 0.00 and is replaced in onCreate. The same string is parsed into the
     * PayPal amount and also sent unchanged as amountPaid.
     */
    var paymentCost = "0.00"
    var days = 0
    var description = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_transtaction_layout)
        // The !! makes paymentCost and description required extras, so an intent without either
        // throws here. days and yesChangePlan fall back to 0 and false instead.
        paymentCost = intent.getStringExtra("paymentCost")!!
        yesChangePlan = intent.getBooleanExtra("yesChangePlan", false)
        days = intent.getIntExtra("days", 0)
        description = intent.getStringExtra("description")!!
        payment_transaction_back_img = findViewById(R.id.payment_transaction_back_img)
        payment_transaction_back_img!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // onBackPressed is overridden below with an empty body, so this tap has no visible
                // effect.
                onBackPressed()
            }
        })
        // This configuration takes its environment from Appcontroller, while the one handed to the
        // payment screen further down names the sandbox environment directly.
        val cb = PayPalConfiguration()
            .environment(Appcontroller.CONFIG_ENVIRONMENT)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)
        val intent = Intent(applicationContext, PayPalService::class.java)
        // The configuration goes on the activity's own intent, not on the service intent
        this.intent.putExtra("com.paypal.android.sdk.paypalConfiguration", cb)
        applicationContext.startService(intent)
        // The AndroidX result API requires registration before the activity reaches STARTED, so
        // this call has to stay in onCreate and before launch is called.
        val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    // This progress indicator is closed in saveTransaction's response or failure
                    // callback, and doSubscribe shows it again for the second request.
                    NotiUtils.showProgress(this@PaymentTransactionStatusActivity, "Please Wait......")
                    // -1 is Activity.RESULT_OK. A cancelled or failed PayPal result skips this
                    // whole block.
                    if (result.resultCode == -1) {
                        // The returned intent is expected to carry the confirmation parcel under
                        // the SDK's extra key. The views use null-safe access, but the !! below
                        // require both the confirmation and its proof-of-payment state to be
                        // present.
                        val data = result.data!!
                        val confirm: PaymentConfirmation? =
                            data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation")
                        confirm?.getPayment()?.getAmountAsLocalizedString()
                        confirm?.getProofOfPayment()?.getCreateTime()
                        confirm?.getProofOfPayment()?.getPaymentId()
                        confirm?.getProofOfPayment()?.getState()
                        confirm?.getProofOfPayment()?.getTransactionId()
                        confirm?.getProofOfPayment()?.getIntent()
                        val payment_name_text = findViewById<TextView>(R.id.payment_name_text)
                        payment_name_text.text = description
                        val payment_refrence_text = findViewById<TextView>(R.id.payment_refrence_text)
                        payment_refrence_text.text = "Plug Fee"
                        val payment_total_amount_text =
                            findViewById<TextView>(R.id.payment_total_amount_text)
                        payment_total_amount_text.text =
                            confirm?.payment?.amountAsLocalizedString
                        val payment_status_text = findViewById<TextView>(R.id.payment_status_text)
                        payment_status_text.text = confirm?.proofOfPayment?.state
                        // Example: a state of approved is recorded as COMPLETED. A state such as
                        // pending is recorded unchanged and also shows a Payment Error toast. In
                        // both cases the proof-of-payment transaction id is sent.
                        if (confirm?.proofOfPayment?.state!!.equals("approved")) {
                            saveTransaction(
                                confirm!!.proofOfPayment?.transactionId!!,
                                "COMPLETED"
                            )
                        } else {
                            saveTransaction(
                                confirm!!.proofOfPayment?.transactionId!!,
                                confirm?.proofOfPayment?.state!!
                            )
                            Toast.makeText(applicationContext, "Payment Error", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            })
        val config = PayPalConfiguration().environment(
            "sandbox"
        )
            .clientId(Appcontroller.CONFIG_CLIENT_ID)
        // BigDecimal parses the string exactly, so 19.99 stays 19.99 instead of a binary float. A
        // non-numeric paymentCost throws NumberFormatException here. The last argument is the
        // SDK's sale intent.
        val payment = PayPalPayment(
            BigDecimal(paymentCost.toString()), "USD",
            "Subscription Fee", "sale"
        )
        var i: Intent
        i = Intent(applicationContext, PaymentActivity::class.java)
        i.putExtra("com.paypal.android.sdk.paypalConfiguration", config)
        i.putExtra("com.paypal.android.sdk.payment", payment)
        // The launch happens directly from onCreate, so the summary views stay unfilled until
        // PayPal returns a result.
        launcher.launch(i)
    }

    /**
     * Builds the payment record from the amount, the PayPal transaction id and status, and user
     * and plan data. PromotionApplyActivity.selectedItem must already be set, or the !! throws
     * before any request is sent.
     */
    private fun saveTransaction(transactionId: String, status: String) {
        val paymentDate: String
        paymentDate = Appcontroller.getInstance().getCurrentTimestamp()
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("paymentHeaderId", "0")
        mJsonObject.addProperty("paymentDate", paymentDate)
        mJsonObject.addProperty("amountPaid", paymentCost)
        mJsonObject.addProperty("notes", "Subscription fee")
        mJsonObject.addProperty("paymentDate", paymentDate)
        mJsonObject.addProperty("transactionId", transactionId)
        mJsonObject.addProperty("statusText", status)
        mJsonObject.addProperty(
            "referenceNumber",
            PromotionApplyActivity.selectedItem!!.getSubscriptionId()
        )
        mJsonObject.addProperty("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())
        val createdBy = JsonObject()
        createdBy.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        mJsonObject.add("t0040UserCreatedBy", createdBy)
        // The nested owner object depends on the account type. RIO adds t0100_RioObj, RIF adds
        // t0041_RifObj, and any other type sends neither.
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            val rioObj = JsonObject()
            rioObj.addProperty("rioId", Appcontroller.getInstance().getRioId())
            rioObj.addProperty("emailAddress", Appcontroller.getInstance().getEmailId())
            mJsonObject.add("t0100_RioObj", rioObj)
        } else if (Appcontroller.getInstance().getType().equals("RIF")) {
            val rifObj = JsonObject()
            rifObj.addProperty("rifId", Appcontroller.getInstance().getRifId())
            rifObj.addProperty("email", Appcontroller.getInstance().getEmailId())
            mJsonObject.add("t0041_RifObj", rifObj)
        }
        // These fixed lookup pairs tag the payment as a subscription fee for the backend.
        val tagetObj = JsonObject()
        tagetObj.addProperty("lookupCode", "PAYMENT_TARGET")
        tagetObj.addProperty("lookupValue", "SUBSCRIPTION")
        mJsonObject.add("t0001_TransactionTargetObj", tagetObj)
        val subtagetObj = JsonObject()
        subtagetObj.addProperty("lookupCode", "PAYMENT_SUBTARGET")
        subtagetObj.addProperty("lookupValue", "SUBSCRIPTION_FEE")
        mJsonObject.add("t0001_TransactionSubTargetObj", subtagetObj)
        val subscriptionPlaMolelCall: Call<SubscriptionPlaMolel> =
            BaseUrl.getApiService().updatePaymentSubscription(mJsonObject)
        // enqueue runs off the main thread, and Retrofit on Android delivers both callbacks on the
        // main thread, so the chained doSubscribe can show UI.
        subscriptionPlaMolelCall.enqueue(object : Callback<SubscriptionPlaMolel?> {
            override fun onResponse(
                call: Call<SubscriptionPlaMolel?>,
                response: Response<SubscriptionPlaMolel?>
            ) {
                val mSubscriptionPlaMolel = response.body()
                NotiUtils.stopProgress()
                // A null body, as with a non-2xx response, or any message other than an exact
                // Success ends the flow here. Only Success continues to doSubscribe.
                if (mSubscriptionPlaMolel != null) {
                    if (mSubscriptionPlaMolel.getResponseMessage().equals("Success")) {
                        doSubscribe()
                    } else {
                        NotiUtils.stopProgress()
                    }
                }
            }

            override fun onFailure(call: Call<SubscriptionPlaMolel?>, t: Throwable) {
                NotiUtils.stopProgress()
            }
        })
    }

    /**
     * The second request registers the subscription using the stored subscriptionAssocId and the
     * selected plan id. It runs only after saveTransaction has received Success.
     */
    private fun doSubscribe() {
        val subsribeddate: String
        subsribeddate = Appcontroller.getInstance().getCurrentTimestamp()
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("subscriptionAssocId", PromotionApplyActivity.subscriptionAssocId)
        mJsonObject.addProperty("subscribedDate", subsribeddate)
        mJsonObject.addProperty("created_dttm", Appcontroller.getInstance().getCurrentTimestamp())
        val subscription = JsonObject()
        subscription.addProperty(
            "subscriptionId",
            PromotionApplyActivity.selectedItem!!.getSubscriptionId()
        )
        mJsonObject.add("t0051Subscription", subscription)
        // Unlike saveTransaction, this treats every type that is not RIO as RIF.
        if (Appcontroller.getInstance().getType().equals("RIO")) {
            val rioObj = JsonObject()
            rioObj.addProperty("rioId", Appcontroller.getInstance().getRioId())
            mJsonObject.add("t0100Rio", rioObj)
        } else {
            val rifObj = JsonObject()
            rifObj.addProperty("rifId", Appcontroller.getInstance().getRifId())
            mJsonObject.add("t0041Rif", rifObj)
        }
        val userObj = JsonObject()
        userObj.addProperty("user_Id", Appcontroller.getInstance().getUserId_2())
        mJsonObject.add("createdBy", userObj)
        NotiUtils.showProgress(this, "Please Wait...")
        val call: Call<ResponseBody> = BaseUrl.getApiService().doSubscription(mJsonObject)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                NotiUtils.stopProgress()
                if (null != response.body()) {
                    try {
                        // string() consumes the response stream, so the body can be read only
                        // once. The integer subscriptionAssocId is stored as a string preference,
                        // so 42 becomes "42".
                        val jsonObject = JSONObject(response.body()!!.string())
                        val status = jsonObject.getInt("subscriptionAssocId")
                        Preference.onStorePreference(
                            this@PaymentTransactionStatusActivity,
                            "subscriptionAssocId",
                            "" + status
                        )
                    } catch (ex: Exception) {
                    }
                    // This runs whenever the body is non-null, even if the parse above threw. It
                    // forwards the subscribed date together with the plan details read in
                    // onCreate.
                    startActivity(
                        Intent(applicationContext, PaymentThanksSubscribing::class.java)
                            .putExtra("subcribedDate", subsribeddate).putExtra("days", days)
                            .putExtra("description", description)
                            .putExtra("yesChangePlan", yesChangePlan)
                    )
                }
            }

            // Network and conversion failures show the throwable's message in a toast, and the
            // user stays on this screen.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(
                    this@PaymentTransactionStatusActivity,
                    "Error is :" + t.message, Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * The empty override keeps both the system back action and the header image from leaving this
     * screen.
     */
    override fun onBackPressed() {}
}
