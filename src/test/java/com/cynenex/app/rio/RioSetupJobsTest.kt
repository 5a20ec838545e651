/*
 * Runs the restaurant setup flows reached from the Menu: documents, tax number and tax form in the
 * profile editor, the sample lists of extra restaurants and team users, and the learning-material
 * card. The account starts with docs and paid both false. PickedPdfs stands in for the document
 * picker. A picked file arrives as a content URI on its authority, the provider answers name and
 * size queries, and a stream supplier registered on the resolver gives its bytes. The backend is
 * then read directly, for example to confirm that documents picked after a menu stay out of the
 * menu modules.
 */
package com.cynenex.app.rio

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenex.app.R
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.Fixture.rowOf
import com.cynenex.app.testing.TestBackend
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
import java.io.ByteArrayInputStream

/** The system's document picker as the app reads a picked PDF: a content URI with its display name and size. */
class PickedPdfs : ContentProvider() {
    /**
     * Nothing to set up; returning true lets setupContentProvider finish creating it.
     */
    override fun onCreate() = true
    /**
     * Ignores projection and selection and returns one row: the URI's last path segment as display
     * name and a fixed size of 13, so the file's name is the name in the URI.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, 13)) }
    /**
     * Every URI reads as a PDF.
     */
    override fun getType(uri: Uri) = "application/pdf"
    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Jobs 18 (documents, kept apart from the menus; TIN, tax form), 21 (extra restaurants and team users) and 60 (learning material), from the RIO Menu. */
@RunWith(RobolectricTestRunner::class)
class RioSetupJobsTest {
    private lateinit var rio: Fixture.Account

    @Before
    fun setUp() {
        Fixture.prepare()
        rio = Fixture.signIn(Fixture.rio(docs = false, paid = false))
    }

    /** The Menu's Settings card, then the Settings row reading [text] (rows call the screen's android:onClick). */
    private fun setting(text: Int): Activity {
        // fromMenu opens the Settings card's screen, tap finds the row by its text, and the screen
        // it starts is awaited and opened.
        val settings = Fixture.fromMenu<Activity>(R.id.setting_menu_card)
        Fixture.tap(settings, settings.getString(text))
        return Fixture.open(Fixture.awaitScreen(settings))
    }

