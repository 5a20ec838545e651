/*
 * Lists payment transactions ten per page from getTransactionList, identifying the caller by rioId
 * when Appcontroller's type is "RIO" and by rifId otherwise. onResume resets paging and calls
 * getPaymentTransaction, which fetches page 0 and installs a fresh PaymentTransactionAdapter.
 * Later pages are pulled by the scroll listener: each fling while isLoading is true bumps
 * indexPage and calls loadMore, which appends the result to that same adapter. isLoading and
 * indexPage are the paging state shared by the listener, onResume and both callbacks. loadMore
 * relies on paymentAdapter already being set by a successful first-page load.
 */
package com.cynenex.app.rioactivity.RioSetting.payment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.mmodel.PaymentTransactionModel
import com.cynenex.app.rioactivity.rioadapter.PaymentTransactionAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentTransactionActivity : BaseActivity() {

    var payment_transaction_recycler: RecyclerView? = null
    var back_screen: ImageView? = null
    /**
     * Gate for paging: a SETTLING turns it false, and a loadMore that returns records sets it back
     * to true, so only one loadMore runs at a time.
     */
    var isLoading: Boolean = true
    /**
     * Page number sent as pageIndex; onResume sets it to 0, and each triggered fling adds one
     * before loadMore reads it.
     */
    var indexPage = 0
    /**
     * Null until the first successful getPaymentTransaction response; loadMore appends to whatever
     * instance is stored here.
     */
    var paymentAdapter: PaymentTransactionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_transaction_activity_layout)
        back_screen = findViewById(R.id.back_screen_payment)
        back_screen?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        payment_transaction_recycler = findViewById(R.id.payment_transaction_recycler)
        payment_transaction_recycler?.layoutManager = LinearLayoutManager(this)
        // An empty adapter so the list has one before the first response arrives; it is not stored
        // in paymentAdapter.
        payment_transaction_recycler?.adapter =
            PaymentTransactionAdapter(this, ArrayList())

        payment_transaction_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("scroll", "scrolling")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle")
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling")
                    if (isLoading) {
                        isLoading = false
                        // Incremented before the request, so after page 0 the first fling asks for
                        // pageIndex 1, the next for 2.
                        indexPage += 1
                        loadMore()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll", "dragging")
                }
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and starts again from the first page.
        indexPage = 0
        isLoading = true
        getPaymentTransaction()
    }

    private fun getPaymentTransaction() {
        val jsonObject: JsonObject = JsonObject()
        NotiUtils.showProgress(this, "Loading........")
        // Throws if type is null; any value other than "RIO" is treated as the rif case.
        var type = Appcontroller.getInstance().type!!
        if (type == "RIO") {
            val rifObject = JsonObject()
            rifObject.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject.add("t0100_RioObj", rifObject)
        } else {
            val rifObject = JsonObject()
            rifObject.addProperty("rifId", Appcontroller.getInstance().rifId)
            jsonObject.add("t0041_RifObj", rifObject)
        }
        // pageIndex comes from indexPage, which is 0 after onResume; pageSize is fixed at 10 in
        // both requests.
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        val call: Call<PaymentTransactionModel> =
            BaseUrl.getApiService()!!.getTransactionList(jsonObject)
        call.enqueue(object : Callback<PaymentTransactionModel> {
            override fun onFailure(call: Call<PaymentTransactionModel>, t: Throwable) {
                Toast.makeText(this@PaymentTransactionActivity, " list error", Toast.LENGTH_SHORT)
                    .show()
                // The progress dialog opened above is closed on both failure and response.
                NotiUtils.stopProgress()

            }

            override fun onResponse(
                call: Call<PaymentTransactionModel>,
                response: Response<PaymentTransactionModel>
            ) {
                NotiUtils.stopProgress()
                // A result counts as records only when the body is present and its first element
                // carries no responseMessage; a message there is handled as no records.
                if (response.body() != null && response.body()!!
                        .get(0).responseMessage == null
                ) {
                    // Replaces the adapter outright, so pages appended by earlier loadMore calls
                    // are discarded on each resume.
                    paymentAdapter = PaymentTransactionAdapter(
                        this@PaymentTransactionActivity,
                        response.body()!!
                    )
                    payment_transaction_recycler?.adapter = paymentAdapter
                } else {
                    Toast.makeText(
                        this@PaymentTransactionActivity,
                        "No Records found",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }

        })
    }

    /**
     * Builds the same request as getPaymentTransaction with the already incremented indexPage, but
     * opens no progress dialog of its own.
     */
    private fun loadMore() {
        val jsonObject: JsonObject = JsonObject()
        var type = Appcontroller.getInstance().type!!
        if (type == "RIO") {
            val rifObject = JsonObject()
            rifObject.addProperty("rioId", Appcontroller.getInstance().rioId)
            jsonObject.add("t0100_RioObj", rifObject)
        } else {
            val rifObject = JsonObject()
            rifObject.addProperty("rifId", Appcontroller.getInstance().rifId)
            jsonObject.add("t0041_RifObj", rifObject)
        }
        jsonObject.addProperty("pageIndex", indexPage)
        jsonObject.addProperty("pageSize", 10)
        val call: Call<PaymentTransactionModel> =
            BaseUrl.getApiService()!!.getTransactionList(jsonObject)
        call.enqueue(object : Callback<PaymentTransactionModel> {
            // On failure isLoading stays false, so no further page is requested until onResume
            // resets it.
            override fun onFailure(call: Call<PaymentTransactionModel>, t: Throwable) {
                Toast.makeText(this@PaymentTransactionActivity, " list error", Toast.LENGTH_SHORT)
                    .show()
                NotiUtils.stopProgress()

            }

            override fun onResponse(
                call: Call<PaymentTransactionModel>,
                response: Response<PaymentTransactionModel>
            ) {
                NotiUtils.stopProgress()
                if (response.body() != null && response.body()!!
                        .get(0).responseMessage == null
                ) {
                    // Appends to the adapter installed by the first-page load rather than creating
                    // a new one.
                    paymentAdapter!!.addItem(response.body()!!)
                    isLoading = true
                } else {
                    Toast.makeText(
                        this@PaymentTransactionActivity,
                        "No Records found",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }

        })
    }
}
