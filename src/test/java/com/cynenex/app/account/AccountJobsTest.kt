/*
 * Runs each account job through its real screens, then checks what the app kept (preferences,
 * Appcontroller fields, the next started activity) and what the backend holds, by posting to it
 * directly through TestBackend. Accounts are made and signed in with Fixture. The open helper
 * builds a screen with setup, and waitForNext waits for the activity that screen starts. Backend
 * checks mostly sign in with checkLoginUser_napp and read the returned user record.
 */
package com.cynenex.app.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.rioactivity.FeedbackActivity
import com.cynenex.app.rioactivity.riowsitchrestaurant.SwitchRestaurantActivity
import com.cynenex.app.rioactivity.RIOSingup.RioNextLevelSingup
import com.cynenex.app.rioactivity.RIOSingup.RioSingup
import com.cynenex.app.uidesign.freelancer.FreeelancerSingupNext
import com.cynenex.app.uidesign.freelancer.FreelanceSingup
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.rioactivity.RioSetting.ChangePassword
import com.cynenex.app.rioactivity.RioSetting.LanguageActivity
import com.cynenex.app.rioactivity.RioSetting.RioSettingActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.uidesign.ForgetPassword
import com.cynenex.app.uidesign.Login
import com.cynenex.app.uidesign.Splash
import com.cynenex.app.uidesign.foodie.FoodieSingup
import com.cynenex.app.utils.CustomAlertUtils
import com.cynenex.app.utils.DBhelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The account jobs (sign in, reset, sign up, password, language, feedback), driven through their screens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * A getter, so each use fetches the application of the running test rather than one captured
     * at construction.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Fixture.prepare()
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, Intent(ctx, cls)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun waitForNext(a: Activity): Intent = Fixture.awaitScreen(a)

    /**
     * With the default "0", a missing key and a stored "0" read the same, which the sign-out
     * checks rely on.
     */
    private fun stored(key: String) = Preference.getPreferenceValue(ctx, key, "0")

    @Test
    fun job2_signInStoresTheSessionAndALaterLaunchResumesIt() {
        val user = Fixture.signUp("RIF")
        val login = open(Login::class.java)
        login.type(R.id.email_login_text, user.email)
        login.type(R.id.pass_login_text, Fixture.PASS)
        login.findViewById<View>(R.id.login_card).performClick()

        assertEquals(RioHomeActivity::class.java.name, waitForNext(login).component!!.className)
        val rifId = user.id.toString()
        // The rif_id preference must hold the id Fixture gave the account, and type the account
        // type passed to signUp.
        assertEquals(rifId, stored("rif_id"))
        assertEquals("RIF", stored("type"))

        // Next launch: the splash restores the stored ids before opening home.
        Appcontroller.getInstance().rifId = "0"
        // With this preference stored the splash is expected to open home, not the welcome pages
        // AppStartTest sees on a first launch.
        Preference.onStorePreference(ctx, DBhelper.FIRST_TIME_LAUNCH, "yes")
        val splash = open(Splash::class.java)
        // Advances the clock so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(RioHomeActivity::class.java.name, Fixture.nextScreen(splash)!!.component!!.className)
        // The in-memory id was reset to "0" above, so a match proves the splash reloaded it from
        // preferences.
        assertEquals(rifId, Appcontroller.getInstance().rifId)
        assertEquals("RIF", Appcontroller.getInstance().type)
    }

    @Test
    fun job3_forgottenPasswordSendsTheResetForARegisteredEmailOnly() {
        val user = Fixture.signUp("FOODIE")
        val screen = open(ForgetPassword::class.java)
        screen.type(R.id.email_login_text, user.email)
        screen.findViewById<View>(R.id.forget_pass_img).performClick()
        // Requires both the success text and a showing dialog.
        TestBackend.waitUntil { CustomAlertUtils.mdialog?.findViewById<TextView>(R.id.txt_message)?.text.toString() ==
            "Check your registered email, password reset link sent successfully" && CustomAlertUtils.mdialog!!.isShowing }

        // Same screen, now with an address that was never signed up; this refusal comes as a
        // toast, not the dialog.
        screen.type(R.id.email_login_text, Fixture.email("nobody"))
        screen.findViewById<View>(R.id.forget_pass_img).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Email is not registered" }
    }

    @Test
    fun job7_foodieSignsUpAndLandsSignedInAtHome() {
        val email = Fixture.email("foodie")
        val screen = open(FoodieSingup::class.java)
        screen.type(R.id.editFirstName, "Fay")
        screen.type(R.id.editLastName, "Diner")
        screen.type(R.id.editEmail, email)
        screen.type(R.id.editPassword, Fixture.PASS)
        screen.type(R.id.editRePassword, Fixture.PASS)
        screen.findViewById<View>(R.id.firstStepNext).performClick()

        assertEquals(RioHomeActivity::class.java.name, waitForNext(screen).component!!.className)
        assertEquals("FOODIE", stored("type"))
        // The new account signs in with the password it was given.
        val login = TestBackend.post("api/user/checkLoginUser_napp", """{"email":"$email","pass":"${Fixture.PASS}"}""").asJsonObject
        assertEquals("Success", login["responseMessage"].asString)
        // The FOODIEID the app stored must equal the foodieId the server returns for this email,
        // so the session belongs to the new account.
        assertEquals(stored(DBhelper.FOODIEID), login["userList"].asJsonArray[0].asJsonObject["t0700Foodie"].asJsonObject["foodieId"].asString)
    }

    @Test
    fun job14_changePasswordThenSignsOutToTheLoginScreen() {
        val user = Fixture.signUp("RIO")
        Fixture.signIn(user)
        val screen = open(ChangePassword::class.java)
        screen.type(R.id.myInfoOldPassword, Fixture.PASS)
        screen.type(R.id.myInfoNewPassword, "NewSecret456")
        screen.type(R.id.myInfoConfirmPassword, "NewSecret456")
        screen.findViewById<View>(R.id.change_pass_img).performClick()

        assertEquals(Login::class.java.name, waitForNext(screen).component!!.className)
        // Sign-out is checked in three places: the user_id preference reads "0", rioId is back to
        // "0" and type is empty.
        assertEquals("0", stored("user_id"))
        assertEquals("0", Appcontroller.getInstance().rioId)
        assertEquals("", Appcontroller.getInstance().type)
        val email = user.email
        // Local helper that shadows the class's login function and returns only responseMessage.
        fun login(pass: String) = TestBackend.post("api/user/checkLoginUser_napp", """{"email":"$email","pass":"$pass"}""")
            .asJsonObject["responseMessage"].asString
        assertEquals("Success", login("NewSecret456"))
        // The old password must stop working; only its not being "Success" is checked, not which
        // refusal comes back.
        assertTrue(login(Fixture.PASS) != "Success")
    }

    @Test
    fun job13_choosingSpanishIsKeptAndTheScreensRebuild() {
        Fixture.signIn(Fixture.signUp("RIO"))
        // Set to English first so the Spanish tap is a real change.
        AppPreference(ctx).myLanguage = "en"
        val screen = open(LanguageActivity::class.java)
        screen.findViewById<View>(R.id.card_span).performClick()

        assertEquals("es", AppPreference(ctx).myLanguage)
        assertTrue(RioSettingActivity.hasLanguageChanged)
        // The screen restarts itself; the started Intent is reused below to build the rebuilt
        // screen.
        val again = Fixture.nextScreen(screen)!!
        assertEquals(LanguageActivity::class.java.name, again.component!!.className)
        val reopened = Robolectric.buildActivity(LanguageActivity::class.java, again).setup().get()
        // The reopened screen's configuration must carry the chosen locale, and its text must come
        // out in Spanish.
        assertEquals("es", reopened.resources.configuration.locales[0].language)
        Fixture.waitShows(reopened, "Idioma")
    }

    @Test
    fun job59_feedbackIsSentAndThanked() {
        Fixture.signIn(Fixture.signUp("RIF"))
        val screen = open(FeedbackActivity::class.java)
        screen.type(R.id.fedback_text, "Great app")
        screen.findViewById<View>(R.id.feedback_btn).performClick()
        // Success is shown as a dialog with an ok button; the text field is expected empty
        // afterwards.
        TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.feed_back_ok_btn) != null }
        assertEquals("", screen.findViewById<EditText>(R.id.fedback_text).text.toString())
    }

    /**
     * Posts straight to the backend, bypassing the screens; used to read the account a sign-up
     * created.
     */
    private fun login(email: String, pass: String = Fixture.PASS) =
        TestBackend.post("api/user/checkLoginUser_napp", """{"email":"$email","pass":"$pass"}""").asJsonObject

    @Test
    fun job5_restaurantSignUpStepOneLeadsToBusinessDetailsAndSignInResumesThere() {
        val email = Fixture.email("rio")
        val screen = open(RioSingup::class.java)
        screen.type(R.id.editFirstName, "Rob")
        screen.type(R.id.editLastName, "Owner")
        screen.type(R.id.editEmail, email)
        screen.type(R.id.editPassword, Fixture.PASS)
        screen.type(R.id.editRePassword, Fixture.PASS)
        screen.findViewById<View>(R.id.firstStepNext).performClick()

        val next = waitForNext(screen)
        assertEquals(RioNextLevelSingup::class.java.name, next.component!!.className)
        // Step one passes the credentials on to step two as extras.
        assertEquals(email, next.getStringExtra("email"))
        assertEquals(Fixture.PASS, next.getStringExtra("password"))

        // Until the business details are saved, signing in sends the owner back to finish them.
        val login = open(Login::class.java)
        login.type(R.id.email_login_text, email)
        login.type(R.id.pass_login_text, Fixture.PASS)
        login.findViewById<View>(R.id.login_card).performClick()
        // Step one alone lets the account sign in, and Login routes it back to the business
        // details step.
        assertEquals(RioNextLevelSingup::class.java.name, waitForNext(login).component!!.className)
    }

    @Test
    fun job6_freelancerSignUpStepOneCreatesTheAccountAndOpensStepTwo() {
        val email = Fixture.email("rif")
        val screen = open(FreelanceSingup::class.java)
        screen.type(R.id.editFirstNameRif, "Rita")
        screen.type(R.id.editLastNameRif, "Cook")
        screen.type(R.id.editEmailRif, email)
        screen.type(R.id.editPasswordRifedit, Fixture.PASS)
        screen.type(R.id.editRePasswordRifEdit, Fixture.PASS)
        screen.findViewById<View>(R.id.nextSingupRif).performClick()

        val next = waitForNext(screen)
        assertEquals(FreeelancerSingupNext::class.java.name, next.component!!.className)
        assertEquals("Rita", next.getStringExtra("fname"))
        assertEquals("Cook", next.getStringExtra("lname"))
        // Signing in through the backend proves step one already created the account, typed RIF,
        // with the entered first name.
        val user = login(email)["userList"].asJsonArray[0].asJsonObject
        assertEquals("RIF", user["type"].asString)
        assertEquals("Rita", user["t0041Rif"].asJsonObject["fname"].asString)
    }

    @Test
    fun job20_ownerSwitchesToAnotherOfItsRestaurants() {
        val user = Fixture.signUp("RIO")
        val uid = user.userId
        // A second restaurant is made through the backend for the same user; the uid in its name
        // keeps the row unique.
        val second = TestBackend.post("api/rio/saveRio_napp",
            """{"rioId":0,"businessName":"Second Site $uid","t0040UserCreatedBy":{"user_Id":$uid}}""").asJsonObject["rioId"].asString
        Fixture.signIn(user)
        val screen = open(SwitchRestaurantActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView_switch_restaurant)
        // Waits for the user's two restaurants to load before any row is built.
        TestBackend.waitUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // Each row as the list binds it; the user taps the second restaurant.
        val adapter = list.adapter!!
        val row = (0 until adapter.itemCount).map { pos ->
            adapter.createViewHolder(list, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) }.itemView
        }.first { it.findViewById<TextView>(R.id.switch_resta_text).text.toString() == "Second Site $uid" }
        // Selecting the row only marks it; button8 submits, and the dialog's txt_submit confirms
        // the switch.
        row.performClick()
        screen.findViewById<View>(R.id.button8).performClick()
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()

        assertEquals(RioHomeActivity::class.java.name, Fixture.nextScreen(screen)!!.component!!.className)
        // The session's rioId must now be the new restaurant's id returned by saveRio_napp.
        assertEquals(second, Appcontroller.getInstance().rioId)
    }
}
