package com.cynenex.app.social

import android.os.Looper
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.followers.FollowersHomeActivity
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 56: follow an account from its profile, then find it among one's followings (and unfollow). */
@RunWith(RobolectricTestRunner::class)
class FollowJobTest {

    @Test
    fun freelancerFollowsAFoodieAndSeesItAmongFollowings() {
        Fixture.prepare()
        val foodie = Fixture.signUp("FOODIE", "Fiona", "Followed")
        val me = Fixture.signUp("RIF", "Felix", "Follower")
        Fixture.signIn(me)
        // Home loads the signed-in freelancer's profile, which the follower lists read.
        Robolectric.buildActivity(com.cynenex.app.rioactivity.RioHomeActivity::class.java).setup()
        TestBackend.waitUntil { com.cynenex.app.Appcontroller.getInstance().rifProfileObj != null }

        // FoodieListAcitivy / FoodieAdapter set the static id, then open the profile.
        FoodieProfileViewActivity.foodieId = foodie.id.toString()
        val profile = Robolectric.buildActivity(FoodieProfileViewActivity::class.java).setup().get()
        val followText = profile.findViewById<TextView>(R.id.followtextchange)
        TestBackend.settle()                                      // the screen's own read of the follow first
        assertEquals("FOLLOW", followText.text.toString())
        profile.findViewById<android.view.View>(R.id.foodie_follow_card).performClick()
        TestBackend.waitUntil { followText.text == "UNFOLLOW" }

        // The menu's followers count opens FollowersHomeActivity (RioMenuActivity.startFollowersActivity, no extras).
        val home = Robolectric.buildActivity(FollowersHomeActivity::class.java).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.message_tab_layout)
        assertEquals(listOf("Followers", "Followings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        TestBackend.settle()
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Fixture.waitShows(home, "Fiona")

        // Her profile opened again reads the follow back, and unfollows from there.
        val again = Robolectric.buildActivity(FoodieProfileViewActivity::class.java).setup().get()
        val againText = again.findViewById<TextView>(R.id.followtextchange)
        TestBackend.waitUntil { againText.text == "UNFOLLOW" }
        again.findViewById<android.view.View>(R.id.foodie_follow_card).performClick()
        TestBackend.waitUntil { againText.text == "FOLLOW" }
    }
}
