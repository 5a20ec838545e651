/*
 * Drives the restaurant screens a RIF uses under Robolectric: finding and favouriting a
 * restaurant, opening its profile and following it, its completed-shift count, unplugging from its
 * pool, and the connected-restaurants tab. Each test seeds accounts and offers through Fixture and
 * signs in a RIF before it builds the activity. Because the screens load asynchronously, each
 * check polls with TestBackend.waitUntil before it clicks or asserts. Results are read back twice:
 * on screen, through texts, toasts and the started intent, and from the backend, by posting
 * straight to its endpoints. setUp runs Fixture.prepare before every test.
 */
package com.cynenex.app.rif

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.rifactivity.rifmyrestaurant.RifMyRestaurantActivity
import com.cynenex.app.rifactivity.rifmyrestaurant.restaurantsFragment.ConnectedFragment
import com.cynenex.app.rifactivity.discoverrestaurant.RifDiscoverRestaurantActivity
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 38 (discover restaurants, favourite), 39 (a restaurant's profile, follow), 40 (unplug with confirmation), 41 (my restaurants). */
@RunWith(RobolectricTestRunner::class)
class RifRestaurantJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    /**
     * Builds the profile screen with the extras it reads: an image URL made from BaseUrl and the
     * restaurant id, rioId as a string, favouriteFlag false and showflag true. setup() takes the
     * activity through create, start and resume before get() returns it.
     */
    private fun profile(rio: Fixture.Account) = Robolectric.buildActivity(RioProfileViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RioProfileViewActivity::class.java)
            .putExtra("imageurl", BaseUrl.BASE_URL + "api/appAssets/RIO/${rio.id}/${rio.id}.jpg").putExtra("rioId", rio.id.toString())
            .putExtra("favouriteFlag", false).putExtra("showflag", true)).setup().get()

    /**
     * Takes the first element of the fetchPool_napp reply for this restaurant and RIF pair. job40
     * reads its pool status lookupValue before and after the confirm click.
     */
    private fun pool(rio: Fixture.Account, rif: Fixture.Account) = TestBackend.post("api/rio/fetchPool_napp",
        """{"t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}}}""").asJsonArray[0].asJsonObject

    @Test
    fun job38_discoverListShowsTheRestaurant_heartMarksItFavourite_tapOpensItsProfile() {
        // A spot of their own, so that the other tests' restaurants don't fill the nearest-first page.
        val here = "${(System.nanoTime() % 6000) / 100.0}/${-(System.nanoTime() % 9000) / 100.0}"
        // Both accounts get the same loc string, and each part comes from its own nanoTime read.
        // For example, a reading ending in 123456 gives 3456 / 100 = 34.56 and -(6456) / 100 =
        // -64.56, so "34.56/-64.56". The first part lies in [0, 60) and the second in (-90, 0].
        val rio = Fixture.rio(loc = here)
        val rif = Fixture.signIn(Fixture.rif(loc = here))
        val act = Robolectric.buildActivity(RifDiscoverRestaurantActivity::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.rif_recycler_list)
        fun row() = rowOf(list, R.id.restaurant_name_textview, rio.name)
        // The row is looked up by its name text on every call, not kept. The first wait therefore
        // passes only once the list's load has bound this restaurant.
        TestBackend.waitUntil { row() != null }

        row()!!.findViewById<View>(R.id.fav_imageview).performClick()
        // The heart click is confirmed through its toast. The DiscoverRio page of 100 for this RIF
        // must then carry favouriteFlag true on this restaurant's card; first{} throws if the card
        // isn't on that page.
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Marked as favourite" }
        val card = TestBackend.post("api/rio/fetchRio_napp",
            """{"pageIndex":0,"pageSize":100,"rifId":${rif.id},"moduleName":"DiscoverRio"}""").asJsonArray
            .map { it.asJsonObject }.first { it["rioId"].asLong == rio.id }
        assertTrue(card["favouriteFlag"].asBoolean)

        row()!!.findViewById<View>(R.id.reataurant_imageview).performClick()
        // nextStartedActivity gives the intent that the image click fired. Its class name and its
        // rioId extra show that the click targets this restaurant's profile.
        val next = shadowOf(act).nextStartedActivity
        assertEquals(RioProfileViewActivity::class.java.name, next.component!!.className)
        assertEquals(rio.id.toString(), next.getStringExtra("rioId"))
    }

    @Test
    fun job39_profileShowsTheRestaurant_andFollowIsStored() {
        val rio = Fixture.rio()
        Fixture.signIn(Fixture.rif())
        val act = profile(rio)
        // The test waits first for the name and then for the FOLLOW label, so the click happens
        // only after the follow state has loaded. The label turning to UNFOLLOW shows the stored
        // change.
        TestBackend.waitUntil { act.findViewById<TextView>(R.id.otherusername).text.toString() == rio.name }
        val follow = act.findViewById<TextView>(R.id.followtextchange)
        TestBackend.waitUntil { follow.text.toString() == "FOLLOW" }

        act.findViewById<View>(R.id.followaction).performClick()
        TestBackend.waitUntil { follow.text.toString() == "UNFOLLOW" }
    }

    @Test
    fun theProfileCountsTheRestaurantsCompletedShifts() {
        val rio = Fixture.rio()
        Fixture.offer(rio)
        Fixture.offer(rio)
        // Of three offers only one is COMPLETED, so shiftcount must read "1" and not the total of
        // 3.
        Fixture.offer(rio, status = "COMPLETED")
        Fixture.signIn(Fixture.rif())
        val act = profile(rio)
        TestBackend.waitUntil { act.findViewById<TextView>(R.id.otherusername).text.toString() == rio.name }
        assertEquals("1", act.findViewById<TextView>(R.id.shiftcount).text.toString())
    }

    @Test
    fun job40_pooledRifUnplugsOnlyAfterConfirming() {
        val rio = Fixture.rio()
        val rif = Fixture.signIn(Fixture.rif())
        Fixture.pool(rio, rif)
        val act = profile(rio)
        val plug = act.findViewById<TextView>(R.id.plugtextchange)
        // Fixture.pool has joined the RIF to the pool, so the label must first read "UN PLUGIN"
        // before the click means anything.
        TestBackend.waitUntil { plug.text.toString() == "UN PLUGIN" }

        act.findViewById<View>(R.id.pluginaction).performClick()
        // alertDialog is the activity's own field, and !! fails if the click made no dialog. While
        // the dialog shows, the pool is still APPROVED, which proves the first click alone changes
        // nothing.
        val dialog = act.alertDialog!!
        assertTrue(dialog.isShowing)
        assertEquals("APPROVED", pool(rio, rif)["t0001PoolStatusObj"].asJsonObject["lookupValue"].asString)

        dialog.findViewById<Button>(R.id.un_plug_confirm_btn).performClick()
        // Only the confirm button moves the pool to REJECTED. The label is compared after trim()
        // as "PLUG IN", and the dialog must be closed.
        TestBackend.waitUntil { pool(rio, rif)["t0001PoolStatusObj"].asJsonObject["lookupValue"].asString == "REJECTED" }
        TestBackend.waitUntil { plug.text.toString().trim() == "PLUG IN" }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun job41_connectedTabListsOnlyThePooledRestaurant() {
        val pooled = Fixture.rio()
        val asked = Fixture.rio()
        val rif = Fixture.signIn(Fixture.rif())
        // pooled is a joined restaurant. asked has only a REQUESTED record that the RIF raised, so
        // the connected tab must list the first and not the second.
        Fixture.pool(pooled, rif)
        TestBackend.post("api/rio/savePool_napp", """{"poolId":0,"t0001PoolStatusObj":{"lookupCode":"POOL_STATUS","lookupValue":"REQUESTED"},
            "requestedBy":"RIF","t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${asked.id}}}""")
        val screen = Robolectric.buildActivity(RifMyRestaurantActivity::class.java).setup()
        var act = screen.get()
        TestBackend.settle()
        // Page 1 of the pager is selected without smooth scrolling. Idling the main looper then
        // lets that page's ConnectedFragment be created and attached.
        act.findViewById<ViewPager2>(R.id.view_pager_offers).setCurrentItem(1, false)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Returns null until the fragment, its view and the row all exist. It reads act each time,
        // so it follows the recreated activity.
        fun row(name: String) = act.supportFragmentManager.fragments.filterIsInstance<ConnectedFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.all_restaurants_recycler_view)?.let { rowOf(it, R.id.business_name, name) }
        TestBackend.waitUntil { row(pooled.name) != null }
        assertEquals(null, row(asked.name))
        // recreate() replaces the activity and its fragments. act is reassigned so that row()
        // searches the new fragment manager.
        act = screen.recreate().get()                                    // rebuilt, as a rotation rebuilds it
        TestBackend.waitUntil { row(pooled.name) != null }
    }
}
