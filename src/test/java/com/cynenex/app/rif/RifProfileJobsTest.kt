/*
 * Exercises the freelancer profile editor's tabs, opened from the Menu's settings card and its
 * my-profile row. The tabs covered are personal information, availability, service interests,
 * pictures, videos and e-verification uploads. It also checks the reviews each side sees in its
 * own editor. Each test opens the editor through editor(), picks a fragment by tab index with
 * Fixture.tab, and drives its views. It then waits until the backend's rows or the adapters' item
 * counts reflect the change. Picture and file checks count backend file rows per module name and
 * freelancer id through files.
 */
package com.cynenex.app.rif

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rifactivity.RifSetting.MyRifProfileActivity
import com.cynenex.app.rifactivity.RifSetting.RifSettingsActivity
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifAvailablitiyFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifEVerificationFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifMyInformationFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifPicturesFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifServiceInterest
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifVideosFragment
import com.cynenex.app.rifactivity.rifprofile.fragment.RifReviewsFragment
import com.cynenex.app.rioactivity.RioSetting.RioSettingActivity
import com.cynenex.app.rioactivity.discoverrif.rifprofileFragment.RifPhotosFragment
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioReviewsFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoUpload.VideoUploadActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 32, 33, 35, 36 and 37: the RIF's profile editor (Menu -> settings -> my profile), and the ratings both sides received. */
@RunWith(RobolectricTestRunner::class)
class RifProfileJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    /** The profile editor as the Menu's settings card and its "my profile" row open it. */
    private fun editor(): RifProfileUpdateActivity {
        val settings = Fixture.fromMenu<RifSettingsActivity>(R.id.rif_setting_menu_card1)
        // The settings screen's my-profile row starts the editor. The cast fails if that row opens
        // any other screen.
        return Fixture.follow(settings, settings.findViewById(R.id.myprofile_textview)) as RifProfileUpdateActivity
    }

    /**
     * Number of stored files for this module name and freelancer id, which the backend takes as
     * the pkId string.
     */
    private fun files(module: String, rifId: Long) =
        TestBackend.post("api/admin/readFiles_napp", """{"moduleName":"$module","pkId":"$rifId"}""").asJsonArray.size()

    @Test
    fun job32_myInformation_refusesAnEmptyFirstName_thenSavesTheChange() {
        val rif = Fixture.rif()
        // A preferred language is set on the backend before sign-in, so the information tab must
        // show it when it loads.
        TestBackend.post("api/rif/saveOrUpdateRif_napp", """{"rifId":${rif.id},"preferredLanguage":"Spanish"}""")
        Fixture.signIn(rif)
        val view = Fixture.tab<MyRifMyInformationFragment>(editor(), 5)
        val first = view.findViewById<EditText>(R.id.firtsNameInfo)
        // Fields are filled in asynchronously. Editing starts only once the stored first name has
        // appeared.
        TestBackend.waitUntil { first.text.toString() == "Ria" }

        first.setText("")
        view.findViewById<TextView>(R.id.saveRifMyinfo).performClick()
        // An empty first name stops the save and sets the field error to "First Name".
        assertEquals("First Name", first.error?.toString())

        first.setText("Rina")
        assertEquals("Spanish", view.findViewById<Spinner>(R.id.rifLanguageSpinner).selectedItem)
        view.findViewById<EditText>(R.id.addressInfo).setText("1 Main St, New York")
        view.findViewById<EditText>(R.id.aboutMeInfo).setText("Line cook with ten years in bistros")
        view.findViewById<EditText>(R.id.rateInfo).setText("25")
        view.findViewById<TextView>(R.id.date_of_birth_text).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's month is zero-based, so (1990, 2, 7) is 7 March 1990. It is asserted below
        // as 1990-03-07.
        picker.updateDate(1990, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the date-set callback queued on the main looper before Save reads the date field.
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<TextView>(R.id.saveRifMyinfo).performClick()

        fun stored() = TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${rif.id}}""").asJsonArray[0].asJsonObject
        // The save has landed once the user's first name reads "Rina". The freelancer's fname
        // field must match it.
        TestBackend.waitUntil { stored()["userObj"].asJsonObject["firstName"].asString == "Rina" }
        assertEquals("Rina", stored()["fname"].asString)
        assertEquals("Line cook with ten years in bistros", stored()["shortBio"].asString)
        assertEquals("Spanish", stored()["preferredLanguage"].asString)
        // The picked birth date is stored as picked, and the profile loads again as the home screen loads it.
        assertEquals("1990-03-07", SimpleDateFormat("yyyy-MM-dd").format(Date(stored()["userObj"].asJsonObject["dob"].asLong)))
        // Reloading the profile the way the home screen does must give the same birth date, not
        // one shifted by conversion.
        Fixture.loadProfile()
        assertEquals("1990-03-07", SimpleDateFormat("yyyy-MM-dd").format(Date(Appcontroller.getInstance().rifProfileObj!!.dob)))
    }

    @Test
    fun job33_availabilityReplacesTheSavedSlots_andTwoServiceInterestsAreStored() {
        val rif = Fixture.signIn(Fixture.rif())
        // Saved earlier, with the body the availability tab sends: full time, mornings, 9 AM - 12 PM and 3 PM - 6 PM.
        TestBackend.post("api/rif/saveOrUpdateRifAvailability_napp",
            """{"rifId":${rif.id},"t0001WorkingTypeObj":{"lookupId":13},"t0001ShiftTimeObj":{"lookupId":1},"timeSlot":"7,9"}""")
        val act = editor()
        val availability = Fixture.tab<MyRifAvailablitiyFragment>(act, 3)
        val slots = availability.findViewById<RecyclerView>(R.id.recyclerViewJobTypeSlot)
        fun slot(text: String) = rowOf(slots, R.id.timeSlotItemText, text)
        fun ticked(text: String) = slot(text)?.findViewById<ImageView>(R.id.timeSlotTypeTick)
            ?.let { shadowOf(it.drawable).createdFromResId == R.drawable.tick_validation } == true
        TestBackend.waitUntil { ticked("9 AM - 12 PM") && ticked("3 PM - 6 PM") }
        // Settles any remaining load so that later replies cannot overwrite the taps below.
        TestBackend.settle()

        rowOf(availability.findViewById(R.id.recyclerViewJobType), R.id.jobTypeItemText, "Part Time")!!
            .findViewById<View>(R.id.workingTypeConstraint).performClick()
        // Tapping a ticked slot unticks it, and tapping an unticked one ticks it. This leaves 3 PM
        // - 6 PM and 6 PM - 9 PM chosen, stored as "9,10".
        slot("9 AM - 12 PM")!!.performClick()
        slot("6 PM - 9 PM")!!.performClick()
        availability.findViewById<View>(R.id.sendAvailability).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Record saved successfully" }
        val stored = TestBackend.post("api/rif/fetchRifAvailability_napp", """{"rifId":${rif.id}}""").asJsonObject
        assertEquals("9,10", stored["timeSlot"].asString)
        // Choosing Part Time must replace the working type, with lookup 14 expected in the stored
        // row.
        assertEquals(14, stored["t0001WorkingTypeObj"].asJsonObject["lookupId"].asInt)

        val interests = Fixture.tab<MyRifServiceInterest>(act, 0)
        val jobs = interests.findViewById<RecyclerView>(R.id.myServiceRecyclerView)
        TestBackend.waitUntil { rowOf(jobs, R.id.serviceTextviewRif, "Bartender") != null }
        TestBackend.settle()
        // Both interests are tapped and sent in one save. The stored job types are compared
        // sorted, since the order of the rows is not fixed.
        for (job in listOf("Server", "Bartender")) rowOf(jobs, R.id.serviceTextviewRif, job)!!.performClick()
        interests.findViewById<View>(R.id.sendJob).performClick()
        fun chosen() = TestBackend.post("api/rif/fetchRifJobAssoc_napp", """{"rifObj":{"rifId":${rif.id}}}""").asJsonArray
            .mapNotNull { it.asJsonObject["jobObj"]?.asJsonObject?.get("jobType")?.asString }.sorted()
        TestBackend.waitUntil { chosen() == listOf("Bartender", "Server") }
    }

    @Test
    fun job35_twoPicturesAreAdded_andOfTwoVideosOneIsDeleted() {
        val rif = Fixture.signIn(Fixture.rif())
        // Two videos already exist on the backend before the editor opens.
        for (title in listOf("Knife skills", "Plating")) Fixture.video(rif, title)
        val act = editor()
        val pictures = Fixture.tab<MyRifPicturesFragment>(act, 1)
        val empty = pictures.findViewById<View>(R.id.add_picture_cardview)
        // With no pictures, the tab shows only the add card.
        TestBackend.waitUntil { empty.isShown }
        empty.performClick()
        Fixture.pickPicture(act)
        val grid = pictures.findViewById<RecyclerView>(R.id.myRifPictureRecyclerView)
        // The grid holds one add tile at position 0 plus the pictures, so one picture gives 2
        // items and two pictures give 3.
        TestBackend.waitUntil { grid.isShown && grid.adapter?.itemCount == 2 }
        // Layout is needed so findViewHolderForAdapterPosition can return a bound row.
        Fixture.layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_photo_constraint).performClick()
        Fixture.pickPicture(act)
        TestBackend.waitUntil { grid.adapter?.itemCount == 3 }
        assertEquals(2, files("RIF_IMAGES", rif.id))
        // The freelancer's own profile screen shows them too.
        val mine = Robolectric.buildActivity(MyRifProfileActivity::class.java).setup().get()
        // The profile screen lists only the 2 pictures, with no add tile.
        val shown = Fixture.tab<RifPhotosFragment>(mine, 0).findViewById<RecyclerView>(R.id.photos_recycler_view)
        TestBackend.waitUntil { shown.adapter?.itemCount == 2 }

        val videos = Fixture.tab<MyRifVideosFragment>(act, 2).findViewById<RecyclerView>(R.id.myRioVideoRecyclerView)
        // Two videos plus an add tile at position 0 give 3 items. The delete at position 1 removes
        // a real video.
        TestBackend.waitUntil { videos.adapter?.itemCount == 3 }
        Fixture.layOut(videos)
        videos.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.deleteVideo).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Video deleted successfully" && videos.adapter?.itemCount == 2 }
        assertEquals(1, TestBackend.post("api/admin/fetchVideoManagement_napp", """{"t0041RifId":{"rifId":${rif.id}}}""").asJsonArray.size())
        // Drains the screens started so far, so awaitScreen returns the one the add tile starts.
        while (Fixture.nextScreen(act) != null) Unit
        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_videos_constraint_layout).performClick()
        assertEquals(VideoUploadActivity::class.java.name, Fixture.awaitScreen(act).component!!.className)

        // A picture deleted just as the freelancer leaves the editor: its answer comes after the screen is gone.
        Fixture.deleteAndLeave<MyRifPicturesFragment>(RifProfileUpdateActivity::class.java, 1, R.id.myRifPictureRecyclerView, R.id.delete_picture)
        TestBackend.waitUntil { files("RIF_IMAGES", rif.id) == 1 }
        // Lets the late reply finish before the test ends.
        TestBackend.settle()
    }

    @Test
    fun job36_noticeAndPosterPicturesAreUploaded_andTheNoticeDeleted() {
        val rif = Fixture.signIn(Fixture.rif())
        val act = editor()
        val view = Fixture.tab<MyRifEVerificationFragment>(act, 7)
        for ((card, module) in listOf(R.id.noticeCardView to "E_VERIFY_NOTICE", R.id.e_VerifyPoster to "E_VERIFY_POSTER")) {
            view.findViewById<View>(card).performClick()
            // Each card opens a dialog whose upload card leads to the picture picker. The upload
            // is counted under that card's module.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.imageUploadCardview).performClick()
            Fixture.pickPicture(act)
            TestBackend.waitUntil { files(module, rif.id) == 1 }
        }
        val notices = view.findViewById<RecyclerView>(R.id.everifyNoticeRecyclerview)
        TestBackend.waitUntil { notices.adapter?.itemCount == 1 }
        Fixture.layOut(notices)
        notices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cancelNoticeImageview).performClick()
        TestBackend.waitUntil { files("E_VERIFY_NOTICE", rif.id) == 0 && notices.adapter?.itemCount == 0 }
        // Deleting the notice must leave the poster's upload in place.
        assertEquals(1, files("E_VERIFY_POSTER", rif.id))
    }

    @Test
    fun job37_eachSideSeesItsScoresAndReviewsInItsProfileEditor() {
        val rio = Fixture.rio()
        val rif = Fixture.rif()
        // The freelancer receives two restaurant reviews, from two different restaurants. The
        // restaurant receives two freelancer reviews, from two different freelancers.
        Fixture.rate(rio, rif, "RIO", "Good hands")
        Fixture.rate(Fixture.rio(), rif, "RIO", "Quick learner")
        Fixture.rate(rio, rif, "RIF", "Fair boss")
        Fixture.rate(rio, Fixture.rif(), "RIF", "Clean kitchen")
        val figures = listOf("5", "4", "3", "2.0", "1")

        Fixture.signIn(rif)
        val mine = Fixture.tab<RifReviewsFragment>(editor(), 8)
        // Layout runs inside the wait, so rows bound by a late reply are measured before their
        // texts are read.
        TestBackend.waitUntil { Fixture.layOut(mine); Fixture.texts(mine).containsAll(listOf("2 Reviews", "Good hands", "Quick learner")) }
        // Both sides' reviews tabs are expected to show these same five figures.
        assertEquals(figures, Fixture.reviewFigures(mine))

        Fixture.signIn(rio)
        val settings = Fixture.fromMenu<RioSettingActivity>(R.id.setting_menu_card)
        // Opens the business profile by tapping the row whose text is that string.
        Fixture.tap(settings, settings.getString(R.string.account_set_business_profile))
        val business = Fixture.tab<MyRioReviewsFragment>(Fixture.open<RioProfileUpdateActivity>(Fixture.awaitScreen(settings)), 8)
        TestBackend.waitUntil { Fixture.layOut(business); Fixture.texts(business).containsAll(listOf("2 Reviews", "Fair boss", "Clean kitchen")) }
        assertEquals(figures, Fixture.reviewFigures(business))
    }
}
