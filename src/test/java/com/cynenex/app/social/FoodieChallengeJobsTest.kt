/*
 * Covers two community flows against the test backend: a restaurant finds a foodie by search, sees
 * her details, photos and videos, follows her, and the follow and video list survive reopening and
 * recreation; a foodie browses challenges, filters them, opens one and filters and plays its
 * videos. Data is seeded first through backend posts, with the video helper saving uploads the way
 * the app's upload screens do, then screens are driven from the community tab. A five-character
 * tag keeps each run's names apart.
 */
package com.cynenex.app.social

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.R
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 51 (a foodie's profile) and 55 (challenges and their videos), from the community tab. */
@RunWith(RobolectricTestRunner::class)
class FoodieChallengeJobsTest {
    /**
     * Appended to names and descriptions so searches match only this run's accounts and videos.
     */
    private val tag = Fixture.tag().take(5)

    @Before
    fun setUp() {
        Fixture.prepare()
    }

    /** A video saved as the upload screens save it (MyVideoFragment / ChallengeVideoFragment). */
    private fun video(a: Fixture.Account, title: String, description: String, challengeId: Long = 0) {
        // Picks the JSON key and id field for the account type; for a FOODIE account the body
        // carries "t0700FoodieId":{"foodieId":id}, and a type outside the three makes the !!
        // throw.
        val (key, id) = mapOf("RIO" to ("t0100RioId" to "rioId"), "RIF" to ("t0041RifId" to "rifId"), "FOODIE" to ("t0700FoodieId" to "foodieId"))[a.type]!!
        // A challengeId of 0 saves a plain profile video; any positive id saves a challenge video
        // linked through t0600ChallengeObj.
        val module = if (challengeId > 0) "CHALLENGE_VIDEO" else "MY_VIDEO"
        val challenge = if (challengeId > 0) ""","t0600ChallengeObj":{"challengeId":$challengeId}""" else ""
        // The path depends on the module, for example FOODIE/id/VIDEOS/Brunch.mp4 for a plain
        // video and RIF/id/CHALLENGE_VIDEO/Latte Art.mp4 for a challenge one.
        TestBackend.post("api/admin/saveOrUpdateVedioManagement_napp", """{"photo_Id":0,"photo_Path":"${a.type}/${a.id}/${if (challengeId > 0) module else "VIDEOS"}/$title.mp4",
            "type":"VIDEOS","title":"$title","description":"$description","addTags":"#food","moduleType":"$module","loginType":"${a.type}",
            "publishFlag":true,"$key":{"$id":${a.id}},"t0040UserCreatedBy":{"user_Id":${a.userId}}$challenge}""")
    }

    /**
     * Matches substrings across every text under the window's decor view, so partial names count.
     */
    private fun shows(a: android.app.Activity, text: String) = Fixture.texts(a.window.decorView).any { it.contains(text) }

    @Test
    fun job51_restaurantFindsAFoodie_seesHerInfoPhotosAndVideos_andFollowsHer() {
        val foodie = Fixture.signUp("FOODIE", "Fia$tag", "Viewed")
        // Saves the address and about text that the profile is later expected to show.
        TestBackend.post("api/foodie/saveFoodie_napp", """{"foodieId":${foodie.id},"fName":"Fia$tag","lName":"Viewed","email":"${foodie.email}",
            "address":"5 Elm St, Austin","aboutUs":"Tacos every Tuesday","active":true,"t0040UserCreatedBy":{"user_Id":${foodie.userId}}}""")
        // Two images, so the photos list below is expected to hold exactly two items.
        repeat(2) { Fixture.upload("api/admin/UploadFiles_napp", mapOf("pkId" to "${foodie.id}", "moduleName" to "FOODIE_IMAGES")) }
        // Two plain videos, matching the video count of 2 waited for on the second page.
        for (t in listOf("Taco night", "Brunch")) video(foodie, t, "$t with friends")
        // The viewer is a restaurant, distinct from the foodie being viewed.
        Fixture.signIn(Fixture.signUp("RIO", "Viewer", "Bistro"))

        val home = Fixture.home(R.id.bottom_rio_community)
        home.findViewById<EditText>(R.id.community_search_design_edit).setText("Fia$tag")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // the search waits for typing to pause
        val found = home.findViewById<RecyclerView>(R.id.foodie_recycler_view)
        TestBackend.waitUntil { rowOf(found, R.id.rif_name_text_adapter, foodie.name) != null }
        val profile = Fixture.follow(home, rowOf(found, R.id.rif_name_text_adapter, foodie.name)!!)
        // Each of her name, address and about text must appear on the opened profile.
        for (t in listOf(foodie.name, "5 Elm St, Austin", "Tacos every Tuesday")) Fixture.waitShows(profile, t)

        val pager = profile.findViewById<ViewPager2>(R.id.foodie_view_profile_pager)
        fun count(list: Int) = profile.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0
        TestBackend.waitUntil { count(R.id.photos_recycler_view) == 2 }
        // Page 1 holds the videos and page 2 the info; each page's view exists only once the page
        // is selected.
        pager.setCurrentItem(1, false)
        TestBackend.waitUntil { count(R.id.foodie_video_recycler_view) == 2 }
        pager.setCurrentItem(2, false)
        TestBackend.waitUntil { profile.findViewById<TextView>(R.id.fNameFoodie)?.text?.toString() == "Fia$tag" }

        val follow = profile.findViewById<TextView>(R.id.followtextchange)
        assertEquals("FOLLOW", follow.text.toString())
        profile.findViewById<View>(R.id.foodie_follow_card).performClick()
        TestBackend.waitUntil { follow.text == "UNFOLLOW" }
        // Opened again, her profile still shows the follow.
        val again = Robolectric.buildActivity(FoodieProfileViewActivity::class.java).setup()
        // The second screen reads the follow state from the backend, since nothing is passed in
        // the intent.
        TestBackend.waitUntil { again.get().findViewById<TextView>(R.id.followtextchange).text == "UNFOLLOW" }
        // Rebuilt on her videos, as a rotation rebuilds it, the page still lists them.
        again.get().findViewById<ViewPager2>(R.id.foodie_view_profile_pager).setCurrentItem(1, false)
        TestBackend.waitUntil { again.get().findViewById<RecyclerView>(R.id.foodie_video_recycler_view) != null }
        // Recreation while the videos page is selected must rebuild the list with both videos
        // again.
        val rebuilt = again.recreate().get()
        TestBackend.waitUntil { rebuilt.findViewById<RecyclerView>(R.id.foodie_video_recycler_view)?.adapter?.itemCount == 2 }
    }

    @Test
    fun job55_challengesAreListedAndSearched_andAChallengesVideosAreShownSearchedAndPlayed() {
        // One foodie and one freelancer, so challenge videos from both account types are listed.
        val posters = listOf(Fixture.signUp("FOODIE", "Cleo$tag", "Pour"), Fixture.signUp("RIF", "Cody$tag", "Pour"))
        // Both videos go to the same challenge, with descriptions differing only by index: pour0
        // for the foodie and pour1 for the freelancer.
        posters.forEachIndexed { i, p -> video(p, "Latte Art", "pour$i $tag", challengeId = 2) }
        Fixture.signIn(Fixture.signUp("FOODIE", "Vera", "Viewer"))

        val home = Fixture.home(R.id.bottom_rio_community)
        val list = Fixture.follow(home, home.findViewById(R.id.challenge_community_view_all))
        val challenges = list.findViewById<RecyclerView>(R.id.video_challenges_recyler)
        fun challenge(name: String) = rowOf(challenges, R.id.chellange_name_text, name)
        TestBackend.waitUntil { challenge("Signature Dish") != null && challenge("Latte Art") != null }
        list.findViewById<EditText>(R.id.challenges_search_edit_text).setText("Latte")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // the search waits for typing to pause
        // Once the filter applies, "Signature Dish" disappears while "Latte Art" remains to be
        // opened.
        TestBackend.waitUntil { challenge("Signature Dish") == null }
        val videos = Fixture.follow(list, challenge("Latte Art")!!)
        for (p in posters) Fixture.waitShows(videos, p.name)

        val search = videos.findViewById<EditText>(R.id.community_video_search_edit_text)
        // Matches only the freelancer's description, so only his row should remain.
        search.setText("pour1 $tag")
        TestBackend.waitUntil { shows(videos, posters[1].name) && !shows(videos, posters[0].name) }
        val rows = videos.findViewById<RecyclerView>(R.id.video_challenges_recyler)
        rowOf(rows, R.id.challange_title_adapter_text, posters[1].name)!!.performClick()
        // Tapping a video row opens the video player screen.
        assertEquals(VideoHomeActivity::class.java.name, Fixture.awaitScreen(videos).component!!.className)
        search.setText("nothing$tag")
        // A text matching no description leaves the list empty.
        TestBackend.waitUntil { rows.adapter?.itemCount == 0 }
    }
}
