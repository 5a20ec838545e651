/*
 * Shows a chosen subscription plan's price, lets the user apply a promo code that the server
 * prices, and opens the payment status screen with the final cost. The plan comes from the
 * companion's selectedItem; setBasicData fills the price fields from it and resets paymentCost,
 * while applyPromoCode replaces paymentCost and selectedPromoCodeId with the server's figures. A
 * PayPal result handler calls saveTransaction, which calls doSubscribe on a "Success" reply, and
 * then reloads the RIO or RIF profile into Appcontroller.instance. Every network call is an
 * asynchronous Retrofit enqueue whose callbacks update views and shared Appcontroller state. The
 * user type string, RIO or RIF, decides which owner ids go into each request body.
 */
package com.cynenex.app.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PromoCodeModel
import com.cynenex.app.model.Subscription
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.payment.model.PaymentTransactionStatusActivity
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class PromotionApplyActivity : BaseActivity() {

    /**
     * Server id of the last promo accepted by applyPromoCode, and 0 until one is accepted. Neither
     * the remove button nor a rejected or failed apply resets it, so savePromoCode sends whatever
     * value was last stored.
     */
    var selectedPromoCodeId = 0
    /**
     * Amount charged and forwarded. setBasicData sets it to the plan amount, and a successful
     * promo sets it to the server's finalAmount. saveTransaction reports it as amountPaid.
     */
    var paymentCost = 0.0
    /**
     * Read from the launching intent's yesChangePlan extra and only passed on to
     * PaymentTransactionStatusActivity.
     */
    var yesChangePlan:Boolean = false

    /**
     * Static state shared by every instance of this activity, so callers set it before starting
     * the screen.
     */
    companion object{
        /**
         * Plan being priced. It must be assigned before onCreate runs, because setBasicData reads
         * it at once and an unset lateinit throws UninitializedPropertyAccessException.
         */
        lateinit var selectedItem: Subscription
        /**
         * Sent as subscriptionAssocId by doSubscribe. The id that doSubscription returns is stored
         * in Preference, not written back into this field.
         */
        var subscriptionAssocId: String = "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promotions_apply_layout)

        // This must run before the local val intent below shadows the activity's intent; after
        // that declaration, intent means the PayPal service intent.
        yesChangePlan = intent.getBooleanExtra("yesChangePlan",false)

        // The remove button stays hidden until applyPromoCode gets a successful reply.
        findViewById<TextView>(R.id.remove_bttn_promo).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.promotion_back_img).setOnClickListener {
            finish()
        }

        // PayPal configuration
        val config: PayPalConfiguration = PayPalConfiguration()
            .environment(Appcontroller.CONFIG_ENVIRONMENT)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)
        // Starts PayPalService through the application context, with the configuration under the
        // SDK's configuration extra key.
        val intent = Intent(applicationContext, PayPalService::class.java)
        intent.putExtra(
            "com.paypal.android.sdk.paypalConfiguration",
            config
        )
        applicationContext.startService(intent)

        // Removing a promo clears the field and restores the undiscounted plan price and
        // paymentCost through setBasicData.
        findViewById<TextView>(R.id.remove_bttn_promo).setOnClickListener {

            findViewById<TextView>(R.id.remove_bttn_promo).visibility = View.INVISIBLE

            findViewById<EditText>(R.id.promo_code_text).setText("")
            setBasicData()

        }

        // The handler shows a progress dialog first; the saveTransaction callbacks close it. On
        // RESULT_OK the confirmation's state picks the stored status: "approved" is saved as
        // COMPLETED, and any other state is saved as it stands and followed by a toast.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result:ActivityResult ->

            NotiUtils.showProgress(this@PromotionApplyActivity, "Please Wait......")
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result.data!!
                val confirmation = data.getParcelableExtra<PaymentConfirmation>("com.paypal.android.sdk.paymentConfirmation")
                confirmation?.payment?.amountAsLocalizedString
                confirmation?.proofOfPayment?.createTime
                confirmation?.proofOfPayment?.paymentId
                confirmation?.proofOfPayment?.state
                confirmation?.proofOfPayment?.transactionId
                confirmation?.proofOfPayment?.intent
                if (confirmation?.proofOfPayment?.state!! == "approved") {
                    saveTransaction(confirmation!!.proofOfPayment?.transactionId!!, "COMPLETED")
                } else {
                    saveTransaction(confirmation!!.proofOfPayment?.transactionId!!, confirmation.proofOfPayment?.state!!)
                    Toast.makeText(applicationContext, "Payment Error",
                        Toast.LENGTH_SHORT).show()
                }
            }

            // This runs for every result code, cancel included. The type is compared
            // case-sensitively, so a type other than exactly RIO or RIF reloads no profile.
            if(Appcontroller.instance.type.equals("RIO", ignoreCase = false)){
                fetchRioProfileData()
            }else if(Appcontroller.instance.type.equals("RIF", ignoreCase = false)) {
                fetchRifData()
            }

        }


        //Paste the Basic Data
        setBasicData()

        //Promo Apply
        findViewById<Button>(R.id.apply_promo_code_btn).setOnClickListener{

            // Only an empty field is rejected; a code made of spaces is sent as typed.
            if (findViewById<EditText>(R.id.promo_code_text).text!!.isEmpty()) {
                findViewById<EditText>(R.id.promo_code_text).error = "Enter the promo code"

            } else {
                // The server checks the code against this plan and the user's type and returns the
                // discounted price.
                val jsonObject = JsonObject()
                jsonObject.addProperty("subscriptionId", selectedItem.subscriptionId)
                jsonObject.addProperty("eligibility", Appcontroller.instance.type)
                jsonObject.addProperty("promoCode", findViewById<EditText>(R.id.promo_code_text).text.toString())
                applyPromoCode(jsonObject)
            }

        }


        // savePromoCode is enqueued and the status screen starts at once, without waiting for the
        // save reply. paymentCost goes as a String extra, so 45.5 becomes "45.5".
        findViewById<CardView>(R.id.proceed_start_payment_card).setOnClickListener{

            savePromoCode()

            startActivity(
                Intent(applicationContext, PaymentTransactionStatusActivity::class.java)
                .putExtra("days",selectedItem.validityMonth)
                .putExtra("description",selectedItem.description)
                .putExtra("yesChangePlan",yesChangePlan)
                .putExtra("paymentCost",""+paymentCost.toString())
            )

        }


    }

    /**
     * Resets the screen to the undiscounted plan. The plan cost is formatted to two decimals, so
     * 19.9 shows as $19.90, the applied discount reads "$ 0", and paymentCost returns to the plan
     * amount.
     */
    fun setBasicData()
    {
        findViewById<TextView>(R.id.total_amount_to_pay).text =  "$" + selectedItem.amount.toString()
        findViewById<TextView>(R.id.promotion_month_text).text = selectedItem.description
        findViewById<TextView>(R.id.plan_cost_text).text = "$" + String.format("%.2f", selectedItem.amount)
        findViewById<TextView>(R.id.promotions_applied_text).text = "$ 0"
        findViewById<TextView>(R.id.total_amount_to_pay).text = selectedItem.amount.toString()
        paymentCost = selectedItem.amount

    }

    /**
     * Posts the code, then either shows the discount and the server's final total or shows an
     * alert and restores the plan price.
     */
    private fun applyPromoCode(data : JsonObject)
    {
        NotiUtils.showProgress(this@PromotionApplyActivity, "Loading.......")

        val call: Call<PromoCodeModel> = BaseUrl.getApiService().applyPromoCode(data)
        call.enqueue(object : Callback<PromoCodeModel?> {
            override fun onResponse(
                call: Call<PromoCodeModel?>,
                response: Response<PromoCodeModel?>
            ) {

                val db = response.body()
                NotiUtils.stopProgress()

                // String?.equals is null-safe, so a missing body compares false and takes the
                // invalid-code branch. The match is case-sensitive.
                if (db?.responseMessage.equals("success", ignoreCase = false))
                {
                    findViewById<TextView>(R.id.remove_bttn_promo).visibility = View.VISIBLE

                    // Only the label depends on discountType. PERCENTAGE 10 shows "10.00 %", FLAT
                    // RATE 5 shows "-$ 5.00 ", and any other type leaves the previous label in
                    // place.
                    if (db!!.t0053Promo.discountType.equals("PERCENTAGE"))
                    {
                        findViewById<TextView>(R.id.promotions_applied_text).text = String.format("%.2f", db.t0053Promo.discountValue)  + " %"
                    }
                    else if(db.t0053Promo.discountType.equals("FLAT RATE"))
                    {
                        findViewById<TextView>(R.id.promotions_applied_text).text =
                            "-$ " + String.format("%.2f", db.t0053Promo.discountValue) + " "
                    }

                    // The total is the server's finalAmount and is not worked out here from the
                    // discount; 45.5 shows as $45.50.
                    findViewById<TextView>(R.id.total_amount_to_pay).text = "$" + String.format("%.2f", db.finalAmount)

                    paymentCost = db.finalAmount

                    // Kept so that savePromoCode can record which promo goes with the purchase.
                    selectedPromoCodeId = db.t0053Promo.promoCodeId
                }
                else
                {
                    // Only the positive button has an action, which dismisses the dialog held in
                    // CustomAlertUtils.mdialog.
                    CustomAlertUtils.showCustomDialog(
                        this@PromotionApplyActivity,
                        R.drawable.tick,
                        "Promo code",
                        "Invalid Promo Code",
                        getString(R.string.ok),
                        null,
                        false,
                        View.OnClickListener {
                            CustomAlertUtils.mdialog!!.dismiss()
                        },
                        View.OnClickListener {  }
                    )

                    // The price is restored so that paymentCost does not keep an earlier discount
                    // after an invalid code.
                    setBasicData()

                }

            }

            // A network failure also restores the undiscounted plan price, but without any
            // message.
            override fun onFailure(call: Call<PromoCodeModel?>, t: Throwable) {

                NotiUtils.stopProgress()
                setBasicData()

            }
        })


    }


    /**
     * Records the promo against the plan and the user's RIO or RIF id. Apart from closing the
     * progress dialog, the reply has no effect.
     */
    private fun savePromoCode()
    {

        val jsonObject = JsonObject()
        jsonObject.addProperty("subscriptionId", selectedItem.subscriptionId)

        // If the type is neither RIO nor RIF, no owner id goes into the body.
        if(Appcontroller.instance.type.equals("RIO", ignoreCase = false))
            jsonObject.addProperty("rioId", Appcontroller.instance.rioId)
        else if(Appcontroller.instance.type.equals("RIF", ignoreCase = false))
            jsonObject.addProperty("rifId", Appcontroller.instance.rifId)

        jsonObject.addProperty("promoCodeId", selectedPromoCodeId)

        NotiUtils.showProgress(this@PromotionApplyActivity, "Loading.......")

        val call: Call<PromoCodeModel> = BaseUrl.getApiService().savePromoCode(jsonObject)
        call.enqueue(object : Callback<PromoCodeModel?> {
            override fun onResponse(
                call: Call<PromoCodeModel?>,
                response: Response<PromoCodeModel?>
            ) {

                val db = response.body()
                NotiUtils.stopProgress()

                if (db?.responseMessage.equals("success", ignoreCase = false))
                {

                }
                else
                {

                }

            }

            override fun onFailure(call: Call<PromoCodeModel?>, t: Throwable) {

                NotiUtils.stopProgress()

            }
        })


    }

    // Payment transaction

    private fun saveTransaction(transactionId: String, status: String)
    {

        // Builds the payment record from paymentCost, the PayPal transaction id and status, and
        // the plan id as referenceNumber, together with the creating user and the RIO or RIF
        // owner.
        val currentDate = Appcontroller.instance.currentTimestamp
        val jsonObject: JsonObject = JsonObject()
        val jsonObjectUser: JsonObject = JsonObject()

        jsonObject.addProperty("paymentHeaderId", "0")
        jsonObject.addProperty("paymentDate", currentDate)
        jsonObject.addProperty("amountPaid", paymentCost)
        jsonObject.addProperty("notes", "Subscription fee")
        jsonObject.addProperty("paymentDate", currentDate)
        jsonObject.addProperty("transactionId", transactionId)
        jsonObject.addProperty("statusText", status)
        jsonObject.addProperty("referenceNumber", selectedItem.subscriptionId)
        jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)
        jsonObjectUser.addProperty("user_Id", Appcontroller.instance.userId_2)
        jsonObject.add("t0040UserCreatedBy", jsonObjectUser)

        // RIO uses the key emailAddress and RIF uses email for the same address value.
        if(Appcontroller.instance.type.equals("RIO", ignoreCase = false))
        {
            val jsonpObjectRio: JsonObject = JsonObject()
            jsonpObjectRio.addProperty("rioId", Appcontroller.instance.rioId)
            jsonpObjectRio.addProperty("emailAddress", Appcontroller.instance.emailId)
            jsonObject.add("t0100_RioObj", jsonpObjectRio)
        }
        else if(Appcontroller.instance.type.equals("RIF", ignoreCase = false))
        {
            val jsonpObjectRif: JsonObject = JsonObject()
            jsonpObjectRif.addProperty("rifId", Appcontroller.instance.rifId)
            jsonpObjectRif.addProperty("email", Appcontroller.instance.emailId)
            jsonObject.add("t0041_RifObj", jsonpObjectRif)
        }


        // Fixed lookup pairs that tag the payment as a subscription fee.
        val jsonObjectTarget: JsonObject = JsonObject()
        jsonObjectTarget.addProperty("lookupCode", "PAYMENT_TARGET")
        jsonObjectTarget.addProperty("lookupValue", "SUBSCRIPTION")
        jsonObject.add("t0001_TransactionTargetObj", jsonObjectTarget)


        val jsonObjectSubTarget: JsonObject = JsonObject()
        jsonObjectSubTarget.addProperty("lookupCode", "PAYMENT_SUBTARGET")
        jsonObjectSubTarget.addProperty("lookupValue", "SUBSCRIPTION_FEE")
        jsonObject.add("t0001_TransactionSubTargetObj", jsonObjectSubTarget)



        val call: Call<SubscriptionPlaMolel> = BaseUrl.getApiService().updatePaymentSubscription(jsonObject)
        call.enqueue(object : Callback<SubscriptionPlaMolel?> {
            override fun onResponse(
                call: Call<SubscriptionPlaMolel?>,
                response: Response<SubscriptionPlaMolel?>
            ) {
                val subscriptionResponse: SubscriptionPlaMolel? = response.body()
                // Closes the progress dialog opened in the PayPal result handler.
                NotiUtils.stopProgress()

                if (subscriptionResponse != null)
                {
                    // "Success" is matched with a capital S and case-sensitively, unlike the
                    // "success" checks in the promo calls; doSubscribe runs only on that match. A
                    // null body does nothing further.
                    if (subscriptionResponse.responseMessage.equals("Success"))
                    {

                        doSubscribe()
                    }
                    else
                    {
                        NotiUtils.stopProgress()
                    }
                }
            }

            override fun onFailure(call: Call<SubscriptionPlaMolel?>, t: Throwable) {

                NotiUtils.stopProgress()
            }
        })


    }


    // Subscription

    private fun doSubscribe() {

        // Formats the current time in UTC to minute precision with a literal Z appended; 0 days
        // are added.
        val formattedDate = getSubscribedTimeStamp(
            System.currentTimeMillis(),
            0, "yyyy-MM-dd'T'HH:mm'Z'"
        )
        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("subscriptionAssocId", subscriptionAssocId)
        jsonObject.addProperty("subscribedDate", formattedDate)
        jsonObject.addProperty("created_dttm", Appcontroller.instance.currentTimestamp)

        val jsonObjectsub: JsonObject = JsonObject()
        jsonObjectsub.addProperty("subscriptionId", selectedItem.subscriptionId)
        jsonObject.add("t0051Subscription", jsonObjectsub)
        // Any type other than exactly RIO is sent with the RIF id.
        if (Appcontroller.instance.type.equals("RIO", ignoreCase = false)) {
            val jsonObjectUser: JsonObject = JsonObject()
            jsonObjectUser.addProperty("rioId", Appcontroller.instance.rioId)
            jsonObject.add("t0100Rio", jsonObjectUser)
        } else {
            val jsonObjectUser: JsonObject = JsonObject()
            jsonObjectUser.addProperty("rifId", Appcontroller.instance.rifId)
            jsonObject.add("t0041Rif", jsonObjectUser)
        }
        val jsonObjectUser: JsonObject = JsonObject()
        jsonObjectUser.addProperty("user_Id", Appcontroller.instance.userId_2)
        jsonObject.add("createdBy", jsonObjectUser)
        NotiUtils.showProgress(this@PromotionApplyActivity, "Please Wait...")
        val call = BaseUrl.getApiService().doSubscription(jsonObject)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                NotiUtils.stopProgress()
                val strresponse = response.body()
                if (strresponse != null) {
                    try {
                        // The body is read as a string once. A parse error or a missing
                        // subscriptionAssocId key is silently ignored, and the stored preference
                        // stays unchanged.
                        val jsonRESULTS = JSONObject(strresponse.string())
                        val newSubscriptionAssocId = jsonRESULTS.getInt("subscriptionAssocId")
                        Preference.onStorePreference(
                            this@PromotionApplyActivity,
                            "subscriptionAssocId",
                            newSubscriptionAssocId.toString()
                        )
                    } catch (e: Exception) {
                    }
                }

            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                NotiUtils.stopProgress()
                Toast.makeText(this@PromotionApplyActivity, "Error is :" + t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Adds nodays whole days to timestamp and formats the result in UTC with the given pattern.
     * With nodays 2, for example, 172,800,000 ms are added before formatting.
     */
    fun getSubscribedTimeStamp(
        timestamp: Long,
        nodays: Int,
        expectedformat: String
    ): String {
        var required_time: Long = 0
        required_time = timestamp
        val utc: TimeZone = TimeZone.getTimeZone("UTC")
        val sdf = SimpleDateFormat(expectedformat)
        sdf.timeZone = utc
        // The 1000L literal makes the product a Long. With nodays 30 it gives 2,592,000,000 ms,
        // which is beyond Int range.
        val date = Date(required_time + (nodays * (1000L * 60 * 60 * 24)))
        return sdf.format(date)
    }


    // Fetch RIO profile

    private fun fetchRioProfileData() {

        // Reloads the RIO profile after payment so that Appcontroller.instance holds the current
        // profile, id and cynenexId.
        NotiUtils.showHomeProgress(this@PromotionApplyActivity, "Loading......")
        val jsonObject = JsonObject()
        jsonObject.addProperty("rioId", Appcontroller.instance.rioId)


        val call: Call<RioProfileModel> =
            BaseUrl.getApiService().fetchRioUserNew(jsonObject)
        call.enqueue(object : Callback<RioProfileModel?> {
            override fun onResponse(
                call: Call<RioProfileModel?>,
                response: Response<RioProfileModel?>
            ) {

                val rioProfileModel: RioProfileModel? = response.body()

                if (isFinishing) {
                    NotiUtils.stopHomeProgress()
                }
                NotiUtils.stopHomeProgress()
                if (response.isSuccessful) {
                    NotiUtils.stopHomeProgress()


                    // Only the first element of the returned model is used. The profile, cynenexId
                    // and rioId in the global Appcontroller are all overwritten from it.
                    Appcontroller.instance.rioProfileObj = rioProfileModel?.get(0)

                    Appcontroller.instance.cynenexId = rioProfileModel?.get(0)?.cynenexId.toString()
                    Appcontroller.instance.rioId = rioProfileModel?.get(0)?.rioId!!

                } else {
                    if (isFinishing) {
                        NotiUtils.stopHomeProgress()
                    }
                    // An unsuccessful HTTP status keeps the old profile and shows a toast.
                    Toast.makeText(this@PromotionApplyActivity, "No Record Found", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<RioProfileModel?>, t: Throwable) {
                NotiUtils.stopHomeProgress()
                Toast.makeText(
                    this@PromotionApplyActivity,
                    "Error is " + t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }


    // Fetch RIF profile
    private fun fetchRifData() {
        // Reloads the RIF profile after payment into Appcontroller.instance, in the same way as
        // fetchRioProfileData.
        NotiUtils.showHomeProgress(this@PromotionApplyActivity, "Loading......")

        val jsonObject = JsonObject()
        jsonObject.addProperty("rifId", Appcontroller.instance.rifId)

        val call: Call<RifProfileModel> =
            BaseUrl.getApiService().fetchRifData(jsonObject)
        call.enqueue(object : Callback<RifProfileModel?> {
            override fun onResponse(
                call: Call<RifProfileModel?>,
                response: Response<RifProfileModel?>
            ) {
                val rifProfileModel: RifProfileModel? = response.body()
                if (response.isSuccessful) {
                    NotiUtils.stopHomeProgress()


                    // The first element replaces the stored RIF profile, rifId is taken from it,
                    // and cynenexId comes from its userObj accountId.
                    Appcontroller.instance.rifProfileObj = rifProfileModel?.get(0)

                    Appcontroller.instance.cynenexId = rifProfileModel?.get(0)?.userObj?.accountId
                    Appcontroller.instance.rifId  = rifProfileModel?.get(0)?.rifId!!

                } else {
                    NotiUtils.stopHomeProgress()
                    Toast.makeText(
                        this@PromotionApplyActivity,
                        "No Record Found",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<RifProfileModel?>, t: Throwable) {
                NotiUtils.stopHomeProgress()
                NotiUtils.stopHomeProgress()
                Toast.makeText(
                    this@PromotionApplyActivity,
                    "Error is " + t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }


}
