/*
 * Opens the home feed as a guest, with no signed-in user, against a restaurant video created
 * through the fixtures, and checks the like, profile-picture and pause taps. Each title gets a
 * random six-character suffix, so a run can tell its own video apart from others already on the
 * backend. onScreen picks out the copy of a view that is actually visible, because the feed's
 * pages repeat the same view ids.
 */
package com.cynenex.app.social

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cynenex.app.R
import com.cynenex.app.rifactivity.discoverrestaurant.RioProfileViewActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.uidesign.Login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Job 52: the home feed plays a restaurant's new video; a guest's like goes to Login; the poster's picture opens its profile; a tap pauses it. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedJobTest {

    /**
     * Walks the tree depth first, skipping any view that is not shown along with its children, and
     * keeps views with the id whose global visible rectangle is non-empty; first() throws when no
     * such view exists.
     */
    private fun onScreen(root: View, id: Int): View {
        fun find(v: View): List<View> = if (!v.isShown) emptyList() else
            (if (v.id == id && v.getGlobalVisibleRect(Rect())) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it)) } else emptyList())
        return find(root).first()
    }

    @Test
    fun guestWatchesARestaurantVideoOnTheHomeFeed() {
        Fixture.prepare()
        val title = "Feed dish ${UUID.randomUUID().toString().take(6)}"
        val rio = Fixture.signUp("RIO", "Feedy", "Kitchen")
        Fixture.video(rio, title)

        // A guest: Splash opens home without a stored user.
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup().get()
        // Lets the feed's posted work run before its text is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Fixture.waitShows(home, title)
        Fixture.waitShows(home, "Feedy Kitchen")

        onScreen(home.window.decorView, R.id.video_heart_img).performClick()
        // A like without a stored user starts Login instead of saving anything.
        assertEquals(Login::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        onScreen(home.window.decorView, R.id.video_player_profile_pic).performClick()
        val profile = shadowOf(home).nextStartedActivity
        assertEquals(RioProfileViewActivity::class.java.name, profile.component!!.className)
        // The restaurant id travels as a string extra.
        assertEquals(rio.id.toString(), profile.getStringExtra("rioId"))
    }

    @Test
    fun aTapPausesTheFeedVideoAfterTheAppComesBack() {
        Fixture.prepare()
        val title = "Paused dish ${UUID.randomUUID().toString().take(6)}"
        Fixture.video(Fixture.signUp("RIO", "Pause", "Kitchen"), title)
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Fixture.waitShows(home.get(), title)

        // The pause and resume reproduce the app going to the background and coming back before
        // the tap.
        home.pause().resume()
        val video = onScreen(home.get().window.decorView, R.id.play_fragment_video)
        video.performClick()
        // The pause icon is looked up inside the tapped video view, not anywhere in the window.
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.pause_video_exoplayer).visibility)
    }
}
