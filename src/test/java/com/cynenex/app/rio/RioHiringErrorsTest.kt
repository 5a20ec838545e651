/*
 * Checks two refusals in restaurant hiring. A restaurant without approved documents can't send a
 * plug-in request to a RIF, and a restaurant can't save a new offer while one of its shifts has
 * ended but awaits payment. Each test checks the toast and also that nothing went through: no
 * REQUESTED pool record, an alert titled "Offers Status", and the screen still open.
 */
package com.cynenex.app.rio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.CustomAlertUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The refusals the hiring jobs rest on: unapproved documents and shifts awaiting payment. */
@RunWith(RobolectricTestRunner::class)
class RioHiringErrorsTest {
    @Before
    fun setUp() {
        Fixture.prepare()
    }

    /**
     * Waits a fixed time instead of for a condition, idling the main looper every 20 ms until ms
     * pass (1500 by default). This lets the profile's loads answer before the click.
     */
    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun plugInRequestIsRefusedUntilTheDocumentsAreUploaded() {
        val rio = Fixture.rio(docs = false)
        Fixture.signIn(rio)
        val rif = Fixture.rif()
        RifProfileView.rifID = rif.id.toString()
        val a = Robolectric.buildActivity(RifProfileView::class.java).setup().get()
        settle()
        a.findViewById<View>(R.id.plugin_card_request).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Document approval is needed" }
        // The check runs on the raw reply text, so "REQUESTED" anywhere in it fails the test, and
        // the reply is printed as the message.
        val pool = TestBackend.post("api/rio/fetchPool_napp", """{"rioId":${rio.id},"rifId":${rif.id}}""").toString()
        assertFalse(pool, pool.contains("REQUESTED"))
    }

    @Test
    fun newOfferIsRefusedWhileAnEndedShiftAwaitsPayment() {
        val rio = Fixture.rio()
        Fixture.signIn(rio)
        val ended = Fixture.offer(rio, hoursFromNow = 1)
        Fixture.hire(rio, Fixture.rif(), ended)
        // The ended offer is posted START_SHIFT and then END_SHIFT, in that order, leaving it in
        // the ended state the save must refuse on.
        for (st in listOf("START_SHIFT", "END_SHIFT")) TestBackend.post("api/offer/updateOffer_napp",
            """{"offerId":$ended,"t0001_OfferStatusObj":{"lookupValue":"$st"},"t0040UserCreatedBy":{"user_Id":${rio.userId}}}""")
        val i = Intent(RuntimeEnvironment.getApplication(), CreateOfferActivity::class.java)   // as the Menu's card opens it
        val a = Robolectric.buildActivity(CreateOfferActivity::class.java, i).setup().get()
        a.findViewById<EditText>(R.id.offerTitleEdit).setText("Second shift")
        a.findViewById<View>(R.id.save_as_draf).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Action pending in some offers" }
        // mdialog is static on CustomAlertUtils. Its title and the activity not finishing show
        // that the draft was refused and not saved.
        assertEquals("Offers Status", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        assertFalse(a.isFinishing)
    }
}
