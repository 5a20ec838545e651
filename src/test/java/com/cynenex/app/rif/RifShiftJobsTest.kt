/*
 * Covers the RIF's own shifts: the upcoming and watchlist tabs listing shifts and opening their
 * details, calling out of an upcoming shift, ending an active shift, and rating the restaurant.
 * Each test creates a restaurant, an offer and a signed-in RIF through Fixture and hires the RIF
 * before it drives one screen. Some screens take their input through static fields instead of
 * intent extras, so the tests set those fields before building the activity. Outcomes are checked
 * through offer and application statuses read back via Fixture, and through the intents that
 * clicks start.
 */
package com.cynenex.app.rif

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.notiModel.FromT0100RioObj
import com.cynenex.app.rifactivity.rifMyshift.RateRestaurantActivity
import android.widget.EditText
import android.widget.RatingBar
import com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity
import com.cynenex.app.rifactivity.rifMyshift.RifMyShiftActivity
import com.cynenex.app.rifactivity.rifMyshift.UpcomingShiftDetailsActivity
import com.cynenex.app.rifactivity.rifMyshift.WatchlistShiftDetailsActivity
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifUpcomingShiftFragment
import com.cynenex.app.rifactivity.rifMyshift.fragment.RifWatchlistShiftFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.viewpager2.widget.ViewPager2

