/*
 * Checks two refusals on the freelancer offer screens and where each dialog's OK leads. In one, an
 * offer already hired out to another freelancer is refused and OK closes the screen. In the other,
 * a freelancer with no PayPal account is sent to billing. Both tests set up rows on the backend
 * first, sign in as the freelancer, and then wait on the shared CustomAlertUtils dialog.
 */
package com.cynenex.app.rif

import android.content.Intent
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifdiscoverOffer.RIFDiscoverOfferActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RifOfferViewActivity
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.CustomAlertUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Refusals the RIF offer jobs (42, 44) rest on. */
@RunWith(RobolectricTestRunner::class)
class RifErrorPathsTest {
    @Before fun setUp() { Fixture.prepare() }

    @Test
    fun anOfferGivenToAnotherRifIsNoLongerAvailable_andOkClosesTheScreen() {
        // The restaurant creates an offer, and a freelancer who will arrive too late joins its
        // pool.
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val late = Fixture.rif()
        Fixture.pool(rio, late)
        // The late freelancer's application is stored with status APPLIED before anyone is hired.
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"offerAppliedId":0,"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${late.id}},
               "t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"APPLIED"}}""")
        // A second, fresh freelancer is hired for the same offer. This is the state the late
        // applicant then meets.
        Fixture.hire(rio, Fixture.rif(), offerId)
        Fixture.signIn(late)

        val act = Robolectric.buildActivity(RifOfferViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RifOfferViewActivity::class.java).putExtra("offerId", offerId.toString())).setup().get()
        // The offer screen loads the offer and shows the refusal in the shared dialog. The loop
        // polls until that message appears.
        TestBackend.waitUntil { CustomAlertUtils.mdialog?.isShowing == true &&
            CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_message)?.text == "This offer is no longer available" }
        CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_submit)!!.performClick()
        // OK must finish the offer screen rather than leave it open behind the dialog.
        assertTrue(act.isFinishing)
    }

    @Test
    fun aRifWithoutAPayPalAccountIsSentToBillingBeforeBrowsingOffers() {
        Fixture.offer(Fixture.rio())      // an offer near, so "No Offers Found" does not replace the PayPal prompt
        // This freelancer is created without a PayPal account, which the discover screen checks on
        // opening.
        Fixture.signIn(Fixture.rif(payPal = false))
        val act = Robolectric.buildActivity(RIFDiscoverOfferActivity::class.java).setup().get()
        TestBackend.waitUntil { CustomAlertUtils.mdialog?.isShowing == true }
        assertEquals("Paypal Account", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())

        CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_submit)!!.performClick()
        // Reading nextStartedActivity consumes it. It must be the billing screen, and the discover
        // screen must be finishing.
        val next = shadowOf(act).nextStartedActivity
        assertEquals(RioBillingActivity::class.java.name, next.component!!.className)
        assertTrue(act.isFinishing)
    }
}
