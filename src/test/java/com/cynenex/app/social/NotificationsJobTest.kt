/*
 * Checks a restaurant's notifications tab under Robolectric, after the test has posted the
 * freelancer's actions straight to the backend. notificationsOf signs the restaurant in, builds
 * home and waits until home has loaded the restaurant's profile and its other calls have settled;
 * only then does it select the notifications item. Requests and offer replies are seeded through
 * the same endpoints the app's own buttons post to, so the screens have to read them back from the
 * backend. The accept test then reads the freelancer's notifications from the backend to confirm
 * the reply was sent.
 */
package com.cynenex.app.social

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 58: a restaurant sees a freelancer's plug-in request in its notifications tab and accepts it, and what freelancers did with its offers. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    /**
     * Collects every shown view with the id, depth first, without checking the visible rectangle;
     * callers narrow the result themselves.
     */
    private fun shownViews(v: View, id: Int): List<View> =
        if (!v.isShown) emptyList()
        else (if (v.id == id) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { shownViews(v.getChildAt(it), id) } else emptyList())

    /** Signs the restaurant in and opens home on its notifications tab, which shows "All" first. */
    private fun notificationsOf(rio: Fixture.Account): RioHomeActivity {
        Fixture.signIn(rio)
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup().get()
        // The notifications tab needs the restaurant's profile, so the test waits for home to
        // store it before switching tabs.
        TestBackend.waitUntil { Appcontroller.getInstance().rioProfileObj != null }
        TestBackend.settle()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav_foodie).selectedItemId = R.id.bottom_rio_notification
        // Lets the tab change attach the notifications page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return home
    }

    @Test
    fun restaurantAcceptsAPluginRequestFromItsNotifications() {
        Fixture.prepare()
        val rio = Fixture.rio(paid = false, name = "Noti Bistro")
        val rif = Fixture.signUp("RIF", "Rita", "Request")
        // The freelancer asks to join the restaurant's pool (as RioProfileViewActivity's plug-in button does).
        TestBackend.post("api/rio/savePool_napp", """{"poolId":"0","requestedBy":"RIF","t0001PoolStatusObj":{"lookupCode":"POOL_STATUS","lookupValue":"REQUESTED"},
            "t0100RioObj":{"rioId":${rio.id}},"t0041RifObj":{"rifId":${rif.id}},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""")

        val home = notificationsOf(rio)
        Fixture.waitShows(home, "Rita Request")      // the "All" tab
        Fixture.waitShows(home, "sent Add Me request")

        val tabs = home.findViewById<TabLayout>(R.id.rio_notification_tab)
        // The request also appears on the "All" tab, so the text is awaited again once this tab's
        // page is shown.
        tabs.getTabAt(2)!!.select()   // "Plugin Request"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Fixture.waitShows(home, "sent Add Me request")
        // single fails on zero matches and also on more than one visible accept button, so a
        // duplicated request row also fails the test.
        shownViews(home.window.decorView, R.id.accept_text).single { it.getGlobalVisibleRect(android.graphics.Rect()) }.performClick()

        // The freelancer is told the request was accepted.
        TestBackend.waitUntil {
            // Polls the first page of twenty of the freelancer's notifications until the
            // acceptance message appears.
            TestBackend.post("api/admin/fetchNotification_napp", """{"toT0041RifObj":{"rifId":${rif.id}},"pageIndex":0,"pageSize":20}""")
                .toString().contains("has accepted your plugin request")
        }
    }

    @Test
    fun aRestaurantReadsThatAFreelancerDeclinedItsOffer() {
        Fixture.prepare()
        val rio = Fixture.rio()
        val offerId = Fixture.offer(rio)
        val rif = Fixture.rif()
        // The freelancer's declined answer to the offer, saved as the offer screens save it.
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"offerAppliedId":0,"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.id}},
               "t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"DECLINED"}}""")

        val home = notificationsOf(rio)
        // The "All" tab shown by default is expected to list the decline.
        Fixture.waitShows(home, "has declined the offer")
    }
}
