/*
 * Drives sign-out, forced sign-out of a disabled account, a foodie's upgrade to freelancer or
 * restaurant, and an email login through the real screens against the test backend. Each test
 * signs an account in through Fixture, taps the Menu controls and confirms the shared
 * CustomAlertUtils dialog. It then checks three things: the stored preferences, the Appcontroller
 * singleton's type and ids, and the rows the backend returns. relaunch resets the in-memory
 * session before starting Splash, so a passing check shows that the values came from storage.
 */
package com.cynenex.app.account

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.payment.SubscriptionChoosePlanActivity
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.rioactivity.RIOSingup.RioSingThree
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.uidesign.Login
import com.cynenex.app.uidesign.Splash
import com.cynenex.app.uidesign.freelancer.FreeelancerSingupNext
import com.cynenex.app.utils.CustomAlertUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The session jobs: signing out (or being signed out) and a foodie's upgrade, from the Menu as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {

    /**
     * Read on each use, so each test gets the application instance its own run set up.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before every test so each one starts from the fixture's prepared state.
        Fixture.prepare()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * True only while the shared dialog is showing and its message view holds exactly this text. A
     * dismissed dialog, or one with a different message, gives false.
     */
    private fun dialogSays(text: String) = CustomAlertUtils.mdialog?.isShowing == true &&
        CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_message)?.text.toString() == text

    /** Home opened the guest home; the session is gone, and the guest home asks no account status (so says nothing of a disabled account). */
    private fun signedOut(home: Activity) {
        // Drops the dialog reference left by the logout confirmation, so the check below can only
        // see a dialog the guest home opens.
        CustomAlertUtils.mdialog = null
        val guest = Fixture.follow(home, RioHomeActivity::class.java)
        // A signed-out session reads back the "0" default for user_id and an empty type in the
        // singleton.
        assertEquals("0", Preference.getPreferenceValue(ctx, "user_id", "0"))
        assertEquals("", Appcontroller.getInstance().type)
        // Without this settle, a late status reply could open the disabled dialog after the
        // assertion has already passed.
        TestBackend.settle()                                      // any status reply answered
        assertFalse(guest.javaClass.simpleName, dialogSays("Your Account is Disabled"))
    }

    @Test
    fun job4_signOutFromTheMenuOrTheFoodieProfile_andWhenTheAccountIsDisabled() {
        // Each account type reaches sign-out through a different view: two Menu text ids and the
        // foodie profile's image.
        for ((type, logout) in listOf("RIO" to R.id.logout_text, "RIF" to R.id.logout_text1, "FOODIE" to R.id.logout_image)) {
            Fixture.signIn(Fixture.signUp(type))
            val home = Fixture.home()
            // The logout control may be laid out only once the Menu has loaded, so the click waits
            // until it is shown.
            TestBackend.waitUntil { home.findViewById<View>(logout)?.isShown == true }
            home.findViewById<View>(logout).performClick()
            // The tap opens a confirmation dialog. Its submit button is what actually signs out.
            CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
            signedOut(home)
        }
        // An account the operator disabled: the home screen says so, and its OK signs out.
        val rif = Fixture.signIn(Fixture.signUp("RIF"))
        // Marks the account inactive directly on the backend, as an operator would, before the
        // home screen is opened.
        TestBackend.post("api/user/saveUser_napp", """{"user_Id":${rif.userId},"active":false}""")
        // The home is built directly rather than reached by sign-in, so the account check it makes
        // on start is what raises the dialog.
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup().get()
        TestBackend.waitUntil { dialogSays("Your Account is Disabled") }
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
        signedOut(home)
    }

    /** A new launch: the splash restores the stored session; returns what it restored. */
    private fun relaunch(): Appcontroller {
        val app = Appcontroller.getInstance()
        // Overwrites the session in memory with foodie and "0" ids. Any RIF or RIO value read
        // afterwards must therefore have been restored by the splash.
        app.type = "FOODIE"; app.rifId = "0"; app.rioId = "0"
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Advances the main looper by 1.1 seconds so the splash's delayed navigation runs before
        // the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(RioHomeActivity::class.java.name, Fixture.nextScreen(splash)!!.component!!.className)
        return app
    }

    /**
     * Logs in as the account with the fixture password and returns the first row of userList. It
     * is used to read the server's view of the upgraded user.
     */
    private fun login(a: Fixture.Account) = TestBackend.post("api/user/checkLoginUser_napp",
        """{"email":"${a.email}","pass":"${Fixture.PASS}"}""").asJsonObject["userList"].asJsonArray[0].asJsonObject

    /** The signed-in foodie's profile (home, Menu tab) with its upgrade button [id] tapped. */
    private fun upgrade(id: Int): Activity {
        val home = Fixture.home()
        // Tapping waits for the foodie profile to be loaded into the singleton as well as for the
        // button to be shown.
        TestBackend.waitUntil { Appcontroller.getInstance().foodieProfileObj != null && home.findViewById<View>(id)?.isShown == true }
        home.findViewById<View>(id).performClick()
        return home
    }

    @Test
    fun job8_foodieUpgradesToFreelancerOrRestaurant_andTheNextLaunchKeepsIt() {
        val fay = Fixture.signIn(Fixture.signUp("FOODIE", "Fay"))
        // button5 leads to the freelancer signup step.
        val rifStep = Fixture.follow(upgrade(R.id.button5), FreeelancerSingupNext::class.java)
        rifStep.type(R.id.tvRifLocation, "2 Side St, Austin")
        rifStep.type(R.id.rifPhoneNumber, "555-123-4567")
        val distance = rifStep.findViewById<SeekBar>(R.id.seekbar)                     // the work distance, dragged
        // Layout gives the seek bar a real width. Without it the touch x positions below would all
        // be 0 and the drag would move nothing.
        Fixture.layOut(rifStep.window.decorView)
        // A drag from 10% to 50% of the bar's width at mid-height, sent as down, move and up
        // events.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.1f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.5f))
            distance.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, distance.width * x, distance.height / 2f, 0))
        rifStep.findViewById<View>(R.id.rifNextStepOne).performClick()
        Fixture.follow(rifStep, SubscriptionChoosePlanActivity::class.java)
        // After the freelancer step the login row must carry a t0041Rif with the new rifId. The
        // relaunch must restore that same id.
        val rifId = login(fay)["t0041Rif"].asJsonObject["rifId"].asString
        assertEquals("RIF", login(fay)["type"].asString)
        relaunch().let { assertEquals("RIF", it.type); assertEquals(rifId, it.rifId) }

        val fred = Fixture.signIn(Fixture.signUp("FOODIE", "Fred"))
        // The address as MapActivity leaves it for the business step.
        RioNextLevelSingup.map_address = "1 Main St, Austin, TX 73301"; RioNextLevelSingup.map_line_one = "1 Main St"
        RioNextLevelSingup.map_city = "Austin"; RioNextLevelSingup.map_state = "TX"; RioNextLevelSingup.map_zip = "73301"
        // button6 leads to the restaurant business step.
        val rioStep = Fixture.follow(upgrade(R.id.button6), RioNextLevelSingup::class.java)
        rioStep.type(R.id.editBusinessName, "Fred's Diner")
        rioStep.type(R.id.editBusinessDes, "Breakfast all day")
        rioStep.type(R.id.editBusinessOwnerName, "Fred Lee")
        rioStep.type(R.id.editBusinessPhoneNo, "555-987-6543")
        rioStep.type(R.id.editBusinessWebUrl, "www.fredsdiner.com")
        rioStep.findViewById<View>(R.id.secondNextStep).performClick()
        Fixture.follow(rioStep, RioSingThree::class.java)
        val rio = login(fred)
        assertEquals("RIO", rio["type"].asString)
        // The business name typed in the step must come back on the t0100Rio part of the login
        // row.
        assertEquals("Fred's Diner", rio["t0100Rio"].asJsonObject["businessName"].asString)
        relaunch().let { assertEquals("RIO", it.type); assertEquals(rio["t0100Rio"].asJsonObject["rioId"].asString, it.rioId) }
    }

    /** Login reads the user row's own message: a restaurant with its business details is not sent back to finish them. */
    @Test
    fun aCompleteRestaurantSignsInWithEmailAndLandsHome() {
        // A restaurant that signed up through the fixture already has its business details.
        val rio = Fixture.signUp("RIO")
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        login.type(R.id.email_login_text, rio.email)
        login.type(R.id.pass_login_text, Fixture.PASS)
        login.findViewById<View>(R.id.login_card).performClick()
        // Landing on RioHomeActivity, rather than on a signup step, shows that the login did not
        // send the account back to finish details.
        Fixture.follow(login, RioHomeActivity::class.java)
        // Login must also store the restaurant id and type in preferences, where the splash later
        // reads them.
        assertEquals(rio.id.toString(), Preference.getPreferenceValue(ctx, "rio_id", "0"))
        assertEquals("RIO", Preference.getPreferenceValue(ctx, "type", "0"))
    }
}
