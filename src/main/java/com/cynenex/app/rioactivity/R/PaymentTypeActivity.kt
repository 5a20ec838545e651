/*
 * Loads the payment types for the current rioId, shows them as a vertical list and saves the
 * choice when a row is picked. getPaymentList posts the rioId and, when the body is non-null,
 * stores it in paytypeArraylist and attaches a PaymentTypeAdapter whose selection listener is this
 * activity. onSelectedPayment marks only the picked entry active, sends the whole list to
 * savepayment, and calls getPaymentList again when the save response is not successful. Both
 * requests are asynchronous Retrofit calls, and each callback stops the shared NotiUtils progress
 * indicator.
 */
package com.cynenex.app.rioactivity.R

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.serviceModel.Paytypemodelresponse
import com.cynenex.app.model.serviceModel.PaytypemodelresponseItem
import com.cynenex.app.model.serviceModel.Savepaymodel
import com.cynenex.app.rioactivity.RioSetting.PaymentInterface
import com.cynenex.app.rioactivity.RioSetting.serviceType.PaymentTypeAdapter
import com.cynenex.app.rioactivity.RioSetting.serviceType.SelectedPaymentInterface
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentTypeActivity : BaseActivity(),PaymentInterface, SelectedPaymentInterface {
    var recyclerpaymenttype: RecyclerView? = null
    var confirmbutton: Button? = null
    var interFace: SelectedPaymentInterface? = null
    val selectedPosition = 0
    /**
     * Replaced by the response body on each successful load; onSelectedPayment changes the active
     * flags on these same items and sends them, and it dereferences the list with !!, so it must
     * be non-null when a row is picked.
     */
    var paytypeArraylist: ArrayList<PaytypemodelresponseItem>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_type_layout)
        recyclerpaymenttype=findViewById(R.id.paytype_rv)
        confirmbutton=findViewById(R.id.button7)
        // Set before getPaymentList runs because the response callback passes interFace!! to the
        // adapter as its selection listener.
        interFace = this
        findViewById<ImageView>(R.id.payment_type_back_img).setOnClickListener(View.OnClickListener{
            onBackPressed()
        })
        getPaymentList()
    }

    private fun getPaymentList() {
        val accountObj = JsonObject()
        val rioObj = JsonObject()
        // The request body has the shape {"rioObj":{"rioId":<Appcontroller.instance.rioId>}}.
        rioObj.addProperty("rioId", Appcontroller.instance.rioId)
        accountObj.add("rioObj", rioObj)
        val paytypemodelresponseCall =BaseUrl.getApiService().paytypelist(accountObj)

        // enqueue returns at once; onFailure covers transport errors such as no network, while
        // HTTP error codes arrive in onResponse.
        paytypemodelresponseCall!!.enqueue(object : Callback<Paytypemodelresponse?> {
            override fun onFailure(call: Call<Paytypemodelresponse?>, t: Throwable) {
                Toast.makeText(this@PaymentTypeActivity.applicationContext, " list error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<Paytypemodelresponse?>,
                response: Response<Paytypemodelresponse?>
            ) {
                NotiUtils.stopProgress()
                // For non-2xx responses Retrofit leaves body() null, so those also end in the "No
                // Records found" toast; an empty list still builds an adapter that shows no rows.
                if (response.body() != null) {
                    paytypeArraylist = response.body()
                    if (recyclerpaymenttype != null) {
                        // A new layout manager and adapter are set on every load, including the
                        // reload after a failed save, so the list is rebuilt from the fresh
                        // response.
                        recyclerpaymenttype!!.layoutManager =
                            LinearLayoutManager(
                                this@PaymentTypeActivity,
                                RecyclerView.VERTICAL,
                                false
                            )
                    }
                    if (recyclerpaymenttype != null) {
                        recyclerpaymenttype!!.adapter =
                            PaymentTypeAdapter(this@PaymentTypeActivity, paytypeArraylist!!,interFace!!)
                    }
                } else {
                    Toast.makeText(
                        this@PaymentTypeActivity.applicationContext,
                        "No Records found",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun updatePaymentMethod() {

    }

    override fun onSelectedPayment(position: Int) {
        // The loop sets the flag by index i. Example: with three items and position 1, items 0 and
        // 2 become inactive and item 1 active, so exactly one entry is active; a position outside
        // the list leaves every entry inactive.
        for((i,data) in paytypeArraylist!!.withIndex())
        {
            if(position==i ){
                paytypeArraylist!![position].setActive(true)
            }
            else
            {
                paytypeArraylist!![i].setActive(false)
            }
        }
        // The full list is sent, inactive entries included, not just the chosen one.
        val savepaymodelCall =BaseUrl.getApiService().savepayment(paytypeArraylist!!)

        savepaymodelCall!!.enqueue(object : Callback<Savepaymodel?> {
            override fun onFailure(call: Call<Savepaymodel?>, t: Throwable) {
                Toast.makeText(this@PaymentTypeActivity.applicationContext, " error", Toast.LENGTH_SHORT).show()
                NotiUtils.stopProgress()
            }

            override fun onResponse(
                call: Call<Savepaymodel?>,
                response: Response<Savepaymodel?>
            ) {
                NotiUtils.stopProgress()
                // On an unsuccessful result the list is reloaded so the shown flags match the saved ones.
                val res = response.isSuccessful
                // A successful response's body is not read; the flags already set locally are kept
                // as the shown state.
                if (!res) {
                    Toast.makeText(this@PaymentTypeActivity.applicationContext, " error", Toast.LENGTH_SHORT).show()
                    getPaymentList()
                }
            }
        })
    }
}
