/*
 * Checks a first launch end to end: the application is the Appcontroller singleton, and the Splash
 * it tracks as current activity starts WelcomeActivity after a delay, then finishes.
 */
package com.cynenex.app

import android.os.Looper
import com.cynenex.app.rioactivity.RIOSingup.welcomepage.WelcomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.uidesign.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appcontrollerRunsTheLauncherWhichOpensTheWelcomePagesOnFirstLaunch() {
        Fixture.prepare()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Appcontroller)
        assertSame(app, Appcontroller.getInstance())

        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertSame(splash, (app as Appcontroller).currentActivity)
        // Advances the main looper's clock by 1100 ms so delayed work posted by the splash runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
