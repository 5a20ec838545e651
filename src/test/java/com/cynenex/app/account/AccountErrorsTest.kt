/*
 * Drives the Login, ForgetPassword, ChangePassword and FoodieSingup screens with bad input and
 * checks how each refuses it: a message in the shared CustomAlertUtils dialog, a toast, or an
 * error set on an EditText. Most refusals also check that no next screen was started.
 * Fixture.prepare runs before every test, and accounts that must already exist come from
 * Fixture.signUp.
 */
package com.cynenex.app.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioSetting.ChangePassword
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.uidesign.ForgetPassword
import com.cynenex.app.uidesign.Login
import com.cynenex.app.uidesign.foodie.FoodieSingup
import com.cynenex.app.utils.CustomAlertUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Refusals on the account screens: wrong credentials and the validation shown before any call. */
@RunWith(RobolectricTestRunner::class)
class AccountErrorsTest {

    @Before
    fun setUp() {
        Fixture.prepare()
    }

    /**
     * Starts the activity with an explicit Intent for its own class and runs it through
     * Robolectric's setup (create, start, resume, visible), so its views and click listeners are
     * live.
     */
    private fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Null when the field carries no error; the asserts compare against the exact message the
     * screen set.
     */
    private fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()

    @Test
    fun wrongPasswordsAreRefused() {
        val user = Fixture.signUp("RIF")
        val login = open(Login::class.java)
        login.type(R.id.email_login_text, user.email)
        login.type(R.id.pass_login_text, "WrongPass99")
        // Cleared first so the wait below can only be satisfied by a dialog this click shows, not
        // one left over from the sign-up.
        CustomAlertUtils.mdialog = null
        login.click(R.id.login_card)
        TestBackend.waitUntil { CustomAlertUtils.mdialog?.isShowing == true }
        assertEquals("Invalid email or password",
            CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_message)!!.text.toString())
        // Null means the refused login started no activity.
        assertNull(Fixture.nextScreen(login))

        Fixture.signIn(user)
        val change = open(ChangePassword::class.java)
        change.type(R.id.myInfoOldPassword, "WrongPass99")
        change.type(R.id.myInfoNewPassword, "NewSecret456")
        change.type(R.id.myInfoConfirmPassword, "NewSecret456")
        change.click(R.id.change_pass_img)
        // A wrong old password is only known once the server answers, so the toast is awaited
        // rather than read at once.
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid password" }
        assertNull(Fixture.nextScreen(change))

        // The old password is now right and the new one is unchanged, but the confirmation differs
        // by one character, so only the match check can refuse it.
        change.type(R.id.myInfoOldPassword, Fixture.PASS)
        change.type(R.id.myInfoConfirmPassword, "NewSecret457")
        change.click(R.id.change_pass_img)
        // Read straight after the click with no wait, so the mismatch must be caught on the screen
        // before any request.
        assertEquals("Passwords do not match", change.error(R.id.myInfoConfirmPassword))
        // Settles pending backend work so that a screen opened by a late answer would be seen by
        // the check below.
        TestBackend.settle()
        assertNull(Fixture.nextScreen(change))
    }

    @Test
    fun emptyOrInvalidFieldsAreFlaggedBeforeAnyCall() {
        val login = open(Login::class.java)
        // With every field empty, the email field is the one flagged.
        login.click(R.id.login_card)
        assertEquals("Please enter Email", login.error(R.id.email_login_text))
        login.type(R.id.email_login_text, "not-an-email")
        login.type(R.id.pass_login_text, "Secret123")
        login.click(R.id.login_card)
        assertEquals("Please enter valid Email", login.error(R.id.email_login_text))

        val forget = open(ForgetPassword::class.java)
        forget.click(R.id.forget_pass_img)
        assertEquals("Enter Email", forget.error(R.id.email_login_text))
        forget.type(R.id.email_login_text, "nobody@")
        forget.click(R.id.forget_pass_img)
        assertEquals("Invalid Email address", forget.error(R.id.email_login_text))

        val change = open(ChangePassword::class.java)
        change.click(R.id.change_pass_img)
        assertEquals("Enter Old Password", change.error(R.id.myInfoOldPassword))

        val signup = open(FoodieSingup::class.java)
        signup.click(R.id.firstStepNext)
        // Sign-up reports its problems as toasts, not field errors; an empty form names the first
        // name.
        assertEquals("First name required", ShadowToast.getTextOfLatestToast())
        signup.type(R.id.editFirstName, "Fay")
        signup.type(R.id.editLastName, "Diner")
        signup.type(R.id.editEmail, Fixture.email("foodie"))
        signup.type(R.id.editPassword, "Secret123")
        // Every other field is valid here, so the toast can only come from the repeated password
        // differing.
        signup.type(R.id.editRePassword, "Other1234")
        signup.click(R.id.firstStepNext)
        assertEquals("Password mismatch or password minimum 7 letter", ShadowToast.getTextOfLatestToast())
        assertNull(Fixture.nextScreen(signup))
    }

    @Test
    fun aUsedEmailCannotSignUpAgain() {
        val user = Fixture.signUp("FOODIE")
        val signup = open(FoodieSingup::class.java)
        signup.type(R.id.editFirstName, "Fay")
        signup.type(R.id.editLastName, "Diner")
        signup.type(R.id.editEmail, user.email)
        signup.type(R.id.editPassword, "Secret123")
        signup.type(R.id.editRePassword, "Secret123")
        signup.click(R.id.firstStepNext)
        // The duplicate is only found by the server, hence the wait; the form itself passes every
        // local check.
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "This email is already exist." }
        assertNull(Fixture.nextScreen(signup))
    }
}
