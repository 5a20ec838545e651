package com.cynenex.app.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.R
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.model.rifModel.RifProfileModelItem
import com.cynenex.app.model.rioModel.RioProfileModelItem
import com.cynenex.app.rioactivity.RioHomeActivity
import com.cynenex.app.start.AppProcess
import com.cynenex.app.utils.DBhelper
import com.fxn.pix.Pix
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.theartofdev.edmodo.cropper.CropImageView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID

/** Accounts and data made through the stand-in backend's own paths, the session Login keeps, and what a user reads on a screen. */
object Fixture {
    const val PASS = "Secret123"

    /** An account: [id] is its own id (rioId, rifId or foodieId); a RIO's [name] is its business name. */
    class Account(val type: String, val userId: Long, val id: Long, val email: String, val name: String)

    /**
     * The app's own static fields (companion objects, objects, Java statics) as their classes declare them: read once, every app
     * class started, before a test has used them. Appcontroller's are left out: its onCreate sets them in each test's new application.
     */
    private val declared: List<Pair<Field, Any?>> by lazy {
        val root = File(Fixture::class.java.getResource("/com/cynenex/app/Appcontroller.class")!!.toURI().resolve("../../.."))
        root.walk().map { it.relativeTo(root).invariantSeparatorsPath }
            .filter { it.endsWith(".class") && (it.startsWith("com/cynenex/app/") || it.startsWith("com/app/") || it.startsWith("unnamed/")) }
            .mapNotNull { runCatching { Class.forName(it.removeSuffix(".class").replace('/', '.'), true, Fixture::class.java.classLoader) }.getOrNull() }
            .filter { it != Appcontroller::class.java }
            .flatMap { it.declaredFields.asSequence() }.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            .map { it.isAccessible = true; it to fresh(it.get(null)) }.toList()
    }

    /** A declared value as a new process gets it: a list of its own. */
    private fun fresh(value: Any?): Any? = if (value is ArrayList<*>) ArrayList(value) else value

