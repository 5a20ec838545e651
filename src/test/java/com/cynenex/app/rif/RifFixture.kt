package com.cynenex.app.rif

import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.testing.TestBackend
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Accounts made through the stand-in backend for the RIF screen tests. */
object RifFixture {
    data class Rif(val userId: Long, val rifId: Long, val email: String)
    data class Rio(val userId: Long, val rioId: Long, val name: String)

    /**
     * Test setup for the whole environment: Picasso.get() needs the context its library's
     * manifest provider supplies in the Android build, which this test build does not run.
     */
    fun picasso() {
        try { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        catch (_: IllegalStateException) { }
    }

    private fun tag() = UUID.randomUUID().toString().substring(0, 8)

    /** Signs up a RIF (with a PayPal payout account) and sets the app's session as Login does. */
    fun rif(payPal: Boolean = true): Rif {
        val email = "rif${tag()}@test.example"
        val r = TestBackend.post("api/user/saveUser_napp",
            """{"email":"$email","pass":"Secret123","firstName":"Ria","lastName":"Free","type":"RIF"}""").asJsonObject
        val userId = r["user_Id"].asLong
        val rifId = r["t0041Rif"].asJsonObject["rifId"].asLong
        TestBackend.post("api/rif/saveOrUpdateRif_napp",
            """{"rifId":$rifId,"fname":"Ria","lname":"Free","payPalAccount":"${if (payPal) email else ""}","locCoord":"40.7128/-74.0060",
               "address":"1 Main St","city":"New York","state":"NY","zipCode":"10001"}""")
        return Rif(userId, rifId, email).also { session(it) }
    }

    /** Sets the app's session for [rif] as Login does, and loads his profile as the home menu does. */
    fun session(rif: Rif) {
        val (userId, rifId) = rif.userId to rif.rifId
        val app = Appcontroller.getInstance()
        val ctx = RuntimeEnvironment.getApplication()
        app.rifId = rifId.toString(); app.userId = userId.toString(); app.type = "RIF"
        Preference.onStorePreference(ctx, "rif_id", rifId.toString())
        Preference.onStorePreference(ctx, "user_id", userId.toString())
        Preference.onStorePreference(ctx, "type", "RIF")
        Preference.onStorePreference(ctx, "loginHistoryId", "0")
        AppPreference(ctx).setName("Ria Free")
        AppPreference(ctx).setIsLoggedIn(true)
        loadProfile()
    }

    /** Loads the RIF profile into Appcontroller as the home menu's fetchRifData does. */
    fun loadProfile() {
        val body = JsonObject().apply { addProperty("rifId", Appcontroller.getInstance().rifId) }
        val model = BaseUrl.getApiService().fetchRifData(body).execute().body()!!
        Appcontroller.getInstance().rifProfileObj = model[0]
        Appcontroller.getInstance().cynenexId = model[0].userObj?.accountId
    }

    /** A RIO with its two mandatory documents and a paid subscription, able to post offers. */
    fun rio(): Rio {
        val t = tag()
        val name = "Bistro $t"
        val u = TestBackend.post("api/user/saveUser_napp",
            """{"email":"rio$t@test.example","pass":"Secret123","firstName":"Ron","lastName":"Owner","type":"RIO"}""").asJsonObject
        val userId = u["user_Id"].asLong
        val rioId = TestBackend.post("api/rio/saveRio_napp",
            """{"rioId":"0","businessName":"$name","t0040UserCreatedBy":{"user_Id":$userId},"address":"2 Main St","city":"New York",
               "state":"NY","locCoord":"40.7130/-74.0050","tinNumber":"TIN$t"}""").asJsonObject["rioId"].asLong
        for (doc in listOf(1, 2)) upload("api/admin/uploadRioDocuments_napp",
            mapOf("rioId" to "$rioId", "moduleName" to "RIO_DOCUMENTS", "docId" to "$doc"))
        val sub = TestBackend.post("api/rio/saveOrUpdateSubscription_napp",
            """{"rioId":$rioId,"subscriptionId":1,"t0040UserCreatedBy":{"user_Id":$userId}}""").asJsonObject
        TestBackend.markPaid("subAssoc", sub["subscriptionAssocId"].asLong)
        return Rio(userId, rioId, name)
    }

    /** An OPEN offer of [rio] for tomorrow; returns its id. */
    fun offer(rio: Rio, title: String = "Line cook ${tag()}", target: String = "Everyone"): Long {
        val from = System.currentTimeMillis() + 26 * 3600_000L
        val to = from + 4 * 3600_000L
        val r = TestBackend.post("api/offer/saveOrUpdateOffer_napp",
            """{"t0100RioObj":{"rioId":${rio.rioId},"businessName":"${rio.name}"},"t0040UserCreatedBy":{"user_Id":${rio.userId}},
               "title":"$title","locationCoor":"2 Main St","locCoord":"40.7130/-74.0050","target":"$target",
               "shiftFromString":"$from","shiftToString":"$to","timeZone":"UTC","paymentType":"Hourly","paymentValue":20,
               "totalValue":80,"paymentMethodType":"Hourly Payment","uniformProvided":false,"addInfo":"Bring knives","active":true,
               "t0001_OfferStatusObj":{"lookupCode":"OFFER_STATUS","lookupValue":"OPEN"},"t0044JobTypeObj":{"jobId":1}}""").asJsonObject
        return r["offerId"]?.asLong ?: error("offer not saved: $r")
    }

    /** Puts [rif] in [rio]'s pool: the RIO asks, the RIF accepts (through the backend). */
    fun pool(rio: Rio, rif: Rif) {
        for ((status, by) in listOf("REQUESTED" to "RIO", "APPROVED" to "RIF")) TestBackend.post("api/rio/savePool_napp",
            """{"poolId":0,"t0001PoolStatusObj":{"lookupCode":"POOL_STATUS","lookupValue":"$status"},"requestedBy":"$by",
               "t0041RifObj":{"rifId":${rif.rifId}},"t0100RioObj":{"rioId":${rio.rioId}},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""")
    }

    /** The RIO invites [rif] to the offer (REQUEST_SENT); returns the application id. */
    fun invite(rio: Rio, rif: Rif, offerId: Long): Long {
        TestBackend.post("api/offer/saveOrUpdateOfferAppliedList_napp",
            """[{"offerAppliedId":0,"t0041RifAppliedObj":{"rifId":${rif.rifId},"fname":"Ria","lname":"Free"},
                "t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"REQUEST_SENT"},
                "t0200OfferObj":{"offerId":$offerId,"t0100RioObj":{"rioId":${rio.rioId},"businessName":"${rio.name}"}},
                "t0040UserCreatedBy":{"user_Id":${rio.userId}}}]""")
        return applicationOf(rif, offerId)["offerAppliedId"].asLong
    }

    /** The RIF's last application row for the offer. */
    fun applicationOf(rif: Rif, offerId: Long): JsonObject =
        TestBackend.post("api/offer/fetchOfferApplied_napp",
            """{"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.rifId}}}""").asJsonArray.last().asJsonObject

    /** Invitation accepted through the backend: the offer becomes the RIF's UPCOMING shift. */
    fun hire(rio: Rio, rif: Rif, offerId: Long) {
        val applied = invite(rio, rif, offerId)
        TestBackend.post("api/offer/saveOrUpdateOfferApplied_napp",
            """{"offerAppliedId":$applied,"t0200OfferObj":{"offerId":$offerId},"t0041RifAppliedObj":{"rifId":${rif.rifId}},
               "t0001_OfferStatusObj":{"lookupCode":"OFFER_APPLIED_STATUS","lookupValue":"ACCEPT"},"t0040UserCreatedBy":{"user_Id":${rif.userId}}}""")
    }

    fun offerStatus(offerId: Long): String = TestBackend.post("api/offer/fetchOffer_napp", """{"offerId":$offerId}""")
        .asJsonArray[0].asJsonObject["t0001_OfferStatusObj"].asJsonObject["lookupValue"].asString

    fun offerTitle(offerId: Long): String =
        TestBackend.post("api/offer/fetchOffer_napp", """{"offerId":$offerId}""").asJsonArray[0].asJsonObject["title"].asString

    private fun upload(path: String, fields: Map<String, String>) {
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
    }
}

/** Lays a view out at phone size (the test window does not always give nested pagers a size). */
fun layOut(view: android.view.View) {
    view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}

/** The row of [list] whose text view [id] reads [text], scrolling through the list as a user would; null if none. */
fun rowOf(list: androidx.recyclerview.widget.RecyclerView, id: Int, text: String): android.view.View? {
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i)
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
        if (row.findViewById<android.widget.TextView>(id)?.text?.toString() == text) return row
    }
    return null
}
