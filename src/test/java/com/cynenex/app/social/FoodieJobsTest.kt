/*
 * Drives a signed-in foodie's own profile on the home screen under Robolectric and checks both
 * what the screens show and what the backend stored. Each test first runs setUp, which calls
 * Fixture.prepare and grants storage and camera permissions. profileTab builds home, lets pending
 * backend calls settle, switches the bottom navigation to the menu item and waits for the foodie's
 * name. grid waits until a list holds an exact number of rows and lays it out so its view holders
 * can be clicked. Assertions read data back through the same backend endpoints the screens post
 * to.
 */
package com.cynenex.app.social

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.uidesign.foodie.FoodieMapActivity
import com.cynenex.app.uidesign.foodie.FoodieProfileUpdateActivity
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.theartofdev.edmodo.cropper.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Jobs 49 and 50: the foodie's own profile, reached from home's menu tab. */
@RunWith(RobolectricTestRunner::class)
class FoodieJobsTest {
    /**
     * A getter, so it is looked up on every access and always returns the application Robolectric
     * made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Fixture.prepare()
        // Granted before any screen is built, so that code checking these permissions finds them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    /** Home with its menu tab selected: for a foodie, FoodieProfileFragment. */
    private fun profileTab(name: String): ActivityController<RioHomeActivity> {
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup()
        // Lets home's first backend reads be answered before the tab is switched.
        TestBackend.settle()
        // Setting selectedItemId runs the navigation listener just as a tap on the menu item
        // would.
        home.get().findViewById<BottomNavigationView>(R.id.bottom_nav_foodie).selectedItemId = R.id.bottom_rio_menu
        // Waiting for the name shows the profile fragment has its data, not just its layout.
        Fixture.waitShows(home.get(), name)
        return home
    }

    /**
     * Rows are matched exactly, so an expected count that is never reached keeps waiting; layOut
     * is needed because findViewHolderForAdapterPosition returns null for rows that have not been
     * laid out.
     */
    private fun grid(home: Activity, id: Int, rows: Int): RecyclerView {
        val list = Fixture.shown(home.window.decorView, id) as RecyclerView
        TestBackend.waitUntil { list.adapter?.itemCount == rows }
        Fixture.layOut(list)
        return list
    }

