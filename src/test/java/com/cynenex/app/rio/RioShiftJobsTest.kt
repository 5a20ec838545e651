/*
 * Drives three restaurant (RIO) jobs through the real screens against the test backend: sending an
 * offer to pool members and broadcasting one, starting or re-offering upcoming shifts, and ending
 * a started shift with cash payment and a rating. Each test signs in a fresh restaurant at a
 * random place of its own, then builds freelancers and offers at that spot through Fixture. The
 * helpers chain in order: createOffer fills the form and returns the pick screen, blankMap is
 * handed to that screen's onMapReady so its list loads, and publishTo ticks rows and publishes.
 * openOffer reaches an existing offer's detail screen from the Menu.
 */
package com.cynenex.app.rio

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.R
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.createOffer.litghining.PickLightingOffers
import com.cynenex.app.rioactivity.createOffer.pickPoolMembers.PickPoolMembersActivity
import com.cynenex.app.rioactivity.myoffers.ActiveOfferDetialsActivity
import com.cynenex.app.rioactivity.myoffers.RateFreelancerProfile
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.myoffers.UpcommingOfferDetials
import com.cynenex.app.rioactivity.myoffers.offersFragment.ActiveFragment
import com.cynenex.app.rioactivity.myoffers.offersFragment.UpcommingFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.CustomAlertUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

/** Jobs 27 (who receives an offer), 30 (running an upcoming shift) and 31 (closing a shift), from the RIO Menu. */
@RunWith(RobolectricTestRunner::class)
class RioShiftJobsTest {
    /**
     * Set anew in setUp before every test, so each test works as its own freshly signed-in
     * restaurant.
     */
    private lateinit var rio: Fixture.Account
    /** A place of this test's own, so its freelancers are the nearest to its restaurant. */
    private val here = String.format(Locale.US, "%.4f/%.4f", 40 + Random.nextDouble(5.0), -110 + Random.nextDouble(5.0))
    /**
     * The view id of the freelancer name in pick-screen rows, which rowOf matches against when
     * publishTo looks for a row.
     */
    private val name = R.id.discover_rif_adapater_user_name_text

    @Before
    fun setUp() {
        Fixture.prepare()
        // The restaurant is placed at here, the same spot given to the freelancers the tests
        // create.
        rio = Fixture.signIn(Fixture.rio(loc = here))
    }