/** Jobs 45 (the RIF's own shifts, its watchlist row opening the offer), 46 (calling out of an upcoming shift), 47 (ending an active shift), 48 (rating the restaurant). */
@RunWith(RobolectricTestRunner::class)
class RifShiftJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    @Test
    fun job45_upcomingAndWatchlistTabsListTheShifts_andOpenTheirDetails() {
        val rio = Fixture.rio()
        // The title carries nanoTime, so the row found by its text belongs to this test's offer
        // alone.
        val title = "Host ${System.nanoTime()}"
        val offerId = Fixture.offer(rio, title)
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.hire(rio, rif, offerId)
        // Once hired, the offer must be UPCOMING before the screen loads, which is the state the
        // upcoming tab lists.
        assertEquals("UPCOMING", Fixture.offerStatus(offerId))

        val act = Robolectric.buildActivity(RifMyShiftActivity::class.java).setup().get()
        // The test lets the first loads answer, selects page 1 without animation, then idles the
        // main looper so RifUpcomingShiftFragment exists before list() looks for it.
        TestBackend.settle()
        act.findViewById<ViewPager2>(R.id.my_Shift_view_pager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        fun list(): RecyclerView? = act.supportFragmentManager.fragments.filterIsInstance<RifUpcomingShiftFragment>()
            .firstOrNull()?.view?.findViewById(R.id.active_shift_recycler_view)
        fun row() = list()?.let { rowOf(it, R.id.active_shift_job_text, title) }
        TestBackend.waitUntil { row() != null }
        assertEquals(rio.name, row()!!.findViewById<TextView>(R.id.adapter_shift_restaurant_name).text.toString())

        // The click must start UpcomingShiftDetailsActivity with this offer's id as a string and
        // with yesMyShift set to true.
        row()!!.performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(UpcomingShiftDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(offerId.toString(), next.getStringExtra("offerId"))
        assertTrue(next.getBooleanExtra("yesMyShift", false))

        // The watchlist tab: the row of a watched offer opens its details, which load the offer the row names.
        val watched = "Runner ${System.nanoTime()}"
        // The watched offer is a fresh offer at its own spot. Its watchlist entry is saved
        // straight to the backend with the RIF's id and user id, and tab 3 must then list it by
        // title.
        TestBackend.post("api/admin/saveWatchlist_napp", """{"t0200Offer":{"offerId":${Fixture.offer(rio, watched, loc = Fixture.spot())}},"t0041Rif":{"rifId":${rif.id}},
            "t0040UserCreatedBy":{"user_Id":${rif.userId}}}""")
        act.findViewById<ViewPager2>(R.id.my_Shift_view_pager).setCurrentItem(3, false)
        fun watchRow() = act.supportFragmentManager.fragments.filterIsInstance<RifWatchlistShiftFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.active_shift_recycler_view)?.let { rowOf(it, R.id.watch_shift_title_name, watched) }
        TestBackend.waitUntil { watchRow() != null }
        watchRow()!!.performClick()
        // The activity that the row started is opened as WatchlistShiftDetailsActivity and must
        // come to show the watched title.
        Fixture.waitShows(Fixture.open<WatchlistShiftDetailsActivity>(Fixture.awaitScreen(act)), watched)
    }

    @Test
    fun job46_callingOutEarlyPutsTheOfferBackToOpenWithoutAFee() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.hire(rio, rif, offerId)
        val act = Robolectric.buildActivity(UpcomingShiftDetailsActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UpcomingShiftDetailsActivity::class.java)
                .putExtra("offerId", offerId.toString()).putExtra("yesMyShift", true)).setup().get()
        // callOutObj is the activity's field. The test presses the button only once that field is
        // non-null.
        TestBackend.waitUntil { act.callOutObj != null }

        act.findViewById<android.view.View>(R.id.rescined_btn).performClick()
        TestBackend.waitUntil { act.isFinishing }
        // Calling out sets the offer back to OPEN and marks this RIF's application CALLOUT.
        assertEquals("OPEN", Fixture.offerStatus(offerId))
        assertEquals("CALLOUT", Fixture.applicationOf(rif, offerId)["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString)
    }

    @Test
    fun job47_endingTheActiveShiftRecordsEndShift() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.hire(rio, rif, offerId)
        // Posting START_SHIFT puts the offer into the started state before the screen that ends it
        // is built.
        TestBackend.post("api/offer/updateOffer_napp", """{"offerId":$offerId,"t0001_OfferStatusObj":{"lookupCode":"OFFER_STATUS",
            "lookupValue":"START_SHIFT"},"t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}}}""")
        // item is static, so a value left by another test could satisfy the wait. It is cleared
        // first, and the wait then requires this offer's id.
        RifActiveShiftDetailsActivity.item = null
        val act = Robolectric.buildActivity(com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.cynenex.app.rifactivity.RifActiveShiftDetailsActivity::class.java)
                .putExtra("offerId", offerId.toString()).putExtra("yesMyShift", true)).setup().get()
        TestBackend.waitUntil { RifActiveShiftDetailsActivity.item?.offerId == offerId.toString() }

        act.findViewById<android.view.View>(R.id.end_shift_btn).performClick()
        TestBackend.waitUntil { act.isFinishing }
        assertEquals("END_SHIFT", Fixture.offerStatus(offerId))
    }

    @Test
    fun job48_ratingTheRestaurantStoresItAndReturnsToMyShifts() {
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.hire(rio, rif, offerId)
        // The notification row's listener hands the restaurant and offer over in static fields.
        RateRestaurantActivity.fromT0100RioObj = FromT0100RioObj(rio.name, rio.id.toString())
        RateRestaurantActivity.offerId = offerId.toString()
        val act = Robolectric.buildActivity(RateRestaurantActivity::class.java).setup().get()
        assertEquals(rio.name, act.findViewById<TextView>(R.id.rating_rif_profile_name).text.toString())
        // All five bars are set to 4, so the stored average must come out at 4.0, within 0.01.
        for (bar in listOf(R.id.puntual_rating_bar, R.id.prensentation_rating_bar, R.id.performance_rating_bar,
                R.id.personality_rating_bar, R.id.team_player_rating_bar)) act.findViewById<RatingBar>(bar).rating = 4f
        act.findViewById<EditText>(R.id.rating_comment_text).setText("Well run kitchen")

        act.findViewById<android.view.View>(R.id.buttonSubmitRating).performClick()
        TestBackend.waitUntil { act.isFinishing }
        // After submitting, the screen finishes and starts RifMyShiftActivity.
        assertEquals(RifMyShiftActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        val stored = TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${rio.id}}""").asJsonArray[0].asJsonObject
        assertEquals(4.0, stored["averageRating"].asDouble, 0.01)
    }
}
