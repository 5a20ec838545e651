package com.cynenex.app.social

import android.content.Context
import com.cynenex.app.AppPreference
import com.cynenex.app.Appcontroller
import com.cynenex.app.Localstorage.Preference
import com.cynenex.app.testing.TestBackend
import com.cynenex.app.utils.DBhelper
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** A user account made through the backend, with the ids the app keeps for it. */
data class Account(val type: String, val userId: Long, val ownId: Long, val name: String, val login: JsonObject)

object Accounts {
    /** Signs a new RIO, RIF or FOODIE account up through the backend and signs it in there. */
    fun create(type: String, first: String = "T${type.lowercase()}", last: String = "User"): Account {
        val email = "${type.lowercase()}-${UUID.randomUUID()}@example.com"
        val saved = TestBackend.post("api/user/saveUser_napp",
            """{"firstName":"$first","lastName":"$last","email":"$email","pass":"secret12","type":"$type","active":true}""").asJsonObject
        if (type == "RIO") TestBackend.post("api/rio/saveRio_napp",
            """{"rioId":0,"businessName":"$first $last","t0040UserCreatedBy":{"user_Id":${saved["user_Id"].asLong}}}""")
        val user = TestBackend.post("api/user/checkLoginUser_napp", """{"email":"$email","pass":"secret12"}""")
            .asJsonObject["userList"].asJsonArray[0].asJsonObject
        val own = when (type) {
            "RIO" -> user["t0100Rio"].asJsonObject["rioId"].asLong
            "RIF" -> user["t0041Rif"].asJsonObject["rifId"].asLong
            else -> user["t0700Foodie"].asJsonObject["foodieId"].asLong
        }
        return Account(type, user["user_Id"].asLong, own, "$first $last", user)
    }

    /** Uploads the RIO's two mandatory documents (the app's uploadRioDocuments_napp), which approves it. */
    fun approveDocuments(rio: Account) {
        for (doc in listOf(1, 2)) {
            val b = "----tDboundary"
            val body = "--$b\r\nContent-Disposition: form-data; name=\"rioId\"\r\n\r\n${rio.ownId}\r\n" +
                "--$b\r\nContent-Disposition: form-data; name=\"docId\"\r\n\r\n$doc\r\n" +
                "--$b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"doc$doc.pdf\"\r\nContent-Type: application/pdf\r\n\r\n%PDF-1.4\r\n--$b--\r\n"
            val c = java.net.URL(System.getProperty("cynenex.baseUrl") + "api/admin/uploadRioDocuments_napp").openConnection() as java.net.HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=$b")
            c.outputStream.use { it.write(body.toByteArray()) }
            val answer = c.inputStream.use { it.readBytes().decodeToString() }
            check(answer.contains("Success")) { answer }
        }
    }

    /** Stores the session as Login does after a successful sign-in (preferences and Appcontroller). */
    fun signIn(a: Account) {
        val ctx: Context = RuntimeEnvironment.getApplication()
        val app = Appcontroller.getInstance()
        Preference.onStorePreference(ctx, DBhelper.FIRST_TIME_LAUNCH, "done")
        Preference.onStorePreference(ctx, "loginHistoryId", a.login["loginHistoryId"].asString)
        Preference.onStorePreference(ctx, "user_id", a.userId.toString())
        Preference.onStorePreference(ctx, "type", a.type)
        when (a.type) {
            "RIO" -> { app.rioId = a.ownId.toString(); Preference.onStorePreference(ctx, "rio_id", a.ownId.toString()) }
            "RIF" -> { app.rifId = a.ownId.toString(); Preference.onStorePreference(ctx, "rif_id", a.ownId.toString()) }
            else -> { app.foodieId = a.ownId.toString(); Preference.onStorePreference(ctx, DBhelper.FOODIEID, a.ownId.toString()) }
        }
        app.userId = a.userId.toString()
        app.type = a.type
        AppPreference(ctx).setName(a.name)
        AppPreference(ctx).setIsLoggedIn(true)
    }
}
