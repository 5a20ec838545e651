/*
 * Launches the app the way the launcher does and checks which screen follows the first one: the
 * welcome pages on a first launch, or the home feed once a signed-in session is stored.
 * `launchLikeAndroid` resolves the manifest's launcher, builds it, advances the main looper, and
 * builds whatever activity it started. `show` prints the visible texts and writes a PNG under
 * `target/screenshots`. Each test starts the backend and the providers first, in `@Before`.
 */
package com.cynenex.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cynenex.app.AppPreference
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.rioactivity.RIOSingup.welcomepage.WelcomeActivity
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.DBhelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * The host's part of a start, and no more: the stand-in backend runs on loopback, Android's way of
 * launching the app (the manifest's MAIN/LAUNCHER activity) opens the first screen, the splash
 * delay passes, and the screen it starts is shown, printed and saved as target/screenshots/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample {
    /**
     * Read fresh on each access, giving the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Runs before each test, so the backend is up before the launcher's first request and the
        // providers exist before any activity is built.
        TestBackend.start()
        AppProcess.installProviders()
    }

    @Test
    fun firstLaunchShowsTheWelcomePages() {
        // No session is stored here, so the launcher's next screen is expected to be
        // `WelcomeActivity`.
        val screen = launchLikeAndroid()
        assertEquals(WelcomeActivity::class.java, screen.javaClass)
        show(screen, "start_first_launch")
    }

    @Test
    fun returningUserLandsOnTheHomeFeed() {
        // A foodie account made through the backend; then the ids stored as Login does after a sign-in.
        val email = "start-${UUID.randomUUID()}@example.com"
        TestBackend.post("api/user/saveUser_napp",
            """{"firstName":"Stella","lastName":"Start","email":"$email","pass":"secret12","type":"FOODIE","active":true}""")
        // The first entry of `userList` holds the ids stored below, such as `loginHistoryId`,
        // `user_Id` and the foodie's `foodieId`.
        val user = TestBackend.post("api/user/checkLoginUser_napp", """{"email":"$email","pass":"secret12"}""")
            .asJsonObject["userList"].asJsonArray[0].asJsonObject
        Preference.onStorePreference(app, DBhelper.FIRST_TIME_LAUNCH, "done")     // as WelcomePageThree does
        Preference.onStorePreference(app, "loginHistoryId", user["loginHistoryId"].asString)
        Preference.onStorePreference(app, DBhelper.FOODIEID, user["t0700Foodie"].asJsonObject["foodieId"].asString)
        Preference.onStorePreference(app, "user_id", user["user_Id"].asString)
        Preference.onStorePreference(app, "type", user["type"].asString)
        // With the first-launch flag, the ids and this flag all set, the launcher moves on to
        // `RioHomeActivity` instead of the welcome pages.
        AppPreference(app).setIsLoggedIn(true)

        val screen = launchLikeAndroid()
        assertEquals(RioHomeActivity::class.java, screen.javaClass)
        // A foodie's home carries this bottom navigation; `isShown` also requires every ancestor
        // to be visible.
        val nav = screen.findViewById<BottomNavigationView>(com.cynenex.app.R.id.bottom_nav_foodie)
        assertNotNull(nav)
        assertTrue(nav.isShown)
        show(screen, "start_returning_user")
    }

    /** Resolves the launcher from the manifest, starts it, lets the splash delay pass, follows the next screen. */
    private fun launchLikeAndroid(): Activity {
        // `getLaunchIntentForPackage` returns null when no activity is MAIN/LAUNCHER, and `error`
        // turns that into an `IllegalStateException` naming the cause.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest declares no MAIN/LAUNCHER activity")
        // `asSubclass` throws if the manifest names a class that is not an Activity.
        val launcherClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        println("Launcher activity: ${launcherClass.name}")
        val splash = Robolectric.buildActivity(launcherClass, launch).setup().get()
        // The main looper is paused, so this moves its clock 1500 ms ahead and runs every post due
        // by then, including a delayed start that falls within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // Takes and removes the first activity the launcher started; if it started none, the test
        // fails with this message.
        val next: Intent = shadowOf(splash).nextStartedActivity ?: error("the launcher started nothing")
        val nextClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val screen = Robolectric.buildActivity(nextClass, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        TestBackend.waitUntil(3000) { true }
        return screen
    }

    /** Prints the screen's class and visible texts, and saves its picture under target/screenshots. */
    private fun show(screen: Activity, name: String) {
        // Runs pending main-looper work so the views read below are up to date.
        shadowOf(Looper.getMainLooper()).idle()
        val root = screen.window.decorView
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // `isShown` is false when the view or any ancestor is hidden, so whole hidden subtrees
            // are skipped.
            if (!v.isShown) return
            // Newlines become spaces so that each text prints on one line.
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("Screen: ${screen.javaClass.name}")
        texts.forEach { println("  text: $it") }
        // The bitmap takes the decor view's laid-out size in pixels; at `xhdpi` (density 2), 360dp
        // is 720 pixels wide.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The relative path resolves against the test run's working directory; `mkdirs` creates
        // `target/screenshots` when it is missing.
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
