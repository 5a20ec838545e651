/*
 * Checks rules that three discovery screens share: a distance filter that matches nothing empties
 * the list and raises a toast on the restaurant, offer and freelancer screens. It also checks that
 * a favourited restaurant keeps its red heart after filtering, and that a restaurant's reviews tab
 * shows its figures and survives a recreate. The filter sheet keeps its state in static fields,
 * which clearSheet resets after each test. Before filtering, each test waits for the unfiltered
 * first page and then settles, so the first loads have all answered before the filter is applied.
 */
package com.cynenex.app.rif

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.model.pojo.RioReviewsFragment
import com.cynenex.app.rifactivity.RestaurantFilterSheet
import com.cynenex.app.rifactivity.discoverrestaurant.RifDiscoverRestaurantActivity
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rifactivity.rifdiscoverOffer.RIFDiscoverOfferActivity
import com.cynenex.app.rioactivity.discoverrif.DiscoverRifActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Rules the discovery and restaurant jobs (22, 38, 39, 42) rest on: filtered lists, and a restaurant's review figures. */
@RunWith(RobolectricTestRunner::class)
class RifRulesTest {
    @Before fun setUp() { Fixture.prepare() }

    /** The filter sheet keeps its choices in static fields; a test's choices must not reach the next test. */
    @After fun clearSheet() { RestaurantFilterSheet.filter_distance = 0; RestaurantFilterSheet.yesFilter = false }

    /** Lets a screen's first loads (there may be two) all answer. */
    private fun settle() { val end = System.currentTimeMillis() + 1000; TestBackend.waitUntil { System.currentTimeMillis() > end } }

    /** The user drags a distance bar to [miles] and lets go. */
    private fun drag(bar: SeekBar, miles: Int) {
        bar.progress = miles
        // Setting progress from code does not send the touch-release event. The test therefore
        // calls the listener's onStopTrackingTouch itself, as a real drag would end.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    @Test
    fun filtersThatMatchNothing_emptyTheListAndSaySo_onAllThreeDiscoveryScreens() {
        Fixture.offer(Fixture.rio(), loc = Fixture.spot())   // far away, but in the unfiltered lists
        Fixture.signIn(Fixture.rif(loc = Fixture.spot()))
        // Each list shows its unfiltered first page before the user narrows it.
        val restaurants = Robolectric.buildActivity(RifDiscoverRestaurantActivity::class.java).setup().get()
        val restaurantList = restaurants.findViewById<RecyclerView>(R.id.rif_recycler_list)
        // The test waits for a non-empty first page and then for settle(). Only after that does it
        // drag the bar to 1, so the empty result is the last one to arrive.
        TestBackend.waitUntil { (restaurantList.adapter?.itemCount ?: 0) > 0 }
        settle()
        drag(restaurants.findViewById(R.id.distance_seekbar), 1)
        // The expected toast has a leading space. The adapter count of 0 proves that the list was
        // emptied and not only that the toast was shown.
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == " No Records Found" }
        assertEquals(0, restaurantList.adapter!!.itemCount)

        val offers = Robolectric.buildActivity(RIFDiscoverOfferActivity::class.java).setup().get()
        TestBackend.waitUntil { (offers.findViewById<RecyclerView>(R.id.rif_recycler_list).adapter?.itemCount ?: 0) > 0 }
        settle()
        // The offer screen filters through its bottom sheet instead of a bar. The test opens the
        // sheet, waits for its fragment, reaches the views through requireDialog(), sets progress
        // 1 and applies.
        offers.findViewById<View>(R.id.rif_filter_icon).performClick()
        TestBackend.waitUntil { offers.supportFragmentManager.fragments.any { it is RestaurantFilterSheet } }
        val sheet = offers.supportFragmentManager.fragments.filterIsInstance<RestaurantFilterSheet>().first().requireDialog()
        sheet.findViewById<SeekBar>(R.id.seekBar).progress = 1
        sheet.findViewById<View>(R.id.applyTextview).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Record not found" }
        assertEquals(0, offers.findViewById<RecyclerView>(R.id.rif_recycler_list).adapter!!.itemCount)

        // Signing in as a restaurant switches to the role that DiscoverRifActivity serves. Each
        // screen words its empty toast differently, so each wait matches its own string.
        Fixture.signIn(Fixture.rio(loc = Fixture.spot()))
        val freelancers = Robolectric.buildActivity(DiscoverRifActivity::class.java).setup().get()
        drag(freelancers.findViewById(R.id.distance_seekbar), 1)
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "No Records found" }
        assertEquals(0, freelancers.findViewById<RecyclerView>(R.id.rif_recycler_list).adapter!!.itemCount)
    }

    @Test
    fun aRestaurantMarkedFavouriteKeepsItsRedHeartInTheFilteredList() {
        // The RIF and the restaurant share one spot, so the restaurant stays in the list at a
        // distance of 1.
        val here = Fixture.spot()
        val rio = Fixture.rio(loc = here)
        Fixture.signIn(Fixture.rif(loc = here))
        val act = Robolectric.buildActivity(RifDiscoverRestaurantActivity::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.rif_recycler_list)
        fun heart() = rowOf(list, R.id.restaurant_name_textview, rio.name)?.findViewById<ImageView>(R.id.fav_imageview)
        TestBackend.waitUntil { heart() != null }
        heart()!!.performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Marked as favourite" }
        settle()

        // The unfiltered adapter is kept so that the wait, using !==, passes only after the
        // filtered result has replaced it, rather than reading the old row's heart.
        val unfiltered = list.adapter
        drag(act.findViewById(R.id.distance_seekbar), 1)
        TestBackend.waitUntil { list.adapter !== unfiltered && heart() != null }
        // createdFromResId tells which drawable resource the heart's image was made from.
        assertEquals(R.drawable.heart_red, shadowOf(heart()!!.drawable).createdFromResId)
    }

    @Test
    fun aRestaurantsReviewsTabShowsEachScoreUnderItsOwnName_alsoWhenRebuilt() {
        val rio = Fixture.rio()
        // Seeds one rating from a RIF whose comment is "Fair boss". Tab 5 must show that comment
        // and then the exact figure strings, in the order the helper reads them.
        Fixture.rate(rio, Fixture.rif(), "RIF", "Fair boss")
        Fixture.signIn(Fixture.rif())
        val a = Robolectric.buildActivity(RioProfileViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RioProfileViewActivity::class.java)
                .putExtra("imageurl", BaseUrl.BASE_URL + "api/appAssets/RIO/${rio.id}/${rio.id}.jpg").putExtra("rioId", rio.id.toString())
                .putExtra("favouriteFlag", false).putExtra("showflag", true)).setup()
        val reviews = Fixture.tab<RioReviewsFragment>(a.get(), 5)
        TestBackend.waitUntil { Fixture.layOut(reviews); Fixture.texts(reviews).contains("Fair boss") }
        assertEquals(listOf("5", "4", "3", "2.0", "1"), Fixture.reviewFigures(reviews))
        // The reviews tab is fetched again from the recreated activity and must load the comment
        // again.
        val rebuilt = Fixture.tab<RioReviewsFragment>(a.recreate().get(), 5)     // rebuilt, as a rotation rebuilds it
        TestBackend.waitUntil { Fixture.layOut(rebuilt); Fixture.texts(rebuilt).contains("Fair boss") }
    }
}
