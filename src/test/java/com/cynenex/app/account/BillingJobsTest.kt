/*
 * Walks the subscription and billing jobs for restaurant (RIO) and freelancer (RIF) accounts
 * through the settings and Menu screens, the way a user reaches them, and confirms each outcome by
 * querying the backend through TestBackend. Helpers open the billing screen on a chosen tab, tap
 * the Menu's create-offer card once the profile has loaded, and build the result PayPal's screen
 * returns. The shared CustomAlertUtils.mdialog is cleared before each action whose dialog is
 * awaited, so dialogSays only matches a new one.
 */
package com.cynenex.app.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.model.PaymentThanksSubscribing
import com.cynenex.app.payment.PromotionApplyActivity
import com.cynenex.app.payment.model.PaymentTransactionStatusActivity
import com.cynenex.app.rioactivity.R.PaymentTypeActivity
import com.cynenex.app.rioactivity.RioSetting.billing.RioBillingActivity
import com.cynenex.app.rioactivity.RioSetting.payment.PaymentTransactionActivity
import com.cynenex.app.rioactivity.createOffer.CreateOfferActivity
import com.cynenex.app.testing.Fixture
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.CustomAlertUtils
import com.google.android.material.tabs.TabLayout
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.paypal.android.sdk.payments.ProofOfPayment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/** The subscription and billing jobs, reached from the Menu and the settings screens as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Fixture.prepare()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * True only while the shared alert is showing and its message contains the text; because it
     * matches a substring, a shorter prefix of a prompt also matches.
     */
    private fun dialogSays(text: String) = CustomAlertUtils.mdialog?.isShowing == true &&
        CustomAlertUtils.mdialog!!.findViewById<TextView>(R.id.txt_message)?.text.toString().contains(text)

    /** The signed-in account's settings: home, Menu tab, its settings card. */
    private fun settings(type: String): Activity = Fixture.fromMenu(if (type == "RIO") R.id.setting_menu_card else R.id.rif_setting_menu_card1)

    /** The billing screen opened from the settings' "Billing" row, on its tab [tab]. */
    private fun billing(type: String, tab: Int): RioBillingActivity {
        val settings = settings(type)
        Fixture.tap(settings, "Billing")
        val billing = Fixture.follow(settings, RioBillingActivity::class.java)
        // Lets the screen's loading finish before the tab is switched.
        TestBackend.settle()
        // getTabAt returns null past the last tab, which the !! turns into a test failure.
        billing.findViewById<TabLayout>(R.id.billing_tab_layout).getTabAt(tab)!!.select()
        // Idles 300 ms of main-looper time so the selected tab's content is in place before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return billing
    }

    /** The RIO Menu's "create offer" card tapped on a fresh home (which loads the profile the check reads). */
    private fun createOffer(daysLeft: (Int) -> Boolean): Activity {
        val home = Fixture.home()
        // The card's check reads rioProfileObj, so the helper waits until the fresh home has
        // loaded one whose days left the caller accepts.
        TestBackend.waitUntil { Appcontroller.getInstance().rioProfileObj?.subscriptionDaysLeft?.let(daysLeft) == true }
        TestBackend.waitUntil { home.findViewById<View>(R.id.menu_create_offers_card)?.isShown == true }
        // Cleared so the caller's dialogSays wait can only match a dialog this tap raises.
        CustomAlertUtils.mdialog = null
        home.click(R.id.menu_create_offers_card)
        return home
    }

    /** What PayPal's payment screen hands back for an approved payment (the SDK builds it inside its own package). */
    private fun payPalApproved(amount: String): Intent {
        val s = String::class.java
        // Both SDK classes are built through non-public constructors, so reflection with forced
        // access is used.
        val proof = ProofOfPayment::class.java.getDeclaredConstructor(s, s, s, s, s).apply { isAccessible = true }
            .newInstance("approved", "PAY-TEST", "2026-01-01T00:00:00Z", "sale", "TX-TEST")
        val confirmation = PaymentConfirmation::class.java.getDeclaredConstructor(s, PayPalPayment::class.java, ProofOfPayment::class.java)
            .apply { isAccessible = true }.newInstance("sandbox", PayPalPayment(BigDecimal(amount), "USD", "Subscription Fee", "sale"), proof)
        // Handed back as the result data of the payment screen, under the confirmation extra key.
        return Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", confirmation)
    }

    @Test
    fun job9_aPlanChosenWithAPromoCodeIsRecordedUnpaid_andTheMenuRefusesOffersUntilItIsPaid() {
        val rio = Fixture.signIn(Fixture.rio(paid = false))
        // Waits for a profile with no subscription days left, then taps the card.
        val home = createOffer { it <= 0 }
        TestBackend.waitUntil { dialogSays("Subscribe any plan and continue to create an offer") }
        // Confirming the prompt leads to the billing screen, which must show no current plan.
        CustomAlertUtils.mdialog!!.findViewById<View>(R.id.txt_submit)!!.performClick()
        val billing = Fixture.follow(home, RioBillingActivity::class.java)
        Fixture.waitShows(billing, "No current plans")
        val plans = billing.findViewById<RecyclerView>(R.id.listView)
        TestBackend.waitUntil { (plans.adapter?.itemCount ?: 0) == 2 }
        // The Yearly row is found by its plan name; the tap goes to the row's layout, not its
        // text.
        Fixture.rowOf(plans, R.id.timeTextView, "Restaurant Yearly")!!.findViewById<View>(R.id.plan_constrainLayout).performClick()
        billing.click(R.id.current_plan_change_img)

        val promo = Fixture.follow(billing, PromotionApplyActivity::class.java)
        promo.type(R.id.promo_code_text, "RIO5OFF")
        promo.click(R.id.apply_promo_code_btn)
        // After the code is applied, the screen must show this total, the same amount the server
        // keeps for the plan below.
        Fixture.waitShows(promo, "$294.00")
        promo.click(R.id.proceed_start_payment_card)
        val status = Fixture.follow(promo, PaymentTransactionStatusActivity::class.java)
        // PayPal's screen answers "approved"; the app reports it and subscribes, and the server keeps the plan unpaid.
        shadowOf(status).receiveResult(shadowOf(status).nextStartedActivityForResult.intent, Activity.RESULT_OK, payPalApproved("294.00"))
        val thanks = Fixture.follow(status, PaymentThanksSubscribing::class.java)
        // Expected end date: today plus 12 days, formatted like the thanks text, in the default
        // locale.
        val until = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 12) }.time
        Fixture.waitShows(thanks, "This plan is valid until " + SimpleDateFormat("MMMM dd, yyyy").format(until))

        // Recorded, not paid: no current plan, and the Menu still refuses.
        Fixture.waitShows(billing("RIO", 0), "No current plans")
        createOffer { it <= 0 }
        TestBackend.waitUntil { dialogSays("Subscribe any plan") }
        // The billing service confirms it (test code only): the plan, at its promo price, lets the Menu open the offer form.
        TestBackend.markPaid("subAssoc", Preference.getPreferenceValue(ctx, "subscriptionAssocId", "0")!!.toLong())
        val plan = TestBackend.post("api/admin/fetchSubscriptionAssociation_napp", """{"rioId":${rio.id}}""").asJsonObject["subscriptionObj"].asJsonObject
        assertEquals("Restaurant Yearly", plan["description"].asString)
        assertEquals(294.0, plan["amount"].asDouble, 0.001)
        // With days now left, the same card must open CreateOfferActivity instead of the prompt.
        Fixture.follow(createOffer { it > 0 }, CreateOfferActivity::class.java)
    }

    private fun saveBilling(billing: Activity, payPal: String) {
        TestBackend.waitUntil { billing.findViewById<View>(R.id.btn_save)?.isShown == true }
        billing.type(R.id.fNameEdit, "Ann")
        billing.type(R.id.lNameEdit, "Lee")
        billing.type(R.id.emailEdit, "billing-${Fixture.tag()}@test.example")
        billing.type(R.id.payByEdit, payPal)
        // Cleared so the wait matches only the save's own success dialog.
        CustomAlertUtils.mdialog = null
        billing.click(R.id.btn_save)
        TestBackend.waitUntil { dialogSays("Record saved successfully") }
    }

    @Test
    fun job10_billingDetailsAndThePayPalEmailAreKept_forARestaurantAndAFreelancer() {
        val rio = Fixture.signIn(Fixture.signUp("RIO", payPal = false))
        // Tab 1 holds the billing form; the PayPal address goes in payByEdit.
        saveBilling(billing("RIO", 1), "ann.pay@test.example")
        // The backend's restaurant record must carry the address as its payPalAccount.
        assertEquals("ann.pay@test.example",
            TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${rio.id}}""").asJsonArray[0].asJsonObject["payPalAccount"].asString)

        val rif = Fixture.signIn(Fixture.signUp("RIF", payPal = false))
        saveBilling(billing("RIF", 1), "ria.pay@test.example")
        assertEquals("ria.pay@test.example",
            TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${rif.id}}""").asJsonArray[0].asJsonObject["payPalAccount"].asString)
    }

    /** The next address the screen handed to a viewer (ACTION_VIEW), fetched. */
    private fun viewed(a: Activity): String {
        var url: String? = null
        // nextStartedActivity removes each intent it returns, so intents that are not ACTION_VIEW
        // are dropped while polling.
        TestBackend.waitUntil { url = shadowOf(a).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString; url != null }
        // ISO-8859-1 maps every byte to one character, so binary PDF or sheet data can be searched
        // as text.
        return URL(url).readText(Charsets.ISO_8859_1)
    }

    private fun pickToday(a: Activity, field: Int) {
        a.click(field)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the date choice posted before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun job11_invoicesAreListedOpenedAndExported_andThePaymentsListed() {
        val rio = Fixture.rio()                                            // its first plan paid
        // Fixture.subscribe returns the association id, which is marked paid so that two invoices
        // exist.
        TestBackend.markPaid("subAssoc", Fixture.subscribe(rio, 2))        // and a second
        Fixture.signIn(rio)
        val billing = billing("RIO", 2)
        val invoices = billing.findViewById<RecyclerView>(R.id.invoice_history_recyclerview)
        TestBackend.waitUntil { (invoices.adapter?.itemCount ?: 0) == 2 }
        // Only checks that the Monthly invoice is listed; the !! fails the test if no row has this
        // text.
        Fixture.rowOf(invoices, R.id.textView86, "Subscription: Restaurant Monthly")!!
        Fixture.rowOf(invoices, R.id.textView86, "Subscription: Restaurant Yearly")!!.performClick()
        // Tapping an invoice must hand a PDF to a viewer, and that PDF must name the plan.
        assertTrue(viewed(billing).let { it.startsWith("%PDF") && it.contains("Item: Subscription: Restaurant Yearly") })

        pickToday(billing, R.id.fromDate)
        pickToday(billing, R.id.toDate)
        billing.click(R.id.exportBtn)
        val sheet = viewed(billing)
        // The sheet for today's range must list both subscriptions; the sheet itself serves as the
        // failure message.
        assertTrue(sheet, sheet.contains("Subscription: Restaurant Monthly") && sheet.contains("Subscription: Restaurant Yearly"))

        val settings = settings("RIO")
        Fixture.tap(settings, "Payment transactions")
        val payments = Fixture.follow(settings, PaymentTransactionActivity::class.java)
        Fixture.waitShows(payments, "- $ 29.99")
        // Both payments must appear in the payment transactions list.
        Fixture.waitShows(payments, "- $ 299.0")
    }

    @Test
    fun job12_theLastTappedPaymentTypeIsTheOneTickedAndStored() {
        val rio = Fixture.signIn(Fixture.signUp("RIO"))
        val settings = settings("RIO")
        Fixture.tap(settings, "Payment types")
        val types = Fixture.follow(settings, PaymentTypeActivity::class.java).findViewById<RecyclerView>(R.id.paytype_rv)
        TestBackend.waitUntil { (types.adapter?.itemCount ?: 0) == 2 }
        Fixture.rowOf(types, R.id.active_offer_rate_text, "Cash")!!.performClick()
        // Cash is tapped first, then PayPal; only the last tap should stay ticked.
        Fixture.rowOf(types, R.id.active_offer_rate_text, "PayPal")!!.performClick()

        fun ticked(name: String) = Fixture.rowOf(types, R.id.active_offer_rate_text, name)!!.findViewById<CheckBox>(R.id.checkBox).isChecked
        assertEquals(listOf(true, false), listOf(ticked("PayPal"), ticked("Cash")))
        // Reads back which payment types the backend has active for this restaurant.
        fun stored() = TestBackend.post("api/settings/fetchPaymentTypeAssoc_napp", """{"rioObj":{"rioId":${rio.id}}}""").asJsonArray
            .filter { it.asJsonObject["active"].asBoolean }.map { it.asJsonObject["paymentObj"].asJsonObject["lookupValue"].asString }
        // Awaited, since the app stores the choice through its own request.
        TestBackend.waitUntil { stored() == listOf("PayPal") }
    }
}
