package com.cynenex.app.rio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.mypool.RifPoolActivity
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
import org.robolectric.shadows.ShadowToast

/** Short runs of the RIO hiring jobs (26, 28, 22, 24, 25, 29) through their screens. */
@RunWith(RobolectricTestRunner::class)
class RioHiringJobsTest {
    private lateinit var rio: Fixture.Account
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        Fixture.prepare()
    }

    private fun signedIn(docs: Boolean = true) {
        rio = Fixture.rio(docs = docs)
        Fixture.signIn(rio)
    }

    private fun <T : Activity> start(cls: Class<T>, i: Intent = Intent(ctx, cls)): T =
        Robolectric.buildActivity(cls, i).setup().get()

    /** Lets the screen's first backend answers (profile, pool status) arrive. */
    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun shows(a: Activity, text: String) = Fixture.texts(a.window.decorView).any { it.contains(text) }

    private fun offersOf(status: String) = TestBackend.post("api/offer/fetchOffer_napp",
        """{"rioId":${rio.id},"t0001_OfferStatusObj":{"lookupValue":"$status"}}""").toString()

    private fun fillOffer(a: CreateOfferActivity, title: String) {
        a.findViewById<EditText>(R.id.offerTitleEdit).setText(title)
        a.findViewById<EditText>(R.id.paymentAmount).setText("22")
        a.findViewById<EditText>(R.id.additionalEditText).setText("Black shoes")
    }

    @Test
    fun job26_rioSavesAnOfferAsDraftAndGoesToItsOffers() {
        signedIn()
        val a = start(CreateOfferActivity::class.java, Intent(ctx, CreateOfferActivity::class.java).putExtra("isCreate", true))
        fillOffer(a, "Weekend line cook")
        a.findViewById<View>(R.id.save_as_draf).performClick()
        TestBackend.waitUntil { a.isFinishing }
        assertEquals(RiOMyOfferActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(offersOf("DRAFT").contains("Weekend line cook"))
    }

    @Test
    fun job26_offerIsRefusedWithoutDocumentsAndAnEmptyTitleIsNotSent() {
        signedIn(docs = false)
        val a = start(CreateOfferActivity::class.java, Intent(ctx, CreateOfferActivity::class.java).putExtra("isCreate", true))
        a.findViewById<View>(R.id.create_job_offer_continue).performClick()
        assertTrue(a.findViewById<EditText>(R.id.offerTitleEdit).error != null)
        fillOffer(a, "No papers shift")
        a.findViewById<View>(R.id.save_as_draf).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Document approval is needed" }
        assertEquals("Document Required", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(!a.isFinishing && !offersOf("DRAFT").contains("No papers shift"))
    }

    @Test
    fun job28_rioSeesItsOpenOfferUnderTheOpenTab() {
        signedIn()
        Fixture.offer(rio, title = "Friday dishwasher")
        val a = start(RiOMyOfferActivity::class.java)
        a.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_offers).setCurrentItem(2, false)
        Fixture.waitShows(a, "Friday dishwasher")
    }

    @Test
    fun job22_rioDiscoversANearbyFreelancer() {
        signedIn()
        val name = "Zed" + System.nanoTime() % 100000
        Fixture.rif(first = name, loc = "30.2672/-97.7431")
        val a = start(DiscoverRifActivity::class.java)
        a.findViewById<View>(R.id.list_view_rif_card).performClick()
        // The first load starts in onMapReady, which Google Maps never calls under Robolectric; the
        // filter sheet's Apply (no rating or distance chosen) runs the same plain list load.
        a.applyFilter()
        Fixture.waitShows(a, name)
    }

    @Test
    fun job24_rioSendsAPlugInRequestAndApprovesOneReceived() {
        signedIn()
        val invited = Fixture.rif()
        RifProfileView.rifID = invited.id.toString()
        val a = start(RifProfileView::class.java)
        settle()
        a.findViewById<View>(R.id.plugin_card_request).performClick()
        TestBackend.waitUntil { pool(invited.id).contains("REQUESTED") }

        val asking = Fixture.rif()
        Fixture.poolStatus(rio, asking, "REQUESTED", "RIF")
        RifProfileView.rifID = asking.id.toString()
        val b = start(RifProfileView::class.java)
        settle()
        b.findViewById<View>(R.id.plugin_card_request).performClick()
        assertEquals("Plugin Request", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
        TestBackend.waitUntil { pool(asking.id).contains("APPROVED") }
    }

    private fun pool(rifId: Long) = TestBackend.post("api/rio/fetchPool_napp",
        """{"rioId":${rio.id},"rifId":$rifId}""").toString()

    @Test
    fun job25_rioSeesItsPoolMember() {
        signedIn()
        val name = "Pia" + System.nanoTime() % 100000
        val rif = Fixture.rif(first = name)
        Fixture.poolStatus(rio, rif, "REQUESTED", "RIF")
        TestBackend.post("api/rio/savePool_napp", """{"t0100RioObj":{"rioId":${rio.id}},"t0041RifObj":{"rifId":${rif.id}},
            |"requestedBy":"RIO","t0001PoolStatusObj":{"lookupValue":"APPROVED"}}""".trimMargin())
        val a = start(RifPoolActivity::class.java)
        Fixture.waitShows(a, name)
    }

    @Test
    fun job29_rioApprovesAnApplicantOnItsOpenOffer() {
        signedIn()
        val offerId = Fixture.offer(rio, title = "Brunch server")
        val name = "Ava" + System.nanoTime() % 100000
        val rif = Fixture.rif(first = name)
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifObj":{"rifId":${rif.id}},"t0001_OfferStatusObj":{"lookupValue":"APPLIED"}}""")
        com.cynenex.app.rioactivity.myoffers.OpenOffersActivity.item = Fixture.offerItem(offerId)
        val a = start(com.cynenex.app.rioactivity.myoffers.OpenOffersActivity::class.java,
            Intent(ctx, com.cynenex.app.rioactivity.myoffers.OpenOffersActivity::class.java).putExtra("offerId", offerId.toString()).putExtra("yesMyOffer", true))
        Fixture.waitShows(a, name)
        assertTrue(shows(a, "Brunch server"))
        a.findViewById<View>(R.id.imageView139).performClick()
        TestBackend.waitUntil { a.isFinishing }
        assertEquals(a.getString(R.string.open_offer_approved), ShadowToast.getTextOfLatestToast())
        assertTrue(offersOf("UPCOMING").contains("Brunch server"))
    }
}
