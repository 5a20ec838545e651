package com.cynenex.app.rio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioprofile.RioProfileUpdateActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The RIO's business profile editor (job 16). */
@RunWith(RobolectricTestRunner::class)
class RioProfileJobsTest {
    private lateinit var rio: Fixture.Account

    @Before
    fun setUp() {
        TestBackend.start()
        Fixture.prepare()
        rio = Fixture.rio()
        Fixture.signIn(rio)
    }

    @Test
    fun job16_rioSavesItsOpeningHoursInTheProfileEditor() {
        val i = Intent(RuntimeEnvironment.getApplication(), RioProfileUpdateActivity::class.java).putExtra("isFromSignup", false)
        val a = Robolectric.buildActivity(RioProfileUpdateActivity::class.java, i).setup().get()
        a.findViewById<ViewPager2>(R.id.rio_profile_pager).setCurrentItem(3, false)
        TestBackend.waitUntil { a.findViewById<View>(R.id.day_hours_next_button) != null }
        shadowOf(Looper.getMainLooper()).idle()
        // What the time pickers write into the Monday fields.
        a.findViewById<TextView>(R.id.mondaySpinner1).text = "09:00 AM"
        a.findViewById<TextView>(R.id.mondaySpinner2).text = "02:00 PM"
        a.findViewById<CheckBox>(R.id.monday_check_box)?.isChecked = true
        a.findViewById<View>(R.id.day_hours_next_button).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Response is :Record saved successfully" }
        val stored = TestBackend.post("api/rio/fetchHoursOperation_napp", """{"t0100RioObj":{"rioId":${rio.id}}}""").toString()
        assertTrue(stored, stored.contains("09:00 AM") && stored.contains("02:00 PM"))
    }

    @Test
    fun job15_rioUpdatesItsAccountNameAndGoesHome() {
        val a = Robolectric.buildActivity(com.cynenex.app.rioactivity.RioSetting.RioMyProfileActivity::class.java).setup().get()
        val first = a.findViewById<android.widget.EditText>(R.id.firstNameInfo)
        Fixture.waitShows(a, "Ann")
        first.setText("Annabel")
        a.findViewById<View>(R.id.user_update_profile).performClick()
        TestBackend.waitUntil { a.isFinishing }
        org.junit.Assert.assertEquals(com.cynenex.app.rioactivity.RioHomeActivity::class.java.name,
            shadowOf(a).nextStartedActivity.component!!.className)
        val user = TestBackend.post("api/user/loadUsers_napp", """{"user_Id":${rio.userId}}""").toString()
        assertTrue(user, user.contains("Annabel"))
    }
}