    @Test
    fun job49_foodieAddsAndDeletesPhotos_playsAndDeletesVideos_andSeesLikedVideos() {
        // The foodie is the signed-in account; the restaurant exists only to own the video she
        // likes.
        val me = Fixture.signIn(Fixture.signUp("FOODIE", "Fay", "Food"))
        val rio = Fixture.signUp("RIO", "Liked", "Kitchen")
        Fixture.video(me, "First dish"); Fixture.video(me, "Second dish")
        // Her like on the restaurant's video is posted straight to the backend, with the video id
        // from Fixture.video as photo_Id.
        TestBackend.post("api/rio/saveLikes_napp", """{"likeId":"0","type":"FOODIE","moduleName":"LIKE","t0120Photos":{"photo_Id":${Fixture.video(rio, "Liked dish")}},
            "t0700Foodie":{"foodieId":"${me.id}"},"t0040UserCreatedBy":{"user_Id":"${me.userId}"}}""")
        val home = profileTab("Fay Food").get()
        // Each call posts again, so waitUntil sees the stored picture count as it changes.
        fun photos() = TestBackend.post("api/admin/readFiles_napp", """{"pkId":"${me.id}","moduleName":"FOODIE_IMAGES"}""").asJsonArray.size()

        // Photos: one tap on the add tile opens the picker; two pictures, then one deleted.
        for (n in 1..2) {
            // The grid holds the add tile plus the stored pictures: with n = 1 it has one row (the
            // tile alone), with n = 2 it has the tile and one picture; position 0 is always the
            // add tile.
            grid(home, R.id.photos_recycler_view, n).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.gallery_photo_img).performClick()
            Fixture.pickPicture(home)
            TestBackend.waitUntil { photos() == n }
        }
        // Three rows means the add tile plus two pictures; position 1 is the first picture, so
        // deleting it should leave one.
        grid(home, R.id.photos_recycler_view, 3).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.delete_img_view).performClick()
        TestBackend.waitUntil { photos() == 1 }

        // Videos (newest first): the first tile plays the first video under the foodie's name; the add tile opens the upload screen; one deleted.
        fun videos() = TestBackend.post("api/admin/fetchVideoManagement_napp", """{"t0700FoodieId":{"foodieId":${me.id}}}""").asJsonArray
            .map { it.asJsonObject["title"].asString }
        // Taken before anything is deleted, so the final check can name which video must survive.
        val newest = videos().first()
        val tabs = Fixture.shown(home.window.decorView, R.id.rio_tab_layout) as TabLayout
        tabs.getTabAt(1)!!.select()
        // Gives the tab change time to swap the page before the video list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Three rows are the add tile and her two own videos; the liked video belongs to the
        // restaurant and is not listed here.
        val videos = grid(home, R.id.foodie_video_recycler_view, 3)
        videos.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.video_view_adpter).performClick()
        // Robolectric does not launch the started Activity, so the player is built from the intent
        // that home started.
        val playing = Robolectric.buildActivity(VideoHomeActivity::class.java, Fixture.nextScreen(home)).setup()
        val player = playing.get()
        Fixture.waitShows(player, newest)
        TestBackend.settle()                                      // the player has read whether she likes it: she does not
        // White means not liked: her only like is on the restaurant's video, not on this one.
        assertEquals(R.drawable.white_heart, shadowOf((Fixture.shown(player.window.decorView, R.id.video_heart_img) as ImageView).drawable).createdFromResId)
        // Two spaces between the names, because that is how the player's name label prints.
        assertEquals("Fay  Food", (Fixture.shown(player.window.decorView, R.id.video_player_profile_name) as TextView).text.toString())
        // recreate destroys and rebuilds the player, so the title must come back from what the
        // screen keeps across that.
        Fixture.waitShows(playing.recreate().get(), newest)               // rebuilt, as a rotation rebuilds it
        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.add_videos_constraint_layout).performClick()
        assertEquals(VideoUploadActivity::class.java.name, Fixture.nextScreen(home)!!.component!!.className)
        // Position 2 is the older video, since the list runs newest first; after the delete grid
        // waits for the list to shrink to the tile plus one video.
        videos.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.deleteVideo).performClick()
        grid(home, R.id.foodie_video_recycler_view, 2)
        assertEquals(listOf(newest), videos())

        // Liked videos: the video she liked.
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // One row: the restaurant's video she liked.
        grid(home, R.id.like_videos_recycler_view, 1)
    }

    @Test
    fun job50_foodieEditsNameAboutAndAddress_andTheProfileShowsThem() {
        val me = Fixture.signIn(Fixture.signUp("FOODIE", "Flo", "Edit"))
        val home = profileTab("Flo Edit")
        Fixture.shown(home.get().window.decorView, R.id.imageView_profile).performClick()
        // Built from the intent the profile picture tap started.
        val edit = Robolectric.buildActivity(FoodieProfileUpdateActivity::class.java, Fixture.nextScreen(home.get())).setup()
        val first = edit.get().findViewById<EditText>(R.id.editFirstName)
        // Both its reads answered: the name, then the about text and address (a late answer to home can close its progress dialog first).
        TestBackend.settle()
        // Checked only after settle, because the first name arrives from a backend read, not from
        // the intent.
        assertEquals("Flo", first.text.toString())
        first.setText("Flora")
        edit.get().findViewById<EditText>(R.id.aboutMeInfo).setText("Ramen hunter")

        // The address, on the map screen the map icon opens.
        edit.get().findViewById<android.view.View>(R.id.map_icon).performClick()
        val map = Robolectric.buildActivity(FoodieMapActivity::class.java, Fixture.nextScreen(edit.get())).setup().get()
        map.findViewById<EditText>(R.id.addressLineOneEdit).setText("5 Oak St")
        map.findViewById<EditText>(R.id.address_line_two_edit_Text).setText("Apt 2")
        map.findViewById<EditText>(R.id.cityEdit).setText("Springfield")
        map.findViewById<android.view.View>(R.id.confirmAddress).performClick()
        // Confirming finishes the map screen; the edit screen is resumed next, as it would be on
        // return.
        assertTrue(map.isFinishing)
        edit.pause().resume()
        // Line one and line two come back joined by one space.
        Fixture.waitShows(edit.get(), "5 Oak St Apt 2")

        edit.get().findViewById<android.view.View>(R.id.saveRifMyinfo).performClick()
        TestBackend.waitUntil { edit.get().isFinishing }
        // The stored record is searched as raw JSON text and passed as the message, so a failure
        // prints it.
        val stored = TestBackend.post("api/foodie/fetchFoodie_napp", """{"foodieId":${me.id}}""").toString()
        assertTrue(stored, stored.contains("Flora") && stored.contains("Ramen hunter") && stored.contains("5 Oak St Apt 2") && stored.contains("Springfield"))
        // Resuming home makes the profile read the saved values again.
        home.pause().resume()      // back on the profile
        Fixture.waitShows(home.get(), "Flora Edit")
        Fixture.waitShows(home.get(), "Ramen hunter")
    }

    @Test
    fun job50_savingOnlyTheNameKeepsTheStoredCityCountyAndSpot() {
        val me = Fixture.signIn(Fixture.signUp("FOODIE", "Flo", "Keep"))
        // Re-fetched on every call, reading the first entry of foodieList.
        fun stored() = TestBackend.post("api/foodie/fetchFoodie_napp", """{"foodieId":${me.id}}""").asJsonObject["foodieList"].asJsonArray[0].asJsonObject
        // Her address, as an earlier save from the map screen stored it.
        TestBackend.post("api/foodie/saveFoodie_napp", stored().apply {
            addProperty("city", "Springfield"); addProperty("county", "Sangamon"); addProperty("locCoord", "39.78/-89.65") }.toString())
        val home = profileTab("Flo Keep")
        Fixture.shown(home.get().window.decorView, R.id.imageView_profile).performClick()
        val edit = Robolectric.buildActivity(FoodieProfileUpdateActivity::class.java, Fixture.nextScreen(home.get())).setup().get()
        TestBackend.settle()
        edit.findViewById<EditText>(R.id.editFirstName).setText("Flora")
        edit.findViewById<android.view.View>(R.id.saveRifMyinfo).performClick()
        TestBackend.waitUntil { edit.isFinishing }
        // After a save that changed only the name, city, county and locCoord must keep their
        // earlier values; a save sending them empty would replace them.
        assertEquals(listOf("Flora", "Springfield", "Sangamon", "39.78/-89.65"), listOf("fName", "city", "county", "locCoord").map { stored()[it].asString })
    }
}
