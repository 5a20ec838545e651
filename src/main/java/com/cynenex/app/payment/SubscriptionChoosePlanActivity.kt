/*
 * Lets the user pick a subscription plan and then either subscribe directly or go on to a
 * promotion screen. getPlanList fetches the active plans, sorts them by amount, preselects the
 * cheapest and shows them in a horizontal list; onPlanClicked then moves the selection. The start
 * button sends plans with a positive amount to PromotionApplyActivity and any other plan to
 * doSubscribe, which posts the subscription and opens the thanks screen. The PayPal result handler
 * calls saveTransaction, which calls doSubscribe once the server reports success. selectedItem,
 * list and subscriptionAssocId are shared across these paths, and selectedItem must be set by
 * getPlanList before the start button is used.
 */
package com.cynenex.app.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.PaymentThanksSubscribing
import com.cynenex.app.model.Subscription
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.payment.model.RifsubscriptionPlanAdapter
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.uidesign.covid.CovidAssistance
import com.cynenex.app.videoViewPackage.utils.NotiUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionChoosePlanActivity : BaseActivity(), PlanClickedListener {
    lateinit var rio_plan_recycler: RecyclerView
    /**
     * Set to the cheapest plan when the list loads, then replaced by onPlanClicked. Reading it
     * earlier throws UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var selectedItem: Subscription
    lateinit var adapter: SubscripotionPlanAdapter
    lateinit var riSubAdapter: RifsubscriptionPlanAdapter
    /**
     * Both adapters are built on this same list, so onPlanClicked can change isSelected here and
     * pass the list back to whichever adapter is showing.
     */
    lateinit var list: java.util.ArrayList<Subscription>
    /**
     * Sent by saveTransaction as the amountPaid string, so 0.0 becomes "0.0".
     */
    var selected_total_amount: Double = 0.0
    /**
     * Holds this activity. Both adapters receive it, so a click on a plan comes back to
     * onPlanClicked.
     */
    private var planClickedListener: PlanClickedListener? = null

    /**
     * Sent in the doSubscribe body and overwritten with the server's id from its response. Also
     * handed to PromotionApplyActivity as a string.
     */
    var subscriptionAssocId: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.free_lancer_plan_update_layout)
        // After signup, the stored association id is reset to "0". This field already starts at 0.
        if (intent.hasExtra("isFormSignup") && intent.getBooleanExtra("isFormSignup", false)) {
            Preference.onStorePreference(
                this@SubscriptionChoosePlanActivity,
                "subscriptionAssocId",
                "0"
            )
        }
        planClickedListener = this
        rio_plan_recycler = findViewById<RecyclerView>(R.id.rio_plan_recycler)
        rio_plan_recycler.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<ImageView>(R.id.plan_bck_img).setOnClickListener { view: View? -> onBackPressed() }
        // finishAffinity clears this task's activities, so pressing back on the home screen does
        // not return to plan selection.
        findViewById<TextView>(R.id.text_later).setOnClickListener { v: View? -> startActivity(Intent(this@SubscriptionChoosePlanActivity, RioHomeActivity::class.java))
            finishAffinity() }


        // The PayPal service is started with the application context, so it is not tied to this
        // activity's lifecycle.
        var config = PayPalConfiguration()
            .environment(Appcontroller.CONFIG_ENVIRONMENT)
            .clientId(Appcontroller.CONFIG_CLIENT_ID)

            var intent = Intent(applicationContext, PayPalService::class.java)
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
            applicationContext.startService(intent)


        // Handles a PayPal PaymentActivity result. Only RESULT_OK is processed, and the
        // proof-of-payment state decides the status passed to saveTransaction.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

                if (result.resultCode == Activity.RESULT_OK) {
                    // The !! throws if the result is OK but carries no Intent.
                    val data = result.data!!
                    val parcelableExtra = data.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)

                    val paymentDetails = parcelableExtra?.payment?.amountAsLocalizedString
                    val date = parcelableExtra?.proofOfPayment?.createTime
                    val trid = parcelableExtra?.proofOfPayment?.paymentId
                    val state = parcelableExtra?.proofOfPayment?.state
                    val madeBy = parcelableExtra?.proofOfPayment?.transactionId
                    val status = parcelableExtra?.proofOfPayment?.intent


                    // The state "approved" is saved as "COMPLETED". Any other state is saved
                    // unchanged, so "pending" is stored as "pending" and the error toast is shown.
                    // A null confirmation, proof or state throws here.
                    when (parcelableExtra?.proofOfPayment?.state!!) {
                        "approved" -> {
                            saveTransaction(parcelableExtra.proofOfPayment?.transactionId!!,"COMPLETED")
                        }
                        else -> {
                            saveTransaction(parcelableExtra.proofOfPayment?.transactionId!!,parcelableExtra?.proofOfPayment?.state!!)
                            Toast.makeText(applicationContext, "Payment Error", Toast.LENGTH_SHORT).show()

                        }
                    }
                }
            }
        // A plan with amount 12.0 goes to the promotion screen. A plan with amount 0.0 subscribes
        // immediately without payment.
        findViewById<Button>(R.id.subs_card_start).setOnClickListener {
            if (selectedItem != null && selectedItem.amount > 0) {
                // Values are handed over through PromotionApplyActivity's shared fields. They are
                // set before startActivity so the new screen can read them.
                PromotionApplyActivity.selectedItem = selectedItem
                PromotionApplyActivity.subscriptionAssocId = subscriptionAssocId.toString()
                startActivity(Intent(
                    applicationContext,
                    PromotionApplyActivity::class.java
                )
                )

            } else {
                doSubscribe()
            }

        }
        // The list loads asynchronously, so selectedItem stays unset until the response arrives.
        getPlanList()
    }

    fun covidAssistantClick(view: View?) {
        startActivity(Intent(applicationContext, CovidAssistance::class.java))
    }
    /**
     * Formats in the device's default time zone, unlike getSubscribedTimeStamp, which uses UTC. A
     * null pattern makes SimpleDateFormat throw.
     */
    fun getDateFromMilli(milliSeconds: Long, dateFormat: String?): String? {
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat(dateFormat)

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    /**
     * Moves timestamp forward by whole days and formats the result in UTC. With timestamp 0,
     * nodays 1 and the doSubscribe pattern, the result is "1970-01-02T00:00Z".
     */
    fun getSubscribedTimeStamp(timestamp: Long, nodays: Int, expectedformat: String): String? {
        val timeZone = TimeZone.getTimeZone("UTC")
        val df: DateFormat = SimpleDateFormat(expectedformat)
        df.timeZone = timeZone

        // Converting to Long before multiplying matters: 30 days is 2,592,000,000 ms, which is
        // larger than Int.MAX_VALUE.
        val milliseconds = timestamp + nodays.toLong() * 24 * 60 * 60 * 1000
        val newtime = Date(milliseconds)
        val time = df.format(newtime)
        return time
    }




    /**
     * Builds the subscription body with nested objects for the plan, the owner and the creator,
     * then posts it. The server's association id is stored and the thanks screen is opened.
     */
    private fun doSubscribe() {
        // With zero days this is the current moment in UTC, at minute precision.
        val subsribeddate = getSubscribedTimeStamp(System.currentTimeMillis(), 0, "yyyy-MM-dd'T'HH:mm'Z'")
        var obj = JsonObject()
        obj.addProperty("subscriptionAssocId", subscriptionAssocId)
        obj.addProperty("subscribedDate", subsribeddate)
        obj.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)
        val jsonObject2 = JsonObject()
        jsonObject2.addProperty("subscriptionId", selectedItem.subscriptionId)
        obj.add("t0051Subscription", jsonObject2)


        // The check is case-sensitive against the stored preference. Only "RIO" attaches a rio
        // object; anything else, including the default "0", attaches a rif object. getPlanList and
        // onPlanClicked read the type from Appcontroller instead.
        if (Preference.getPreferenceValue(applicationContext, "type", "0").equals("RIO", ignoreCase = false)) {

            val jsonObject4 = JsonObject()
            jsonObject4.addProperty("rioId", Preference.getPreferenceValue(applicationContext, "rio_id", "0"))
            obj.add("t0100Rio", jsonObject4)

        } else {
            val jsonObject4 = JsonObject()
            jsonObject4.addProperty("rifId", Preference.getPreferenceValue(applicationContext, "rif_id", "0"))
            obj.add("t0041Rif", jsonObject4)

        }

        val jsonObject3 = JsonObject()
        jsonObject3.addProperty("user_Id", Preference.getPreferenceValue(applicationContext, "user_id", "0"))
        obj.add("createdBy", jsonObject3)

        // Both callbacks hide this progress dialog before doing anything else.
        NotiUtils.showProgress(this@SubscriptionChoosePlanActivity, "Please Wait...")
        BaseUrl.getApiService().doSubscription(obj).enqueue(
            object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    NotiUtils.stopProgress()
                    val loginResponse = response.body()
                    // Retrofit returns a null body for non-2xx responses. In that case the
                    // progress is hidden and nothing else happens.
                    if (loginResponse != null) {
                        // Parse errors are swallowed. The thanks screen still opens, and the field
                        // keeps its earlier id.
                        try {

                            val obj1 = JSONObject(loginResponse.string())
                            subscriptionAssocId = obj1.getInt("subscriptionAssocId")

                            Preference.onStorePreference(this@SubscriptionChoosePlanActivity, "subscriptionAssocId", subscriptionAssocId.toString())
                        } catch (e: Exception) {
                        }


                        // The plan's validityMonth is passed under the key "days", along with the
                        // UTC date string built above.
                        startActivity(
                            Intent(
                                applicationContext,
                                PaymentThanksSubscribing::class.java
                            ).putExtra("subcribedDate", subsribeddate)
                                .putExtra("days", selectedItem.validityMonth)
                                .putExtra("description", selectedItem.description)
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    NotiUtils.stopProgress()
                    Toast.makeText(this@SubscriptionChoosePlanActivity, "Error is :" + t.message, Toast.LENGTH_SHORT).show()
                }


            }
        )
    }

    /**
     * Requests the active plans for Appcontroller's type and fills the recycler when the message
     * is exactly "Success".
     */
    private fun getPlanList() {
        var obj = JsonObject()

        obj.addProperty("type", Appcontroller.getInstance().type)
        obj.addProperty("fetchType", "active")

        val apiService: Call<SubscriptionPlaMolel> = BaseUrl.getApiService().getSubscriptionsList(obj)
        apiService.enqueue(object : Callback<SubscriptionPlaMolel> {
            override fun onResponse(call: Call<SubscriptionPlaMolel>, response: Response<SubscriptionPlaMolel>) {
                val loginResponse: SubscriptionPlaMolel? = response.body()
                NotiUtils.stopProgress()
                // With a null body, the safe call yields null, and null.equals("Success") is
                // false, so no list is shown.
                if (loginResponse?.responseMessage.equals("Success", ignoreCase = false)) {
                    list = ArrayList<Subscription>()
                    list.addAll(loginResponse!!.subscriptionList!!)


                    // Sorting is ascending, so index 0 is the cheapest plan. Amounts 10, 0 and 5
                    // become 0, 5, 10, and the free plan is preselected. An empty list throws at
                    // get(0).
                    list.sortBy { it.amount }

                    selectedItem = list.get(0)
                    list.get(0).isSelected = true
                    adapter = SubscripotionPlanAdapter(applicationContext, list, planClickedListener!!)
                    riSubAdapter = RifsubscriptionPlanAdapter(applicationContext, list, planClickedListener!!)

                    // Only the adapter matching the type is attached. onPlanClicked updates the
                    // adapter chosen by the same test.
                    if (Appcontroller.getInstance().type == "RIO") rio_plan_recycler.adapter = adapter else rio_plan_recycler.adapter = riSubAdapter


                }
            }

            override fun onFailure(call: Call<SubscriptionPlaMolel>, t: Throwable) {
                Log.e("", "")
            }
        })
    }




    /**
     * Selection is matched by amount, not identity. Two plans with the same amount are both marked
     * selected, while selectedItem is only the clicked one.
     */
    override fun onPlanClicked(item: Subscription) {
        selectedItem = item
        for (k in 0 until list.size) {
            list.get(k).isSelected = (list.get(k).amount==item.amount)
        }
        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) adapter.update(list) else riSubAdapter.update(list)
    }

    //region Function : Save Payment
    private fun saveTransaction(transactionId: String, status: String) {
        // Records the payment with the given transaction id and status. If the server answers
        // "Success", it continues into doSubscribe, so the payment is saved before the
        // subscription is created.
        NotiUtils.showProgress(this@SubscriptionChoosePlanActivity, "Please Wait......")

        val currentTimestamp: String? = Appcontroller.getInstance().currentTimestamp
        val obj = JsonObject()
        // A paymentHeaderId of "0" is sent with every payment record.
        obj.addProperty("paymentHeaderId", "0")
        obj.addProperty("paymentDate", currentTimestamp)
        obj.addProperty("amountPaid", selected_total_amount.toString())
        obj.addProperty("notes", "Subscription fee")
        obj.addProperty("paymentDate", currentTimestamp)
        obj.addProperty("transactionId", transactionId)

        obj.addProperty("statusText", status)
        obj.addProperty("created_dttm", Appcontroller.getInstance().currentTimestamp)


        val jsonObject = JsonObject()
        jsonObject.addProperty("user_Id", Appcontroller.getInstance().userId_2)
        obj.add("t0040UserCreatedBy", jsonObject)

        // Types other than "RIO" or "RIF" send the payment with no owner object.
        if (Appcontroller.getInstance().type.equals("RIO", ignoreCase = false)) {
            val rioObj = JsonObject()
            rioObj.addProperty("rioId", Appcontroller.getInstance().rioId)
            rioObj.addProperty("emailAddress", Appcontroller.getInstance().emailId)
            obj.add("t0100_RioObj", rioObj)
        } else if (Appcontroller.getInstance().type.equals("RIF", ignoreCase = false)) {
            val rifObj = JsonObject()
            rifObj.addProperty("rifId", Appcontroller.getInstance().rifId)
            rifObj.addProperty("email", Appcontroller.getInstance().emailId)
            obj.add("t0041_RifObj", rifObj)
        }

        val apiService: Call<SubscriptionPlaMolel> = BaseUrl.getApiService().updatePaymentSubscription(obj)
        apiService.enqueue(object : Callback<SubscriptionPlaMolel> {
            override fun onResponse(call: Call<SubscriptionPlaMolel>, response: Response<SubscriptionPlaMolel>) {
                val loginResponse = response.body()
                NotiUtils.stopProgress()
                if (loginResponse != null) {
                    // doSubscribe shows its own progress dialog. Any other message ends the flow
                    // without a message to the user.
                    if (loginResponse.responseMessage == "Success") {
                        doSubscribe()
                    } else {
                        NotiUtils.stopProgress()
                    }
                }
            }

            override fun onFailure(call: Call<SubscriptionPlaMolel>, t: Throwable) {
                NotiUtils.stopProgress()
            }
        })
    }
    //endregion


    override fun onBackPressed() {
        // The header's back image also routes through this method.
        super.onBackPressed()
    }
}