    /**
     * First record of the fetch answer for this account.
     */
    private fun fetchRio() = TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${rio.id}}""").asJsonArray[0].asJsonObject

    @Test
    fun job18_rioSavesItsTinUploadsTwoDocumentsAndFillsTheTaxForm() {
        val a = setting(R.string.account_set_business_profile)
        val pager = a.findViewById<ViewPager2>(R.id.rio_profile_pager)
        TestBackend.settle()
        // Index 6 holds the documents; waiting for rows means the document list has loaded before
        // the TIN is saved.
        pager.setCurrentItem(6, false)
        fun docs() = a.findViewById<RecyclerView>(R.id.document_recycler_upload)
        TestBackend.waitUntil { (docs()?.adapter?.itemCount ?: 0) > 0 }
        // The Fixture.tag suffix is appended so the wait matches this save's value.
        val tin = "T" + Fixture.tag()
        a.findViewById<EditText>(R.id.editTinNo).setText(tin)
        a.findViewById<View>(R.id.saveRioData).performClick()
        TestBackend.waitUntil { fetchRio()["tinNumber"].asString == tin }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers the provider under test.picker, the authority of the picked URIs, so the
        // screen's queries on them reach it.
        Robolectric.setupContentProvider(PickedPdfs::class.java, "test.picker")
        fun pick(file: String) {
            // Takes the start-for-result the previous tap launched and answers it with RESULT_OK
            // and the file's URI, as the system picker does.
            val pick = shadowOf(a).nextStartedActivityForResult
            val uri = Uri.parse("content://test.picker/$file")
            // Each open of a picked document gives a fresh stream, as the document provider does (the screen and its activity both read it).
            shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream("%PDF-1.4 $file".toByteArray()) }
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // File names in the food and drink menu modules, as two lists in that order.
        fun menus() = listOf("RIO_FOOD_MENU", "RIO_DRINK_MENU").map {
            TestBackend.post("api/admin/readFiles_napp", """{"moduleName":"$it","pkId":${rio.id}}""").asJsonArray.map { f -> f.asString } }
        // A food menu's PDF first, in the same visit: the documents picked after it stay out of the menus.
        pager.setCurrentItem(4, false)
        fun food() = a.findViewById<RecyclerView>(R.id.food_menu_recycler_one)
        TestBackend.waitUntil { food()?.adapter?.itemCount == 1 }
        // Row 0 must be laid out before its view holder exists.
        Fixture.layOut(food())
        food().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mainConstraintPdf).performClick()
        // The tile's dialog offers a PDF option, which starts the picker that pick answers.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pdfUploadCardview).performClick()
        pick("dinner_menu.pdf")
        // The menu PDF sits in the food module only.
        TestBackend.waitUntil { menus() == listOf(listOf("dinner_menu.pdf"), emptyList()) }

        pager.setCurrentItem(6, false)
        // The two required documents, named as listed with their asterisk; each row's upload
        // button starts the picker, and the row then shows the picked name.
        for ((doc, file) in listOf("Food Service Permit *" to "permit.pdf", "Business License *" to "license.pdf")) {
            TestBackend.waitUntil { docs()?.let { rowOf(it, R.id.document_name_text, doc) } != null }
            rowOf(docs(), R.id.document_name_text, doc)!!.findViewById<View>(R.id.document_upload_btn).performClick()
            pick(file)
            TestBackend.waitUntil { rowOf(docs(), R.id.document_name_text, doc)?.findViewById<TextView>(R.id.document_file_text)?.text?.endsWith(file) == true }
        }
        // With both required documents uploaded, the record reports document approval.
        assertTrue(fetchRio()["docApproval"].asBoolean)
        // The menus are unchanged, so the documents picked after the menu did not join them.
        assertEquals(listOf(listOf("dinner_menu.pdf"), emptyList()), menus())

        pager.setCurrentItem(7, false)
        TestBackend.waitUntil { a.findViewById<View>(R.id.submit_tax_info) != null }
        mapOf(R.id.teaxPayEditTextName to "Ann Owner", R.id.taxPayEditBusinessName to rio.name, R.id.teaxPayEdittext_PayeeCode to "5",
            R.id.teaxPayEdittext_Address to "1 Main St", R.id.teaxPayEdittext_SSnumber to "123-45-6789",
            R.id.teaxPayEdittext_EIdentification to "12-3456789", R.id.teaxPayEditTextClassification to "LLC").forEach { (id, v) -> a.findViewById<EditText>(id).setText(v) }
        // The checkbox is stored as llc and read back as the string true.
        a.findViewById<CheckBox>(R.id.limited_liability_check_box).isChecked = true
        a.findViewById<View>(R.id.submit_tax_info).performClick()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Response is : Record saved successfully" }
        // The first entry of taxFormList.
        fun stored() = TestBackend.post("api/rio/fetchTaxPayForm_napp", """{"t0100RioObj":{"rioId":${rio.id}}}""").asJsonObject["taxFormList"].asJsonArray[0].asJsonObject
        val form = stored()
        assertEquals(listOf("Ann Owner", "123-45-6789", "12-3456789", "true"),
            listOf("name", "socialSecurityNo", "empIdentificationNo", "llc").map { form[it].asString })

        // Reopened, the form loads what was saved, so submitting it again keeps the classification.
        val again = setting(R.string.account_set_business_profile)
        again.findViewById<ViewPager2>(R.id.rio_profile_pager).setCurrentItem(7, false)
        TestBackend.waitUntil { again.findViewById<EditText>(R.id.teaxPayEditTextName)?.text?.toString() == "Ann Owner" }
        // The reopened form saves with the same toast text as before, so the toast count must also
        // rise to tell the new save from the old one.
        val saved = ShadowToast.shownToastCount()
        again.findViewById<View>(R.id.submit_tax_info).performClick()
        TestBackend.waitUntil { ShadowToast.shownToastCount() > saved && ShadowToast.getTextOfLatestToast() == "Response is : Record saved successfully" }
        // Submitting the loaded form unchanged must keep the classification typed on the first
        // visit.
        assertEquals("LLC", stored()["taxClassification"].asString)
    }

    @Test
    fun job21_extraRestaurantsAndTeamUsersAreSampleListsWithPlaceholderForms() {
        // Each Settings row should open a list of seven sample entries with an add button; the
        // button leads to a form that only shows the not-available text and closes on back.
        fun check(row: Int, list: Int, sample: String, add: Int) {
            val screen = setting(row)
            Fixture.waitShows(screen, sample)
            assertEquals(7, screen.findViewById<RecyclerView>(list).adapter!!.itemCount)
            val form = Fixture.follow(screen, screen.findViewById(add))
            Fixture.waitShows(form, form.getString(R.string.account_not_available))
            form.findViewById<View>(R.id.image_back).performClick()
            assertTrue(form.isFinishing)
        }
        check(R.string.account_set_manage_restaurants, R.id.manage_restuarant_recyler, "ACME Restaurant", R.id.add_restaurant_float)
        check(R.string.account_set_manage_users, R.id.manageUser_recyclerview, "Alex Sample", R.id.add_user_float)
    }

    @Test
    fun job60_learningMaterialOpensInTheBrowserAndItsLinkCanBeCopied() {
        val lms = Fixture.fromMenu<Activity>(R.id.lms_card_view)
        // This view opens the learning link through ACTION_VIEW.
        lms.findViewById<View>(R.id.textView338).performClick()
        val browser = shadowOf(lms).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://lms.example/learning", browser.action to browser.dataString)
        // The other view copies the same link to the clipboard and confirms it with a toast.
        lms.findViewById<View>(R.id.learning).performClick()
        val clip = (lms.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals("http://lms.example/learning" to "Link Copied", clip.toString() to ShadowToast.getTextOfLatestToast())
    }
}