    /**
     * Google Maps never gets ready under Robolectric (no Play services); the pick screens load their lists when it does.
     * This hands them, as the SDK would, a map whose calls draw nothing.
     */
    private fun blankMap(): GoogleMap {
        // Builds a dynamic proxy for any interface whose every call returns a default: false or
        // zero for primitives, another blank proxy for interface return types, and null otherwise.
        // For example, a call returning a delegate interface yields a fresh blank proxy, so a
        // chained call on it also returns defaults instead of hitting null.
        fun blank(c: Class<*>): Any = Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, _ ->
            when (m.returnType) {
                // Primitive return types get a boxed zero of their own type, because a proxy
                // handler that returns null for a primitive return type makes the call throw.
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                else -> if (m.returnType.isInterface) blank(m.returnType) else null
            }
        }
        // Both factory classes get blank delegates before the map is built, so they are already
        // set when a pick screen's onMapReady runs on the returned map.
        CameraUpdateFactory.zza(blank(ICameraUpdateFactoryDelegate::class.java) as ICameraUpdateFactoryDelegate)
        BitmapDescriptorFactory.zza(blank(com.google.android.gms.internal.maps.zze::class.java) as com.google.android.gms.internal.maps.zze)
        return GoogleMap(blank(IGoogleMapDelegate::class.java) as IGoogleMapDelegate)
    }

    /** Picks tomorrow at [hour]:00 in the date and time dialogs the field opens. */
    private fun pickTime(form: CreateOfferActivity, field: Int, hour: Int) {
        // The click opens the date dialog first, and accepting the date then opens the time
        // dialog.
        form.findViewById<View>(field).performClick()
        // Tomorrow by calendar arithmetic, so on the last day of a month it rolls over to the
        // first of the next.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Runs the queued main-thread work so the time dialog exists before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(hour, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Lets the form handle the chosen time before the next field is clicked or Continue is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Menu's "create offer" card, the form filled, the target chosen, then Continue: the pick screen it opens. */
    private fun createOffer(title: String, poolMembers: Boolean): android.app.Activity {
        val form = Fixture.fromMenu<CreateOfferActivity>(R.id.menu_create_offers_card)
        // The form's shiftMinimumTimeObj is set asynchronously, and times are picked only once it
        // is present.
        TestBackend.waitUntil { form.shiftMinimumTimeObj != null }
        form.findViewById<EditText>(R.id.offerTitleEdit).setText(title)
        form.findViewById<EditText>(R.id.paymentAmount).setText("22")
        form.findViewById<EditText>(R.id.additionalEditText).setText("Black shoes")
        // Tomorrow from 10:00 to 15:00, a five-hour shift.
        pickTime(form, R.id.spinnerShift_from, 10)
        pickTime(form, R.id.spinnerShift_to, 15)
        // Clicking the second target layout changes the choice away from pool members, and
        // Continue then opens PickLightingOffers; left unclicked, Continue leads to
        // PickPoolMembersActivity, as the casts in job 27 expect.
        if (!poolMembers) form.findViewById<View>(R.id.targetSecondLay).performClick()
        return Fixture.follow(form, form.findViewById(R.id.create_job_offer_continue))
    }

    /** Ticks the rows of [names] in a pick screen's list and publishes. */
    private fun publishTo(screen: android.app.Activity, vararg names: String) {
        val list = screen.findViewById<RecyclerView>(R.id.rif_recycler_list)
        for (n in names) {
            // Rows arrive only after the screen's list loads, so each name is waited for before
            // its selector is ticked.
            TestBackend.waitUntil { rowOf(list, name, n) != null }
            rowOf(list, name, n)!!.findViewById<View>(R.id.selector).performClick()
        }
        screen.findViewById<View>(R.id.publish).performClick()
    }

    /**
     * Returns the lookup value of the freelancer's application status for that offer, for example
     * "REQUEST_SENT" once an offer has been published to him.
     */
    private fun invitation(rif: Fixture.Account, offerId: String) =
        Fixture.applicationOf(rif, offerId.toLong())["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString

    /** The Menu's "my offers" card, the [tab] of the offer list, and the offer's row opened. */
    private fun openOffer(tab: Int, page: Class<out Fragment>, title: String): android.app.Activity {
        val offers = Fixture.fromMenu<RiOMyOfferActivity>(R.id.my_offer_card)
        TestBackend.settle()
        // Callers pass 0 for the Active tab and 1 for the Upcoming tab.
        offers.findViewById<ViewPager2>(R.id.view_pager_offers).setCurrentItem(tab, false)
        // The pager may hold fragments for several pages, so the search keeps only those of the
        // requested class and takes the first whose recycler has a row titled title in
        // textView243.
        fun row() = offers.supportFragmentManager.fragments.filter { page.isInstance(it) }
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.offers_recycler_view) }.firstNotNullOfOrNull { rowOf(it, R.id.textView243, title) }
        TestBackend.waitUntil { row() != null }
        return Fixture.follow(offers, row()!!)
    }

    @Test
    fun job27_rioSendsAnOfferToTwoPoolMembers_andBroadcastsAnotherToANearbyFreelancer() {
        // Each name gets a five-character tag suffix so it is unique on the shared backend, and
        // all three stand at the restaurant's own spot.
        val (pam, pat, lia) = listOf("Pam", "Pat", "Lia").map { Fixture.rif(it + Fixture.tag().take(5), loc = here) }
        // Only Pam and Pat join the pool; Lia is reached only by the flash broadcast below.
        Fixture.pool(rio, pam)
        Fixture.pool(rio, pat)

        val pool = createOffer("Pool shift", poolMembers = true) as PickPoolMembersActivity
        pool.onMapReady(blankMap())
        publishTo(pool, pam.name, pat.name)
        // The alert dialog appears once publishing completes, so the invitations are read only
        // after it is showing.
        TestBackend.waitUntil { pool.alertDialog?.isShowing == true }
        // The published offer's id is read from the static offerId of the pick screen's class.
        assertEquals(listOf("REQUEST_SENT", "REQUEST_SENT"), listOf(pam, pat).map { invitation(it, PickPoolMembersActivity.offerId) })

        val flash = createOffer("Flash shift", poolMembers = false) as PickLightingOffers
        flash.onMapReady(blankMap())
        publishTo(flash, lia.name)
        TestBackend.waitUntil { flash.alertDialog?.isShowing == true }
        assertEquals("REQUEST_SENT", invitation(lia, PickLightingOffers.offerId))
        assertEquals("Flash shift" to "OPEN", Fixture.offerTitle(PickLightingOffers.offerId.toLong()) to Fixture.offerStatus(PickLightingOffers.offerId.toLong()))
    }

    @Test
    fun job30_rioStartsOneUpcomingShift_andReOffersAnotherAfterANoShow() {
        val titles = listOf("Opening", "Closing").map { "$it ${Fixture.tag()}" }
        val absent = Fixture.rif(loc = here)
        // Both offers start now, and each hires one freelancer: Opening gets a fresh one and
        // Closing gets absent, who later fails to show.
        val (opening, missed) = titles.zip(listOf(Fixture.rif(loc = here), absent)).map { (t, rif) ->
            Fixture.offer(rio, t, hoursFromNow = 0).also { Fixture.hire(rio, rif, it) } }
        val spare = Fixture.rif("Sky" + Fixture.tag().take(5), loc = here)
        // Gives the spare freelancer a job association, and he is the one picked in the re-offer
        // list below.
        TestBackend.post("api/rif/saveOrUpdateRifJobAssoc_napp", """[{"rifObj":{"rifId":${spare.id}},"jobObj":{"jobId":1}}]""")

        val start = openOffer(1, UpcommingFragment::class.java, titles[0]) as UpcommingOfferDetials
        TestBackend.waitUntil { start.endShiftBtn != null && start.shiftEnableObj != null }   // the offer loaded and the start window known
        // On this screen the end_shift_btn view starts the shift, and the screen finishes
        // afterwards.
        start.findViewById<View>(R.id.end_shift_btn).performClick()
        TestBackend.waitUntil { start.isFinishing }
        assertEquals("STARTED", Fixture.offerStatus(opening))

        val late = openOffer(1, UpcommingFragment::class.java, titles[1]) as UpcommingOfferDetials
        // The button text changes to "No Show" only for the shift whose freelancer is absent.
        TestBackend.waitUntil { late.rescindBtn?.text == "No Show" }
        late.rescindBtn!!.performClick()
        // Choosing the lightning option in the no-show dialog opens the broadcast pick screen for
        // that same shift.
        val reOffer = Fixture.follow(late, late.alertDialog!!.findViewById(R.id.yes_lightning_btn)) as PickLightingOffers
        // The re-offer reuses the missed offer's id, and that offer is back to OPEN.
        assertEquals("$missed" to "OPEN", PickLightingOffers.offerId to Fixture.offerStatus(missed))
        // The no-show is recorded against the absent freelancer at the restaurant's plug fee (its plan's).
        TestBackend.waitUntil { TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${absent.id}}""").asJsonArray[0].asJsonObject["noShowAmountDue"].asDouble == 5.0 }
        reOffer.onMapReady(blankMap())
        publishTo(reOffer, spare.name)
        TestBackend.waitUntil { reOffer.alertDialog?.isShowing == true }
        // The spare freelancer's invitation is read against the missed offer's id, since the
        // re-offer kept it.
        assertEquals("REQUEST_SENT", invitation(spare, "$missed"))
    }

    @Test
    fun job31_rioEndsAStartedShiftPaysCashAndRatesTheFreelancer() {
        val rif = Fixture.rif("Ray" + Fixture.tag().take(5))
        val title = "Late bar ${Fixture.tag()}"
        val offerId = Fixture.offer(rio, title, hoursFromNow = 0)
        Fixture.hire(rio, rif, offerId)
        // Marked STARTED directly on the backend, so the offer is listed under the Active tab that
        // openOffer(0, …) reads.
        TestBackend.post("api/offer/updateOffer_napp",
            """{"offerId":$offerId,"t0001_OfferStatusObj":{"lookupValue":"STARTED"},"t0040UserCreatedBy":{"user_Id":${rio.userId}}}""")

        val a = openOffer(0, ActiveFragment::class.java, title) as ActiveOfferDetialsActivity
        // The detail screen is ready once its title field shows the offer's title.
        TestBackend.waitUntil { a.findViewById<TextView>(R.id.textView251).text.toString() == title }
        a.findViewById<View>(R.id.end_shift_btn).performClick()
        // The end-shift confirmation opens as the shared CustomAlertUtils dialog, and its submit
        // leads to the payment dialog.
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
        a.alertDialog!!.findViewById<View>(R.id.pay_now_cash_btn)!!.performClick()
        // After payment the same alert dialog gains a review image, and the backend marks the
        // offer COMPLETED.
        TestBackend.waitUntil { a.alertDialog?.findViewById<View>(R.id.review_image_view) != null && Fixture.offerStatus(offerId) == "COMPLETED" }
        assertEquals("By Cash", a.alertDialog!!.findViewById<TextView>(R.id.payment_type_text)!!.text.toString())

        val rate = Fixture.follow(a, a.alertDialog!!.findViewById(R.id.review_image_view)!!) as RateFreelancerProfile
        assertEquals(rif.name, rate.findViewById<TextView>(R.id.rating_rif_profile_name).text.toString())
        // Five categories rated 5, 4, 3, 4 and 4 stars, which sum to 20, so their mean is 4.0.
        listOf(R.id.puntual_rating_bar to 5f, R.id.prensentation_rating_bar to 4f, R.id.performance_rating_bar to 3f,
            R.id.personality_rating_bar to 4f, R.id.team_player_rating_bar to 4f).forEach { (bar, stars) -> rate.findViewById<RatingBar>(bar).rating = stars }
        rate.findViewById<View>(R.id.buttonSubmitRating).performClick()
        TestBackend.waitUntil { rate.isFinishing }
        val stored = TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${rif.id}}""").asJsonArray[0].asJsonObject
        // The stored average is compared within 0.01 of 4.0, the mean of the five ratings set
        // above.
        assertEquals(4.0, stored["averageRating"].asDouble, 0.01)
    }
}
