/*
 * Covers the restaurant's media editor and service-type screens, each opened from Settings.
 * fromSettings taps a Settings row by its text, checks which screen the recorded intent targets,
 * and builds that screen from the same intent. addTile waits for a list to reach a row count and
 * then taps row 0, which holds the add tile. Fixture.pickPicture supplies the picture once a tile
 * opens a picker. Results are checked by reading counts and records back from the backend. setUp
 * grants camera and storage permissions before any screen starts.
 */
package com.cynenex.app.rio

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioSetting.RioSettingActivity
import com.cynenex.app.rioactivity.RioSetting.serviceType.ServiceTypeConfiguration
import com.cynenex.app.rioactivity.RioSetting.serviceType.ServiceTypeUniformUpload
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioFoodFoodMenuProfile
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioPhotosProfile
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoUpload.VideoUploadActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The RIO's media and services, reached from Settings: menus, photos and videos (job 17), service types (job 19). */
@RunWith(RobolectricTestRunner::class)
class RioMediaJobsTest {
    private lateinit var rio: Fixture.Account

    @Before
    fun setUp() {
        Fixture.prepare()
        rio = Fixture.signIn(Fixture.rio())
        // The device has granted the camera and storage, so the pickers open at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Settings (the Menu's settings card) and a tap on one of its rows; returns the screen it opens. */
    private fun <T : android.app.Activity> fromSettings(row: Int, cls: Class<T>): T {
        // Built through create, start and resume, so its rows exist to be tapped by text.
        val settings = Robolectric.buildActivity(RioSettingActivity::class.java).setup().get()
        Fixture.tap(settings, settings.getString(row))
        // The intent Settings recorded for the tapped row; building the target from it keeps any
        // extras it carries.
        val next = Fixture.nextScreen(settings)!!
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * Number of files the backend lists for this module under the account's id.
     */
    private fun files(module: String) =
        TestBackend.post("api/admin/readFiles_napp", """{"moduleName":"$module","pkId":${rio.id}}""").asJsonArray.size()

    /** Taps the add tile (row 0, its view [tile] or the whole row) of [list] once the list has [rows] rows. */
    private fun addTile(list: () -> RecyclerView?, rows: Int, tile: Int = View.NO_ID) {
        // Counting rows first makes each tap wait until the previous pick has been added; for
        // example, photos with one pick show 2 rows, the add tile and the photo.
        TestBackend.waitUntil { list()?.adapter?.itemCount == rows }
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the list is
        // laid out before row 0 is read.
        Fixture.layOut(list()!!)
        val row = list()!!.findViewHolderForAdapterPosition(0)!!.itemView
        (if (tile == View.NO_ID) row else row.findViewById(tile)).performClick()
    }

    @Test
    fun job17_rioAddsTwoPhotosTwoFoodAndTwoDrinkMenusAndDeletesOneOfTwoVideos() {
        val a = fromSettings(R.string.account_set_business_profile, RioProfileUpdateActivity::class.java)
        val pager = a.findViewById<ViewPager2>(R.id.rio_profile_pager)
        fun list(id: Int) = a.findViewById<RecyclerView>(id)

        TestBackend.settle()
        pager.setCurrentItem(2, false)                                   // photos
        TestBackend.waitUntil { a.findViewById<View>(R.id.add_phot_cardview)?.isShown == true }
        a.findViewById<View>(R.id.add_phot_cardview).performClick()
        Fixture.pickPicture(a)
        // After the first pick the list has 2 rows; tapping the add tile again and picking gives
        // 3.
        addTile({ list(R.id.myRioPhotoRecyclerView) }, 2, R.id.add_videos_constraint_layout)
        Fixture.pickPicture(a)
        TestBackend.waitUntil { list(R.id.myRioPhotoRecyclerView).adapter!!.itemCount == 3 }

        pager.setCurrentItem(4, false)                                   // food and drink menus
        // Food menus use one list and tile id, drink menus the other; each list is tapped at 1 row
        // and again at 2, giving two menus and 3 rows per list.
        for ((recycler, tile) in listOf(R.id.food_menu_recycler_one to R.id.mainConstraintPdf, R.id.food_menu_recycler_two to R.id.mainConstraintPdfD))
            for (rows in 1..2) {
                addTile({ list(recycler) }, rows, tile)
                // The tile opens a dialog held by the menus fragment, and the dialog's image card
                // starts the picker.
                val menus = a.supportFragmentManager.fragments.filterIsInstance<MyRioFoodFoodMenuProfile>().single()
                menus.alertDialog!!.findViewById<View>(R.id.imageUploadCardview).performClick()
                Fixture.pickPicture(a)
            }
        TestBackend.waitUntil { list(R.id.food_menu_recycler_two).adapter!!.itemCount == 3 }
        // Two files per module: two photos, two food menus and two drink menus.
        assertEquals(listOf(2, 2, 2), listOf("RIO_IMAGES", "RIO_FOOD_MENU", "RIO_DRINK_MENU").map { files(it) })

        for (title in listOf("Kitchen tour", "Chef special")) Fixture.video(rio, title)   // two videos posted as the upload screen saves them
        pager.setCurrentItem(1, false)                                   // videos
        // Two posted videos plus the add tile make 3 rows; the tap only starts the upload screen,
        // checked next, and adds no row.
        addTile({ list(R.id.myRioVideoRecyclerView) }, 3, R.id.add_videos_constraint_layout)
        assertEquals(VideoUploadActivity::class.java.name, Fixture.nextScreen(a)!!.component!!.className)
        // Deletes the row at position 1, after which the list and the backend keep one video,
        // checked below.
        list(R.id.myRioVideoRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.deleteVideo).performClick()
        TestBackend.waitUntil { list(R.id.myRioVideoRecyclerView).adapter!!.itemCount == 2 }
        val left = TestBackend.post("api/admin/fetchVideoManagement_napp", """{"t0100RioId":{"rioId":${rio.id}}}""").asJsonArray
        assertEquals(listOf("Kitchen tour"), left.map { it.asJsonObject["title"].asString })

        // A photo deleted just as the user leaves the editor: its answer comes after the screen is gone.
        Fixture.deleteAndLeave<MyRioPhotosProfile>(RioProfileUpdateActivity::class.java, 2, R.id.myRioPhotoRecyclerView, R.id.delete_photo)
        TestBackend.waitUntil { files("RIO_IMAGES") == 1 }
        TestBackend.settle()
    }

    @Test
    fun job19_newRioChoosesTwoJobTypesWithRatesAndUploadsAUniform() {
        val a = fromSettings(R.string.account_set_service_type, ServiceTypeConfiguration::class.java)
        val list = a.findViewById<RecyclerView>(R.id.service_type_confic_recycler)
        // Each job type pairs an hourly rate and a shift rate, stored as hourlyPayment and
        // shiftPayment.
        for ((job, rates) in listOf("Bartender" to ("18" to "120"), "Dishwasher" to ("15" to "100"))) {
            TestBackend.waitUntil { Fixture.rowOf(list, R.id.service_type_check, job) != null }
            Fixture.rowOf(list, R.id.service_type_check, job)!!.findViewById<View>(R.id.service_type_main_config).performClick()
            lateinit var sheet: ServiceTypeUniformUpload
            // lastOrNull takes the newest sheet because the previous job's sheet fragment may
            // still be attached, and a sheet counts only while its dialog is showing.
            TestBackend.waitUntil { a.supportFragmentManager.fragments.filterIsInstance<ServiceTypeUniformUpload>().lastOrNull()
                ?.takeIf { it.dialog?.isShowing == true }?.also { sheet = it } != null }
            val d = sheet.dialog!!
            if (job == "Bartender") {                                    // its uniform picture, listed in the sheet
                val uniforms = d.findViewById<RecyclerView>(R.id.list_view)
                // A fresh sheet lists only the add tile; after one picked picture it lists 2 rows.
                addTile({ uniforms }, 1)
                Fixture.pickPicture(a)
                TestBackend.waitUntil { uniforms.adapter!!.itemCount == 2 }
            }
            d.findViewById<EditText>(R.id.hourly_rate_uniform_text).setText(rates.first)
            d.findViewById<EditText>(R.id.shift_rate_custom_uniform).setText(rates.second)
            d.findViewById<View>(R.id.apply).performClick()
            // The dialog closing after Apply is taken as the save done before the next job is
            // opened.
            TestBackend.waitUntil { sheet.dialog?.isShowing != true }
        }
        // Keeps active rows only and formats each as job hourly/shift; sorting makes the backend's
        // order irrelevant.
        val chosen = TestBackend.post("api/settings/fetchRioServiceType_napp", """{"rioObj":{"rioId":${rio.id}}}""").asJsonArray
            .map { it.asJsonObject }.filter { it["jobActive"].asBoolean }
            .map { "${it["jobObj"].asJsonObject["jobType"].asString} ${it["hourlyPayment"].asString}/${it["shiftPayment"].asString}" }
        assertEquals(listOf("Bartender 18/120", "Dishwasher 15/100"), chosen.sorted())
    }
}
