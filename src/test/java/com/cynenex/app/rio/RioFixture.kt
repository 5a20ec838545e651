package com.cynenex.app.rio

import android.content.Context
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.model.offersModel.offerResponse.OfferListItem
import com.cynenex.app.model.rioModel.RioProfileModelItem
import com.cynenex.app.testing.TestBackend
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Accounts and data made through the stand-in backend for the RIO tests, plus the session Login sets. */
object RioFixture {
    class Rio(val userId: String, val rioId: String, val email: String)

    /** Picasso.get() takes its context from PicassoProvider, which Robolectric does not install here. */
    fun providePicassoContext() {
        com.squareup.picasso.PicassoProvider::class.java.getDeclaredField("context")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }

    private fun suffix() = UUID.randomUUID().toString().take(8)

    /** A RIO signed up as the app does (saveUser_napp, then saveRio_napp with rioId 0). */
    fun newRio(docs: Boolean = true, paid: Boolean = true, name: String = "Bistro " + suffix()): Rio {
        val email = "rio_${suffix()}@test.example"
        val user = TestBackend.post("api/user/saveUser_napp",
            """{"email":"$email","pass":"secret12","firstName":"Ann","lastName":"Owner","type":"RIO"}""").asJsonObject
        val userId = user["user_Id"].asString
        val rio = TestBackend.post("api/rio/saveRio_napp",
            """{"rioId":0,"businessName":"$name","emailAddress":"$email","address":"1 Main St, Austin","city":"Austin",
               |"state":"TX","country":"USA","zip":"73301","line1":"1 Main St","locCoord":"30.2672/-97.7431",
               |"payPalAccount":"pay@$email","t0045RestaurantTypeObj":{"restaurantTypeId":1,"restaurantType":"Fine Dining"},
               |"t0047CuisineTypeObj":{"cuisineId":1,"name":"American"},"t0046FranchiseListObj":{"franchiseId":1,"name":"Independent"},
               |"noOfEmployees":{"lookupId":17,"lookupCode":"EMPLOY_COUNT","lookupValue":"1-10"},"t0040UserCreatedBy":{"user_Id":$userId}}""".trimMargin()).asJsonObject
        val rioId = rio["rioId"].asString
        if (docs) for (doc in listOf(1, 2)) uploadDocument(rioId, doc)
        if (paid) {
            val assoc = TestBackend.post("api/rio/saveOrUpdateSubscription_napp",
                """{"rioId":$rioId,"subscriptionId":1,"user_Id":$userId}""").asJsonObject
            TestBackend.markPaid("subAssoc", assoc["subscriptionAssocId"].asLong)
        }
        return Rio(userId, rioId, email)
    }

    /** A RIF signed up through saveUser_napp, with a location so discovery lists show him. */
    fun newRif(first: String = "Rif" + suffix().take(4), loc: String = "30.2680/-97.7440"): String {
        val user = TestBackend.post("api/user/saveUser_napp",
            """{"email":"rif_${suffix()}@test.example","pass":"secret12","firstName":"$first","lastName":"Cook","type":"RIF"}""").asJsonObject
        val rifId = user["t0041Rif"].asJsonObject["rifId"].asString
        TestBackend.post("api/rif/saveOrUpdateRif_napp",
            """{"rifId":$rifId,"fname":"$first","lname":"Cook","address":"2 Side St","city":"Austin","state":"TX","locCoord":"$loc","t0040UserObj":{"user_Id":${user["user_Id"].asString}}}""")
        return rifId
    }

    /** The multipart upload of MyRioRestaurantDocument / RioSignFour (uploadRioDocuments_napp). */
    fun uploadDocument(rioId: String, docId: Int) {
        val b = "----rioBoundary"
        val body = StringBuilder()
        for ((k, v) in listOf("rioId" to rioId, "moduleName" to "RIO_DOCUMENTS", "docId" to "$docId",
                "validFrom" to "2026-01-01", "validTill" to "2030-01-01", "createdBy" to "1")) {
            body.append("--$b\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n")
        }
        body.append("--$b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"doc$docId.pdf\"\r\n")
            .append("Content-Type: application/pdf\r\n\r\n%PDF-1.4 test\r\n--$b--\r\n")
        TestBackend.start()
        val conn = URL(System.getProperty("cynenex.baseUrl") + "api/admin/uploadRioDocuments_napp").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$b")
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        val reply = conn.inputStream.use { it.readBytes().decodeToString() }
        check(reply.contains("Success")) { reply }
    }