    /**
     * Each test starts as a new process would (Robolectric keeps one class loader and one main looper for a run; [LastTestsAnswers]
     * drops the last test's answers): the app's static fields back to their declared values; then what the device gives the app but
     * Robolectric does not: Picasso's provider context and the Facebook SDK's start-up.
     */
    fun prepare() {
        for ((field, value) in declared) field.set(null, fresh(value))
        TestBackend.start()
        AppProcess.installProviders()   // Picasso's context, Home's WorkManager
        val app = RuntimeEnvironment.getApplication()
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.setApplicationId("1234567890")
            com.facebook.FacebookSdk.setClientToken("test")
            @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(app)
        }
    }

    fun tag() = UUID.randomUUID().toString().take(8)

    /** A place of its own in the far south ("lat/lng"), with no other test's accounts or offers within a mile. */
    fun spot() = "${-70 - Math.random() * 10}/${-170 + Math.random() * 10}"

    fun email(tag: String) = "$tag-${tag()}@test.example"

    /**
     * Signs an account up as the sign-up screens do (saveUser_napp); a RIO also gets its restaurant row
     * (saveRio_napp with rioId 0) in Austin with a payout account, a RIF his address there; [loc] places either elsewhere.
     */
    fun signUp(type: String, first: String = "Ann", last: String = "Lee", email: String = email(type.lowercase()),
               business: String = "$first $last", loc: String? = null, payPal: Boolean = true): Account {
        val user = TestBackend.post("api/user/saveUser_napp",
            """{"firstName":"$first","lastName":"$last","email":"$email","pass":"$PASS","type":"$type","active":true}""").asJsonObject
        val userId = user["user_Id"].asLong
        val payout = if (payPal) "pay-$email" else ""
        return when (type) {
            "RIO" -> Account(type, userId, TestBackend.post("api/rio/saveRio_napp",
                """{"rioId":0,"businessName":"$business","emailAddress":"$email","address":"1 Main St, Austin","city":"Austin",
                   |"state":"TX","country":"USA","zip":"73301","line1":"1 Main St","locCoord":"${loc ?: "30.2672/-97.7431"}","payPalAccount":"$payout",
                   |"tinNumber":"T${tag()}","t0045RestaurantTypeObj":{"restaurantTypeId":1,"restaurantType":"Fine Dining"},
                   |"t0047CuisineTypeObj":{"cuisineId":1,"name":"American"},"t0046FranchiseListObj":{"franchiseId":1,"name":"Independent"},
                   |"noOfEmployees":{"lookupId":17,"lookupCode":"EMPLOY_COUNT","lookupValue":"1-10"},
                   |"t0040UserCreatedBy":{"user_Id":$userId}}""".trimMargin()).asJsonObject["rioId"].asLong, email, business)
            "RIF" -> {
                val rifId = user["t0041Rif"].asJsonObject["rifId"].asLong
                TestBackend.post("api/rif/saveOrUpdateRif_napp",
                    """{"rifId":$rifId,"fname":"$first","lname":"$last","payPalAccount":"$payout","locCoord":"${loc ?: "30.2680/-97.7440"}","address":"2 Side St",
                       |"city":"Austin","state":"TX","zipCode":"73301","t0040UserObj":{"user_Id":$userId}}""".trimMargin())
                Account(type, userId, rifId, email, "$first $last")
            }
            else -> Account(type, userId, user["t0700Foodie"].asJsonObject["foodieId"].asLong, email, "$first $last")
        }
    }

    /** A RIO that may post offers: its two mandatory documents uploaded and a paid plan, unless told otherwise. */
    fun rio(docs: Boolean = true, paid: Boolean = true, name: String = "Bistro " + tag(), loc: String? = null): Account {
        val rio = signUp("RIO", "Ann", "Owner", business = name, loc = loc)
        if (docs) for (doc in listOf(1, 2)) upload("api/admin/uploadRioDocuments_napp",
            mapOf("rioId" to "${rio.id}", "moduleName" to "RIO_DOCUMENTS", "docId" to "$doc", "validFrom" to "2026-01-01", "validTill" to "2030-01-01"))
        if (paid) TestBackend.markPaid("subAssoc", subscribe(rio, 1))
        return rio
    }

    /** A RIF near the RIOs, with a payout account, unless told otherwise. */
    fun rif(first: String = "Ria", payPal: Boolean = true, loc: String? = null) =
        signUp("RIF", first, "Free", loc = loc, payPal = payPal)

    /** Chooses plan [planId] with the body CurrentPlan.doSubscribe posts; returns the new (unpaid) association's id. */
    fun subscribe(a: Account, planId: Long): Long {
        val owner = if (a.type == "RIO") """"t0100Rio":{"rioId":${a.id}}""" else """"t0041Rif":{"rifId":${a.id}}"""
        val reply = TestBackend.post("api/rio/saveOrUpdateSubscription_napp",
            """{"subscriptionAssocId":0,"subscribedDate":"${System.currentTimeMillis()}","t0051Subscription":{"subscriptionId":$planId},
               |$owner,"createdBy":{"user_Id":${a.userId}}}""".trimMargin()).asJsonObject
        check(reply["responseMessage"]?.asString == "Record saved successfully" && reply["subscriptionAssocId"].asLong > 0) { "plan not saved: $reply" }
        return reply["subscriptionAssocId"].asLong
    }

    /** Stores the session as Login does after a successful sign-in, then loads the profile as the home screen does. */
    fun signIn(a: Account): Account {
        val ctx = RuntimeEnvironment.getApplication()
        val app = Appcontroller.getInstance()
        val login = TestBackend.post("api/user/checkLoginUser_napp", """{"email":"${a.email}","pass":"$PASS"}""").asJsonObject
        Preference.onStorePreference(ctx, DBhelper.FIRST_TIME_LAUNCH, "done")
        Preference.onStorePreference(ctx, "loginHistoryId",
            login["userList"]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("loginHistoryId")?.asString ?: "0")
        Preference.onStorePreference(ctx, "user_id", a.userId.toString())
        Preference.onStorePreference(ctx, "type", a.type)
        app.userId = a.userId.toString()
        app.type = a.type
        when (a.type) {
            "RIO" -> { app.rioId = a.id.toString(); Preference.onStorePreference(ctx, "rio_id", app.rioId) }
            "RIF" -> { app.rifId = a.id.toString(); Preference.onStorePreference(ctx, "rif_id", app.rifId) }
            else -> { app.foodieId = a.id.toString(); Preference.onStorePreference(ctx, DBhelper.FOODIEID, app.foodieId) }
        }
        AppPreference(ctx).setName(a.name)
        app.appPreference!!.setIsLoggedIn(true)
        loadProfile()
        return a
    }

    /** Loads the signed-in RIO's or RIF's profile into Appcontroller as the home screen does (fetchRioUserNew / fetchRifData). */
    fun loadProfile() {
        val app = Appcontroller.getInstance()
        if (app.type == "RIO") {
            app.rioProfileObj = Gson().fromJson(TestBackend.post("api/rio/fetchRio_napp", """{"rioId":${app.rioId}}""").asJsonArray[0],
                RioProfileModelItem::class.java)
            val user = TestBackend.post("api/user/loadUsers_napp", """{"user_Id":${app.userId}}""").asJsonArray[0].asJsonObject
            app.setFirstName(user["firstName"].asString)
            app.setLastName(user["lastName"].asString)
            app.setEmailId(user["email"].asString)
            app.setDateOfBirth(user["dob"]?.asString?.toLongOrNull() ?: 0L)
        }
        if (app.type == "RIF") {
            app.rifProfileObj = Gson().fromJson(TestBackend.post("api/rif/fetchRif_napp", """{"rifId":${app.rifId}}""").asJsonArray[0],
                RifProfileModelItem::class.java)
            app.cynenexId = app.rifProfileObj?.userObj?.accountId
        }
    }

    /** An offer of [rio] saved straight through the backend, starting [hoursFromNow] hours from now, in Austin unless at [loc]; returns its id. */
    fun offer(rio: Account, title: String = "Line cook " + tag(), status: String = "OPEN", hoursFromNow: Long = 26,
              target: String = "Everyone", loc: String = "30.2672/-97.7431"): Long {
        val from = System.currentTimeMillis() + hoursFromNow * 3600_000
        val reply = TestBackend.post("api/offer/saveOrUpdateOffer_napp",
            """{"offerId":0,"t0100RioObj":{"rioId":${rio.id},"businessName":"${rio.name}"},"t0040UserCreatedBy":{"user_Id":${rio.userId}},
               |"title":"$title","locationCoor":"1 Main St","locCoord":"$loc","target":"$target","shiftFromString":"$from",
               |"shiftToString":"${from + 4 * 3600_000}","timeZone":"UTC","paymentType":"Cash","paymentValue":20,"totalValue":80,
               |"paymentMethodType":"Hourly","uniformProvided":false,"addInfo":"Bring knives","active":true,
               |"t0001_OfferStatusObj":{"lookupCode":"OFFER_STATUS","lookupValue":"$status"},"t0044JobTypeObj":{"jobId":1}}""".trimMargin()).asJsonObject
        return reply["offerId"]?.asLong?.takeIf { it > 0 } ?: error("offer not saved: $reply")
    }

    /** The offer as the apps' lists parse it (fetchOffer_napp). */
    fun offerItem(offerId: Long): OfferListItem =
        Gson().fromJson(TestBackend.post("api/offer/fetchOffer_napp", """{"offerId":$offerId}""").asJsonArray[0], OfferListItem::class.java)

    private fun offerJson(offerId: Long) = TestBackend.post("api/offer/fetchOffer_napp", """{"offerId":$offerId}""").asJsonArray[0].asJsonObject

    fun offerStatus(offerId: Long): String = offerJson(offerId)["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString

    fun offerTitle(offerId: Long): String = offerJson(offerId)["title"].asString

    /** A pool request (savePool_napp) with [status], sent by [by] ("RIO" or "RIF"). */
    fun poolStatus(rio: Account, rif: Account, status: String, by: String) {
        TestBackend.post("api/rio/savePool_napp",
            """{"poolId":0,"t0001PoolStatusObj":{"lookupCode":"POOL_STATUS","lookupValue":"$status"},"requestedBy":"$by",
               |"t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""".trimMargin())
    }

    /** Puts [rif] in [rio]'s pool: the RIO asks, the RIF accepts. */
    fun pool(rio: Account, rif: Account) {
        poolStatus(rio, rif, "REQUESTED", "RIO")
        poolStatus(rio, rif, "APPROVED", "RIF")
    }

    /** The RIO invites [rif] to the offer (REQUEST_SENT); returns the application id. */
    fun invite(rio: Account, rif: Account, offerId: Long): Long {
        TestBackend.post("api/offer/saveOrUpdateOfferAppliedList_napp",
            """[{"offerAppliedId":0,"t0041RifAppliedObj":{"rifId":${rif.id}},
               |"t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"REQUEST_SENT"},
               |"t0200OfferObj":{"offerId":$offerId,"t0100RioObj":{"rioId":${rio.id},"businessName":"${rio.name}"}},
               |"t0040UserCreatedBy":{"user_Id":${rio.userId}}}]""".trimMargin())
        return applicationOf(rif, offerId)["offerAppliedId"].asLong
    }

    /** The invitation accepted: the offer becomes [rif]'s UPCOMING shift. */
    fun hire(rio: Account, rif: Account, offerId: Long) {
        val applied = invite(rio, rif, offerId)
        val r = TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"offerAppliedId":$applied,"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.id}},
               |"t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"ACCEPT"},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""".trimMargin())
        check(r.toString().contains("success", true)) { r.toString() }
    }

    /** [rif]'s last application row for the offer. */
    fun applicationOf(rif: Account, offerId: Long): JsonObject =
        TestBackend.post("api/offer/fetchOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.id}}}""").asJsonArray.last().asJsonObject

    /**
     * [by] ("RIO" or "RIF") rates the other side of a new completed offer of [rio], as RateFreelancerProfile or RateRestaurantActivity
     * post it, with the scores 5, 4, 3, 2, 1 in the order of the rating screen's bars.
     */
    fun rate(rio: Account, rif: Account, by: String, comments: String) {
        val names = if (by == "RIO") listOf("punctual", "presentation", "performance", "personality", "teamPlayer")
            else listOf("structured", "workAtmosphere", "fairness", "clean", "professional")
        val reply = TestBackend.post("api/offer/saveOrUpdateOfferRating_napp",
            """{"ratingId":0,${names.mapIndexed { i, n -> "\"$n\":${5 - i}" }.joinToString(",")},"recommend":true,"comments":"$comments",
               |"ratingBy":"$by","t0041RifObj":{"rifId":${rif.id}},"t0100RioObj":{"rioId":${rio.id}},"t0200OfferObj":{"offerId":${offer(rio, status = "COMPLETED")}},
               |"t0040UserCreatedBy":{"user_Id":${if (by == "RIO") rio.userId else rif.userId}}}""".trimMargin()).asJsonObject
        check(reply["responseMessage"]?.asString == "Record saved successfully") { "rating not saved: $reply" }
    }

    /** The review figures a reviews tab shows, in the rating screen's order (punctual, presentation, performance, personality, team player). */
    fun reviewFigures(tab: View): List<String> =
        listOf(R.id.textView230, R.id.textView228, R.id.textView226, R.id.textView227, R.id.textView229).map { tab.findViewById<TextView>(it).text.toString() }

    /** A profile video of [a] as MyVideoFragment posts it: the file, then the video's row (a challenge entry as ChallengeVideoFragment does); returns its id. */
    fun video(a: Account, title: String, challenge: Int = 0): Long {
        val file = upload("api/admin/UploadFiles_napp", mapOf("pkId" to "${a.id}", "moduleName" to "${a.type}_VIDEOS"))
        val (owner, key) = when (a.type) { "RIO" -> "t0100RioId" to "rioId"; "RIF" -> "t0041RifId" to "rifId"; else -> "t0700FoodieId" to "foodieId" }
        val entry = if (challenge > 0) """"moduleType":"CHALLENGE_VIDEO","t0600ChallengeObj":{"challengeId":$challenge}""" else """"moduleType":"MY_VIDEO""""
        val reply = TestBackend.post("api/admin/saveOrUpdateVedioManagement_napp",
            """{"photo_Id":0,"photo_Path":"${a.type}/${a.id}/VIDEOS/$file","type":"VIDEOS","title":"$title","description":"d","addTags":"#$title",
               |$entry,"loginType":"${a.type}","publishFlag":true,"$owner":{"$key":${a.id}},"t0040UserCreatedBy":{"user_Id":${a.userId}}}""".trimMargin())
        check(reply.toString().contains("success", true)) { "video not saved: $reply" }
        return reply.asJsonObject["photo_Id"].asLong
    }

    /** A multipart upload as the app's upload screens send it, with a small PDF as the file; returns the stored file name. */
    fun upload(path: String, fields: Map<String, String>): String {
        TestBackend.start()
        val b = "----b${tag()}"
        val conn = URL(System.getProperty("cynenex.baseUrl") + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"; conn.doOutput = true
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$b")
        val sb = StringBuilder()
        for ((k, v) in fields) sb.append("--$b\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n")
        sb.append("--$b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"doc.pdf\"\r\nContent-Type: application/pdf\r\n\r\n%PDF-1.4 test\r\n--$b--\r\n")
        conn.outputStream.use { it.write(sb.toString().toByteArray()) }
        val reply = conn.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()) }
        check((reply as? JsonObject)?.get("responseMessage")?.asString == "Success") { "upload failed: $reply" }
        return reply.asJsonObject["fileName"].asString
    }

    /** What the user can read under [root]: the texts of the text views shown. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The first view with [id] shown under [root] (a page's view where pagers keep several alike). */
    fun shown(root: View, id: Int): View {
        fun find(v: View): View? = if (!v.isShown) null else if (v.id == id) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(root) ?: error("no shown view with id $id")
    }

    /** Runs the main looper until [a] shows [text]; on a timeout the message lists what it does show. */
    fun waitShows(a: Activity, text: String, timeoutMs: Long = 15000) {
        try {
            TestBackend.waitUntil(timeoutMs) { texts(a.window.decorView).any { it.contains(text) } }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" never showed on ${a.javaClass.simpleName}; it shows ${texts(a.window.decorView)}")
        }
    }

    /** The next screen the activity started, skipping the system's permission requests. */
    fun nextScreen(a: Activity): Intent? {
        val shadow = shadowOf(a)
        while (true) {
            val i = shadow.nextStartedActivity ?: return null
            if (i.component != null) return i
        }
    }

    fun awaitScreen(a: Activity): Intent {
        var next: Intent? = null
        TestBackend.waitUntil { next = nextScreen(a); next != null }
        return next!!
    }

    /** Opens the [cls] screen that [a] started, with the intent [a] wrote (screens it started before it are passed over). */
    fun <T : Activity> follow(a: Activity, cls: Class<T>): T {
        var next: Intent? = null
        try {
            TestBackend.waitUntil { while (next == null) next = (nextScreen(a) ?: break).takeIf { it.component!!.className == cls.name }; next != null }
        } catch (e: AssertionError) {
            throw AssertionError("${a.javaClass.simpleName} never opened ${cls.simpleName}")
        }
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** The signed-in user's home with its bottom navigation's [tab] tapped; by default Menu: the RIO or RIF menu, or a foodie's profile. */
    fun home(tab: Int = R.id.bottom_rio_menu): RioHomeActivity {
        val home = Robolectric.buildActivity(RioHomeActivity::class.java).setup().get()
        TestBackend.settle()   // the first tab's reads answered, as a user waits for the screen before tapping
        home.findViewById<BottomNavigationView>(R.id.bottom_nav_foodie).selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return home
    }

    /** Taps the text [text] shown on [a] (rows whose click the layout binds, as on the settings screens). */
    fun tap(a: Activity, text: String) {
        waitShows(a, text)
        fun find(v: View): View? = if (!v.isShown) null else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (find(a.window.decorView) ?: error("no \"$text\" on ${a.javaClass.simpleName}")).performClick()
    }

    /** Starts the screen [intent] names, with that intent's own extras. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The signed-in user's home, its bottom navigation's Menu, then a tap on [card]: the screen the tap starts, as it starts it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> fromMenu(card: Int): T {
        val home = home()
        TestBackend.waitUntil { home.findViewById<View>(card)?.isShown == true }
        return follow(home, home.findViewById(card)) as T
    }

    /** Taps tab [index] of a profile screen's tab row once the screen's reads are answered; returns the view of its page, fragment [T], once made. */
    inline fun <reified T : Fragment> tab(a: FragmentActivity, index: Int): View {
        TestBackend.settle()
        a.findViewById<TabLayout>(R.id.rio_tab_layout).getTabAt(index)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        TestBackend.waitUntil { a.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return a.supportFragmentManager.fragments.first { it is T && it.view != null }.requireView()
    }

    /** The device's part of adding a picture: the system's permission prompt (if asked) answered "allow", a new picture chosen in the picker, the crop confirmed. */
    fun pickPicture(a: Activity) {
        fun next(): Intent {
            var started: Intent? = null
            TestBackend.waitUntil { started = shadowOf(a).nextStartedActivityForResult?.intent; started != null }
            return started!!
        }
        var picker = next()
        if (picker.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val names = shadowOf(a).lastRequestedPermission.requestedPermissions
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
            picker = next()
        }
        val file = File(a.cacheDir, "pick-${tag()}.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, arrayListOf(file.path)))
        fun sheet() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<CropImageView>(R.id.cropImageView)?.croppedImage != null }
        TestBackend.waitUntil { sheet() != null }
        sheet()!!.findViewById<View>(R.id.close_btn_sheet).performClick()
    }

    /** Clicks [view] on [from] and starts the screen the click opens, with the intent (and extras) the app wrote. */
    fun follow(from: Activity, view: View): Activity {
        while (nextScreen(from) != null) continue
        view.performClick()
        return open(awaitScreen(from))
    }

    /** On profile tab [index] of a new editor [screen], taps [delete] on the first of two pictures in [list], then leaves the screen before the answer. */
    inline fun <reified T : Fragment> deleteAndLeave(screen: Class<out FragmentActivity>, index: Int, list: Int, delete: Int) {
        val leaving = Robolectric.buildActivity(screen).setup()
        val grid = tab<T>(leaving.get(), index).findViewById<RecyclerView>(list)
        TestBackend.waitUntil { grid.adapter?.itemCount == 3 }
        layOut(grid)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(delete).performClick()
        leaving.pause().stop().destroy()
    }

    /** Lays a view out at phone size (the test window does not always give nested pagers a size). */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The row of [list] whose text view [id] reads [text], scrolling through the list as a user would; null if none. */
    fun rowOf(list: RecyclerView, id: Int, text: String): View? {
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            layOut(list)
            val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (row.findViewById<TextView>(id)?.text?.toString() == text) return row
        }
        return null
    }
}
