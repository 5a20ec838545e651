package com.cynenex.app.rif

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.RifProfileUpdateActivity
import com.cynenex.app.rifactivity.rifprofile.fragment.MyRifMyInformationFragment
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** Job 32: the RIF edits his personal information. */
@RunWith(RobolectricTestRunner::class)
class RifProfileJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    @Test
    fun job32_myInformation_refusesAnEmptyFirstName_thenSavesTheChange() {
        val rif = Fixture.signIn(Fixture.rif())
        val act = Robolectric.buildActivity(RifProfileUpdateActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RifProfileUpdateActivity::class.java).putExtra("isFromSignup", false)).setup().get()
        fun info() = act.supportFragmentManager.fragments.filterIsInstance<MyRifMyInformationFragment>().firstOrNull()?.view
        act.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.rio_profile_pager).setCurrentItem(5, false) // the "my information" tab
        TestBackend.waitUntil { info() != null }
        val view = info()!!
        val first = view.findViewById<EditText>(R.id.firtsNameInfo)
        TestBackend.waitUntil { first.text.toString() == "Ria" }

        first.setText("")
        view.findViewById<TextView>(R.id.saveRifMyinfo).performClick()
        assertEquals("First Name", first.error?.toString())

        first.setText("Rina")
        view.findViewById<EditText>(R.id.addressInfo).setText("1 Main St, New York")
        view.findViewById<EditText>(R.id.aboutMeInfo).setText("Line cook with ten years in bistros")
        view.findViewById<EditText>(R.id.rateInfo).setText("25")
        view.findViewById<TextView>(R.id.date_of_birth_text).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<TextView>(R.id.saveRifMyinfo).performClick()

        fun stored() = TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${rif.id}}""").asJsonArray[0].asJsonObject
        TestBackend.waitUntil { stored()["userObj"].asJsonObject["firstName"].asString == "Rina" }
        assertEquals("Rina", stored()["fname"].asString)
        assertEquals("Line cook with ten years in bistros", stored()["shortBio"].asString)
        // The picked birth date is stored as picked, and the profile loads again as the home screen loads it.
        assertEquals("1990-03-07", SimpleDateFormat("yyyy-MM-dd").format(Date(stored()["userObj"].asJsonObject["dob"].asLong)))
        Fixture.loadProfile()
        assertEquals("1990-03-07", SimpleDateFormat("yyyy-MM-dd").format(Date(Appcontroller.getInstance().rifProfileObj!!.dob)))
    }
}