    /** The RIO's own profile as fetchRioUserNew returns it. */
    fun profile(rioId: String): RioProfileModelItem =
        Gson().fromJson(TestBackend.post("api/rio/fetchRio_napp", """{"rioId":$rioId}""").asJsonArray[0], RioProfileModelItem::class.java)

    /** What Login stores for a signed-in RIO, plus the profile the menu screen loads. */
    fun signIn(rio: Rio) {
        val ctx: Context = RuntimeEnvironment.getApplication()
        val app = Appcontroller.getInstance()
        app.rioId = rio.rioId
        app.userId = rio.userId
        app.type = "RIO"
        Preference.onStorePreference(ctx, "rio_id", rio.rioId)
        Preference.onStorePreference(ctx, "user_id", rio.userId)
        Preference.onStorePreference(ctx, "type", "RIO")
        app.appPreference!!.setIsLoggedIn(true)
        app.rioProfileObj = profile(rio.rioId)
        // The owner's own fields, as RioHomeActivity stores them from loadUsers_napp.
        val user = TestBackend.post("api/user/loadUsers_napp", """{"user_Id":${rio.userId}}""").asJsonArray[0].asJsonObject
        app.setFirstName(user["firstName"].asString)
        app.setLastName(user["lastName"].asString)
        app.setEmailId(user["email"].asString)
    }

    /** An offer saved straight through the backend (status OPEN unless given). */
    fun newOffer(rio: Rio, title: String = "Shift " + suffix(), status: String = "OPEN", hoursFromNow: Long = 48): String {
        val from = System.currentTimeMillis() + hoursFromNow * 3600_000
        val reply = TestBackend.post("api/offer/saveOrUpdateOffer_napp",
            """{"offerId":0,"t0100RioObj":{"rioId":${rio.rioId}},"title":"$title","t0044JobTypeObj":{"jobId":1},
               |"shiftFromString":$from,"shiftToString":${from + 4 * 3600_000},"paymentType":"Hourly","paymentValue":20,
               |"paymentMethodType":"Cash","target":"Emergency Pickup","uniformProvided":true,"locCoord":"30.2672/-97.7431",
               |"addInfo":"bring shoes","t0001_OfferStatusObj":{"lookupCode":"OFFER_STATUS","lookupValue":"$status"},
               |"t0040UserCreatedBy":{"user_Id":${rio.userId}}}""".trimMargin()).asJsonObject
        check(reply["responseMessage"].asString.contains("success", true)) { reply.toString() }
        return reply["offerId"].asString
    }

    /** The RIO invites the RIF (REQUEST_SENT) and the RIF accepts: the offer becomes UPCOMING with him. */
    fun assign(offerId: String, rifId: String) {
        TestBackend.post("api/offer/saveOrUpdateOfferAppliedList_napp",
            """[{"t0200OfferObj":{"offerId":$offerId},"t0041RifObj":{"rifId":$rifId}}]""")
        val r = TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifObj":{"rifId":$rifId},"t0001_OfferStatusObj":{"lookupValue":"ACCEPT"}}""")
        check(r.toString().contains("success", true)) { r.toString() }
    }

    /** A RIF asks to join the RIO's pool (savePool_napp REQUESTED by RIF). */
    fun poolRequestFromRif(rio: Rio, rifId: String) {
        TestBackend.post("api/rio/savePool_napp",
            """{"poolId":0,"t0100RioObj":{"rioId":${rio.rioId}},"t0041RifObj":{"rifId":$rifId},"requestedBy":"RIF",
               |"t0001PoolStatusObj":{"lookupValue":"REQUESTED"}}""".trimMargin())
    }

    /** The offer as the RIO's lists parse it (fetchOffer_napp). */
    fun offerItem(offerId: String): OfferListItem =
        Gson().fromJson(TestBackend.post("api/offer/fetchOffer_napp", """{"offerId":$offerId}""").asJsonArray[0], OfferListItem::class.java)

    fun json(s: String): JsonObject = com.google.gson.JsonParser.parseString(s).asJsonObject

    /** Every TextView text under [v], including list rows. */
    fun texts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the screen shows [text]; on a timeout the message lists what it does show. */
    fun waitShows(a: android.app.Activity, text: String, timeoutMs: Long = 15000) {
        try {
            TestBackend.waitUntil(timeoutMs) { texts(a.window.decorView).any { it.contains(text) } }
        } catch (e: AssertionError) {
            throw AssertionError("'$text' not shown; shown: " + texts(a.window.decorView).filter { it.isNotBlank() })
        }
    }
}
