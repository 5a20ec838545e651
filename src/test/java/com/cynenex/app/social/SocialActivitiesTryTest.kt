/*
 * Opens each Activity of the social area once, as a signed-in freelancer, and checks that it
 * reaches RESUMED with a content view. signIn creates a restaurant and a foodie for screens that
 * need another account, then signs in the freelancer last so it is the current user. Each screen
 * is paired with a step that sets the static fields it reads on creation, and that step runs just
 * before the screen is built from its intent. Home comes first in the list and the test waits
 * there for the freelancer's profile, which later screens read. Each screen is destroyed before
 * the next one is built.
 */
package com.cynenex.app.social

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.cynenex.app.community.ChallengeListActivity
import com.cynenex.app.community.ChallengeVideoComunity
import com.cynenex.app.community.FoodieListAcitivy
import com.cynenex.app.community.RifListViewActivity
import com.cynenex.app.community.RioListViewActivity
import com.cynenex.app.followers.FollowersHomeActivity
import com.cynenex.app.foodieProfileView.FoodieProfileViewActivity
import com.cynenex.app.imageViewer.ImageViewerActivity
import com.cynenex.app.message.MessageHomeActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.message.MessageActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.videoUpload.VideoUploadActivity
import com.cynenex.app.videoViewPackage.ui.home.VideoHomeActivity
import com.cynenex.app.videoViewPackage.ui.home.videoModel.VideoModel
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
import java.time.Duration
import unnamed.VideoPlayerFragment

/** Each Activity of the social area that the app opens, opened once as its callers open it, by a signed-in freelancer. */
@RunWith(RobolectricTestRunner::class)
class SocialActivitiesTryTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Read when the class is constructed; without the cynenex.baseUrl property the !! throws and
     * no test in the class runs.
     */
    private val base = System.getProperty("cynenex.baseUrl")!!
    /**
     * Set in signIn before every test.
     */
    private lateinit var me: Fixture.Account
    private lateinit var other: Fixture.Account
    private lateinit var foodie: Fixture.Account

    @Before
    fun signIn() {
        Fixture.prepare()
        other = Fixture.signUp("RIO", "Bistro", "Try")
        foodie = Fixture.signUp("FOODIE", "Fanny", "Try")
        me = Fixture.signUp("RIF", "Frank", "Try")
        // Signing in the freelancer after the other sign-ups leaves it as the current user.
        Fixture.signIn(me)
    }

    private fun intent(cls: Class<out Activity>) = Intent(ctx, cls)

    @Test
    fun everySocialScreenOpens() {
        // A prepare step that does nothing means the intent alone is enough for that screen.
        val screens: List<Pair<Intent, () -> Unit>> = listOf(
            intent(RioHomeActivity::class.java) to {},
            intent(VideoUploadActivity::class.java) to {},
            intent(ImageViewerActivity::class.java) to {
                ImageViewerActivity.list = arrayListOf(base + "api/cynenexAssets/a.jpg", base + "api/cynenexAssets/b.jpg")
                // Selects the second of the two image addresses, as a tap on that image would.
                ImageViewerActivity.selectedPostion = 1
            },
            intent(FollowersHomeActivity::class.java) to {},
            intent(FoodieProfileViewActivity::class.java) to { FoodieProfileViewActivity.foodieId = foodie.id.toString() },
            intent(MessageHomeActivity::class.java) to {},
            intent(ChallengeListActivity::class.java) to {},
            intent(RioListViewActivity::class.java) to {},
            intent(RifListViewActivity::class.java) to {},
            intent(FoodieListAcitivy::class.java) to {},
            intent(ChallengeVideoComunity::class.java) to {
                ChallengeVideoComunity.chellage_model_id = "1"
                ChallengeVideoComunity.chellangeTitle = "Best burger"
                ChallengeVideoComunity.noOfVideoes = "0"
            },
            intent(VideoHomeActivity::class.java) to {
                // A one-video list for the player to start from, pointing at the foodie's profile.
                VideoPlayerFragment.videoModel = arrayListOf(VideoModel("A dish", base + "api/assets/FOODIE/${foodie.id}/${foodie.id}.jpg", "0", foodie.name, "tasty", "#food",
                    base + "api/cynenexAssets/v.mp4", "1", "FOODIE", foodie.id.toString()))
                VideoPlayerFragment.yesProfileVideoPlay = true
                VideoPlayerFragment.selectedVideoIndex = 0
            },
            // as RioProfileViewActivity's chat button passes them
            intent(MessageActivity::class.java).putExtra("hisRID", other.id.toInt()).putExtra("myRID", me.id.toInt())
                .putExtra("userid", other.userId.toString()).putExtra("name", other.name)
                .putExtra("image", base + "api/assets/RIO/${other.id}/${other.id}.jpg") to {},
        )
        // The list order matters: home runs first, so the profile it loads is in place for the
        // follower lists and the chat.
        for ((i, prepare) in screens) {
            prepare()
            // The class is taken back from the intent's component, so each screen is built with
            // exactly the intent in the list.
            val c: ActivityController<out Activity> = Robolectric.buildActivity(
                Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            // home loads the freelancer's profile, which later screens (follower lists, chat) read
            if (i.component!!.className == RioHomeActivity::class.java.name)
                TestBackend.waitUntil { com.cynenex.app.Appcontroller.getInstance().rifProfileObj != null }
            val a = c.get()
            val name = a.javaClass.simpleName
            // The cast throws if a screen is not an AppCompatActivity, which also fails the test.
            assertEquals("$name lifecycle", androidx.lifecycle.Lifecycle.State.RESUMED, (a as androidx.appcompat.app.AppCompatActivity).lifecycle.currentState)
            val content = a.findViewById<android.view.ViewGroup>(android.R.id.content)
            // An empty android.R.id.content means setContentView never put a layout in it.
            assertTrue("$name shows no content view", content.childCount > 0)
            // Each screen is taken down before the next, so statics and listeners from one do not
            // run into the next.
            c.pause().stop().destroy()
        }
    }
}
