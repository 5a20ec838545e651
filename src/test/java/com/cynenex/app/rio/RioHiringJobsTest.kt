/*
 * Drives the restaurant's hiring screens under Robolectric against a test backend. Each outcome is
 * checked on screen and again by reading the backend back through its API. Each test signs in an
 * account with signedIn and seeds backend state with raw JSON posts. It then starts a screen and
 * waits on conditions passed to TestBackend.waitUntil. Helpers that read rio.id work only after
 * signedIn. Static fields such as RifProfileView.rifID and OpenOffersActivity.item must be set
 * before the screen that reads them starts.
 */
package com.cynenex.app.rio

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.rioactivity.createOffer.UniformFragmentList
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity
import com.cynenex.app.rioactivity.discoverrif.RifProfileView
import com.cynenex.app.rioactivity.myoffers.RiOMyOfferActivity
import com.cynenex.app.rioactivity.myoffers.offersFragment.OpenFragment
import com.cynenex.app.rioactivity.mypool.RifPoolActivity
import com.cynenex.app.rioactivity.tagpackage.TagHomeActivity
import com.cynenex.app.rioactivity.tagpackage.adapter.TagListAdapter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Short runs of the RIO hiring jobs (26, 28, 22, 24, 25, 29) through their screens. */
@RunWith(RobolectricTestRunner::class)
class RioHiringJobsTest {
    /**
     * Assigned only by signedIn; being lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rio: Fixture.Account
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Fixture.prepare()
    }

    /**
     * docs is passed through to Fixture.rio; the refusal test passes false, and signing in follows
     * so the session belongs to the new account.
     */
    private fun signedIn(docs: Boolean = true) {
        rio = Fixture.rio(docs = docs)
        Fixture.signIn(rio)
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen is
     * visible; the default intent carries no extras.
     */
    private fun <T : Activity> start(cls: Class<T>, i: Intent = Intent(ctx, cls)): T =
        Robolectric.buildActivity(cls, i).setup().get()

    /** Lets the screen's first backend answers (profile, pool status) arrive. */
    private fun settle(ms: Long = 1500) {
        // Busy-waits on wall time, idling the main looper every 20 ms so anything posted to the
        // main thread runs; the default 1500 ms gives roughly 75 idle passes.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Substring match, so a short text also matches any longer label that contains it.
     */
    private fun shows(a: Activity, text: String) = Fixture.texts(a.window.decorView).any { it.contains(text) }

    /**
     * Returns the raw JSON text, so callers look for a title with contains instead of parsing the
     * answer.
     */
    private fun offersOf(status: String) = TestBackend.post("api/offer/fetchOffer_napp",
        """{"rioId":${rio.id},"t0001_OfferStatusObj":{"lookupValue":"$status"}}""").toString()

    /**
     * Shift times are left for pickShift; the amount 22 is the hourly rate that job26's total is
     * checked against.
     */
    private fun fillOffer(a: CreateOfferActivity, title: String) {
        a.findViewById<EditText>(R.id.offerTitleEdit).setText(title)
        a.findViewById<EditText>(R.id.paymentAmount).setText("22")
        a.findViewById<EditText>(R.id.additionalEditText).setText("Black shoes")
    }

    /** Picks a shift time as the user does: the field opens the date dialog, which opens the time dialog. */
    private fun pickShift(a: CreateOfferActivity, field: Int, day: Calendar?, hour: Int) {
        // Each dialog is fetched as the latest one right after the click that opens it, and the
        // looper is idled after each positive button so the next dialog exists before it is
        // fetched; a null day leaves the date dialog on the date it opens with.
        a.findViewById<View>(field).performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        day?.let { date.updateDate(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]) }
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(hour, 0)
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Bartender (job 2), configured as the service types screen saves it (job 19); it needs no document. */
    private fun offersBartender() {
        // jobId 2 is also the pkId that the uniform upload in the second job26 test uses, so that
        // uniform belongs to this job.
        TestBackend.post("api/settings/saveOrUpdateRioServiceType_napp", """[{"rjAssocId":"0","jobObj":{"jobId":"2"},
            |"rioObj":{"rioId":${rio.id}},"jobActive":true,"hourlyPayment":"18","shiftPayment":"120","t0040UserCreatedBy":{"user_Id":${rio.userId}}}]""".trimMargin())
    }

    @Test
    fun job26_rioSavesAnHourlyOfferOfItsJobTypeAsDraftAndGoesToItsOffers() {
        signedIn()
        offersBartender()
        val a = start(CreateOfferActivity::class.java)
        val title = a.findViewById<EditText>(R.id.offerTitleEdit)
        // Waits for both the title prefilled from the configured job and the two shift-bound
        // objects before any field is touched.
        TestBackend.waitUntil { title.text.toString() == "Bartender" && a.shiftMinimumTimeObj != null && a.shiftMaximumTimeObj != null }
        assertTrue(title.isEnabled)
        // The title is replaced after the prefill, yet the stored job type must still be
        // Bartender, as the final assertion checks.
        fillOffer(a, "Weekend line cook")
        // From 9:00 two days ahead to 13:00 is 4 hours; at the 22 entered by fillOffer the
        // expected total is 4 x 22 = 88.0.
        pickShift(a, R.id.spinnerShift_from, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }, 9)
        pickShift(a, R.id.spinnerShift_to, null, 13)
        a.findViewById<View>(R.id.save_as_draf).performClick()
        // Saving finishes the screen and starts the offers list, which is checked through the
        // intent it recorded.
        TestBackend.waitUntil { a.isFinishing }
        assertEquals(RiOMyOfferActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // single fails if no draft, or more than one, has this title.
        val draft = TestBackend.post("api/offer/fetchOffer_napp", """{"rioId":${rio.id},"t0001_OfferStatusObj":{"lookupValue":"DRAFT"}}""")
            .asJsonArray.map { it.asJsonObject }.single { it["title"]?.asString == "Weekend line cook" }
        assertEquals("Bartender, 4 h x 22 = 88.0", "${draft["t0044JobTypeObj"].asJsonObject["jobType"].asString}, 4 h x 22 = ${draft["totalValue"].asDouble}")
    }

    @Test
    fun job26_theCustomUniformSheetListsTheJobsUniform_alsoWhenRebuilt() {
        signedIn()
        offersBartender()
        // pkId 2 is the bartender job and subId the account, so one custom uniform image is stored
        // for that job.
        Fixture.upload("api/admin/UploadFiles", mapOf("pkId" to "2", "subId" to "${rio.id}", "moduleName" to "RIO_JOB_CUSTOM_IMAGES"))
        // Granted ahead of time, so no permission request stands between the tap and the sheet.
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(CreateOfferActivity::class.java).setup()
        TestBackend.waitUntil { screen.get().findViewById<EditText>(R.id.offerTitleEdit).text.toString() == "Bartender" }
        screen.get().findViewById<View>(R.id.custom_uniform_constraint).performClick()
        // Looks the sheet fragment up afresh on each call because recreate replaces the instance;
        // the result is null while the sheet, its dialog or its list is missing.
        fun uniforms() = screen.get().supportFragmentManager.fragments.filterIsInstance<UniformFragmentList>().singleOrNull()
            ?.dialog?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_view)?.adapter?.itemCount
        TestBackend.waitUntil { uniforms() == 2 }                        // the add cell and the uniform
        screen.recreate()                                                // rebuilt, as a rotation rebuilds it
        TestBackend.waitUntil { uniforms() == 2 }
    }

    @Test
    fun job26_offerIsRefusedWithoutDocumentsAndAnEmptyTitleIsNotSent() {
        // Without approved documents, saving an offer must be refused.
        signedIn(docs = false)
        val a = start(CreateOfferActivity::class.java)
        // With an empty title, continue should only set an error on the field.
        a.findViewById<View>(R.id.create_job_offer_continue).performClick()
        assertTrue(a.findViewById<EditText>(R.id.offerTitleEdit).error != null)
        fillOffer(a, "No papers shift")
        a.findViewById<View>(R.id.save_as_draf).performClick()
        // The refusal shows both a toast and a CustomAlertUtils dialog; the dialog's title is read
        // through its static mdialog.
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Document approval is needed" }
        assertEquals("Document Required", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        // The screen stays open and no draft with this title reached the backend.
        assertTrue(!a.isFinishing && !offersOf("DRAFT").contains("No papers shift"))
    }

    @Test
    fun job28_rioSeesItsOpenOfferUnderTheOpenTab() {
        signedIn()
        // Fixture.offer returns the id that hire later fills.
        val offerId = Fixture.offer(rio, title = "Friday dishwasher")
        val a = start(RiOMyOfferActivity::class.java)
        TestBackend.settle()
        val pager = a.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_offers)
        // Pager index 2 is the Open tab; index 1 is the tab the user is on while the offer is
        // filled.
        pager.setCurrentItem(2, false)
        Fixture.waitShows(a, "Friday dishwasher")
        // Filled while the user looks at another tab: back on the Open tab, it is no longer listed.
        pager.setCurrentItem(1, false)
        TestBackend.settle()
        Fixture.hire(rio, Fixture.rif(), offerId)
        pager.setCurrentItem(2, false)
        TestBackend.settle()
        // single also fails if the pager keeps more than one OpenFragment attached.
        val open = a.supportFragmentManager.fragments.filterIsInstance<OpenFragment>().single()
        TestBackend.waitUntil { open.adapter?.itemCount == 0 }
    }

    @Test
    fun job22_rioDiscoversANearbyFreelancer() {
        signedIn()
        // The nanoTime suffix makes the name unlikely to match another freelancer already on the
        // backend.
        val name = "Zed" + System.nanoTime() % 100000
        Fixture.rif(first = name, loc = "30.2672/-97.7431")
        val a = start(DiscoverRifActivity::class.java)
        // Switches to the list view, where the name is then looked for.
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
        // Static and read when the profile screen starts, so it is set before each start.
        RifProfileView.rifID = invited.id.toString()
        val a = start(RifProfileView::class.java)
        settle()
        // For a freelancer with no pool row, this card sends a request that the backend records as
        // REQUESTED.
        a.findViewById<View>(R.id.plugin_card_request).performClick()
        TestBackend.waitUntil { pool(invited.id).contains("REQUESTED") }

        val asking = Fixture.rif()
        // This time the freelancer asked (requestedBy RIF), so the same card opens a confirm
        // dialog whose submit approves.
        Fixture.poolStatus(rio, asking, "REQUESTED", "RIF")
        RifProfileView.rifID = asking.id.toString()
        val b = start(RifProfileView::class.java)
        settle()
        b.findViewById<View>(R.id.plugin_card_request).performClick()
        assertEquals("Plugin Request", CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
        TestBackend.waitUntil { pool(asking.id).contains("APPROVED") }
    }

    /**
     * Raw JSON text of the pool row for this pair, matched by status with contains.
     */
    private fun pool(rifId: Long) = TestBackend.post("api/rio/fetchPool_napp",
        """{"rioId":${rio.id},"rifId":$rifId}""").toString()

    @Test
    fun job25_rioSeesItsPoolMemberAndTagsHimWithTwoTags() {
        signedIn()
        val name = "Pia" + System.nanoTime() % 100000
        val rif = Fixture.rif(first = name)
        // Requested by the freelancer and then approved by the restaurant, which makes the
        // freelancer a pool member.
        Fixture.poolStatus(rio, rif, "REQUESTED", "RIF")
        TestBackend.post("api/rio/savePool_napp", """{"t0100RioObj":{"rioId":${rio.id}},"t0041RifObj":{"rifId":${rif.id}},
            |"requestedBy":"RIO","t0001PoolStatusObj":{"lookupValue":"APPROVED"}}""".trimMargin())
        val poolScreen = Robolectric.buildActivity(RifPoolActivity::class.java).setup()
        Fixture.waitShows(poolScreen.get(), name)
        Fixture.waitShows(poolScreen.recreate().get(), name)            // rebuilt, as a rotation rebuilds it

        RifProfileView.rifID = rif.id.toString()                        // as the pool list's row sets it
        val profile = start(RifProfileView::class.java)
        settle()
        // Opens the tag sheet; it counts as ready once its fragment exists and its list view is
        // bound, and sheet is captured inside the wait.
        profile.findViewById<View>(R.id.rif_profile_plugin_img).performClick()
        lateinit var sheet: TagHomeActivity
        TestBackend.waitUntil { profile.supportFragmentManager.fragments.filterIsInstance<TagHomeActivity>().firstOrNull()
            ?.takeIf { it.tag_list_recycler != null }?.also { sheet = it } != null }
        // Creates both tags, and each wait confirms the tag's row is listed before the next one is
        // typed.
        for (tag in listOf("Fast", "Neat")) {
            sheet.tag_edit_text!!.setText(tag)
            sheet.add_tag_img!!.performClick()
            TestBackend.waitUntil { Fixture.rowOf(sheet.tag_list_recycler!!, R.id.tag_list_name, tag) != null }
        }
        // Tag names stored for this restaurant-freelancer pair, as a set so order is ignored;
        // entries without a tagObj object are skipped.
        fun tagged() = TestBackend.post("api/rif/fetchT0057AssocTags_napp", """{"rioObj":{"rioId":${rio.id}},"rifObj":{"rifId":${rif.id}}}""")
            .asJsonArray.mapNotNull { (it.asJsonObject["tagObj"] as? com.google.gson.JsonObject)?.get("tagName")?.asString }.toSet()
        // Tags the adapter marks active, matched by id against activeTag, so the screen and the
        // backend are checked to agree.
        fun highlighted() = (sheet.tag_list_recycler!!.adapter as TagListAdapter).run { data.filter { "${it.tagsId}" in activeTag }.map { it.tagName }.toSet() }
        // Each tap sends the freelancer's whole tag set: Fast, then Fast and Neat, then Neat alone.
        for ((tap, set) in listOf("Fast" to setOf("Fast"), "Neat" to setOf("Fast", "Neat"), "Fast" to setOf("Neat"))) {
            // The tap goes to the row's name view, not the whole row.
            Fixture.rowOf(sheet.tag_list_recycler!!, R.id.tag_list_name, tap)!!.findViewById<View>(R.id.tag_list_name).performClick()
            TestBackend.waitUntil { tagged() == set && highlighted() == set }
        }
    }

    @Test
    fun job29_rioApprovesAnApplicantOnItsOpenOffer() {
        signedIn()
        // An open offer plus one APPLIED application from a freshly named freelancer.
        val offerId = Fixture.offer(rio, title = "Brunch server")
        val name = "Ava" + System.nanoTime() % 100000
        val rif = Fixture.rif(first = name)
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifObj":{"rifId":${rif.id}},"t0001_OfferStatusObj":{"lookupValue":"APPLIED"}}""")
        // Static item read by the screen at start; the offer id and yesMyOffer also travel as
        // intent extras.
        com.cynenex.app.rioactivity.myoffers.OpenOffersActivity.item = Fixture.offerItem(offerId)
        val a = start(com.cynenex.app.rioactivity.myoffers.OpenOffersActivity::class.java,
            Intent(ctx, com.cynenex.app.rioactivity.myoffers.OpenOffersActivity::class.java).putExtra("offerId", offerId.toString()).putExtra("yesMyOffer", true))
        Fixture.waitShows(a, name)
        assertTrue(shows(a, "Brunch server"))
        // This image approves the applicant shown; the screen should then finish, show the
        // approval toast and move the offer to UPCOMING.
        a.findViewById<View>(R.id.imageView139).performClick()
        TestBackend.waitUntil { a.isFinishing }
        assertEquals(a.getString(R.string.open_offer_approved), ShadowToast.getTextOfLatestToast())
        assertTrue(offersOf("UPCOMING").contains("Brunch server"))
    }
}
