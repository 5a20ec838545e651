/*
 * Drives AddMyCertificationActivity through its field checks and then a successful save. The add
 * button is pressed after each field is filled, and each press should flag only the next missing
 * field, in order: issue date, expiry date, credential id, URL. Once every field passes, the
 * activity finishes and shows its toast. The certification is then read back from the backend by
 * its credential id.
 */
package com.cynenex.app.rif

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.cynenex.app.R
import com.cynenex.app.rifactivity.rifprofile.AddMyCertificationActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 34: the RIF's résumé (certifications). */
@RunWith(RobolectricTestRunner::class)
class RifResumeJobsTest {
    @Before fun setUp() { Fixture.prepare() }

    /**
     * Opens the date dialog behind button and sets year, month index 2 and day 7; DatePickerDialog
     * counts months from 0, so this is 7 March. It presses the positive button, then idles the
     * main looper so the date listener runs before the next click.
     */
    private fun pickDate(button: Button, year: Int) {
        button.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun job34_addCertification_refusesMissingFields_thenStoresIt() {
        val rif = Fixture.signIn(Fixture.rif())
        val act = Robolectric.buildActivity(AddMyCertificationActivity::class.java).setup().get()
        val names = act.findViewById<Spinner>(R.id.certification_name_spinner)
        val orgs = act.findViewById<Spinner>(R.id.issue_organization_spinner)
        // Both spinners fill from backend loads. The test waits until each has at least one item,
        // so the checks below run against filled spinners.
        TestBackend.waitUntil { (names.adapter?.count ?: 0) > 0 && (orgs.adapter?.count ?: 0) > 0 }
        val add = act.findViewById<android.view.View>(R.id.add_certification_btn)
        val issue = act.findViewById<Button>(R.id.issue_date_picker)
        val expiry = act.findViewById<Button>(R.id.expiration_date_picker)
        val id = act.findViewById<EditText>(R.id.certi_credential_id)
        val url = act.findViewById<EditText>(R.id.certi_credial_url)

        // With no dates set, the issue date button carries the error. The next press, after the
        // issue date is picked, moves the error to the expiry date, and the one after that to the
        // still-empty credential id.
        add.performClick()
        assertEquals("Select Issue Date", issue.error?.toString())
        pickDate(issue, 2022)
        add.performClick()
        assertEquals("Select Expire Date", expiry.error?.toString())
        pickDate(expiry, 2027)
        add.performClick()
        assertEquals("Invalid Certificate ID", id.error?.toString())
        id.setText("CRED-42")
        // "not a url" goes in after the id is set, so the id check passes and only the URL check
        // can fail.
        url.setText("not a url")
        add.performClick()
        assertEquals("Invalid URL", url.error?.toString())

        url.setText("https://certs.example.com/42")
        add.performClick()
        TestBackend.waitUntil { act.isFinishing }
        assertEquals("certification added success", ShadowToast.getTextOfLatestToast())
        // The stored list is matched as raw JSON text for "CRED-42", and that text is the failure
        // message.
        val stored = TestBackend.post("api/settings/fetchRifCertification_napp", """{"t0041_rif":{"rifId":${rif.id}}}""")
        assertTrue(stored.toString(), stored.toString().contains("CRED-42"))
    }
}
