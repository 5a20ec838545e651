/*
 * Exercises the restaurant's business profile editor and its account screen, with a fresh account
 * signed in by setUp for each test. Each test sets field text and taps the save or next control,
 * then reads the stored record back through the backend API. The editor is held through its
 * ActivityController, so the current instance can be read again after the screen is rebuilt.
 */
package com.cynenex.app.rio

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.RioSetting.RioSettingActivity
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.rioactivity.rioprofile.fragment.MyRioBasicProfile
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The RIO's business profile editor (job 16) and its account profile (job 15). */
@RunWith(RobolectricTestRunner::class)
class RioProfileJobsTest {
    private lateinit var rio: Fixture.Account

    @Before
    fun setUp() {
        Fixture.prepare()
        rio = Fixture.rio()
        Fixture.signIn(rio)
    }

    @Test
    fun job16_rioSavesItsBusinessDetailsWithNextAndItsOpeningHours() {
        // The editor is built from the intent Settings recorded and kept as a controller, so get()
        // returns the new instance after a rebuild.
        val settings = Robolectric.buildActivity(RioSettingActivity::class.java).setup().get()
        Fixture.tap(settings, settings.getString(R.string.account_set_business_profile))
        val editor = Robolectric.buildActivity(RioProfileUpdateActivity::class.java, Fixture.nextScreen(settings)).setup()
        val first = editor.get()
        fun basic() = first.supportFragmentManager.fragments.filterIsInstance<MyRioBasicProfile>().firstOrNull()?.view
        // The form is ready once its three lookups (restaurant type, cuisine, staff size) have loaded and selected the saved values.
        TestBackend.waitUntil { basic() != null && MyRioBasicProfile.run { listOf(restaurant_type_value_str, cuisine_type_value_str, no_of_employee_value_str) }.none { it.isEmpty() } }
        val form = basic()!!
        for ((id, text) in listOf(R.id.editBusinessName to "Blue Door Kitchen", R.id.editBusinessDescription to "Seasonal plates",
                R.id.editBusinessOwnerName to "Ann Owner", R.id.editBusinessPhoneNumber to "512-555-0142",
                R.id.editContactPersonName1 to "Carl Contact", R.id.editContactPersonPhone1 to "512-555-0199",
                R.id.rio_website_address_text to "https://bluedoor.example.com", R.id.rio_profile_password1 to "secret12"))
            form.findViewById<EditText>(id).setText(text)
        // Next saves the form, and the stored record is then read back rather than taken from the
        // screen.
        form.findViewById<View>(R.id.nextStep).performClick()
        fun stored() = TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${rio.id}}""").asJsonArray[0].asJsonObject
        TestBackend.waitUntil { stored()["businessName"].asString == "Blue Door Kitchen" }
        assertEquals("Seasonal plates / Carl Contact", "${stored()["desc"].asString} / ${stored()["contactPersonName"].asString}")

        // Compared by identity: a different instance from the same controller shows the rebuild
        // has happened, so later views are read from the new one.
        TestBackend.waitUntil { editor.get() !== first }                 // the saved profile rebuilds the editor
        val a = editor.get()
        TestBackend.settle()
        // Pager index 3 holds the opening hours.
        a.findViewById<ViewPager2>(R.id.rio_profile_pager).setCurrentItem(3, false)
        TestBackend.waitUntil { a.findViewById<View>(R.id.day_hours_next_button) != null }
        // Lets the page's pending layout and callbacks run before its fields are written.
        shadowOf(Looper.getMainLooper()).idle()
        // What the time pickers write into the Monday fields.
        a.findViewById<TextView>(R.id.mondaySpinner1).text = "09:00 AM"
        a.findViewById<TextView>(R.id.mondaySpinner2).text = "02:00 PM"
        a.findViewById<CheckBox>(R.id.monday_check_box)?.isChecked = true
        a.findViewById<View>(R.id.day_hours_next_button).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Response is :Record saved successfully" }
        val hours = TestBackend.post("api/rio/fetchHoursOperation_napp", """{"t0100RioObj":{"rioId":${rio.id}}}""").toString()
        // The raw JSON is the assertion message, so a failure shows what was stored.
        assertTrue(hours, hours.contains("09:00 AM") && hours.contains("02:00 PM"))
    }

    @Test
    fun job16_theEditorAndTheMenuReadAndShowTheProfileOfARioWithAPayPalAccount() {
        // An employee count that arrives before the profile selects position -1. A device's spinner answers that with
        // onNothingSelected; Robolectric's passes -1 to onItemSelected unless its real spinner selection is on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The finally clears the property, so later tests in the same JVM do not inherit real
        // spinner selection.
        try {
            Appcontroller.getInstance().rioProfileObj = null             // as Login leaves it: no screen has read the profile yet
            val editor = Robolectric.buildActivity(RioProfileUpdateActivity::class.java).setup().get()
            TestBackend.waitUntil { editor.findViewById<TextView>(R.id.businessName).text == rio.name }
            // Cleared again, so the home screen must load the profile itself rather than reuse
            // what the editor stored.
            Appcontroller.getInstance().rioProfileObj = null
            val home = Fixture.home()
            TestBackend.waitUntil { home.findViewById<TextView>(R.id.rio_menu_location)?.text == "1 Main St, Austin" }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun job15_rioUpdatesItsAccountNameAndGoesHome_keepingItsBirthDate() {
        // A birth date stored earlier (the screen's own save writes it so), loaded as the home screen loads the account.
        TestBackend.post("api/user/saveUserProfile_napp", """{"user_Id":${rio.userId},"dob":"1985-03-07T00:00:00Z"}""")
        Fixture.loadProfile()
        val a = Robolectric.buildActivity(com.cynenex.app.rioactivity.RioSetting.RioMyProfileActivity::class.java).setup().get()
        val first = a.findViewById<android.widget.EditText>(R.id.firstNameInfo)
        // Seeing the saved first name shows the account has loaded before the field is changed.
        Fixture.waitShows(a, "Ann")
        first.setText("Annabel")
        a.findViewById<View>(R.id.user_update_profile).performClick()
        // Updating finishes the screen and starts home, checked through the recorded intent.
        TestBackend.waitUntil { a.isFinishing }
        assertEquals(com.cynenex.app.rioactivity.RioHomeActivity::class.java.name,
            shadowOf(a).nextStartedActivity.component!!.className)
        val user = TestBackend.post("api/user/loadUsers_napp", """{"user_Id":${rio.userId}}""").asJsonArray[0].asJsonObject
        assertEquals("Annabel", user["firstName"].asString)
        // dob comes back as epoch milliseconds and is formatted in the default time zone; the
        // stored birth date must survive the name update.
        assertEquals("1985-03-07", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(user["dob"].asLong)))
    }
}
