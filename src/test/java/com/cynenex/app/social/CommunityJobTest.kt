/*
 * Checks the community tab as a signed-in foodie: its "view all" links open the restaurant and
 * foodie list screens, its search finds a restaurant by name, and the separate search screen lists
 * matching challenges. A restaurant with a random six-character tag in its name is signed up
 * first, so the search text matches only that restaurant.
 */
package com.cynenex.app.social

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.community.CommunitySearchActivity
import com.cynenex.app.community.FoodieListAcitivy
import com.cynenex.app.community.RioListViewActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Job 54: the community tab searches restaurants by name and opens the full lists; the search screen finds challenges. */
@RunWith(RobolectricTestRunner::class)
class CommunityJobTest {

    @Test
    fun communityTabFindsARestaurantAndOpensTheLists() {
        Fixture.prepare()
        // The tag makes the restaurant's name unique across runs on the shared backend.
        val tag = UUID.randomUUID().toString().take(6)
        Fixture.signUp("RIO", "Qbistro$tag", "Place")
        Fixture.signIn(Fixture.signUp("FOODIE", "Cora", "Community"))

        val home = Fixture.home(R.id.bottom_rio_community)
        val search = home.findViewById<EditText>(R.id.community_search_design_edit)

        // Each section's "view all" opens its full list.
        home.findViewById<android.view.View>(R.id.rio_community_view_all).performClick()
        // Only the class of the started activity is checked; the list screens themselves are not
        // built here.
        assertEquals(RioListViewActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<android.view.View>(R.id.foodie_community_view_all).performClick()
        assertEquals(FoodieListAcitivy::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        search.setText("Qbistro$tag")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // the search waits for typing to pause
        // The searched restaurant's name must then appear somewhere on the home screen.
        Fixture.waitShows(home, "Qbistro$tag")

        // The search screen also lists the challenges whose names match.
        val find = Robolectric.buildActivity(CommunitySearchActivity::class.java).setup().get()
        // No challenge is created in this test; the row it waits for is named "Latte Art".
        find.findViewById<EditText>(R.id.comunity_edit_search_text).setText("Latte")
        val challenges = find.findViewById<RecyclerView>(R.id.challenge_recycler_search)
        TestBackend.waitUntil { Fixture.rowOf(challenges, R.id.chellange_name_text, "Latte Art") != null }
    }
}
