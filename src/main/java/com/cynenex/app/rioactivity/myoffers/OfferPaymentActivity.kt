/*
 * Shows a payment page in a WebView and turns the page it lands on into a result shared with other
 * screens. onCreate reads the extras, shows the progress overlay and passes the trimmed url to
 * loadPaymentUrl. loadPaymentUrl starts the load, installs a WebViewClient and clears all cookies.
 * The URL of each finished page is split on "/" and its fifth segment decides the outcome.
 * "cancel" writes 2 and "success" writes 1 into the static paymentTransactionSuccess field of four
 * other activities, and the screen then closes itself after a delay.
 */
package com.cynenex.app.rioactivity.myoffers

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cynenex.app.Appcontroller
import com.cynenex.app.BaseActivity
import com.cynenex.app.R
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RIFDiscoverOfferActivity
import java.util.Timer
import java.util.TimerTask

class OfferPaymentActivity : BaseActivity() {
    private var payment_webview_start: WebView?=null
    var offerId = "0"
    var user_Id = "0"
    var created_dttm = "0"
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offer_payment_layout)
        // A missing extra becomes the text "null", because toString() on a null String? returns
        // that text, so the "0" defaults are replaced either way.
        offerId = intent.getStringExtra("offerId").toString()
        user_Id = intent.getStringExtra("user_Id").toString()
        // Captured once per onCreate from Appcontroller.instance.currentTimestamp.
        created_dttm = Appcontroller.instance.currentTimestamp
        payment_webview_start = findViewById(R.id.payment_webview_start)

        // The back image behaves like the system back button.
        findViewById<View>(R.id.payment_view_img).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
              onBackPressed()

            }
        })

        // The overlay stays visible until the first redirect or the first finished page hides it.
        findViewById<FrameLayout>(R.id.offer_progress).visibility=View.VISIBLE


        // The same null-to-"null" conversion applies here, and trim removes surrounding whitespace
        // before the load.
        var url=intent.getStringExtra("url").toString()
        loadPaymentUrl(url.trim().toString())


    }

    /**
     * Issues the load first, then configures the same WebView in turn: JavaScript, the client
     * below, scrollbars, zoom, DOM storage and overview mode, and finally cookie removal through
     * clearCookies.
     */
    fun loadPaymentUrl(payUrl: String) {
        payment_webview_start!!.loadUrl(payUrl)
        val webSettings = payment_webview_start!!.settings
        webSettings.javaScriptEnabled = true
        payment_webview_start!!.webViewClient = object : WebViewClient() {
            // This client takes over every navigation. It hides the overlay and reloads the target
            // in the same WebView, and returning true keeps the link from being handed to another
            // app.
            public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                findViewById<FrameLayout>(R.id.offer_progress).visibility=View.GONE
                view.loadUrl(url)
                return true
            }

            public override fun onPageFinished(view: WebView, url: String) {
                findViewById<FrameLayout>(R.id.offer_progress).visibility=View.GONE
                try {
                    var split: List<String> = url.split("/")

                    // the path segment at index 4 of the redirect URL carries the payment outcome
                    if (split.get(4).equals("cancel")) {
                        // 2 marks a cancelled payment for each of the four screens that share this
                        // static flag.
                        ActiveOfferDetialsActivity.paymentTransactionSuccess = 2
                        UpcomingShiftDetailsActivity.paymentTransactionSuccess = 2
                        RioProfileViewActivity.paymentTransactionSuccess = 2
                        RIFDiscoverOfferActivity.paymentTransactionSuccess = 2


                        // java.util.Timer object
                        Timer().schedule(object : TimerTask() {
                            public override fun run() {
                                finish()

                            }
                        }, 10000)
                    } else if (split.get(4).equals("success")) {
                        // 1 marks success; any other segment value leaves the flags unchanged and
                        // the screen open.
                        ActiveOfferDetialsActivity.paymentTransactionSuccess = 1
                        UpcomingShiftDetailsActivity.paymentTransactionSuccess = 1
                        RioProfileViewActivity.paymentTransactionSuccess = 1
                        RIFDiscoverOfferActivity.paymentTransactionSuccess = 1
                        // java.util.Timer object
                        Timer().schedule(object : TimerTask() {
                            public override fun run() {
                                finish()

                            }
                        }, 60000)
                    }
                } catch (e: Exception) {
                    // The page stays shown, and the overlay is hidden again in case it was
                    // visible.
                    e.printStackTrace()
                    findViewById<FrameLayout>(R.id.offer_progress).visibility=View.GONE

                }
            }

            public override fun onFormResubmission(
                view: WebView, dontResend: Message, resend: Message) {
                super.onFormResubmission(view, dontResend, resend)
            }

            // Left empty, so resource loads trigger no extra work.
            public override fun onLoadResource(view: WebView, url: String) {
            }
        }
        payment_webview_start!!.isScrollbarFadingEnabled = true
        payment_webview_start!!.isHorizontalScrollBarEnabled = false
        webSettings.setSupportZoom(true)
        webSettings.domStorageEnabled = true
        webSettings.setLoadWithOverviewMode(true)
        // The applicationContext passed here is used only on the pre-5.1 path of clearCookies.
        clearCookies(applicationContext)
    }


    /**
     * On API 22 (Android 5.1) and newer, removes every cookie without a callback and flushes the
     * store. Older versions go through CookieSyncManager, which needs a non-null context; with a
     * null context nothing is removed.
     */
    fun clearCookies(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else if (context != null) {
            // Older path: start syncing, remove all cookies and session cookies, then stop and
            // force a sync so the removal is persisted.
            val cookieSyncMngr: CookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }
}
