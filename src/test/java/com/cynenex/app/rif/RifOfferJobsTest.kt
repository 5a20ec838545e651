/*
 * Runs the freelancer's offer jobs through the discover list and the offer view: watchlisting,
 * applying, re-applying after a decline, and plug-in requests in both directions. It also covers
 * the unpaid no-show fee block. Each test seeds restaurant, offer and pool rows through Fixture or
 * direct backend posts. It then waits for the offer view's action button to show the label its
 * state calls for, taps the button, and reads the resulting rows back from the backend.
 */
package com.cynenex.app.rif

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifdiscoverOffer.RIFDiscoverOfferActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RifOfferViewActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 42 (discover offers, watchlist), 43 (unpaid no-show fee), 44 (apply to an offer), 40 (plug-in request from an offer, and its answer). */
@RunWith(RobolectricTestRunner::class)
class RifOfferJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    /**
     * Opens the offer view with the offer id passed as a string extra named offerId, which is the
     * form the discover list's tap is checked to send.
     */
    private fun offerView(offerId: Long) = Robolectric.buildActivity(RifOfferViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RifOfferViewActivity::class.java).putExtra("offerId", offerId.toString())).setup().get()

    /** The discover list's row for [title], once the backend's answer shows (re-read on each call). */
    private fun offerRow(act: RIFDiscoverOfferActivity, title: String): () -> android.view.View {
        val list = act.findViewById<RecyclerView>(R.id.rif_recycler_list)
        // Returns only once the backend's list has been bound and a row with this title is
        // present.
        TestBackend.waitUntil { rowOf(list, R.id.offer_title_name_text, title) != null }
        // A lambda rather than a View, because a recycler may rebind or replace the row between
        // steps. Each call searches the list again.
        return { rowOf(list, R.id.offer_title_name_text, title)!! }
    }

    @Test
    fun job42_discoverListShowsTheOffer_heartAddsItToTheWatchlist_tapOpensIt() {
        // A place of their own, so that the other tests' open offers don't fill the nearest-first page.
        val here = Fixture.spot()
        val rio = Fixture.rio()
        // The nanoTime suffix makes the title unique, so the row found is this test's offer.
        val title = "Barista ${System.nanoTime()}"
        val offerId = Fixture.offer(rio, title, loc = here)
        val rif = Fixture.signIn(Fixture.rif(loc = here))
        val act = Robolectric.buildActivity(RIFDiscoverOfferActivity::class.java).setup().get()
        val row = offerRow(act, title)
        assertEquals(rio.name, row().findViewById<TextView>(R.id.offer_provider_name).text.toString())

        row().findViewById<android.view.View>(R.id.active_offer_img).performClick()
        TestBackend.waitUntil {
            // The heart's save is asynchronous, so the watchlist endpoint is polled until it lists
            // this offer's id.
            TestBackend.post("api/offer/fetchWatchlistAppliedForOffer_napp", """{"t0041RifObj":{"rifId":${rif.id}}}""")
                .toString().contains("\"offerId\":$offerId")
        }

        row().findViewById<android.view.View>(R.id.discover_rif_adapater_profile_img).performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(RifOfferViewActivity::class.java.name, next.component!!.className)
        // The tap must pass the same offer id, as a string, that offerView uses.
        assertEquals(offerId.toString(), next.getStringExtra("offerId"))
    }

    @Test
    fun job44_pooledRifSeesApplyOffer_andApplyingStoresTheApplication() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        // Being in the restaurant's pool is what makes the button read APPLY OFFER rather than a
        // plug-in request.
        Fixture.pool(rio, rif)
        val act = offerView(offerId)
        val btn = act.findViewById<Button>(R.id.send_plugin_request_offer_btn)
        TestBackend.waitUntil { btn.text.toString() == "APPLY OFFER" }
        assertEquals(Fixture.offerTitle(offerId), act.findViewById<TextView>(R.id.offer_view_title_text).text.toString())

        btn.performClick()
        TestBackend.waitUntil { act.alertDialog?.isShowing == true }
        val applied = TestBackend.post("api/offer/fetchOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.id}}}""").asJsonArray
        // The newest application row, the last in the array, must hold the APPLIED status.
        assertEquals("APPLIED", applied.last().asJsonObject["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString)
    }

    @Test
    fun aRifWhoDeclinedTheOfferAppliesAgainFromIt() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.pool(rio, rif)
        // A DECLINED application already exists. The assertion below expects the same row to end
        // up APPLIED.
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"offerAppliedId":0,"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.id}},
               "t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"DECLINED"}}""")
        val btn = offerView(offerId).findViewById<Button>(R.id.send_plugin_request_offer_btn)
        // For a declined application the expected label is "Apply Offer", in different case from
        // the pooled "APPLY OFFER".
        TestBackend.waitUntil { btn.text.toString() == "Apply Offer" }

        btn.performClick()
        // The re-application is asynchronous. Settling lets it reach the backend before the row is
        // read.
        TestBackend.settle()
        assertEquals("APPLIED", Fixture.applicationOf(rif, offerId)["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString)
    }

    @Test
    fun job40_unpooledRifSendsAPluginRequestFromTheOffer() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        // This freelancer is not pooled with the restaurant, so the button offers a plug-in
        // request.
        val rif = Fixture.signIn(Fixture.rif())
        val act = offerView(offerId)
        val btn = act.findViewById<Button>(R.id.send_plugin_request_offer_btn)
        TestBackend.waitUntil { btn.text.toString() == "SEND PLUGIN REQUEST" }

        btn.performClick()
        // The screen finishing marks the request as sent.
        TestBackend.waitUntil { act.isFinishing }
        val pool = TestBackend.post("api/rio/fetchPool_napp",
            """{"t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}}}""").asJsonArray[0].asJsonObject
        assertEquals("REQUESTED", pool["t0001PoolStatusObj"].asJsonObject["lookupValue"].asString)
        // The pool row must record that the freelancer made the request, with status REQUESTED.
        assertEquals("RIF", pool["requestedBy"].asString)
    }

    @Test
    fun plugInInvitationAcceptedFromAnOfferClosesIt_andLeavesThePendingRequests() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        // A REQUESTED pool row made by the restaurant is an invitation to this freelancer. It
        // shows as a notification and as ACCEPT PLUGIN on the offer.
        Fixture.poolStatus(rio, rif, "REQUESTED", "RIO")
        fun requests() = TestBackend.post("api/admin/fetchNotification_napp",
            """{"toT0041RifObj":{"rifId":${rif.id}},"fetchType":"PluginRequest"}""").toString()
        assertTrue(requests(), requests().contains("has sent you a plugin request"))
        val act = offerView(offerId)
        val btn = act.findViewById<Button>(R.id.send_plugin_request_offer_btn)
        TestBackend.waitUntil { btn.text.toString() == "ACCEPT PLUGIN" }

        btn.performClick()
        TestBackend.waitUntil { act.isFinishing }          // the approval's "Record saved successfully" closes the offer
        val pool = TestBackend.post("api/rio/fetchPool_napp",
            """{"t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}}}""").asJsonArray[0].asJsonObject
        assertEquals("APPROVED", pool["t0001PoolStatusObj"].asJsonObject["lookupValue"].asString)
        // Once the invitation is approved, the plugin-request notifications answer "No Record
        // Found".
        assertTrue(requests(), requests().contains("No Record Found"))   // answered, no longer listed with Accept/Cancel
    }

    @Test
    fun job43_unpaidNoShowFeeBlocksOpeningOffers_payStartsPayPal_feeStaysDue() {
        // A place of their own, so that the other tests' open offers don't fill the nearest-first page.
        val here = Fixture.spot()
        val rio = Fixture.rio()
        val title = "Dishwasher ${System.nanoTime()}"
        val offerId = Fixture.offer(rio, title, loc = here)
        val rif = Fixture.signIn(Fixture.rif(loc = here))
        // Stores an unpaid no-show fee of 7.5 for this freelancer and offer.
        TestBackend.post("api/rif/saveRifNoShow_napp", """{"rifId":${rif.id},"t0041RifObj":{"rifId":${rif.id}},
            "t0100RioObj":{"rioId":${rio.id}},"offerId":$offerId,"amountDue":7.5}""")
        // Reloads the signed-in profile so the app holds the fee before the discover screen opens.
        Fixture.loadProfile()
        val act = Robolectric.buildActivity(RIFDiscoverOfferActivity::class.java).setup().get()
        val row = offerRow(act, title)

        row().findViewById<android.view.View>(R.id.discover_rif_adapater_profile_img).performClick()
        val dialog = com.cynenex.app.utils.CustomAlertUtils.mdialog!!
        assertTrue(dialog.isShowing)
        assertEquals("No Show Fee", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        // While the fee dialog is up, no screen has started, so the offer stays closed.
        assertEquals(null, shadowOf(act).peekNextStartedActivity())

        dialog.findViewById<TextView>(R.id.txt_submit)!!.performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(com.paypal.android.sdk.payments.PaymentActivity::class.java.name, next.component!!.className)
        val stored = TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${rif.id}}""").asJsonArray[0].asJsonObject
        // Starting PayPal is not payment. The stored amount due is still 7.5.
        assertEquals(7.5, stored["noShowAmountDue"].asDouble, 0.001)
    }
}
